/*
 * Drives GameActivity through Play's helpers: new, training and continued games, the computer
 * players' five-second turns, the result codes a problem screen hands back, and the move from one
 * round to the next. Cells 0-4 of the board hold column headers and cells 5-34 hold six rows of
 * dollar values, $100 to $600. Tests that start mid-game write RecordsData and press Continue, and
 * the game then shows that saved state. Each test calls main() first, so the shared data objects
 * from earlier tests are gone.
 */
package lamar.ie.engeconjeopardy;

import static lamar.ie.engeconjeopardy.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static String message(GameActivity game) {
		return text(game, R.id.textViewResultMessage);
	}

	/**
	 * Hands the game a RESULT_OK result with the given code as if a problem screen had just
	 * closed, without building that screen.
	 */
	private static void result(GameActivity game, IntentForResult started, int code) {
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
	}

	/** A saved game of round level with the given cells taken, whose turn is who's. */
	private static GameActivity saved(MainActivity main, int level, String removed, int who) {
		// The shared records are reset, filled and committed before Continue is pressed, because
		// the continued game shows what was committed, not what a live game holds.
		RecordsData records = RecordsData.getSharedInstance();
		records.reset();
		records.setLevel(level);
		records.setRemovedProblems(removed);
		records.setWhoAnsweredCorrectly(who);
		records.commitSaveRecordsData();
		return open(main, R.id.imageButtonContinue, GameActivity.class);
	}

	/**
	 * Builds comma-terminated ids from..to inclusive, the form removedProblems takes ("0," after
	 * one cell); ids(0, 2) gives "0,1,2,".
	 */
	private static String ids(int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int id = from; id <= to; id++) {
			sb.append(id).append(',');
		}
		return sb.toString();
	}

	@Test
	public void newGameShowsRoundOneAndAComputerChoosesAfterFiveSecondsUnlessPaused() {
		GameActivity game = newGame(main(), false);
		assertEquals("Round 1", text(game, R.id.textViewWhichLevel));
		assertEquals("1", cell(game, 0));
		assertEquals("5", cell(game, 4));
		assertEquals("$100", cell(game, 5));
		assertEquals("$600", cell(game, 34));
		assertEquals("Alberto: 0 ", text(game, R.id.textViewAlberto));
		assertEquals("Julia: 0 ", text(game, R.id.textViewJulia));
		assertEquals("User: 0", text(game, R.id.textViewWeihang));
		String choosing = message(game);
		// Which computer moves first varies, so either message passes, and the one seen is checked
		// again against the whichPlayer extra.
		assertTrue(choosing, choosing.equals("Alberto choosing ... ") || choosing.equals("Julia choosing ... "));

		ImageButton pause = game.findViewById(R.id.imageButtonPause);
		pause.performClick();
		assertEquals("Paused", message(game));
		assertEquals(R.drawable.btnplay32, shadowOf(pause.getDrawable()).getCreatedFromResId());
		// Ten paused seconds start nothing. After resuming, nothing starts at 4 seconds and a
		// problem starts at 5, with whichPlayer 0 for Alberto or 1 for Julia.
		idle(10);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		pause.performClick();
		assertEquals(choosing, message(game));
		assertEquals(R.drawable.btnpause32, shadowOf(pause.getDrawable()).getCreatedFromResId());
		idle(4);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		idle(1);
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(choosing.startsWith("Alberto") ? 0 : 1, started.intent.getIntExtra("whichPlayer", -1));
	}

	@Test
	public void trainingChooserStartsGamesWithComputerWithFriendsAndSingleRounds() {
		MainActivity main = main();
		NewGameActivity chooser = open(main, R.id.imageButtonTraining, NewGameActivity.class);
		GameActivity withComputer = open(chooser, R.id.imageButtonWithComputer, GameActivity.class);
		assertEquals("Alberto: 0 ", text(withComputer, R.id.textViewAlberto));
		withComputer.onBackPressed();
		GameActivity withFriends = open(chooser, R.id.imageButtonWithFriends, GameActivity.class);
		assertEquals("Friend1: 0 ", text(withFriends, R.id.textViewAlberto));
		assertEquals("Friend2: 0 ", text(withFriends, R.id.textViewJulia));
		withFriends.onBackPressed();

		GameActivity round2 = open(chooser, R.id.imageButtonRound2, GameActivity.class);
		assertEquals("Round 2", text(round2, R.id.textViewWhichLevel));
		assertEquals("6", cell(round2, 0));
		assertEquals("User is in training", text(round2, R.id.textViewWeihang));
		assertEquals(View.INVISIBLE, round2.findViewById(R.id.imageButtonPause).getVisibility());
		idle(10);
		assertNull(shadowOf(round2).getNextStartedActivityForResult());
		// Cell 2 is a header, so it opens nothing. Cells 5-14 open concept ids 10*(round-1)+cell-5
		// and cells 15-34 open practice ids 20*(round-1)+cell-15, so in round 2 cell 20 gives 20+5
		// and cell 8 gives 10+3.
		assertNull(tap(round2, 2));
		assertEquals(25, tap(round2, 20).intent.getIntExtra("AbsolutePos", -1));
		assertEquals(13, tap(round2, 8).intent.getIntExtra("AbsolutePos", -1));
	}

	@Test
	public void continueBringsBackTheSavedCellsScoresRoundAndTurn() {
		MainActivity main = main();
		GameActivity game = newGame(main, true);
		IntentForResult started = tap(game, 5);
		CQDetailActivity cq = problem(started, CQDetailActivity.class);
		choose(cq, true);
		assertTrue(cq.isFinishing());
		deliver(game, started, cq);
		// A cell answered in a live game shows one space and the live score ends in a space, while
		// the continued game shows the cell empty and the score without a trailing space.
		assertEquals(" ", cell(game, 5));
		assertEquals("User: 100 ", text(game, R.id.textViewWeihang));
		SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(main);
		assertEquals(100, saved.getInt("cashAccount", 0));
		// Removed ids run 30 per round as cell-5+30*(level-1), so round 1 cell 5 is saved as 0.
		assertEquals("0,", saved.getString("removedProblems", ""));
		game.onBackPressed();

		GameActivity continued = open(main, R.id.imageButtonContinue, GameActivity.class);
		assertEquals("", cell(continued, 5));
		assertEquals("$100", cell(continued, 6));
		assertEquals("User: 100", text(continued, R.id.textViewWeihang));
		assertEquals("Round 1", text(continued, R.id.textViewWhichLevel));
		assertEquals("User, your turn", message(continued));
		assertNull(tap(continued, 5));
	}

	@Test
	public void resultCodesMoveScoresBoardAndTurns() {
		GameActivity game = newGame(main(), true);
		RecordsData records = RecordsData.getSharedInstance();
		// Code 5 is the user's right answer and clears the cell. Code 4 is a wrong one and leaves
		// the cell open: 100 won, then 200 lost, gives -100.
		result(game, tap(game, 5), 5);
		assertEquals("User: Good job. Keep going.", message(game));
		assertEquals(" ", cell(game, 5));
		result(game, tap(game, 11), 4);
		assertEquals("User: Wrong answer. Try others.", message(game));
		assertEquals("$200", cell(game, 11));
		assertEquals(-100, records.getCashAccount());
		// Codes 0-3 name a computer, 0 and 1 for Alberto and 2 and 3 for Julia, and in every step
		// here the turn passes to the player the code names. While a computer holds the turn, the
		// user's tap on 6 opens nothing.
		result(game, tap(game, 20), 1);
		assertEquals(" ", cell(game, 20));
		assertEquals("Alberto choosing ... ", message(game));
		assertNull(tap(game, 6));
		idle(5);
		result(game, shadowOf(game).getNextStartedActivityForResult(), 3);
		assertEquals("Julia choosing ... ", message(game));
		idle(5);
		IntentForResult julias = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1, julias.intent.getIntExtra("whichPlayer", -1));
		result(game, julias, 0);
		assertEquals("Alberto choosing ... ", message(game));
		idle(5);
		result(game, shadowOf(game).getNextStartedActivityForResult(), 2);
		assertEquals("Julia choosing ... ", message(game));
		idle(5);
		IntentForResult picked = shadowOf(game).getNextStartedActivityForResult();
		result(game, picked, 5);
		assertEquals("User: Good job. Keep going.", message(game));
		// After code 5 the turn is the user's again, so the first cell still showing a dollar
		// value must open a problem.
		int free = 5;
		while (!cell(game, free).startsWith("$")) {
			free++;
		}
		assertNotNull(tap(game, free));
		// Cell 5 is saved as id 0 and cell 20 as id 15. Cell 11 is not saved, since a wrong answer
		// leaves it on the board.
		assertEquals("0,15,", records.getRemovedProblems().substring(0, 5));
	}

	@Test
	public void computerPicksOnlyCellsNotTaken() {
		MainActivity main = main();
		// ids 0-27 take cells 5-32 of round 1, and who 2 gives the user the turn. After code 1 on
		// cell 33, Alberto's only choice is cell 34, practice position 19.
		GameActivity game = saved(main, 1, ids(0, 27), 2);
		assertEquals("", cell(game, 5));
		result(game, tap(game, 33), 1);
		idle(5);
		assertEquals(19, shadowOf(game).getNextStartedActivityForResult().intent.getIntExtra("AbsolutePos", -1));
	}

	@Test
	public void thirtyCellsStartTheNextRoundAndRoundThreeEndsTheGame() {
		MainActivity main = main();
		// Answering the last free cell makes 30 taken, so round 2 starts with header 6 and full
		// dollar rows, and level 2 is saved.
		GameActivity game = saved(main, 1, ids(0, 28), 2);
		result(game, tap(game, 34), 5);
		assertEquals("Round 2", text(game, R.id.textViewWhichLevel));
		assertEquals("Starting Next Round", ShadowToast.getTextOfLatestToast());
		assertEquals("6", cell(game, 0));
		assertEquals("$100", cell(game, 5));
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("level", 0));
		game.onBackPressed();

		// ids 0-59 cover rounds 1-2 and ids 60-88 cover cells 5-33 of round 3, so cell 34 is left,
		// practice position 40+19. Its result ends the game and no computer turn follows.
		GameActivity last = saved(main, 3, ids(0, 88), 2);
		assertEquals("Round 3", text(last, R.id.textViewWhichLevel));
		IntentForResult started = tap(last, 34);
		assertEquals(59, started.intent.getIntExtra("AbsolutePos", -1));
		result(last, started, 3);
		assertEquals("Game Over", text(last, R.id.textViewWhichLevel));
		idle(10);
		assertNull(shadowOf(last).getNextStartedActivityForResult());
	}
}
