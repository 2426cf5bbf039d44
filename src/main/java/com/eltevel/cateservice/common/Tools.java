/*
 * Shared cache lifetimes in milliseconds cast to int, plus environment checks based on the OS and
 * the host name.
 */
package com.eltevel.cateservice.common;

import com.eltevel.utils.file.FileTool;
import com.eltevel.utils.web.WebTool;

import org.apache.commons.lang.time.DateUtils;

public class Tools {
	
	/**
	 * For example, 缓存24小时 is 86,400,000 and 缓存10天 is 864,000,000, both under Integer.MAX_VALUE.
	 */
	public static final int 缓存24小时 = (int) DateUtils.MILLIS_PER_DAY;
	public static final int 缓存1小时 =  (int)DateUtils.MILLIS_PER_HOUR;
	public static final int 缓存半小时 = (int) (DateUtils.MILLIS_PER_HOUR/2);
	public static final int 缓存10分钟 =  (int) (10*DateUtils.MILLIS_PER_MINUTE);
	public static final int 缓存5分钟 =  (int) (5*DateUtils.MILLIS_PER_MINUTE);
	public static final int 缓存2分钟 =  (int) (2*DateUtils.MILLIS_PER_MINUTE);
	public static final int 缓存1分钟 =  (int) (1*DateUtils.MILLIS_PER_MINUTE);	
	public static final int 缓存10天 = (int) (10*DateUtils.MILLIS_PER_DAY);
	
	public static boolean isWwwTest() {
		return WebTool.hostNameStartsWith("online-test3");
	}
	
	public static boolean isAllTest(){
		// A Windows machine or the test host counts as test; isWww is the plain negation, so every
		// other host counts as production.
		if(FileTool.isWin() || isWwwTest()){
			return true;
		}
		return false;
	}
	
	public static boolean isWww(){
		return  !isAllTest();
	}

}
