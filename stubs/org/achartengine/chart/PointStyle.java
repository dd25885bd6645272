/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE, DIAMOND, TRIANGLE, SQUARE
}
