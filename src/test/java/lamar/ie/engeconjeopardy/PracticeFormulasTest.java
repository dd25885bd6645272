/*
 * Plays each practice position through three training rounds and checks the answer field against a
 * computation of its own. shown() reads the numbers a problem displays by turning its template
 * into a regex, and answer() applies that position's engineering-economy formula to them. The
 * formulas here are the test's own reference, so a change to a problem's template, parameter order
 * or formula must be matched in shown() or answer().
 */
package lamar.ie.engeconjeopardy;

import static lamar.ie.engeconjeopardy.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every practice position 0-55, as a training round opens it: an answer worked out by hand from
 * the values shown is accepted, and one that is 0.5 off is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeFormulasTest {

	/** MACRS rates of years 1-4 for each recovery period in LIVES. */
	static final int[] LIVES = { 3, 5, 7, 10, 15, 20 };
	/**
	 * Row r holds the rates for LIVES[r] years, found by binary search, so LIVES must stay sorted
	 * with rows in the same order. A life not in LIVES or a year outside 1-4 fails with an index
	 * error.
	 */
	static final double[][] MACRS = { { 33.33, 44.45, 14.81, 7.41 }, { 20, 32, 19.2, 11.52 },
			{ 14.29, 24.49, 17.49, 12.49 }, { 10, 18, 14.4, 11.52 }, { 5, 9.5, 8.55, 7.7 }, { 3.75, 7.22, 6.68, 6.18 } };

	@Test
	public void eachPositionAcceptsTheAnswerWorkedOutFromItsValues() {
		MainActivity main = main();
		NewGameActivity training = open(main, R.id.imageButtonTraining, NewGameActivity.class);
		int[] rounds = { R.id.imageButtonRound1, R.id.imageButtonRound2, R.id.imageButtonRound3 };
		GameActivity game = null;
		for (int pos = 0; pos <= 55; pos++) {
			// Each round has twenty practice cells, so positions 0-19 use round 1, 20-39 round 2
			// and 40-55 round 3, at cell 15 + pos % 20; position 37 is round 2, cell 32.
			if (pos % 20 == 0) {
				game = open(training, rounds[pos / 20], GameActivity.class);
			}
			PracDetailActivity prac = problem(tap(game, 15 + pos % 20), PracDetailActivity.class);
			double right = answer(pos, shown(main.detaillist.get(pos), html(prac, R.id.labelProblem)));
			EditText field = prac.findViewById(R.id.editTextPIAnswer);
			// The answer 0.5 off is tried first, so the right one is checked on a screen that has
			// just refused an answer. The right answer is typed with grouping commas, such as
			// 12,345.6789, to check that they are accepted.
			field.setText(String.format(Locale.US, "%.4f", right + 0.5));
			prac.findViewById(R.id.btnAnswer).performClick();
			assertEquals("position " + pos, "Wrong answer", text(prac, R.id.textViewPIMessage));
			field.setText(String.format(Locale.US, "%,.4f", right));
			prac.findViewById(R.id.btnAnswer).performClick();
			assertEquals("position " + pos + ": " + right, "Correct answer", text(prac, R.id.textViewPIMessage));
		}
	}

	/** The values shown in the problem, in the order of its parameters. */
	static double[] shown(HashMap<String, Object> entry, String html) {
		String problem = entry.get("Problem").toString();
		// Each [name] in the template becomes a number group and the text between is quoted
		// literally. A template "Pay [A] in [n] years" matched against "Pay 1,200 in 5 years"
		// yields groups 1,200 and 5.
		Matcher names = Pattern.compile("\\[(\\w+)\\]").matcher(problem);
		StringBuilder regex = new StringBuilder();
		List<String> order = new ArrayList<String>();
		int last = 0;
		while (names.find()) {
			// The number pattern takes an optional minus, grouping commas and a fraction, such as
			// -1,250.75 or .5; the commas are stripped before parsing.
			regex.append(Pattern.quote(problem.substring(last, names.start()))).append("(-?[\\d,]*\\.?\\d+)");
			order.add(names.group(1));
			last = names.end();
		}
		Matcher m = Pattern.compile(regex.append(Pattern.quote(problem.substring(last))).toString()).matcher(html);
		assertTrue(html, m.find());
		Map<String, Double> byName = new HashMap<String, Double>();
		for (int i = 0; i < order.size(); i++) {
			// A name that appears twice in the template keeps the first value shown.
			byName.putIfAbsent(order.get(i), Double.parseDouble(m.group(i + 1).replace(",", "")));
		}
		// Reorders by "ParamName k" so p follows the entry's parameter order, not the order in the
		// text.
		double[] p = new double[(Integer) entry.get("NumParams")];
		for (int k = 0; k < p.length; k++) {
			p[k] = byName.get(entry.get("ParamName " + (k + 1)));
		}
		return p;
	}

	/**
	 * Present worth of 1 per period over n periods, with i a fraction: i = 0.1 and n = 2 give
	 * 1.7355.
	 */
	static double pa(double i, double n) {
		return (1 - Math.pow(1 + i, -n)) / i;
	}

	static double macrs(double life, double year) {
		return MACRS[Arrays.binarySearch(LIVES, (int) life)][(int) year - 1];
	}

	/** Rate of return by bisection: the i where the present worth of the cash flows is zero. */
	static double rate(double[] p, boolean twoLevels) {
		// PW falls as i rises, so a positive PW means i is too low and lo moves up. A hundred
		// halvings of [0.0001, 2] leave no error in any printed digit, and the result is in
		// percent. p[0] is paid now against p[2] a year for p[1] years, and with twoLevels also
		// p[3] a year up to year p[4].
		double lo = 0.0001, hi = 2;
		for (int k = 0; k < 100; k++) {
			double i = (lo + hi) / 2;
			double pw = -p[0] + p[2] * pa(i, p[1]) + (twoLevels ? p[3] * pa(i, p[4] - p[1]) / Math.pow(1 + i, p[1]) : 0);
			if (pw > 0) lo = i; else hi = i;
		}
		return lo * 100;
	}

	/** Each position's answer from the values shown, as a student works it out. */
	static double answer(int pos, double[] p) {
		// These are p[1] and p[2] as fractions, set only when that many parameters exist; each
		// case uses whichever holds its rate.
		double i1 = p.length > 1 ? p[1] / 100 : 0, i2 = p.length > 2 ? p[2] / 100 : 0;
		switch (pos) {
		// Single amounts are moved by (1+i)^n: 0-9 use rate p[2] over p[1] periods, 10-11 compound
		// p[1]% monthly over p[2] years, and 12-13 use rate p[1] over p[2] periods.
		case 0: case 1: case 4: case 5: case 6: case 7: return p[0] / Math.pow(1 + i2, p[1]);
		case 2: case 3: case 8: case 9: return p[0] * Math.pow(1 + i2, p[1]);
		case 10: case 11: return p[0] / Math.pow(1 + i1 / 12, 12 * p[2]);
		case 12: case 13: return p[0] / Math.pow(1 + i1, p[2]);
		// Amounts p[0], p[1] and p[2] at times p[3], p[4] and p[5] are moved to time p[6] at
		// p[7]%. Positions 14-15 add all three, 16-17 subtract the second, and 18-19 subtract the
		// second and third.
		case 14: case 15: case 16: case 17: case 18: case 19: {
			double q = 1 + p[7] / 100;
			double s1 = pos < 16 ? 1 : -1, s2 = pos < 18 ? 1 : -1;
			return p[0] * Math.pow(q, p[6] - p[3]) + s1 * p[1] * Math.pow(q, p[6] - p[4]) + s2 * p[2] * Math.pow(q, p[6] - p[5]);
		}
		// 20-21 are the sinking-fund payment, 22-23 capital recovery, and 24-25 that payment grown
		// to year p[3]. For 26-27, one payment covers years p[2]-p[3] and p[4]-p[5], each block
		// discounted from the year before it starts.
		case 20: case 21: return p[0] * i1 / (Math.pow(1 + i1, p[2]) - 1);
		case 22: case 23: return p[0] / pa(i1, p[2]);
		case 24: case 25: return p[0] / pa(i1, p[2]) * Math.pow(1 + i1, p[3] - 1);
		case 26: case 27: return p[0] / (pa(i1, p[3] - p[2] + 1) / Math.pow(1 + i1, p[2] - 1)
				+ pa(i1, p[5] - p[4] + 1) / Math.pow(1 + i1, p[4] - 1));
		// 28, 30 and 32 are the present, annual and future worth of cost p[0] and p[3] a year for
		// p[2] years. 29, 31 and 33 use p[4] a year for p[2] years, then p[5] a year up to year
		// p[3].
		case 28: return -p[0] + p[3] * pa(i1, p[2]);
		case 30: return -p[0] / pa(i1, p[2]) + p[3];
		case 32: return (-p[0] + p[3] * pa(i1, p[2])) * Math.pow(1 + i1, p[2]);
		case 29: case 31: case 33: {
			double pw = -p[0] + p[4] * pa(i1, p[2]) + p[5] * pa(i1, p[3] - p[2]) / Math.pow(1 + i1, p[2]);
			return pos == 29 ? pw : pos == 31 ? pw / pa(i1, p[3]) : pw * Math.pow(1 + i1, p[3]);
		}
		case 34: return rate(p, false);
		case 35: return rate(p, true);
		// 36-37 divide the present worth of the yearly amounts by p[0]. 38 solves p[0] =
		// p[1]·pa(i, n) for n.
		case 36: return p[2] * pa(p[3] / 100, p[1]) / p[0];
		case 37: return (p[2] * pa(p[3] / 100, p[1]) + p[5] * pa(p[3] / 100, p[4] - p[1])) / p[0];
		case 38: return -Math.log(1 - p[0] * i2 / p[1]) / Math.log(1 + i2);
		// Straight line over p[2] years: 39 is the book value after p[1] years, 40 the yearly
		// amount and 41 the accumulated amount.
		case 39: return p[0] * (1 - p[1] / p[2]);
		case 40: return p[0] / p[2];
		case 41: return p[0] * p[1] / p[2];
		case 42: case 43: case 44: {
			// Sum of the years' digits, for example n = 5 and t = 2: sum 15, giving a book value
			// of 6/15, a year-2 amount of 4/15 and an accumulated 9/15 of p[0].
			double n = p[2], t = p[1], sum = n * (n + 1) / 2;
			return pos == 42 ? p[0] * (n - t) * (n - t + 1) / 2 / sum
					: pos == 43 ? p[0] * (n - t + 1) / sum : p[0] * t * (2 * n - t + 1) / 2 / sum;
		}
		case 45: case 46: case 47: {
			// Rate d takes p[0] down to p[3] in p[2] years. 45-47 give the book value, that year's
			// amount and the accumulated amount after p[1] years.
			double d = 1 - Math.pow(p[3] / p[0], 1 / p[2]);
			return pos == 45 ? p[0] * Math.pow(1 - d, p[1])
					: pos == 46 ? p[0] * Math.pow(1 - d, p[1] - 1) * d : p[0] * (1 - Math.pow(1 - d, p[1]));
		}
		case 48: case 49: case 50: {
			// Adds the MACRS rates of years 1 through p[1], so p[1] must be 4 or less.
			double toDate = 0;
			for (int t = 1; t <= p[1]; t++) toDate += macrs(p[2], t);
			return pos == 48 ? p[0] * (1 - toDate / 100)
					: pos == 49 ? p[0] * macrs(p[2], p[1]) / 100 : p[0] * toDate / 100;
		}
		// 51 is the quotient p[0]/(p[1]-p[2]). 52-54 return x, the revenue x(p[0]+p[1]x), and that
		// revenue less p[2]x and p[3].
		case 51: return p[0] / (p[1] - p[2]);
		case 52: case 53: case 54: {
			double x = (p[2] - p[0] / p[1]) / 2, revenue = x * (p[0] + p[1] * x);
			return pos == 52 ? x : pos == 53 ? revenue : revenue - p[2] * x - p[3];
		}
		case 55: {
			// Effective yearly rates: p[2]% over p[7] periods, p[3]% over p[8], and p[5]/p[4] over
			// p[6]. p[0] and p[1] are percent weights and the rest falls to the third rate, with
			// the first two scaled by 1 - p[9]%; the result is a percent.
			double bonds = Math.pow(1 + p[2] / 100 / p[7], p[7]) - 1, notes = Math.pow(1 + p[3] / 100 / p[8], p[8]) - 1;
			double shares = Math.pow(1 + p[5] / p[4] / p[6], p[6]) - 1;
			return 100 * ((p[0] * bonds + p[1] * notes) / 100 * (1 - p[9] / 100) + (1 - (p[0] + p[1]) / 100) * shares);
		}
		}
		// A position with no case fails here instead of passing unchecked.
		throw new IllegalArgumentException("position " + pos);
	}
}
