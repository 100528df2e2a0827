/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.quarania.kscecs.net.response_entity;

public class OrganizationUserEntity {
}
