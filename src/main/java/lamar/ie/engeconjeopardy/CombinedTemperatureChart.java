/*
 * Builds a Monte Carlo histogram as an achartengine bar chart from the bin data held by the shared
 * PlotData instance. The x axis spans the simulated range padded by one step on each side, and the
 * y axis shows percentages.
 */
package lamar.ie.engeconjeopardy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Adventure: Monte Carlo Simulation
 */
public class CombinedTemperatureChart extends AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  public String getName() {
    return "Monte Carlo Simulation";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  public String getDesc() {
    return "The average temperature in 2 Greek islands, water temperature and sun shine hours (combined chart)";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context the context
   * @return the built intent
   */
  public Intent execute(Context context) {

		PlotData curveData = PlotData.getSharedInstance();
		
		// Bring the singleton data to the string and double[] structures needed by ChartActivity
		String[] titles = curveData.getTitles();
		List<double[]> x = curveData.getX();
		List<double[]> values = curveData.getValues();
		
		// Start, end and step set the x range. Example: start 0, end 100 and step 10 make the axis
		// run from -10 to 110, leaving one empty step at each edge.
		double minval = curveData.getStartValue();
		double maxval = curveData.getEndValue();
		double step = curveData.getStepLength();

    int[] colors = new int[] { Color.BLUE};
    PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
    XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
    int length = renderer.getSeriesRendererCount();
    // One color gives a single series renderer, and its blue is replaced here by a near-opaque
    // argb color.
    for (int i = 0; i < length; i++) {
      XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
      r.setFillPoints(true);
      r.setColor(Color.argb(250, 0, 210, 250));
      r.setDisplayChartValues(true);
      r.setChartValuesTextSize(14);
    }
    
    // The y axis starts at 0..50 percent, while pan and zoom allow up to 100, so taller bars can
    // still be brought into view.
    setChartSettings(renderer, "Monte Carlo Simulation", "10 Bins (11 boundary values shown below)", "Percentage", minval - step, maxval + step, 0, 50, Color.LTGRAY,
        Color.LTGRAY);
    renderer.setXLabels(10);
    renderer.setYLabels(10);
    
    renderer.setShowGrid(true);
    renderer.setXLabelsAlign(Paint.Align.RIGHT);
    renderer.setYLabelsAlign(Paint.Align.RIGHT);
    renderer.setZoomButtonsVisible(true);
    renderer.setPanLimits(new double[] { minval - step, maxval + step, 0, 100 });
    renderer.setZoomLimits(new double[] { minval - step, maxval + step, 0, 100 });
    renderer.setBarSpacing(0.5f);
    
    XYMultipleSeriesDataset dataSet = buildDataset(titles, x, values);

    Intent intent = ChartFactory.getBarChartIntent(context, dataSet, renderer, 
                                                   BarChart.Type.DEFAULT, "Monte Carlo Simulation");
    return intent;
  }
}
