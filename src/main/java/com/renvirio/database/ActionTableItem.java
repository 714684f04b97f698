/*
 * Plain holder for one action row: setters fill it, only the date reads back, and actionCode and
 * seen stay package-visible fields.
 */
package com.renvirio.database;

/**
 * One recorded action (1 app start, 2 test start or end) and whether it was sent.
 */
public class ActionTableItem {
	String date;
	int actionCode;
	int seen;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public void setSeen(int seen) {
		this.seen = seen;
	}
}
