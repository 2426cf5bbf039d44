/*
 * Stand-in for the search interface's Criteria: the index to search and the criteria, in the order
 * they were added. toString gives the query as text: "app=<app> & <criterion> & ...".
 */
package com.eltevel.s3Interface.query;

import com.eltevel.s3Interface.mode.AppMode;
import com.eltevel.s3Interface.query.criterion.Criterion;

import java.util.ArrayList;
import java.util.List;

public class Criteria {

	private AppMode app;
	private final List<Criterion> criterions = new ArrayList<Criterion>();

	public void setApp(AppMode app) {
		this.app = app;
	}

	public Criteria add(Criterion criterion) {
		criterions.add(criterion);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("app=" + app);
		for (Criterion criterion : criterions) {
			text.append(" & ").append(criterion);
		}
		return text.toString();
	}
}
