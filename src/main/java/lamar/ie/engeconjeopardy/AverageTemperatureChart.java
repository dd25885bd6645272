/*
 * Builds a supply and demand line chart from the curves held by the shared PlotData instance. Each
 * series renderer gets filled points and value labels, the axes start at 0..200 quantity and
 * -200..400 price, and an achartengine line-chart intent is returned.
 */
package lamar.ie.engeconjeopardy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Adventure: Average temperature. 
 */
public class AverageTemperatureChart extends AbstractDemoChart {

	public String getName() {
		return "Average temperature";
	}

	public String getDesc() {
		return "Supply Demand Equilibrium";
	}

	public Intent execute(Context context) {

		PlotData curveData = PlotData.getSharedInstance();
		// Convert back data;
		String[] titles = curveData.getTitles();
		List<double[]> x = curveData.getX();
		List<double[]> values = curveData.getValues();

		int[] colors = new int[] { Color.BLUE, Color.GREEN };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.DIAMOND };
		// Two colors and two styles give two series renderers, one for each curve expected from
		// the shared data.
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			r.setFillPoints(true);
	        r.setDisplayChartValues(true);
	        r.setChartValuesTextSize(14);
		}
		setChartSettings(renderer, "Supply Demand Equilibrium", "Quantity (units)", "Price ($)", 0, 200, -200, 400,
				Color.LTGRAY, Color.LTGRAY);
		renderer.setXLabels(12);
		renderer.setYLabels(10);
		
		renderer.setShowGrid(true);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(true);
		// Pan and zoom limits are wider than the starting view, so the user can move out to
		// -30..500 by -1000..1000 but no further; the order is min x, max x, min y, max y.
		renderer.setPanLimits(new double[] { -30, 500, -1000, 1000 });
		renderer.setZoomLimits(new double[] { -30, 500, -1000, 1000 });

		XYMultipleSeriesDataset dataSet = buildDataset(titles, x, values);
		Intent intent = ChartFactory.getLineChartIntent(context, dataSet, renderer, "Supply Demand Equilibrium");
		return intent;
	}

}
