/*
 * Tag category looked up by id through the tag client: id and name only.
 */
package com.eltevel.cateservice.model;

/**
 * 标签分类
 */
public class TagCategory extends CategoryIdName {

	private static final long serialVersionUID = 1L;
}
