/*
 * Contract for a chart entry that supplies a name, a description and an Intent that launches it
 * from a given Context; NAME and DESC are fixed key strings.
 */
package lamar.ie.engeconjeopardy;

import android.content.Context;
import android.content.Intent;

public interface IDemoChart {
	public static final String NAME = "name";
	public static final String DESC = "desc";

	public Intent execute(Context context);

	public String getName();

	public String getDesc();
} // public interface IDemoChart
