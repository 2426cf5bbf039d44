/*
 * Holds one service reply as JSON stored in memcached. A reply such as {"categoryList":[...]} sets
 * only that field, and the other fields stay null. JSON object keys are always strings, so both
 * whole-category maps arrive keyed by String. The two ...Ex getters rebuild those maps with
 * Integer keys through one shared converter, and every other member is a plain getter or setter.
 */
package com.eltevel.cateservice.client;

import com.eltevel.cateservice.model.Category;
import com.eltevel.cateservice.model.CategoryDO;
import com.eltevel.cateservice.model.ChannelSquareTag;
import com.eltevel.cateservice.model.FirstTag;
import com.eltevel.cateservice.model.SecondTag;
import com.eltevel.cateservice.model.TagCategory;
import com.eltevel.cateservice.model.VlsCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * cateservice返回并存入memcached的json对象；json对象的key是字符串，
 * 两个...MapEx方法给出以Integer为key的map
 */
public class Result {

	private List<Category> categoryList;
	private Category category;
	private List<VlsCategory> vlsCategoryList;
	private List<FirstTag> firstTagList;
	private SecondTag secondTag;
	private TagCategory tagCategory;
	/**
	 * This field carries id lists such as the device-specific tag id lists, stored as
	 * {"idList":[7]}.
	 */
	private List<Integer> idList;
	private List<ChannelSquareTag> channelSquareTagList;
	/**
	 * Keys are category ids written as decimal strings, for example "5".
	 */
	private Map<String, String> allCategoryIdNameMap;
	private Map<String, CategoryDO> allCategoryMap;

	/**
	 * Each call builds a new map, so changing the map it returns does not change this object; a
	 * null field gives null.
	 */
	public Map<Integer, String> getAllCategoryIdNameMapEx() {
		return toIntegerKeys(allCategoryIdNameMap);
	}

	public Map<Integer, CategoryDO> getAllCategoryMapEx() {
		return toIntegerKeys(allCategoryMap);
	}

	/**
	 * Parses each key with Integer.valueOf, so "601" becomes 601 and a non-numeric key throws
	 * NumberFormatException. Keys such as "05" and "5" both become 5, and the one met later in
	 * iteration wins. Values are put in as they are, without copying.
	 */
	private static <V> Map<Integer, V> toIntegerKeys(Map<String, V> map) {
		if (map == null) {
			return null;
		}
		// The source size is passed as the initial capacity.
		Map<Integer, V> result = new HashMap<Integer, V>(map.size());
		for (Map.Entry<String, V> entry : map.entrySet()) {
			result.put(Integer.valueOf(entry.getKey()), entry.getValue());
		}
		return result;
	}

	public List<Category> getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}
	public Category getCategory() {
		return category;
	}
	public void setCategory(Category category) {
		this.category = category;
	}
	public List<VlsCategory> getVlsCategoryList() {
		return vlsCategoryList;
	}
	public void setVlsCategoryList(List<VlsCategory> vlsCategoryList) {
		this.vlsCategoryList = vlsCategoryList;
	}
	public List<FirstTag> getFirstTagList() {
		return firstTagList;
	}
	public void setFirstTagList(List<FirstTag> firstTagList) {
		this.firstTagList = firstTagList;
	}
	public SecondTag getSecondTag() {
		return secondTag;
	}
	public void setSecondTag(SecondTag secondTag) {
		this.secondTag = secondTag;
	}
	public TagCategory getTagCategory() {
		return tagCategory;
	}
	public void setTagCategory(TagCategory tagCategory) {
		this.tagCategory = tagCategory;
	}
	public List<Integer> getIdList() {
		return idList;
	}
	public void setIdList(List<Integer> idList) {
		this.idList = idList;
	}
	public List<ChannelSquareTag> getChannelSquareTagList() {
		return channelSquareTagList;
	}
	public void setChannelSquareTagList(List<ChannelSquareTag> channelSquareTagList) {
		this.channelSquareTagList = channelSquareTagList;
	}
	public Map<String, String> getAllCategoryIdNameMap() {
		return allCategoryIdNameMap;
	}
	public void setAllCategoryIdNameMap(Map<String, String> allCategoryIdNameMap) {
		this.allCategoryIdNameMap = allCategoryIdNameMap;
	}
	public Map<String, CategoryDO> getAllCategoryMap() {
		return allCategoryMap;
	}
	public void setAllCategoryMap(Map<String, CategoryDO> allCategoryMap) {
		this.allCategoryMap = allCategoryMap;
	}
}
