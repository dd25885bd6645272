/*
 * Shows a solution page: the title and HTML body come from the "Title" and "Solution" Intent
 * extras, and the HTML is rendered in the WebView.
 */
package lamar.ie.engeconjeopardy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class SolutionActivity extends Activity {
	private WebView solutionView;
	
	final String mimeType = "text/html";
	final String encoding = "utf-8";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.solution);
		solutionView = (WebView) findViewById(R.id.solutionWebView);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra("Title");
		this.setTitle(title);
		String html = "";
		try {
			html = intent.getStringExtra("Solution");
		} catch (Exception e) {
		}
	    // Passing null for the base URL and history URL loads the HTML without a base to resolve
	    // relative links against.
	    solutionView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
	}

	
}
