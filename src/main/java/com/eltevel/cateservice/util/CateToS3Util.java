/*
 * Turns channel and tag settings into search restrictions on a Criteria query object.
 * getPlaylistCriteria matches each comma-separated tag group against the tags field or a full-text
 * restriction. getAlbumCriteria reads a JSON ext string for albumType and albumCategoryId and sets
 * the app mode from it. It then maps each trimmed tag value through the static label-to-code
 * tables and adds field restrictions. The String overloads wrap a single SecondTag and delegate;
 * every method changes and returns the Criteria passed in, and the tables are only filled in the
 * static block and read afterwards.
 */
package com.eltevel.cateservice.util;

import com.eltevel.albumtop.model.Area;
import com.eltevel.albumtop.model.Category;
import com.eltevel.category.model.album.Album22StatusEnum;
import com.eltevel.cateservice.model.FirstTag;
import com.eltevel.cateservice.model.SecondTag;
import com.eltevel.cms.util.DigitFormat;
import com.eltevel.s3Interface.mode.AppMode;
import com.eltevel.s3Interface.query.Criteria;
import com.eltevel.s3Interface.query.criterion.Restrictions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CateToS3Util {

	private static final Logger logger = Logger.getLogger(CateToS3Util.class);

	// 清晰度
	private static Map<String, String> albumDefinitionTagMap = new HashMap<String, String>();
	// 年代
	private static Map<String, String> albumYearTagMap = new HashMap<String, String>();
	// 连载状态
	private static Map<String, String> albumStatusTagMap = new HashMap<String, String>();
	// 版本
	private static Map<String, String> albumEditionTagMap = new HashMap<String, String>();
	// 制作商
	private static Map<String, String> albumProductionTagMap = new HashMap<String, String>();
	// 付费
	private static Map<String, String> albumPayTagMap = new HashMap<String, String>();
	// 语言
	private static Map<String, String> albumLanguageTagMap = new HashMap<String, String>();

	// 音乐地区
	private static Map<String, String> musicAreaMap = new HashMap<String, String>();
	// 音乐风格
	private static Map<String, String> musicCategoryMap = new HashMap<String, String>();
	// 其他类型歌手
	private static Map<String, String> musicOtherTypeSingerMap = new HashMap<String, String>();
	// 动漫年龄段
	private static Map<String, String> cartoonAgeGroupMap = new HashMap<String, String>();
	// 其他类型分类
	private static Map<String, String> musicOtherTypeCategoryMap = new HashMap<String, String>();

	static {
		// Each table maps a display label to the code string written into a restriction.
		// getAlbumCriteria looks up the trimmed tag value as the key, so a label must match
		// exactly, and a label missing from every table adds nothing.
		musicOtherTypeSingerMap.put("男", "5");
		musicOtherTypeSingerMap.put("女", "1");
		musicOtherTypeSingerMap.put("乐队组合", "4");
		musicOtherTypeSingerMap.put("群星", "13");
		musicCategoryMap.put("流行", "506");
		musicCategoryMap.put("爵士", "507");
		musicCategoryMap.put("乡村", "508");
		musicCategoryMap.put("新世纪", "509");
		musicCategoryMap.put("摇滚", "510");
		musicCategoryMap.put("音乐剧", "511");
		musicCategoryMap.put("R&B", "512");
		musicCategoryMap.put("轻音乐", "513");
		musicCategoryMap.put("电子", "514");
		musicCategoryMap.put("舞曲", "515");
		musicCategoryMap.put("雷鬼", "516");
		musicCategoryMap.put("古典", "517");
		musicCategoryMap.put("民谣", "518");
		musicCategoryMap.put("拉丁", "519");
		musicCategoryMap.put("民族", "520");
		musicCategoryMap.put("HIP-HOP", "521");
		musicCategoryMap.put("音乐类型_其他", "522");

		musicOtherTypeCategoryMap.put("音乐MV", "2");
		musicOtherTypeCategoryMap.put("现场版", "3");
		musicOtherTypeCategoryMap.put("电视剧原声", "7");
		musicOtherTypeCategoryMap.put("广告音乐", "8");
		musicOtherTypeCategoryMap.put("电影原声", "9");
		musicOtherTypeCategoryMap.put("游戏音乐", "10");
		musicOtherTypeCategoryMap.put("演唱会", "11");
		musicOtherTypeCategoryMap.put("动漫音乐", "12");

		musicAreaMap.put("泰国", "0");
		musicAreaMap.put("葡萄牙", "137");
		musicAreaMap.put("智利", "136");
		musicAreaMap.put("大陆", "2");
		musicAreaMap.put("古巴", "139");
		musicAreaMap.put("台湾", "3");
		musicAreaMap.put("冰岛", "138");
		musicAreaMap.put("乌拉圭", "141");
		musicAreaMap.put("香港", "4");
		musicAreaMap.put("澳门", "140");
		musicAreaMap.put("韩国", "5");
		musicAreaMap.put("哥伦比亚", "143");
		musicAreaMap.put("日本", "6");
		musicAreaMap.put("伊朗", "142");
		musicAreaMap.put("美国", "7");
		musicAreaMap.put("法国", "8");
		musicAreaMap.put("瑞士", "129");
		musicAreaMap.put("意大利", "9");
		musicAreaMap.put("埃及", "128");
		musicAreaMap.put("英国", "10");
		musicAreaMap.put("西班牙", "131");
		musicAreaMap.put("德国", "11");
		musicAreaMap.put("巴西", "130");
		musicAreaMap.put("印度", "12");
		musicAreaMap.put("奥地利", "133");
		musicAreaMap.put("俄罗斯", "13");
		musicAreaMap.put("罗马尼亚", "132");
		musicAreaMap.put("加拿大", "14");
		musicAreaMap.put("菲律宾", "135");
		musicAreaMap.put("越南", "134");
		musicAreaMap.put("阿联酋", "152");
		musicAreaMap.put("波黑", "153");
		musicAreaMap.put("柬埔寨", "154");
		musicAreaMap.put("卢森堡", "155");
		musicAreaMap.put("巴拉圭", "156");
		musicAreaMap.put("巴勒斯坦", "157");
		musicAreaMap.put("朝鲜", "158");
		musicAreaMap.put("利比亚", "144");
		musicAreaMap.put("马其顿", "145");
		musicAreaMap.put("印度尼西亚", "146");
		musicAreaMap.put("苏格兰", "147");
		musicAreaMap.put("格鲁吉亚", "148");
		musicAreaMap.put("尼日利亚", "149");
		musicAreaMap.put("黎巴嫩", "150");
		musicAreaMap.put("秘鲁", "151");
		musicAreaMap.put("其他", "162");
		musicAreaMap.put("蒙古", "161");
		musicAreaMap.put("阿富汗", "160");
		musicAreaMap.put("荷兰", "110");
		musicAreaMap.put("保加利亚", "111");
		musicAreaMap.put("澳大利亚", "108");
		musicAreaMap.put("丹麦", "109");
		musicAreaMap.put("比利时", "106");
		musicAreaMap.put("捷克", "107");
		musicAreaMap.put("墨西哥", "105");
		musicAreaMap.put("挪威", "119");
		musicAreaMap.put("阿根廷", "118");
		musicAreaMap.put("土耳其", "117");
		musicAreaMap.put("瑞典", "116");
		musicAreaMap.put("克罗地亚", "115");
		musicAreaMap.put("新加坡", "114");
		musicAreaMap.put("南非", "113");
		musicAreaMap.put("以色列", "112");
		musicAreaMap.put("匈牙利", "127");
		musicAreaMap.put("马来西亚", "126");
		musicAreaMap.put("爱尔兰", "125");
		musicAreaMap.put("新西兰", "124");
		musicAreaMap.put("芬兰", "123");
		musicAreaMap.put("希腊", "122");
		musicAreaMap.put("南斯拉夫", "121");
		musicAreaMap.put("波兰", "120");

		albumLanguageTagMap.put("粤语", "3");
		albumLanguageTagMap.put("英语", "4");
		albumLanguageTagMap.put("日语", "5");
		albumLanguageTagMap.put("韩语", "6");
		albumLanguageTagMap.put("法语", "7");
		albumLanguageTagMap.put("西班牙语", "8");
		albumLanguageTagMap.put("德语", "9");
		albumLanguageTagMap.put("意大利语", "10");
		albumLanguageTagMap.put("俄语", "11");
		albumLanguageTagMap.put("葡萄牙语", "12");
		albumLanguageTagMap.put("闽南语", "13");
		albumLanguageTagMap.put("普通话", "14");
		albumLanguageTagMap.put("挪威语", "16");
		albumLanguageTagMap.put("台语", "17");
		albumLanguageTagMap.put("印度语", "18");
		albumLanguageTagMap.put("芬兰语", "19");
		albumLanguageTagMap.put("丹麦语", "20");
		albumLanguageTagMap.put("冰岛语", "21");
		albumLanguageTagMap.put("泰语", "22");
		albumLanguageTagMap.put("语言_其他", "15");

		albumDefinitionTagMap.put("流畅", "1");
		albumDefinitionTagMap.put("高清", "2");
		albumDefinitionTagMap.put("超清", "3");
		albumDefinitionTagMap.put("1080P", "5");

		// Plain years map to themselves, while decade labels map to negative codes that
		// getAlbumCriteria turns into ranges. A new code added here needs a matching branch there,
		// or it falls through to a literal year match.
		albumYearTagMap.put("2015", "2015");
		albumYearTagMap.put("2014", "2014");
		albumYearTagMap.put("2013", "2013");
		albumYearTagMap.put("2012", "2012");
		albumYearTagMap.put("2011", "2011");
		albumYearTagMap.put("2010", "2010");
		albumYearTagMap.put("2009", "2009");
		albumYearTagMap.put("2008", "2008");
		albumYearTagMap.put("2007", "2007");
		albumYearTagMap.put("2006", "2006");
		albumYearTagMap.put("2005", "2005");
		albumYearTagMap.put("2004", "2004");
		albumYearTagMap.put("2003", "2003");
		albumYearTagMap.put("2002", "2002");
		albumYearTagMap.put("2001", "2001");
		albumYearTagMap.put("2000", "2000");
		albumYearTagMap.put("90年代", "-90");
		albumYearTagMap.put("90年代以前", "-91");
		albumYearTagMap.put("80年代", "-80");
		albumYearTagMap.put("80年代以前", "-81");
		albumYearTagMap.put("70年代", "-70");
		albumYearTagMap.put("70年代以前", "-71");
		albumYearTagMap.put("60年代", "-60");
		albumYearTagMap.put("60年代以前", "-61");
		albumYearTagMap.put("50年代", "-50");
		albumYearTagMap.put("50年代以前", "-51");
		albumYearTagMap.put("40年代", "-40");
		albumYearTagMap.put("40年代以前", "-41");

		// Several labels share a code (跟播 and 更新中 both give 1), so different labels can produce
		// the same restriction. On channel 22 these codes are compared against Album22StatusEnum
		// ids instead of being sent directly.
		albumStatusTagMap.put("跟播", "1");
		albumStatusTagMap.put("完结", "0");
		albumStatusTagMap.put("更新中", "1");
		albumStatusTagMap.put("全集", "0");
		albumStatusTagMap.put("有正片", "1");
		albumStatusTagMap.put("土豆将映", "2");

		albumEditionTagMap.put("TV版", "1");
		albumEditionTagMap.put("OVA版", "3");
		albumEditionTagMap.put("真人版", "4");
		albumEditionTagMap.put("剧场版", "2");
		albumEditionTagMap.put("版本_其他", "0");

		albumProductionTagMap.put("BBC", "7");
		albumProductionTagMap.put("美国国家地理", "3");
		albumProductionTagMap.put("美国历史频道", "14");
		albumProductionTagMap.put("北京电视台", "2");
		albumProductionTagMap.put("上海纪实频道", "147");
		albumProductionTagMap.put("五星传奇", "324");
		albumProductionTagMap.put("IMG", "218");
		albumProductionTagMap.put("TED", "51227");
		albumProductionTagMap.put("泰学传媒", "51228");
		albumProductionTagMap.put("耶鲁大学", "64427");
		albumProductionTagMap.put("哈佛大学", "65627");
		albumProductionTagMap.put("斯坦福大学", "65629");
		albumProductionTagMap.put("麻省理工学院", "65651");
		albumProductionTagMap.put("Udacity", "65630");
		albumProductionTagMap.put("中学网上课堂", "65666");
		albumProductionTagMap.put("牛津大学", "65633");
		albumProductionTagMap.put("加州大学", "65635");
		albumProductionTagMap.put("剑桥大学", "65636");

		// 包月 and 会员免费 both give 2, and the payList check in getAlbumCriteria drops the repeat, so
		// selecting both yields one payTypes value.
		albumPayTagMap.put("免费", "0");
		albumPayTagMap.put("付费", "1");
		albumPayTagMap.put("包月", "2");
		albumPayTagMap.put("可点播", "3");
		albumPayTagMap.put("会员免费", "2");

		// Values equal their keys, so the age-group label itself is sent as the ageGroup value.
		cartoonAgeGroupMap.put("13到15岁", "13到15岁");
		cartoonAgeGroupMap.put("7到12岁", "7到12岁");
		cartoonAgeGroupMap.put("16岁以上", "16岁以上");
		cartoonAgeGroupMap.put("0到6岁", "0到6岁");
	}

	/**
	 * Sets the playlist app mode and adds one restriction per SecondTag. A null or empty matchTags
	 * splits to a null or empty array, and that tag is skipped. StringUtils.split drops empty
	 * pieces, so "a,,b" gives two tags, but the pieces are not trimmed here.
	 */
	public static Criteria getPlaylistCriteria(Criteria criteria,
			List<SecondTag> secondTagList) {
		criteria.setApp(AppMode.豆单);
		for (SecondTag secondTag : secondTagList) {
			String[] tags = StringUtils.split(secondTag.getMatchTags(), ",");
			if (ArrayUtils.isEmpty(tags)) {
				continue;
			}
			// 标签匹配或全文检索
			if (tags.length == 1) {
				// A single tag matches an exact tags value or a full-text hit on that tag. Several
				// tags, for example "a,b", become an OR of tags in {a,b} with a full-text
				// restriction on "a b", joined by one space.
				criteria.add(Restrictions.or(Restrictions.eq("tags", tags[0]),
						Restrictions.ftr(tags[0])));
			} else
				criteria.add(Restrictions.or(
						Restrictions.or("tags", tags),
						Restrictions
								.ftr(StringUtils.join(tags, " "))));
		}
		return criteria;
	}
	
	/**
	 * Wraps the comma-separated string in one SecondTag so the list version does the work. A null
	 * string leaves the criteria with only the app mode set.
	 */
	public static Criteria getPlaylistCriteria(Criteria criteria, String matchTags){
		SecondTag st = new SecondTag();
		st.setMatchTags(matchTags);
		List<SecondTag> secondTagList = new ArrayList<SecondTag>();
		secondTagList.add(st);
		return getPlaylistCriteria(criteria, secondTagList);
	}

	/**
	 * Packs the raw ext JSON into a FirstTag and the match string into a single SecondTag.
	 * matchTags must be non-null, because the list version passes its split result to
	 * Arrays.asList, which rejects a null array.
	 */
	public static Criteria getAlbumCriteria(List<Category> clist,
			List<Area> alist, Criteria criteria, String firstTagExt,
			String matchTags) {
		FirstTag ft = new FirstTag();
		ft.setExt(firstTagExt);
		SecondTag st = new SecondTag();
		st.setMatchTags(matchTags);
		List<SecondTag> secondTagList = new ArrayList<SecondTag>();
		secondTagList.add(st);
		return getAlbumCriteria(clist, alist, criteria, ft, secondTagList);
	}

	/**
	 * firstTag.getExt() must parse to a JSON object holding an integer albumCategoryId; otherwise
	 * the cast, the get or Integer.valueOf throws. albumType picks the app mode and field names,
	 * and any other albumType leaves the app unset and skips both the DVD and album branches.
	 * Category, area and other-type restrictions are added per SecondTag, while pay codes are
	 * pooled across all tags and added once at the end.
	 */
	@SuppressWarnings("unchecked")
	public static Criteria getAlbumCriteria(List<Category> clist,
			List<Area> alist, Criteria criteria, FirstTag firstTag,
			List<SecondTag> secondTagList) {
		// 解析频道扩展属性成json对象
		JSONObject extObj = (JSONObject) JSONValue.parse(firstTag.getExt());
		// 获取albumType属性
		String albumType = (String) extObj.get("albumType");
		// 根据albumType设置criteria app
		if ("album".equals(albumType)) {
			criteria.setApp(AppMode.官方库);
		} else if ("albumItem".equals(albumType)) {
			criteria.setApp(AppMode.剧集单集);
		} else if ("dvd".equals(albumType)) {
			criteria.setApp(AppMode.DVD);
			// DVD queries are limited to records whose albumId is the string 0.
			criteria.add(Restrictions.eq("albumId", "0"));
		}
		int albumCategoryId = Integer.valueOf(extObj.get(
				"albumCategoryId").toString());
		// For channel 14 the caller's clist and alist are ignored and rebuilt from
		// musicCategoryMap and musicAreaMap, with ids from DigitFormat.parseInt of the code
		// strings. HashMap iteration makes the id order in later OR restrictions unspecified.
		if (albumCategoryId == 14) {// 音乐频道使用固定的分类和地区
			clist = new ArrayList<Category>();
			for (String name : musicCategoryMap.keySet()) {
				Category category = new Category();
				category.setId(DigitFormat.parseInt(musicCategoryMap.get(name)));
				category.setName(name);
				clist.add(category);
			}

			alist = new ArrayList<Area>();
			for (String name : musicAreaMap.keySet()) {
				Area area = new Area();
				area.setId(DigitFormat.parseInt(musicAreaMap.get(name)));
				area.setName(name);
				alist.add(area);
			}
		}
		// channelId is always restricted, using the parsed id turned back into a string, so an ext
		// value of "014" is sent as "14".
		criteria.add(Restrictions.eq("channelId",
				String.valueOf(albumCategoryId)));
		// DVD records use the field names categories and areas; every other albumType uses
		// categorieIds and areaId.
		String categoryS3Name = "dvd".equals(albumType) ? "categories"
				: "categorieIds";
		String areaS3Name = "dvd".equals(albumType) ? "areas" : "areaId";
		// 收费信息
		List<String> payList = new ArrayList<String>();
		// 遍历二级tag
		for (SecondTag secondTag : secondTagList) {
			// 根据“,”拆分属性值
			String[] strs = StringUtils.split(secondTag.getMatchTags(), ",");
			// 转成list
			List<String> stlist = Arrays.asList(strs);
			// 去掉开始和末尾的空格
			List<String> slist = new ArrayList<String>();
			// Values are trimmed so "a, b" matches the names a and b; every later lookup in this
			// iteration uses these trimmed values.
			for (String st : stlist) {
				slist.add(StringUtils.trim(st));
			}
			// 如果二级tag包含分类，并且分类包含在一级频道中
			List<String> cIdList = new ArrayList<String>();
			// Collects the id of every category whose trimmed name appears among the tag values.
			// One match becomes an equality, several become an OR on the same field, and none adds
			// nothing; areas follow the same pattern below.
			for (Category c : clist) {
				if (slist.contains(StringUtils.trim(c.getName()))) {
					cIdList.add(String.valueOf(c.getId()));
				}
			}

			if (CollectionUtils.isNotEmpty(cIdList)) {
				String[] cidArr = new String[cIdList.size()];
				cidArr = cIdList.toArray(cidArr);
				if (cidArr.length == 1) {
					criteria.add(Restrictions.eq(categoryS3Name, cidArr[0]));
				} else
					criteria.add(Restrictions.or(categoryS3Name, cidArr));
			}

			// 如果二级tag包含地区，并且地区包含在一级频道中
			List<String> aIdList = new ArrayList<String>();
			for (Area a : alist) {
				if (slist.contains(StringUtils.trim(a.getName()))) {
					aIdList.add(String.valueOf(a.getId()));
				}
			}
			// The label 地区_其他 is not looked up in alist but adds area id 1. If alist holds an area
			// named X with id 5, the values X and 地区_其他 give ids 5 and 1, and so an OR on the area
			// field.
			if (slist.contains("地区_其他")) {
				aIdList.add("1");
			}
			if (CollectionUtils.isNotEmpty(aIdList)) {
				String[] aidArr = new String[aIdList.size()];
				aidArr = aIdList.toArray(aidArr);
				if (aidArr.length == 1) {
					criteria.add(Restrictions.eq(areaS3Name, aidArr[0]));
				} else
					criteria.add(Restrictions.or(areaS3Name, aidArr));
			}

			// 如果二级tag是预告片，并且类型是album
			if ("album".equals(albumType)) {
				// For albumType album, a 预告片 value restricts hasNormalItem to 0. The status and
				// pay branches below can also add hasNormalItem restrictions on the same query.
				if (slist.contains("预告片")) {
					criteria.add(Restrictions.eq("hasNormalItem", "0"));
				}
			}
			// Other-type codes are collected per SecondTag, filled only for DVD queries on channel
			// 14, and applied after this value loop.
			List<String> otherTypeList = new ArrayList<String>();
			// 遍历二级tag属性值
			for (String s : slist) {
				// DVD只处理音乐频道的其他类型和语言
				if ("dvd".equals(albumType)) {
					// DVD values are used only on channel 14, where other-type and singer codes
					// are gathered and a language label adds a languages restriction. Either way
					// the continue skips every lookup below, so definition, year, status, edition,
					// production and pay never apply to DVD.
					if (albumCategoryId == 14) {
						String otherTypeCategory = musicOtherTypeCategoryMap
								.get(s);
						if (StringUtils.isNotBlank(otherTypeCategory)) {
							otherTypeList.add(otherTypeCategory);
						}
						String singerType = musicOtherTypeSingerMap.get(s);
						if (StringUtils.isNotBlank(singerType)) {
							otherTypeList.add(singerType);
						}
						String languages = albumLanguageTagMap.get(s);
						if (StringUtils.isNotBlank(languages)) {
							criteria.add(Restrictions.eq("languages", languages));
						}
					} else {
						continue;
					}
					continue;
				}

				// Album queries also check language and, only on channel 9, age group.
				// hasVisibleItem 1 is added once for each tag value, not once per query. Other
				// albumTypes skip this block and go straight to the shared lookups.
				if ("album".equals(albumType)) {
					// 查询语言属性id，如果不为空添加到criteria上
					String languageId = albumLanguageTagMap.get(s);
					if (StringUtils.isNotBlank(languageId)) {
						criteria.add(Restrictions.eq("languageId", languageId));
					}
					// 查询动漫年龄段，根据动漫年龄段和频道id，添加到criteria上
					String ageGroup = cartoonAgeGroupMap.get(s);
					if (StringUtils.isNotBlank(ageGroup)
							&& albumCategoryId == 9) {
						criteria.add(Restrictions.eq("ageGroup", ageGroup));
					}
					// 可见标识
					criteria.add(Restrictions.eq("hasVisibleItem", "1"));
				}
				// 根据二级栏目属性值，查询清晰度属性，不为空添加到criteria上
				String definition = albumDefinitionTagMap.get(s);
				// Definition labels map to hdType codes; this and the lookups below apply to every
				// non-DVD albumType.
				if (StringUtils.isNotBlank(definition)) {
					criteria.add(Restrictions.eq("hdType", definition));
				}

				// 获取年份属性
				String year = albumYearTagMap.get(s);
				// Decade codes become ranges. For example, "90年代" (-90) gives 1990..1999, and
				// "90年代以前" (-91) strictly before 1990. Every other code is matched literally,
				// so "2015" gives year=2015.
				if (StringUtils.isNotBlank(year)) {
					// Every year code is an integer string, so this parse cannot fail. For
					// example, -40 gives 1940..1949 and -41 gives a year strictly before 1940.
					int vo_id = Integer.valueOf(year);
					if (vo_id == -90) {
						criteria.add(Restrictions.between("year", "1990",
								"1999"));
					} else if (vo_id == -80) {
						criteria.add(Restrictions.between("year", "1980",
								"1989"));
					} else if (vo_id == -70) {
						criteria.add(Restrictions.between("year", "1970",
								"1979"));
					} else if (vo_id == -60) {
						criteria.add(Restrictions.between("year", "1960",
								"1969"));
					} else if (vo_id == -50) {
						criteria.add(Restrictions.between("year", "1950",
								"1959"));
					} else if (vo_id == -61) {
						criteria.add(Restrictions.lt("year", "1960"));
					} else if (vo_id == -51) {
						criteria.add(Restrictions.lt("year", "1950"));
					} else if (vo_id == -40) {
						criteria.add(Restrictions.between("year", "1940",
								"1949"));
					} else if (vo_id == -91) {
						criteria.add(Restrictions.lt("year", "1990"));
					} else if (vo_id == -81) {
						criteria.add(Restrictions.lt("year", "1980"));
					} else if (vo_id == -71) {
						criteria.add(Restrictions.lt("year", "1970"));
					} else if (vo_id == -41) {
						criteria.add(Restrictions.lt("year", "1940"));
					} else {
						criteria.add(Restrictions.eq("year", vo_id + ""));
					}
				}
				// 获取连载信息，添加到criteria上
				String status = albumStatusTagMap.get(s);
				// The status code is parsed only to compare it with Album22StatusEnum ids on
				// channel 22. There a match sets hasNormalItem to 1 or 0, and any other code adds
				// nothing. On every other channel the code string goes into isSerial unchanged.
				if (StringUtils.isNotBlank(status)) {
					int vo_id = Integer.valueOf(status);
					// 如果分类为22
					if (albumCategoryId == 22) {
						if (vo_id == Album22StatusEnum.有正片.getValue().getId().intValue()) {
							criteria.add(Restrictions.eq("hasNormalItem", "1"));
						} else if (vo_id == Album22StatusEnum.土豆将映.getValue().getId()
								.intValue()) {
							criteria.add(Restrictions.eq("hasNormalItem", "0"));
						}
					} else {
						criteria.add(Restrictions.eq("isSerial", status));
					}
				}
				// 获取版本信息
				String edition = albumEditionTagMap.get(s);
				// Edition labels give cartoonType and production labels give production; both are
				// plain equalities added for any channel.
				if (StringUtils.isNotBlank(edition)) {
					criteria.add(Restrictions.eq("cartoonType", edition));
				}
				// 获取制片方
				String production = albumProductionTagMap.get(s);
				if (StringUtils.isNotBlank(production)) {
					criteria.add(Restrictions.eq("production", production));
				}
				// 付费信息
				String pay = albumPayTagMap.get(s);
				// Pay codes build up across every SecondTag without duplicates and are applied
				// only after the outer loop.
				if (StringUtils.isNotBlank(pay) && !payList.contains(pay)) { // 如果支付信息不为空并且不包含在支付列表中
					payList.add(pay);
				}
			}
			// One other-type code becomes an equality and several become an OR. For example, 音乐MV
			// and 男 give codes 2 and 5, and so an OR on otherTypes.
			if (CollectionUtils.isNotEmpty(otherTypeList)) {
				String[] otherTypeArr = new String[otherTypeList.size()];
				otherTypeArr = otherTypeList.toArray(otherTypeArr);
				if (otherTypeArr.length == 1)
					criteria.add(Restrictions.eq("otherTypes", otherTypeArr[0]));
				else
					criteria.add(Restrictions.or("otherTypes", otherTypeArr));
			}
		}

		// Any pay selection also requires hasNormalItem 1. For example, the values 免费, 包月 and 会员免费
		// give payList [0, 2] and an OR on payTypes. With no pay labels, neither restriction is
		// added.
		if (payList.size() == 1) {
			criteria.add(Restrictions.eq("payTypes", payList.get(0)));
			criteria.add(Restrictions.eq("hasNormalItem", "1"));
		} else if (payList.size() > 1) {
			String[] payInfos = new String[payList.size()];
			for (int i = 0; i < payList.size(); i++) {
				payInfos[i] = payList.get(i);
			}
			criteria.add(Restrictions.or("payTypes", payInfos));
			criteria.add(Restrictions.eq("hasNormalItem", "1"));
		}
		return criteria;
	}

}
