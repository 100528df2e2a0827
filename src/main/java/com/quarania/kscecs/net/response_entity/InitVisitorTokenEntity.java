/*
 * Holds the token issued for a visitor session.
 */
package com.quarania.kscecs.net.response_entity;

public class InitVisitorTokenEntity {

    public String token;
}
