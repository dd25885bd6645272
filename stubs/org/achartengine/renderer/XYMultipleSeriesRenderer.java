/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 * It keeps the titles and the axes' ranges, which the chart screen shows; nothing is drawn, so the
 * other settings keep nothing.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private String chartTitle = "", xTitle = "", yTitle = "";
	private double xMin, xMax, yMin, yMax;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		renderers.add(r);
	}

	public void addSeriesRenderer(int index, XYSeriesRenderer r) {
		renderers.add(index, r);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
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
		xMin = min;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setAxesColor(int color) {
	}

	public void setLabelsColor(int color) {
	}

	public void setXLabels(int count) {
	}

	public void setYLabels(int count) {
	}

	public void setShowGrid(boolean show) {
	}

	public void setXLabelsAlign(Paint.Align align) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setPanLimits(double[] limits) {
	}

	public void setZoomLimits(double[] limits) {
	}

	public void setBarSpacing(double spacing) {
	}

	/** The chart title, then each axis with its title and range. */
	@Override
	public String toString() {
		return chartTitle + "\nx: " + xTitle + " [" + xMin + ", " + xMax + "]\ny: " + yTitle + " ["
				+ yMin + ", " + yMax + "]\n";
	}
}
