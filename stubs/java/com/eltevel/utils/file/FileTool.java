/*
 * Stand-in for the maker's FileTool: tells whether this is a Windows machine.
 */
package com.eltevel.utils.file;

public class FileTool {

	public static boolean isWin() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}
}
