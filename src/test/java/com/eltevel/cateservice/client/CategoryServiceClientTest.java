/*
 * Checks the category client against the shared test service. It covers the full list and map, a
 * category by id with a default category for unknown ids, and a value already in memcached being
 * used as is. One test uses its own server, which answers with a one-category list without writing
 * memcached, to show that the HTTP reply itself is parsed.
 */
package com.eltevel.cateservice.client;

import static org.junit.Assert.*;

import com.eltevel.cateservice.StubServiceTest;
import com.eltevel.cateservice.model.Category;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CategoryServiceClientTest extends StubServiceTest {

	private final CategoryServiceClient client = new CategoryServiceClient(SETTINGS);

	@Test
	public void allCategoriesAsListAndMap() {
		// the service stores the list in memcached, where the client reads it after asking
		client.getCategoryMemCacheClient().delete(CategoryMemcachedPrefix.categoryList());
		// The list of four comes back in the service's order, with 电影 first.
		List<Category> list = client.getAllCategoryList();
		assertEquals(4, list.size());
		assertEquals("电影", list.get(0).getName());
		Map<Integer, Category> map = client.getAllCategoryMap();
		assertEquals("娱乐", map.get(5).getName());
		// Category 99 is the default category given for unknown ids below.
		assertEquals("http://www.video-site.example/cate/99.html", map.get(99).getUrl());
	}

	@Test
	public void theServiceAnswerIsReadWhenMemcachedDoesNotHoldTheList() throws Exception {
		// a service that answers without storing the list in memcached
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// This server never writes memcached, so the client can only get the list by parsing this
		// reply.
		service.createContext("/cs/", exchange -> {
			byte[] answer = "{\"categoryList\":[{\"id\":7,\"name\":\"体育\"}]}".getBytes("GBK");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			// Closing the exchange also closes the response body written above.
			exchange.close();
		});
		service.start();
		try {
			File settings = File.createTempFile("cateservice", ".properties");
			settings.deleteOnExit();
			List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get(SETTINGS)));
			lines.add("cateservice.server=http://127.0.0.1:" + service.getAddress().getPort() + "/cs/");
			Files.write(settings.toPath(), lines, StandardCharsets.UTF_8);
			// The shared key is removed so the new client cannot find the list in memcached.
			client.getCategoryMemCacheClient().delete(CategoryMemcachedPrefix.categoryList());
			assertEquals("体育", new CategoryServiceClient(settings.getPath()).getAllCategoryList().get(0).getName());
		} finally {
			service.stop(0);
		}
	}

	@Test
	public void oneCategoryWithTheDefaultAsFallback() {
		assertEquals("动漫", client.getCategoryByCid(2).getName());
		assertEquals("电影", client.getCategoryNameByCid(1));
		assertEquals("http://www.video-site.example/cate/5.html", client.getCategoryUrlByCid(5));
		// an id the service does not know gives the default category
		assertEquals(99, client.getCategoryByCid(12345).getId());
		// Unknown ids such as 12345, -3 and 777 all give default category 99: its name 其他 and its
		// URL.
		assertEquals("其他", client.getCategoryNameByCid(-3));
		assertEquals("http://www.video-site.example/cate/99.html", client.getCategoryUrlByCid(777));
	}

	@Test
	public void memcachedIsReadBeforeTheService() {
		// The planted value has the same {"category":{...}} shape as the service's reply.
		client.getCategoryMemCacheClient().set(CategoryMemcachedPrefix.category(3),
				"{\"category\":{\"id\":3,\"name\":\"纪录片\",\"url\":\"u3\"}}");
		try {
			assertEquals("纪录片", client.getCategoryNameByCid(3));
		} finally {
			// Removed in finally so later tests read the service's own category 3 again.
			client.getCategoryMemCacheClient().delete(CategoryMemcachedPrefix.category(3));
		}
	}
}
