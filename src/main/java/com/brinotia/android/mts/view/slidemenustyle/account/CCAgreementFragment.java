/*
 * Shows the terms of use in a WebView, in English or Vietnamese according to the app language.
 * Agree opens CCRegisterFragment and disagree leaves the screen. Both buttons reach
 * onClickInternal through the fragment's click listener.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class CCAgreementFragment extends MTSFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cc_agreement, container, false);

        v.findViewById(R.id.btn_agree).setOnClickListener(this);
        v.findViewById(R.id.btn_disagree).setOnClickListener(this);

        WebView webview = (WebView) v.findViewById(com.aretha.slidemenu.R.id.webview);
        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // language id 2 is English
        if (AppConfig.getInstance().getLangId() == 2) {
            // Any other language id falls through to the Vietnamese page.
            webview.loadUrl("file:///android_asset/TermsOfUseCC_en.html");
        } else {
            webview.loadUrl("file:///android_asset/TermsOfUseCC_vn.html");
        }

        return v;
    }

    @Override
    protected void onClickInternal(View v) {
        if (v.getId() == R.id.btn_agree) {
            CCRegisterFragment fragment = new CCRegisterFragment();
            // The back button is switched on before the fragment is shown, so the register screen
            // can return here.
            fragment.setUsingBackButton(true);
            MTSMainActivity.switchContent(fragment, true);

        } else if (v.getId() == R.id.btn_disagree) {
            // Disagree behaves exactly like a system back press.
            getActivity().onBackPressed();
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CC_AGREEMENT;
    }
}
