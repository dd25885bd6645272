/*
 * Offers opponent and round choices, and each of six buttons starts GameActivity with different
 * extras. The computer and friends buttons send whereFrom 1 and 2. The four round buttons all send
 * whereFrom 3, along with whichLevel 1 to 4. GameActivity decides what these values mean; this
 * screen only routes to it.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class NewGameActivity extends Activity {

	private ImageButton imgBtnWithComputer, imgBtnWithFriends, btnRound1, 
	btnRound2, btnRound3, btnRoundFinal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newgame);
		
	    findAllViewsById();
	    
		// Captured because "this" inside each anonymous listener is the listener, not the
		// activity.
		final Activity activity = this;

	    imgBtnWithComputer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				// The same whereFrom value as MainActivity's New button, so both start
				// GameActivity the same way.
				intent.putExtra("whereFrom", 1);
				startActivity(intent);
			}
		});
	    
	    imgBtnWithFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				intent.putExtra("whereFrom", 2);
				startActivity(intent);
			}
		});
	    
	    btnRound1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				// whereFrom 3 marks a round choice; whichLevel picks the round, here 1.
				intent.putExtra("whereFrom", 3);
				intent.putExtra("whichLevel", 1);
				startActivity(intent);
			}
		});
	    
	    btnRound2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				intent.putExtra("whereFrom", 3);
				intent.putExtra("whichLevel", 2);
				startActivity(intent);
			}
		});
	    
	    btnRound3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				intent.putExtra("whereFrom", 3);
				intent.putExtra("whichLevel", 3);
				startActivity(intent);
			}
		});
	    
	    btnRoundFinal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				intent.putExtra("whereFrom", 3);
				// The final-round button sends level 4, matching its imageButtonRound4 view.
				intent.putExtra("whichLevel", 4);
				startActivity(intent);
			}
		});	    
	    
	    
	}
	
	 private void findAllViewsById() {
	    	imgBtnWithComputer = (ImageButton) findViewById (R.id.imageButtonWithComputer);
	    	imgBtnWithFriends = (ImageButton) findViewById (R.id.imageButtonWithFriends);
	    	btnRound1 = (ImageButton) findViewById (R.id.imageButtonRound1);
	    	btnRound2 = (ImageButton) findViewById (R.id.imageButtonRound2);
	    	btnRound3 = (ImageButton) findViewById (R.id.imageButtonRound3);
	    	// The final-round field is bound to the view with id imageButtonRound4.
	    	btnRoundFinal = (ImageButton) findViewById (R.id.imageButtonRound4);
	    	
	 }   


}
