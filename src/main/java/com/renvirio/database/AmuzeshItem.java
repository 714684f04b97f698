/*
 * Plain holder for one lesson row, filled through its setters and read back by its getters; it
 * checks nothing, so an unset field stays 0 or null.
 */
package com.renvirio.database;

/**
 * One lesson: its row index, name and the sign image under imgs/new/.
 */
public class AmuzeshItem {
	private int index;
	private String name;
	private String imageLocation;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageLocation() {
		return imageLocation;
	}

	public void setImageLocation(String imageLocation) {
		this.imageLocation = imageLocation;
	}
}
