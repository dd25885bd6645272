/*
 * Runs one board of a three-round quiz game where the user and two computer-run opponents, named A
 * and B in the options, take turns picking cells on a 7 by 5 grid. The top row shows the round's
 * theme numbers, and the 30 cells below it hold values from $100 to $600. A cell's grid position
 * is mapped to a problem index and handed to a detail activity; the integer result it returns
 * decides who scored, whether the cell is cleared and who picks next. Opponent picks run through a
 * count-down timer that the pause button cancels and restarts. Cleared cells, the round, scores
 * and the player to move go into the shared RecordsData so a game can resume; in training, answers
 * clear no cells and the records are not committed.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * The grid TextViews are built once and reused, so every board change is made by setting their
 * text.
 */
public class GameActivity extends Activity {

	private GridView gridview;
	private TextView txtViewWhichLevel;
	private TextView txtViewAlberto;
	private TextView txtViewJulia;
	private TextView txtViewWeihang;
	private TextView txtViewResultMessage;

	private ImageButton pauseButton;

	/**
	 * True while the button shows play; a paused game has no running timer.
	 */
	private boolean isGamePaused;

	/**
	 * The 35 cell views in grid order; the adapter returns these same instances, so changing their
	 * text updates the board.
	 */
	private ArrayList<TextView> problemViews;
	/**
	 * Set when the user or the timer picks a cell; onActivityResult clears its selection and
	 * updateScoreBoard blanks it, so it must be set before a detail activity starts.
	 */
	private TextView currentViewCell;
	private OptionsData options;
	private RecordsData records;
	private MainActivity activity;

	/**
	 * onTick overwrites this with the time left, so a paused pick resumes with only the rest; it
	 * is reset to 5000 after each pick.
	 */
	private long timerTotalTime = 5000;// Modify this value to set choosing time
	private CountDownTimer mytimer;

	/**
	 * Each round has 30 problem cells, so a whole game clears 90.
	 */
	final static int MAX_LEVEL = 3;
	final static int MAX_ROW_DISPLAY = 7;
	final static int MAX_COLUMN_DISPLAY = 5;
	/**
	 * Cells 5..14, the $100 and $200 rows, are CQ problems, 10 per round in cqlist.
	 */
	final static int CQ_PER_LEVEL = 10;
	/**
	 * Cells 15..34, the $300 to $600 rows, are PI problems, 20 per round in detaillist.
	 */
	final static int PI_PER_LEVEL = 20;
	final static int GRID_NUMBER = 35;// cells on the board
	final static int PI_SECTION_BEGIN = 15;// first cell of the practice problems
	/**
	 * Read from the launching intent; any other value, including a missing extra, runs training.
	 */
	private int whereFrom;// 0 - data persisted
	// 1 - clean setting up
	// 2 - Friends vs Friends
	// 3 - training

	private int whichLevel;// 1 - 2 - 3
	/**
	 * Cell index minus the theme row, 0..29; adding (whichLevel - 1) * 30 gives the game-wide id
	 * kept in problemsToRemove.
	 */
	private int currentPosition;
	/**
	 * Stake of the chosen cell, added to or taken from the user's cash on a user result.
	 */
	private int currentValueMoney;

	private int secondsAllowed;
	/**
	 * Stored on back press and read back on resume.
	 */
	private int mWhichPlayer;// 0: player A, 1: player B, 2: user

	final int ACTIVITY_CQ = 1;
	final int ACTIVITY_PI = 2;
	/**
	 * Game-wide ids of cleared cells across all rounds so far; its size drives promotion and the
	 * end-of-game check.
	 */
	ArrayList<Integer> problemsToRemove = new ArrayList<Integer>();

	/**
	 * One flag per game-wide cell id (3 rounds × 30), 1 if cleared; filled only from saved data on
	 * resume and read when cell text is built.
	 */
	private int removedIDs[] = new int[90];

	/**
	 * Stops a pending opponent pick before leaving and stores whose turn it was as the resume
	 * point, which onCreate reads back through getWhoAnsweredCorrectly.
	 */
	@Override
	public void onBackPressed() {
		if (mytimer != null) {
			mytimer.cancel();
		}

		records.setWhoAnsweredCorrectly(mWhichPlayer);// for resuming
														// game
		this.finish();
	}

	/**
	 * Views must be found first because every mode branch writes to them; the board and listeners
	 * are then built for the chosen round, and the first turn starts last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_game);
		findAllViewsById();

		options = OptionsData.getSharedInstance();
		records = RecordsData.getSharedInstance();
		activity = MainActivity.getSharedInstance();

		Intent intentIn = getIntent();
		whereFrom = intentIn.getIntExtra("whereFrom", 3);// 0:resume a game, 1:
															// start a new game
															// 2: Friends vs
															// Friends
		int i;
		// Rebuilds cleared cells from the saved comma list, e.g. "3,17,31," gives ids 3, 17 and
		// 31; String.split drops the trailing empty piece, and an empty saved string skips
		// parsing.
		if (whereFrom == 0) {// 0 - data persisted, resumed from saved
			for (i = 0; i < 90; i++) {
				removedIDs[i] = 0;
			}
			if (!records.getRemovedProblems().equals("")) {
				String[] removed = records.getRemovedProblems().split(",");
				for (i = 0; i < removed.length; i++) {
					problemsToRemove.add(Integer.valueOf(removed[i]));
					removedIDs[Integer.valueOf(removed[i])] = 1;
				}
			}
			records.setIsTraining(false);
			pauseButton.setVisibility(View.VISIBLE);
			whichLevel = records.getCurrentLevel();

			// Any status other than 1 or 2 leaves the labels as laid out and mWhichPlayer at 0.
			int whichStatus = records.getWhichStatus();// 1: You vs Friends, 2:
														// Friends vs Friends
			if (whichStatus == 1) {
				txtViewAlberto.setText(options.getPlayerNameA() + ": "+ customFormat("###,###", records.getCashAccountAlberto()) + " ");
				txtViewJulia.setText(options.getPlayerNameB() + ": "	+ customFormat("###,###", records.getCashAccountJulia()) + " ");
				txtViewWeihang.setText(options.getUsername() + ": "	+ customFormat("###,###", records.getCashAccount()));

				mWhichPlayer = records.getWhoAnsweredCorrectly();
				
			} else if (whichStatus == 2) {
                
				txtViewAlberto.setText("Friend1: " + customFormat("###,###", records.getCashAccountAlberto()) + " ");
				txtViewJulia.setText("Friend2: " + customFormat("###,###", records.getCashAccountJulia()) + " ");

				txtViewWeihang.setText(options.getUsername() + ": "	+ customFormat("###,###", records.getCashAccount()));

				mWhichPlayer = records.getWhoAnsweredCorrectly();
			}

		} else if (whereFrom == 1) {// 1 - clean setting up
			// A new game starts at round 1 with reset records and status 1.
			pauseButton.setVisibility(View.VISIBLE);

			txtViewAlberto.setText(options.getPlayerNameA() + ": 0 ");
			txtViewJulia.setText(options.getPlayerNameB() + ": 0 ");

			txtViewWeihang.setText(options.getUsername() + ": 0");
			whichLevel = 1;
			records.reset();
			records.setIsTraining(false);
			records.setWhichStatus(1);

		} else if (whereFrom == 2) {
			// Same as a new game but with status 2 and Friend labels for the opponents.
			pauseButton.setVisibility(View.VISIBLE);

			txtViewAlberto.setText("Friend1: 0 ");
			txtViewJulia.setText("Friend2: 0 ");

			txtViewWeihang.setText(options.getUsername() + ": 0");
			whichLevel = 1;
			records.reset();
			records.setIsTraining(false);
			records.setWhichStatus(2);

		} else { // Training
			// Training hides pause because no opponent timer runs. It takes its round from the
			// intent, defaulting to 1, and gives the user every turn.
			pauseButton.setVisibility(View.INVISIBLE);

			txtViewAlberto.setText(" ");
			txtViewJulia.setText(" ");

			txtViewWeihang.setText(options.getUsername() + " is in training");
			whichLevel = intentIn.getIntExtra("whichLevel", 1);
			records.setTrainingLevel(whichLevel);
			records.setIsTraining(true);
			mWhichPlayer = 2;// user
		}

		// Must follow the mode branches, which set whichLevel.
		setRoundHint(whichLevel);

		// Set up the problem view list shown in the grid
		problemViews = new ArrayList<TextView>();
		// Builds all 35 cells for the current round; on resume, cells marked in removedIDs come
		// out blank.
		for (i = 0; i < GRID_NUMBER; i++) {
			problemViews.add(createGameBoardTextView(whichLevel, i));
		}

		// Control pause/play button
		isGamePaused = false;
		// Pause cancels and drops the timer; play restarts an opponent pick with the time left in
		// timerTotalTime, but not on the user's turn, where nothing was counting.
		pauseButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				isGamePaused = !isGamePaused;
				if (isGamePaused) {// Pause the counter
					pauseButton.setImageResource(R.drawable.btnplay32);
					txtViewResultMessage.setText("Paused");
					if (mytimer != null) {
						mytimer.cancel();
						mytimer = null;
					}

				} else { // play
					pauseButton.setImageResource(R.drawable.btnpause32);
					if (mWhichPlayer != 2) {
						chooseProblem();
					}
				}

			}

		});

		GameBoardAdapter gameTable = new GameBoardAdapter(problemViews);
		gridview.setAdapter(gameTable);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				if (mWhichPlayer != 2) { // Protection for not having right to
											// access the object
					return;
				}

				if (position < MAX_COLUMN_DISPLAY) { // First row is theme row
					return;
				}

				currentViewCell = (TextView) v;
				String str = String.valueOf(currentViewCell.getText());

				// Blank cells are ignored: " " after clearing, or "" when built as cleared.
				if (str.trim().equals("")) {
					return;
				} else {
					// Example: position 12 in round 1 gives currentPosition 7 and row 2, so $200;
					// since 12 < 15 it is CQ index 7 + 0 = 7.
					currentPosition = position - MAX_COLUMN_DISPLAY;
					int temp = position / MAX_COLUMN_DISPLAY;
					currentValueMoney = temp * 100;// $100, $200, ... $600
					secondsAllowed = temp * 60;// 60, 120, ...360
					// Example: position 23 in round 2 is PI index 23 - 15 + 20 = 28, worth $400.
					if (position < (PI_SECTION_BEGIN)) {
						int absolutePos = (position - MAX_COLUMN_DISPLAY)
								+ ((whichLevel - 1) * CQ_PER_LEVEL);
						launchCQActivity(absolutePos);
					} else {

						int absolutePos = (position - PI_SECTION_BEGIN)
								+ ((whichLevel - 1) * PI_PER_LEVEL);
						launchPIActivity(absolutePos);
					}

				}

			}
		});

		// Only games pick a first player: a new game draws 0, 1 or 2 at random, and a resumed one
		// continues with the saved player. Training waits for a click.
		if (!records.getIsTraining()) {// in a game
			if (whereFrom != 0) {
				mWhichPlayer = new Random().nextInt(3);// whoever plays first
				if ((mWhichPlayer == 0) || (mWhichPlayer == 1)){
					chooseProblem();
				} else if (mWhichPlayer == 2){
					txtViewResultMessage.setText(options.getUsername() + ", your turn");
				}

			} else { // Data persisted
				if (mWhichPlayer == 2) {
					txtViewResultMessage.setText(options.getUsername() + ", your turn");
				} else {
					chooseProblem();
				}
			}
		}

	}

	/**
	 * Copies the CQ row at absolutePos from MainActivity's cqlist into extras and starts
	 * CQDetailActivity under ACTIVITY_CQ. The answer count goes out as "NumParams", with one
	 * "Answer i" extra per answer counting from 1; the time sent is the row's Soltime.
	 */
	private void launchCQActivity(int absolutePos) {
		Intent intent = new Intent().setClass(this, CQDetailActivity.class);

		intent.putExtra("Problem", activity.cqlist.get(absolutePos).get("Problem")
				.toString());
		intent.putExtra("Title",
				activity.cqlist.get(absolutePos).get("Title").toString());
		
		// NumAnswers and Soltime are parsed outside any try, so a non-numeric value throws
		// NumberFormatException.
		int numParams = Integer.valueOf(activity.cqlist.get(absolutePos).get(
				"NumAnswers").toString());
		
		intent.putExtra("NumParams", numParams);
		intent.putExtra("AbsolutePos", absolutePos);
		
		int solutionTime = Integer.valueOf(activity.cqlist.get(absolutePos).get("Soltime")
				.toString());
		intent.putExtra("secondsAllowed", solutionTime);

		for (int i = 1; i <= numParams; i++) {
			String tempStr = "Answer " + i;
			intent.putExtra(tempStr,
					activity.cqlist.get(absolutePos).get(tempStr).toString());
		}

		intent.putExtra("Answer", activity.cqlist.get(absolutePos).get("Answer")
				.toString());

		intent.putExtra("WhichStatus", records.getWhichStatus());
		// The help page is optional: any exception reading it leaves the extra out and the launch
		// goes on.
		try {
			intent.putExtra("helppageURL", activity.cqlist.get(absolutePos)
					.get("Helppage").toString());
		} catch (Exception e) {

		}

		// The player and stake go with the request; onActivityResult learns who scored only from
		// the returned result code.
		intent.putExtra("whichPlayer", mWhichPlayer);
		intent.putExtra("currentValueMoney", currentValueMoney);

		startActivityForResult(intent, ACTIVITY_CQ);
	}

	/**
	 * Works like the CQ launch, but for a detaillist row, sent to PracDetailActivity under
	 * ACTIVITY_PI, with four extras per parameter: name, type, min and max.
	 */
	private void launchPIActivity(int absolutePos) {
		Intent intent = new Intent().setClass(this, PracDetailActivity.class);

		intent.putExtra("Problem", activity.detaillist.get(absolutePos)
				.get("Problem").toString());
		intent.putExtra("Title",
				activity.detaillist.get(absolutePos).get("Title").toString());
		
		int numParams = Integer.valueOf(activity.detaillist.get(absolutePos)
				.get("NumParams").toString());
		
		intent.putExtra("NumParams", numParams);
		intent.putExtra("AbsolutePos", absolutePos);
		
		int solutionTime = Integer.valueOf(activity.detaillist.get(absolutePos)
				.get("Soltime").toString());
		intent.putExtra("secondsAllowed", solutionTime);

		for (int i = 1; i <= numParams; i++) {
			String tempStr = "ParamName " + i;
			intent.putExtra(tempStr,
					activity.detaillist.get(absolutePos).get(tempStr).toString());
			tempStr = "ParamType " + i;
			intent.putExtra(tempStr,
					activity.detaillist.get(absolutePos).get(tempStr).toString());
			tempStr = "ParamMin " + i;
			intent.putExtra(tempStr,
					activity.detaillist.get(absolutePos).get(tempStr).toString());
			tempStr = "ParamMax " + i;
			intent.putExtra(tempStr,
					activity.detaillist.get(absolutePos).get(tempStr).toString());
		}

		// The table settings share one try, so the first failing key drops itself and every later
		// key in this block, while earlier ones stay set.
		try {
			intent.putExtra("TableDefinitionRequired", activity.detaillist
					.get(absolutePos).get("TableDefinitionRequired").toString());
			intent.putExtra("TableDefinitionAlgorithm", activity.detaillist
					.get(absolutePos).get("TableDefinitionAlgorithm").toString());
			intent.putExtra("TableColsMin", Integer.valueOf(activity.detaillist
					.get(absolutePos).get("TableColsMin").toString()).intValue());
			intent.putExtra("TableColsMax", Integer.valueOf(activity.detaillist
					.get(absolutePos).get("TableColsMax").toString()).intValue());
			intent.putExtra("TotalFundMinPercent", Integer.valueOf(activity.detaillist
					.get(absolutePos).get("TotalFundMinPercent").toString()).intValue());
			intent.putExtra("TotalFundMaxPercent", Integer.valueOf(activity.detaillist
					.get(absolutePos).get("TotalFundMaxPercent").toString()).intValue());

		} catch (Exception e) {

		}

		// Solution and help page each have their own try, so either can be missing on its own.
		try {
			intent.putExtra("Solution",
					activity.detaillist.get(absolutePos).get("Solution").toString());
			
		} catch (Exception e) {

		}
		
		try {
			intent.putExtra("helppageURL",
					activity.detaillist.get(absolutePos).get("Helppage").toString());
			
		} catch (Exception e) {
			
		}
		
		
		intent.putExtra("WhichStatus", records.getWhichStatus());
		intent.putExtra("whichPlayer", mWhichPlayer);
		intent.putExtra("currentValueMoney", currentValueMoney);

		startActivityForResult(intent, ACTIVITY_PI);
	}

	/**
	 * Starts an opponent's turn: shows who is choosing, waits timerTotalTime ms, then picks a
	 * random open cell and launches its problem. The name shown is A when mWhichPlayer is 0,
	 * otherwise B.
	 */
	private void chooseProblem() {
		// After the last round every cell is taken, so there is nothing left to choose.
		if (problemsToRemove.size() == MAX_LEVEL * 30) {
			return;
		}
		final Random generator = new Random();
		String s;
		if (mWhichPlayer == 0) {
			s = options.getPlayerNameA();
		} else {
			s = options.getPlayerNameB();
		}
		txtViewResultMessage.setText(s + " choosing ... ");
		// Choose a random problem
		mytimer = new CountDownTimer(timerTotalTime, 1000) {
			TextView tv;

			// A pause cancels this timer, and the value kept here lets the restart use only what
			// remained, rounded up to the last one-second tick.
			public void onTick(long millisUntilFinished) {
				timerTotalTime = millisUntilFinished;
			}

			public void onFinish() {
				// Starts at a cell in 5..34 so the theme row is never chosen. It walks forward,
				// wrapping from 34 back to 5, until a cell that is not taken (" " or "").
				int whichProb = generator.nextInt(GRID_NUMBER - MAX_COLUMN_DISPLAY) + MAX_COLUMN_DISPLAY;
				// Example: a start at 22 that is blank moves to 23, which shows $400, so the loop
				// stops with currentPosition 23.
				do {
					tv = problemViews.get(whichProb);
					currentPosition = whichProb;
					if (++whichProb == GRID_NUMBER) {
						whichProb = MAX_COLUMN_DISPLAY;
					}

				} while (String.valueOf(tv.getText()).trim().equals(""));
				// Highlights the pick until onActivityResult clears it.
				tv.setSelected(true);
				currentViewCell = tv;
				// Example: 23 / 5 = 4 gives $400 and 240 seconds, then currentPosition becomes 18,
				// counted from the first problem cell.
				int temp = currentPosition / MAX_COLUMN_DISPLAY;
				currentValueMoney = temp * 100;// $100, $200, ... $600
				secondsAllowed = temp * 60;// 60, 120, ...360
				currentPosition -= MAX_COLUMN_DISPLAY;
				// The next opponent turn starts with the full five seconds.
				timerTotalTime = 5000;
				mytimer.cancel();

				// Launch the problem of the selected cell
				int selectedProb = currentPosition + MAX_COLUMN_DISPLAY;
				if (selectedProb < (PI_SECTION_BEGIN)) {
					int absolutePos = (selectedProb - MAX_COLUMN_DISPLAY)
							+ ((whichLevel - 1) * CQ_PER_LEVEL);
					launchCQActivity(absolutePos);
				} else {
					int absolutePos = (selectedProb - PI_SECTION_BEGIN)
							+ ((whichLevel - 1) * PI_PER_LEVEL);
					launchPIActivity(absolutePos);
				}

			}

		}.start();

	}

	/**
	 * Clears the current cell for good. It records the cell's game-wide id and saves the list,
	 * then blanks the text so picks and clicks skip the cell; the promotion check comes last so
	 * the count includes it. Example: cell 18 in round 2 is stored as 48.
	 */
	private void updateScoreBoard() {
		problemsToRemove.add(currentPosition + (whichLevel - 1) * 30);

		saveRemovedProblems();

		currentViewCell.setText(" ");
		checkForPromotion();
	}

	/**
	 * Codes pair with players: 0/1 are A wrong/right, 2/3 are B wrong/right and 4/5 are user
	 * wrong/right. A missing extra gives -1 and matches none. Only right answers clear the cell;
	 * after a wrong one the cell stays open and can be picked again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for every result, cancelled ones included, so a timer pick's highlight is always
		// removed.
		currentViewCell.setSelected(false);

		switch (requestCode) {
		case ACTIVITY_CQ:

			if (resultCode == RESULT_OK) {
				int cqResult = data.getIntExtra("result", -1);

				// A's cash is read from records as it stands; this screen does not change it. The
				// scorer keeps the turn and picks next.
				if (cqResult == 1) {// player A right
					Log.d("Marco correct result",	String.format("%d", records.getCashAccountAlberto()));
					txtViewAlberto.setText(options.getPlayerNameA() + ": "+ customFormat("###,###", records.getCashAccountAlberto()) + " ");
					txtViewResultMessage.setText("Correct answer by " + options.getPlayerNameA());
					updateScoreBoard();

					mWhichPlayer = 0;
					chooseProblem();
				} else if (cqResult == 3) {// player B right
					Log.d("Nora correct result",
							String.format("%d", records.getCashAccountJulia()));
					txtViewJulia.setText(options.getPlayerNameB() + ": "	+ customFormat("###,###", records.getCashAccountJulia()) + " ");
					txtViewResultMessage.setText("Correct answer by " + options.getPlayerNameB());
					updateScoreBoard();

					mWhichPlayer = 1;
					chooseProblem();
				} else if (cqResult == 5) {// user right
					txtViewResultMessage.setText(options.getUsername() + ": Good job. Keep going.");
					if (!records.getIsTraining()) {
						records.changeCashAccount(currentValueMoney);
						mWhichPlayer = 2;
						updateScoreBoard();
					} else {
						return;
					}
				} else if (cqResult == 0) {
					txtViewResultMessage
							.setText(options.getPlayerNameA() + ": Wrong answer. Choosing ...");
					Log.d("Marco wrong result",
							String.format("%d", records.getCashAccountAlberto()));
					mWhichPlayer = 0;
					chooseProblem();
				} else if (cqResult == 2) {
					txtViewResultMessage
							.setText(options.getPlayerNameB() + ": Wrong answer. Choosing ...");
					Log.d("Nora wrong result",
							String.format("%d", records.getCashAccountJulia()));
					mWhichPlayer = 1;
					chooseProblem();
				} else if (cqResult == 4) {
					if (!records.getIsTraining()) {
						records.changeCashAccount(-currentValueMoney);
						txtViewResultMessage
								.setText(options.getUsername() + ": Wrong answer. Try others.");
					} else {
						txtViewResultMessage.setText(options.getUsername() + ": Keep practicing.");
					}

					Log.d("Tobin wrong result",
							String.format("%d", records.getCashAccount()));
					if (mWhichPlayer != 2) {
						chooseProblem();
					}
				}

			}

			break;

		// PI results use the same codes and handling as CQ.
		case ACTIVITY_PI:
			if (resultCode == RESULT_OK) {

				int piResult = data.getIntExtra("result", -1);

				if (piResult == 1) {
					txtViewAlberto.setText(options.getPlayerNameA() + ": "	+ customFormat("###,###", records.getCashAccountAlberto()) + " ");
					txtViewResultMessage.setText("Correct answer by " + options.getPlayerNameA());
					updateScoreBoard();

					mWhichPlayer = 0;
					chooseProblem();
				} else if (piResult == 3) {
					txtViewJulia.setText(options.getPlayerNameB() + ": "	+ customFormat("###,###", records.getCashAccountJulia()) + " ");
					txtViewResultMessage.setText("Correct answer by " + options.getPlayerNameB());
					updateScoreBoard();

					mWhichPlayer = 1;
					chooseProblem();
				} else if (piResult == 5) {
					txtViewResultMessage.setText(options.getUsername() + ": Good job. Keep going.");
					if (!records.getIsTraining()) {
						records.changeCashAccount(currentValueMoney);
						mWhichPlayer = 2;
						updateScoreBoard();
					} else {
						return;
					}
				} else if (piResult == 0) {
					txtViewResultMessage.setText(options.getPlayerNameA() + ": Wrong answer. Choosing ...");
					Log.d("Marco wrong result",
							String.format("%d", records.getCashAccountAlberto()));
					mWhichPlayer = 0;
					chooseProblem();
				} else if (piResult == 2) {
					txtViewResultMessage.setText(options.getPlayerNameB() + ": Wrong answer. Choosing ...");
					Log.d("Nora wrong result",
							String.format("%d", records.getCashAccountJulia()));
					mWhichPlayer = 1;
					chooseProblem();
				} else if (piResult == 4) {
					if (!records.getIsTraining()) {
						records.changeCashAccount(-currentValueMoney);
						txtViewResultMessage
								.setText(options.getUsername() + ": Wrong answer. Try others");
					} else {
						txtViewResultMessage.setText(options.getUsername() + ": Keep practicing.");
					}

					if (mWhichPlayer != 2) {
						chooseProblem();
					}

				}

			}
			break;

		}
		// In a game the records are committed and all three labels refreshed after every result,
		// cancelled ones included.
		if (!records.getIsTraining()) {// Update game result for normal mode
			records.commitSaveRecordsData();
			txtViewAlberto.setText(options.getPlayerNameA() + ": "	+ customFormat("###,###", records.getCashAccountAlberto()) + " ");
			txtViewJulia.setText(options.getPlayerNameB() + ": "		+ customFormat("###,###", records.getCashAccountJulia()) + " ");

			txtViewWeihang.setText(options.getUsername() + ": "		+ customFormat("###,###", records.getCashAccount()) + " ");
		}
	}

	/**
	 * Levels 1 to 3 show "Round n"; higher values such as 4 show "Game Over".
	 */
	private void setRoundHint(int whichLevel) {
		if (whichLevel < 4) {
			txtViewWhichLevel.setText("Round " + whichLevel);
		} else {
			txtViewWhichLevel.setText("Game Over");
		}
	}

	/**
	 * Promotes when the cleared count reaches 30 per round so far, e.g. 60 at the end of round 2.
	 * It then raises the stored level, relabels the round and rewrites every cell's text in place.
	 * At the last round it shows "Game Over" instead.
	 */
	private void checkForPromotion() {
		if (problemsToRemove.size() == (whichLevel * 30)) {
			if (records.getLevel() < MAX_LEVEL) {
				records.increLevel();
				whichLevel = records.getLevel();
				setRoundHint(whichLevel);
				// GridView Update from next level
				for (int i = 0; i < GRID_NUMBER; i++) {
					TextView tv = problemViews.get(i);
					tv.setText(createGameBoardTextViewString(whichLevel, i));
				}
				Toast.makeText(this, "Starting Next Round",
						Toast.LENGTH_LONG).show();
			} else {
				txtViewWhichLevel.setText("Game Over");
			}
		}
	}

	/**
	 * Writes the whole list each time as "id," pieces, e.g. [3, 17] becomes "3,17,", which is the
	 * form onCreate parses on resume.
	 */
	private void saveRemovedProblems() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < problemsToRemove.size(); i++) {
			sb.append(String.format("%d,", problemsToRemove.get(i)));
		}
		records.setRemovedProblems(sb.toString());

		Log.d("removed", String.format("%s", sb));
	}

	/**
	 * Must run before anything touches these fields; onCreate calls it right after setContentView.
	 */
	private void findAllViewsById() {
		gridview = (GridView) findViewById(R.id.gridViewGame);
		txtViewWhichLevel = (TextView) findViewById(R.id.textViewWhichLevel);
		txtViewAlberto = (TextView) findViewById(R.id.textViewAlberto);
		txtViewJulia = (TextView) findViewById(R.id.textViewJulia);

		txtViewWeihang = (TextView) findViewById(R.id.textViewWeihang);
		txtViewResultMessage = (TextView) findViewById(R.id.textViewResultMessage);

		pauseButton = (ImageButton) findViewById(R.id.imageButtonPause);

	}

	/**
	 * Groups thousands with the default locale's separator and rounds to a whole number, e.g. 1200
	 * gives "1,200" and -300 gives "-300".
	 */
	public static String customFormat(String pattern, double value) { 
	     return new DecimalFormat(pattern).format(value); 
	}

	/**
	 * Cells get a fixed 88 by 35 pixel size through AbsListView.LayoutParams.
	 */
	private TextView createGameBoardTextView(int whichLevel, int position) {
		TextView textview = new TextView(this);
		textview.setLayoutParams(new AbsListView.LayoutParams(88, 35));
		textview.setPadding(1, 1, 1, 1);
		textview.setText(createGameBoardTextViewString(whichLevel, position));

		return textview;
	}

	/**
	 * Theme cells 0 to 4 show the round's theme numbers; e.g. round 2, position 3 gives 9. A
	 * problem cell shows "$" plus its row times 100, or "" when removedIDs marks it cleared; e.g.
	 * position 17 in round 1 is id 12 and shows "$300".
	 */
	private String createGameBoardTextViewString(int level, int position) {
		String showText;
		switch (position) {
		case 0:
			showText = "" + ((level - 1) * MAX_COLUMN_DISPLAY + 1);
			break;
		case 1:
			showText = "" + ((level - 1) * MAX_COLUMN_DISPLAY + 2);
			break;
		case 2:
			showText = "" + ((level - 1) * MAX_COLUMN_DISPLAY + 3);
			break;
		case 3:
			showText = "" + ((level - 1) * MAX_COLUMN_DISPLAY + 4);
			break;
		case 4:
			showText = "" + ((level - 1) * MAX_COLUMN_DISPLAY + 5);
			break;
		default:

			if (removedIDs[position - MAX_COLUMN_DISPLAY + (whichLevel - 1) * 30] == 0) {
				showText = "$" + String.valueOf((position / MAX_COLUMN_DISPLAY) * 100);
			} else {
				showText = "";
			}
			break;
		}
		return showText;

	}

	/**
	 * Serves the fixed cell views and ignores convertView, so the grid shows the same 35 TextViews
	 * and text changes made elsewhere appear directly.
	 */
	public class GameBoardAdapter extends BaseAdapter {
		ArrayList<TextView> views;

		public GameBoardAdapter(ArrayList<TextView> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// Fixed at 35, whatever the list holds.
			return GRID_NUMBER;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return views.get(position);
		}

	}

}
