/*
 * STAND-IN for the chart library's renderer of one series.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	/**
	 * Starts at 0 (transparent), not AChartEngine's blue.
	 */
	private int color;
	private boolean showLegendItem = true;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setShowLegendItem(boolean showLegendItem) {
		this.showLegendItem = showLegendItem;
	}
}
