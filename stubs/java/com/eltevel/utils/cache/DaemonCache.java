/*
 * Stand-in for the maker's DaemonCache: a local cache that loads a missing or expired key through
 * the callback, holds each value for cacheSeconds and at most localCacheSize entries (the least
 * recently used goes first), and holds no null.
 */
package com.eltevel.utils.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class DaemonCache<K, V> {

	private final long cacheMillis;
	private final DaemonCacheDataCallBack<K, V> callBack;
	private int localCacheSize = Integer.MAX_VALUE;

	private final Map<K, Object[]> entries = new LinkedHashMap<K, Object[]>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<K, Object[]> eldest) {
			return size() > localCacheSize;
		}
	};

	/**
	 * The two middle arguments (the maker's refresh settings) are not used by this stand-in.
	 */
	public DaemonCache(int cacheSeconds, int refreshSeconds, int refreshThreads, DaemonCacheDataCallBack<K, V> callBack) {
		this.cacheMillis = cacheSeconds * 1000L;
		this.callBack = callBack;
	}

	public void setLocalCacheSize(int localCacheSize) {
		this.localCacheSize = localCacheSize;
	}

	@SuppressWarnings("unchecked")
	public synchronized V get(K key) {
		Object[] entry = entries.get(key);
		if (entry != null && System.currentTimeMillis() < (Long) entry[1]) {
			return (V) entry[0];
		}
		V value = callBack.getDataByKey(key);
		if (value == null) {
			entries.remove(key);
		} else {
			entries.put(key, new Object[] { value, System.currentTimeMillis() + cacheMillis });
		}
		return value;
	}
}
