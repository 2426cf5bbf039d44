/*
 * Stand-in for the category module's ItemPeriodEnum: the periods of an item list, 本周 (2) the default.
 */
package com.eltevel.category.model.item;

public enum ItemPeriodEnum {
	今日(1),
	本周(2),
	本月(3),
	全部(4);

	private final Integer id;

	ItemPeriodEnum(int id) {
		this.id = id;
	}

	public ItemPeriodEnum getValue() {
		return this;
	}

	public Integer getId() {
		return id;
	}
}
