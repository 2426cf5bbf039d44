/*
 * Stand-in for the cms module's DigitFormat: the int of a text, or 0 for text that is not a number.
 */
package com.eltevel.cms.util;

public class DigitFormat {

	public static int parseInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
