/*
 * Holds one fixed version string constant; nothing here is computed.
 */
package com.eltevel.cateservice.client;

public class Version {
	public static final String version = "2013-01-17_001";
}
