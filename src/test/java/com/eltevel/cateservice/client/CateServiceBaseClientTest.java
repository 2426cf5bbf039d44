/*
 * Starts a local JDK HTTP server that records each request's method, URI and GBK-decoded body, and
 * always answers with the same vls-category reply. A temporary settings file points the clients at
 * that server. One test checks that a GET and a POST both carry the app name, a client marker and
 * a version. The other checks that a blank app name makes both calls throw before anything is
 * sent. Each test gets a new server and an empty request list.
 */
package com.eltevel.cateservice.client;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What every request carries, against a service that records the requests it gets.
 */
public class CateServiceBaseClientTest {

	private final List<String> requests = new ArrayList<String>();
	private HttpServer service;
	private File settings;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the system pick a free port, which writeSettings reads back into the server
		// setting.
		service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.createContext("/cs/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				// Reads until -1, so a GET gives an empty body and its record ends in a space, as
				// the expected GET string shows.
				for (int b; (b = in.read()) >= 0;) {
					body.write(b);
				}
			}
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("GBK"));
			// Encoded in GBK, the same charset the recorded bodies are decoded with.
			byte[] answer = "{\"vlsCategoryList\":[{\"id\":1,\"name\":\"新闻\"}]}".getBytes("GBK");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		service.start();
		settings = writeSettings("caller-app");
	}

	private File writeSettings(String app) throws Exception {
		File file = File.createTempFile("cateservice", ".properties");
		file.deleteOnExit();
		// Copies the shared test settings and appends the app and server lines, so only those two
		// settings differ.
		List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get("src/test/resources/cateservice-test.properties")));
		lines.add("app=" + app);
		lines.add("cateservice.server=http://127.0.0.1:" + service.getAddress().getPort() + "/cs/");
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		return file;
	}

	@After
	public void stopService() {
		service.stop(0);
	}

	@Test
	public void settingsAppAndVersionTravelWithEveryRequest() {
		TagServiceClient tags = new TagServiceClient(settings.getPath());
		// Removing the cached list makes the client ask the service, so the GET is recorded.
		tags.getTagMemCacheClient().delete(TagMemcachedPrefix.vlsCategoryList());
		assertEquals("新闻", tags.getVlsCategoryListFromLocalCache().get(0).getName());
		new CateServiceClient(settings.getPath()).updateItemCategoryByItemId(42);

		// Exactly two requests: the GET for the list and the POST for the update.
		assertEquals(2, requests.size());
		assertEquals("GET /cs/getVlsCategoryList.html?javaClient=true&app=caller-app&ver=2013-01-17_001 ", requests.get(0));
		String post = requests.get(1);
		assertTrue(post, post.startsWith("POST /cs/updateItemCategoryByItemId.html "));
		// Each field is checked with contains, so the order of fields in the POST body does not
		// matter.
		for (String field : new String[] { "iid=42", "app=caller-app", "javaClient=true", "ver=2013-01-17_001" }) {
			assertTrue(post, post.contains(field));
		}
	}

	@Test
	public void aBlankAppNameIsRefusedBeforeAnyRequest() throws Exception {
		String blank = writeSettings(" ").getPath();
		TagServiceClient tags = new TagServiceClient(blank);
		// The key is removed so the call has to reach the request step, where the blank app is
		// refused.
		tags.getTagMemCacheClient().delete(TagMemcachedPrefix.firstTagList());
		try {
			tags.getFirstTagListFromLocalCache();
			fail("GET with a blank app");
		} catch (IllegalArgumentException expected) {
		}
		try {
			new CateServiceClient(blank).updateItemCategoryByItemId(42);
			fail("POST with a blank app");
		} catch (IllegalArgumentException expected) {
		}
		// No request was recorded, so both refusals happened before sending.
		assertEquals(0, requests.size());
	}
}
