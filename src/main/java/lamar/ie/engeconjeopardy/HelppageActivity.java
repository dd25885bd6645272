/*
 * Shows a bundled HTML help page in a zoomable WebView. The title comes from the "Title" extra and
 * the file name from the "Helppage" extra; if that extra is absent, the page falls back to
 * INEN2373index.html.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class HelppageActivity extends Activity {
	private WebView helppageView;

	final String mimeType = "text/html";
	final String encoding = "utf-8";
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.helppage);
        
		helppageView = (WebView) findViewById(R.id.helppageWebView);
		
		Intent intent = getIntent();
		String titleStr= intent.getStringExtra("Title");
		setTitle(titleStr);
		
		String helpURL = "INEN2373index.html";
		try {
			helpURL = intent.getStringExtra("Helppage");
		} catch (Exception e) {
		}
		
		// getStringExtra returns null when the extra is missing, and this fallback covers that
		// case.
		if (helpURL == null)
			helpURL = "INEN2373index.html";
		
		helppageView.getSettings().setSupportZoom(true); 
		helppageView.getSettings().setBuiltInZoomControls(true); 
		// The file name is resolved inside the app's assets/www folder.
		helppageView.loadUrl("file:///android_asset/www/" + helpURL);
    }
	
}
