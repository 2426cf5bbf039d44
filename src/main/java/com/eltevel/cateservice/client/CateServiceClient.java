/*
 * Client for item-category data and category page URLs. Item categories come from memcached
 * through the base class, and their names are filled from an id-to-name map that a DaemonCache
 * keeps locally and reloads over HTTP POST. Category URLs are built from the channel's category
 * tree in the "cate" memcached client, cached locally per channel, category and sub-category id,
 * and prefixed on the way out. Both local caches are created on first use and then shared by later
 * calls on this instance.
 */
package com.eltevel.cateservice.client;

import com.danga.MemCached.MemCachedClient;
import com.eltevel.category.model.CategoryVO;
import com.eltevel.category.model.ParamBean;
import com.eltevel.category.model.album.AlbumParam;
import com.eltevel.category.model.item.ItemParam;
import com.eltevel.category.model.item.ItemPeriodEnum;
import com.eltevel.category.service.support.CateSupportor;
import com.eltevel.cateservice.model.CategoryDO;
import com.eltevel.cateservice.model.CategoryIdName;
import com.eltevel.cateservice.model.ItemCategoryModel;
import com.eltevel.utils.cache.DaemonCache;
import com.eltevel.utils.cache.DaemonCacheDataCallBack;
import com.eltevel.utils.json.JsonTool;
import com.eltevel.utils.statistics.StatisticsTimeMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CateServiceClient extends CateServiceBaseClient {
	private static Logger logger = Logger.getLogger(CateServiceClient.class);
	
	private DaemonCache<String, Map<Integer,String>> allCategoryIdNameLocalCache = null;
	
	private DaemonCache<String, String> cateUrlLocalCache = null;
	
	public CateServiceClient(String serverURL) {
		super(serverURL);
	}

	public CateServiceClient(String serverURL, int soTimeOut) {
		super(serverURL, soTimeOut);
	}
	/**
	 * 根据视频id从memecahche里取该视频所属的categories
	 * @param itemId
	 * @return
	 */
	public List<ItemCategoryModel> getItemCategoryByItemIdFromCache(int itemId) {
		
		// Null for a missing key and an empty list for the cached empty marker; both are returned
		// as they are, without names.
		List<ItemCategoryModel> list = getListObject(
				MemcachedPrefix.getItemCategoryByItemId(itemId),
				ItemCategoryModel.class);

		if (CollectionUtils.isEmpty(list))
			return list;

		fillItemCategoryName(list);

		return list;
	}
	/**
	 * 填充ItemCategoryModel的name字段
	 * @param list
	 */
	private void fillItemCategoryName(List<ItemCategoryModel> list) {
		// Ids absent from the map get a null name; child categories are named from the same map.
		Map<Integer, String> categoryIdNameMap = getAllCategoryIdNameFromLocalCache();
		
		for (ItemCategoryModel itemCategoryModel : list) {
			int icid = itemCategoryModel.getId();
			String icname = categoryIdNameMap.get(icid);

			itemCategoryModel.setName(icname);

			List<CategoryIdName> cinList = itemCategoryModel
					.getChildCategories();
			if (CollectionUtils.isEmpty(cinList))
				continue;

			for (CategoryIdName cin : cinList) {
				cin.setName(categoryIdNameMap.get(cin.getId()));
			}
		}
	}
	/**
	 * 根据itemIds批量从memcache获取所属类别
	 * @param itemIds
	 * @return 返回map<itemid,List<ItemCategoryModel>
	 */
    public Map<Integer,List<ItemCategoryModel>> getItemCategoriesByItemIdsFromCache(List<Integer> itemIds){
    	//通过memcached批量获取
    	MemcachedGetter<ItemCategoryModel> mg = new MemcachedGetter<ItemCategoryModel>(itemIds, ItemCategoryModel.class,getMemCacheClient(),MemcachedPrefix.itemCategoryCachePrefix);
    	
        Map<Integer,List<ItemCategoryModel>> map = mg.getMemcachedObjsWithList();
        
        // Lists are filled in place, so the returned map carries the names; null or empty lists
        // are left untouched.
        for(Integer key : map.keySet()){
        	List<ItemCategoryModel> list = map.get(key);
        	if (CollectionUtils.isEmpty(list))
    			continue;
    		fillItemCategoryName(list);
        }

        return map;
    }
    
    /**
     * 这里的map<分类id,分类对象>
     * 是通过调用http接口到cateservice获取，不允许直接调用
     * @return
     */
    @Deprecated
    private Map<Integer,CategoryDO> getAllCategory(){
    	String html = httpPost(new HashMap<String,Object>()) ;

    	Result result = JsonTool.readValue(html, Result.class);
    	return result.getAllCategoryMapEx();
    }
    
    public Map<Integer,String> getAllCategoryIdNameFromLocalCache(){
    	if(allCategoryIdNameLocalCache==null){
    		// Built once per instance; the single key allCategoryIdName always loads through
    		// getAllCategoryIdName, which ignores the key.
    		allCategoryIdNameLocalCache = new DaemonCache<String, Map<Integer,String>>(1800,60,30,
    			new DaemonCacheDataCallBack<String, Map<Integer,String>>(){
    				public Map<Integer,String> getDataByKey(String key) {
    					return getAllCategoryIdName();
    				}
    			}
    		);
    		allCategoryIdNameLocalCache.setLocalCacheSize(5000);
    	}
    	return allCategoryIdNameLocalCache.get("allCategoryIdName");
    }
    private Map<Integer,String> getAllCategoryIdName(){
    	// httpPost takes the action from its caller, so this posts to getAllCategoryIdName.html
    	// carrying only app, javaClient and ver.
    	String html = httpPost(new HashMap<String,Object>()) ;

    	Result result = JsonTool.readValue(html, Result.class);
    	return result.getAllCategoryIdNameMapEx();
    }
    
    /**
     * 根据多个视频id，更新对应的缓存
     * @param itemIds
     */
	public void updateItemCategoryByItemIds(List<Integer> itemIds) {
		// Rejects null, empty or over-500 lists; for example, [3, 5, 8] is sent as iids=3,5,8 to
		// updateItemCategoryByItemIds.html and the response is discarded.
		if (CollectionUtils.isEmpty(itemIds) || itemIds.size() > 500)
			throw new RuntimeException("itemIds size between 1 and 500");

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("iids", StringUtils.join(itemIds, ','));

		httpPost(params);

	}

	public void updateItemCategoryByItemId(int itemId) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("iid", itemId);

		httpPost(params);
	}
	
	/**
	 * 根据itemid删除memcache key
	 * @param itemId
	 */
	public void deleteMemcacheByItemId(int itemId){
		// Removes the same key that getItemCategoryByItemIdFromCache reads, so that read returns
		// null until the key is written again.
		super.deleteMem(MemcachedPrefix.getItemCategoryByItemId(itemId));
	}

	private static StatisticsTimeMonitor cateUrlStm = new StatisticsTimeMonitor("CateServiceClient.getCateUrl");
	
	public String getUgcCateUrl(int channelId,int categoryId,ItemPeriodEnum itemPeriodEnum){
		// With no type given, an album channel fails the check in getCateUrlFromLocalCache with
		// IllegalArgumentException, and the www环境 prefix is used.
		String url = getCateUrlFromLocalCache(channelId,categoryId,null,null);

		int periodId = itemPeriodEnum.getValue().getId();

		// replaceAll treats pe2 as a pattern, and every occurrence becomes pe plus the period id,
		// for example pe3 for id 3.
		url = url.replaceAll("pe2", "pe"+periodId);

		return url ;
	}
	
	/**
	 * 根据频道ID和分类ID,从本地缓存获取对应的分类地址
	 * @param channelId 频道ID
	 * @param categoryId 顶级分类ID
	 * @param cateTypeEnum 子分类类型
	 * @param urlPrefixEnum 地址前缀枚举
	 * @return
	 */
	public String getCateUrlFromLocalCache(int channelId,int categoryId,CateTypeEnum cateTypeEnum,UrlPrefixEnum urlPrefixEnum){
		if(urlPrefixEnum==null){
			urlPrefixEnum = UrlPrefixEnum.www环境;
		}
		if(channelId <=0 || categoryId<0){
			throw new IllegalArgumentException("channelId or categoryId is illegal!");
		}
		// Album channels need a type, because their URL lookup matches on the combined id.
		if(CateSupportor.isAlbum(channelId) && cateTypeEnum==null){
				throw new IllegalArgumentException("'categoryTypeEnum' must be set, if 'channelId' belongs to Album!");
		}
		
		// cid stays 0 without a type; with 各分类主键_年代 and categoryId 12 it becomes 3000012.
		int cid = 0;
		if(cateTypeEnum!=null){
			cid = cateTypeEnum.生成categoryId(categoryId);
		}
		
		// For example, channel 97, category 12 and cid 3000012 give cateUrl_97_12_3000012, which
		// the loader splits on underscores to recover the three ids.
		String key = "cateUrl_"+String.valueOf(channelId)+"_"+String.valueOf(categoryId)+"_"+String.valueOf(cid);
		if (cateUrlLocalCache == null) {
			cateUrlLocalCache = new DaemonCache<String, String>(3600, 60, 30,
					new DaemonCacheDataCallBack<String, String>() {
						public String getDataByKey(String key) {
							//从key中解析出三个分类id
							String strs[] = StringUtils.split(key, "_");
							// Keys built above always have four parts; anything shorter loads
							// null.
							if (!(strs == null || strs.length < 4)) {
								int channelId = Integer.valueOf(strs[1]);
								int categoryId = Integer.valueOf(strs[2]);
								int cid = Integer.valueOf(strs[3]);
								logger.info("getCateUrlFromLocalCache channelId is "+channelId+" categoryId is "+categoryId+" cid is "+cid);
								return getCateUrl(channelId, categoryId, cid);
							}
							return null;
						}
					});
			cateUrlLocalCache.setLocalCacheSize(2000);
		}
		
		String url = cateUrlLocalCache.get(key);
		
		// The cached part follows the prefix and cate/; when getCateUrl failed, it is empty and
		// only the prefix plus cate/ is returned.
		return urlPrefixEnum.getPrefix() + "cate/" + url;
		
	}
	
	
	
	/**
	 * Builds the path part of a category URL from the channel's top-level categories, cached as
	 * JSON. Album channels look for cid in each top-level category's sub-list, and other channels
	 * look for categoryId. A match under the top-level category at position n sets
	 * ParamBean.categoryRef[n] in the URL map, which CateSupportor.toStringUrl renders before
	 * 1.html is appended. A missing cache entry or any other exception is logged and yields an
	 * empty string.
	 */
	public String getCateUrl(int channelId,int categoryId, int cid) {
		String url = "";
		
		try {
			if(CateSupportor.isAlbum(channelId)){
				AlbumParam param = new AlbumParam();
				param.setChannelId(channelId);
				param.setDefaultParam();
				String json = (String) getMemCachedClient4Url().get(
						CateSupportor._getCategoriesByChannelIdCacheKey4Album(channelId));
				if(json == null){
					throw new NullPointerException("json is null!");
				}

				List<CategoryVO> results = JsonTool.readValue2List(json, CategoryVO.class);

				// count is the top-level position; break leaves only the inner loop, so every
				// top-level category is still scanned.
				int count =0;
				
				for(CategoryVO vo : results){
					List<CategoryVO> subvos = vo.getSubList();
					for(CategoryVO subvo : subvos){
						if(subvo.getId()==cid){
							param.getUrlMap().put(ParamBean.categoryRef[count], cid+"");
							break;
						}
					}
					count++;
				}

				url += CateSupportor.toStringUrl(param.getUrlMap(), param.getUrlPrefix());
				 
				
			}else{
				
				ItemParam param = new ItemParam();
				param.setChannelId(channelId);
				param.setDefaultParam();
				String json = (String) getMemCachedClient4Url().get(
						CateSupportor._getCategoriesByChannelIdCacheKey4Item(channelId));
				if(json == null){
					throw new NullPointerException("json is null!");
				}

				List<CategoryVO> results = JsonTool.readValue2List(json, CategoryVO.class);

				int count =0;
				for(CategoryVO vo : results){
					List<CategoryVO> subvos = vo.getSubList();
					for(CategoryVO subvo : subvos){
						if(subvo.getId()==categoryId){
							param.getUrlMap().put(ParamBean.categoryRef[count], categoryId+"");
							break;
						}
					}
					count++;
				}
				
				url += CateSupportor.toStringUrl(param.getUrlMap(), param.getUrlPrefix());
			}
			
			url +="1.html";
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return "";
		}

		return url;
	}

	public String getCateUrlFromLocalCache(int channelId,int categoryId){
		return getCateUrlFromLocalCache(channelId, categoryId, null, null);
	}
	private MemCachedClient getMemCachedClient4Url() {
		// URL data comes from the memcached client registered under cate, not cateservice.
		return getMemCacheClient("cate");
	}
}
