/*
 * STAND-IN for the chart library's renderer of a whole chart. It keeps the settings; the bar
 * chart stand-in draws with the axis ranges, margins, colours, bar spacing and x text labels.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
	/**
	 * All start at 0 (transparent), where AChartEngine starts with visible colours.
	 */
	private int backgroundColor, marginsColor, gridColor, xLabelsColor, axesColor;
	private int[] yLabelsColors = new int[1];
	private double barSpacing;
	/**
	 * Stored only: the bar chart here reads none of these, nor the titles, grid or y-label
	 * settings.
	 */
	private boolean externalZoomEnabled, panXEnabled, panYEnabled, showGridX, showGridY;
	private double[] panLimits;
	private String chartTitle, xTitle, yTitle;
	/**
	 * Start at 0 and are drawn as set, so unset ranges give a zero span; AChartEngine fits unset
	 * ranges to the data.
	 */
	private double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
	private Paint.Align yLabelsAlign;
	/**
	 * The text size starts at 0, not AChartEngine's 10.
	 */
	private float xLabelsAngle, labelsTextSize, xLabelsPadding, yLabelsPadding;
	private int yLabels, xLabels;
	private int[] margins = { 20, 30, 10, 20 };

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void addYTextLabel(double y, String text) {
		yTextLabels.put(y, text);
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public double getBarSpacing() {
		return barSpacing;
	}

	public void setExternalZoomEnabled(boolean enabled) {
		externalZoomEnabled = enabled;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		panXEnabled = enabledX;
		panYEnabled = enabledY;
	}

	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	public void setShowGridX(boolean showGrid) {
		showGridX = showGrid;
	}

	public void setShowGridY(boolean showGrid) {
		showGridY = showGrid;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setYLabelsColor(int scale, int color) {
		yLabelsColors[scale] = color;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void setXLabelsAngle(float angle) {
		xLabelsAngle = angle;
	}

	public float getXLabelsAngle() {
		return xLabelsAngle;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setYLabels(int labels) {
		yLabels = labels;
	}

	public void setXLabels(int labels) {
		xLabels = labels;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	/** top, left, bottom, right */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	public void setXLabelsPadding(float padding) {
		xLabelsPadding = padding;
	}

	public void setYLabelsPadding(float padding) {
		yLabelsPadding = padding;
	}
}
