/*
 * Opens the main menu and checks that each of its ten image buttons is shown and has a click
 * listener, and that the two data lists hold their full entries.
 */
package lamar.ie.engeconjeopardy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainMenuOpensWithItsTenButtonsAndBothDataLists() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		int[] ids = { R.id.imageButtonNew, R.id.imageButtonContinue, R.id.imageButtonTraining,
				R.id.imageButtonSettings, R.id.imageButtonHelp, R.id.imageButtonAbout,
				R.id.imageButtonEbook, R.id.imageButtonCalc, R.id.imageButtonRefTable,
				R.id.imageButtonExit };
		for (int id : ids) {
			View button = main.findViewById(id);
			assertTrue(button instanceof ImageButton && button.isShown() && button.hasOnClickListeners());
		}
		// The game uses 60 practice entries (20 per round) and 30 concept entries (10 per round).
		// The sampled fields check that the last entries loaded whole, with numbers kept as
		// numbers.
		assertEquals(60, main.detaillist.size());
		assertEquals(30, main.cqlist.size());
		assertEquals("Sensitivity analysis", main.detaillist.get(57).get("Title"));
		assertEquals(8, main.detaillist.get(59).get("NumParams"));
		assertEquals("yes", main.detaillist.get(56).get("TableDefinitionRequired"));
		assertEquals(4, main.cqlist.get(29).get("NumAnswers"));
	}
}
