/*
 * Collects input for the reference tables and opens MyReferenceDetailActivity. The first form
 * takes one rate and a year count; the second takes two rates, i and j, and a year count. On each
 * tap, every field is parsed, any field that fails is reset to a default in both the view and the
 * variable, and the values go out as extras. The first form sends no rateJ, which tells the detail
 * screen to use single-rate mode. The values sit in static fields, so findAllViewsById prefills
 * the last ones entered each time the screen is created.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Locale;

public class MyReferenceActivity extends Activity {
	
	private EditText interestRateText1, yearText1, interestRateText3, interestRateText4, yearText4;
	private Button calcButton1, calcButton3;
	/**
	 * Static, so the values last entered outlive this activity until the process ends; the
	 * initializers are what the first visit shows.
	 */
	static double interestRate=3.0, interestRateI=3.0, interestRateJ=2.0;
	static int years=10, yearsJ=10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.formula_reference);
		findAllViewsById();
		final Activity activity = this;
		
		calcButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String t1 = interestRateText1.getText().toString();
				String t2 = yearText1.getText().toString();
				
				// Empty or non-numeric text throws; the fallback is 2.5, not the initial 3.0, so a
				// bad entry shows "2.50".
				try{interestRate = Double.valueOf(t1);}
				catch (Exception e) {interestRateText1.setText("2.50");interestRate = 2.5;}
				
				try{years = Integer.valueOf(t2);}
				catch(Exception e) {yearText1.setText("10"); years = 10;}
				
				 // No rateJ extra is added here, so the detail screen reads its sentinel default
				 // and shows the four page buttons.
				 Intent intent = new Intent().setClass(activity, MyReferenceDetailActivity.class);
		         intent.putExtra("rate", interestRate);
		         intent.putExtra("years", years);
		         startActivity(intent);
			}
		});
		
		// The second form sends a rateJ extra, which puts the detail screen into two-rate mode
		// with the page buttons hidden.
		calcButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String t3= interestRateText3.getText().toString();
				String t4= interestRateText4.getText().toString();
				String t5= yearText4.getText().toString();
				
				try{interestRateI = Double.valueOf(t3);}
				catch (Exception e) {interestRateText3.setText("2.50");interestRateI = 2.5;}
				
				try{interestRateJ = Double.valueOf(t4);}
				catch (Exception e) {interestRateText4.setText("2.00");interestRateJ = 2.0;}		
				
				try{yearsJ = Integer.valueOf(t5);}
				catch(Exception e) {yearText4.setText("10"); yearsJ = 10;}
				

				 Intent intent = new Intent().setClass(activity, MyReferenceDetailActivity.class);
		         intent.putExtra("rate", interestRateI);
		         intent.putExtra("rateJ", interestRateJ);
		         intent.putExtra("years", yearsJ);
		         startActivity(intent);
				
			}
		});

	}
	
	/** Find all the Views by Id **/
	private void findAllViewsById() {
		
		interestRateText1 = (EditText) findViewById(R.id.editTextRate);
		// Formats to three decimals with a point, e.g. 3.0 becomes "3.000", which Double.valueOf
		// reads back.
		interestRateText1.setText(String.format(Locale.US, "%.3f", interestRate));
		
		yearText1 = (EditText) findViewById(R.id.editTextYear);
		// Years are written without a fixed Locale, unlike the rates.
		yearText1.setText(String.format("%d",years));
		
		calcButton1 = (Button) findViewById (R.id.btnCalculate);
		
		interestRateText3 = (EditText) findViewById(R.id.editTextRateI);
		interestRateText3.setText(String.format(Locale.US, "%.3f", interestRateI));
		
		interestRateText4 = (EditText) findViewById(R.id.editTextRateJ);
		interestRateText4.setText(String.format(Locale.US, "%.3f", interestRateJ));
		
		yearText4 = (EditText) findViewById(R.id.editTextYearJ);
		yearText4.setText(String.format("%d",yearsJ));
		
		calcButton3 = (Button) findViewById (R.id.btnCalculateJ);
		
	}

}
