/*
 * Stand-in for the category module's CateSupportor: which channels are album channels, the keys
 * in the "cate" memcached pool under which a channel's category tree is stored (a JSON list of
 * CategoryVO), and the category page URL written from a ParamBean's map.
 */
package com.eltevel.category.service.support;

import java.util.Map;

public class CateSupportor {

	public static boolean isAlbum(int channelId) {
		return channelId == 9 || channelId == 14 || channelId == 22 || channelId == 31;
	}

	public static String _getCategoriesByChannelIdCacheKey4Album(int channelId) {
		return "category_album_categoriesByChannelId_" + channelId;
	}

	public static String _getCategoriesByChannelIdCacheKey4Item(int channelId) {
		return "category_item_categoriesByChannelId_" + channelId;
	}

	/**
	 * The prefix, then each key and its value in map order; no suffix.
	 */
	public static String toStringUrl(Map<String, String> urlMap, String urlPrefix) {
		StringBuilder url = new StringBuilder(urlPrefix);
		for (Map.Entry<String, String> entry : urlMap.entrySet()) {
			url.append(entry.getKey()).append(entry.getValue());
		}
		return url.toString();
	}
}
