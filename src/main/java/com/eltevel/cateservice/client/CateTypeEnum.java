/*
 * Lists sub-category kinds, each of which maps a plain category id into its own million-wide id
 * range.
 */
package com.eltevel.cateservice.client;

/**
 * 各分类别对应的完整categoryId公式：各分类主键值，如1*1000000=1000000
 * 1000000+各分类id，如，分类id为104，则 categoryId=1000104
 * enum = 各分类主键 所处的枚举值
 * 以生成完整categoryId
 */
public enum CateTypeEnum {
	各分类主键_地区(1),
	各分类主键_类型(2),
	各分类主键_年代(3),
	各分类主键_清晰度(4),
	各分类主键_状态(5),
	各分类主键_版本(6),
	;
	private final int value;
	
	/**
	 * For example, 各分类主键_年代 (3) turns 12 into 3000012.
	 */
	public int 生成categoryId(int categoryId){
		return value*1000000 + categoryId;
	}

	CateTypeEnum(int value) {
		this.value = value;
	}
	
	/**
	 * 返回各分类主键的值
	 * @return int
	 */
	public int getValue() {
		return value;
	}
}
