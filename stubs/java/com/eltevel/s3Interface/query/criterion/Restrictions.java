/*
 * Stand-in for the search interface's Restrictions: builds the conditions of a query.
 */
package com.eltevel.s3Interface.query.criterion;

public class Restrictions {

	public static Criterion eq(String field, String value) {
		return new Criterion(field + "=" + value);
	}

	public static Criterion or(Criterion left, Criterion right) {
		return new Criterion("(" + left + " | " + right + ")");
	}

	/**
	 * The field equal to any of the values.
	 */
	public static Criterion or(String field, String[] values) {
		return new Criterion(field + " in (" + String.join(",", values) + ")");
	}

	/**
	 * Full-text search of the words.
	 */
	public static Criterion ftr(String words) {
		return new Criterion("ftr(" + words + ")");
	}

	public static Criterion between(String field, String low, String high) {
		return new Criterion(low + "<=" + field + "<=" + high);
	}

	public static Criterion lt(String field, String value) {
		return new Criterion(field + "<" + value);
	}
}
