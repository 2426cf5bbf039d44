/*
 * Stand-in for the maker's BaseClient: reads a settings (.properties) file from a path or URL and
 * hands out the service's settings, the calling app's name and the memcached pools named in it.
 *
 * Settings: app=<calling app>, <service>.<key>=<value> (e.g. cateservice.server=http://host:port/path/),
 * memcached.<pool>.servers=<host:port>[,<host:port>...]
 */
package com.eltevel.utils.client;

import com.danga.MemCached.MemCachedClient;
import com.whalin.MemCached.SockIOPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BaseClient {

	private static final Map<String, MemCachedClient> memCachedClients = new HashMap<String, MemCachedClient>();

	private final Properties props = new Properties();
	private final String serviceName;

	public BaseClient(String propertiesUrl, String serviceName) {
		this.serviceName = serviceName;
		try (InputStream in = propertiesUrl.contains(":/") ? new URL(propertiesUrl).openStream()
				: new FileInputStream(propertiesUrl)) {
			props.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read settings " + propertiesUrl, e);
		}
	}

	public String getPropValue(String key) {
		return props.getProperty(serviceName + "." + key);
	}

	public String getApp() {
		return props.getProperty("app");
	}

	public MemCachedClient getMemCacheClient(String name) {
		synchronized (memCachedClients) {
			MemCachedClient client = memCachedClients.get(name);
			if (client == null) {
				String servers = props.getProperty("memcached." + name + ".servers");
				if (servers == null) {
					throw new IllegalStateException("no memcached servers set for pool " + name);
				}
				SockIOPool pool = SockIOPool.getInstance(name);
				pool.setServers(servers.trim().split("\\s*,\\s*"));
				pool.initialize();
				client = new MemCachedClient(name);
				memCachedClients.put(name, client);
			}
			return client;
		}
	}
}
