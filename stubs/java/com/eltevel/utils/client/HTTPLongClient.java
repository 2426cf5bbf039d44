/*
 * Stand-in for the maker's HTTPLongClient: GET or POST (form fields) over HttpURLConnection,
 * the body read in the given encoding, soTimeout as the read timeout. A failed request is
 * logged and gives null.
 */
package com.eltevel.utils.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.log4j.Logger;

public class HTTPLongClient {
	private static final Logger log = Logger.getLogger(HTTPLongClient.class);

	private final int soTimeout;

	private HTTPLongClient(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	public static HTTPLongClient newInstance(int soTimeout) {
		return new HTTPLongClient(soTimeout);
	}

	public String geturlcontent(String url, boolean isGet, String encoding) {
		return request(url, null, encoding);
	}

	public String geturlcontent(String url, boolean isGet, Map<String, Object> params, String encoding) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), encoding));
			}
			return request(url, form.toString().getBytes(encoding), encoding);
		} catch (IOException e) {
			log.error("request failed: " + url, e);
			return null;
		}
	}

	private String request(String url, byte[] form, String encoding) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(soTimeout);
			conn.setReadTimeout(soTimeout);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form);
				}
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
				return body.toString(encoding);
			}
		} catch (IOException e) {
			log.error("request failed: " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
