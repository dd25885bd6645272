package lamar.ie.engeconjeopardy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Drives the app's screens as a user and Android would. */
class Play {

	/** A fresh process: the shared data objects go, and the main menu starts. */
	static MainActivity main() {
		OptionsData.instance = null;
		RecordsData.instance = null;
		PlotData.instance = null;
		return Robolectric.setupActivity(MainActivity.class);
	}

	/** Clicks a view and starts the activity that the click started. */
	static <T extends Activity> T open(Activity from, int buttonId, Class<T> type) {
		from.findViewById(buttonId).performClick();
		return next(from, type);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return problem(shadowOf(from).getNextStartedActivityForResult(), type);
	}

	/** A new game from the main menu, started again until its first turn is the user's or not. */
	static GameActivity newGame(MainActivity main, boolean usersTurn) {
		while (true) {
			GameActivity game = open(main, R.id.imageButtonNew, GameActivity.class);
			if (text(game, R.id.textViewResultMessage).equals("User, your turn") == usersTurn) {
				return game;
			}
			game.onBackPressed();
		}
	}

	/** Picks the right option, or a wrong one, and presses Answer. */
	static void choose(CQDetailActivity cq, boolean right) {
		RadioGroup group = cq.findViewById(R.id.radioGroupCQ);
		for (int k = 0; k < 4; k++) {
			RadioButton option = (RadioButton) group.getChildAt(k);
			if (option.getText().toString().equals(cq.getIntent().getStringExtra("Answer")) == right) {
				option.setChecked(true);
				break;
			}
		}
		cq.findViewById(R.id.btnAnswerCQ).performClick();
	}

	static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a screen whose content is a ScrollView holding one TextView. */
	static String scrolledText(Activity screen) {
		ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) scroll.getChildAt(0)).getText().toString();
	}

	static String cell(GameActivity game, int position) {
		GridView grid = game.findViewById(R.id.gridViewGame);
		return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
	}

	/** Taps a board cell and returns the problem it opened, or null. */
	static IntentForResult tap(GameActivity game, int position) {
		GridView grid = game.findViewById(R.id.gridViewGame);
		View v = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(v, position, position);
		return shadowOf(game).getNextStartedActivityForResult();
	}

	static <T extends Activity> T problem(IntentForResult started, Class<T> type) {
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Gives the game the result the problem screen set, as Android does when it closes. */
	static void deliver(GameActivity game, IntentForResult started, Activity problem) {
		shadowOf(game).receiveResult(started.intent, shadowOf(problem).getResultCode(),
				shadowOf(problem).getResultIntent());
	}

	static String html(Activity a, int webViewId) {
		return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}
}
