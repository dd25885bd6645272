/*
 * Drives the main menu's tool screens (settings, help, about, e-book, exit, the factor calculator
 * and the reference tables) through their views. It also calls Clock and FormulaDataController
 * directly. Each test builds its own main screen with main() and opens screens by clicking
 * buttons. It then checks the text, visibility and images that follow. Several tests also check
 * what the screens write back into fields when the input is empty or cannot be parsed. The locale
 * test and the clock test restore the shared state they change.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The main menu's tool screens, and the public calls Clock and FormulaDataController. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps formula k of the calculator's list and returns the screen it opened. */
	private static FormulaDetailActivity formula(FormulaActivity list, int k) {
		// The item is clicked with a view built from the list's own adapter for row k, so the
		// screen opened is the one a tap on that row would open.
		ListView formulas = list.getListView();
		formulas.performItemClick(formulas.getAdapter().getView(k, null, formulas), k, k);
		return next(list, FormulaDetailActivity.class);
	}

	/**
	 * Reads one cell by position; cells run left to right, three to a row, with the header row
	 * first.
	 */
	private static String grid(MyReferenceDetailActivity table, int position) {
		GridView grid = table.findViewById(R.id.gridviewRefTable);
		return ((TextView) grid.getAdapter().getView(position, null, grid)).getText().toString();
	}

	@Test
	public void settingsShowWhatIsSavedAndBackSavesIt() {
		MainActivity main = main();
		OptionsActivity settings = open(main, R.id.imageButtonSettings, OptionsActivity.class);
		// The defaults shown before anything has been saved.
		assertEquals("User", text(settings, R.id.editTextOptionsUsername));
		assertEquals("you@domain.edu", text(settings, R.id.editTextOptionsEmail));
		assertFalse(((ToggleButton) settings.findViewById(R.id.toggleButtonMusic)).isChecked());
		type(settings, R.id.editTextOptionsUsername, "julia");
		type(settings, R.id.editTextOptionsName, "Julia Smith");
		((ToggleButton) settings.findViewById(R.id.toggleButtonSoundEffect)).setChecked(true);
		// Back must both finish the screen and save what was typed.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());

		// With the cached options dropped, the reopened screen can only show the values that back
		// saved.
		OptionsData.instance = null;
		settings = open(main, R.id.imageButtonSettings, OptionsActivity.class);
		assertEquals("Julia Smith", text(settings, R.id.editTextOptionsName));
		assertTrue(((ToggleButton) settings.findViewById(R.id.toggleButtonSoundEffect)).isChecked());
		// The third score line shows the saved username rather than the full name, and has no
		// trailing space.
		GameActivity game = open(main, R.id.imageButtonNew, GameActivity.class);
		assertEquals("Alberto: 0 ", text(game, R.id.textViewAlberto));
		assertEquals("Julie: 0 ", text(game, R.id.textViewJulia));
		assertEquals("julia: 0", text(game, R.id.textViewWeihang));
	}

	@Test
	public void helpAboutEbookAndExitFromTheMainMenu() {
		MainActivity main = main();
		HelpActivity help = open(main, R.id.imageButtonHelp, HelpActivity.class);
		assertTrue(scrolledText(help).startsWith("New starts a game of three rounds"));
		AboutActivity about = open(main, R.id.imageButtonAbout, AboutActivity.class);
		assertTrue(scrolledText(about).startsWith("Engineering Economics Game"));
		HelppageActivity ebook = open(main, R.id.imageButtonEbook, HelppageActivity.class);
		assertEquals("Engineering Economics E-Book", ebook.getTitle());
		assertEquals("file:///android_asset/www/INEN2373index.html",
				shadowOf((WebView) ebook.findViewById(R.id.helppageWebView)).getLastLoadedUrl());
		// The options menu is inflated into a test menu so its item titles can be read.
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());
		main.findViewById(R.id.imageButtonExit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void calculatorGivesEachFactorForTheTypedValues() {
		FormulaActivity list = open(main(), R.id.imageButtonCalc, FormulaActivity.class);
		// Row k opens formula k + 1, whose FormulaObject gives the title, labels and image checked
		// below.
		assertEquals(10, list.getListView().getAdapter().getCount());
		// Given 100 at 10% for 5 years, e.g. F/P = 100 x 1.1^5 = 161.05 and A/P = 100 x 0.1 x
		// 1.1^5 / (1.1^5 - 1) = 26.38. The last two also use j = 4%.
		String[] at10PercentFor5Years = { "161.05", "62.09", "379.08", "26.38", "610.51", "16.38", "686.18", "181.01",
				"407.59", "656.43" };
		int[] images = { R.drawable.p2f, R.drawable.f2p, R.drawable.a2p, R.drawable.p2a, R.drawable.a2f, R.drawable.f2a,
				R.drawable.g2p, R.drawable.g2a, R.drawable.aj2p, R.drawable.aj2f };
		for (int k = 0; k < 10; k++) {
			FormulaDetailActivity detail = formula(list, k);
			assertEquals(new FormulaObject(k + 1).getName() + ": " + new FormulaObject(k + 1).getSymbol(), detail.getTitle());
			// Only the last two formulas take a second rate j; for the first eight its field is
			// gone.
			assertEquals(k < 8 ? View.GONE : View.VISIBLE, detail.findViewById(R.id.editTextRateJ).getVisibility());
			assertEquals(new FormulaObject(k + 1).getGiven(), text(detail, R.id.labelGiven));
			assertEquals(new FormulaObject(k + 1).getToFind(), text(detail, R.id.labelToFind));
			ImageView image = detail.findViewById(R.id.imgFormula);
			assertEquals(images[k], shadowOf(image.getDrawable()).getCreatedFromResId());
			image = detail.findViewById(R.id.imgCashflow);
			assertTrue(shadowOf(image.getDrawable()).getCreatedFromResId() != 0);
			type(detail, R.id.editTextRate, "10");
			type(detail, R.id.editTextRateJ, "4");
			type(detail, R.id.editTextYear, "5");
			type(detail, R.id.editTextGiven, "100");
			detail.findViewById(R.id.btnCalculate).performClick();
			assertEquals(at10PercentFor5Years[k], text(detail, R.id.labelAnswer));
		}
	}

	@Test
	public void calculatorFallsBackOnEmptyOrUnparsableFields() {
		FormulaActivity list = open(main(), R.id.imageButtonCalc, FormulaActivity.class);
		// Row 9 is the last formula, which takes both i and j.
		FormulaDetailActivity detail = formula(list, 9);
		type(detail, R.id.editTextRate, "");
		type(detail, R.id.editTextRateJ, "two");
		type(detail, R.id.editTextYear, "10.5");
		type(detail, R.id.editTextGiven, "");
		detail.findViewById(R.id.btnCalculate).performClick();
		// Each empty or unparsable field is replaced by its default, which is written back: 2.50,
		// 2.00 and 100. A year of 10.5 is read as 10.
		assertEquals("2.50", text(detail, R.id.editTextRate));
		assertEquals("2.00", text(detail, R.id.editTextRateJ));
		assertEquals("10", text(detail, R.id.editTextYear));
		assertEquals("100", text(detail, R.id.editTextGiven));
		// F given A1 growing at j, i = 2.5%, j = 2%, 10 years: (1.025^10 - 1.02^10) x 100 / 0.005
		assertEquals("1,221.8", text(detail, R.id.labelAnswer));
		// Setting j equal to i exercises the separate equal-rate case of the formula.
		type(detail, R.id.editTextRateJ, "2.5");
		detail.findViewById(R.id.btnCalculate).performClick();
		// i = j: 10 x 100 x 1.025^10 / 1.025
		assertEquals("1,248.86", text(detail, R.id.labelAnswer));
	}

	@Test
	public void referenceTablesShowEachPageOfFactorsAndTheTwoRateTable() {
		MainActivity main = main();
		MyReferenceActivity form = open(main, R.id.imageButtonRefTable, MyReferenceActivity.class);
		type(form, R.id.editTextRate, "10");
		type(form, R.id.editTextYear, "5");
		MyReferenceDetailActivity table = open(form, R.id.btnCalculate, MyReferenceDetailActivity.class);
		assertEquals("Rate: 10.00%", text(table, R.id.labelRate));
		// Eighteen cells means a header row plus years 1 to 5, three columns each, so year 5 fills
		// positions 15 to 17.
		assertEquals(18, ((GridView) table.findViewById(R.id.gridviewRefTable)).getAdapter().getCount());
		String[][] pages = { { "F|P", "P|F", "1.6105", "0.6209" }, { "P|A", "A|P", "3.7908", "0.2638" },
				{ "F|A", "A|F", "6.1051", "0.1638" }, { "P|G", "A|G", "6.8618", "1.8101" } };
		int[] buttons = { R.id.btnFP, R.id.btnPA, R.id.btnFA, R.id.btnG };
		// Each button swaps in one pair of factors. E.g. F|P at year 5 is 1.1^5 = 1.6105 and P|F
		// is its reciprocal 0.6209.
		for (int page = 0; page < 4; page++) {
			table.findViewById(buttons[page]).performClick();
			assertEquals("Year", grid(table, 0));
			assertEquals(pages[page][0], grid(table, 1));
			assertEquals(pages[page][1], grid(table, 2));
			assertEquals("5", grid(table, 15));
			assertEquals(pages[page][2], grid(table, 16));
			assertEquals(pages[page][3], grid(table, 17));
		}

		type(form, R.id.editTextRateI, "3");
		type(form, R.id.editTextRateJ, "x");
		type(form, R.id.editTextYearJ, "");
		table = open(form, R.id.btnCalculateJ, MyReferenceDetailActivity.class);
		// As in the calculator, the unparsable j and the empty year fall back to 2.00 and 10,
		// written back into the form.
		assertEquals("2.00", text(form, R.id.editTextRateJ));
		assertEquals("10", text(form, R.id.editTextYearJ));
		assertEquals("Rates: 3.00%, 2.00%; Given A1,j", text(table, R.id.labelRate));
		assertEquals(View.GONE, table.findViewById(R.id.btnFP).getVisibility());
		assertEquals("Find P", grid(table, 1));
		assertEquals("Find F", grid(table, 2));
		// Position 4 is year 1's Find P, 1 / 1.03 = 0.9709. Position 32 is year 10's Find F,
		// (1.03^10 - 1.02^10) / 0.01 = 12.4922.
		assertEquals("0.9709", grid(table, 4));
		assertEquals("12.4922", grid(table, 32));
		// A negative j still builds the two-rate table.
		type(form, R.id.editTextRateJ, "-2");
		table = open(form, R.id.btnCalculateJ, MyReferenceDetailActivity.class);
		assertEquals("Find P", grid(table, 1));
	}

	@Test
	public void prefilledValuesAreKeptWhereTheDecimalSeparatorIsAComma() {
		Locale before = Locale.getDefault();
		// A default locale with a comma decimal separator checks that the prefilled values are
		// read back unchanged rather than replaced by defaults.
		Locale.setDefault(Locale.GERMANY);
		try {
			MainActivity main = main();
			FormulaDetailActivity detail = formula(open(main, R.id.imageButtonCalc, FormulaActivity.class), 0);
			String rate = text(detail, R.id.editTextRate);
			detail.findViewById(R.id.btnCalculate).performClick();
			assertEquals(rate, text(detail, R.id.editTextRate));
			MyReferenceActivity form = open(main, R.id.imageButtonRefTable, MyReferenceActivity.class);
			rate = text(form, R.id.editTextRate);
			open(form, R.id.btnCalculate, MyReferenceDetailActivity.class);
			assertEquals(rate, text(form, R.id.editTextRate));
		} finally {
			// Restored so later tests keep their own default locale.
			Locale.setDefault(before);
		}
	}

	@Test
	public void clockShowsTheTimeInEachRegisteredFormatUntilUnregistered() {
		MainActivity main = main();
		TextView face = new TextView(main);
		TextView hidden = new TextView(main);
		hidden.setVisibility(View.INVISIBLE);
		// A null view is refused, while an invisible view is accepted.
		assertFalse(Clock.registerClock(null, "yyyy"));
		assertTrue(Clock.registerClock(face, "yyyy"));
		assertTrue(Clock.registerClock(hidden, "yyyy"));
		Clock.start(1000);
		idle(1);
		String year = new SimpleDateFormat("yyyy").format(new Date());
		assertEquals(year, face.getText().toString());
		// The invisible view is registered but never written.
		assertEquals("", hidden.getText().toString());
		// Registering the same view again replaces its format.
		Clock.registerClock(face, "'Year' yyyy");
		idle(1);
		assertEquals("Year " + year, face.getText().toString());
		// Unregistering succeeds once, and a second call reports that nothing was registered.
		assertTrue(Clock.unRegisterClock(face));
		assertFalse(Clock.unRegisterClock(face));
		face.setText("off");
		idle(2);
		// Once unregistered, the view keeps its own text across further ticks.
		assertEquals("off", face.getText().toString());
		// Clock's registrations are kept between static calls, so they are removed and the clock
		// stopped to leave nothing for later tests.
		Clock.unRegisterClock(hidden);
		Clock.stop();
	}

	@Test
	public void formulaDataControllerListsTheTenFormulasInIdOrder() {
		FormulaDataController controller = new FormulaDataController();
		assertEquals(10, controller.countOfList());
		for (int k = 0; k < 10; k++) {
			// Index k holds the formula with id k + 1, so list order follows the ids.
			assertEquals(k + 1, controller.getFormula(k).getId());
		}
		assertEquals("Given P, Find F", controller.getFormula(0).getName());
		assertEquals("(F/A1j,i%,j%,n)", controller.getFormula(9).getSymbol());
		assertEquals("Gradient:", controller.getMasterFormulaList().get(6).getGiven());
	}
}
