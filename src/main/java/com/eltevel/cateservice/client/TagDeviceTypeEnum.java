/*
 * Device types for tags, each with an integer code, plus a lookup from code back to constant that
 * falls back to NULL.
 */
package com.eltevel.cateservice.client;

import java.util.HashMap;
import java.util.Map;

/**
 * 标签所属的设备类型
 */
public enum TagDeviceTypeEnum {
	片库_PC端(1),
	片库_PHONE端(2),
	片库_PAD端(3),
	NULL(-1);

	private static final Map<Integer, TagDeviceTypeEnum> map;
	static {
		// Filled once when the class is initialised; the codes are distinct, so no entry is
		// overwritten.
		map = new HashMap<Integer, TagDeviceTypeEnum>(TagDeviceTypeEnum.values().length);
		for (TagDeviceTypeEnum instance : TagDeviceTypeEnum.values()) {
			map.put(instance.getValue(), instance);
		}
	}
	
	public static TagDeviceTypeEnum value2Obj(Integer intValue) {
		// An unknown or null code finds no entry and yields NULL (code -1), never null.
		TagDeviceTypeEnum instance = map.get(intValue);
		if(instance == null){
			return NULL;
		}
		return instance;
	}
	
	TagDeviceTypeEnum(int value) {
		this.value = value;
	}

	private final int value;

	public int getValue() {
		return value;
	}
}
