/*
 * Holds one question row together with the user's choice during a test. The database layer fills
 * it through the setters. copy gives an independent object, so userAnswer can change on one
 * without touching the other. Nothing checks ranges: answer and userAnswer hold whatever ints they
 * are given.
 */
package com.renvirio.database;

/**
 * One row of the question and trial question tables, plus the answer the user chose in a test
 * (0 while unanswered).
 */
public class QuestionTableItem {
	private int id;
	private String question;
	private int categoryID;
	private String selection1, selection2, selection3, selection4;
	private int answer;
	private int seenTimes;
	private String photoName;
	private int userAnswer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getSelection1() {
		return selection1;
	}

	public void setSelection1(String selection1) {
		this.selection1 = selection1;
	}

	public String getSelection2() {
		return selection2;
	}

	public void setSelection2(String selection2) {
		this.selection2 = selection2;
	}

	public String getSelection3() {
		return selection3;
	}

	public void setSelection3(String selection3) {
		this.selection3 = selection3;
	}

	public String getSelection4() {
		return selection4;
	}

	public void setSelection4(String selection4) {
		this.selection4 = selection4;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public int getSeenTimes() {
		return seenTimes;
	}

	public void setSeenTimes(int seenTimes) {
		this.seenTimes = seenTimes;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public int getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(int userAnswer) {
		this.userAnswer = userAnswer;
	}

	/**
	 * Copies every field one by one, userAnswer included. Strings are shared, which cannot matter
	 * since they are immutable, and ints are copied by value, so setting userAnswer or seenTimes
	 * on the copy leaves this item as it was. A field added to the class must be added here too,
	 * or the copy keeps its default.
	 */
	public QuestionTableItem copy() {
		QuestionTableItem item = new QuestionTableItem();
		item.id = id;
		item.question = question;
		item.categoryID = categoryID;
		item.selection1 = selection1;
		item.selection2 = selection2;
		item.selection3 = selection3;
		item.selection4 = selection4;
		item.answer = answer;
		item.seenTimes = seenTimes;
		item.photoName = photoName;
		item.userAnswer = userAnswer;
		return item;
	}
}
