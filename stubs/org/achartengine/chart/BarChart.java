/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 */
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT
	}
}
