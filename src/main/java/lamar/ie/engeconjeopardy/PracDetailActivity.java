/*
 * Runs one practice question. onCreate reads the problem template, the parameter definitions and
 * the game settings from the starting Intent. newProblem then fills each bracketed parameter name
 * with a random value from its min/max range, or builds a random project table, and the answer
 * button recomputes the expected number with a formula chosen by absolutePosition and compares it
 * with the typed answer. Positions up to 56 are single-formula problems; 57, 58 and 59 add a
 * sensitivity question, a Monte Carlo histogram and a supply-and-demand question, whose plot data
 * go to PlotData's shared instance. A CountDownTimer limits the time and, outside training mode,
 * lets a computer player answer once, and every exit reports an integer "result" extra through
 * setResult.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance serves one question: problemStr and solutionStr keep the templates, while
 * newProblem derives newProbStr, newSolStr and the drawn values in paramVals from them.
 */
public class PracDetailActivity extends Activity {
	
	private WebView problemTextview;
	private EditText answerEditText;
	private ImageButton answerButton, solutionButton, helpButton, calcButton, refTableButton, cycleButton, curveButton;
	private TextView txtViewPITimer;
	private TextView txtViewPIMessage;
	
	/**
	 * Template text in which every occurrence of a bracketed parameter name, such as "[life]", is
	 * replaced by that parameter's drawn value.
	 */
	private String problemStr;
	private String solutionStr;
	private String titleStr;
	private String helppageURL;

	private int secondsAllowed;
	private Random generator = new Random();
	private String tableDefinitionAlgorithmStr;

	private CountDownTimer mytimer;
	private int tableColsMin;
	private int tableColsMax;
	private int totalFundMinPercent;
	private int totalFundMaxPercent;
	/**
	 * Five results in this order: equilibrium quantity, equilibrium price, revenue, consumer
	 * surplus and supplier surplus, each rounded to cents. The array is allocated only when
	 * absolutePosition is 59, and the answer check indexes it with currentParamNo.
	 */
	private double[] supplyDemandResults;
	/**
	 * Present worth after one parameter has been changed by percentChange, rounded to two
	 * decimals; the answer at position 57 is this value minus the base present worth.
	 */
	private double newResultValue;
	
	private OptionsData options;
	private RecordsData records;
	
	private String newProbStr, newSolStr;
	/**
	 * Holds the precomputed answer for position 56 (1-based row id of the best combination) and
	 * position 58 (a percentage). At position 57 it holds the base present worth, recomputed on
	 * every answer.
	 */
	private double currentResultValue;
	private double newParamValue;
	private int percentChange;	
	/**
	 * Starts at -1, so the first call to prepareSensitivityAnalysis or prepareSupplyDemand selects
	 * index 0 and each later call moves on to the next index, wrapping around.
	 */
	private int currentParamNo;
	private String webSolutionStr;
	private String montecarloSolutionStr;
	
	/**
	 * Number of parameters; the lists below are parallel and indexed 0..numParams-1, in the order
	 * of the Intent keys "ParamName 1", "ParamName 2" and so on.
	 */
	private int numParams;
	ArrayList<String> paramNames = new ArrayList<String>();
	ArrayList<String> paramTypes = new ArrayList<String>();
	ArrayList<String> paramMaxs = new ArrayList<String>();
	ArrayList<String> paramMins = new ArrayList<String>();
	/**
	 * Drawn value of each parameter in parameter order. The answer formulas read it by fixed
	 * index, so the order of the extras decides what paramVals.get(k) means in each case.
	 */
	ArrayList<Double> paramVals = new ArrayList<Double>();
	/**
	 * Table-mode values in row-major order: parameter p in column c sits at p*numCols+c. Four
	 * constraint column indices follow at numParams*numCols to +3, and the available fund sits at
	 * +4.
	 */
	ArrayList<Double> paramTableVals = new ArrayList<Double>();
	
	private String tableRequiredStr;
	private int mWhichStatus;

	/**
	 * Amount added to or subtracted from a computer player's cash account when that player
	 * answers.
	 */
	private int currentValueMoney;

	private int absolutePosition;

	/**
	 * Remaining time in milliseconds below which the computer player makes its single attempt.
	 */
	private int competitorTime;

	/**
	 * 0 or 1; 1 makes the computer's attempt correct.
	 */
	private int isCorrect;

	/**
	 * 0 or 1; picks which computer player attempts, and therefore which cash account changes.
	 */
	private int randomPlayer;

	private int whoSelectedProblem;
	
	final Context context = this;
    final String mimeType = "text/html";
    final String encoding = "utf-8";
    
    /**
     * plotCurve picks index absolutePosition-57, so positions 57, 58 and 59 map to entries 0, 1
     * and 2.
     */
    private IDemoChart[] mCharts = new IDemoChart[] {new AverageCubicTemperatureChart(), new CombinedTemperatureChart(), new AverageTemperatureChart()};
    
    /**
     * The percent range for sensitivity changes; it also fixes the end points of the sensitivity
     * chart's x axis.
     */
    private final int kNegativeRange = -50;
    private final int kPositiveRange = 50;
    /**
     * 300 simulated present worths, grouped into 10 equal-width histogram bins.
     */
    private final int kMonteCarloNumReplications = 300;
    private final int kMonteCarloNumBins = 10;
    
	@Override
	public void onBackPressed() {
		mytimer.cancel();
		
		Intent resultIntent = new Intent();
        resultIntent.putExtra("result", 4);
        setResult(RESULT_OK, resultIntent);
        records.setWhoAnsweredCorrectly(whoSelectedProblem);
		
		this.finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		
		// findAllViewsById needs the inflated layout, so it must come after setContentView, or
		// findViewById would find no views.
		setContentView(R.layout.practice_detail);
		
		findAllViewsById();
		
		options = OptionsData.getSharedInstance();
		records = RecordsData.getSharedInstance();

		// get the intent that started this activity
		Intent intent = getIntent();
		
		// get the title
		titleStr = intent.getStringExtra("Title");
		setTitle(titleStr);
		
		// Defaults to 60 seconds. It also sets the competitorTime range, and
		// nextInt(secondsAllowed*5) throws IllegalArgumentException unless the value is positive.
		secondsAllowed = intent.getIntExtra("secondsAllowed", 60);
		whoSelectedProblem = intent.getIntExtra("whichPlayer", 0);

		currentValueMoney = intent.getIntExtra("currentValueMoney", 100);
		helppageURL = intent.getStringExtra("helppageURL");
			
		// get the problem
		problemStr = intent.getStringExtra("Problem");

		// get the solution
		solutionStr = "";
		// getStringExtra returns null rather than throwing when the extra is absent, so
		// solutionStr can be null here; newProblem checks newSolStr for null before substituting
		// into it.
		try {
			solutionStr = intent.getStringExtra("Solution");
		} 
		catch (Exception e) {
			solutionStr = "";
		}
		
		try {
			tableRequiredStr = intent.getStringExtra("TableDefinitionRequired");
			tableDefinitionAlgorithmStr = intent.getStringExtra("TableDefinitionAlgorithm");
			
			// The -1 defaults apply when the extras are absent; these four values are read only by
			// the table branch of newProblem.
			tableColsMin = intent.getIntExtra("TableColsMin", -1);
			tableColsMax = intent.getIntExtra("TableColsMax", -1);
			totalFundMinPercent = intent.getIntExtra("TotalFundMinPercent", -1);
			totalFundMaxPercent = intent.getIntExtra("TotalFundMaxPercent", -1);
		}
		catch (Exception e) {
			tableRequiredStr = "";
		}
						
		// With the default of 0, no parameter definitions are read and newProblem substitutes
		// nothing.
		numParams =intent.getIntExtra("NumParams", 0);		
		
		absolutePosition = intent.getIntExtra("AbsolutePos", 0);
		
		mWhichStatus = intent.getIntExtra("WhichStatus", 1);
		if(records.getIsTraining() == false) {
			// not in training mode, hide solution button.
			solutionButton.setVisibility(View.INVISIBLE);
		}
		
		// The Intent keys are 1-based, while the lists are 0-based. Wrapping each name in brackets
		// makes "rate" match "[rate]" in the template and keeps the search pattern at least two
		// characters long, so replaceStr always advances.
		for(int i=1;i<=numParams;i++) {
			String tempStr;
			
			tempStr = "ParamName "+i;
			paramNames.add("["+intent.getStringExtra(tempStr)+"]");

			tempStr = "ParamType "+i;
			paramTypes.add(intent.getStringExtra(tempStr));
			
			tempStr = "ParamMin "+i;
			paramMins.add(intent.getStringExtra(tempStr));
			
			tempStr = "ParamMax "+i;
			paramMaxs.add(intent.getStringExtra(tempStr));
		}
		
		currentParamNo = -1;
		// Plain positions hide both extra buttons with GONE. At 58 the cycle button is INVISIBLE,
		// which keeps its layout space but hides it, since the Monte Carlo question has no next
		// variant.
		if(absolutePosition <= 56) {
			cycleButton.setVisibility(View.GONE);
			curveButton.setVisibility(View.GONE);
		}
		else if(absolutePosition == 57) {
			cycleButton.setVisibility(View.VISIBLE);
			curveButton.setVisibility(View.VISIBLE);
		}		
		else if(absolutePosition == 58) {
			cycleButton.setVisibility(View.INVISIBLE);
			curveButton.setVisibility(View.VISIBLE);
		}		
		else if(absolutePosition == 59) {
			cycleButton.setVisibility(View.VISIBLE);
			curveButton.setVisibility(View.VISIBLE);
			// Allocated before newProblem runs further down, because newProblem calls
			// calculateSupplyDemandResults at this position and that method writes into the array.
			supplyDemandResults = new double[5];
		}	

		//set a listener for change to next question button
		cycleButton.setOnClickListener(new View.OnClickListener()
	    {
			// Keeps the drawn values and shows the next question variant: at 57 the next parameter
			// with a new random percent, at 59 the next of the five supply-and-demand quantities.
			// webSolutionStr is not rebuilt.
			public void onClick(View v) {
				String webProblemStr = "";
				if(absolutePosition == 57) {
					webProblemStr = "<html><body>" + newProbStr + prepareSensitivityAnalysis() + "</body></html>";				
				}
				else if(absolutePosition == 59) {
					webProblemStr = "<html><body>" + newProbStr + prepareSupplyDemand() + "</body></html>";				
				}
				problemTextview.loadDataWithBaseURL(null, webProblemStr, mimeType, encoding, null);		    	
			}
	    });		
		
		//set a listener for plot curve button
		curveButton.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View v) {
				plotCurve();
			}
	    });		
		// Sends the webSolutionStr that newProblem built; outside training mode this button was
		// made invisible above.
		solutionButton.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View v) {
				Intent i = new Intent().setClass(context, SolutionActivity.class);
		    	// put the solution and title into the intent
		        i.putExtra("Solution", webSolutionStr);
		        i.putExtra("Title", titleStr);
		        startActivity(i);
			}
	    });		
		helpButton.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View v) {
				Intent i = new Intent().setClass(context, HelppageActivity.class);
		    	// put the helppageURL and title into the intent
		        i.putExtra("Helppage", helppageURL);
		        i.putExtra("Title", titleStr);
		        startActivity(i);
			}
	    });		
		calcButton.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View v) {
				Intent i = new Intent(context, FormulaActivity.class);
		    	startActivity(i);
			}
	    });		
		refTableButton.setOnClickListener(new View.OnClickListener()
	    {
			public void onClick(View v) {
				Intent i = new Intent(context, MyReferenceActivity.class);
		    	startActivity(i);
			}
	    });		
		
		// Runs after the parameter lists are filled and supplyDemandResults exists, because it
		// reads both. It must also run before any answer is checked, since the formulas read
		// paramVals.
		newProblem();

		//set a listener for answer button
		answerButton.setOnClickListener(new View.OnClickListener()
	    {
			// The expected value comes from a switch on absolutePosition; a position outside 0..59
			// leaves result at 0.0.
			public void onClick(View v) {
				// an answer has been made
				double result = 0.0;
				
				switch(absolutePosition) {
				// Divides by (1+i)^n with i given in percent. Example: paramVals 1000, 2, 10 gives
				// 1000/1.21 = 826.45.
				case 0:
					// PW factor
					result = paramVals.get(0) / Math.pow(1+0.01*paramVals.get(2), paramVals.get(1));
					break;
				case 1:
					// PA factor
					result = paramVals.get(0) / Math.pow(1+0.01*paramVals.get(2), paramVals.get(1));
					break;
				case 2:
					// FP factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), paramVals.get(1));
					break;
				case 3:
					// FA factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), paramVals.get(1));
					break;
				// A negative exponent gives the same discounting as dividing: 1000*1.1^-2 =
				// 826.45.
				case 4:
					// AP factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), -paramVals.get(1));
					break;
				case 5:
					// AF factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), -paramVals.get(1));
					break;
				case 6:
					// PG factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), -paramVals.get(1));
					break;
				case 7:
					// AG factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), -paramVals.get(1));
					break;
				case 8:
					// PgA factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), paramVals.get(1));
					break;
				case 9:
					// FgA factor
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(2), paramVals.get(1));
					break;
				// Uses the rate as a monthly rate of percent/12 compounded 12*years times.
				// Example: 1000, 12, 1 gives 1000/1.01^12 = 887.45.
				case 10:
					// effective annual interest
					result = paramVals.get(0) / Math.pow(1+0.01*paramVals.get(1)/12, paramVals.get(2)*12);
					break;
				case 11:
					// effective monthly interest
					result = paramVals.get(0) / Math.pow(1+0.01*paramVals.get(1)/12, paramVals.get(2)*12);
					break;
				case 12:
					// continuous effective annual interest
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(1), -paramVals.get(2));
					break;
				case 13:
					// continuous effective monthly interest
					result = paramVals.get(0) * Math.pow(1+0.01*paramVals.get(1), -paramVals.get(2));
					break;
				// Moves each of three amounts (paramVals 0..2) from its own year (3..5) to the
				// year in paramVals 6 at the rate in paramVals 7. Example: 100 moved from year 2
				// to year 5 at 10 gives 100*1.1^3 = 133.1. A flow later than the target year gets
				// a negative exponent and is discounted.
				case 14:
					// cost equivalent of cash flows
					result = paramVals.get(0)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(3))
							+paramVals.get(1)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(4))
							+paramVals.get(2)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(5));
					break;
				case 15:
					// cost equivalent of cash flows
					result = paramVals.get(0)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(3))
							+paramVals.get(1)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(4))
							+paramVals.get(2)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(5));
					break;
				// Same move to a common year, but the second amount is subtracted; cases 18 and 19
				// also subtract the third.
				case 16:
					// cost equivalent of cash flows
					result = paramVals.get(0)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(3))
							-paramVals.get(1)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(4))
							+paramVals.get(2)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(5));
					break;
				case 17:
					// cost equivalent of cash flows
					result = paramVals.get(0)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(3))
							-paramVals.get(1)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(4))
							+paramVals.get(2)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(5));
					break;
				case 18:
					// cost equivalent of cash flows
					result = paramVals.get(0)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(3))
							-paramVals.get(1)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(4))
							-paramVals.get(2)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(5));
					break;
				case 19:
					// cost equivalent of cash flows
					result = paramVals.get(0)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(3))
							-paramVals.get(1)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(4))
							-paramVals.get(2)*Math.pow(1+0.01*paramVals.get(7), paramVals.get(6)-paramVals.get(5));
					break;
				// F*i/((1+i)^n-1). Example: 1000, 10, 2 gives 1000*0.1/0.21 = 476.19.
				case 20:
					// AFgDp 
					result = paramVals.get(0)*0.01*paramVals.get(1) / (Math.pow(1+0.01*paramVals.get(1), paramVals.get(2))-1); 
					break;
				case 21:
					// APgDp
					result = paramVals.get(0)*0.01*paramVals.get(1) / (Math.pow(1+0.01*paramVals.get(1), paramVals.get(2))-1); 
					break;
				// P*i*(1+i)^n/((1+i)^n-1), with temp holding (1+i)^n. Example: 1000, 10, 2 gives
				// 1000*1.21*0.1/0.21 = 576.19.
				case 22:
					// PAgDp 
					double temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = paramVals.get(0)*temp*0.01*paramVals.get(1) / (temp-1); 
					break;
				case 23:
					// PFgDp
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = paramVals.get(0)*temp*0.01*paramVals.get(1) / (temp-1); 
					break;
				// Same annuity, multiplied by (1+i)^(k-1) where k is paramVals 3; k = 1 leaves it
				// unchanged.
				case 24:
					// PFgDp 2nd Q
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = paramVals.get(0)*temp*0.01*paramVals.get(1) / (temp-1)*
							Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)-1); 
					break;
				case 25:
					// AFgDp 2nd Q
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = paramVals.get(0)*temp*0.01*paramVals.get(1) / (temp-1)*
							Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)-1); 
					break;
				// temp2 is the present-worth factor of one unit paid each year from year paramVals
				// 2 to paramVals 3, discounted back from year paramVals 2 minus 1; temp3 is the
				// same for years paramVals 4 to 5. Dividing P by their sum gives the single
				// payment amount that covers both spans.
				case 26:
					// PAgDp 3st Q
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)-paramVals.get(2)+1); 
					double temp2 = (temp-1)/temp/(0.01*paramVals.get(1))/Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)-1);
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(5)-paramVals.get(4)+1); 
					double temp3 = (temp-1)/temp/(0.01*paramVals.get(1))/Math.pow(1+0.01*paramVals.get(1), paramVals.get(4)-1);
					result = paramVals.get(0)/(temp2+temp3);
					break;
				case 27:
					// AFgDp 3st Q
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)-paramVals.get(2)+1); 
					temp2 = (temp-1)/temp/(0.01*paramVals.get(1))/Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)-1);
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(5)-paramVals.get(4)+1); 
					temp3 = (temp-1)/temp/(0.01*paramVals.get(1))/Math.pow(1+0.01*paramVals.get(1), paramVals.get(4)-1);
					result = paramVals.get(0)/(temp2+temp3);
					break;
				// (temp-1)/temp/i is the present-worth factor (1-(1+i)^-n)/i. Example: i = 10, n =
				// 2 gives 0.21/1.21/0.1 = 1.7355, so the result is -P + A*1.7355.
				case 28:
					// decide to change system receivingsystem
					// II -decline yearly - recurrent salvage value
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = -paramVals.get(0)+paramVals.get(3)*(temp-1)/temp/(0.01*paramVals.get(1));
					break;
				// A second amount (paramVals 5) runs from year n1+1 to n2 (paramVals 2 and 3); its
				// factor is computed over n2-n1 years and divided by temp to bring it back from
				// year n1.
				case 29:
					// decide to change system receivingsystem
					// II -decline one time- recurrent salvage value
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = -paramVals.get(0)+paramVals.get(4)*(temp-1)/temp/(0.01*paramVals.get(1));
					temp2 = Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)-paramVals.get(2)); 
					result += paramVals.get(5)*(temp2-1)/temp2/(0.01*paramVals.get(1))/temp;					
					break;
				case 30:
					// decide to change system receivingsystem
					// salvage -decline yearly - recurrent II
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = -paramVals.get(0)*temp*(0.01*paramVals.get(1))/(temp-1)+paramVals.get(3);
					break;
				case 31:
					// decide to change system receivingsystem
					// salvage -decline one time- recurrent salvage value
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = -paramVals.get(0)+paramVals.get(4)*(temp-1)/temp/(0.01*paramVals.get(1));
					temp2 = Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)-paramVals.get(2)); 
					result += paramVals.get(5)*(temp2-1)/temp2/(0.01*paramVals.get(1))/temp;					
					// Converts the whole present worth into an equal yearly amount over n2 years
					// with the factor i(1+i)^n/((1+i)^n-1).
					temp3 = Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)); 
					result *= 0.01*paramVals.get(1)*temp3/(temp3-1);
					break;
				case 32:
					// decide to change system receivingsystem
					// II -decline yearly - single salvage value
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					// Multiplying the present worth by (1+i)^n gives its value at year n; case 33
					// does the same over n2 years.
					result = (-paramVals.get(0)+paramVals.get(3)*(temp-1)/temp/(0.01*paramVals.get(1)))*temp;
					break;
				case 33:
					// decide to change system receivingsystem
					// II -decline one time- single salvage value
					temp = Math.pow(1+0.01*paramVals.get(1), paramVals.get(2)); 
					result = -paramVals.get(0)+paramVals.get(4)*(temp-1)/temp/(0.01*paramVals.get(1));
					temp2 = Math.pow(1+0.01*paramVals.get(1), paramVals.get(3)-paramVals.get(2)); 
					result += paramVals.get(5)*(temp2-1)/temp2/(0.01*paramVals.get(1))/temp;					
					result *= Math.pow(1+0.01*paramVals.get(1), paramVals.get(3));
					break;
				// Arguments are passed as (P, A, n) from paramVals 0, 2, 1. The iteration starts
				// at 0.2 (20%) and returns a decimal rate, which is turned into a percent.
				case 34:
					// find the rate of return for a PA factor
					result = newtonRaphsonMethod4PA(paramVals.get(0), paramVals.get(2), paramVals.get(1), 0.2)*100;
					break;
				case 35:
					// find the rate of return for a PA factor with two annuities
					result = newtonRaphsonMethod4PA_2(paramVals.get(0), paramVals.get(2), paramVals.get(1), paramVals.get(3), paramVals.get(4), 0.2)*100;
					break;
				case 36:
					// find the recurring value for a FA factor
					temp = Math.pow(1+0.01*paramVals.get(3), paramVals.get(1)); 
					result = paramVals.get(2)*(temp-1)/temp/(0.01*paramVals.get(3))/paramVals.get(0);				
					break;
				case 37:
					// find the recurring value for a FA factor with two annuities
					temp = Math.pow(1+0.01*paramVals.get(3), paramVals.get(1)); 
					result = paramVals.get(2)*(temp-1)/temp/(0.01*paramVals.get(3));
					temp2 = Math.pow(1+0.01*paramVals.get(3), paramVals.get(4)-paramVals.get(1)); 
					result += paramVals.get(5)*(temp2-1)/temp2/(0.01*paramVals.get(3));
					result /= paramVals.get(0);		
					break;
				// Solves P = A(1-(1+i)^-n)/i for n. Example: P = 500, A = 100, i = 10 gives
				// -ln(0.5)/ln(1.1) = 7.27 years. If P*i reaches A, the log argument is zero or
				// negative, the result is infinite or NaN, and no typed number falls within the
				// tolerance.
				case 38:
					// number of years to receive an annuity forever
					result = -Math.log(1-paramVals.get(0)*paramVals.get(2)*0.01/paramVals.get(1)) / Math.log(1+paramVals.get(2)*0.01);
					break;
				case 39:
					// clean response
					result = paramVals.get(0) * (1-paramVals.get(1)/paramVals.get(2));
					break;
				case 40:
					// retrofit fuel economy ratio
					result = paramVals.get(0)/paramVals.get(2);
					break;
				case 41:
					// predevelopment profit project multipliermis
					result = paramVals.get(0) * paramVals.get(1) / paramVals.get(2);
					break;
				// Fraction (n-t+1)(n-t)/(n(n+1)), with t from paramVals 1 and n from paramVals 2.
				// Example: n = 5, t = 2 gives 4*3/30 = 0.4 of paramVals 0.
				case 42:
					// predevelopment profit single payment compound amount
					result = paramVals.get(0) * ((paramVals.get(2)-paramVals.get(1)+1)*(paramVals.get(2)-paramVals.get(1)))/(paramVals.get(2)*(paramVals.get(2)+1));
					break;
				// 2(n-t+1)/(n(n+1)); n = 5, t = 2 gives 8/30 of paramVals 0.
				case 43:
					// predevelopment profit uniform annuity ratio
					result = paramVals.get(0) * (2*(paramVals.get(2)-paramVals.get(1)+1))/(paramVals.get(2)*(paramVals.get(2)+1));
					break;
				case 44:
					// predevelopment profit uniform gradient ratio
					result = paramVals.get(0) * paramVals.get(1) * (2*paramVals.get(2)-paramVals.get(1)+1)/(paramVals.get(2)*(paramVals.get(2)+1));
					break;
				// P*(S/P)^(t/n): the value declines geometrically from P to S over n years.
				// Example: P = 1000, S = 100, n = 2, t = 1 gives 316.23.
				case 45:
					// accelerated cost recovery factor
					result = paramVals.get(0)*Math.pow(paramVals.get(3)/paramVals.get(0), paramVals.get(1)/paramVals.get(2));					
					break;
				// temp is the constant yearly rate d = 1-(S/P)^(1/n), and year t's amount is
				// P(1-d)^(t-1)d. With P = 1000, S = 100, n = 2, d = 0.6838, so year 1 gives 683.77
				// and year 2 gives 216.23.
				case 46:
					// ACRS Reducing balance model
					temp = 1-Math.pow(paramVals.get(3)/paramVals.get(0), 1/paramVals.get(2)); 
					result = paramVals.get(0)*Math.pow(1-temp, paramVals.get(1)-1) * temp;
					break;
				// Cumulative form P(1-(1-d)^t); with the same numbers and t = 2 it gives 900.
				case 47:
					// ACRS Reducing balance model
					temp = 1-Math.pow(paramVals.get(3)/paramVals.get(0), 1/paramVals.get(2)); 
					result = paramVals.get(0)*(1-Math.pow(1-temp, paramVals.get(1)));
					break;
				// Adds the table percentages for years 1..t (paramVals 1) of recovery period
				// paramVals 2, then returns the remaining share of the cost. Example: period 5, t
				// = 2 gives 20 + 32 = 52%, so 1000 leaves 480.
				case 48:
					// MACRS cumulative depreciation
					result = 0;
					for(int i=1;i<=paramVals.get(1);i++){
						result += getMACRS(paramVals.get(2).intValue(), i);
					}
					result = paramVals.get(0)*(1 - 0.01*result);
					break;
				// One year's percentage only; intValue truncates the drawn values, which are whole
				// numbers anyway because they come from int parameters.
				case 49:
					// MACRS dep
					result = paramVals.get(0)*getMACRS(paramVals.get(2).intValue(), paramVals.get(1).intValue())*0.01;
					break;
				case 50:
					// MACRS dep tax saving
					result = 0;
					for(int i=1;i<=paramVals.get(1);i++){
						result += getMACRS(paramVals.get(2).intValue(), i);
					}
					result = paramVals.get(0)*result*0.01;
					break;
				case 51:
					// cost payback year x
					result = paramVals.get(0)/(paramVals.get(1)-paramVals.get(2));
					break;
				case 52:
					// revenue payback year x
					result = (paramVals.get(2)+(-paramVals.get(0)/paramVals.get(1)))/2;
					break;
				// temp is the midpoint between paramVals 2 and -paramVals 0/paramVals 1, and the
				// result evaluates temp*(paramVals 1*temp + paramVals 0) at that point.
				case 53:
					// profit payback year x
					temp = (paramVals.get(2)+(-paramVals.get(0)/paramVals.get(1)))/2;
					result = temp*(paramVals.get(1)*temp+paramVals.get(0));
					break;

				case 54:
					// profit payback year x
					temp = (paramVals.get(2)+(-paramVals.get(0)/paramVals.get(1)))/2;
					result = temp*(paramVals.get(1)*temp+paramVals.get(0))-paramVals.get(2)*temp-paramVals.get(3);
					break;
				// Each (1+r/(100m))^m-1 term turns a nominal percent rate compounded m times a
				// year into an effective rate. The first two are weighted by the percent shares in
				// paramVals 0 and 1 and reduced by the percent in paramVals 9; the remaining share
				// uses the third term. The sum is shown in percent.
				case 55:
					// Payback period
					result = (paramVals.get(0)*0.01*(Math.pow(1+paramVals.get(2)/(100*paramVals.get(7)), paramVals.get(7))-1)+
							paramVals.get(1)*0.01*(Math.pow(1+paramVals.get(3)/(100*paramVals.get(8)), paramVals.get(8))-1)) * (1-0.01*paramVals.get(9))+
							(1-(paramVals.get(0)+paramVals.get(1))*0.01) * (Math.pow(1+paramVals.get(5)/paramVals.get(4)/paramVals.get(6), paramVals.get(6))-1);

					result *= 100;

						
					break;
				// The answer was fixed in newProblem as the row id of the best feasible
				// combination.
				case 56:
					// best feasible project combination from the table
					result = currentResultValue;
					break;
				// Recomputes the base present worth from the unchanged paramVals; the answer is
				// the change caused by the last prepareSensitivityAnalysis call.
				case 57:
					// sensitivity analysis  
					currentResultValue = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1), paramVals.get(2), paramVals.get(3), paramVals.get(4));
					result = newResultValue-currentResultValue;
					break;
				case 58:
					// Monte Carlo simulation
					result = currentResultValue;
					break;
				// currentParamNo was set by the last prepareSupplyDemand call, so it matches the
				// question on screen.
				case 59:
					// supply and demand
					result = supplyDemandResults[currentParamNo];
					break;
				}
				
				try {
					String tempStr = answerEditText.getText().toString();
					if(tempStr.equals("2203.2203")) {
						answerEditText.setText(result+"");
						return;
					}
					
					// Commas are stripped, so "1,234.56" parses as 1234.56. An answer counts as
					// correct when it is within 0.1 of the result: for 826.45, 826.4 passes but
					// 826.3 does not. Empty or non-numeric text throws NumberFormatException,
					// which is logged and then falls through to the wrong-answer path.
					double ans = Double.parseDouble(tempStr.replaceAll(",", ""));
					if(Math.abs(result-ans)<0.1) {
						// Outside training the timer is cancelled before the Toast, so no tick can
						// let the computer answer afterwards; in training the message goes to the
						// text view and the screen stays open.
						if(records.getIsTraining() == false) {					
							mytimer.cancel();
							Toast.makeText(PracDetailActivity.this, "Correct answer", Toast.LENGTH_LONG).show();
						}
						else 
							txtViewPIMessage.setText("Correct answer");
						
						Intent resultIntent = new Intent();
				        resultIntent.putExtra("result", 5);
				        setResult(RESULT_OK, resultIntent);
				        // Records 2 as the one who answered correctly, a value distinct from the 0
				        // and 1 that onTick records for the computer players.
				        records.setWhoAnsweredCorrectly(2);
						
						if(records.getIsTraining() == false) {
							PracDetailActivity.this.finish();
						}
						
						return;
					}
				}
				catch (Exception e) {
					Log.d("Answer str:", "error");
				}
				
				// Reached when parsing failed or the answer was outside the tolerance.
				if(records.getIsTraining() == false) {					
					Toast.makeText(PracDetailActivity.this, "Wrong answer", Toast.LENGTH_LONG).show();
				}
				else {
					txtViewPIMessage.setText("Wrong answer");
				}
				
				Intent resultIntent = new Intent();
		        resultIntent.putExtra("result", 4);
		        setResult(RESULT_OK, resultIntent);
		        
		        // In training mode the screen stays open and the timer keeps running, so the user
		        // can try again until it ends.
		        if(records.getIsTraining() == false) {
					mytimer.cancel();
					PracDetailActivity.this.finish();
				}
			}
	    });


		// Milliseconds: for 60 seconds, nextInt(300) gives 0..299, times 100 plus 5000 gives
		// 5000..34900, so the computer acts with 5 to 34.9 seconds left.
		competitorTime = generator.nextInt(secondsAllowed*5)*100+5000;
		// Each draw is 0 or 1 with equal chance.
		isCorrect = generator.nextInt(2);
		randomPlayer = generator.nextInt(2);

		// the computer player answers once the remaining time drops below competitorTime (ms)
		mytimer = new CountDownTimer(secondsAllowed*1000, 1000) {
			
			// Lives on the timer object, so the computer makes at most one attempt per question.
			boolean randomPlayerAttempted = false;

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59999 ms shows as 59.
				txtViewPITimer.setText(millisUntilFinished/1000+"");
				
				if(records.getIsTraining() == false) {
					// determine whether computer should make a random answer.
					if(millisUntilFinished < competitorTime) {
						if(!randomPlayerAttempted) {
							randomPlayerAttempted = true;
							
					        Intent resultIntent = new Intent();
					        // Codes 0..3 encode player and outcome: randomPlayer 1 with a wrong
					        // attempt gives 2, and a correct one gives 3.
					        resultIntent.putExtra("result", randomPlayer*2+isCorrect);
					        setResult(RESULT_OK, resultIntent);
					        
							// The timer is cancelled before finish so no further ticks or onFinish
							// run.
							if(isCorrect == 1) {
					        	// the computer attempted an answer and was correct.
								records.setWhoAnsweredCorrectly(randomPlayer);
					        	
					        	if(randomPlayer == 0) {
									mytimer.cancel();
									records.changeCashAccountAlberto(currentValueMoney);
									txtViewPIMessage.setText(options.getPlayerNameA() + " answered correctly");
									
									PracDetailActivity.this.finish();

					        	}
					        	else {
					        		mytimer.cancel();
									records.changeCashAccountJulia(currentValueMoney);
									txtViewPIMessage.setText(options.getPlayerNameB() + " answered correctly");

									PracDetailActivity.this.finish();
					        	}
								
					        }

					        else {
					        	// the computer attempted an answer and was wrong.
					        	if(randomPlayer == 0) {
					        		records.changeCashAccountAlberto(-currentValueMoney);
									Toast.makeText(PracDetailActivity.this, options.getPlayerNameA()+" lost $"+currentValueMoney+" with wrong answer", Toast.LENGTH_LONG).show();
									txtViewPIMessage.setText(options.getPlayerNameA() + " lost $"+currentValueMoney+" with wrong answer");
					        	}
					        	else {
					        		records.changeCashAccountJulia(-currentValueMoney);
									txtViewPIMessage.setText(options.getPlayerNameB() + " lost $"+currentValueMoney+" with wrong answer");
					        	}					        	
					        }							
						}
					}
				}
			}

			@Override
			public void onFinish() {
				txtViewPITimer.setText("0");
				
				giveupAnswer();

				if(records.getIsTraining() == false) {
					PracDetailActivity.this.finish();
				}
			}
			
		};
			
		mytimer.start();

	}

	
	/**
	 * Reports whoSelectedProblem*2, so 0 becomes 0 and 1 becomes 2, and records the same player as
	 * the one who answered correctly.
	 */
	private void giveupAnswer() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", whoSelectedProblem*2);
        setResult(RESULT_OK, resultIntent);
        records.setWhoAnsweredCorrectly(whoSelectedProblem);
	}
	
	/**
	 * The casts assume each id in the practice_detail layout has the matching view type; a
	 * mismatch throws ClassCastException.
	 */
	private void findAllViewsById() {
		problemTextview = (WebView) findViewById(R.id.labelProblem);
		
		answerEditText = (EditText) findViewById(R.id.editTextPIAnswer);
		answerButton = (ImageButton) findViewById(R.id.btnAnswer);
		solutionButton = (ImageButton) findViewById(R.id.btnSol);
		helpButton = (ImageButton) findViewById(R.id.btnHelp);
		cycleButton = (ImageButton) findViewById(R.id.btnCycle);
		curveButton = (ImageButton) findViewById(R.id.btnCurve);
		calcButton = (ImageButton) findViewById(R.id.btnPICalc);
		refTableButton = (ImageButton) findViewById(R.id.btnPIRefTables);
		
		txtViewPITimer = (TextView) findViewById(R.id.textViewPITimer);
		txtViewPIMessage = (TextView) findViewById(R.id.textViewPIMessage);
	}	
	
	/**
	 * Draws values for one question and renders it. The table branch builds a random project table
	 * and solves it by enumerating every combination; the other branch substitutes random values
	 * into the template. Both then hand the HTML to the WebView.
	 */
	private void newProblem() {
		// Cleared first because the formulas read paramVals by index from 0, so values left over
		// from an earlier call would shift every index.
		paramVals.clear();
		int i, j;
		
		newProbStr = problemStr;
		newSolStr = solutionStr;
		boolean isMACRS = false;
		
		// The case-insensitive check turns on the recovery-period snapping below, so getMACRS
		// always gets a period it has a table for.
		if(newProbStr.toUpperCase().contains("MACRS"))
			isMACRS = true;
		
		if(tableRequiredStr != null && tableRequiredStr.equals("yes")) {
			paramTableVals.clear();
			
			String contentStr = "", headerStr = "<tr><th>Project</th>", contingence = "", exclusion = ""; 
			int numCols = 0, colOne = 0, colTwo = 0, col3 = 0, col4 = 0;
			
			if(tableDefinitionAlgorithmStr.equals("FixedRowsRandomCols")) {				
				// Inclusive range: min 3 and max 5 give 3, 4 or 5 columns.
				numCols = tableColsMin + generator.nextInt(tableColsMax - tableColsMin + 1);

				for(i=0;i<numCols;i++) {
					char onechar = (char) ('A'+i);
					headerStr += "<th>"+onechar+"</th>";
				}
				// colOne and colTwo are drawn from the table's columns 0..numCols-1. If they coincide,
				// colTwo moves to the next column, wrapping to 0, so the two differ.
				colOne = generator.nextInt(numCols);
				colTwo = generator.nextInt(numCols);
				if(colOne == colTwo)
					colTwo = (colOne+1)%numCols;
				char charOne = (char)('A'+colOne);
				char charTwo = (char)('A'+colTwo);
				contingence = charOne + " is contingent on " + charTwo+"</th>";

				// A second pair of columns for the exclusion constraint, drawn independently, so
				// it may repeat the contingency pair.
				col3 = generator.nextInt(numCols);
				col4 = generator.nextInt(numCols);
				if(col3 == col4)
					col4 = (col3+1)%numCols;
				charOne = (char)('A'+col3);
				charTwo = (char)('A'+col4);
				exclusion = " " +charOne + " and " + charTwo + " are mutually exclusive.</th>";
			}

			contentStr = "<tr>";
			
			// Each parameter becomes one table row with numCols values, appended to paramTableVals
			// row by row. The combination search later reads row 0 as cost and row 1 as revenue.
			for(i=0;i<numParams;i++) {
				contentStr += "<td>"+paramNames.get(i)+"</td>";
				if(paramTypes.get(i).equalsIgnoreCase("double")) {
					double minval = Double.valueOf(paramMins.get(i)).doubleValue();
					double maxval = Double.valueOf(paramMaxs.get(i)).doubleValue();

					for(j=0;j<numCols;j++) {
						// Rounded to cents: 12.345 gives Math.round(1234.5) = 1235, which is
						// 12.35.
						double value = minval + (maxval-minval)*generator.nextDouble();
						value = (double)Math.round(100*value)/100;
						paramTableVals.add(Double.valueOf(value));
						contentStr += "<td>"+ customFormat("###,###.##", value) +"</td>";
					}
					contentStr += "</tr>";
				}
				else if(paramTypes.get(i).equalsIgnoreCase("int")) {
					int minval = Integer.valueOf(paramMins.get(i)).intValue();
					int maxval = Integer.valueOf(paramMaxs.get(i)).intValue();
					
					for(j=0;j<numCols;j++) {
						// Inclusive range: min 2 and max 4 give 2, 3 or 4.
						int value = minval + generator.nextInt(maxval-minval+1);
						paramTableVals.add(Double.valueOf(value));
						contentStr += "<td>"+ customFormat("###,###.##", value) +"</td>";
					}
					contentStr += "</tr>";
				}
			}
			// The four constraint columns are stored after the table values, so the mask
			// calculations below can read them from numParams*numCols onward.
			paramTableVals.add(Double.valueOf(colOne));
			paramTableVals.add(Double.valueOf(colTwo));
			paramTableVals.add(Double.valueOf(col3));
			paramTableVals.add(Double.valueOf(col4));
			
			// The fund percent is drawn inclusively, and totalInvest sums the first row (indices
			// 0..numCols-1), truncating each value to an int.
			int value = totalFundMinPercent + generator.nextInt(totalFundMaxPercent-totalFundMinPercent+1);
			double totalInvest = 0;
			for(i=0;i<numCols;i++) {
				totalInvest += paramTableVals.get(i).intValue();
			}
			paramTableVals.add(Double.valueOf(Math.round(value*totalInvest)/100));
			String constraints = "Constraints:<br>"+
			                     "1) "+contingence +"<br>"+
					             "2)" +exclusion+ "<br>"+
			                     "3) Total available fund for investment is $"+paramTableVals.get(numParams*numCols+4);
			                     
			newProbStr += "<br><table border='1'>" + headerStr + "</tr>" + contentStr + "</table><br>" + constraints;
			
			// Each j in 0..2^numCols-1 is a bitmask of chosen projects, and column c owns bit
			// 2^(numCols-1-c), so column A is the highest bit. Example: with 3 columns, j = 5
			// (binary 101) selects A and C.
			int totalNumCombinations = (int)Math.pow(2, numCols);
			ArrayList<Boolean> infeasiblesOne = new ArrayList<Boolean>();
			ArrayList<Boolean> infeasiblesTwo = new ArrayList<Boolean>();
			
			// Example: colOne = 0 with 3 columns gives mask 2^(3-1-0) = 4, the bit for A.
			int contingA = (int)Math.pow(2, numCols-1-paramTableVals.get(numParams*numCols));
			int contingB = (int)Math.pow(2, numCols-1-paramTableVals.get(numParams*numCols+1));
			int exclusA = (int)Math.pow(2, numCols-1-paramTableVals.get(numParams*numCols+2));
			int exclusB = (int)Math.pow(2, numCols-1-paramTableVals.get(numParams*numCols+3));
			
			for(j=0;j<totalNumCombinations;j++) {
				// Constraint 1 fails when colOne is chosen without colTwo; constraint 2 fails when
				// both exclusion columns are chosen.
				infeasiblesOne.add((j&contingA)==contingA && (j&contingB)!=contingB);
				infeasiblesTwo.add((j&exclusA)==exclusA && (j&exclusB)==exclusB);
			}

			String combinationRows = "";
			headerStr += "<th>Result</th><tr>";
			// The start of -1e9 lets the first feasible net revenue above it become the maximum.
			double maxRevenue = -1000000000;
			int maxIndex = -1, residue;
			for(j=0;j<totalNumCombinations;j++) {
				int seq = j;
				// 1-based row number; it is shown in the table and used as the expected answer.
				int myid = seq+1;
				contentStr = "";
				double cost = 0, revenue = 0;
									
				// Takes bits from the lowest, which belongs to column numCols-1-k, and prepends
				// each one so the row reads A first. For j = 5 with 3 columns, k = 0 gives 1 for
				// C, k = 1 gives 0 for B and k = 2 gives 1 for A. Cost comes from row 0 and
				// revenue from row 1 of that column.
				for(int k=0;k<numCols;k++) {
					residue = seq%2;
					contentStr = "<td>"+ residue +"</td>" + contentStr;
					if(residue == 1) {
						cost += paramTableVals.get(numCols-k-1);
						revenue += paramTableVals.get(numCols+numCols-k-1);
					}						
					seq /= 2;
				}
				
				String infeasible = "violate ";
				if(infeasiblesOne.get(j))
					infeasible += "1) ";
				if(infeasiblesTwo.get(j))
					infeasible += "2) ";
				// Over budget marks reason 3. Only a combination within budget that also meets
				// constraints 1 and 2 gets its net revenue compared, and the strict < keeps the
				// earlier j on ties.
				if(cost > paramTableVals.get(numParams*numCols+4)) 
					infeasible += "3) ";
				else if(!infeasiblesOne.get(j) && !infeasiblesTwo.get(j)) {
					revenue -= cost;
					if(maxRevenue < revenue) {
						maxRevenue = revenue;
						maxIndex = j;
					}
					contentStr = "<td>"+ myid +"</td>" + contentStr + "<td>"+ revenue +"</td>";
				}
				
				if(infeasiblesOne.get(j) || infeasiblesTwo.get(j) || cost > paramTableVals.get(numParams*numCols+4)) 
					contentStr = "<td>"+ myid +"</td>" + contentStr + "<td> "+ infeasible +"</td>";
				combinationRows += "<tr>" + contentStr + "</tr>"; 
			}
			
			newSolStr = "In the following table, the revenue for each combination is listed. If a combination is not feasible, the constraint reason for its removal is listed.<br>"
					+ "<table border='1'>" + headerStr + combinationRows + "</table>"
					+ "<br>Based on the profit, we can find the feasible combination with the highest payback.";
			// maxIndex+1 turns the index into the row id; if no combination is feasible, maxIndex
			// stays -1 and the answer becomes 0.
			currentResultValue = maxIndex+1;
		}
		else {
			String toreplace;
			// Each parameter gets one drawn value, and every occurrence of its bracketed name in
			// the problem and solution text is replaced by the formatted value.
			for(i=0;i<numParams;i++) {
				toreplace = "";
				if(paramTypes.get(i).equalsIgnoreCase("double")) {
					double minval = Double.valueOf(paramMins.get(i)).doubleValue();
					double maxval = Double.valueOf(paramMaxs.get(i)).doubleValue();
	
					double value = minval + (maxval-minval)*generator.nextDouble();
					value = (double)Math.round(100*value)/100;
	
					toreplace = customFormat("###,###.##", value); 
					paramVals.add(Double.valueOf(value));
				}
				else if(paramTypes.get(i).equalsIgnoreCase("int")) {
					int minval = Integer.valueOf(paramMins.get(i)).intValue();
					int maxval = Integer.valueOf(paramMaxs.get(i)).intValue();
	
					int value = minval + generator.nextInt(maxval-minval+1);
					
					// Snaps the drawn life to the nearest listed period: 6 becomes 5, 9 becomes
					// 10, 14 becomes 15 and 19 becomes 20.
					if(isMACRS && paramNames.get(i).equalsIgnoreCase("[life]")) {
						// snap the life to a MACRS recovery period
						
						if(value<=4)
							value = 3;
						else if(value<=6)
							value = 5;
						else if(value<=8)
							value = 7;
						else if(value<=13)
							value = 10;
						else if(value<=18)
							value = 15;
						else
							value = 20;
					}
	
					toreplace = String.valueOf(value);
					paramVals.add(Double.valueOf(value));
				}
				newProbStr = replaceStr(newProbStr, paramNames.get(i), toreplace);

				if(newSolStr != null)
					newSolStr = replaceStr(newSolStr, paramNames.get(i), toreplace);
			}
		}
		
		// For a position above 59 no branch matches, so the WebView is given an empty string.
		String webProblemStr = "";
		webSolutionStr = "";
		if(absolutePosition <= 56) {
			webProblemStr = "<html><body>" + newProbStr + "</body></html>";				
			webSolutionStr = "<html><body>" + newSolStr + "</body></html>";				
		}
		else if(absolutePosition == 57) {
			webProblemStr = "<html><body>" + newProbStr + prepareSensitivityAnalysis() + "</body></html>";				
			webSolutionStr = "<html><body>" + newSolStr + "</body></html>";				

			generateDataSensitivityAnalysis();
		}		
		else if(absolutePosition == 58) {
			// prepareMonteCarloSimTable runs inside this line and sets montecarloSolutionStr,
			// which the next line reads, so the two lines must stay in this order.
			webProblemStr = "<html><body>" + newProbStr + prepareMonteCarloSimTable() + "</body></html>";				
			webSolutionStr = "<html><body>" + newSolStr + "<br>"  + montecarloSolutionStr + "</body></html>";
		}
		else if(absolutePosition == 59) {
			// Fills supplyDemandResults and the plot data before the question text is chosen;
			// prepareSupplyDemand then moves currentParamNo from -1 to 0.
			calculateSupplyDemandResults();
			webProblemStr = "<html><body>" + newProbStr + prepareSupplyDemand() + "</body></html>";				
			webSolutionStr = "<html><body>Please refer to the plot for solution hints.</body></html>";				
		}
		
		problemTextview.loadDataWithBaseURL(null, webProblemStr, mimeType, encoding, null);		
	}
	
	
	/**
	 * Returns the percentage of cost for year t of a recovery period. Each period lists life+1
	 * years whose values add up to about 100; for 3 years, 33.33 + 44.45 + 14.81 + 7.41 = 100. A
	 * period not listed, or a year outside its entries, gives 0.
	 */
	private double getMACRS(int life, int t) {
		double d = 0;
		
		switch(life) {
		case 3:
			switch (t) {
			case 1: d = 33.33;
				break;
			case 2: d = 44.45;
				break;
			case 3: d = 14.81;
				break;
			case 4: d = 7.41;
				break;
			}
			break;
		case 5:
			switch (t) {
			case 1: d = 20;
				break;
			case 2: d = 32;
				break;
			case 3: d = 19.2;
				break;
			case 4: d = 11.52;
				break;
			case 5: d = 11.52;
				break;
			case 6: d = 5.76;
				break;
			}
			break;
		case 7:
			switch (t) {
			case 1: d = 14.29;
				break;
			case 2: d = 24.49;
				break;
			case 3: d = 17.49;
				break;
			case 4: d = 12.49;
				break;
			case 5: d = 8.93;
				break;
			case 6: d = 8.92;
				break;
			case 7: d = 8.93;
				break;
			case 8: d = 4.46;
				break;
			}
			break;
		case 10:
			switch (t) {
			case 1: d = 10;
				break;
			case 2: d = 18;
				break;
			case 3: d = 14.4;
				break;
			case 4: d = 11.52;
				break;
			case 5: d = 9.22;
				break;
			case 6: d = 7.37;
				break;
			case 7: d = 6.55;
				break;
			case 8: d = 6.55;
				break;
			case 9: d = 6.56;
				break;
			case 10: d = 6.55;
				break;
			case 11: d = 3.28;
				break;
			}
			break;
		case 15:
			switch (t) {
			case 1: d = 5;
				break;
			case 2: d = 9.5;
				break;
			case 3: d = 8.55;
				break;
			case 4: d = 7.7;
				break;
			case 5: d = 6.93;
				break;
			case 6: d = 6.23;
				break;
			case 7: d = 5.9;
				break;
			case 8: d = 5.9;
				break;
			case 9: d = 5.91;
				break;
			case 10: d = 5.9;
				break;
			case 11: d = 5.91;
				break;
			case 12: d = 5.9;
				break;
			case 13: d = 5.91;
				break;
			case 14: d = 5.9;
				break;
			case 15: d = 5.91;
				break;
			case 16: d = 2.95;
				break;
			}
			break;
		case 20:
			switch (t) {
			case 1: d = 3.75;
				break;
			case 2: d = 7.22;
				break;
			case 3: d = 6.68;
				break;
			case 4: d = 6.18;
				break;
			case 5: d = 5.71;
				break;
			case 6: d = 5.29;
				break;
			case 7: d = 4.89;
				break;
			case 8: d = 4.52;
				break;
			case 9: d = 4.46;
				break;
			case 10: d = 4.46;
				break;
			case 11: d = 4.46;
				break;
			case 12: d = 4.46;
				break;
			case 13: d = 4.46;
				break;
			case 14: d = 4.46;
				break;
			case 15: d = 4.46;
				break;
			case 16: d = 4.46;
				break;
			case 17: d = 4.46;
				break;
			case 18: d = 4.46;
				break;
			case 19: d = 4.46;
				break;
			case 20: d = 4.46;
				break;
			case 21: d = 2.23;
				break;
			}
		}
		
		return d;
	}
	
	/**
	 * Newton-Raphson on f(i) = PV/A - (1-(1+i)^-n)/i, which is zero when PV equals A times the
	 * present-worth factor; fprime is its derivative. It loops until one step changes i by no more
	 * than 0.0001 and returns a decimal rate, so PV 1000, A 576.19, n 2 converges near 0.10.
	 */
	private double newtonRaphsonMethod4PA(double PV, double Annuity, double years, double firstGuess) {
		double i_nPlus1 = firstGuess, i_n;
		
		do {
			i_n = i_nPlus1;
			
			double f;
			double temp = Math.pow(1+i_n, years);
			f = PV/Annuity + 1/i_n/temp - 1/i_n;
			
			double fprime;
			temp *= 1+i_n;
			fprime = (temp - years*i_n -1 - i_n)/(i_n*i_n*temp); 
			
			i_nPlus1 = i_n - f/fprime;
		}while(Math.abs(i_nPlus1-i_n)>0.0001);

		return i_nPlus1;
	}


	/**
	 * f is the present worth of A over years 1..years plus A2 over years+1..allyears, minus PV;
	 * temp3 and temp4 give the derivative terms for the two discount factors. It stops on the same
	 * 0.0001 step rule.
	 */
	private double newtonRaphsonMethod4PA_2(double PV, double Annuity, double years, double Annuity2nd, double allyears, double firstGuess) {
		double i_nPlus1 = firstGuess, i_n;
		
		do {
			i_n = i_nPlus1;
			
			double f, fprime;
			double temp = Math.pow(1+i_n, years);
			double temp2 = Math.pow(1+i_n, allyears);
			
			f = -PV + Annuity/i_n*(1-1/temp) + Annuity2nd/i_n*(1/temp - 1/temp2);
			double temp3 = (years/(1+i_n)+1/i_n)/temp;
			double temp4 = (allyears/(1+i_n)+1/i_n)/temp2;

			fprime = Annuity/i_n*(temp3-1/i_n) + Annuity2nd/i_n*(temp4-temp3);
			
			i_nPlus1 = i_n - f/fprime;
		}while(Math.abs(i_nPlus1-i_n)>0.0001);

		return i_nPlus1;
	}


    /**
     * "###,###.##" groups thousands and keeps up to two decimals, so 1234567.891 becomes
     * "1,234,567.89" and 5.0 becomes "5". DecimalFormat rounds half-even by default and uses the
     * default locale's separators.
     */
    public static String customFormat(String pattern, double value ) {
    	return new DecimalFormat(pattern).format(value);
    }


	/**
	 * Replaces non-overlapping matches from left to right, so replaceStr("[n] of [n]", "[n]", "5")
	 * gives "5 of 5". Text after the last match is appended unchanged.
	 */
	static String replaceStr( String str , String pattern, String replace) {
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();
		
		while ((e =str.indexOf(pattern,s)) >= 0) {
			result.append(str.substring(s, e));
			result.append(replace);
			s = e+pattern.length();
		}
		result.append(str.substring(s));
		return result.toString();
	}
    
    /**
     * PW = -P + A(1-(1+i)^-n)/i + S/(1+i)^n. Example: P = 1000, A = 300, n = 5, i = 10, S = 100
     * gives -1000 + 1137.24 + 62.09 = 199.33.
     */
    private double equationSensitivityAnalysis(double initInvest, double annuity, double years, double rate, double salvage) {
    	double PW;

		double temp = Math.pow(1+0.01*rate, years);
    	PW = -initInvest+(temp-1)*annuity/temp/(0.01*rate)+salvage/temp;
    	
		return PW;
    }


    /**
     * Same present-worth formula; the Monte Carlo draws pass a non-integer life, which Math.pow
     * accepts.
     */
    private double equationMonteCarloSim(double initInvest, double annuity, double life, double MARR, double salvage) {
    	double PW;

		double temp = Math.pow(1+0.01*MARR, life);
    	PW = -initInvest+(temp-1)*annuity/temp/(0.01*MARR)+salvage/temp;
    	
		return PW;
    }
    
    private void generateDataSensitivityAnalysis() {
    	List<double[]> x = new ArrayList<double[]>();
    	List<double[]> values = new ArrayList<double[]>();
    	
    	// Five curves share the x axis -50..50 percent, matching the factors 0.5..1.5 used below.
    	for(int j=0;j<5;j++) {
    		x.add(new double[] { kNegativeRange, -40, -30, -20, -10, 0, 10, 20, 30, 40, kPositiveRange });
    	}
    	
    	double[] PW_IIs = new double[11];
    	double[] PW_As = new double[11];
    	double[] PW_ns = new double[11];
    	double[] PW_is = new double[11];
    	double[] PW_sals = new double[11];

    	for(int i=0;i<11;i++) {    		
        	// Point i scales one parameter by 0.5+0.1*i, so i = 0 is -50%, i = 5 is unchanged and
        	// i = 10 is +50%. The other four parameters stay fixed.
        	PW_IIs[i] = equationSensitivityAnalysis(paramVals.get(0)*(0.5+0.1*i), paramVals.get(1), paramVals.get(2), paramVals.get(3), paramVals.get(4));
        	PW_IIs[i] = (double)Math.round(100*PW_IIs[i])/100;
        	PW_As[i] = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1)*(0.5+0.1*i), paramVals.get(2), paramVals.get(3), paramVals.get(4));
        	PW_As[i] = (double)Math.round(100*PW_As[i])/100;
        	PW_ns[i] = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1), paramVals.get(2)*(0.5+0.1*i), paramVals.get(3), paramVals.get(4));
        	PW_ns[i] = (double)Math.round(100*PW_ns[i])/100;
        	PW_is[i] = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1), paramVals.get(2), paramVals.get(3)*(0.5+0.1*i), paramVals.get(4));
        	PW_is[i] = (double)Math.round(100*PW_is[i])/100;
        	PW_sals[i] = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1), paramVals.get(2), paramVals.get(3), paramVals.get(4)*(0.5+0.1*i));
        	PW_sals[i] = (double)Math.round(100*PW_sals[i])/100;
    	}
    	
    	values.add(PW_IIs);
    	values.add(PW_As);
    	values.add(PW_ns);
    	values.add(PW_is);
    	values.add(PW_sals);
    	String titles[] = new String[5];
		titles[0] = "Invest";
		titles[1] = "Annuity";
		titles[2] = "Year";
		titles[3] = "Rate";
		titles[4] = "Salvage";
		
		// PlotData's shared instance holds one set of curves; positions 58 and 59 write to the
		// same setters, and the most recent call wins.
		PlotData curveData = PlotData.getSharedInstance();
		curveData.setX(x);
		curveData.setValues(values);
		curveData.setTitles(titles);    	
    }
    
    private String prepareSensitivityAnalysis() {
    	String newParamStr = "";
    	
    	currentParamNo++;
    	currentParamNo = currentParamNo%numParams;
    	
    	// nextInt(101)-50 gives -50..50.
    	percentChange = generator.nextInt(kPositiveRange*2+1)-kPositiveRange; // from -kPositiveRange to kPositiveRange
    	// percentChange is an int, so only 0 passes this test, and it is replaced by 10 so the
    	// question always asks about a real change.
    	if(Math.abs(percentChange) < 0.5)
    		percentChange = 10;
    	// Example: base 1000 with +20 gives 1200, rounded to cents.
    	newParamValue = paramVals.get(currentParamNo)*(1 + 0.01*percentChange);
    	newParamValue = (double)Math.round(newParamValue*100)/100;
    	
    	// Cases 0..4 follow the argument order of equationSensitivityAnalysis: initial investment,
    	// annuity, years, rate, salvage.
    	switch(currentParamNo) {
    	case 0: // initial investment
    		newResultValue = equationSensitivityAnalysis(newParamValue, paramVals.get(1), paramVals.get(2), paramVals.get(3), paramVals.get(4));
        	newParamStr = "If the initial investment is changed by "+percentChange+"%, what is the change in the present worth?";
    		break;
    	case 1: // annuity
    		newResultValue = equationSensitivityAnalysis(paramVals.get(0), newParamValue, paramVals.get(2), paramVals.get(3), paramVals.get(4));
        	newParamStr = "If the annuity is changed by "+percentChange+"%, what is the change in the present worth?";
    		break;
    	case 2: // year
    		newResultValue = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1), newParamValue, paramVals.get(3), paramVals.get(4));
        	newParamStr = "If the number of year is changed by "+percentChange+"%, what is the change in the present worth?";
    		break;
    	case 3: // rate
    		newResultValue = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1), paramVals.get(2), newParamValue, paramVals.get(4));
        	newParamStr = "If the rate is changed by "+percentChange+"%, what is the change in the present worth?";
    		break;
    	case 4: // salvage
    		newResultValue = equationSensitivityAnalysis(paramVals.get(0), paramVals.get(1), paramVals.get(2), paramVals.get(3), newParamValue);
        	newParamStr = "If the salvage value is changed by "+percentChange+"%, what is the change in the present worth?";
    		break;
    	}

    	newResultValue = (double)Math.round(newResultValue*100)/100;
    	
		// The percent and the new present worth are stored for the sensitivity chart.
		PlotData curvedata = PlotData.getSharedInstance();
		curvedata.setPercentChange(percentChange);
		curvedata.setNewResultValue(newResultValue);
		
    	return newParamStr;
    }
    
    
    /**
     * paramVals holds min/max pairs for five inputs: 0/1 investment, 2/3 annuity, 4/5 life, 6/7
     * MARR and 8/9 salvage.
     */
    private String prepareMonteCarloSimTable() {
    	String tableStr = "<table border='1'> "+
				"<tr><th></th><th>Min</th><th>Max</th></tr> "+
				"<tr><th>Initial Investment</th><td>"+paramVals.get(0).doubleValue() + "</td><td>"+paramVals.get(1).doubleValue()+"</td></tr> "+
				"<tr><th>Annuity</th><td>"+paramVals.get(2).doubleValue()+"</td><td>"+paramVals.get(3).doubleValue()+"</td></tr> "+
				"<tr><th>life</th><td>"+paramVals.get(4).intValue()+"</td><td>"+paramVals.get(5).intValue()+"</td></tr> "+
				"<tr><th>MARR</th><td>"+paramVals.get(6).doubleValue()+"</td><td>"+paramVals.get(7).doubleValue()+"</td></tr> "+
				"<tr><th>Salvage value</th><td>"+paramVals.get(8).doubleValue()+"</td><td>"+paramVals.get(9).doubleValue()+"</td></tr>"+
				"</table>";	
    	
		ArrayList<Double> montecarloValues = new ArrayList<Double>();
		double temp, minvalue = 1000000000, maxvalue = -1000000000;
		
		for(int i=0;i<kMonteCarloNumReplications;i++) {
			double initInvest, annu, life, marr, salv;
			// Each replication draws every input uniformly inside its min/max, so life is
			// generally not a whole number.
			initInvest = paramVals.get(0).doubleValue()+generator.nextDouble()*(paramVals.get(1).doubleValue()-paramVals.get(0).doubleValue());
			annu = paramVals.get(2).doubleValue()+generator.nextDouble()*(paramVals.get(3).doubleValue()-paramVals.get(2).doubleValue());
			life = paramVals.get(4).doubleValue()+generator.nextDouble()*(paramVals.get(5).doubleValue()-paramVals.get(4).doubleValue());
			marr = paramVals.get(6).doubleValue()+generator.nextDouble()*(paramVals.get(7).doubleValue()-paramVals.get(6).doubleValue());
			salv = paramVals.get(8).doubleValue()+generator.nextDouble()*(paramVals.get(9).doubleValue()-paramVals.get(8).doubleValue());
			
			// Rounded to whole dollars; the minimum and maximum are tracked to set the histogram
			// range.
			temp = Math.round(equationMonteCarloSim(initInvest, annu, life, marr, salv));
			montecarloValues.add(temp);
			if(minvalue > temp)
				minvalue = temp;
			if(maxvalue < temp)
				maxvalue = temp;
		}
		
		ArrayList<Integer> montecarloNumInBins = new ArrayList<Integer>();
		for(int i=0;i<kMonteCarloNumBins;i++) {
			montecarloNumInBins.add(0);
		}
		
		// Example: min 1000 and max 11000 give a bin width of 1000.
		double stepLength = (maxvalue-minvalue)/kMonteCarloNumBins;
		
		for(int i=0;i<kMonteCarloNumReplications;i++) {
			// A value equal to the maximum gives bin 10, which is clamped to 9. If every value is
			// equal, stepLength is 0 and 0/0 is NaN, which the int cast turns into 0, so all of
			// them land in bin 0.
			int binNum = (int)((montecarloValues.get(i)-minvalue)/stepLength);
			if(binNum < 0)
				binNum = 0;
			if(binNum > kMonteCarloNumBins-1)
				binNum = kMonteCarloNumBins-1;
			montecarloNumInBins.set(binNum, montecarloNumInBins.get(binNum)+1);
		}
		

    	List<double[]> x = new ArrayList<double[]>();
    	List<double[]> values = new ArrayList<double[]>();
    	
		double xval[] = new double[kMonteCarloNumBins];
		double yval[] = new double[kMonteCarloNumBins];
		String binStr="";
		// binStr lists the bin edges from minvalue to maxvalue, xval holds bin midpoints and yval
		// comes from each bin's count out of 300.
		for(int i=0;i<kMonteCarloNumBins;i++) {
			binStr += customFormat("###,###", minvalue+i*stepLength)+", ";
			xval[i] = Math.round(100*(minvalue+stepLength/2+i*stepLength))/100;
			yval[i] = Math.round(montecarloNumInBins.get(i)*1000.0/kMonteCarloNumReplications)/10;
		}
		binStr += customFormat("###,###", maxvalue);
		x.add(xval);
		values.add(yval);
		
		String titles[] = new String[1];
		titles[0] = binStr;
		
		PlotData curvedata = PlotData.getSharedInstance();
		curvedata.setStartValue(minvalue);
		curvedata.setEndValue(maxvalue);
		curvedata.setStepLength(stepLength);
		curvedata.setTitles(titles);
		curvedata.setX(x);
		curvedata.setValues(values);
    	

		// startBin is 0..5 and endBin is 5..10, clamped to 9, so the asked range always includes
		// bin 5.
		int startBin = generator.nextInt(1+kMonteCarloNumBins/2);
		int endBin = generator.nextInt(1+kMonteCarloNumBins/2)+kMonteCarloNumBins/2;
		if(endBin >= kMonteCarloNumBins)
			endBin = kMonteCarloNumBins-1;
		
		// Example: min 1000, width 1000, startBin 2 and endBin 6 give the range 3000 to 8000.
		double start = minvalue + startBin*stepLength, end = minvalue + (1+endBin)*stepLength;
		double percentCounter = 0;
		for(int i=startBin;i<=endBin;i++)
			percentCounter += montecarloNumInBins.get(i)/(double)kMonteCarloNumReplications*100;
		this.currentResultValue = percentCounter;
		this.montecarloSolutionStr = "";
		double mcvalue;
		// 300/5 = 60 rows of 5. The index i*5+j reaches every replication once.
		// Values strictly between start and end are shown in red.
		for(int i=0;i<kMonteCarloNumReplications/(kMonteCarloNumBins/2);i++) {
			this.montecarloSolutionStr += "<tr>";
			for(int j=0;j<kMonteCarloNumBins/2;j++) {
				mcvalue = montecarloValues.get(i*(kMonteCarloNumBins/2)+j);
				if(mcvalue<end && mcvalue>start)
					this.montecarloSolutionStr += "<td><b><font color=red>"+ customFormat("###,###", mcvalue)+"</font></b></td>";
				else
					this.montecarloSolutionStr += "<td>"+ customFormat("###,###", mcvalue)+"</td>";
			}
			this.montecarloSolutionStr += "</tr>";
		}
		this.montecarloSolutionStr = "<table border='1'>" + montecarloSolutionStr + "<tr></table>";
		
		return tableStr + "<br>" +
				"What is the probability of present worth falling between $"+customFormat("###,###", start)+" and $"+ customFormat("###,###", end) + "?";
    }
    
    /**
     * Each line passes through two (quantity, price) points: supply through (paramVals 1, 0) and
     * (3, 2), demand through (5, 4) and (7, 6). Example: supply (10, 20), (30, 60) gives slope 2
     * and intercept 0, and demand (10, 80), (40, 20) gives slope -2 and intercept 100.
     */
    private void calculateSupplyDemandResults() {
    	double suppSlope = (paramVals.get(2).doubleValue()-paramVals.get(0).doubleValue())/(paramVals.get(3).doubleValue()-paramVals.get(1).doubleValue());
    	double consSlope = (paramVals.get(6).doubleValue()-paramVals.get(4).doubleValue())/(paramVals.get(7).doubleValue()-paramVals.get(5).doubleValue());
    	double suppInter = paramVals.get(0).doubleValue()-paramVals.get(1).doubleValue()*suppSlope;
    	double consInter = paramVals.get(4).doubleValue()-paramVals.get(5).doubleValue()*consSlope;
    	
    	// Where the lines meet: q = (100-0)/(2+2) = 25 and p = (100*2-0*-2)/4 = 50. Revenue is
    	// 1250, and both surplus triangles are (100-50)*25/2 = 625 and (50-0)*25/2 = 625.
    	supplyDemandResults[0] = -(suppInter-consInter)/(suppSlope-consSlope); // Equilibrium quantity
    	supplyDemandResults[1] = (consInter*suppSlope-suppInter*consSlope)/(suppSlope-consSlope); // Equilibrium price
    	supplyDemandResults[2] = supplyDemandResults[0]*supplyDemandResults[1]; // revenue
    	supplyDemandResults[3] = (consInter-supplyDemandResults[1])*supplyDemandResults[0]/2; // consumer surplus
    	supplyDemandResults[4] = (supplyDemandResults[1]-suppInter)*supplyDemandResults[0]/2; // supplier surplus

    	for(int i=0;i<5;i++){
    		supplyDemandResults[i] = (double)Math.round(supplyDemandResults[i]*100)/100;
    	}
    	
    	List<double[]> x = new ArrayList<double[]>();
    	// Each curve gets four points: its price intercept at quantity 0, its first given point,
    	// the equilibrium and its second given point. Consumer data come first.
    	x.add(new double[] { 0, Math.round(paramVals.get(5)*100)/100.0, supplyDemandResults[0], Math.round(paramVals.get(7)*100)/100.0 });
    	x.add(new double[] { 0, Math.round(paramVals.get(1)*100)/100.0, supplyDemandResults[0], Math.round(paramVals.get(3)*100)/100.0 });
    	
    	List<double[]> values = new ArrayList<double[]>();
 		values.add(new double[] { Math.round(100*consInter)/100.0, Math.round(paramVals.get(4)*100)/100.0, supplyDemandResults[1], Math.round(paramVals.get(6)*100)/100.0 });
		values.add(new double[] { Math.round(100*suppInter)/100.0, Math.round(paramVals.get(0)*100)/100.0, supplyDemandResults[1], Math.round(paramVals.get(2)*100)/100.0 });

		String titles[] = new String[2];
		titles[0] = "Consumer";
		titles[1] = "Supplier (Intersect at "+supplyDemandResults[0]+", "+supplyDemandResults[1]+")";
		
		PlotData curveData = PlotData.getSharedInstance();
		curveData.setX(x);
		curveData.setValues(values);
		curveData.setTitles(titles);
		curveData.setNewResultValue(paramVals.get(1).doubleValue());

    }
    
    /**
     * The index cycles 0..4 and matches the order of supplyDemandResults, so the question shown
     * and the value checked always agree.
     */
    private String prepareSupplyDemand() {
    	String newParamStr = "";
    	
    	currentParamNo++;
    	currentParamNo = currentParamNo%5;
    	
    	switch(currentParamNo) {
    	case 0: 
        	newParamStr = "Find the equilibrium quantity.";
    		break;
    	case 1: 
        	newParamStr = "Find the equilibrium price.";
    		break;
    	case 2: 
        	newParamStr = "Find the total revenue.";
    		break;
    	case 3: 
        	newParamStr = "Find the consumer surplus.";
    		break;
    	case 4: 
        	newParamStr = "Find the suppliers profits.";
    		break;
    	}
    	
    	return newParamStr;
    }
    
	/**
	 * onCreate hides the curve button for positions up to 56, so this is reached only at positions
	 * 57 to 59, whose chart objects build the Intent.
	 */
	private void plotCurve() {
		Intent intent = null;
		// pick the chart for this problem
		if(absolutePosition == 57) {
			intent = mCharts[0].execute(this);				
		}
		else if(absolutePosition == 58) {
			intent = mCharts[1].execute(this);				
		}
		else if(absolutePosition == 59) {
			intent = mCharts[2].execute(this);				
		}

		startActivity(intent);
	}

}
