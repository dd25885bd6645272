/*
 * Opens concept questions (cells 5-14) and practice problems (cells 15-34) from games and training
 * rounds and checks what each screen shows and the result code it sets. deliver() then passes that
 * code to the game to check score and board. The codes seen are 5 for the user's right answer, 4
 * for a wrong answer, Back or a time-out, and 0-3 for a computer's attempt.
 */
package lamar.ie.engeconjeopardy;

import static lamar.ie.engeconjeopardy.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Concept questions and practice problems as a game opens them, and what they hand back. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

	/**
	 * -1 means the screen set no "result" extra.
	 */
	private static int result(Activity problem) {
		return shadowOf(problem).getResultIntent().getIntExtra("result", -1);
	}

	@Test
	public void conceptQuestionShowsShuffledOptionsAndReportsRightWrongAndBack() {
		MainActivity main = main();
		GameActivity game = newGame(main, true);
		IntentForResult started = tap(game, 5);
		CQDetailActivity cq = problem(started, CQDetailActivity.class);
		// In round 1, cell 5 opens concept entry 0.
		HashMap<String, Object> entry = main.cqlist.get(0);
		assertEquals(entry.get("Problem"), text(cq, R.id.labelProblemCQ));
		assertEquals(entry.get("Title"), cq.getTitle());
		assertEquals(View.INVISIBLE, cq.findViewById(R.id.btnHelppageCQ).getVisibility());
		HashSet<String> shown = new HashSet<String>();
		RadioGroup group = cq.findViewById(R.id.radioGroupCQ);
		for (int k = 0; k < 4; k++) {
			shown.add(((TextView) group.getChildAt(k)).getText().toString());
		}
		// The options are compared as sets because the screen shuffles their order.
		assertEquals(new HashSet<Object>(Arrays.asList(entry.get("Answer 1"), entry.get("Answer 2"),
				entry.get("Answer 3"), entry.get("Answer 4"))), shown);
		choose(cq, false);
		assertTrue(cq.isFinishing());
		assertEquals(4, result(cq));
		deliver(game, started, cq);
		// A wrong answer costs the cell's $100 and leaves the cell open.
		assertEquals("User: -100 ", text(game, R.id.textViewWeihang));
		assertEquals("$100", cell(game, 5));

		started = tap(game, 5);
		cq = problem(started, CQDetailActivity.class);
		// Back also reports 4, but the result is not delivered, so the score stays at -100.
		cq.onBackPressed();
		assertEquals(4, result(cq));
		started = tap(game, 5);
		cq = problem(started, CQDetailActivity.class);
		choose(cq, true);
		assertEquals(5, result(cq));
		deliver(game, started, cq);
		assertEquals(" ", cell(game, 5));
		// A right answer clears the cell: -100 + 100 = 0.
		assertEquals("User: 0 ", text(game, R.id.textViewWeihang));
	}

	@Test
	public void trainingConceptQuestionStaysOpenAndOpensItsHelpPage() {
		MainActivity main = main();
		NewGameActivity chooser = open(main, R.id.imageButtonTraining, NewGameActivity.class);
		// In round 3, cell 14 opens concept entry 10*2 + 14-5 = 29.
		CQDetailActivity cq = problem(tap(open(chooser, R.id.imageButtonRound3, GameActivity.class), 14), CQDetailActivity.class);
		choose(cq, false);
		assertEquals("Wrong answer", text(cq, R.id.textViewCQMessage));
		choose(cq, true);
		assertEquals("Correct answer", text(cq, R.id.textViewCQMessage));
		// In training neither answer closes the screen; each only sets the message.
		assertFalse(cq.isFinishing());
		HelppageActivity help = open(cq, R.id.btnHelppageCQ, HelppageActivity.class);
		assertEquals(main.cqlist.get(29).get("Helppage"), help.getIntent().getStringExtra("Helppage"));
		assertEquals(main.cqlist.get(29).get("Title"), help.getTitle());
	}

	@Test
	public void computerPlayerAttemptsTheQuestionBeforeItsTimeRunsOut() {
		MainActivity main = main();
		GameActivity game = newGame(main, true);
		// Cell 10 is in the $200 row, which sets the ±200 below.
		IntentForResult started = tap(game, 10);
		CQDetailActivity cq = problem(started, CQDetailActivity.class);
		RecordsData records = RecordsData.getSharedInstance();
		int seconds = cq.getIntent().getIntExtra("secondsAllowed", 0);
		int elapsed = 0;
		// Polls one second at a time until a computer sets a result, which must come at least four
		// seconds before secondsAllowed. attempt 0-1 is Alberto and 2-3 is Julia, with odd meaning
		// right.
		while (shadowOf(cq).getResultIntent() == null) {
			idle(1);
			elapsed++;
		}
		int attempt = result(cq);
		assertTrue(elapsed <= seconds - 4 && attempt >= 0 && attempt <= 3);
		String player = attempt < 2 ? "Alberto" : "Julia";
		int cash = attempt < 2 ? records.getCashAccountAlberto() : records.getCashAccountJulia();
		if (attempt % 2 == 1) {
			assertTrue(cq.isFinishing());
			assertEquals(200, cash);
			assertEquals(player + " answered correctly", text(cq, R.id.textViewCQMessage));
		} else {
			// A wrong computer attempt leaves the question open for the user until time runs out,
			// which then reports 4.
			assertFalse(cq.isFinishing());
			assertEquals(-200, cash);
			assertEquals(player + " lost $200 with wrong answer", text(cq, R.id.textViewCQMessage));
			idle(seconds);
			assertTrue(cq.isFinishing());
			assertEquals("time out", 4, result(cq));
		}
		deliver(game, started, cq);
		// A right attempt clears the cell and a wrong one keeps $200. The game shows that player's
		// score with a trailing space.
		assertEquals(attempt % 2 == 1 ? " " : "$200", cell(game, 10));
		assertEquals(player + ": " + cash + " ", text(game, attempt < 2 ? R.id.textViewAlberto : R.id.textViewJulia));
	}

	@Test
	public void closedQuestionStopsItsCountdown() {
		GameActivity game = newGame(main(), true);
		ActivityController<CQDetailActivity> cq = Robolectric.buildActivity(CQDetailActivity.class, tap(game, 10).intent).setup();
		// The screen is torn down right after setup. If no computer scores in 120 seconds, its
		// countdown did not outlive it.
		cq.pause().stop().destroy();
		idle(120);
		RecordsData records = RecordsData.getSharedInstance();
		assertEquals(0, records.getCashAccountAlberto());
		assertEquals(0, records.getCashAccountJulia());
	}

	@Test
	public void trainingPracticeShowsValuesSolutionHelpCalcAndRefTables() {
		MainActivity main = main();
		NewGameActivity chooser = open(main, R.id.imageButtonTraining, NewGameActivity.class);
		GameActivity round1 = open(chooser, R.id.imageButtonRound1, GameActivity.class);
		// In round 1, cell 15 opens practice entry 0, and every [name] placeholder must be filled
		// in.
		PracDetailActivity prac = problem(tap(round1, 15), PracDetailActivity.class);
		String problem = html(prac, R.id.labelProblem);
		assertFalse(problem, problem.contains("["));
		assertEquals(View.GONE, prac.findViewById(R.id.btnCycle).getVisibility());
		double[] values = PracticeFormulasTest.shown(main.detaillist.get(0), problem);
		((EditText) prac.findViewById(R.id.editTextPIAnswer)).setText("twelve");
		prac.findViewById(R.id.btnAnswer).performClick();
		assertEquals("Wrong answer", text(prac, R.id.textViewPIMessage));

		SolutionActivity solution = open(prac, R.id.btnSol, SolutionActivity.class);
		String shown = html(solution, R.id.solutionWebView);
		// For entry 0, values[0] is the amount, values[1] the years and values[2] the rate, so the
		// solution must show amount/(1+rate/100)^years, with the amount in customFormat and the
		// others as whole numbers.
		assertTrue(shown, shown.contains(PracDetailActivity.customFormat("###,###.##", values[0]) + "/(1+"
				+ (int) values[2] + "/100)^" + (int) values[1]));
		HelppageActivity help = open(prac, R.id.btnHelp, HelppageActivity.class);
		assertEquals("file:///android_asset/www/INEN2373index.html",
				shadowOf((WebView) help.findViewById(R.id.helppageWebView)).getLastLoadedUrl());
		open(prac, R.id.btnPICalc, FormulaActivity.class);
		open(prac, R.id.btnPIRefTables, MyReferenceActivity.class);
		// Five idle minutes leave the training screen open, so no countdown closes it.
		idle(300);
		assertFalse(prac.isFinishing());
	}

	@Test
	public void practiceProblemInAGameEndsWithTheAnswer() {
		MainActivity main = main();
		GameActivity game = newGame(main, true);
		// Cell 16 opens practice entry 1 in the $300 row. The answer typed with two decimals and
		// commas is accepted.
		IntentForResult started = tap(game, 16);
		PracDetailActivity prac = problem(started, PracDetailActivity.class);
		assertEquals(View.INVISIBLE, prac.findViewById(R.id.btnSol).getVisibility());
		double right = PracticeFormulasTest.answer(1, PracticeFormulasTest.shown(main.detaillist.get(1), html(prac, R.id.labelProblem)));
		((EditText) prac.findViewById(R.id.editTextPIAnswer)).setText(String.format(Locale.US, "%,.2f", right));
		prac.findViewById(R.id.btnAnswer).performClick();
		assertTrue(prac.isFinishing());
		assertEquals(5, result(prac));
		deliver(game, started, prac);
		assertEquals("User: 300 ", text(game, R.id.textViewWeihang));

		started = tap(game, 17);
		prac = problem(started, PracDetailActivity.class);
		((EditText) prac.findViewById(R.id.editTextPIAnswer)).setText("1e99");
		prac.findViewById(R.id.btnAnswer).performClick();
		assertTrue(prac.isFinishing());
		assertEquals(4, result(prac));
		deliver(game, started, prac);
		assertEquals("User: 0 ", text(game, R.id.textViewWeihang));
		assertEquals("$300", cell(game, 17));
	}
}
