/*
 * Holds the parameters and data series for one plot, reached through a single shared object that
 * getSharedInstance creates on first call and returns on every later call. Setters store values as
 * given, with no checks on ranges or on how the start, end and step relate.
 */
package lamar.ie.engeconjeopardy;

import java.util.ArrayList;
import java.util.List;

/**
 * the plot data class to handle plot data
 *
 *
 */
public class PlotData {
	private double percentChange;  /** the percentage change */
	private double newResultValue;  /** the new result value */
	private double startValue;  /** the start value */
	private double endValue;  /** the end value */
	private double stepLength;  /** the step length */
    private String[] titles;  /** the titles */
    private List<double[]> x = new ArrayList<double[]>();  /** the x double array */
    private List<double[]> values = new ArrayList<double[]>();  /** the values double array */

    public static PlotData instance;  /** the plot data public instance */
    public static PlotData getSharedInstance() {
        if( instance==null) {
            instance = new PlotData();
        }

        return instance;

    }
    public PlotData() {

    }

	public void setPercentChange(double percentChange) {
        this.percentChange = percentChange;
    }
	public void setNewResultValue(double val) {
	    newResultValue = val;
	}
	public void setStartValue(double startValue) {
        this.startValue = startValue;
    }
	public void setEndValue(double endValue) {
        this.endValue = endValue;
    }
	public void setStepLength(double stepLength) {
        this.stepLength = stepLength;
    }
	public double getPercentChange() {
        return percentChange;
    }
	public double getNewResultValue() {
        return newResultValue;
    }
	public double getStartValue() {
        return this.startValue;
    }
	public double getEndValue() {
        return this.endValue;
    }
	public double getStepLength() {
	    return this.stepLength;
	}

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
    /**
     * The list held so far is cleared before the reference is replaced, so a list passed in by an
     * earlier call is emptied. The new list is kept by reference, not copied.
     */
    public void setX(List<double[]> x) {
        this.x.clear();
        this.x = x;
    }
    /**
     * Same order as setX: the previously held list is emptied, then the caller's list becomes the
     * stored one, so later changes to it show through getValues.
     */
    public void setValues(List<double[]> values) {
        this.values.clear();
        this.values = values;
    }

    public String[] getTitles() {
        return this.titles;
    }
    /**
     * Returns the live stored list, so a caller that edits it changes the shared plot data.
     */
    public List<double[]> getX() {
        return this.x;
    }
    public List<double[]> getValues() {
        return this.values;
    }
}
