/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 * Each intent opens ChartActivity, which shows the chart as text instead of drawing it.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	public static final String TITLE = "title";
	public static final String CHART = "chart";

	public static Intent getCombinedXYChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String[] types, String activityTitle) {
		return chartIntent(context, dataset, renderer, activityTitle);
	}

	public static Intent getLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String activityTitle) {
		return chartIntent(context, dataset, renderer, activityTitle);
	}

	public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type, String activityTitle) {
		return chartIntent(context, dataset, renderer, activityTitle);
	}

	private static Intent chartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String activityTitle) {
		Intent intent = new Intent(context, ChartActivity.class);
		intent.putExtra(TITLE, activityTitle);
		intent.putExtra(CHART, renderer.toString() + dataset);
		return intent;
	}
}
