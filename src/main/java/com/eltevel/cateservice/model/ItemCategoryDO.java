/*
 * Serializable record pairing an item id with its category information string, with plain getters
 * and setters.
 */
package com.eltevel.cateservice.model;

import java.io.Serializable;

public class ItemCategoryDO implements Serializable{

	private static final long serialVersionUID = 7400234804706823952L;
	
	private int itemId;
	private String categoryInfo;
	
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public String getCategoryInfo() {
		return categoryInfo;
	}
	public void setCategoryInfo(String categoryInfo) {
		this.categoryInfo = categoryInfo;
	}
	
}
