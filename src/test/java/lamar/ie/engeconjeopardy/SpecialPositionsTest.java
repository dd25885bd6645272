/*
 * Opens round 3 through the training screen before each test, then works through four detail
 * positions (56 to 59) against answers the test computes on its own from the problem text. Each
 * test reads its figures from the shown problem HTML and works out the expected answer
 * independently. It then types that answer in and expects "Correct answer". Where a position asks
 * several questions, the cycle button steps to the next one, and the questions must come in a
 * fixed order. Three of the tests end by opening the chart screen and checking its title and
 * plotted text.
 */
package lamar.ie.engeconjeopardy;

import static lamar.ie.engeconjeopardy.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.achartengine.ChartActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Positions 56-59 of round 3, as its training round opens them. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPositionsTest {

	/**
	 * Set freshly in openRound3; the sensitivity test also edits its detail list before opening a
	 * position.
	 */
	private MainActivity main;
	private GameActivity round3;

	@Before
	public void openRound3() {
		main = main();
		NewGameActivity training = open(main, R.id.imageButtonTraining, NewGameActivity.class);
		round3 = open(training, R.id.imageButtonRound3, GameActivity.class);
	}

	/**
	 * Maps a detail position to the board index that tap receives, e.g. 56 becomes 15 + 56 - 40 =
	 * 31, and 59 becomes 34.
	 */
	private PracDetailActivity position(int pos) {
		return problem(tap(round3, 15 + pos - 40), PracDetailActivity.class);
	}

	/**
	 * Types the value with three decimals and a dot separator in any default locale. The value is
	 * the assertion message, so a failure shows which answer was refused.
	 */
	private static void accepts(PracDetailActivity prac, double right) {
		((EditText) prac.findViewById(R.id.editTextPIAnswer)).setText(String.format(Locale.US, "%.3f", right));
		prac.findViewById(R.id.btnAnswer).performClick();
		assertEquals(String.valueOf(right), "Correct answer", text(prac, R.id.textViewPIMessage));
	}

	/**
	 * Collects capture group 1 of every match as a number, with thousands commas dropped so
	 * "1,250" gives 1250.0; the regex must have that group, and no match gives an empty list.
	 */
	private static List<Double> numbers(String regex, String text) {
		List<Double> found = new ArrayList<Double>();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			found.add(Double.parseDouble(m.group(1).replace(",", "")));
		}
		return found;
	}

	/** What the chart screen that the chart button opens shows: its title and its text. */
	private static String chart(PracDetailActivity prac) {
		// The chart screen's text is the renderer's title and axes followed by one line per
		// series, which is what the tests search.
		prac.findViewById(R.id.btnCurve).performClick();
		ChartActivity screen = next(prac, ChartActivity.class);
		return screen.getTitle() + "\n" + scrolledText(screen);
	}

	/**
	 * p holds investment, annuity, years, rate in percent and salvage. Example: {1000, 300, 5, 10,
	 * 0} gives temp = 1.61051 and -1000 + 0.61051 x 300 / 1.61051 / 0.1 = 137.24.
	 */
	private static double presentWorth(double[] p) {
		double temp = Math.pow(1 + 0.01 * p[3], p[2]);
		return -p[0] + (temp - 1) * p[1] / temp / (0.01 * p[3]) + p[4] / temp;
	}

	@Test
	public void tableProblemTakesTheBestFeasibleCombination() {
		PracDetailActivity prac = position(56);
		String html = html(prac, R.id.labelProblem);
		// Costs are the table cells between the [Cost] and [Revenue] markers; revenues are every
		// cell after [Revenue].
		List<Double> cost = numbers("<td>(\\d+)</td>", html.substring(html.indexOf("[Cost]"), html.indexOf("[Revenue]")));
		List<Double> revenue = numbers("<td>(\\d+)</td>", html.substring(html.indexOf("[Revenue]")));
		Matcher rule = Pattern.compile("(\\w) is contingent on (\\w).*?(\\w) and (\\w) are mutually exclusive.*?investment is \\$([\\d.]+)")
				.matcher(html);
		// The rule names a contingent pair, a mutually exclusive pair and the fund limit; all
		// three must appear for the test to go on.
		assertTrue(html, rule.find());
		int n = cost.size();
		double fund = Double.parseDouble(rule.group(5)), best = -1e9;
		int bestCombination = 0;
		// Every subset of the n columns is tried; takes has four slots, so the table may have at
		// most four columns.
		for (int mask = 0; mask < (1 << n); mask++) {
			boolean[] takes = new boolean[4];
			double c = 0, r = 0;
			for (int col = 0; col < n; col++) {
				// Column 0 is the most significant bit, so with n = 3 mask 4 (binary 100) takes
				// only column A.
				takes[col] = (mask >> (n - 1 - col) & 1) == 1;
				c += takes[col] ? cost.get(col) : 0;
				r += takes[col] ? revenue.get(col) : 0;
			}
			// Infeasible when the contingent project is taken without the one it depends on, when
			// both exclusive projects are taken, or when the cost exceeds the fund.
			boolean feasible = !(takes[rule.group(1).charAt(0) - 'A'] && !takes[rule.group(2).charAt(0) - 'A'])
					&& !(takes[rule.group(3).charAt(0) - 'A'] && takes[rule.group(4).charAt(0) - 'A']) && c <= fund;
			if (feasible && r - c > best) {
				best = r - c;
				// The answer is the 1-based combination number (mask 0, taking nothing, is
				// combination 1); the strict > keeps the lowest mask on ties.
				bestCombination = mask + 1;
			}
		}
		accepts(prac, bestCombination);
	}

	@Test
	public void sensitivityQuestionsCycleThroughTheInputsAndChartTheirCurves() {
		// Set before the position opens so the rate is generated with decimals.
		main.detaillist.get(57).put("ParamType 4", "double"); // a MARR with decimals
		PracDetailActivity prac = position(57);
		double[] p = PracticeFormulasTest.shown(main.detaillist.get(57), html(prac, R.id.labelProblem));
		String[] inputs = { "initial investment", "annuity", "number of year", "rate", "salvage value" };
		for (int k = 0; k < inputs.length; k++) {
			// Each cycle must ask about the next input in the order of inputs, and with the index
			// that p and presentWorth use for it.
			Matcher asked = Pattern.compile("If the (.+?) is changed by (-?\\d+)%").matcher(html(prac, R.id.labelProblem));
			assertTrue(asked.find());
			assertEquals(inputs[k], asked.group(1));
			// E.g. an annuity of 300.00 changed by -20% becomes 240.00, and the answer is the
			// change in present worth this causes.
			double[] changed = p.clone();
			// The changed value is kept to cents, as the inputs are.
			changed[k] = Math.round(changed[k] * (1 + 0.01 * Integer.parseInt(asked.group(2))) * 100) / 100.0;
			accepts(prac, presentWorth(changed) - presentWorth(p));
			prac.findViewById(R.id.btnCycle).performClick();
		}
		String chart = chart(prac);
		assertTrue(chart, chart.startsWith("Sensitivity Analysis with Input Parameters Change\nSensitivity Analysis"));
		// At a change of 0% each of the five curves passes through the present worth.
		String atZero = "(0.0, " + Math.round(presentWorth(p) * 100) / 100.0 + ")";
		// Each series line runs from its title to the next newline, and must span -50% to +50%.
		for (String input : new String[] { "Invest:", "Annuity:", "Year:", "Rate:", "Salvage:" }) {
			String line = chart.substring(chart.indexOf(input), chart.indexOf('\n', chart.indexOf(input)));
			assertTrue(line, line.contains(atZero) && line.contains("(-50.0, ") && line.contains("(50.0, "));
		}
		assertTrue(chart, chart.contains("New Result ("));
	}

	@Test
	public void monteCarloShareMatchesItsTableAndChart() {
		PracDetailActivity prac = position(58);
		// This position asks a single question, so the cycle button is hidden.
		assertEquals(View.INVISIBLE, prac.findViewById(R.id.btnCycle).getVisibility());
		prac.findViewById(R.id.btnSol).performClick();
		String solution = html(next(prac, SolutionActivity.class), R.id.solutionWebView);
		// The optional red bold prefix lets highlighted rows count too; the solution table must
		// hold exactly 300 simulated worths.
		List<Double> worths = numbers("<td>(?:<b><font color=red>)?(-?[\\d,]+)", solution);
		assertEquals(300, worths.size());
		double min = 1e18, max = -1e18;
		for (double w : worths) {
			min = Math.min(min, w);
			max = Math.max(max, w);
		}
		// The span from min to max is cut into ten equal bins.
		double step = (max - min) / 10;
		String question = html(prac, R.id.labelProblem);
		List<Double> range = numbers("\\$(-?[\\d,]+)", question.substring(question.lastIndexOf("between $")));
		// The question's last "between $a and $b" is turned into bins: with min 0, max 1000 and
		// step 100, $200 to $500 gives bins 2 to 4.
		long first = Math.round((range.get(0) - min) / step), last = Math.round((range.get(1) - min) / step) - 1;
		int inRange = 0;
		for (double w : worths) {
			// The clamp puts max itself into bin 9 rather than an eleventh bin.
			int bin = Math.min(9, (int) ((w - min) / step));
			inRange += bin >= first && bin <= last ? 1 : 0;
		}
		accepts(prac, inRange * 100.0 / 300);
		String chart = chart(prac);
		// The chart must show min and max truncated, with US thousands separators, as "min, " and
		// ", max:".
		assertTrue(chart, chart.contains("Monte Carlo Simulation\n") && chart.contains(String.format(Locale.US, "%,d, ", (long) min))
				&& chart.contains(String.format(Locale.US, ", %,d:", (long) max)));
	}

	@Test
	public void supplyDemandQuestionsFollowTheLinesAndTheirChart() {
		PracDetailActivity prac = position(59);
		double[] p = PracticeFormulasTest.shown(main.detaillist.get(59), html(prac, R.id.labelProblem));
		// Each line is given by two (quantity, price) points, p[1],p[0] and p[3],p[2] for supply
		// and p[5],p[4] and p[7],p[6] for demand, and is extended to quantity 0.
		double supplySlope = (p[2] - p[0]) / (p[3] - p[1]), demandSlope = (p[6] - p[4]) / (p[7] - p[5]);
		double supplyAt0 = p[0] - p[1] * supplySlope, demandAt0 = p[4] - p[5] * demandSlope;
		// E.g. supply 10 + 0.5q and demand 100 - 0.4q meet at q = 90 / 0.9 = 100 and price 60.
		// Revenue is then 6000, consumer surplus 2000 and suppliers' profit 2500.
		double q = (demandAt0 - supplyAt0) / (supplySlope - demandSlope), price = supplyAt0 + supplySlope * q;
		String[] asked = { "equilibrium quantity", "equilibrium price", "total revenue", "consumer surplus", "suppliers profits" };
		double[] answers = { q, price, q * price, (demandAt0 - price) * q / 2, (price - supplyAt0) * q / 2 };
		for (int k = 0; k < asked.length; k++) {
			assertTrue(html(prac, R.id.labelProblem).contains("Find the " + asked[k] + "."));
			accepts(prac, answers[k]);
			prac.findViewById(R.id.btnCycle).performClick();
		}
		String chart = chart(prac);
		// The two lists are joined, so meet.get(0) is the quantity and meet.get(1) the price.
		List<Double> meet = numbers("Intersect at ([\\d.]+)", chart);
		meet.addAll(numbers("Intersect at [\\d.]+, ([\\d.]+)", chart));
		// The activity title comes first, then the renderer's chart title and x axis.
		assertTrue(chart, chart.startsWith("Supply Demand Equilibrium\nSupply Demand Equilibrium\nx: Quantity (units) [0.0, 200.0]"));
		assertEquals(q, meet.get(0), 0.01);
		assertEquals(price, meet.get(1), 0.01);
	}
}
