/*
 * Second-level tag: id, name and matchTags, one string of comma-separated match values such as
 * "热血,战斗" for tag 101.
 */
package com.eltevel.cateservice.model;

import java.io.Serializable;

/**
 * 二级标签，matchTags为逗号分隔的匹配值
 */
public class SecondTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * Kept as one raw string; nothing in this type splits it.
	 */
	private String matchTags;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMatchTags() {
		return matchTags;
	}
	public void setMatchTags(String matchTags) {
		this.matchTags = matchTags;
	}
}
