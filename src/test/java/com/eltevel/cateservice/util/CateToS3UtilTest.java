/*
 * Pins down how CateToS3Util turns a playlist tag, or an album's ext JSON plus second tags, into a
 * search query, by comparing the text of the returned Criteria. Each call gets a fresh Criteria,
 * so every expected string starts with the app picked from albumType and lists the conditions in
 * the order they were added. The album helper fixes the same two categories and two areas, so only
 * the ext and the tag text change between assertions.
 */
package com.eltevel.cateservice.util;

import static org.junit.Assert.*;

import com.eltevel.albumtop.model.Area;
import com.eltevel.albumtop.model.Category;
import com.eltevel.cateservice.model.FirstTag;
import com.eltevel.cateservice.model.SecondTag;
import com.eltevel.s3Interface.query.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CateToS3UtilTest {

	/**
	 * albumType picks the index: album gives app=官方库, albumItem gives app=剧集单集 and dvd gives
	 * app=DVD in the expectations below.
	 */
	private static final String ALBUM = "{\"albumType\":\"album\",\"albumCategoryId\":9}";
	private static final String ALBUM_ITEM = "{\"albumType\":\"albumItem\",\"albumCategoryId\":9}";

	private static SecondTag tag(String matchTags) {
		SecondTag tag = new SecondTag();
		tag.setMatchTags(matchTags);
		return tag;
	}

	private static Category category(int id, String name) {
		Category category = new Category();
		category.setId(id);
		category.setName(name);
		return category;
	}

	private static Area area(int id, String name) {
		Area area = new Area();
		area.setId(id);
		area.setName(name);
		return area;
	}

	/**
	 * Category and area names in matchTags resolve against these lists, so 热血 gives 2000201 and 日本
	 * gives 104.
	 */
	private static String album(String ext, String matchTags) {
		return CateToS3Util.getAlbumCriteria(Arrays.asList(category(2000201, "热血"), category(2000202, "搞笑")),
				Arrays.asList(area(104, "日本"), area(105, "美国")), new Criteria(), ext, matchTags).toString();
	}

	@Test
	public void playlistCriteriaFromSecondTags() {
		// A single tag becomes an exact match OR a full-text search. The list form joins the
		// comma-split words of every tag and skips null and empty matchTags.
		assertEquals("app=豆单 & (tags=热血 | ftr(热血))", CateToS3Util.getPlaylistCriteria(new Criteria(), "热血").toString());
		assertEquals("app=豆单 & (tags in (热血,战斗) | ftr(热血 战斗))",
				CateToS3Util.getPlaylistCriteria(new Criteria(), Arrays.asList(tag("热血,战斗"), tag(null), tag(""))).toString());
	}

	@Test
	public void albumCriteriaFromTheFirstTagsExtAndSecondTags() {
		// The spaces around 搞笑 are trimmed. The category and area ids come first, and there are
		// four hasVisibleItem=1 conditions, as many as the tags given.
		assertEquals("app=官方库 & channelId=9 & categorieIds in (2000201,2000202) & areaId=104 & hasNormalItem=0"
				+ " & hasVisibleItem=1 & hasVisibleItem=1 & hasVisibleItem=1 & hasVisibleItem=1",
				album(ALBUM, "热血, 搞笑 ,日本,预告片"));
		FirstTag firstTag = new FirstTag();
		firstTag.setExt(ALBUM_ITEM);
		// The FirstTag overload reads ext from the tag and the words from each SecondTag. Here 高清,
		// TV版 and BBC give hdType=2, cartoonType=1 and production=7.
		assertEquals("app=剧集单集 & channelId=9 & hdType=2 & cartoonType=1 & production=7",
				CateToS3Util.getAlbumCriteria(new ArrayList<Category>(), new ArrayList<Area>(), new Criteria(), firstTag,
						Arrays.asList(tag("高清,TV版"), tag("BBC"))).toString());
	}

	@Test
	public void yearRules() {
		// "以前" means before the decade, so the bound is exclusive. A bare decade is an inclusive
		// ten-year range, and a four-digit year is matched exactly.
		assertEquals("app=剧集单集 & channelId=9 & year<1960", album(ALBUM_ITEM, "60年代以前"));
		assertEquals("app=剧集单集 & channelId=9 & year<1950", album(ALBUM_ITEM, "50年代以前"));
		assertEquals("app=剧集单集 & channelId=9 & 1960<=year<=1969", album(ALBUM_ITEM, "60年代"));
		// Year tags are not merged: each one adds its own condition, in tag order.
		assertEquals("app=剧集单集 & channelId=9 & year<1990 & 1940<=year<=1949", album(ALBUM_ITEM, "90年代以前,40年代"));
		assertEquals("app=剧集单集 & channelId=9 & 1990<=year<=1999 & year=2015", album(ALBUM_ITEM, "90年代,2015"));
	}

	@Test
	public void payRulesAreGatheredOverAllSecondTags() {
		// The two tags 包月 and 会员免费 together yield one payTypes=2 condition.
		assertEquals("app=剧集单集 & channelId=9 & payTypes=0 & hasNormalItem=1", album(ALBUM_ITEM, "免费"));
		assertEquals("app=剧集单集 & channelId=9 & payTypes=2 & hasNormalItem=1", album(ALBUM_ITEM, "包月,会员免费"));
		FirstTag firstTag = new FirstTag();
		firstTag.setExt(ALBUM_ITEM);
		// Pay codes are gathered over all second tags before a single condition is written. 免费
		// twice and 付费 once give (0,1), with the duplicate dropped and hasNormalItem=1 written
		// once.
		assertEquals("app=剧集单集 & channelId=9 & payTypes in (0,1) & hasNormalItem=1",
				CateToS3Util.getAlbumCriteria(new ArrayList<Category>(), new ArrayList<Area>(), new Criteria(), firstTag,
						Arrays.asList(tag("免费"), tag("付费,免费"))).toString());
	}

	@Test
	public void areaRules() {
		assertEquals("app=剧集单集 & channelId=9 & areaId in (104,105)", album(ALBUM_ITEM, "日本,美国"));
		// 地区_其他 gives areaId=1, an id not taken from the area list.
		assertEquals("app=剧集单集 & channelId=9 & areaId=1", album(ALBUM_ITEM, "地区_其他"));
		// For dvd the query adds albumId=0 and uses the categories and areas fields. 高清 and 免费 add
		// nothing here.
		assertEquals("app=DVD & albumId=0 & channelId=9 & categories=2000201 & areas=104",
				album("{\"albumType\":\"dvd\",\"albumCategoryId\":9}", "热血,日本,高清,免费"));
	}

	@Test
	public void channelRules() {
		assertEquals("app=官方库 & channelId=9 & languageId=3 & hasVisibleItem=1 & ageGroup=7到12岁 & hasVisibleItem=1",
				album(ALBUM, "粤语,7到12岁"));
		// On channel 22, both statuses add hasVisibleItem=1, then hasNormalItem=1 for 有正片 and 0
		// for 土豆将映.
		assertEquals("app=官方库 & channelId=22 & hasVisibleItem=1 & hasNormalItem=1 & hasVisibleItem=1 & hasNormalItem=0",
				album("{\"albumType\":\"album\",\"albumCategoryId\":22}", "有正片,土豆将映"));
		assertEquals("app=剧集单集 & channelId=9 & isSerial=0", album(ALBUM_ITEM, "完结"));
		// the music channel uses its own categories and areas, and on DVD its other types and languages
		assertEquals("app=DVD & albumId=0 & channelId=14 & categories=510 & areas=7 & languages=3 & otherTypes in (5,2)",
				album("{\"albumType\":\"dvd\",\"albumCategoryId\":14}", "摇滚,美国,男,音乐MV,粤语"));
	}
}
