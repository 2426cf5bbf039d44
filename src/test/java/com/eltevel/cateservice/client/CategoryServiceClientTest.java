package com.eltevel.cateservice.client;

import static org.junit.Assert.*;

import com.eltevel.cateservice.StubServiceTest;
import com.eltevel.cateservice.model.Category;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CategoryServiceClientTest extends StubServiceTest {

	private final CategoryServiceClient client = new CategoryServiceClient(SETTINGS);

	@Test
	public void allCategoriesAsListAndMap() {
		// the service stores the list in memcached, where the client reads it after asking
		client.getCategoryMemCacheClient().delete(CategoryMemcachedPrefix.categoryList());
		List<Category> list = client.getAllCategoryList();
		assertEquals(4, list.size());
		assertEquals("电影", list.get(0).getName());
		Map<Integer, Category> map = client.getAllCategoryMap();
		assertEquals("娱乐", map.get(5).getName());
		assertEquals("http://www.video-site.example/cate/99.html", map.get(99).getUrl());
	}

	@Test
	public void oneCategoryWithTheDefaultAsFallback() {
		assertEquals("动漫", client.getCategoryByCid(2).getName());
		assertEquals("电影", client.getCategoryNameByCid(1));
		assertEquals("http://www.video-site.example/cate/5.html", client.getCategoryUrlByCid(5));
		// an id the service does not know gives the default category
		assertEquals(99, client.getCategoryByCid(12345).getId());
		assertEquals("其他", client.getCategoryNameByCid(-3));
		assertEquals("http://www.video-site.example/cate/99.html", client.getCategoryUrlByCid(777));
	}

	@Test
	public void memcachedIsReadBeforeTheService() {
		client.getCategoryMemCacheClient().set(CategoryMemcachedPrefix.category(3),
				"{\"category\":{\"id\":3,\"name\":\"纪录片\",\"url\":\"u3\"}}");
		try {
			assertEquals("纪录片", client.getCategoryNameByCid(3));
		} finally {
			client.getCategoryMemCacheClient().delete(CategoryMemcachedPrefix.category(3));
		}
	}
}
