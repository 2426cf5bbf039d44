/*
 * Stand-in for the album module's Area: id and name.
 */
package com.eltevel.albumtop.model;

public class Area {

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
