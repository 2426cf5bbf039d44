/*
 * Stand-in for the cateservice server, which can't be had here. It reads a settings file (the
 * port and path of "cateservice.server", and the memcached pools), loads the data file
 * (stubs/cateservice-data.json by default) and serves the service's actions over the JDK's HTTP
 * server as <path><action>.html, GET or POST, answering in GBK. Like the service, it stores each
 * answer in memcached under the key the clients read before sending it, and at start it stores
 * each channel's category tree in the "cate" pool, as the category module does.
 *
 * Run: CateServiceStubServer <settings file> [<data file>]
 */
package com.eltevel.cateservice.stubserver;

import com.danga.MemCached.MemCachedClient;
import com.eltevel.category.service.support.CateSupportor;
import com.eltevel.cateservice.client.CategoryMemcachedPrefix;
import com.eltevel.cateservice.client.MemcachedPrefix;
import com.eltevel.cateservice.client.TagMemcachedPrefix;
import com.eltevel.utils.client.BaseClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CateServiceStubServer {

	private static final String ENCODING = "GBK";

	private final ObjectMapper mapper = new ObjectMapper();
	private final JsonNode data;
	private final BaseClient settings;
	private HttpServer server;

	public CateServiceStubServer(String settingsFile, String dataFile) throws IOException {
		this.settings = new BaseClient(settingsFile, "cateservice");
		this.data = mapper.readTree(new File(dataFile));
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: CateServiceStubServer <settings file> [<data file>]");
			System.exit(2);
		}
		CateServiceStubServer stub = new CateServiceStubServer(args[0],
				args.length > 1 ? args[1] : "stubs/cateservice-data.json");
		stub.start();
		System.out.println("cateservice stand-in serving " + stub.settings.getPropValue("server"));
	}

	public void start() throws IOException {
		for (JsonNode channel : data.get("channels")) {
			int id = channel.get("id").asInt();
			String key = channel.get("album").asBoolean() ? CateSupportor._getCategoriesByChannelIdCacheKey4Album(id)
					: CateSupportor._getCategoriesByChannelIdCacheKey4Item(id);
			memcached("cate").set(key, mapper.writeValueAsString(channel.get("categories")));
		}
		URL url = new URL(settings.getPropValue("server"));
		final String path = url.getPath();
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(path, exchange -> {
			try {
				String action = exchange.getRequestURI().getPath().substring(path.length()).replace(".html", "");
				String body = answer(action, params(exchange));
				byte[] bytes = body == null ? new byte[0] : body.getBytes(ENCODING);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=" + ENCODING);
				exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
		}
		for (String form : new String[] { query, body.toString(ENCODING) }) {
			if (form == null || form.isEmpty()) {
				continue;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), ENCODING),
							URLDecoder.decode(pair.substring(eq + 1), ENCODING));
				}
			}
		}
		return params;
	}

	/**
	 * The answer of an action, stored in memcached where the clients read it; null for an unknown
	 * action.
	 */
	private String answer(String action, Map<String, String> p) throws IOException {
		switch (action) {
		case "getAllCategoryIdName": {
			ObjectNode map = mapper.createObjectNode();
			for (JsonNode channel : data.get("channels")) {
				for (JsonNode group : channel.get("categories")) {
					map.put(group.get("id").asText(), group.get("name").asText());
					for (JsonNode sub : group.get("subList")) {
						map.put(sub.get("id").asText(), sub.get("name").asText());
					}
				}
			}
			return result("allCategoryIdNameMap", map);
		}
		case "updateItemCategoryByItemId":
			return updateItemCategories(p.get("iid"));
		case "updateItemCategoryByItemIds":
			return updateItemCategories(p.get("iids"));
		case "getCategoryList":
			return store("categoryservice", CategoryMemcachedPrefix.categoryList(), result("categoryList", data.get("categories")));
		case "getCategoryById":
			return store("categoryservice", CategoryMemcachedPrefix.category(num(p, "categoryId")),
					result("category", byId(data.get("categories"), num(p, "categoryId"))));
		case "getDefaultCategory":
			return store("categoryservice", CategoryMemcachedPrefix.categoryDefault(),
					result("category", byId(data.get("categories"), data.get("defaultCategoryId").asInt())));
		case "getVlsCategoryList":
			return store("tagservice", TagMemcachedPrefix.vlsCategoryList(), result("vlsCategoryList", data.get("vlsCategories")));
		case "getFirstTagList":
			return store("tagservice", TagMemcachedPrefix.firstTagList(), result("firstTagList", data.get("firstTags")));
		case "getChannelSquareTagList":
			return store("tagservice", TagMemcachedPrefix.channelSquareTagList(),
					result("channelSquareTagList", data.get("channelSquareTags")));
		case "getTagCategoryById":
			return store("tagservice", TagMemcachedPrefix.tagCategoryById(num(p, "tagCategoryId")),
					result("tagCategory", byId(data.get("tagCategories"), num(p, "tagCategoryId"))));
		case "getSecondTagById":
			return store("tagservice", TagMemcachedPrefix.secondTag(num(p, "secondTagId")),
					result("secondTag", byId(data.get("secondTags"), num(p, "secondTagId"))));
		case "getTagCategoryIdListByDevice": {
			ArrayNode ids = mapper.createArrayNode();
			Iterator<String> names = deviceTags(p, "deviceType", "tagCategories").fieldNames();
			while (names.hasNext()) {
				ids.add(Integer.parseInt(names.next()));
			}
			return store("tagservice", TagMemcachedPrefix.tagCategoryIdListByDevice(num(p, "deviceType"), num(p, "firstTagId"),
					num(p, "tagType")), result("idList", ids));
		}
		case "getSecondTagIdListByDevice":
			return store("tagservice", TagMemcachedPrefix.secondTagIdListByDevice(num(p, "deviceType"), num(p, "firstTagId"),
					num(p, "tagCategoryId"), num(p, "tagType")),
					result("idList", deviceTags(p, "deviceType", "tagCategories").path(p.get("tagCategoryId"))));
		case "getHotSecondTagIdListByDevice":
			return store("tagservice", TagMemcachedPrefix.hotSecondTagIdListByDevice(num(p, "deviceType"), num(p, "firstTagId"),
					num(p, "tagType")), result("idList", deviceTags(p, "deviceType", "hot")));
		case "getRecommendSecondTagIdListByDevice":
			return store("tagservice", TagMemcachedPrefix.recommendSecondTagIdListByDevice(num(p, "deviceType"),
					num(p, "firstTagId"), num(p, "tagType")), result("idList", deviceTags(p, "deviceType", "recommend")));
		case "getUgcSecondTagList": {
			ArrayNode tags = mapper.createArrayNode();
			for (JsonNode ids : deviceTags(p, "tagDeviceType", "tagCategories")) {
				for (JsonNode id : ids) {
					tags.add(byId(data.get("secondTags"), id.asInt()));
				}
			}
			return store("tagservice", TagMemcachedPrefix.getUgcSecondTagListByFirstTagId(num(p, "tagDeviceType"),
					num(p, "firstTagId"), num(p, "tagType")), mapper.writeValueAsString(tags));
		}
		default:
			return null;
		}
	}

	/**
	 * Stores each item's categories as a list of top categories with their children, or NULL for
	 * an item with none.
	 */
	private String updateItemCategories(String itemIds) throws IOException {
		ObjectNode stored = mapper.createObjectNode();
		for (String itemId : itemIds.split(",")) {
			ArrayNode list = mapper.createArrayNode();
			for (JsonNode category : data.path("items").path(itemId.trim())) {
				ObjectNode model = list.addObject().put("id", category.get("id").asInt());
				ArrayNode children = model.putArray("childCategories");
				for (JsonNode child : category.get("children")) {
					children.addObject().put("id", child.asInt());
				}
			}
			String json = list.size() == 0 ? MemcachedPrefix.NULL : mapper.writeValueAsString(list);
			store("cateservice", MemcachedPrefix.getItemCategoryByItemId(Integer.parseInt(itemId.trim())), json);
			stored.put(itemId.trim(), json);
		}
		return mapper.writeValueAsString(stored);
	}

	/**
	 * The field of the deviceTags entry of that device, first tag and tag type; missing when the
	 * data holds none.
	 */
	private JsonNode deviceTags(Map<String, String> p, String deviceParam, String field) {
		for (JsonNode entry : data.get("deviceTags")) {
			if (entry.get("deviceType").asInt() == num(p, deviceParam) && entry.get("firstTagId").asInt() == num(p, "firstTagId")
					&& entry.get("tagType").asInt() == num(p, "tagType")) {
				return entry.path(field);
			}
		}
		return mapper.missingNode();
	}

	private static JsonNode byId(JsonNode list, int id) {
		for (JsonNode node : list) {
			if (node.get("id").asInt() == id) {
				return node;
			}
		}
		return null;
	}

	private static int num(Map<String, String> p, String name) {
		return Integer.parseInt(p.get(name));
	}

	/**
	 * A Result with one field; a missing list becomes empty, a missing object null.
	 */
	private String result(String field, JsonNode value) throws IOException {
		ObjectNode result = mapper.createObjectNode();
		if (value == null || !value.isMissingNode()) {
			result.set(field, value);
		} else if (field.endsWith("List")) {
			result.putArray(field);
		}
		return mapper.writeValueAsString(result);
	}

	private String store(String pool, String key, String json) {
		memcached(pool).set(key, json);
		return json;
	}

	private MemCachedClient memcached(String pool) {
		return settings.getMemCacheClient(pool);
	}
}
