/*
 * Channel-square tag from the tag service: a serializable id and name with plain accessors,
 * extending no other model type.
 */
package com.eltevel.cateservice.model;

import java.io.Serializable;

/**
 * 频道广场标签
 */
public class ChannelSquareTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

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
}
