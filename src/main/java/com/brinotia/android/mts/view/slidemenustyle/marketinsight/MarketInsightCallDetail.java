/*
 * Shows one market insight item: a decoded title, an optional date line, and an HTML body rendered
 * in a WebView, with back and "more detail" actions. The setters must be called before
 * onCreateView, which reads title, datetime and content while building the view. "More detail"
 * opens a PDF viewer for URLs ending in .pdf and StartupWebActivity for any other URL.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.PDFViewActivity;

import vn.brinotia.bvsc.mts.R;

public class MarketInsightCallDetail extends MTSFragment {

	private String title;
	private TextView textViewTitle;
	private String datetime;
	private String content;
	private WebView webView;
	private String detailUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDateTime(String datetime) {
		this.datetime = datetime;
	}

	public void setContent(String content) {
		this.content = content;

	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market_insight_call_detail, container, false);
		view.findViewById(R.id.img_uf_nrs_new_research_detail_view_controller)
				.setOnClickListener(this);
		view.findViewById(R.id.txt_more_detail).setOnClickListener(this);

		textViewTitle = (TextView) view
				.findViewById(R.id.txt_uf_nrs_news_detail_title);
		textViewTitle.setText(Utils.decodeHTML(title));

		webView = (WebView) view.findViewById(R.id.newsDetailWebView);
		WebSettings webSettings = webView.getSettings();
		// JavaScript runs in the body, while file access and file-URL cross access are turned off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// Zero is a fully transparent ARGB color, so the fragment's background shows through the
		// page.
		webView.setBackgroundColor(0); // transparent
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith("http://")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					MTSHelper.startActivity("Intent.ACTION_VIEW", intent);
					return true;
				} else {
					return false;
				}
			}
		});

		String style = "<html><head><link href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></head><body>";
		if (!TextUtils.isEmpty(datetime)) {
			// The date is plain text, so it is HTML-encoded before being placed in italics with
			// the resource color.
			style = style
					+ "<font color=\""
					+ getString(R.string.newsDetailDescriptionColor)
					+ "\"><i>" + TextUtils.htmlEncode(datetime) + "</i><br/>";
		}
		// The content is decoded and inserted as markup, unlike the date.
		String newsDetail = style + Utils.decodeHTML(content) + "</body></html>";
		
		webView.loadDataWithBaseURL("file:///android_asset/",
				String.valueOf(newsDetail), "text/html", "utf-8", null);

		return view;
	}

	@Override
	protected void onClickInternal(View v) {
		switch (v.getId()) {
		case R.id.img_uf_nrs_new_research_detail_view_controller:
			getActivity().onBackPressed();
			break;
		// Tapping "more detail" does nothing when no URL was set.
		case R.id.txt_more_detail:
			if (TextUtils.isEmpty(detailUrl)) {
				return;
			}

			int startupCode = 10;
			Intent intent;
			// The suffix check is case-sensitive, so a URL ending in ".PDF" goes to the web
			// activity instead.
			if (detailUrl.endsWith(".pdf")) {
				intent = new Intent(getActivity(), PDFViewActivity.class);
				intent.putExtra("url", detailUrl);
				getActivity().startActivity(intent);
				return;
			}

			intent = new Intent(getActivity(), StartupWebActivity.class);
			intent.putExtra("code", startupCode);
			intent.putExtra("url", detailUrl);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MARKET_INSIGHT_DETAIL;
	}

}
