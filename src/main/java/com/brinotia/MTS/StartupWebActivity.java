/*
 * Opens a full-screen WebView on a web page picked by the launching intent. The "code" extra picks
 * the source: 10 means the URL comes in the "url" extra, and 0 to 9 map to fixed links in loadURL,
 * where 7 adds a stock symbol. The page loads once, from onCreate, with JavaScript and zoom
 * enabled. Navigation stays inside the same WebView, and the shared waiting status is hidden when
 * each page finishes. The Done and Back buttons both just close the activity.
 */
package com.brinotia.MTS;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSOutOfSecurityActivity;

import vn.brinotia.bvsc.mts.R;

public class StartupWebActivity extends MTSOutOfSecurityActivity implements View.OnClickListener {
	private int code;
	private Button btnDone;
	private String url;
	private String stockSymbol;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startup_web_view_controller);
		
		initView();
	}
	
	private void initView() {
		// -1 is used when the extra is missing; neither branch below handles it, so url stays
		// null.
		code = getIntent().getIntExtra("code", -1);
		// Code 10 means the caller passes the URL directly
		if(code == 10) {
			url = getIntent().getStringExtra("url");
		}
		else {
			stockSymbol =getIntent().getStringExtra("StockSymbol");
			loadURL(code);
		}
		
		// initView runs only from onCreate, so these fields are always null here and the views are
		// looked up once.
		if (btnDone == null) {
			btnDone = (Button) findViewById(R.id.btnDone);
		}
		if (webView == null) {
			webView = (WebView) findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAllowFileAccess(false);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links open in this same WebView instead of an outside browser.
					view.loadUrl(url);
					return false;
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					// Clears the waiting status shared through MTSHelper.
					MTSHelper.hideWaitingStatus();
				}
			});
			webView.loadUrl(url);
		}
		
		listener();
	}

	private void listener() {
		btnDone.setOnClickListener(this);
		
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	private void loadURL(int code) {
		// Codes not listed here, including -1, leave url unset.
		switch(code) {
		case 0:
			url = MTSHelper.getString(R.string.ClauseInfoLink);
			break;
		case 1:
			url = MTSHelper.getString(R.string.SecurityInfoLink);
			break;
		case 2:
			url = MTSHelper.getString(R.string.RecommendationInfoLink);
			break;
		case 3:
			url = MTSHelper.getString(R.string.CompanyContactInfoLink);
			break;
		case 4:
			url = MTSHelper.getString(R.string.RegisterLink);
			break;
		case 5:
			url = MTSHelper.getString(R.string.ClientLink);
			break;
		case 6:
			url = "http://securities.example/";
			break;
		case 7:
			// A missing symbol becomes "", which keeps Java string concatenation from adding
			// "null"; with symbol "ABC" the URL is StockInfoLink + "ABC".
			String symbol = stockSymbol == null ? "" : stockSymbol;
			url = MTSHelper.getString(R.string.StockInfoLink) + symbol;
			MTSHelper.logForDebug(url);
			break;
		case 8:
			url = MTSHelper.getString(R.string.agreementLink) + AppConfig.getInstance().resolveLangId();
			break;
		case 9:
			url = MTSHelper.getString(R.string.userGuideLink);
			// Show the user guide through the embedded document viewer
            url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + url;
			break;
		}
		
	}

	@Override
	public void onClickInternal(View v) {
		// Both buttons only close the screen and set no result.
		if (v.getId() == R.id.btnDone || v.getId() == R.id.btn_back) {
			finish();
			return;
		}
	}
}
