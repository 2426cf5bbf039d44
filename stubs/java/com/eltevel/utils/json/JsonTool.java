/*
 * Stand-in for the maker's JsonTool: reads JSON with Jackson, unknown properties ignored.
 * Text that does not parse throws an IllegalArgumentException.
 */
package com.eltevel.utils.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

public class JsonTool {

	private static final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T readValue(String json, Class<T> clazz) {
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read json: " + json, e);
		}
	}

	public static <T> ArrayList<T> readValue2List(String json, Class<T> clazz) {
		try {
			return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(ArrayList.class, clazz));
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read json: " + json, e);
		}
	}
}
