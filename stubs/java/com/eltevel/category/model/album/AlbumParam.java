/*
 * Stand-in for the category module's AlbumParam: an album channel's category page URL, ending in
 * the sort order and the page key.
 */
package com.eltevel.category.model.album;

import com.eltevel.category.model.ParamBean;

public class AlbumParam extends ParamBean {

	@Override
	public String getUrlPrefix() {
		return "a";
	}

	@Override
	public void setDefaultParam() {
		super.setDefaultParam();
		getUrlMap().put("sort", "2");
		getUrlMap().put("pg", "");
	}
}
