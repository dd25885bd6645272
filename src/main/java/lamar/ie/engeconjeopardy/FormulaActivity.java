/*
 * Lists the formula names from the formulas_array string resource and opens FormulaDetailActivity
 * for the entry that is tapped.
 */
package lamar.ie.engeconjeopardy;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class FormulaActivity extends ListActivity {
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] formulas = getResources().getStringArray(R.array.formulas_array);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_formula, formulas));
		
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
	
		// The listener needs the activity as its Context; inside the anonymous class, this refers
		// to the listener itself.
		final FormulaActivity activity = this;
		// Open the detail page of the selected formula

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        		int position, long id) {
        		Intent intent = new Intent().setClass(activity, FormulaDetailActivity.class);
				// The id is one-based: the first row, position 0, is sent as formulaId 1.
				intent.putExtra("formulaId", position+1);
 		        startActivity(intent);		        
        	}
        });	
	}
}
