/*
 * Runs the three clients against one settings file. It refreshes two items' categories and prints
 * each category with its child names, then prints every category plus one category's name and URL.
 * Next it prints the first tags and the second tags under the first of them, then a list-page URL
 * and a category-page URL. Last, it builds album query criteria from a category and area made by
 * hand, that first tag and its second tags. All three clients are built from the same settings
 * path.
 */
package com.eltevel.cateservice.example;

import com.eltevel.albumtop.model.Area;
import com.eltevel.albumtop.model.Category;
import com.eltevel.cateservice.client.CateServiceClient;
import com.eltevel.cateservice.client.CateTypeEnum;
import com.eltevel.cateservice.client.CategoryServiceClient;
import com.eltevel.cateservice.client.TagDeviceTypeEnum;
import com.eltevel.cateservice.client.TagServiceClient;
import com.eltevel.cateservice.client.TagTypeEnum;
import com.eltevel.cateservice.model.CategoryIdName;
import com.eltevel.cateservice.model.FirstTag;
import com.eltevel.cateservice.model.ItemCategoryModel;
import com.eltevel.cateservice.model.SecondTag;
import com.eltevel.cateservice.util.CateToS3Util;
import com.eltevel.s3Interface.query.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A calling program's use of the library: run it with the settings file, against memcached and
 * the cateservice (or its stand-in) that the settings name.
 */
public class Example {

	public static void main(String[] args) {
		// With no argument the settings path is relative, so the program must be started from the
		// directory that holds it.
		String settings = args.length > 0 ? args[0] : "stubs/cateservice.properties";
		CateServiceClient cateClient = new CateServiceClient(settings);
		CategoryServiceClient categoryClient = new CategoryServiceClient(settings);
		TagServiceClient tagClient = new TagServiceClient(settings);

		// The refresh comes before the cache read, the same order the client tests use to get the
		// items' categories back.
		cateClient.updateItemCategoryByItemIds(Arrays.asList(1001, 1002));
		Map<Integer, List<ItemCategoryModel>> itemCategories = cateClient
				.getItemCategoriesByItemIdsFromCache(Arrays.asList(1001, 1002));
		for (Map.Entry<Integer, List<ItemCategoryModel>> entry : itemCategories.entrySet()) {
			for (ItemCategoryModel model : entry.getValue()) {
				List<String> children = new ArrayList<String>();
				// Child names are gathered so the printed line shows them as a list, for example
				// [明星, 综艺].
				for (CategoryIdName child : model.getChildCategories()) {
					children.add(child.getName());
				}
				System.out.println("item " + entry.getKey() + ": " + model.getName() + " " + children);
			}
		}

		// The fully qualified name is needed because the imported Category at the top is the album
		// model's type, not this one.
		for (com.eltevel.cateservice.model.Category category : categoryClient.getAllCategoryList()) {
			System.out.println("category " + category.getId() + ": " + category.getName());
		}
		System.out.println("category 2: " + categoryClient.getCategoryNameByCid(2) + " " + categoryClient.getCategoryUrlByCid(2));

		List<FirstTag> firstTags = tagClient.getFirstTagListFromLocalCache();
		for (FirstTag firstTag : firstTags) {
			System.out.println("first tag " + firstTag.getId() + ": " + firstTag.getName());
		}
		// This needs at least one first tag; get(0) on an empty list throws
		// IndexOutOfBoundsException.
		FirstTag animation = firstTags.get(0);
		Map<Integer, SecondTag> secondTags = tagClient.getSecondTagMapByFirstTagId(TagDeviceTypeEnum.片库_PC端,
				animation.getId(), TagTypeEnum.剧集);
		List<SecondTag> tagList = new ArrayList<SecondTag>(secondTags.values());
		for (SecondTag secondTag : tagList) {
			System.out.println("second tag " + secondTag.getId() + ": " + secondTag.getName() + " [" + secondTag.getMatchTags() + "]");
		}

		System.out.println("album list url: " + tagClient.getAlbumListUrl(9, "类型", "热血"));
		// A null prefix gives the www host, as the client tests show for the same channel and
		// area.
		System.out.println("category url: " + cateClient.getCateUrlFromLocalCache(9, 104, CateTypeEnum.各分类主键_地区, null));

		Category hotBlood = new Category();
		// 2000201 has the form the 类型 type gives ids, 2000000 plus 201, as the URL test shows for
		// 202 becoming 2000202.
		hotBlood.setId(2000201);
		hotBlood.setName("热血");
		Area japan = new Area();
		japan.setId(104);
		japan.setName("日本");
		Criteria criteria = CateToS3Util.getAlbumCriteria(Arrays.asList(hotBlood), Arrays.asList(japan), new Criteria(),
				animation, tagList);
		System.out.println("album criteria: " + criteria);
	}
}
