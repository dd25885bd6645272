/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 */
package org.achartengine.model;

/** A series whose points carry a value shown beside them. */
public class XYValueSeries extends XYSeries {
	public XYValueSeries(String title) {
		super(title);
	}
}
