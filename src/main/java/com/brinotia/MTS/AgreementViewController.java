/*
 * Shows the agreement web page in the app's current language and records the user's answer. The
 * page loads into a WebView with a loading indicator that stays up until the page finishes. Agree
 * sends a set-agreement request for the customer id taken from the launching intent. The request's
 * callbacks post messages to mHandler, which shows error dialogs and hides the indicator. The
 * activity closes with RESULT_OK only after a successful response, and Disagree closes it with
 * RESULT_CANCELED.
 */
package com.brinotia.MTS;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.dto.GeneralAPIResponse;
import com.brinotia.android.mts.dto.account.FO_AM_SetAgreementRequest;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class AgreementViewController extends MTSActivity implements View.OnClickListener {
	/**
	 * Message codes read by mHandler: MSG_TOAST shows a dialog and HIDE_LOADING removes the
	 * loading indicator.
	 */
	private static final int MSG_TOAST = 0;
	private static final int HIDE_LOADING = 1;

	private Button btnAgree;
	private Button btnDisagree;
	private WebView webView;
	
	private String url;
	/**
	 * Comes from the "CustomId" extra and is null when the intent has no extras or no such key.
	 */
	private String customID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.agreement_view_controller);
	}

	@Override
	protected void onResumeInternal() {
		super.onResumeInternal();
		
		// The view is set up from the resume hook, so each call reloads the page and reads the
		// intent extras again.
		initView();
	}

	private void initView() {
		// Language id 1 selects the Vietnamese agreement page
		String langId = (AppConfig.getInstance().resolveLangId() == 1) ? "vi-vn" : "en-us";
        // Any other language id gives agreementLink + "en-us".
        url = MTSHelper.getString(R.string.agreementLink) + langId;

		btnAgree = (Button)findViewById(R.id.btn_agree_agreement);
		btnAgree.setOnClickListener(this);
		
		btnDisagree = (Button)findViewById(R.id.btn_disagree_agreement);
		btnDisagree.setOnClickListener(this);
		
		// Shown before the load starts and hidden by onPageFinished below.
		showLoadingIndicator();
		webView = (WebView)findViewById(R.id.webView_agreement);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);
	            hideLoadingIndicator();
	        }
	        
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            // Returning false lets the WebView follow links itself instead of passing them to
	            // another app.
	            return false;
	        }
	    });
		webView.loadUrl(url);
		
		Bundle bundle = getIntent().getExtras();
		// Without extras, customID keeps its earlier value, which is null on the first pass.
		if(bundle != null) {
			customID = bundle.getString("CustomId");
		}
	}
	
	@Override
	public void onClickInternal(View v) {
		if (v.getId() == R.id.btn_agree_agreement) {
			showLoadingIndicator();
			
			FO_AM_SetAgreementRequest request = new FO_AM_SetAgreementRequest();
            request.customerId = customID;
            request.agreementType = 1;
            request.authenticateId = "";
            
            AccountAPIClient.getInstance().FO_AM_SetAgreement(request, new APICallBack<GeneralAPIResponse>() {

                @Override
                public void onSuccess(GeneralAPIResponse response) {
                	// The indicator is hidden before branching so that both outcomes clear it.
                	mHandler.sendEmptyMessage(HIDE_LOADING);
                    if(response.hasError()) {
                        String errorMsg = response.getErrorString();

                        mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), errorMsg, getString(R.string.ok)));
                    } else {
                    	// Finishing only on success keeps the screen open after an error, so the
                    	// user can try again.
                    	setResult(Activity.RESULT_OK);
                    	finish();
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                	mHandler.sendEmptyMessage(HIDE_LOADING);
                    // A transport failure shows a fixed string resource instead of text from the
                    // server.
                    mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), getString(R.string.ECI063), getString(R.string.ok)));
                }
            });
		} else if (v.getId() == R.id.btn_disagree_agreement) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Built while the activity is constructed, so it is bound to the main thread's looper; the API
	 * callbacks go through it so that dialogs and indicator changes run on that thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_TOAST) {
                showDialog(msg, null);
            } else if (msg.what == HIDE_LOADING) {
            	hideLoadingIndicator();
            }
			
			return false;
		}
	});
}
