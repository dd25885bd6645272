/*
 * Shows the app's main menu and loads two XML resources at startup. onCreate first records this
 * activity in the static instance field, then binds the buttons and parses the practice and
 * concepts resources into lists of key/value maps. It then gives every menu button a listener that
 * starts another activity or closes this one. The New and Continue buttons both open GameActivity
 * and differ only in the whereFrom extra, 1 or 0. A parse failure is printed, and the menu still
 * loads with whatever the lists hold.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends Activity {
	
	/**
	 * Null until the first onCreate runs, then refers to the most recently created MainActivity;
	 * read through getSharedInstance.
	 */
	public  static MainActivity instance;
	
	private ImageButton imgBtnContinue, imgBtnNew, imgBtnSettings, imgBtnAbout, imgBtnEbook, 
	imgBtnHelp, imgBtnCalc, imgBtnRefTable, imgBtnTraining, imgBtnExit;
	
    /**
     * Filled from the practice resource: one map for each outer dict, in document order.
     */
    ArrayList <HashMap<String, Object>> detaillist = new ArrayList <HashMap<String, Object>> ();
    /**
     * Filled from the concepts resource, in the same form as detaillist.
     */
    ArrayList <HashMap<String, Object>> cqlist = new ArrayList <HashMap<String, Object>> ();
    
    public static MainActivity getSharedInstance() {
         return instance;
}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	    // Set before parsing and binding, so getSharedInstance returns this activity from then on.
	    instance = this;  
		
	    // Must run before the listeners are set, since the button fields are null until it assigns
	    // them.
	    findAllViewsById();
	    
	    try {
			// Both calls share one try block, so if the first throws, cqlist is never parsed and
			// stays empty.
			getEventsFromAnXML(this,R.layout.practice20130115,detaillist);
			getEventsFromAnXML(this,R.layout.concepts20130115,cqlist);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	    
	    // Inside the anonymous listeners, "this" is the listener, so the activity is captured here
	    // to serve as the Intent context.
	    final Activity activity = this;

	    imgBtnNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				// whereFrom 1 is the same value that NewGameActivity's computer-opponent button
				// sends; Continue below sends 0.
				intent.putExtra("whereFrom", 1);
				startActivity(intent);
			}
		});
	    
	    imgBtnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GameActivity.class);
				intent.putExtra("whereFrom", 0);
				startActivity(intent);
			}
		});
	    
	    imgBtnTraining.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, NewGameActivity.class);
				startActivity(intent);
			}
		});
	    
	    imgBtnSettings.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, OptionsActivity.class);
				startActivity(intent);
			}
		});
		
	    imgBtnHelp.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, HelpActivity.class);
				startActivity(intent);
			}
			
		});
		
		
	    imgBtnAbout.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AboutActivity.class);
				startActivity(intent);
			}		
		});	

		
	    imgBtnEbook.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, HelppageActivity.class);
				// The detail screen receives only a Title extra to choose what it shows.
				intent.putExtra("Title", "Engineering Economics E-Book");
				startActivity(intent);
			}		
		});	
	    
		
	    imgBtnCalc.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, FormulaActivity.class);
				startActivity(intent);
			}		
		});	
	    
	    imgBtnRefTable.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MyReferenceActivity.class);
				startActivity(intent);
			}		
		});	
	    
		// Exit button
	    imgBtnExit.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				// finish closes only this activity; it does not end the process.
				MainActivity.this.finish();
			}
			
		});	
	    
	    
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	 private void findAllViewsById() {
	    	imgBtnNew = (ImageButton) findViewById (R.id.imageButtonNew);
	    	imgBtnContinue = (ImageButton) findViewById (R.id.imageButtonContinue);
	    	imgBtnTraining = (ImageButton) findViewById (R.id.imageButtonTraining);
	    	imgBtnSettings = (ImageButton) findViewById (R.id.imageButtonSettings);
	    	imgBtnHelp = (ImageButton) findViewById (R.id.imageButtonHelp);
	    	imgBtnAbout = (ImageButton) findViewById (R.id.imageButtonAbout);
	    	imgBtnEbook = (ImageButton) findViewById (R.id.imageButtonEbook);
	    	imgBtnCalc = (ImageButton) findViewById (R.id.imageButtonCalc);
	    	imgBtnRefTable = (ImageButton) findViewById (R.id.imageButtonRefTable);
	    	imgBtnExit = (ImageButton) findViewById (R.id.imageButtonExit);
	    	
	 }
	 
	 /**
	  * Reads a plist-style XML resource. Each outer dict becomes a HashMap that is appended to
	  * dictionaries when the dict closes. A key's text becomes the name for the next value:
	  * string text is stored as String, integer as Integer, real as Double. The returned trace
	  * text is ignored by the callers.
	  */
	 private String getEventsFromAnXML(Activity activity,
				int xmlResourceId, ArrayList<HashMap<String, Object>> dictionaries)
				throws XmlPullParserException, IOException {

			int dataValue1;
			double dataValue2;
			// Counts outer dicts for the trace text only; it has no effect on what is stored.
			int dictNumber=0;
			// dictFlag is 1 while inside an outer dict, and subDictFlag is 1 while inside a nested
			// one. Only one nesting level is tracked, and a nested dict's entries go into the same
			// outer map, because no new map is made for it.
			int dictFlag =0;
			int subDictFlag = 0;
			// Any value that appears before the first key is stored under this starting name.
			String refTagName="test";

			StringBuffer stringBuffer = new StringBuffer();
			Resources res = activity.getResources();
			XmlResourceParser xpp = res.getXml(xmlResourceId);
			HashMap <String, Object> dictionary= null;
	 
			  // Moves past START_DOCUMENT, so the loop starts at the first real event.
			  xpp.next();
			  int eventType = xpp.getEventType();
			  // Holds the kind of the last opened key or value tag, so the following TEXT event
			  // knows how to store its text. It is reset to 0 after use, so later whitespace text
			  // is ignored.
			  int tagType = 0;
			
			  while (eventType != XmlPullParser.END_DOCUMENT) {
			 
			    if(eventType == XmlPullParser.START_TAG) {
			    	String tagName = xpp.getName();
			    	if (tagName.equalsIgnoreCase("dict")) {
						if (dictFlag == 0) {
							dictFlag = 1;
							dictNumber++;
							stringBuffer.append("\n--MAIN DICTIONARY STARTS HERE---Number := "
									+ dictNumber + "\n");
							// A fresh map is made only when an outer dict opens, so each list
							// element holds the entries of one outer dict.
							dictionary = new HashMap <String, Object>();
							
						} else {
							stringBuffer.append("\n\n------------INNER DICTIONARY STARTS HERE----------\n");
							subDictFlag = 1;
						}
					} else if (tagName.equalsIgnoreCase("key")) {
						tagType = 1;
					} else if (tagName.equalsIgnoreCase("string")) {
						tagType = 2;
					} else if (tagName.equalsIgnoreCase("integer")) {
						tagType = 3;
					} else if (tagName.equalsIgnoreCase("real")) {
						tagType = 4;
					}
			    }
			    else if(eventType == XmlPullParser.END_TAG) {
			    	String tagName = xpp.getName();
			    	if (tagName.equalsIgnoreCase("dict")) {
						// The map is appended only when the outer dict closes. A closing tag while
						// a nested dict is open just clears subDictFlag.
						if (dictFlag == 1 && subDictFlag != 1) {
							if (dictionary != null) {
								dictionaries.add(dictionary);
							}
							stringBuffer
									.append("\n\n------------MAIN DICTIONARY ENDS HERE----------\n\n\n");
							dictFlag = 0;
						} else {
							stringBuffer.append("\n\n-----INNER DICTIONARY ENDS----------\n");
							subDictFlag = 0;
						}
					}
			    }
			    else if(eventType == XmlPullParser.TEXT) {
			    	if (tagType == 1) {
						stringBuffer.append("\nkey:=" + xpp.getText());
						tagType = 0;
						// The key text becomes the name for the next value. A repeated key in the
						// same dict replaces the earlier value in the HashMap.
						refTagName = xpp.getText();
					}
				// this applies for a "string" tag
					else if (tagType == 2) {
						stringBuffer.append("\nValue:=" + xpp.getText());
						tagType = 0;
						String strValue = xpp.getText();
						if (dictionary != null) {
							dictionary.put(refTagName, strValue);
						}
					}
					// this applies for an "integer" tag
					else if (tagType == 3) {
						stringBuffer.append("\nValue:=" + xpp.getText());
						tagType = 0;
						// Text that is not an integer throws NumberFormatException, which neither
						// this method nor onCreate catches.
						dataValue1 = Integer.valueOf(xpp.getText()).intValue();
						if (dictionary != null) {
							dictionary.put(refTagName, dataValue1);
						}
					}
					// this applies for an "real" tag
					else if (tagType == 4) {
						stringBuffer.append("\nValue:=" +xpp.getText());
						tagType = 0;
						// Stored as a Double, so readers of the map must cast by tag kind. For
						// example, <real>2.5</real> gives 2.5 and <integer>3</integer> gives an
						// Integer 3.
						dataValue2 = Double.valueOf(xpp.getText()).doubleValue();
						if (dictionary != null) {
							dictionary.put(refTagName, dataValue2);
						}
					}
			    }
			    eventType = xpp.next();
			  }
			  // Releases the parser obtained from Resources.getXml once the document end is
			  // reached.
			  xpp.close();
			  stringBuffer.append("\n--- End XML ---");
			  stringBuffer
					.append("\n--- Total Number Of Dictionaries Are ---" + dictNumber);
			  return	stringBuffer.toString();
		
			}
}
