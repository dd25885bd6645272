/*
 * Shows one timed multiple-choice question and reports its outcome to the calling activity through
 * the "result" extra of a result intent. The question, options and rules come from the launching
 * intent, and the options are shuffled onto the radio buttons while the position of the matching
 * one is kept in correctId. A CountDownTimer ticks each second and, outside training mode, lets a
 * random competitor attempt the question once, changing cash in the shared RecordsData. The answer
 * button, the back key, the competitor and the timer's end each call setResult, and the last call
 * before finishing is what the caller receives.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.Random;
import java.util.Vector;

public class CQDetailActivity extends Activity {
	
	/**
	 * Leaving with back reports 4, the same code as a wrong answer; the timer is cancelled first
	 * so that no later tick can replace that result or change cash after the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		// Timer has to be canceled
		mytimer.cancel(); 
		Intent resultIntent = new Intent();
	    resultIntent.putExtra("result", 4);
	    setResult(Activity.RESULT_OK, resultIntent);
	
	    records.setWhoAnsweredCorrectly( whoSelectedProblem );
		finish();
	}
	
	private OptionsData options;
	private RecordsData records;
	
	private CountDownTimer mytimer;
	
	private Random generator = new Random();
	private int randomPlayer;
	/**
	 * Remaining countdown time in milliseconds below which the competitor attempts the question.
	 */
	private int competitorTime;
	private int isCorrect;
	
	final Context context = this;

	// Values taken from the Intent used to call this activity
	private int whoSelectedProblem;
	private int currentValueMoney;
	private String helppageURL;
	private String problemStr;
	private String titleStr;
	private String correctStr;
	private int secondsAllowed;
	private int numParams;
	private int mWhichStatus;
	private int correctId;

	// Activity UI elements
	private TextView                 problemTextview;
	private RadioGroup               radioGroup;
	private RadioButton              myOption1;

	private TextView                 textViewCQTimer;
	private TextView                 textViewCQMessage;
	private ImageButton              answerButton;
	private ImageButton              helpButton;

  @Override
  public void onCreate( Bundle savedInstanceState ) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.cq_detail);
	  
	  findAllViewsById();
	  
	  options = OptionsData.getSharedInstance();
	  records = RecordsData.getSharedInstance();
	  
	  Intent intent       = getIntent();

	  // User selected problem
      problemStr          = intent.getStringExtra("Problem");
      titleStr            = intent.getStringExtra("Title");
      setTitle( titleStr );
      
 	  // Missing extras fall back to defaults: 60 seconds, no options, status 1, the first player
 	  // and a value of 100. The "Answer" extra must be present, because trim is called on it.
 	  secondsAllowed      = intent.getIntExtra("secondsAllowed", 60);
 	  helppageURL         = intent.getStringExtra("helppageURL");
 	  numParams           = intent.getIntExtra("NumParams", 0);
 	  correctStr          = intent.getStringExtra("Answer");
 	  correctStr          = correctStr.trim();

      // Status of the game given by the controller activity
      mWhichStatus        = intent.getIntExtra("WhichStatus", 1);
      whoSelectedProblem  = intent.getIntExtra("whichPlayer", 0 );
      currentValueMoney   = intent.getIntExtra("currentValueMoney", 100);

      // Help is offered only in training; INVISIBLE hides the button but keeps its space in the
      // layout.
      if( !records.getIsTraining() ) {
		  helpButton.setVisibility( View.INVISIBLE );
	  }

      // Vector will contain a random shuffle of indexes 1,....numParams
      final Vector<Integer> randv = new Vector<Integer>();
      String tempStr, answerStr;
      
      // Example with numParams 3: randv holds 1,2,3, and a shuffle to 3,1,2 puts "Answer 3" on
      // button 0, "Answer 1" on button 1 and "Answer 2" on button 2. The group needs at least
      // numParams children, and every "Answer k" extra must exist.
      for( int k = 1; k <= numParams; ++k ) {
    	  randv.add(k);
      }
      Collections.shuffle(randv);
             
      // The radio values will be fed the answers in random order
      for( int k = 1; k <= numParams; ++k ) {
    	  tempStr = "Answer " + String.valueOf(randv.get(k-1));
    	  answerStr = intent.getStringExtra(tempStr);
    	  answerStr = answerStr.trim();
          RadioButton rb = (RadioButton)radioGroup.getChildAt(k-1);
          rb.setText(answerStr);
          Log.d("answers", String.format( "%s, %s", answerStr, correctStr ) );
          // Trimmed texts are compared; if several options match, the last one wins, and if none
          // matches, correctId keeps its default of 0.
          if( answerStr.equals(correctStr) )
        	  correctId = k-1;
      }
      Log.d("correct id", String.format( "%d", correctId ) );
      
      problemTextview.setText(problemStr);

    // provide listener to help button
 	helpButton.setOnClickListener(new View.OnClickListener() {
    	@Override
		public void onClick(View v) {
			
			Intent intent = new Intent().setClass( context, HelppageActivity.class );
			intent.putExtra( "Helppage", helppageURL );
			intent.putExtra( "Title", titleStr );
 			startActivity(intent);		

		}
	});

	// Provide listener for answer button
 	answerButton.setOnClickListener(new View.OnClickListener() {
    	@Override
		public void onClick(View v) {
			// answerId is the checked button's position in the group, the same numbering as
			// correctId; the first option is checked at start, so a choice exists from the
			// beginning.
			int rbid = radioGroup.getCheckedRadioButtonId();
			View radioButton = radioGroup.findViewById(rbid);
		    int answerId = radioGroup.indexOfChild(radioButton);
		        
			Log.d("answer", String.format( "%s, %d, %d", correctStr, correctId, answerId ) );
			if( correctId == answerId ) {
				// Correct answer

				if( records.getIsTraining() ) {
					textViewCQMessage.setText("Correct answer");
				} else {
					Toast.makeText(CQDetailActivity.this, "Correct answer", Toast.LENGTH_LONG).show();					
				}
				
				Intent resultIntent = new Intent();
			    resultIntent.putExtra("result", 5);
			    setResult(Activity.RESULT_OK, resultIntent);			    
			    
				// Outside training, a correct answer stops the countdown and ends the question at
				// once.
				if( !records.getIsTraining() ) {
					mytimer.cancel();
					finish();
				}
			} else {
				// Wrong answer
				if( records.getIsTraining() ) {
					textViewCQMessage.setText("Wrong answer");
				} else {
					mytimer.cancel(); // Cancel the timer countdown function
					Toast.makeText(CQDetailActivity.this, "Wrong answer", Toast.LENGTH_LONG).show();
				}
				
				Intent resultIntent = new Intent();
			    resultIntent.putExtra("result", 4);
			    setResult(Activity.RESULT_OK, resultIntent);
			    
				if( !records.getIsTraining() ) {
					finish();
				}
			}
		}
	});

	// Example with 60 seconds: nextInt(300) yields 0..299, so the threshold falls between 5000 and
	// 34900 ms of remaining time. secondsAllowed must be positive, because nextInt rejects a bound
	// of zero or less.
	competitorTime = 5000 + 100*generator.nextInt(secondsAllowed*5);
	isCorrect      = generator.nextInt(2); // 0,1
	randomPlayer   = generator.nextInt(2); // 0,1
	Log.d("Alberto correct result", String.format( "%d", records.getCashAccountAlberto() ) );
    mytimer = new CountDownTimer(secondsAllowed * 1000, 1000) {
  	  // Keeps the competitor to at most one attempt per question, even though every later tick is
  	  // also below the threshold.
  	  boolean randomPlayerAttempted = false;
  	  
          @Override
          public void onTick(long millisUntilFinished) {
              textViewCQTimer.setText(String.valueOf(millisUntilFinished / 1000));
              // The competitor acts only outside training, on the first tick whose remaining time
              // is under competitorTime.
              if( !records.getIsTraining() && (millisUntilFinished < competitorTime) && (!randomPlayerAttempted) ) {
            	  randomPlayerAttempted = true;
            	  // Results 0..3 come from here; for example, player 1 answering wrongly gives
            	  // 2*1+0 = 2.
            	  Intent resultIntent = new Intent();
            	  // Result encodes the competitor and the outcome: 2*randomPlayer + isCorrect
            	  resultIntent.putExtra("result", 2*randomPlayer + isCorrect);
            	  setResult(Activity.RESULT_OK, resultIntent);
            	  
            	  // If random player correctly answered
            	  if( isCorrect == 1 ) {
            		  // A correct competitor wins the question's value, and the question ends at
            		  // once.
            		  records.setWhoAnsweredCorrectly( randomPlayer );
            		  if( randomPlayer == 0 ) {
                		  records.changeCashAccountAlberto(currentValueMoney);
                		  textViewCQMessage.setText( options.getPlayerNameA() + " answered correctly" );
            			  mytimer.cancel();
            			  finish();
                	  } else {
                		  records.changeCashAccountJulia(currentValueMoney);
                		  textViewCQMessage.setText( options.getPlayerNameB() + " answered correctly" );
            			  mytimer.cancel();
            			  finish();
                	  }                  
            	  } else {
            		  // A wrong competitor loses the question's value, but the countdown keeps
            		  // running and the player can still answer.
            		  if( randomPlayer == 0 ) {
                		  records.changeCashAccountAlberto(-currentValueMoney);
                		  textViewCQMessage.setText( options.getPlayerNameA() + " lost $" + currentValueMoney + " with wrong answer" );
                	  } else {
                		  records.changeCashAccountJulia(-currentValueMoney);
                		  textViewCQMessage.setText( options.getPlayerNameB() + " lost $" + currentValueMoney + " with wrong answer" );
                	  }
            	  }
              }
          }

          @Override
          public void onFinish() {
        	  textViewCQTimer.setText("0");
              giveupAnswer();
              
      		  if( !records.getIsTraining() ) {
      			  finish();
      		  }
          }
       };
       
       mytimer.start();
 }  

 @Override
 protected void onDestroy() {
	// A countdown left running would still change the cash accounts for a closed question.
	mytimer.cancel();
	super.onDestroy();
 }

 /**
  * The result is twice the choosing player's index, so player 1 gives 2, which matches the
  * competitor form 2*player + outcome with an outcome of 0. That player is also stored in
  * RecordsData.
  */
 private void giveupAnswer() {
	Intent resultIntent = new Intent();
	resultIntent.putExtra("result", whoSelectedProblem*2 );
    setResult(Activity.RESULT_OK, resultIntent);

    records.setWhoAnsweredCorrectly( whoSelectedProblem );
 }
 
 /**
  * Must run after setContentView and before any view field is used; checking the first option here
  * guarantees an initial selection.
  */
 private void findAllViewsById() {
	 problemTextview = (TextView) findViewById(R.id.labelProblemCQ);
	 answerButton    = (ImageButton) findViewById(R.id.btnAnswerCQ);
	 helpButton      = (ImageButton) findViewById(R.id.btnHelppageCQ);
	 radioGroup      = (RadioGroup) findViewById(R.id.radioGroupCQ);
	 myOption1       = (RadioButton) findViewById(R.id.radioButtonCQ1);
	 myOption1.setChecked(true);
	 textViewCQTimer = (TextView) findViewById(R.id.textViewCQTimer); 
	 textViewCQMessage = (TextView) findViewById(R.id.textViewCQMessage);
 }
}
