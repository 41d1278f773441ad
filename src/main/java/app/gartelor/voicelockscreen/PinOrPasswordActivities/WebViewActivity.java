/*
 * Shows a web page in an embedded WebView, with an OK button that opens FirstActivity and closes
 * this screen. Links tapped inside the page load in the same WebView.
 */
package app.gartelor.voicelockscreen.PinOrPasswordActivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import app.gartelor.voicelockscreen.FirstActivity;
import app.gartelor.voicelockscreen.R;

public class WebViewActivity extends Activity {
	WebView webView;
	Button ok_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage);

		ok_btn = (Button) findViewById(R.id.btn_ok_web);
		webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl("http://www.sampleapps.example/");

		webView.setWebViewClient(new PageWebViewClient());
		ok_btn.setOnClickListener (new OkButtonListener());

	}

	class PageWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loading the URL here and returning true keeps every navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

	}
	class OkButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			startActivity(new Intent().setClass(WebViewActivity.this.getApplicationContext(), FirstActivity.class));
			// Finishing removes this screen, so pressing Back in FirstActivity does not return to
			// the page.
			finish();
		}

	}
}
