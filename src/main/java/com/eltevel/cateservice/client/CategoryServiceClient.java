/*
 * Reads categories through three local caches built lazily per instance: the full list, single
 * categories by id, and a default category. Each loader first reads JSON from the categoryservice
 * memcached client and, on a miss, calls httpGet with its own method name as the action, then
 * parses a Result. Lookups by id fall back to the default category when the id loads nothing, and
 * the name and URL getters turn a still-missing category into an empty string.
 */
package com.eltevel.cateservice.client;

import com.eltevel.cateservice.model.Category;
import com.eltevel.utils.cache.DaemonCache;
import com.eltevel.utils.cache.DaemonCacheDataCallBack;
import com.eltevel.utils.json.JsonTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class CategoryServiceClient extends CateServiceBaseClient {
	private static Logger logger = Logger.getLogger(CategoryServiceClient.class);
	
	private DaemonCache<String, List<Category>> categoryListLocalCache = null;
	
	private DaemonCache<String, Category> categoryLocalCache = null;
	
	private DaemonCache<String, Category> defaultCategoryLocalCache = null;
	
	private static final int LOCAl_CACHE_TIME = 5*60*1000;
	
	public CategoryServiceClient(String serverURL) {
		super(serverURL);
	}

	public CategoryServiceClient(String serverURL, int soTimeOut) {
		super(serverURL, soTimeOut);
	}

	
	/**
	 * 从本地缓存中获取所属类别信息
	 * @return
	 */
	private List<Category> getCategoryListFromLocalCache(){
		// Created on the first call and then reused; the key is fixed, so the whole list is cached
		// as a single entry.
		if(categoryListLocalCache==null){
			categoryListLocalCache = new DaemonCache<String, List<Category>>(300,60,30,
				new DaemonCacheDataCallBack<String, List<Category>>(){
					public List<Category> getDataByKey(String key) {
						return getCategoryList();
					}
				}
			);
			categoryListLocalCache.setLocalCacheSize(5000);
		}
		return categoryListLocalCache.get("categoryList");
	}
	
	/**
	 * 优先从缓存中获取所属类别信息，没有时则通过httpGet方式请求数据
	 * 
	 * @return List<Category>
	 */
	private List<Category> getCategoryList(){
		// On a miss, the httpGet response (action "getCategoryList") is parsed.
		String json = (String)getCategoryMemCacheClient().get(CategoryMemcachedPrefix.categoryList());
		if(json == null){
			logger.info("getCategoryList cache not hit");
			Map<String, Object> params = new HashMap<String, Object>();
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getCategoryList();
	}
	
	
	/**
	 * 根据categoryId从本地缓存中获取所属类别信息，没有时返回默认类别
	 * @param categoryId
	 * @return
	 */
	private Category getCategoryByIdFromLocalCache(int categoryId){
		if(categoryLocalCache==null){
			categoryLocalCache = new DaemonCache<String, Category>(300,60,30,
				new DaemonCacheDataCallBack<String, Category>(){
					public Category getDataByKey(String key) {
						String strs[] = StringUtils.split(key, "_");
						// Keys are category_ plus an int, so strs[1] is the id: category_42 gives
						// 42 and category_-5 gives -5, and an unparseable id falls back to 0.
						if(!(strs==null||strs.length<2)){
							int categoryId = 0;
							try{
							   categoryId=Integer.parseInt(strs[1]);
							}catch(NumberFormatException e){}
							
						    return getCategoryById(categoryId);
						}
						return null;
					}
				}
			);
			categoryLocalCache.setLocalCacheSize(5000);
		}
		Category category = categoryLocalCache.get("category_"+categoryId);
		
		// A null load, including a Result with no category, is replaced by the default category.
		if(category==null){
			category = getDefaultCategoryFromLocalCache();
		}
		
		return category;
	}
	/**
	 * 根据categoryId优先从缓存中获取所属类别信息，没有时则通过httpGet带参数方式请求数据
	 * 
	 * @return Category
	 */
	private Category getCategoryById(int categoryId){
		String json = (String)getCategoryMemCacheClient().get(CategoryMemcachedPrefix.category(categoryId));
		if(json == null){
			logger.info("getCategoryById cache not hit categoryId is "+categoryId);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("categoryId", categoryId);
			// The response body itself is parsed here; the action is "getCategoryById".
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getCategory();
	}
	/**
	 * 从本地缓存中获取默认所属类别信息
	 * @return
	 */
	private Category getDefaultCategoryFromLocalCache(){
		if(defaultCategoryLocalCache==null){
			defaultCategoryLocalCache = new DaemonCache<String, Category>(300,60,30,
				new DaemonCacheDataCallBack<String, Category>(){
					public Category getDataByKey(String key) {
						return getDefaultCategory();
					}
				}
			);
			defaultCategoryLocalCache.setLocalCacheSize(5000);
		}
		return defaultCategoryLocalCache.get("category_default");
	}
	/**
	 * 从缓存中获取默认所属类别信息，没有时则通过httpGet方式请求数据
	 * 
	 * @return Category
	 */
	private Category getDefaultCategory(){
		// On a miss the request goes to getDefaultCategory.html with no extra parameters.
		String json = (String)getCategoryMemCacheClient().get(CategoryMemcachedPrefix.categoryDefault());
		if(json == null){
			logger.info("getDefaultCategory cache not hit");
			Map<String, Object> params = new HashMap<String, Object>();
			json = httpGet(params);
		}
		Result result = JsonTool.readValue(json, Result.class);
		return result.getCategory();
	}
	/**
	 * 获取所有类别列表信息
	 * @return
	 */
    public List<Category> getAllCategoryList(){
    	return getCategoryListFromLocalCache();
    }
    
    /**
	 * 获取所有类别列表map信息 key=categoryId,value=Category
	 * @return Map<Integer,Category>
	 */
    public Map<Integer,Category> getAllCategoryMap(){
    	List<Category> list = getCategoryListFromLocalCache();
    	// Returns an empty map, never null, for a null or empty list; a later category with a
    	// repeated id replaces the earlier one.
    	Map<Integer,Category>  map = new HashMap<Integer,Category>();
    	if(list != null && list.size()>0){
    		for(Category category:list){
    			map.put(category.getId(), category);
    		}
    		return map;
    	}
    	return map;
    }
    /**
	 * 根据categoryId获取对应的所属类别信息
	 * @return Category
	 */
    public Category getCategoryByCid(int cid){
    	return getCategoryByIdFromLocalCache(cid);
    }
    /**
	 * 根据categoryId获取对应的所属类别名称
	 * @return String 所属类别名称
	 */
    public String getCategoryNameByCid(int cid){
    	Category category =  getCategoryByIdFromLocalCache(cid);
    	// Returns an empty string when neither the id nor the default category yields a category.
    	return category!=null?category.getName():"";
    }
    /**
	 * 根据categoryId获取对应的所属类别链接地址
	 * @return String 所属类别链接
	 */
    public String getCategoryUrlByCid(int cid){
    	Category category =  getCategoryByIdFromLocalCache(cid);
    	// Same fallback as getCategoryNameByCid, returning the URL instead of the name.
    	return category!=null?category.getUrl():"";
    }
    
    
    
}
