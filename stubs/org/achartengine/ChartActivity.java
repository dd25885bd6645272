/*
 * Stand-in for the AChartEngine library (org.achartengine), which no package registry serves here:
 * only the members this app calls.
 * The chart screen: its title and the chart's text, with no drawing.
 */
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class ChartActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(ChartFactory.TITLE));
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(ChartFactory.CHART));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
