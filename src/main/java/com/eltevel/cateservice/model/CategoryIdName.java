/*
 * Serializable id-and-name pair that the category and tag models extend; getMap4Json turns it into
 * a map with two keys for JSON output.
 */
package com.eltevel.cateservice.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类id和名称
 */
public class CategoryIdName implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public CategoryIdName() {
	}

	/**
	 * The name stays null, and getMap4Json still writes it, as in ModelTest's {name=null,
	 * id=5021}.
	 */
	public CategoryIdName(int categoryId) {
		this.id = categoryId;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Builds a new HashMap on each call and always puts both keys, even when the name is null.
	 */
	public Map<String, Object> getMap4Json() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", getId());
		params.put("name", getName());
		return params;
	}
}
