/*
 * Base for tags whose subclass supplies an ext JSON object string. The helpers parse it again on
 * every call and read one key as a string, a string array, an integer array or an int.
 */
package com.eltevel.cateservice.model;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public abstract class BaseTag {
	
	public abstract String getExt();
	
	/**
	 * Returns null when ext is blank or the key is absent; other values go through String.valueOf,
	 * so 5 becomes "5".
	 */
	public String getExtValStr(String key){
		if(StringUtils.isBlank(getExt())){
			return null;
		}
		
		JSONObject extObj = (JSONObject) JSONValue.parse(getExt());
		Object extStr = extObj.get(key);
		if(extStr == null){
			return null;
		}
		return String.valueOf(extStr);
	}
	
	public String[] getExtValStrArr(String key){
		if(StringUtils.isBlank(getExt())){
			return null;
		}
		
		JSONObject extObj = (JSONObject) JSONValue.parse(getExt());
		// A missing key or an empty array yields null, not an empty array.
		JSONArray strJa = (JSONArray) extObj.get(key);
		
		if(CollectionUtils.isEmpty(strJa)){
			return null;
		}
		
		String[] strArr = new String[strJa.size()];
		for(int i=0;i<strJa.size();i++){
			strArr[i] = String.valueOf(strJa.get(i));
		}
		
		return strArr;
	}
	
	public Integer[] getExtValIntArr(String key){
		if(StringUtils.isBlank(getExt())){
			return null;
		}
		
		JSONObject extObj = (JSONObject) JSONValue.parse(getExt());
		JSONArray intJa = (JSONArray) extObj.get(key);

		if(CollectionUtils.isEmpty(intJa)){
			return null;
		}
		
		Integer[] intArr = new Integer[intJa.size()];
		for(int i=0;i<intJa.size();i++){
			// Elements that don't parse stay 0 after the stack trace prints, keeping the length:
			// [3,"x"] gives [3, 0].
			Integer intId = 0;
			try {
				intId = Integer.valueOf(String.valueOf(intJa.get(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			intArr[i] = intId;
		}
		
		return intArr;
	}
	
	
	public int getExtValInt(String key){
		String value = getExtValStr(key);
		// A missing key or a non-numeric value gives 0, because parseInt(null) also throws
		// NumberFormatException.
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		return result;
	}
	
}
