/*
 * Holds the placeholder that stands for a cached empty value, and builds category-service
 * memcached keys by appending to fixed prefixes.
 */
package com.eltevel.cateservice.client;

public class MemcachedPrefix {
	/**
	 * 缓存中表示空值的占位内容
	 */
	public static final String NULL = "NULL";
	
	/**
	 * 通过itemId获取所属的分类
	 */
	public static final String itemCategoryCachePrefix = "_CateService_getItemCategoryByItemId_";
	
	public static String getItemCategoryByItemId(int itemId){
		// For example, itemId 42 gives "_CateService_getItemCategoryByItemId_42".
		return itemCategoryCachePrefix + itemId;
	}
	
	public static final String allCategoryNameCachePrefix = "_CateService_getAllCategoryName_";
	
	public static String allCategoryName(){
		// This key has no variable part, so the prefix is the whole key.
		return allCategoryNameCachePrefix;
	}
	
}
