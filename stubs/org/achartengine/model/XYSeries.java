/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A titled list of (x, y) points. */
public class XYSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	/** The title, then each point as (x, y). */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(title).append(':');
		for (double[] p : points) {
			sb.append(" (").append(p[0]).append(", ").append(p[1]).append(')');
		}
		return sb.toString();
	}
}
