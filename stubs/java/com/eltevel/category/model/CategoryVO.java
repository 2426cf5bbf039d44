/*
 * Stand-in for the category module's CategoryVO: a category of a channel's tree with its children.
 */
package com.eltevel.category.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryVO {

	private int id;
	private String name;
	private List<CategoryVO> subList = new ArrayList<CategoryVO>();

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
	public List<CategoryVO> getSubList() {
		return subList;
	}
	public void setSubList(List<CategoryVO> subList) {
		this.subList = subList;
	}
}
