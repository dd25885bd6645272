/*
 * Shows a reference table of factors in a GridView: a year column and two value columns. onCreate
 * reads the rate, an optional rateJ and the year count from the Intent. A missing rateJ yields a
 * sentinel default of -1000000, which selects single-rate mode: four buttons switch which pair of
 * factors is shown. When rateJ is present, the buttons are hidden and page 5 is fixed.
 * RefTableAdapter gets a flat list of values from FormulaObject and maps each grid position to an
 * index in that list.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class MyReferenceDetailActivity extends Activity {

	private TextView rateLabel;
	private Button FPButton, PAButton, FAButton, GButton;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.formula_reference_grid);
		findAllViewsById();
		 
		 Intent intent = getIntent();
		 // Without extras, the defaults are rate 2.5 and 10 years.
		 double rate =  intent.getDoubleExtra("rate", 2.5);
		 double rateJ =  intent.getDoubleExtra("rateJ", -1000000.);
		 int year = intent.getIntExtra("years", 10);
		 
		 // Any rateJ below -999999 counts as not sent, which is the sentinel default from the line
		 // above.
		 if (rateJ < -999999.0){
			 FPButton.setVisibility(View.VISIBLE);
			 PAButton.setVisibility(View.VISIBLE);
			 FAButton.setVisibility(View.VISIBLE);
			 GButton.setVisibility(View.VISIBLE);
			 rateLabel.setText("Rate: "+customFormat("##0.00",rate)+"%");
		 }
		 else{
			 FPButton.setVisibility(View.GONE);
			 PAButton.setVisibility(View.GONE);
			 FAButton.setVisibility(View.GONE);
			 GButton.setVisibility(View.GONE);
			 rateLabel.setText("Rates: "+customFormat("##0.00",rate)+"%, "+customFormat("##0.00",rateJ)+"%; Given A1,j");
		 }

		 
	     GridView gridview = (GridView) findViewById(R.id.gridviewRefTable);
	     // Final so the button listeners below can switch its page.
	     final RefTableAdapter  refTable = new RefTableAdapter(this, rate,rateJ,year);
	     gridview.setAdapter(refTable);
	      
	     
	     gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	         @Override
	         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        	 
	         }
	     });
	     
	     FPButton.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
					 // The page changes only what getView reads. notifyDataSetChanged makes the
					 // grid redraw its cells; without it, the visible cells keep the old page's
					 // values.
					 refTable.setWhichPage(1);
					 refTable.notifyDataSetChanged();
					 
				}
			});
	     
	     PAButton.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
					 refTable.setWhichPage(2);
					 refTable.notifyDataSetChanged();
					 
				}
			});
	     
	     FAButton.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
					 refTable.setWhichPage(3);
					 refTable.notifyDataSetChanged();
					 
				}
			});
	     
	     GButton.setOnClickListener(new View.OnClickListener() {
		    	@Override
				public void onClick(View v) {
					 refTable.setWhichPage(4);
					 refTable.notifyDataSetChanged();
					 
				}
			});
		}

	  
	  
	 /**
	  * Builds a new DecimalFormat with the default locale's symbols on each call; for example,
	  * pattern "##0.00" with 3.0 gives "3.00".
	  */
	 public static String customFormat(String pattern, double value ) {
		     return new DecimalFormat(pattern).format(value);
		 }
	 
	 
	    public class RefTableAdapter extends BaseAdapter {
	    	/**
	    	 * Values per year in the single-rate list: four pages times two columns.
	    	 */
	    	static final int MAX_COLUMN_DATA = 8;
	    	/**
	    	 * Values per year in the two-rate list, and the number of value columns on each page.
	    	 */
	    	static final int MAX_COLUMN_DATA_PGS = 2;
	    	/**
	    	 * Grid columns: the year plus two values.
	    	 */
	    	static final int MAX_COLUMN_DISPLAY = 3;
	    	private Context mContext;
	        private int whichPage, years;
             private FormulaObject formula;
             List<Double> rates;
	        
	        

	        public RefTableAdapter(Context c, double int_rate, double int_rateJ, int num_Years) {

	            mContext = c;
	            years = num_Years;
	            formula = new FormulaObject(0);

	            // As in onCreate, a rateJ below -999999 means none was sent.
	            if (int_rateJ < -999999.0){
	            	formula.findRates(int_rate, num_Years);
	            	whichPage = 1;
	            }
	            else{
		            formula.findRates(int_rate, int_rateJ, num_Years);
		            // Page 5 is used only in two-rate mode, and the page buttons that could change
		            // it are hidden.
		            whichPage = 5;
	            	
	            }
	            
	        	// getView reads this list by computed index, so it must hold at least years × 8
	        	// entries in single-rate mode or years × 2 in two-rate mode.
	        	rates = formula.getRates();

	        }
	        
	        public void setWhichPage(int pageNo){
	        	 whichPage = pageNo;
	        }
	        

	    	   

			@Override
			public int getCount() {
				// One header row plus one row per year, three cells each; for example, 10 years
				// gives 33 cells.
				return (years + 1)* MAX_COLUMN_DISPLAY;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
	            TextView textview;
				   
	            // Recycled views are reused and only their text is replaced, which keeps the fixed
	            // 88×35 pixel size.
	            if (convertView == null) {  // if it's not recycled, initialize some attributes
	                textview = new TextView(mContext);
	                textview.setLayoutParams(new AbsListView.LayoutParams(88, 35));
	                textview.setPadding(1, 1, 1, 1);
	            } else {
	                textview = (TextView) convertView;
	            }
	            
	            // Stays "n" in a header cell if whichPage matches none of 1 to 5.
	            String showText="n";


	            // if it's titles 
	            if (position == 0) { //just a label
	            	showText = "Year";
	            } 
	            else if (position == 1) {
	            	if (whichPage == 1 ) 
	            		showText = "F|P";
	            	else if (whichPage == 2 ) 
	            		showText = "P|A";
	            	else if (whichPage == 3 ) 
	            		showText = "F|A";
	            	else if (whichPage == 4 ) 
	            		showText = "P|G";
	            	else if (whichPage == 5 ) 
	            		showText = "Find P";
	            } 
	            else if (position == 2) {
	            	if (whichPage == 1 ) 
	            		showText = "P|F";
	            	else if (whichPage == 2 ) 
	            		showText = "A|P";
	            	else if (whichPage == 3 ) 
	            		showText = "A|F";
	            	else if (whichPage == 4 ) 
	            		showText = "A|G";
	            	else if (whichPage == 5 ) 
	            		showText = "Find F";
	            } 
	            else {
	            	// The first cell of each row shows its year; for example, position 6 is row 2
	            	// and shows "2".
	            	if (position%MAX_COLUMN_DISPLAY == 0) showText = String.valueOf(position/MAX_COLUMN_DISPLAY);
	            	else {
	            		 // Converts to a 0-based year and column. In single-rate mode, the index
	            		 // is row×8 + (page−1)×2 + column−1. For example, position 7 on page 2
	            		 // gives row 1, column 1, and index 8+2+0 = 10. In two-rate mode, position
	            		 // 5 gives row 0, column 2, and index 1.
	            		 int row = position/MAX_COLUMN_DISPLAY -1;
	 	            	if (whichPage == 5) showText = customFormat("#0.0000",rates.get(row*MAX_COLUMN_DATA_PGS + position%MAX_COLUMN_DISPLAY-1));
		            	else showText = customFormat("#0.0000",(rates.get(row*MAX_COLUMN_DATA + (whichPage - 1)* MAX_COLUMN_DATA_PGS + position%MAX_COLUMN_DISPLAY-1)));
	            	}
	            }

               textview.setText(showText);

	            
	            return textview;
			}


	    }

	 private void findAllViewsById(){

		 // Only the label and the four page buttons are bound here; the grid is looked up in
		 // onCreate.
		 rateLabel = (TextView) findViewById(R.id.labelRate);
		 
		 FPButton = (Button) findViewById (R.id.btnFP);
		 PAButton = (Button) findViewById (R.id.btnPA);
		 FAButton = (Button) findViewById (R.id.btnFA);
		 GButton = (Button) findViewById (R.id.btnG);
	 }
}
