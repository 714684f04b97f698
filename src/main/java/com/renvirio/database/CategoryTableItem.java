/*
 * Plain holder of a category id and name; unset fields read as 0 and null.
 */
package com.renvirio.database;

/**
 * One row of the category table.
 */
public class CategoryTableItem {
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
