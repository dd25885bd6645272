package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * The options activity class to handle user activity in the options page, enabling
 * user to input user information for enhanced user experience
 *
 *
 */
public class OptionsActivity extends Activity {
    private EditText usernameText; /** the user name text field */
    private EditText nameText;  /** the name (user) text field */
    private EditText emailText;  /** the email text field */
    private ToggleButton musicSwitch;  /** the music option switch */
    private ToggleButton soundEffectSwitch;  /** the sound effect switch */

    public OptionsData options;  /** the data structure holding options data */

    @Override
    public void onBackPressed() {
        String username = usernameText.getText().toString();
        String name = nameText.getText().toString();
        String email = emailText.getText().toString();

        options.saveOptionsData(musicSwitch.isChecked(), soundEffectSwitch.isChecked(), username, name, email);
        // Re-reads preferences right after the synchronous commit, so the shared fields match what
        // was stored.
        options.loadOptionsData();

        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options);

        // Must run before the setChecked/setText calls below, which would otherwise act on null
        // fields.
        findAllViewsById();

        // The shared instance reads preferences only when first created; later visits show its
        // in-memory values.
        options = OptionsData.getSharedInstance();
        musicSwitch.setChecked(options.getMusicOn());
        soundEffectSwitch.setChecked(options.getSoundEffectOn());
        usernameText.setText(options.getUsername());
        nameText.setText(options.getName());
        emailText.setText(options.getEmail());
    }

    /**
     * the method to find all views by id
     */
    private void findAllViewsById() {
        usernameText = (EditText) findViewById(R.id.editTextOptionsUsername);
        nameText = (EditText) findViewById(R.id.editTextOptionsName);
        emailText = (EditText) findViewById(R.id.editTextOptionsEmail);
        musicSwitch =  (ToggleButton) findViewById(R.id.toggleButtonMusic);
        soundEffectSwitch = (ToggleButton) findViewById(R.id.toggleButtonSoundEffect);
    }

}
