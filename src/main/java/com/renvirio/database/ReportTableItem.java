/*
 * Holds one saved score. The four-argument constructor fills everything but date, which stays null
 * until setDate is called. id can be set but is never read back through this class.
 */
package com.renvirio.database;

/**
 * One graded result: all questions and correct answers of a category (0 for the whole test).
 */
public class ReportTableItem {
	private int id;
	private int categoryId;
	private int allNum;
	private int correctNum;
	private String date;

	public ReportTableItem() {
	}

	/**
	 * The tests pass 0 as id when they insert a new report.
	 */
	public ReportTableItem(int id, int categoryId, int allNum, int correctNum) {
		this.id = id;
		this.categoryId = categoryId;
		this.allNum = allNum;
		this.correctNum = correctNum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public int getCorrectNum() {
		return correctNum;
	}

	public void setCorrectNum(int correctNum) {
		this.correctNum = correctNum;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
