package lamar.ie.engeconjeopardy;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * the options data class to handle options data interaction and data saving/retrieving
 *
 *
 */
public class OptionsData {
    private boolean mMusicOn;  /** the music option to tell whether music is on */
    private boolean mSoundEffectOn;  /** the switch to tell whether sound effect is on */
    private String mUsername;  /** the user name */
    private String mName;  /** the name of the user */
    private String mEmail;  /** the email of the user */
    private int mWhichPlayer;  /** an integer tells which player the user is in the game */

    private String playerNameA;  /** the name of player A */
    private String playerNameB;  /** the name of player B */

    public SharedPreferences options; /** the sharedpreferences associated with the options data */
    public static OptionsData instance;  /** the public static instance */
    /**
     * Creates one shared instance on the first call and returns that same instance afterwards.
     */
    public static OptionsData getSharedInstance() {
        if (instance == null) {
            instance = new OptionsData();
        }

        return instance;
    }
    public OptionsData(){
        loadOptionsData();
    }

    public void loadOptionsData() {
        // Preferences come from the context returned by MainActivity.getSharedInstance(), so that
        // must exist before the first load. Defaults when unset: music and sound off, player 0.
        options = PreferenceManager.getDefaultSharedPreferences(MainActivity.getSharedInstance());
        mMusicOn = options.getBoolean("music", false);
        mSoundEffectOn = options.getBoolean("sound", false);
        mUsername = options.getString("username", "User");
        mName = options.getString("name", "Hey");
        mEmail = options.getString("email", "you@domain.edu");
        mWhichPlayer = options.getInt("player", 0);
    }

    public boolean getMusicOn() {
        return mMusicOn;
    }
    public boolean getSoundEffectOn() {
        return mSoundEffectOn;
    }
    public String getUsername() {
        return mUsername;
    }
    public String getName() {
        return mName;
    }
    public String getEmail() {
        return mEmail;
    }
    public int getWhichPlayer() {
        return  mWhichPlayer;
    }

    /**
     * Updates the fields, then writes them with a synchronous commit. The "player" key is left
     * untouched; saveWhichPlayer stores it separately.
     */
    public void saveOptionsData(boolean isMusic, boolean isSound, String username, String name, String email) {
        mMusicOn = isMusic;
        mSoundEffectOn = isSound;
        mUsername = username;
        mName = name;
        mEmail = email;

        SharedPreferences.Editor options_editor = options.edit();
        options_editor.putBoolean("music", mMusicOn);
        options_editor.putBoolean("sound", mSoundEffectOn);
        options_editor.putString("username", mUsername);
        options_editor.putString("name", mName);
        options_editor.putString("email", mEmail);

        options_editor.commit();
    }

    public void saveWhichPlayer(int n) {
        mWhichPlayer = n;
        SharedPreferences.Editor options_editor = options.edit();
        options_editor.putInt("player", mWhichPlayer);
        options_editor.commit();
    }

    public String getPlayerNameA() {
        // Gives the opponent a name that differs from the user's. Username "alberto" in any case
        // yields "Albert", anything else yields "Alberto".
        return mUsername.equalsIgnoreCase("Alberto") ? "Albert" : "Alberto";
    }

    public String getPlayerNameB() {
        // Same rule with "Julia", falling back to "Julie".
        return mUsername.equalsIgnoreCase("Julia") ? "Julie" :  "Julia";
    }
}
