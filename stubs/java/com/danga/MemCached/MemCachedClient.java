/*
 * Stand-in for the memcached client the library was written against (com.danga.MemCached).
 * It hands every call (get, getMulti, delete, set) on to Memcached-Java-Client, which speaks
 * to a real memcached server through the pool of the same name (see BaseClient).
 */
package com.danga.MemCached;

public class MemCachedClient extends com.whalin.MemCached.MemCachedClient {

	public MemCachedClient(String poolName) {
		super(poolName);
	}
}
