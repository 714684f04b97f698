/*
 * Shows a bar chart of each stored report's correct-answer percentage, with a spinner to filter by
 * category. onCreate sets up the title, the spinner and the footer, then draws the chart once with
 * setBarView(0). After that, each spinner selection redraws the chart, passing the selected
 * position as the category id. setBarView turns every report into one bar plus a date label, then
 * puts a newly built chart view in place of the old one. getBarDemoRenderer supplies the axis
 * ranges, panning limits and label sizes, which depend on the screen size. On the first visit, a
 * tutorial dialog that cannot be cancelled stays up until its button clears a stored flag.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvirio.database.CategoryTableItem;
import com.renvirio.database.MySQLiteHelper;
import com.renvirio.database.ReportTableItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ReportPageActivity extends Activity
{
	/**
	 * Footer text is assigned in onCreate before the first setBarView call, because setBarView
	 * writes the test count into it.
	 */
	private TextView footer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graph);

		TextView title1 = (TextView) findViewById(R.id.main_page_title);

		title1.setText(PersianReshape.reshape("\u062f\u0631\u0635\u062f \u067e\u0627\u0633\u062e \u0647\u0627\u06cc \u0635\u062d\u06cc\u062d"));
		Typeface fontkoodak = Typeface.createFromAsset(getAssets(), "fonts/BKoodkBd.ttf");
		title1.setTypeface(fontkoodak);
		title1.setTextSize(Constants.getDefaultFontSize(getApplicationContext()) + 4);

		TextView tv = (TextView) findViewById(R.id.textView1);
		final Spinner spinner = (Spinner) findViewById(R.id.report_page_spinner);
		// Tapping the label beside the spinner opens the spinner's list, so the label behaves as
		// part of the control.
		tv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				spinner.performClick();
			}
		});
		tv.setText(PersianReshape.reshape("\u062f\u0631 \u0628\u062e\u0634 :"));
		tv.setTypeface(Constants.getAppFontStyle(getApplicationContext()));

		footer = (TextView) findViewById(R.id.textView2);
		Constants.implementFontStyle(getApplicationContext(), 4, footer);

		MySQLiteHelper databaseHelper = new MySQLiteHelper(this);
		Vector<CategoryTableItem> list = databaseHelper.getAllCategories();
		// Spinner entries start with one extra reshaped entry at index 0, followed by category
		// names in the order getAllCategories returns them, so spinner position n shows the
		// (n-1)th category.
		ArrayList<String> lst = new ArrayList<String>();
		lst.add(PersianReshape.reshape("\u06a9\u0644\u06cc\u0647 \u0628\u062e\u0634 \u0647\u0627"));
		for (CategoryTableItem c : list)
		{
			lst.add(c.getName());
		}
		CustomAdapter adapter_state = new CustomAdapter(this, android.R.layout.simple_spinner_item, lst);
		adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter_state);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				Log.d("Item selection ", "" + position);

				// The spinner position itself, not a field read from the category, is handed on as
				// the category id.
				setBarView(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

		// Draws the initial chart for position 0 directly, so a chart is present as soon as the
		// page opens.
		setBarView(0);

		final SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		// The flag defaults to true when it is absent, so the dialog appears on every visit until
		// the button stores false.
		if(prefs.getBoolean(Constants.REPORT_PAGE_FIRST_TIME, true))
		{
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Back-press and outside-touch cancelling are both turned off, so the button is the
			// only way to close the dialog and it always records the flag.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			dialog.setContentView(R.layout.tutorial_popup);
			final TextView title = (TextView) dialog.findViewById(R.id.tutorial_popup_title);
			final TextView desc = (TextView) dialog.findViewById(R.id.tutorial_desc_popup);
			Button button = (Button) dialog.findViewById(R.id.tutorial_popup_btn);
			button.setText(PersianReshape.reshape("\u0627\u062f\u0627\u0645\u0647"));

			Constants.implementFontStyle(getApplicationContext(), 2, button);

			Constants.implementFontStyle(getApplicationContext(), 4, title, desc);

			title.setText(PersianReshape.reshape("\u06a9\u0627\u0631\u0646\u0627\u0645\u0647 \u06cc \u0622\u0632\u0645\u0648\u0646"));
			desc.setText(PersianReshape.reshape("\u062f\u0631 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0634\u0645\u0627 \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0646\u062a\u06cc\u062c\u0647 \u0639\u0645\u0644\u06a9\u0631\u062f \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u0642\u0627\u0644\u0628 \u0646\u0645\u0648\u062f\u0627\u0631 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0646\u06cc\u062f .\n\u062f\u0631 \u0642\u0633\u0645\u062a \u0628\u0627\u0644\u0627 \u0645\u06cc\u062a\u0648\u0627\u0646\u062f \u0628\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0641\u06cc\u0644\u062a\u0631 \u0639\u0645\u0644\u06a9\u0631\u062f \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u0628\u062e\u0634 \u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0646\u06cc\u062f. "));
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// commit writes the preference synchronously before the dialog closes.
					prefs.edit().putBoolean(Constants.REPORT_PAGE_FIRST_TIME, false).commit();
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Reads the reports for the given id, builds one bar per report, and shows the total count in
	 * the footer; it creates a new database helper and a new chart view on every call.
	 */
	private void setBarView(int categoryID)
	{
		MySQLiteHelper db = new MySQLiteHelper(this);
		Vector<ReportTableItem> res = db.getAllReportsByCategoryId(categoryID);
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// The report count is passed in so the renderer can limit horizontal panning to the number
		// of bars.
		XYMultipleSeriesRenderer renderer = getBarDemoRenderer(res.size());

		CategorySeries series = new CategorySeries("");
		Iterator<ReportTableItem> iterator = res.iterator();
		ReportTableItem tmp;
		int counter = 0;
		while (iterator.hasNext())
		{
			tmp = iterator.next();

			// A report with no questions is plotted as 0, which avoids dividing by zero.
			if(tmp.getAllNum() == 0)
			{
				series.add("a", 0);
			}
			else
			{
				// Integer arithmetic truncates the result: 7 correct out of 9 gives 700 / 9 = 77,
				// not 77.8.
				series.add("a", (tmp.getCorrectNum() * 100 / tmp.getAllNum()));
			}

			// The counter increases before the label is added, so date labels sit at x = 1..n;
			// after the loop the counter equals res.size().
			counter++;
			renderer.addXTextLabel(counter, "   " + tmp.getDate());
		}

		footer.setText(PersianReshape.reshape("\u062a\u0639\u062f\u0627\u062f \u0622\u0632\u0645\u0648\u0646 \u0647\u0627\u06cc \u0627\u0646\u062c\u0627\u0645 \u0634\u062f\u0647  :   " + counter));

		// Adds ten text labels from 10% to 100%, matching the fixed 0..100 y range set by the
		// renderer.
		for (int i = 10; i <= 100; i += 10)
			renderer.addYTextLabel(i, i + "%");

		dataset.addSeries(series.toXYSeries());

		View v = ChartFactory.getBarChartView(this, dataset, renderer, BarChart.Type.DEFAULT);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.graph);
		// Clearing the container first means a new selection replaces the previous chart instead
		// of stacking under it.
		layout.removeAllViews();
		layout.addView(v);
	}

	/**
	 * Builds the chart styling: white background, no grid or titles, a fixed 0..100 y axis, and a
	 * 0..10 visible x window; label text size, margins and padding are chosen by screen size
	 * class.
	 */
	public XYMultipleSeriesRenderer getBarDemoRenderer(int num)
	{
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setBackgroundColor(Color.rgb(255, 255, 255));
		renderer.setMarginsColor(Color.rgb(255, 255, 255));
		renderer.setBarSpacing(0.1);
		renderer.setExternalZoomEnabled(false);
		renderer.setGridColor(Color.rgb(50, 50, 50));
		renderer.setPanEnabled(true, false);
		// Panning is horizontal only and bounded to x 0..num and y 0..100, while the visible x
		// range is 0..10, so about ten bars show at once and the rest are reached by panning.
		renderer.setPanLimits(new double[] {0, num, 0, 100});
		renderer.setShowGridX(false);
		renderer.setShowGridY(false);
		renderer.setChartTitle("");
		renderer.setXTitle("");
		renderer.setYTitle("");
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(10);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(100);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsColor(0, Color.rgb(64, 64, 64));
		renderer.setXLabelsColor(Color.rgb(64, 64, 64));
		renderer.setXLabelsAngle(90);
		renderer.setAxesColor(Color.rgb(64, 64, 64));
		renderer.setYLabels(10);
		// Zero numeric x labels means only the date text labels added in setBarView appear under
		// the bars.
		renderer.setXLabels(0);

		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(Color.rgb(109, 168, 212));
		r.setShowLegendItem(false);

		// label sizes and margins depend on the screen size class
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			renderer.setLabelsTextSize(16);
			// Margins follow achartengine's order of top, left, bottom, right; small screens get
			// the tightest values.
			renderer.setMargins(new int[] {10, 30, 5, 25});
			renderer.setXLabelsPadding(10);
			renderer.setYLabelsPadding(20);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			renderer.setLabelsTextSize(20);

			// Any exception while reading the display width is swallowed, leaving the text size of
			// 20 set just above.
			try
			{
				Display display = this.getWindowManager().getDefaultDisplay();
				Point size = new Point();

				// getSize is missing on older platforms, where only the width is read through
				// getWidth; the height is not needed here.
				try
				{
					// Call the newer getSize() method
					display.getSize(size);
				}
				catch (java.lang.NoSuchMethodError e)
				{
					// Use the deprecated getWidth() method
					size.x = display.getWidth();
				}
				// Wider normal screens get 1 extra text size per full 100 px beyond 500: a width
				// of 1080 gives (1080 - 500) / 100 + 20 = 25, and 700 gives 22; widths of 600 or
				// less keep 20.
				if(size.x > 600)
				{
					renderer.setLabelsTextSize((size.x - 500) / 100 + 20);
				}
			}
			catch (Exception e)
			{
			}

			renderer.setMargins(new int[] {20, 60, 10, 50});
			renderer.setXLabelsPadding(10);
			renderer.setYLabelsPadding(20);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			renderer.setLabelsTextSize(25);
			renderer.setMargins(new int[] {40, 80, 20, 60});
			renderer.setXLabelsPadding(10);
			renderer.setYLabelsPadding(25);

			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			renderer.setLabelsTextSize(28);
			renderer.setMargins(new int[] {40, 80, 20, 60});
			renderer.setXLabelsPadding(10);
			renderer.setYLabelsPadding(30);
			break;
		// Any other size class gets the normal-screen values, without the width-based scaling.
		default:
			renderer.setLabelsTextSize(20);
			renderer.setMargins(new int[] {20, 60, 10, 50});
			renderer.setXLabelsPadding(10);
			renderer.setYLabelsPadding(20);
		}

		// ADD THEM TO THE MAIN RENDERER
		renderer.addSeriesRenderer(r);

		return renderer;
	}

	/**
	 * Spinner adapter that draws both the closed spinner and its dropdown rows with the same
	 * custom row layout, app font and enlarged text size.
	 */
	private class CustomAdapter extends ArrayAdapter<String>
	{

		private ArrayList<String> data;
		LayoutInflater inflater;
		private Activity activity;
		int size;
		Typeface font;

		public CustomAdapter(Activity activitySpinner, int textViewResourceId, ArrayList<String> objects)
		{
			super(activitySpinner, textViewResourceId, objects);
			activity = activitySpinner;
			data = objects;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Text size and typeface are looked up once here and reused for every row.
			size = Constants.getDefaultFontSize(activity) + 3;
			font = Constants.getAppFontStyle(getApplicationContext());

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			return getCustomView(position, convertView, parent);

		}

		/**
		 * Inflates a new row on every call, without reusing convertView, then reshapes the entry
		 * text and applies the stored font and size.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent)
		{

			View row = inflater.inflate(R.layout.spinner_row, parent, false);
			TextView label = (TextView) row.findViewById(R.id.textView1);
			label.setText(PersianReshape.reshape(data.get(position)));
			label.setTypeface(font);
			label.setTextSize(size);

			return row;
		}
	}
}
