/*
 * Shared table mapping the 14 slot positions of a list-page URL to their letters.
 */
package com.eltevel.cateservice.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类服务的公共常量
 */
public class CateService {

	/**
	 * 列表页地址中各标签分类位置(0到13)对应的字母a到n
	 */
	public static final Map<Integer, String> cateIndexMap = new HashMap<Integer, String>();
	static {
		for (int i = 0; i < 14; i++) {
			// 'a' + i is an int cast back to char, so 0 gives "a" and 13 gives "n".
			cateIndexMap.put(i, String.valueOf((char) ('a' + i)));
		}
	}
}
