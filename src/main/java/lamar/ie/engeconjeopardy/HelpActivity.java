package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the help screen, opened from the main menu's Help button.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
