/*
 * Loads the page named by the launching intent's "url" extra into the screen's web view.
 */
package com.renvolor.aatproject;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the "url" extra.
 */
public class WebViewActivty extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		WebView webView = (WebView) findViewById(R.id.webView1);
		// With a client set, links tapped on the page load in this same view rather than in
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
