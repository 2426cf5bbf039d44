/*
 * Stand-in for the search interface's Criterion: one condition of a query, as its text.
 */
package com.eltevel.s3Interface.query.criterion;

public class Criterion {

	private final String text;

	Criterion(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
