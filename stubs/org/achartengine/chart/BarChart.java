/*
 * STAND-IN for the chart library's bar chart: one plain bar per point of each series, scaled to
 * the renderer's axis ranges, in the series colour, with the x text labels below.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public class BarChart {
	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	/**
	 * Draws no grid, y labels, titles or legend, though the renderer stores them; AChartEngine
	 * draws these.
	 */
	public void draw(Canvas canvas, int width, int height) {
		int[] m = renderer.getMargins(); // top, left, bottom, right
		float left = m[1], right = width - m[3], top = m[0], bottom = height - m[2];
		double xMin = renderer.getXAxisMin(), xMax = renderer.getXAxisMax();
		double yMin = renderer.getYAxisMin(), yMax = renderer.getYAxisMax();
		float xScale = (float) ((right - left) / (xMax - xMin));
		float yScale = (float) ((bottom - top) / (yMax - yMin));
		Paint paint = new Paint();
		canvas.drawColor(renderer.getBackgroundColor());
		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		float half = (float) (xScale * (1 - renderer.getBarSpacing()) / 2);
		// Every series puts its bar at the same x, so several series overlap; AChartEngine's
		// default type sets them side by side.
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			paint.setColor(renderer.getSeriesRendererAt(s).getColor());
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = left + (float) ((series.getX(i) - xMin) * xScale);
				float y = bottom - (float) ((series.getY(i) - yMin) * yScale);
				canvas.drawRect(x - half, y, x + half, bottom, paint);
			}
		}
		paint.setColor(renderer.getXLabelsColor());
		paint.setTextSize(renderer.getLabelsTextSize());
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			float x = left + (float) ((label.getKey() - xMin) * xScale);
			canvas.save();
			canvas.rotate(-renderer.getXLabelsAngle(), x, bottom);
			canvas.drawText(label.getValue(), x, bottom + paint.getTextSize() / 3, paint);
			canvas.restore();
		}
	}
}
