/*
 * Stand-in for the category module's ParamBean: the segments of a category page URL, in URL order.
 * categoryRef names the URL keys of the category slots, one for each group of a channel's tree.
 */
package com.eltevel.category.model;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ParamBean {

	public static String[] categoryRef = { "a", "b", "c", "d", "e", "f" };

	protected int channelId;

	private final Map<String, String> urlMap = new LinkedHashMap<String, String>();

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public Map<String, String> getUrlMap() {
		return urlMap;
	}

	public abstract String getUrlPrefix();

	/**
	 * Fills the map with the channel and every category slot at its default "-2".
	 */
	public void setDefaultParam() {
		urlMap.clear();
		urlMap.put("ch", String.valueOf(channelId));
		for (String ref : categoryRef) {
			urlMap.put(ref, "-2");
		}
	}
}
