/*
 * Stand-in for the category module's ItemParam: an item channel's category page URL, ending in
 * the period (default "pe2"), the sort order and the page key.
 */
package com.eltevel.category.model.item;

import com.eltevel.category.model.ParamBean;

public class ItemParam extends ParamBean {

	@Override
	public String getUrlPrefix() {
		return "i";
	}

	@Override
	public void setDefaultParam() {
		super.setDefaultParam();
		getUrlMap().put("pe", String.valueOf(ItemPeriodEnum.本周.getValue().getId()));
		getUrlMap().put("sort", "1");
		getUrlMap().put("pg", "");
	}
}
