/*
 * Builds the sensitivity-analysis chart as an achartengine intent. The curves come from the shared
 * PlotData instance and are turned into a renderer and dataset through the inherited helpers. A
 * single red diamond point marking the new result is then placed in front of those curves. Every
 * series is drawn as a cubic line inside one combined XY chart, with the axes fixed to -55..55
 * percent change and -1000..1000 present worth.
 */
package lamar.ie.engeconjeopardy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.CubicLineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYValueSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Adventure: Sensitivity Analysis
 */
public class AverageCubicTemperatureChart extends AbstractDemoChart {

	public String getName() {
		return "Sensitivity Analysis";
	}

	public String getDesc() {
		return "The average temperature in 4 Greek islands (cubic line chart)";
	}

	public Intent execute(Context context) {

		PlotData curveData = PlotData.getSharedInstance();
		// Convert back data;
		String[] titles = curveData.getTitles();
		List<double[]> x = curveData.getX();
		List<double[]> values = curveData.getValues();


        // Adding the New Result cursor
		String newStr = "New Result (" + String.valueOf(curveData.getNewResultValue()) + ")";
		XYValueSeries resultSeries = new XYValueSeries(newStr);
		// The series has exactly one point: x is the percentage change of the parameter and y is
		// the resulting present worth.
		resultSeries.add(curveData.getPercentChange(), curveData.getNewResultValue());
        XYSeriesRenderer resultRenderer = new XYSeriesRenderer();
        resultRenderer.setColor(Color.RED);
        resultRenderer.setPointStyle(PointStyle.DIAMOND);
        resultRenderer.setDisplayChartValues(true);
        resultRenderer.setChartValuesTextSize(14);

		int[] colors = new int[] { Color.BLUE, Color.GREEN, Color.CYAN, Color.YELLOW, Color.MAGENTA };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.DIAMOND, PointStyle.TRIANGLE, PointStyle.SQUARE, PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		// Only the renderers built from the five colors are adjusted here; the new-result renderer
		// is added later with its own settings and is not touched by this loop.
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			r.setFillPoints(true);
	        r.setDisplayChartValues(true);
	        r.setChartValuesTextSize(14);
		}
		setChartSettings(renderer, "Sensitivity Analysis", "Parameter Change (%)", "Present Worth", -55, 55, -1000, 1000,
				Color.LTGRAY, Color.LTGRAY);
		renderer.setXLabels(12);
		renderer.setYLabels(10);
		
		renderer.setShowGrid(true);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(true);
		// Pan and zoom limits, given as min x, max x, min y, max y, equal the starting axis
		// ranges, so the view cannot be moved outside -55..55 by -1000..1000.
		renderer.setPanLimits(new double[] { -55, 55, -1000, 1000 });
		renderer.setZoomLimits(new double[] { -55, 55, -1000, 1000 });

		XYMultipleSeriesDataset dataSet = buildDataset(titles, x, values);

        // Add the New Result trace
        dataSet.addSeries(0, resultSeries);
       	renderer.addSeriesRenderer(0, resultRenderer);

		// Six types: one for the new-result series and one for each of the five curves that the
		// colors and styles are set up for.
		String[] types = new String[] { CubicLineChart.TYPE, CubicLineChart.TYPE,
				                        CubicLineChart.TYPE, CubicLineChart.TYPE, CubicLineChart.TYPE, CubicLineChart.TYPE};

		return ChartFactory.getCombinedXYChartIntent(context, dataSet, renderer, types,
		    "Sensitivity Analysis with Input Parameters Change");
	}

}
