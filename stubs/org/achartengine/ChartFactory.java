/*
 * STAND-IN for the chart library's factory (a renderer, not served here): only the bar chart
 * view that the report page asks for.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// Skips AChartEngine's check that the dataset and renderer match in series count.
		return new GraphicalView(context, new BarChart(dataset, renderer, type));
	}
}
