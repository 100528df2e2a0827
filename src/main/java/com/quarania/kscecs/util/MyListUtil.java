/*
 * Null-safe emptiness checks for collections: null counts as empty.
 */
package com.quarania.kscecs.util;

import java.util.Collection;

public class MyListUtil {

    public static boolean isNotEmptyList(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
