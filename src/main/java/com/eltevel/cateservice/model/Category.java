/*
 * Category id and name plus the page URL the service gives for it.
 */
package com.eltevel.cateservice.model;

/**
 * 类别
 */
public class Category extends CategoryIdName {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
