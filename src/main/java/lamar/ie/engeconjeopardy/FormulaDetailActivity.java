/*
 * Shows one interest-factor formula, chosen by the "formulaId" intent extra, and computes its
 * result from the user's inputs. onCreate first binds the views and prefills the inputs from
 * static fields. It then builds a FormulaObject from the id, sets the labels and two images, and
 * shows the second-rate input only for ids above 8. Each button press parses the inputs, falling
 * back to defaults on bad text, and stores them in the static fields. It then calls the three- or
 * four-argument findValue and shows the formatted result. Since the inputs are static, the values
 * entered prefill the fields the next time this activity opens in the same process.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Locale;

public class FormulaDetailActivity extends Activity {
	private int myid;
	FormulaObject formula;
	private EditText interestRateText;
	private EditText interestRateTextJ;
	private EditText yearText;
	private EditText givenText;
	
	private TextView interestRateJTextView;
	private TextView givenTextView;
	private TextView toFindTextView;
	private TextView answerTextView;
	
	private ImageView formulaImage;
	private ImageView cashflowImage;
	
	private Button calcButton;
	/**
	 * These four values are static, so they outlive the activity instance; they start at 3, 10,
	 * 100 and 2 until a calculation overwrites them.
	 */
	static double interestRate = 3;
	static int years = 10;
	static double given = 100;
	static double interestRateJ = 2;
    
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.formula_detail);
        
        findAllViewsById();
        
        // If the extra is missing, the default 1 selects the F-given-P formula.
        myid = getIntent().getIntExtra("formulaId", 1);
        // Uses the id-based constructor, so the title and labels come from FormulaObject's own
        // table rather than from FormulaDataController.
        formula = new FormulaObject(myid);
        setTitle(formula.getName() + ": " + formula.getSymbol());
        
        givenTextView.setText(formula.getGiven());
        toFindTextView.setText(formula.getToFind());
        
        // An id outside 1 to 10 matches no case and leaves both images as the layout defines them.
        switch (myid) {
			case 1: formulaImage.setImageResource(R.drawable.p2f);
					cashflowImage.setImageResource(R.drawable.fp280x90);
					break;
			case 2: formulaImage.setImageResource(R.drawable.f2p);
					cashflowImage.setImageResource(R.drawable.fp280x90);
					break;
			case 3: formulaImage.setImageResource(R.drawable.a2p);
					cashflowImage.setImageResource(R.drawable.pa280x90);
					break;
			case 4: formulaImage.setImageResource(R.drawable.p2a);
					cashflowImage.setImageResource(R.drawable.pa280x90);
					break;
			case 5: formulaImage.setImageResource(R.drawable.a2f);
					cashflowImage.setImageResource(R.drawable.fa280x90);
					break;
			case 6: formulaImage.setImageResource(R.drawable.f2a);
					cashflowImage.setImageResource(R.drawable.fa280x90);
					break;
			case 7: formulaImage.setImageResource(R.drawable.g2p);
					cashflowImage.setImageResource(R.drawable.pg280x90);
					break;
			case 8: formulaImage.setImageResource(R.drawable.g2a);
					cashflowImage.setImageResource(R.drawable.ga280x90);
					break;
			case 9: formulaImage.setImageResource(R.drawable.aj2p);
					cashflowImage.setImageResource(R.drawable.pgs280x90);
					break;
			case 10: formulaImage.setImageResource(R.drawable.aj2f);
					cashflowImage.setImageResource(R.drawable.fgs280x90);
					break;					
        }
        
        // Ids 1 to 8 use a single rate, so the j-rate input and its label are hidden; ids 9 and 10
        // also need the growth rate j.
        if (myid <= 8) {
        	interestRateTextJ.setVisibility(View.GONE);
        	interestRateJTextView.setVisibility(View.GONE);
        } else {
        	interestRateTextJ.setVisibility(View.VISIBLE);
        	interestRateJTextView.setVisibility(View.VISIBLE);
        }
        
        calcButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String interestRateStr = interestRateText.getText().toString();
				String yearStr = yearText.getText().toString();
				String givenStr = givenText.getText().toString();

				// Text that will not parse, such as an empty field, resets the field and uses a
				// default; the rate default here is 2.5, not the initial static 3.
				try {
					interestRate = Double.valueOf(interestRateStr);
				} catch (Exception e) {
					interestRateText.setText("2.50");
					interestRate = 2.5;
				}
				
				try {
					// Integer.valueOf rejects decimals, so an entry like 10.5 falls back to 10
					// years.
					years = Integer.valueOf(yearStr);
				} catch (Exception e) {
					yearText.setText("10");
					years = 10;
				}
				
				try {
					given = Double.valueOf(givenStr);
				} catch (Exception e) {
					givenText.setText("100");
					given = 100;
				}				
				
				double value;
				// The j rate is read and parsed only on this branch, because only ids 9 and 10 use
				// the four-argument findValue.
				if (myid > 8) {
					String interestRateStrJ = interestRateTextJ.getText().toString();
					try {
						interestRateJ = Double.valueOf(interestRateStrJ);
					} catch (Exception e) {
						interestRateTextJ.setText("2.00");
						interestRateJ = 2.0;
					}
					
					if (formula != null)
						value = formula.findValue(interestRate, interestRateJ, years, given);
					else
						value = 0;
				} else {					

					if (formula != null)
						value = formula.findValue(interestRate, years, given);
					else
						value = 0;
				}
				
				// The pattern groups thousands and keeps at most two decimals: 134.39164 shows as
				// 134.39, and 1234567.891 as 1,234,567.89.
				answerTextView.setText(customFormat("###,###.##", value));
			}
		});

    }
	
	/**
	 * A new DecimalFormat is built on every call, so the separators follow the device's default
	 * locale.
	 */
	public static String customFormat(String pattern, double value ) {
		 return new DecimalFormat(pattern).format(value);
	}
    
	/**
	 * Must run before any view is used in onCreate; it also writes the static values into the edit
	 * fields, with a point as the decimal separator so that Double.valueOf reads them back.
	 */
	private void findAllViewsById() {
		interestRateText = (EditText) findViewById(R.id.editTextRate);
		interestRateText.setText(String.format(Locale.US, "%.3f", interestRate));
		interestRateTextJ = (EditText) findViewById(R.id.editTextRateJ);
		interestRateTextJ.setText(String.format(Locale.US, "%.3f", interestRateJ));
		yearText = (EditText) findViewById(R.id.editTextYear);
		// The year count is an int, so no decimal separator is involved and no locale is passed.
		yearText.setText(String.format("%d", years));
		givenText = (EditText) findViewById(R.id.editTextGiven);
		givenText.setText(String.format(Locale.US, "%.3f", given));
		
		interestRateJTextView = (TextView) findViewById(R.id.labelRateJ);
		givenTextView = (TextView) findViewById(R.id.labelGiven);
		toFindTextView = (TextView) findViewById(R.id.labelToFind);
		answerTextView = (TextView) findViewById(R.id.labelAnswer);
		
		formulaImage = (ImageView) findViewById(R.id.imgFormula);
		cashflowImage = (ImageView) findViewById(R.id.imgCashflow);
		
		calcButton = (Button) findViewById(R.id.btnCalculate);		
	}
	
	
}
