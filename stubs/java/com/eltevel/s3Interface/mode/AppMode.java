/*
 * Stand-in for the search interface's AppMode: which index a query searches.
 */
package com.eltevel.s3Interface.mode;

public enum AppMode {
	豆单,
	官方库,
	剧集单集,
	DVD
}
