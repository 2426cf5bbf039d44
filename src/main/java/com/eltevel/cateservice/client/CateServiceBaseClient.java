/*
 * Base client that reads cateservice data either from memcached, as JSON strings, or over HTTP,
 * sending the app name and client version with each request. Subclasses call httpGet or httpPost
 * directly from a method whose name becomes the remote action. They read cached lists through
 * getListInt or getListObject, which tell an absent key apart from a cached empty marker, while
 * BaseClient supplies the app name, properties and memcached clients per service name.
 */
package com.eltevel.cateservice.client;

import com.danga.MemCached.MemCachedClient;
import com.eltevel.utils.client.BaseClient;
import com.eltevel.utils.client.HTTPLongClient;
import com.eltevel.utils.json.JsonTool;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 通用cateService客户端类,通过http或memcached到cateservice获取数据
 * 请求中会带上client版本号
 * 
 */
public class CateServiceBaseClient extends BaseClient {
    private static final Logger log = Logger.getLogger(CateServiceBaseClient.class);

    private int DEFAULT_SOTIMEOUT = 5000;

    /**
     * Read in a field initializer, which Java runs after the BaseClient constructor has returned;
     * the caller's action name is appended to it.
     */
    private String serverURL = getPropValue("server");
    private HTTPLongClient httpLongClient ;

    private static final String DEFAULT_ENCODING = "GBK";

    /**
     * Keeps this initial value if reading Version.version throws, so requests still carry a ver
     * parameter.
     */
    private static String clientVersion = "19700101-000000" ;

    private static final String SERVICE_NAME = "cateservice" ;
    private static final String TAG_SERVICE_NAME = "tagservice" ;
    
    private static final String CATEGORY_SERVICE_NAME = "categoryservice" ;
    
    static {
      try {
        clientVersion = Version.version;
        log.info("Client Version:["+clientVersion+"]........................................");
      } catch (Exception e) {
        log.error("clientVersion init fail :",e);
      }
    }


    public CateServiceBaseClient(String propertiesUrl,int soTimeout) {
      super(propertiesUrl,SERVICE_NAME) ;
      httpLongClient = HTTPLongClient.newInstance(soTimeout) ;
    }
    
    public CateServiceBaseClient(String propertiesUrl) {
        super(propertiesUrl,SERVICE_NAME) ;
        httpLongClient = HTTPLongClient.newInstance(DEFAULT_SOTIMEOUT) ;
    }

    /**
     * 以get方式请求cateservice，action名取自调用方的方法名
     * @param params
     * @return
     */
    protected String httpGet(Map<String, Object> params) {

      if (StringUtils.isBlank(getApp()))
          throw new IllegalArgumentException("app参数不可为空") ;

      // The URL is serverURL + caller name + ".html?javaClient=true&app=" + app + these pairs +
      // "&ver=" + version; the caller is stack frame 1, so httpGet must be called directly from
      // the method named after the action.
      StringBuilder buf = new StringBuilder() ;

      for (Map.Entry<String, Object> entry : params.entrySet()) {
        buf.append("&" + entry.getKey() + "=" + entry.getValue()) ;
      }
      
      //通过异常栈获取调用方的方法名，性能不高
      String url = serverURL + new RuntimeException().getStackTrace()[1].getMethodName()  + ".html?javaClient=true" + "&app=" + this.getApp()
              + buf.toString() + "&ver="+clientVersion ;

      log.info(url);

      return httpLongClient.geturlcontent(url, true, DEFAULT_ENCODING);
    }

    protected String httpPost(Map<String, Object> params) {

      if (StringUtils.isBlank(getApp()))
          throw new IllegalArgumentException("app参数不可为空") ;

      // Writes app, javaClient and ver into the caller's map, so that map must be mutable, comes
      // back changed, and loses any entries it had under these keys.
      params.put("app", this.getApp()) ;
      params.put("javaClient", true) ;
      params.put("ver", clientVersion) ;
      // Frame 1 is the direct caller, so updateItemCategoryByItemId posts to serverURL +
      // "updateItemCategoryByItemId.html" with every parameter in the body.
      String actionName = new RuntimeException().getStackTrace()[1].getMethodName();

      String url = serverURL + actionName + ".html";

      log.info(url);

      return httpLongClient.geturlcontent(url, false, params, DEFAULT_ENCODING);
    }

    /**
     * Returns null when the key is absent, an empty list when the cached value equals
     * MemcachedPrefix.NULL, and otherwise the JSON array parsed as integers.
     */
    protected ArrayList<Integer> getListInt(String memkey) {
        String json = getJsonFromMemcached(memkey);
        if (json == null)
            return null;
        
        if (MemcachedPrefix.NULL.equals(json))
            return new ArrayList<Integer>();
        
        return JsonTool.readValue2List(json, Integer.class);
    }
     
    /**
     * Same three outcomes as getListInt, with elements parsed into clazz.
     */
    protected <E> ArrayList<E> getListObject(String memkey, Class<E> clazz) {  
        String json = getJsonFromMemcached(memkey);
        if (json == null)
            return null;
        
        if (MemcachedPrefix.NULL.equals(json))
            return new ArrayList<E>();  
        
        return JsonTool.readValue2List(json, clazz);   
    }
    
    
    
    /**
     * 从memcached中取json字符串
     * @param key
     * @return
     */
    protected String getJsonFromMemcached(String key) {
      // A stored value that is not a String makes this cast throw ClassCastException.
      return (String) getMemCacheClient().get(key) ;
    }

    protected MemCachedClient getMemCacheClient() {
        return getMemCacheClient(SERVICE_NAME)  ;
    }
    
    protected MemCachedClient getTagMemCacheClient() {
      return getMemCacheClient(TAG_SERVICE_NAME)  ;
    }
    
    protected MemCachedClient getCategoryMemCacheClient() {
      return getMemCacheClient(CATEGORY_SERVICE_NAME)  ;
    }
    
    protected void deleteMem(String key){
      getMemCacheClient().delete(key);
    }

    public boolean safeCheck() {
        return true;
    }

}
