/*
 * Checks MemcachedGetter's batch read with a wrapping client that records how many keys each
 * getMulti call asks for. Reading 250 ids takes calls of 100, 100 and 50 keys. Only values that
 * parse as JSON objects come back, keyed by id. An empty id list makes no call.
 */
package com.eltevel.cateservice.client;

import static org.junit.Assert.*;

import com.danga.MemCached.MemCachedClient;
import com.eltevel.cateservice.StubServiceTest;
import com.eltevel.cateservice.model.CategoryIdName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MemcachedGetterTest extends StubServiceTest {

	private static final String PREFIX = "_MemcachedGetterTest_";

	@Test
	public void singleObjectsInBatchesOfAHundredWithoutNullPlaceholders() {
		final MemCachedClient memcached = new CateServiceClient(SETTINGS).getMemCacheClient();
		final List<Integer> batches = new ArrayList<Integer>();
		// This subclass records each batch size and then hands the call to the real client.
		MemCachedClient counting = new MemCachedClient("cateservice") {
			@Override
			public Map<String, Object> getMulti(String[] keys) {
				batches.add(keys.length);
				return memcached.getMulti(keys);
			}
		};
		memcached.set(PREFIX + 3, "{\"id\":3,\"name\":\"三\"}");
		memcached.set(PREFIX + 150, "{\"id\":150,\"name\":\"一百五\"}");
		memcached.set(PREFIX + 249, "{\"id\":249,\"name\":\"二百四十九\"}");
		// The NULL placeholder, the "not json" value and the deleted key 6 are all left out of the
		// result.
		memcached.set(PREFIX + 4, MemcachedPrefix.NULL);
		memcached.set(PREFIX + 5, "not json");
		memcached.delete(PREFIX + 6);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < 250; i++) {
			ids.add(i);
		}
		Map<Integer, CategoryIdName> map = new MemcachedGetter<CategoryIdName>(ids, CategoryIdName.class, counting, PREFIX)
				.getMemcachedObjs();
		assertEquals(Arrays.asList(100, 100, 50), batches);
		// Three entries remain: ids 3, 150 and 249.
		assertEquals(3, map.size());
		assertEquals("一百五", map.get(150).getName());
		assertEquals("二百四十九", map.get(249).getName());

		batches.clear();
		assertEquals(0, new MemcachedGetter<CategoryIdName>(new ArrayList<Integer>(), CategoryIdName.class, counting, PREFIX)
				.getMemcachedObjs().size());
		// No getMulti call was made for the empty list.
		assertEquals(0, batches.size());
	}
}
