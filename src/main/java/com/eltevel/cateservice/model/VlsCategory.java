/*
 * One entry of the tag service's vls category list: id and name only.
 */
package com.eltevel.cateservice.model;

/**
 * vls分类
 */
public class VlsCategory extends CategoryIdName {

	private static final long serialVersionUID = 1L;
}
