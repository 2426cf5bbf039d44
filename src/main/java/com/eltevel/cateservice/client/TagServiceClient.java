/*
 * Serves tag data (category lists, first and second tags, tag categories, id lists per device and
 * tag type, channel square tags and UGC second tags) through three layers. The first is a
 * per-instance DaemonCache that each ...FromLocalCache method creates on its first call; the
 * second is the memcached client from the base class; the last is httpGet. Each DaemonCache loader
 * splits its string key back into arguments and calls a private loader, which reads memcached by a
 * TagMemcachedPrefix key and, when that gives null, fetches JSON over httpGet and reads it into a
 * Result. The clear methods delete one memcached entry and rerun the matching loader, leaving
 * DaemonCache entries untouched. getAlbumListUrl and the static getPersonListUrl build list page
 * addresses from these tags, the first storing its result in memcached with the Tools expiry.
 */
package com.eltevel.cateservice.client;

import com.eltevel.cateservice.common.Tools;
import com.eltevel.cateservice.model.ChannelSquareTag;
import com.eltevel.cateservice.model.FirstTag;
import com.eltevel.cateservice.model.SecondTag;
import com.eltevel.cateservice.model.TagCategory;
import com.eltevel.cateservice.model.VlsCategory;
import com.eltevel.cateservice.service.CateService;
import com.eltevel.utils.cache.DaemonCache;
import com.eltevel.utils.cache.DaemonCacheDataCallBack;
import com.eltevel.utils.json.JsonTool;
import com.eltevel.utils.statistics.StatisticsTimeMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TagServiceClient extends CateServiceBaseClient {

	private static Logger logger = Logger.getLogger(TagServiceClient.class);
	/**
	 * Each cache stays null until its ...FromLocalCache method first runs and builds it with a
	 * loader callback. Keys are strings holding the lookup arguments joined by underscores, so the
	 * loader can rebuild the arguments from the key alone.
	 */
	private DaemonCache<String, List<VlsCategory>> vlsCategoryListLocalCache = null;
	private DaemonCache<String, List<FirstTag>> firstTagListLocalCache = null;
	private DaemonCache<String, TagCategory> tagCategoryLocalCache = null;
	private DaemonCache<String, SecondTag> secondTagLocalCache = null;
	private DaemonCache<String, List<Integer>> secondTagIdListLocalCache = null;
	private DaemonCache<String, List<Integer>> hotSecondTagIdListLocalCache = null;
	private DaemonCache<String, List<Integer>> recommendSecondTagIdListLocalCache = null;
	private DaemonCache<String, List<Integer>> tagCategoryIdListLocalCache = null;
	private DaemonCache<String, List<ChannelSquareTag>> channelSquareTagListLocalCache = null;
	private DaemonCache<String, List<SecondTag>> ugcSecondTagListLocalCache = null;
	/**
	 * Shared by all instances; getPersonListUrl reports its elapsed milliseconds here on both the
	 * normal and the fallback path.
	 */
	private static  StatisticsTimeMonitor personListUrlStm = new StatisticsTimeMonitor("TagServiceClient.getPersonListUrl");
	/**
	 * Entry k-1 is the URL map key that receives the value for categoryIndex k, so valid indexes
	 * run from 1 to 14; any other index throws inside getPersonListUrl's try block and yields the
	 * person index address.
	 */
	private static String[] personCategoryRef = {
	    "a","b","c","d","e","f","g","h","i","j","k","l","m","n"       
	 };
	private static final int LOCAl_CACHE_TIME = 120*1000;
	
	public TagServiceClient(String serverURL) {
		super(serverURL);
	}
	
	public TagServiceClient(String serverURL, int soTimeOut) {
		super(serverURL, soTimeOut);
	}
	
	/**
	 * 根据二级标签Map
	 * @param secondTagIds 二级标签id集合
	 * @return Map<Integer, SecondTag> secondTagMap 二级标签map，key为secondTag的id，value为secondTag
	 */
	public Map<Integer, SecondTag> getSecondTagMapByIdsFromLocalCache(Collection<Integer> secondTagIds) {
		// Ids whose cached lookup gives null are left out, and a repeated id just overwrites the
		// same entry; an empty or null collection yields an empty map, never null.
		Map<Integer, SecondTag> map = new HashMap<Integer, SecondTag>();
		if (CollectionUtils.isEmpty(secondTagIds)) {
			return map;
		}
		for (Integer secondTagId : secondTagIds) {
			SecondTag secondTag = getSecondTagByIdFromLocalCache(secondTagId);
			if (secondTag == null) {
				continue;
			}
			map.put(secondTagId, secondTag);
		}
		return map;
	}
	
	/**
	 * Same lookup as the map variant, but the result keeps input order and repeats: ids [4, 9, 4]
	 * with all tags found give three elements. Missing tags are skipped.
	 */
	public List<SecondTag> getSecondTagListByIdsFromLocalCache(Collection<Integer> secondTagIds) {
		List<SecondTag> list = new ArrayList<SecondTag>();
		if (CollectionUtils.isEmpty(secondTagIds)) {
			return list;
		}
		for (Integer secondTagId : secondTagIds) {
			SecondTag secondTag = getSecondTagByIdFromLocalCache(secondTagId);
			if (secondTag == null) {
				continue;
			}
			list.add(secondTag);
		}
		return list;
	}
	
	public List<VlsCategory> getVlsCategoryListFromLocalCache() {
		if (vlsCategoryListLocalCache == null) {
			// The loader ignores its key, since the whole list lives under the single key read
			// below.
			vlsCategoryListLocalCache = new DaemonCache<String, List<VlsCategory>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<VlsCategory>>() {
				@Override
				public List<VlsCategory> getDataByKey(String key) {
					logger.debug("getVlsCategoryListFromLocalCache");
					return getVlsCategoryList();
				}
			});
			vlsCategoryListLocalCache.setLocalCacheSize(5000);
		}
		return vlsCategoryListLocalCache.get("vlsCategoryList");
	}
	
	/**
	 * Same single-key scheme as the category list; getFirstTagByIdFromLocalCache scans this list.
	 */
	public List<FirstTag> getFirstTagListFromLocalCache() {
		if (firstTagListLocalCache == null) {
			firstTagListLocalCache = new DaemonCache<String, List<FirstTag>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<FirstTag>>() {
				@Override
				public List<FirstTag> getDataByKey(String key) {
					logger.debug("getFirstTagListFromLocalCache");
					return getFirstTagList();
				}
			});
			firstTagListLocalCache.setLocalCacheSize(5000);
		}
		return firstTagListLocalCache.get("firstTagList");
	}
	
	public SecondTag getSecondTagByIdFromLocalCache(int secondTagId) {
		if (secondTagLocalCache == null) {
			secondTagLocalCache = new DaemonCache<String, SecondTag>(2*60, 60, 30, new DaemonCacheDataCallBack<String, SecondTag>() {
				@Override
				public SecondTag getDataByKey(String key) {
					// Key "secondTag_37" splits into ["secondTag", "37"] and loads tag 37. A
					// non-numeric id part leaves secondTagId at 0, so tag 0 is requested. A key
					// with no id part yields null.
					String[] strs = StringUtils.split(key, "_");
					if (strs != null && strs.length >= 2) {
						int secondTagId = 0;
						try {
							secondTagId = Integer.parseInt(strs[1]);
						} catch (NumberFormatException e) {}
						logger.debug("getSecondTagByIdFromLocalCache secondTagId is " + secondTagId);
						return getSecondTagById(secondTagId);
					}
					return null;
				}
			});
			secondTagLocalCache.setLocalCacheSize(5000);
		}
		return secondTagLocalCache.get("secondTag_" + secondTagId);
	}
	
	public TagCategory getTagCategoryByIdFromLocalCache(int tagCategoryId) {
		if (tagCategoryLocalCache == null) {
			tagCategoryLocalCache = new DaemonCache<String, TagCategory>(2*60, 60, 30, new DaemonCacheDataCallBack<String, TagCategory>() {
				@Override
				public TagCategory getDataByKey(String key) {
					// Mirrors the second tag loader: "tagCategory_12" loads category 12, and an
					// unparsable id falls back to 0.
					String[] strs = StringUtils.split(key, "_");
					if (strs != null && strs.length >= 2) {
						int tagCategoryId = 0;
						try {
							tagCategoryId = Integer.parseInt(strs[1]);
						} catch (NumberFormatException e) {}
						logger.debug("getTagCategoryByIdFromLocalCache tagCategoryId is " + tagCategoryId);
						return getTagCategoryById(tagCategoryId);
					}
					return null;
				}
			});
			tagCategoryLocalCache.setLocalCacheSize(5000);
		}
		return tagCategoryLocalCache.get("tagCategory_" + tagCategoryId);
	}
	
	public List<Integer> getSecondTagIdListByDeviceFromLocalCache(final TagDeviceTypeEnum tagDeviceTypeEnum,
			final int firstTagId,
			final int tagCategoryId,
			final TagTypeEnum tagTypEnum) {
		
		// Enum values become ints so they can go into the key; the loader turns them back into
		// enums with value2Obj.
		final int deviceType = tagDeviceTypeEnum.getValue();
		final int tagType = tagTypEnum.getValue();
		
		if (secondTagIdListLocalCache == null) {
			secondTagIdListLocalCache = new DaemonCache<String, List<Integer>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<Integer>>() {
				@Override
				public List<Integer> getDataByKey(String key) {
					// Key positions are 1 device type, 2 first tag id, 3 tag category id and 4 tag
					// type, so "secondTagIdList_1_5_7_2" gives 1, 5, 7, 2. StringUtils.split drops
					// empty tokens, so a negative id such as -3 still lands in its own slot.
					// Parsing stops at the first bad part, leaving that part and every later one
					// at 0.
					String[] strs = StringUtils.split(key, "_");
					if (strs != null && strs.length >= 5) {
						int deviceType = 0;
						int firstTagId = 0;
						int tagCategoryId = 0;
						int tagType = 0;
						try {
							deviceType = Integer.parseInt(strs[1]);
							firstTagId = Integer.parseInt(strs[2]);
							tagCategoryId = Integer.parseInt(strs[3]);
							tagType = Integer.parseInt(strs[4]);
						} catch (NumberFormatException e) {}
						TagDeviceTypeEnum tagDeviceTypeEnum = TagDeviceTypeEnum.value2Obj(deviceType);
						TagTypeEnum tagTypeEnum = TagTypeEnum.value2Obj(tagType);
						logger.debug("getSecondTagIdListByDeviceFromLocalCache deviceType is  is " + deviceType + " firstTagId is " + firstTagId + " tagCategoryId is " + tagCategoryId + " tagType is " + tagType);
						return getSecondTagIdListByDevice(tagDeviceTypeEnum, firstTagId, tagCategoryId, tagTypeEnum);
					}
					return null;
				}
			});
			secondTagIdListLocalCache.setLocalCacheSize(5000);
		}
		return secondTagIdListLocalCache.get("secondTagIdList_" + deviceType + "_" + firstTagId + "_" + tagCategoryId + "_" + tagType);
	}
	
	public List<Integer> getHotSecondTagIdListByDeviceFromLocalCache(TagDeviceTypeEnum tagDeviceTypeEnum , final int firstTagId , TagTypeEnum tagTypEnum) {
		
		final int deviceType = tagDeviceTypeEnum.getValue();
		final int tagType = tagTypEnum.getValue();
		
		if (hotSecondTagIdListLocalCache == null) {
			hotSecondTagIdListLocalCache = new DaemonCache<String, List<Integer>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<Integer>>() {
				@Override
				public List<Integer> getDataByKey(String key) {
					// Three-argument form of the key scheme, with 1 device type, 2 first tag id
					// and 3 tag type: "hotSecondTagIdList_2_5_1" loads device 2, first tag 5, type
					// 1.
					String[] strs = StringUtils.split(key, "_");
					if (strs != null && strs.length >= 4) {
						int deviceType = 0;
						int firstTagId = 0;
						int tagType = 0;
						try {
							deviceType = Integer.parseInt(strs[1]);
							firstTagId = Integer.parseInt(strs[2]);
							tagType = Integer.parseInt(strs[3]);
						} catch (NumberFormatException e) {}
						TagDeviceTypeEnum tagDeviceTypeEnum = TagDeviceTypeEnum.value2Obj(deviceType);
						TagTypeEnum tagTypeEnum = TagTypeEnum.value2Obj(tagType);
						logger.debug("getHotSecondTagIdListByDeviceFromLocalCache deviceType is  is " + deviceType + " firstTagId is " + firstTagId + " tagType is " + tagType);
						return getHotSecondTagIdListByDevice(tagDeviceTypeEnum, firstTagId, tagTypeEnum);
					}
					return null;
				}
			});
			hotSecondTagIdListLocalCache.setLocalCacheSize(5000);
		}
		return hotSecondTagIdListLocalCache.get("hotSecondTagIdList_" + deviceType + "_" + firstTagId + "_" + tagType);	
	}
	
	public List<Integer> getRecommendSecondTagIdListByDeviceFromLocalCache(TagDeviceTypeEnum tagDeviceTypeEnum , final int firstTagId , TagTypeEnum tagTypEnum) {
		
		final int deviceType = tagDeviceTypeEnum.getValue();
		final int tagType = tagTypEnum.getValue();
		
		if (recommendSecondTagIdListLocalCache == null) {
			recommendSecondTagIdListLocalCache = new DaemonCache<String, List<Integer>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<Integer>>() {
				@Override
				public List<Integer> getDataByKey(String key) {
					// Same layout as the hot list key, handed to the recommend loader.
					String[] strs = StringUtils.split(key, "_");
					if (strs != null && strs.length >= 4) {
						int deviceType = 0;
						int firstTagId = 0;
						int tagType = 0;
						try {
							deviceType = Integer.parseInt(strs[1]);
							firstTagId = Integer.parseInt(strs[2]);
							tagType = Integer.parseInt(strs[3]);
						} catch (NumberFormatException e) {}
						TagDeviceTypeEnum tagDeviceTypeEnum = TagDeviceTypeEnum.value2Obj(deviceType);
						TagTypeEnum tagTypeEnum = TagTypeEnum.value2Obj(tagType);
						logger.debug("getRecommendSecondTagIdListByDeviceFromLocalCache deviceType is  is " + deviceType + " firstTagId is " + firstTagId + " tagType is " + tagType);
						return getRecommendSecondTagIdListByDevice(tagDeviceTypeEnum, firstTagId, tagTypeEnum);
					}
					return null;
				}
			});
			recommendSecondTagIdListLocalCache.setLocalCacheSize(5000);
		}
		return recommendSecondTagIdListLocalCache.get("recommendSecondTagIdList_" + deviceType + "_" + firstTagId + "_" + tagType);
	}
	
	public List<Integer> getTagCategoryIdListByDeviceFromLocalCache(TagDeviceTypeEnum tagDeviceTypeEnum , final int firstTagId , TagTypeEnum tagTypEnum) {
		
		final int deviceType = tagDeviceTypeEnum.getValue();
		final int tagType = tagTypEnum.getValue();
		
		if (tagCategoryIdListLocalCache == null) {
			tagCategoryIdListLocalCache = new DaemonCache<String, List<Integer>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<Integer>>() {
				@Override
				public List<Integer> getDataByKey(String key) {
					// Same layout as the hot list key; getAlbumListUrl relies on this cache for
					// the category order that picks the URL segment.
					String[] strs = StringUtils.split(key, "_");
					if (strs != null && strs.length >= 4) {
						int deviceType = 0;
						int firstTagId = 0;
						int tagType = 0;
						try {
							deviceType = Integer.parseInt(strs[1]);
							firstTagId = Integer.parseInt(strs[2]);
							tagType = Integer.parseInt(strs[3]);
						} catch (NumberFormatException e) {}
						TagDeviceTypeEnum tagDeviceTypeEnum = TagDeviceTypeEnum.value2Obj(deviceType);
						TagTypeEnum tagTypeEnum = TagTypeEnum.value2Obj(tagType);
						logger.debug("getTagCategoryIdListByDeviceFromLocalCache deviceType is  is " + deviceType + " firstTagId is " + firstTagId + " tagType is " + tagType);
						return getTagCategoryIdListByDevice(tagDeviceTypeEnum, firstTagId, tagTypeEnum);
					}
					return null;
				}
			});
			tagCategoryIdListLocalCache.setLocalCacheSize(5000);
		}
		return tagCategoryIdListLocalCache.get("tagCategoryIdList_" + deviceType + "_" + firstTagId + "_" + tagType);
	}
	
	/**
	 * Single-key list cache, like the category and first tag lists.
	 */
	public List<ChannelSquareTag> getChannelSquareTagListFromLocalCache() {
		if (channelSquareTagListLocalCache == null) {
			channelSquareTagListLocalCache = new DaemonCache<String, List<ChannelSquareTag>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<ChannelSquareTag>>() {
				@Override
				public List<ChannelSquareTag> getDataByKey(String key) {
					logger.debug("getChannelSquareTagList");
					return getChannelSquareTagList();
				}
			});
			channelSquareTagListLocalCache.setLocalCacheSize(5000);
		}
		return channelSquareTagListLocalCache.get("channelSquareTagList");
	}
	
	/**
	 * On a memcached miss httpGet is sent with no parameters. Either source is read as a Result,
	 * and its category list is returned.
	 */
	private List<VlsCategory> getVlsCategoryList() {
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.vlsCategoryList());
		if (json == null) {
			logger.info("getVlsCategoryList cache not hit");
			Map<String, Object> params = new HashMap<String, Object>();
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getVlsCategoryList();
	}
	
	/**
	 * Same memcached-then-httpGet path as getVlsCategoryList, returning Result's first tag list;
	 * getAlbumListUrl reaches this through getAlbumFirstTagIdMap, bypassing the local cache.
	 */
	private List<FirstTag> getFirstTagList() {
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.firstTagList());
		if (json == null) {
			logger.info("getFirstTagList cache not hit");
			Map<String, Object> params = new HashMap<String, Object>();
			json = httpGet(params);
		}
		Result result =JsonTool.readValue(json, Result.class);
		return result.getFirstTagList();
	}
	
	/**
	 * Deletes the memcached entry and loads again, which then goes to httpGet because the entry is
	 * gone. The returned list is discarded, and the firstTagList DaemonCache entry is left as it
	 * was.
	 */
	public void clearFirstTagList() {
		getTagMemCacheClient().delete(TagMemcachedPrefix.firstTagList());
		getFirstTagList();
	}

	/**
	 * Linear scan of the locally cached first tag list, returning the first tag whose id matches,
	 * or null.
	 */
	public FirstTag getFirstTagByIdFromLocalCache(int firstTagId) {
		List<FirstTag> list = getFirstTagListFromLocalCache();
		for (FirstTag ft : list) {
			if (firstTagId == ft.getId()) {
				return ft;
			}
		}
		return null;
	}
	
	/**
	 * On a memcached miss, tagCategoryId is the only httpGet parameter.
	 */
	private TagCategory getTagCategoryById(int tagCategoryId) {
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.tagCategoryById(tagCategoryId));
		if (json == null) {
			logger.info("getTagCategoryById cache not hit tagCategoryId is " + tagCategoryId);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tagCategoryId", tagCategoryId);
			json = httpGet(params);
		}
		Result result =JsonTool.readValue(json, Result.class);
		return result.getTagCategory();
	}
	
	/**
	 * Same delete-then-reload pattern as clearFirstTagList, for one category id.
	 */
	public void clearTagCategoryById(int tagCategoryId) {
		getTagMemCacheClient().delete(TagMemcachedPrefix.tagCategoryById(tagCategoryId));
		getTagCategoryById(tagCategoryId);
	}
	
	/**
	 * Delete-then-reload for one second tag; the DaemonCache copy is not touched.
	 */
	public void clearSecondTagById(int secondTagId) {
		getTagMemCacheClient().delete(TagMemcachedPrefix.secondTag(secondTagId));
		getSecondTagById(secondTagId);
	}
	
	/**
	 * Reads the id lists straight from memcached or httpGet, skipping the local caches. It gets
	 * the category ids, then each category's second tag ids, and concatenates them in category
	 * order. Only the final tag objects come from the local cache. Returns null, not an empty map,
	 * when no category yields any id.
	 */
	public Map<Integer, SecondTag> getSecondTagMapByFirstTagId(
			TagDeviceTypeEnum tagDeviceTypeEnum,
			int firstTagId,
			TagTypeEnum tagTypEnum) {
		List<Integer> categoryIds = getTagCategoryIdListByDevice(tagDeviceTypeEnum, firstTagId, tagTypEnum);
		List<Integer> list = new ArrayList<Integer>();
		for (Integer tagCategoryId : categoryIds) {
			List<Integer> secondTagIds = getSecondTagIdListByDevice(tagDeviceTypeEnum, firstTagId, tagCategoryId, tagTypEnum);
			if (secondTagIds != null && secondTagIds.size() > 0) {
				list.addAll(secondTagIds);
			}
		}
		if (list.size() == 0) {
			return null;
		}
		return getSecondTagMapByIdsFromLocalCache(list);
	}
	
	public List<SecondTag> getUgcSecondTagListByFirstTagId(TagDeviceTypeEnum tagDeviceTypeEnum,
			int firstTagId,
			TagTypeEnum tagTypEnum) {
		// The key orders first tag id, tag type, device type, unlike the device-first order of the
		// other id caches. The loader below reads them back in that order and passes device type
		// first.
		final String localCacheKey = "ugcSecondTagList_" + firstTagId + "_" + tagTypEnum.getValue() + "_" + tagDeviceTypeEnum.getValue();
		if ( this.ugcSecondTagListLocalCache == null ) {
			this.ugcSecondTagListLocalCache = new DaemonCache<String,List<SecondTag>>(2*60, 60, 30, new DaemonCacheDataCallBack<String, List<SecondTag>>() {

				@Override
				public List<SecondTag> getDataByKey(String key) {
					// Uses String.split and Integer.valueOf without a catch, so a non-numeric part
					// throws out of the loader rather than falling back to 0.
					String[] strs = key.split("_");
					if (strs != null && strs.length >= 4) {
						String firstTagId = strs[1];
						String tagType = strs[2];
						String deviceType = strs[3];
						return TagServiceClient.this.getUgcSecondTagList(Integer.valueOf(deviceType),Integer.valueOf(firstTagId),Integer.valueOf(tagType));
					}
					return null;
				}
			});
			this.ugcSecondTagListLocalCache.setLocalCacheSize(10000);
		}
		
		return this.ugcSecondTagListLocalCache.get(localCacheKey);
	}
	
	/**
	 * Unlike the Result-based loaders, both sources are read directly as a SecondTag list. An
	 * empty memcached string counts as a miss. An HTTP reply shorter than five characters, or one
	 * that fails to parse, gives null. Nothing is written back to memcached here.
	 */
	private List<SecondTag> getUgcSecondTagList(Integer deviceType, int firstTagId, Integer tagType){
		String key = TagMemcachedPrefix.getUgcSecondTagListByFirstTagId(deviceType, firstTagId, tagType);
		String json = (String) getTagMemCacheClient().get(key);
		
		if (StringUtils.isNotEmpty(json)) {
			return JsonTool.readValue2List(json, SecondTag.class);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tagDeviceType", deviceType);
		params.put("tagType", tagType);
		params.put("firstTagId", firstTagId);
		json = httpGet(params);
		if (json != null && json.length() >= 5) {
			List<SecondTag> tagList = null;
			try {
				tagList = JsonTool.readValue2List(json, SecondTag.class);
			} catch (Exception e) {
				logger.error("========getUgcSecondTagListByFirstTagId========" +e.getMessage() , e);
				return null;
			}
			return tagList;
		}
		return null;
		
	}
	
	/**
	 * On a memcached miss, sends secondTagId and returns Result's second tag.
	 */
	private SecondTag getSecondTagById(int secondTagId) {
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.secondTag(secondTagId));
		if (json == null) {
			logger.info("getSecondTagById cache not hit secondTagId is " + secondTagId);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("secondTagId", secondTagId);
			json = httpGet(params);
		}
		Result result =JsonTool.readValue(json, Result.class);
		return result.getSecondTag();
	}
	
	/**
	 * Deletes the memcached id list for this device, first tag, category and type, then reloads it
	 * through httpGet. The DaemonCache copy keeps its old value until that cache reloads it.
	 */
	public void clearSecondTagIdListByDevice(TagDeviceTypeEnum tagDeviceTypeEnum,
			int firstTagId,
			int tagCategoryId,
			TagTypeEnum tagTypEnum) {
		int deviceType = tagDeviceTypeEnum.getValue();
		int tagType = tagTypEnum.getValue();
		getTagMemCacheClient().delete(TagMemcachedPrefix.secondTagIdListByDevice(deviceType, firstTagId, tagCategoryId, tagType));
		getSecondTagIdListByDevice(tagDeviceTypeEnum, firstTagId, tagCategoryId, tagTypEnum);
	}
	
	/**
	 * On a miss all four ints go to httpGet as deviceType, firstTagId, tagCategoryId and tagType;
	 * both paths return Result's id list.
	 */
	private List<Integer> getSecondTagIdListByDevice(TagDeviceTypeEnum tagDeviceTypeEnum,
			int firstTagId,
			int tagCategoryId,
			TagTypeEnum tagTypEnum) {
		int deviceType = tagDeviceTypeEnum.getValue();
		int tagType = tagTypEnum.getValue();
		
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.secondTagIdListByDevice(deviceType, firstTagId, tagCategoryId, tagType));
		if (json == null) {
			logger.info("getSecondTagIdListByDevice cache not hit deviceType is " + deviceType + " firstTagId is " + firstTagId + " tagCategoryId is " + tagCategoryId 
					+ " tagType is " + tagType);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("deviceType", deviceType);
			params.put("firstTagId", firstTagId);
			params.put("tagCategoryId", tagCategoryId);
			params.put("tagType", tagType);
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getIdList();
	}
	
	/**
	 * Same as the second tag id list loader but with no category id, reading the hot list
	 * memcached key.
	 */
	private List<Integer> getHotSecondTagIdListByDevice(TagDeviceTypeEnum tagDeviceTypeEnum , int firstTagId, TagTypeEnum tagTypEnum) {
		int deviceType = tagDeviceTypeEnum.getValue();
		int tagType = tagTypEnum.getValue();
		
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.hotSecondTagIdListByDevice(deviceType, firstTagId, tagType));
		if (json == null) {
			logger.info("getHotSecondTagIdListByDevice cache not hit deviceType is " + deviceType + " firstTagId is " + firstTagId  + " tagType is " + tagType);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("deviceType", deviceType);
			params.put("firstTagId", firstTagId);
			params.put("tagType", tagType);
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getIdList();
	}
	
	/**
	 * Delete-then-reload for the recommend id list; the local cache keeps its copy.
	 */
	public void clearRecommendSecondTagIdListByDevice(TagDeviceTypeEnum tagDeviceTypeEnum, int firstTagId , TagTypeEnum tagTypEnum) {
		int deviceType = tagDeviceTypeEnum.getValue();
		int tagType = tagTypEnum.getValue();
		getTagMemCacheClient().delete(TagMemcachedPrefix.recommendSecondTagIdListByDevice(deviceType, firstTagId, tagType));
		getRecommendSecondTagIdListByDevice(tagDeviceTypeEnum, firstTagId, tagTypEnum);
	}
	
	private List<Integer> getRecommendSecondTagIdListByDevice(TagDeviceTypeEnum tagDeviceTypeEnum , int firstTagId, TagTypeEnum tagTypEnum) {
		int deviceType = tagDeviceTypeEnum.getValue();
		int tagType = tagTypEnum.getValue();
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.recommendSecondTagIdListByDevice(deviceType, firstTagId, tagType));
		if (json == null) {
			logger.info("getRecommendSecondTagIdListByDevice cache not hit deviceType is " + deviceType + " firstTagId is " + firstTagId  + " tagType is " + tagType);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("deviceType", deviceType);
			params.put("firstTagId", firstTagId);
			params.put("tagType", tagType);
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getIdList();
	}
	
	/**
	 * Delete-then-reload for the category id list; the local cache keeps its copy.
	 */
	public void clearTagCategoryIdListByDevice(TagDeviceTypeEnum tagDeviceTypeEnum , int firstTagId, TagTypeEnum tagTypEnum) {
		int deviceType = tagDeviceTypeEnum.getValue();
		int tagType = tagTypEnum.getValue();
		getTagMemCacheClient().delete(TagMemcachedPrefix.tagCategoryIdListByDevice(deviceType, firstTagId, tagType));
		getTagCategoryIdListByDevice(tagDeviceTypeEnum, firstTagId, tagTypEnum);
	}
	
	/**
	 * getAlbumListUrl depends on the order of this list: the index of the matched category picks
	 * which URL segment carries the second tag id.
	 */
	private List<Integer> getTagCategoryIdListByDevice(TagDeviceTypeEnum tagDeviceTypeEnum , int firstTagId, TagTypeEnum tagTypEnum) {
		int deviceType = tagDeviceTypeEnum.getValue();
		int tagType = tagTypEnum.getValue();
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.tagCategoryIdListByDevice(deviceType, firstTagId, tagType));
		if (json == null) {
			logger.info("getTagCategoryIdListByDevice cache not hit deviceType is " + deviceType  +" firstTagId is " + firstTagId  + " tagType is " + tagType);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("deviceType", deviceType);
			params.put("firstTagId", firstTagId);
			params.put("tagType", tagType);
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getIdList();
	}
	
	/**
	 * No parameters on the HTTP fallback; returns Result's channel square tag list.
	 */
	private List<ChannelSquareTag> getChannelSquareTagList() {
		String json = (String) getTagMemCacheClient().get(TagMemcachedPrefix.channelSquareTagList());
		if (json == null) {
			logger.info("getChannelSquareTagList cache not hit");
			Map<String, Object> params = new HashMap<String, Object>();
			json = httpGet(params);
		}
		Result result =JsonTool.readValue(json, Result.class);
		return result.getChannelSquareTagList();
	}
	
	/**
	 * Maps the first tag's albumCategoryId extension value to the first tag id. Only tags with a
	 * non-zero albumFlag and a non-zero channel id are kept, and when two tags share a channel the
	 * later one in the list wins. Reads through getFirstTagList, so every call checks memcached.
	 */
	public Map<Integer, Integer> getAlbumFirstTagIdMap() {
		List<FirstTag> firstTagList = getFirstTagList();
		Map<Integer, Integer> albumFirstTagIdMap = new HashMap<Integer, Integer>();
		if (CollectionUtils.isEmpty(firstTagList)) {
			return albumFirstTagIdMap;
		}
		for (FirstTag firstTag : firstTagList) {
			if (firstTag.getAlbumFlag() == 0) {
				continue;
			}
			int channelId = firstTag.getExtValInt("albumCategoryId");
			if (channelId == 0) {
				continue;
			}
			albumFirstTagIdMap.put(channelId, firstTag.getId());
		}
		return albumFirstTagIdMap;
	}
	
	
	/**
	 * Deletes only the memcached URL; the next getAlbumListUrl call rebuilds it.
	 */
	public void  clearAlbumListUrl(int channelId, String categoryName, String tagName) {
		String key = TagMemcachedPrefix.albumListUrl(channelId, categoryName, tagName);
		getTagMemCacheClient().delete(key);
	}
		
	public String getAlbumListUrl(int channelId, String categoryName, String tagName) {
		// Start time for the debug line that logs the elapsed milliseconds.
		long s = System.currentTimeMillis();
		String key = TagMemcachedPrefix.albumListUrl(channelId, categoryName, tagName);
		String url = (String) getTagMemCacheClient().get(key);
		// On a memcached miss the URL is built from the tag data and stored; a hit is returned as
		// it is.
		if (url == null) {
			Map<Integer, Integer> albumFirstTagIdMap = getAlbumFirstTagIdMap();
			Integer firstTagId = albumFirstTagIdMap.get(channelId);
			// Channels without an album first tag get the fixed list address. That address is
			// returned without being cached, so each such call repeats the lookup.
			if (firstTagId == null || firstTagId == 0) {
				return "http://www.eltevel.com/list/";
			}
			// For channels 9 and 31 this category name is swapped for the other literal before it
			// is matched against tag category names.
			if ("年代".equals(categoryName)) {
				if (channelId == 9 || channelId == 31) {
					categoryName = "上映";
				}
			}
			String urlCateStr = "";
			// Category ids come from the local cache for device 片库_PC端 and type 剧集, and each id's
			// position i in this list decides the URL segment.
			List<Integer> tagIdList = getTagCategoryIdListByDeviceFromLocalCache(TagDeviceTypeEnum.片库_PC端, firstTagId, TagTypeEnum.剧集);
			if (CollectionUtils.isNotEmpty(tagIdList)) {
				for (int i = 0; i < tagIdList.size(); i++) {
					TagCategory tc = getTagCategoryByIdFromLocalCache(tagIdList.get(i));
					if (tc == null || categoryName == null || !categoryName.equals(tc.getName())) {
						continue;
					}
					// Only the first category whose name equals categoryName is used; the break
					// below ends the search whether or not it has second tags.
					List<Integer> secondTagIdList = getSecondTagIdListByDeviceFromLocalCache(TagDeviceTypeEnum.片库_PC端, firstTagId, tc.getId(), TagTypeEnum.剧集);
					if (CollectionUtils.isNotEmpty(secondTagIdList)) {
						Map<Integer, SecondTag> secondTagMap = getSecondTagMapByIdsFromLocalCache(secondTagIdList);
						// -2 is the value every unselected segment carries, so a tag name that
						// matches no second tag leaves all segments at -2.
						int showSecondTagId = -2;
						for (Integer secondTagId : secondTagIdList) {
							SecondTag secondTag = secondTagMap.get(secondTagId);
							if (secondTag == null || !tagName.equals(secondTag.getName())) {
								continue;
							}
							showSecondTagId = secondTagId;
							break;
						}
						// Builds exactly 14 segments from CateService.cateIndexMap, and segment i
						// gets the matched tag id. With i = 2 and tag 37, segments 0 and 1 end in
						// -2, segment 2 ends in 37, and segments 3 to 13 end in -2. A category at
						// index 14 or beyond gets no segment.
						for (int j = 0; j < 14; j++) {
							if (j == i) {
								urlCateStr += CateService.cateIndexMap.get(j) + showSecondTagId;
							} else {
								urlCateStr += CateService.cateIndexMap.get(j) + "-2";
							}
						}
					}
					break;
				}
			}
			// Used when no category matched or the matched one had no second tag ids.
			if (StringUtils.isBlank(urlCateStr)) {
				urlCateStr = "a-2b-2c-2d-2e-2f-2g-2h-2i-2j-2k-2l-2m-2n-2";
			}
			// The address joins first tag id, the segment string and a fixed sort suffix, and is
			// cached in memcached with the Tools expiry.
			url = "http://www.eltevel.com/list/ach" + firstTagId + urlCateStr + "sort2.html";
			getTagMemCacheClient().set(key, url, new Date(Tools.缓存1小时));
			logger.debug("getAlbumListUrl from db key is " + key);
		}
		logger.debug("getAlbumListUrl key is " + key + " spends " + (System.currentTimeMillis() - s) + " ms");
		return url;
	}
	
	 /*
	  * 获取人物列表页url地址
	 */
	public static String getPersonListUrl(int categoryId,int categoryIndex) {
		
		// Starts the timing reported to personListUrlStm.
		long  time = System.currentTimeMillis(); 
		 // LinkedHashMap keeps insertion order, which is the order toStringUrl writes; replacing a
		 // value below keeps its key in place.
		 Map<String,String> urlMap = new LinkedHashMap<String, String>();
		 urlMap.put("ch", "-4");
		 urlMap.put("a", "-2");
		 urlMap.put("b", "-2");
		 urlMap.put("c", "-2");
		 urlMap.put("d", "-2");
		 urlMap.put("e", "-2");
		 urlMap.put("f", "-2");
		 urlMap.put("g", "-2");
		 urlMap.put("h", "-2");
		 urlMap.put("i", "-2");
		 urlMap.put("j", "-2");
		 urlMap.put("k", "-2");
		 urlMap.put("l", "-2");
		 urlMap.put("m", "-2");
		 urlMap.put("n", "-2");
		 urlMap.put("sort", "2");
		 urlMap.put("cla", "-2");
		 urlMap.put("hot", "-2");
		 try {
			 String url = "http://www.eltevel.com/person/";
			 // Encodes the index in the millions: categoryIndex 3 and categoryId 45 give 3000045,
			 // stored under key c, so the tail reads
			 // "pech-4a-2b-2c3000045d-2...n-2sort2cla-2hot-2.html".
			 int cid = categoryIndex * 1000000 + categoryId;
			 // A categoryIndex outside 1 to 14 throws here, and the catch returns the person index
			 // address.
			 urlMap.put(personCategoryRef[categoryIndex - 1], String.valueOf(cid));
			 url += toStringUrl(urlMap,"pe");
			 personListUrlStm.exeNormal(System.currentTimeMillis() - time );
			 return url;
		 } catch (Exception e) {
			 logger.error(e.getMessage(), e);
			 personListUrlStm.exeNormal(System.currentTimeMillis() - time );
			 return "http://www.eltevel.com/person/index.html";			 
		 }
		  
	}
	
	/**
	 * Writes the prefix, then each key followed directly by its value in the map's iteration
	 * order, then .html; a null or empty prefix adds nothing. Prefix "pe" with {ch=-4, sort=2}
	 * gives "pech-4sort2.html".
	 */
	public static String toStringUrl(Map<String,String> urlMap,String urlPrefix) {
		 if(StringUtils.isEmpty(urlPrefix)) {
			 urlPrefix = "";
		 }
		 StringBuilder url = new StringBuilder(urlPrefix);
		 for(Map.Entry<String,String> map : urlMap.entrySet()) {
			 url.append(map.getKey()).append(map.getValue());
		 }
		 return url.toString() + ".html";
	}
}
