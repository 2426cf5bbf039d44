/*
 * Stand-in for the maker's WebTool: tells whether this host's name starts with a prefix.
 */
package com.eltevel.utils.web;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class WebTool {

	public static boolean hostNameStartsWith(String prefix) {
		try {
			return InetAddress.getLocalHost().getHostName().startsWith(prefix);
		} catch (UnknownHostException e) {
			return false;
		}
	}
}
