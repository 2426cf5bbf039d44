/*
 * Person category types, each with an integer code and a field name. Category ids are moved into a
 * separate numeric band by adding code × 1,000,000, and getOriginalCategoryId subtracts it again.
 */
package com.eltevel.cateservice.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人分类的类型
 */
public enum PersonCategoryTypeEnum {
	各分类主键_性别(1) {
		@Override
		public String getS3Field() {
			return "gender";
		}
	},
	各分类主键_地区(2) {
		@Override
		public String getS3Field() {
			return "region";
		}
	},
	各分类主键_职业(3) {
		@Override
		public String getS3Field() {
			return "jobIds";
		}
	},
	各分类主键_星座(4) {
		@Override
		public String getS3Field() {
			return "constellation";
		}
	},
	各分类主键_首字母(5) {
		@Override
		public String getS3Field() {
			return "initials";
		}
	};

	private static final Map<Integer, PersonCategoryTypeEnum> map;
	static {
		map = new HashMap<Integer, PersonCategoryTypeEnum>(PersonCategoryTypeEnum.values().length);
		for (PersonCategoryTypeEnum instance : PersonCategoryTypeEnum.values()) {
			map.put(instance.getValue(), instance);
		}
	}

	public static PersonCategoryTypeEnum value2Obj(Integer intValue) {
		// Unlike the tag enums, an unknown or null code returns null.
		return map.get(intValue);
	}
	
	public int 生成categoryId(int categoryId){
		// Type 2 with categoryId 35 gives 2,000,035, and getOriginalCategoryId(2,000,035) returns
		// 35; the bands stay apart only while the original ids are below 1,000,000.
		return getId()+categoryId;
	}
	
	public int getOriginalCategoryId(int categoryId){
		return categoryId-getId();
	}
	
	// 每种类型的分类id以 value*1000000 为基数
	public int getId(){
		return this.value*1000000;
	}

	PersonCategoryTypeEnum(int value) {
		this.value = value;
	}

	private final int value;

	public int getValue() {
		return value;
	}
	
	/**
	 * Every constant shown overrides this; only the base returns null.
	 */
	public String getS3Field(){
		return null;
	}
}
