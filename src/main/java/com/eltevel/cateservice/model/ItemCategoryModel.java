/*
 * A category id and name extended with a list of child categories, and a JSON-ready map that nests
 * each child's own map.
 */
package com.eltevel.cateservice.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class ItemCategoryModel extends CategoryIdName{

	private static final long serialVersionUID = 3417171697176639579L;
	
	/**
	 * 子分类列表
	 */
	private List<CategoryIdName> childCategories = new ArrayList<CategoryIdName>();
	
	public ItemCategoryModel(){
	}
	
	public ItemCategoryModel(int categoryId){
		super(categoryId);
	}
	
	public List<CategoryIdName> getChildCategories() {
		return childCategories;
	}
	public void setChildCategories(List<CategoryIdName> childCategories) {
		this.childCategories = childCategories;
	}
	
	public void addChildCategory(CategoryIdName categoryIdName){
		childCategories.add(categoryIdName);
		
	}
	
	@Override
	public Map<String, Object> getMap4Json(){
		// "id" is always present, "name" only when non-empty, and "childCategories" only when the
		// list is non-empty (null counts as empty), so a leaf gives just id and name.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", getId());
		if(StringUtils.isNotEmpty(getName()))
			params.put("name", getName());
		
		if(CollectionUtils.isNotEmpty(childCategories)){
			List<Map<String, Object>> list = new LinkedList<Map<String,Object>>();
			for(CategoryIdName cid:childCategories){
				// Each child serialises through its own getMap4Json, so a child that is an
				// ItemCategoryModel nests its own children.
				list.add(cid.getMap4Json());
			}
			params.put("childCategories", list);
			return params;
		}
		
		return params;
	}
	
}
