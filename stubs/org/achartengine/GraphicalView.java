/*
 * STAND-IN: the view that shows a chart of the chart library stand-in.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.BarChart;

/**
 * Has no zoom, pan or touch handling, unlike AChartEngine's GraphicalView.
 */
public class GraphicalView extends View {
	private final BarChart chart;

	public GraphicalView(Context context, BarChart chart) {
		super(context);
		this.chart = chart;
	}

	public BarChart getChart() {
		return chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight());
	}
}
