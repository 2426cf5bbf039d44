/*
 * Builds memcached key strings for the tag service, each made of "tagService", a fixed segment
 * name and the arguments joined by underscores. Some keys end in suffixes such as "_tmp" or
 * "_tmp00". These suffixes are part of the key, so changing one makes reads and writes use
 * different entries.
 */
package com.eltevel.cateservice.client;

import com.eltevel.category.common.HashUtils;

/**
 * 标签的缓存前缀
 * 
 */
public class TagMemcachedPrefix {
	/**
	 * Not final; reassigning it changes every key built afterwards.
	 */
	private static String PREFIX = "tagService";

	/**
	 * 获取一级标签列表的缓存key
	 * 
	 * @return
	 */
	public static String firstTagList() {
		return PREFIX + "_firstTagList_";
	}
	
	public static String tagCategoryListByFirstTagId(int firstTagId) {
		return PREFIX + "_tagCategoryListByFirstTagId_" + firstTagId;
	}

	/**
	 * 获取某一级标签下所有2级标签的列表
	 * 
	 * @param firstTagId
	 * @return
	 */
	public static String getUgcSecondTagListByFirstTagId(int tagDeviceType, int firstTagId, int tagType) {
		// The key order (firstTagId, device, type) differs from the parameter order; (1, 5, 2)
		// gives "tagService_getUgcSecondTagMapByFirstTagId_5_tagDeviceType_1_tagType_2_tmp00".
		return PREFIX + "_getUgcSecondTagMapByFirstTagId_" + firstTagId
				+ "_tagDeviceType_" + tagDeviceType + "_tagType_" + tagType + "_tmp00";
	}

	public static String secondTag(int secondTagId) {
		return PREFIX + "_secondTag_" + secondTagId;
	}
	
	public static String tagCategoryById(int tagCategoryId){
		return PREFIX + "_tagCategory_"+ tagCategoryId;
	}
	
	public static String getListByTagCategoryIdAndTagType(int tagCategoryId,int tagType){
		// Shares its start with tagCategoryById: id 7 gives "tagService_tagCategory_7", and with
		// type 2 this gives "tagService_tagCategory_7_tagType_2", told apart only by the suffix.
		return PREFIX + "_tagCategory_"+ tagCategoryId+"_tagType_"+tagType;
	}

	public static String secondTagIdListByDevice(int deviceType, int firstTagId, int tagCategoryId, int tagType){
		// For example, (2, 10, 3, 1) gives "tagService_secondTagIdListByDevice_2_10_3_1_tmp".
		return PREFIX + "_secondTagIdListByDevice_"+ deviceType +"_"+firstTagId+"_"+tagCategoryId+"_"+tagType+"_tmp";
	}

	public static String hotSecondTagIdListByDevice(int deviceType, int firstTagId, int tagType){
		return PREFIX + "_hotSecondTagIdListByDevice_"+ deviceType+"_"+firstTagId+"_"+tagType;
	}
	
	
	public static String recommendSecondTagIdListByDevice(int deviceType, int firstTagId, int tagType){
		return PREFIX + "_recommendSecondTagIdListByDevice_"+ deviceType+"_"+firstTagId+"_"+tagType;
	}
	
	public static String tagCategoryIdListByDevice(int deviceType, int firstTagId, int tagType){
		return PREFIX + "_tagCategoryIdListByDevice_"+ deviceType+"_"+firstTagId+"_"+tagType;
	}
	
	public static String albumListUrl(int channelId, String categoryName, String tagName){
		// The names enter the key only through HashUtils.getMD5Str of "categoryName_tagName"; a
		// null name is concatenated as "null".
		String md5key = HashUtils.getMD5Str(categoryName+"_"+tagName);
		return PREFIX + "_albumListUrl_"+ channelId+"_"+md5key;
	}
	
	public static String ugcListUrl(int secondTagId){
		return PREFIX + "_ugc_listUrl_"+ secondTagId+"_tmp";
	}
	
	/**
	 * 专辑一级标签id映射的缓存key
	 * @return
	 */
	public static String albumFirstTagIdMap(){
		return PREFIX + "_albumFirstTagIdMap_";
	}

	/**
	 * vls分类列表的缓存key
	 * 
	 * @return
	 */
	public static String vlsCategoryList() {
		return PREFIX + "_vlsCategoryList_";
	}
	
	
	/**
	 * 频道广场标签列表的缓存key
	 * @return
	 */
	public static String channelSquareTagList(){
		return PREFIX + "_channelSquareTagList_";
	}
	
}
