/*
 * Keeps game progress in memory as one shared object, read from the default SharedPreferences of
 * the context that MainActivity.getSharedInstance returns. Setters and the change methods only
 * alter memory until commitSaveRecordsData or reset writes the stored fields and reloads them. The
 * training flag and training level are never written or loaded, so they last only as long as the
 * object, and getCurrentLevel uses them to choose between the training level and the stored level.
 */
package lamar.ie.engeconjeopardy;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RecordsData {
    private int mLevel;
    private int mWhichStatus;
    private int mCashAccount;
    private int mCashAccountAlberto;
    private int mCashAccountJulia;
    private String mListRemovedProblems;
    private int mWhoAnsweredCorrectly;
    private boolean mIsTraining;
    private int mTrainingLevel;

    public SharedPreferences records;

    public static RecordsData instance;
    public static RecordsData getSharedInstance() {
        if (instance == null) {
            instance = new RecordsData();
        }

        return instance;
    }

    public RecordsData(){

        loadRecordsData();
    }

    public void loadRecordsData() {
        // Fetches the preferences again on each load; a key with no stored value gets its default,
        // so a fresh install reads level 1, status 3 and cash accounts of 0, while reset writes
        // status 1.
        records = PreferenceManager.getDefaultSharedPreferences(MainActivity.getSharedInstance());
        mLevel = records.getInt("level", 1);
        mWhichStatus = records.getInt("whichStatus", 3);
        mCashAccount = records.getInt("cashAccount", 0);
        mCashAccountAlberto = records.getInt("cashAccountAlberto", 0);
        mCashAccountJulia = records.getInt("cashAccountJulia", 0);
        mListRemovedProblems = records.getString("removedProblems", "");
        mWhoAnsweredCorrectly = records.getInt("whoAnsweredCorrectly", 1);
    }

    /**
     * Levels 1 to 3 give "Round n" and level 4 gives "Final Round"; any other value, such as 5
     * after increLevel from 4, falls through the switch and returns an empty string.
     */
    public String getTitle(){
    	String s = "";
    	switch(mLevel){
	    	case 1: s = "Round 1";
	    	break;
	    	
	    	case 2: s = "Round 2";
	    	break;
	    	
	    	case 3: s = "Round 3";
	    	break;
	    	
	    	case 4: s = "Final Round";
	    	break;
    	}
    	
    	return s;
    }
    
    public int getLevel() {
        return mLevel;
    }
    public void setLevel(int n) {
        mLevel = n;
    }
    /**
     * No upper bound is applied, so the level can go past 4.
     */
    public void increLevel() {
        mLevel++;
    }

    public int getCashAccount() {
        return mCashAccount;
    }
    /**
     * Adds x to the balance, so a negative x deducts; int addition wraps silently if the total
     * passes the int range.
     */
    public void changeCashAccount(int x) {
        mCashAccount += x;
    }

    public int getCashAccountAlberto() {
        return mCashAccountAlberto;
    }
    public void changeCashAccountAlberto(int x) { mCashAccountAlberto += x; }

    public int getCashAccountJulia() {
        return mCashAccountJulia;
    }
    public void changeCashAccountJulia(int x) { mCashAccountJulia += x; }

    public void setRemovedProblems(String list) {
        mListRemovedProblems = list;
    }
    public String getRemovedProblems() {
        return mListRemovedProblems;
    }

    /**
     * commit writes synchronously, and the reload afterwards makes the fields equal the stored
     * values; training fields are untouched by both.
     */
    public void commitSaveRecordsData() {

        SharedPreferences.Editor records_editor = records.edit();

        records_editor.putInt("level", mLevel);
        records_editor.putInt("whichStatus", mWhichStatus);
        records_editor.putInt("whoAnsweredCorrectly", mWhoAnsweredCorrectly);
        records_editor.putInt("cashAccount", mCashAccount);
        records_editor.putInt("cashAccountAlberto", mCashAccountAlberto);
        records_editor.putInt("cashAccountJulia", mCashAccountJulia);
        records_editor.putString("removedProblems", mListRemovedProblems);

        records_editor.commit();

        loadRecordsData();
    }

    /**
     * Saves at once through commitSaveRecordsData, so the cleared progress is written, not only
     * held in memory.
     */
    public void reset() {
        mLevel = 1;
        mWhichStatus = 1;
        mWhoAnsweredCorrectly = 1;
        mCashAccount = 0;
        mCashAccountAlberto = 0;
        mCashAccountJulia = 0;
        mListRemovedProblems = "";
        commitSaveRecordsData();
    }

    public int getWhichStatus() {
        return mWhichStatus;
    }
    public void setWhichStatus(int n) {
        mWhichStatus = n;
    }

    public int getWhoAnsweredCorrectly() {
        return mWhoAnsweredCorrectly;
    }
    public void setWhoAnsweredCorrectly(int n) {
        mWhoAnsweredCorrectly = n;
    }

    public boolean getIsTraining() {
        return mIsTraining;
    }
    public void setIsTraining(boolean isTraining) {
        mIsTraining = isTraining;
    }

    public void setTrainingLevel(int level) {
        mTrainingLevel = level;
    }
    public int getTrainingLevel() {
        return mTrainingLevel;
    }

    public int getCurrentLevel() {
        return mIsTraining ? mTrainingLevel : mLevel;
    }
}
