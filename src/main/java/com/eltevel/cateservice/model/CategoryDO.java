/*
 * One entry of the all-categories map: id and name only.
 */
package com.eltevel.cateservice.model;

/**
 * 全部分类映射中的一个分类
 */
public class CategoryDO extends CategoryIdName {

	private static final long serialVersionUID = 1L;
}
