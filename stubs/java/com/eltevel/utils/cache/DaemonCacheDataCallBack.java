/*
 * Stand-in for the maker's DaemonCacheDataCallBack: loads the value of a key for DaemonCache.
 */
package com.eltevel.utils.cache;

public interface DaemonCacheDataCallBack<K, V> {

	V getDataByKey(K key);
}
