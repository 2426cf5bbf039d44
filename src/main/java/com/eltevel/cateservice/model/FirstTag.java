/*
 * First-level tag: id, name, an album flag and ext, a JSON string of extra values. getExt hands
 * that string to the inherited ext readers; ModelTest shows that a null or blank ext reads as
 * null.
 */
package com.eltevel.cateservice.model;

import java.io.Serializable;

/**
 * 一级标签，ext为扩展属性的json串
 */
public class FirstTag extends BaseTag implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * An int, so it reads as 0 when the reply leaves it out.
	 */
	private int albumFlag;
	private String ext;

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
	public int getAlbumFlag() {
		return albumFlag;
	}
	public void setAlbumFlag(int albumFlag) {
		this.albumFlag = albumFlag;
	}
	@Override
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
}
