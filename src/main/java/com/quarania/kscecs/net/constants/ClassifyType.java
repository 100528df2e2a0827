/*
 * Shared constant holding one classification type code as a string.
 */
package com.quarania.kscecs.net.constants;

public class ClassifyType {

    public static final String TYPE_CODE_ZhenTi = "5";      // 真题
}
