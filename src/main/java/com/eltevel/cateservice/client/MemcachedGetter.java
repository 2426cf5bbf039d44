/*
 * Fetches cached JSON for a collection of integer ids from memcached, at most 100 keys per batch,
 * and decodes each value into one object or a list of objects of the given class. Each key is the
 * key prefix followed by the id. The constructor fixes the ids, class, client and prefix, and it
 * creates two result maps sized to the id count. getMemcachedObjs fills the single-object map and
 * getMemcachedObjsWithList fills the list map; ids whose value is missing, blank, the NULL
 * placeholder or unparseable are left out. The maps are fields, so a second call adds into the
 * same map.
 */
package com.eltevel.cateservice.client;

import com.danga.MemCached.MemCachedClient;
import com.eltevel.utils.json.JsonTool;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class MemcachedGetter<E> {

	private static final Logger log = Logger.getLogger(MemcachedGetter.class);

	private Class<E> clazz;
	private MemCachedClient memcachedClient;
	private String keyPrefix;
	private Collection<Integer> ids;

	// id到单个对象的映射
	private Map<Integer, E> map;

	// id到对象列表的映射
	private Map<Integer, List<E>> mapWithList;

	public MemcachedGetter(Collection<Integer> ids, Class<E> clazz, MemCachedClient memcachedClient, String keyPrefix) {
		this.clazz = clazz;
		this.memcachedClient = memcachedClient;
		this.keyPrefix = keyPrefix;
		this.ids = ids;
		this.map = new HashMap<Integer, E>(ids.size());
		this.mapWithList = new HashMap<Integer, List<E>>(ids.size());
	}

	/**
	 * 从memcached中获取id到obj的映射,每次最多批量取100个
	 * 
	 * @return
	 */
	public Map<Integer, E> getMemcachedObjs() {
		List<Integer> idsTemp = new LinkedList<Integer>();
		int i = 0;
		for (Integer id : ids) {
			idsTemp.add(id);
			// The counter flushes the last, partial batch, so 250 ids are fetched as 100, 100 and
			// 50; an empty collection makes no call and returns the empty map.
			if (++i == ids.size() || idsTemp.size() == 100) {
				getMemcachedObjsImpl(idsTemp);
				// The batch has been fully read before clearing, so the same list is reused for
				// the next batch.
				idsTemp.clear();
			}
		}
		return map;
	}

	private void getMemcachedObjsImpl(Collection<Integer> ids) {
		String keys[] = new String[ids.size()];
		int i = 0;
		for (Integer id : ids) {
			keys[i++] = keyPrefix + id;
		}
		// Values are looked up below by rebuilding the same keyPrefix + id string for each id.
		Map<String, Object> mapMemcached = memcachedClient.getMulti(keys);
		for (Integer id : ids) {
			// Values must be String JSON; any other cached type fails the cast.
			String json = (String) mapMemcached.get(keyPrefix + id);
			// The NULL marker records a cached absence, so it is skipped; a missing key gives
			// null, which json2Obj turns into null.
			if (MemcachedPrefix.NULL.equals(json)) {
				continue;
			}
			E obj = json2Obj(json, clazz);
			if (obj != null) {
				map.put(id, obj);
			}
		}
	}

	/**
	 * Returns null for blank input or a parse failure, logging the raw JSON at info level, so one
	 * bad entry never aborts a batch.
	 */
	private static <T> T json2Obj(String json, Class<T> clazz) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			return JsonTool.readValue(json, clazz);
		} catch (Exception ex) {
			log.info("json2Obj json:" + json, ex);
			return null;
		}
	}

	/**
	 * 从memcached中获取id到对象列表的映射,每次最多批量取100个
	 * 
	 * @return
	 */
	public Map<Integer, List<E>> getMemcachedObjsWithList() {
		List<Integer> idsTemp = new LinkedList<Integer>();
		int i = 0;
		for (Integer id : ids) {
			idsTemp.add(id);
			// Same batching as getMemcachedObjs: full batches of 100, then the remainder.
			if (++i == ids.size() || idsTemp.size() == 100) {
				getMemcachedObjsWithListImpl(idsTemp);
				idsTemp.clear();
			}
		}
		return mapWithList;
	}

	private void getMemcachedObjsWithListImpl(Collection<Integer> ids) {
		String keys[] = new String[ids.size()];
		int i = 0;
		for (Integer id : ids) {
			keys[i++] = keyPrefix + id;
		}
		Map<String, Object> mapMemcached = memcachedClient.getMulti(keys);

		for (Integer id : ids) {
			String json = (String) mapMemcached.get(keyPrefix + id);
			if (MemcachedPrefix.NULL.equals(json)) {
				continue;
			}
			List<E> obj = json2ObjWithList(json, clazz);
			if (obj != null) {
				mapWithList.put(id, obj);
			}
		}
	}

	/**
	 * Like json2Obj, but decodes a JSON array into a list through readValue2List.
	 */
	private static <T> List<T> json2ObjWithList(String json, Class<T> clazz) {
		if (StringUtils.isBlank(json)) {
			return null;
		}
		try {
			return JsonTool.readValue2List(json, clazz);
		} catch (Exception ex) {
			log.info("json2Obj json:" + json, ex);
			return null;
		}
	}

}
