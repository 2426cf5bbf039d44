/*
 * Tag type constants with integer codes 1 to 4 and NULL (-1), plus a lookup from code to constant
 * that returns NULL for unknown or null codes.
 */
package com.eltevel.cateservice.client;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签的类型
 */
public enum TagTypeEnum {
	视频(1),
	栏目(2),
	剧集(3),
	专题(4),
	NULL(-1);

	private static final Map<Integer, TagTypeEnum> map;
	static {
		// Built once from values(); NULL is included, so value2Obj(-1) also yields NULL.
		map = new HashMap<Integer, TagTypeEnum>(TagTypeEnum.values().length);
		for (TagTypeEnum instance : TagTypeEnum.values()) {
			map.put(instance.getValue(), instance);
		}
	}
	
	public static TagTypeEnum value2Obj(Integer intValue) {
		TagTypeEnum instance = map.get(intValue);
		if(instance == null){
			return NULL;
		}
		return instance;
	}
	
	TagTypeEnum(int value) {
		this.value = value;
	}

	private final int value;

	public int getValue() {
		return value;
	}
}
