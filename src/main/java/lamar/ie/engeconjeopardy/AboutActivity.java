package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the about screen, opened from the main menu's About button.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
