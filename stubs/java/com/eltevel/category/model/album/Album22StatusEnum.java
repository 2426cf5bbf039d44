/*
 * Stand-in for the category module's Album22StatusEnum: the status of channel 22's albums.
 */
package com.eltevel.category.model.album;

public enum Album22StatusEnum {
	有正片(1),
	土豆将映(2);

	private final Integer id;

	Album22StatusEnum(int id) {
		this.id = id;
	}

	public Album22StatusEnum getValue() {
		return this;
	}

	public Integer getId() {
		return id;
	}
}
