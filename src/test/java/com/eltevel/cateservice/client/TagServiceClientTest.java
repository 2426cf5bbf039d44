/*
 * Exercises the tag client against the shared test service and memcached. Several tests plant a
 * value under a key and show a new client reads it. They then clear that entry through the client
 * and show the service's data comes back. Other tests check id lookups that skip unknown ids,
 * device-specific id lists, and second tags under a first tag. The last ones build album and
 * person list URLs.
 */
package com.eltevel.cateservice.client;

import static com.eltevel.cateservice.client.TagDeviceTypeEnum.片库_PC端;
import static com.eltevel.cateservice.client.TagTypeEnum.剧集;
import static com.eltevel.cateservice.client.TagTypeEnum.视频;
import static org.junit.Assert.*;

import com.eltevel.cateservice.StubServiceTest;
import com.eltevel.cateservice.model.ChannelSquareTag;
import com.eltevel.cateservice.model.FirstTag;
import com.eltevel.cateservice.model.SecondTag;
import com.eltevel.cateservice.model.VlsCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

public class TagServiceClientTest extends StubServiceTest {

	private final TagServiceClient client = new TagServiceClient(SETTINGS);

	/**
	 * Takes the name from whichever of the four model types each item is; any other type is cast
	 * to ChannelSquareTag and throws ClassCastException.
	 */
	private static List<String> names(List<?> tags) {
		List<String> names = new ArrayList<String>();
		for (Object tag : tags) {
			names.add(tag instanceof SecondTag ? ((SecondTag) tag).getName()
					: tag instanceof FirstTag ? ((FirstTag) tag).getName()
					: tag instanceof VlsCategory ? ((VlsCategory) tag).getName() : ((ChannelSquareTag) tag).getName());
		}
		return names;
	}

	@Test
	public void vlsCategoriesAndChannelSquareTags() {
		assertEquals(Arrays.asList("资讯", "体育"), names(client.getVlsCategoryListFromLocalCache()));
		assertEquals(Arrays.asList("热门", "最新"), names(client.getChannelSquareTagListFromLocalCache()));
	}

	@Test
	public void firstTags() {
		String key = TagMemcachedPrefix.firstTagList();
		client.getTagMemCacheClient().set(key, "{\"firstTagList\":[{\"id\":8,\"name\":\"旧\"}]}");
		assertEquals(Arrays.asList("旧"), names(new TagServiceClient(SETTINGS).getFirstTagListFromLocalCache()));
		// Clearing removes the planted list, so the next read gives the service's 动漫 and 原创.
		client.clearFirstTagList();
		assertEquals(Arrays.asList("动漫", "原创"), names(client.getFirstTagListFromLocalCache()));
		assertEquals("原创", client.getFirstTagByIdFromLocalCache(2).getName());
		// Id 8 existed only in the planted list, so after clearing it gives null.
		assertNull(client.getFirstTagByIdFromLocalCache(8));
	}

	@Test
	public void albumChannelToFirstTag() {
		// Album channel 9 maps to first tag 1, which the album URL below uses.
		assertEquals(Collections.singletonMap(9, 1), client.getAlbumFirstTagIdMap());
	}

	@Test
	public void secondTagsById() {
		String key = TagMemcachedPrefix.secondTag(104);
		client.getTagMemCacheClient().set(key, "{\"secondTag\":{\"id\":104,\"name\":\"旧\"}}");
		assertEquals("旧", new TagServiceClient(SETTINGS).getSecondTagByIdFromLocalCache(104).getName());
		client.clearSecondTagById(104);
		assertEquals("80年代", client.getSecondTagByIdFromLocalCache(104).getName());

		assertEquals("热血,战斗", client.getSecondTagByIdFromLocalCache(101).getMatchTags());
		// The list keeps order and repeats and drops 999; the map holds only the distinct known
		// ids 101 and 103.
		List<Integer> ids = Arrays.asList(103, 999, 101, 103);
		assertEquals(Arrays.asList("90年代", "热血", "90年代"), names(client.getSecondTagListByIdsFromLocalCache(ids)));
		Map<Integer, SecondTag> map = client.getSecondTagMapByIdsFromLocalCache(ids);
		assertEquals(new TreeSet<Integer>(Arrays.asList(101, 103)), map.keySet());
		assertEquals("热血", map.get(101).getName());
	}

	@Test
	public void tagCategoryById() {
		client.getTagMemCacheClient().set(TagMemcachedPrefix.tagCategoryById(12), "{\"tagCategory\":{\"id\":12,\"name\":\"旧\"}}");
		assertEquals("旧", new TagServiceClient(SETTINGS).getTagCategoryByIdFromLocalCache(12).getName());
		client.clearTagCategoryById(12);
		assertEquals("年代", client.getTagCategoryByIdFromLocalCache(12).getName());
		// An unknown tag category id gives null.
		assertNull(client.getTagCategoryByIdFromLocalCache(999));
	}

	@Test
	public void idListsOfADevice() {
		// The key numbers 1 and 3 match 片库_PC端 and 剧集, since the value planted at 877 is read back
		// through those enums at 878.
		client.getTagMemCacheClient().set(TagMemcachedPrefix.secondTagIdListByDevice(1, 1, 12, 3), "{\"idList\":[7]}");
		client.getTagMemCacheClient().set(TagMemcachedPrefix.recommendSecondTagIdListByDevice(1, 1, 3), "{\"idList\":[7]}");
		client.getTagMemCacheClient().set(TagMemcachedPrefix.tagCategoryIdListByDevice(1, 1, 3), "{\"idList\":[7]}");
		assertEquals(Arrays.asList(7), new TagServiceClient(SETTINGS).getTagCategoryIdListByDeviceFromLocalCache(片库_PC端, 1, 剧集));
		client.clearSecondTagIdListByDevice(片库_PC端, 1, 12, 剧集);
		client.clearRecommendSecondTagIdListByDevice(片库_PC端, 1, 剧集);
		client.clearTagCategoryIdListByDevice(片库_PC端, 1, 剧集);

		assertEquals(Arrays.asList(103, 104), client.getSecondTagIdListByDeviceFromLocalCache(片库_PC端, 1, 12, 剧集));
		assertEquals(Arrays.asList(101), client.getHotSecondTagIdListByDeviceFromLocalCache(片库_PC端, 1, 剧集));
		assertEquals(Arrays.asList(102, 103), client.getRecommendSecondTagIdListByDeviceFromLocalCache(片库_PC端, 1, 剧集));
		assertEquals(Arrays.asList(11, 12), client.getTagCategoryIdListByDeviceFromLocalCache(片库_PC端, 1, 剧集));
		// what the data does not hold is an empty list
		assertEquals(0, client.getHotSecondTagIdListByDeviceFromLocalCache(TagDeviceTypeEnum.片库_PAD端, 1, 剧集).size());
	}

	@Test
	public void secondTagsUnderAFirstTag() {
		assertEquals(new TreeSet<Integer>(Arrays.asList(101, 102, 103, 104)),
				client.getSecondTagMapByFirstTagId(片库_PC端, 1, 剧集).keySet());
		// First tag 5 has no second tags and gives null instead of an empty map.
		assertNull(client.getSecondTagMapByFirstTagId(片库_PC端, 5, 剧集));
		assertEquals(Arrays.asList("街拍", "搞笑"), names(client.getUgcSecondTagListByFirstTagId(片库_PC端, 2, 视频)));
	}

	@Test
	public void albumListUrl() {
		// Clearing first makes the URL get built instead of read from memcached.
		client.clearAlbumListUrl(9, "类型", "搞笑");
		String url = client.getAlbumListUrl(9, "类型", "搞笑");
		// Channel 9 maps to first tag 1, 搞笑 is tag 102 in slot a, and all 14 slots a to n appear,
		// the letters of the shared slot table.
		assertEquals("http://www.eltevel.com/list/ach1a102b-2c-2d-2e-2f-2g-2h-2i-2j-2k-2l-2m-2n-2sort2.html", url);
		// on channel 9, 年代 is looked up as 上映, which is no tag category of the data
		client.clearAlbumListUrl(9, "年代", "90年代");
		// With no match every slot holds -2.
		assertEquals("http://www.eltevel.com/list/ach1a-2b-2c-2d-2e-2f-2g-2h-2i-2j-2k-2l-2m-2n-2sort2.html",
				client.getAlbumListUrl(9, "年代", "90年代"));
		client.getTagMemCacheClient().set(TagMemcachedPrefix.albumListUrl(9, "类型", "搞笑"), "cached");
		// A cached string is returned as it is, even when it is not a URL.
		assertEquals("cached", client.getAlbumListUrl(9, "类型", "搞笑"));
		client.clearAlbumListUrl(9, "类型", "搞笑");
		// After clearing, the URL is built again and equals the first one.
		assertEquals(url, client.getAlbumListUrl(9, "类型", "搞笑"));
		// Channel 5 has no first tag, so only the base list path comes back.
		assertEquals("http://www.eltevel.com/list/", client.getAlbumListUrl(5, "类型", "搞笑"));
	}

	@Test
	public void personListUrl() {
		// Person category 25 with type 3 becomes 3000025 in slot c.
		assertEquals("http://www.eltevel.com/person/pech-4a-2b-2c3000025d-2e-2f-2g-2h-2i-2j-2k-2l-2m-2n-2sort2cla-2hot-2.html",
				TagServiceClient.getPersonListUrl(25, 3));
		// Type 15 gives the person index page.
		assertEquals("http://www.eltevel.com/person/index.html", TagServiceClient.getPersonListUrl(25, 15));
		Map<String, String> urlMap = new LinkedHashMap<String, String>();
		urlMap.put("a", "-2");
		urlMap.put("b", "5");
		// Joins keys and values in map order after the prefix and adds .html; a null prefix is
		// left out.
		assertEquals("pea-2b5.html", TagServiceClient.toStringUrl(urlMap, "pe"));
		assertEquals("a-2b5.html", TagServiceClient.toStringUrl(urlMap, null));
	}
}
