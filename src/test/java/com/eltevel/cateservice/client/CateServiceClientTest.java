/*
 * Exercises the item-category client against the shared test service and memcached. It covers
 * refreshing and reading back item categories, reading many items at once, the locally held
 * id-to-name map, the 1 to 500 limit on update ids, and building category-page URLs. The expected
 * strings come from the service's fixed data.
 */
package com.eltevel.cateservice.client;

import static org.junit.Assert.*;

import com.eltevel.category.model.item.ItemPeriodEnum;
import com.eltevel.cateservice.StubServiceTest;
import com.eltevel.cateservice.model.ItemCategoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CateServiceClientTest extends StubServiceTest {

	private final CateServiceClient client = new CateServiceClient(SETTINGS);

	/**
	 * Joins each model's name and its JSON list of children, and ends each one with ';', for
	 * example "娱乐[{name=明星, id=501}];".
	 */
	private static String names(List<ItemCategoryModel> list) {
		StringBuilder text = new StringBuilder();
		for (ItemCategoryModel model : list) {
			text.append(model.getName()).append(model.getMap4Json().get("childCategories")).append(';');
		}
		return text.toString();
	}

	@Test
	public void itemCategoriesAreRefreshedByTheServiceAndReadBackWithNames() {
		// Deleting first means the null read proves that the later value came from the update.
		client.deleteMemcacheByItemId(1001);
		assertNull(client.getItemCategoryByItemIdFromCache(1001));

		client.updateItemCategoryByItemId(1001);
		List<ItemCategoryModel> list = client.getItemCategoryByItemIdFromCache(1001);
		assertEquals("娱乐[{name=明星, id=501}, {name=综艺, id=502}];", names(list));

		client.updateItemCategoryByItemIds(Arrays.asList(1002, 1003));
		assertEquals("娱乐[{name=综艺, id=502}];音乐[{name=流行, id=601}];", names(client.getItemCategoryByItemIdFromCache(1002)));
		// an item without categories is cached as NULL and read as an empty list
		assertEquals(0, client.getItemCategoryByItemIdFromCache(1003).size());
	}

	@Test
	public void itemCategoriesOfManyItemsComeInOneMap() {
		client.updateItemCategoryByItemIds(Arrays.asList(1001, 1002, 1003));
		List<Integer> ids = new ArrayList<Integer>();
		// The 150 unknown ids plus three real ones give 153 ids in one call.
		for (int i = 0; i < 150; i++) {
			ids.add(900000 + i);
		}
		ids.add(1001);
		ids.add(1002);
		ids.add(1003);
		Map<Integer, List<ItemCategoryModel>> map = client.getItemCategoriesByItemIdsFromCache(ids);
		// Only 1001 and 1002 are in the map; unknown ids and 1003, which has no categories, are
		// left out, even though a single read of 1003 gives an empty list.
		assertEquals(2, map.size());
		assertEquals("娱乐[{name=明星, id=501}, {name=综艺, id=502}];", names(map.get(1001)));
		assertEquals("娱乐[{name=综艺, id=502}];音乐[{name=流行, id=601}];", names(map.get(1002)));
	}

	@Test
	public void allCategoryIdNamesComeFromTheServiceAndAreHeldLocally() {
		// 1000104 is region id 104 plus 1000000, the same id that slot a of the region URL below
		// holds.
		Map<Integer, String> map = client.getAllCategoryIdNameFromLocalCache();
		assertEquals("日本", map.get(1000104));
		assertEquals("流行", map.get(601));
		assertEquals("娱乐", map.get(5));
		// The same map object comes back, so the map is held locally and not rebuilt on each call.
		assertSame(map, client.getAllCategoryIdNameFromLocalCache());
	}

	@Test
	public void updateTakesOneToFiveHundredIds() {
		// 500 copies of one id are accepted; duplicates are not refused.
		List<Integer> ids = new ArrayList<Integer>(Collections.nCopies(500, 1003));
		client.updateItemCategoryByItemIds(ids);
		ids.add(1003);
		// 501 ids, an empty list and null each fail with the same message.
		for (List<Integer> wrong : Arrays.asList(ids, new ArrayList<Integer>(), null)) {
			try {
				client.updateItemCategoryByItemIds(wrong);
				fail("accepted " + wrong);
			} catch (RuntimeException expected) {
				assertEquals("itemIds size between 1 and 500", expected.getMessage());
			}
		}
	}

	@Test
	public void categoryPageUrls() {
		// Channel 9 with region 104 puts 1000104 in slot a; every slot without a value holds -2.
		assertEquals("http://www.video-site.example/cate/ach9a1000104b-2c-2d-2e-2f-2sort2pg1.html",
				client.getCateUrlFromLocalCache(9, 104, CateTypeEnum.各分类主键_地区, null));
		// Type 202 becomes 2000202 in slot b, and the wwwtest prefix changes the host.
		assertEquals("http://wwwtest.video-site.example/cate/ach9a-2b2000202c-2d-2e-2f-2sort2pg1.html",
				client.getCateUrlFromLocalCache(9, 202, CateTypeEnum.各分类主键_类型, UrlPrefixEnum.wwwtest环境));
		// Channel 5 takes no category type, puts the raw 601 in slot b, and writes pe2 and sort1.
		assertEquals("http://www.video-site.example/cate/ich5a-2b601c-2d-2e-2f-2pe2sort1pg1.html",
				client.getCateUrlFromLocalCache(5, 601));
		// Gives only the path part, without the host.
		assertEquals("ach9a-2b-2c-2d-2e-2f-2sort2pg1.html", client.getCateUrl(9, 0, 7));
		// a channel whose tree is not in memcached gives ""
		assertEquals("", client.getCateUrl(77, 1, 0));
	}

	@Test
	public void albumChannelsNeedACategoryType() {
		// Channel 9 needs a type, and channel 0 and a negative category are refused too; each
		// throws IllegalArgumentException.
		for (int[] wrong : new int[][] { { 9, 104 }, { 0, 1 }, { 5, -1 } }) {
			try {
				client.getCateUrlFromLocalCache(wrong[0], wrong[1]);
				fail("accepted " + Arrays.toString(wrong));
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void ugcCategoryUrlHoldsThePeriod() {
		// The 今日 period gives pe1 where the plain channel 5 URL had pe2.
		assertEquals("http://www.video-site.example/cate/ich5a-2b602c-2d-2e-2f-2pe1sort1pg1.html",
				client.getUgcCateUrl(5, 602, ItemPeriodEnum.今日));
	}
}
