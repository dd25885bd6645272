/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public void addSeries(int index, XYSeries s) {
		series.add(index, s);
	}

	/** One line per series, in order. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (XYSeries s : series) {
			sb.append(s).append('\n');
		}
		return sb.toString();
	}
}
