/*
 * Builds a tablet bottom bar that shows the default account's number and name, a row of market
 * index cells and a scrolling line of breaking-news titles. Callbacks from the account request and
 * the news listener never touch views directly. They post a message code to mHandler, whose
 * callback runs on the thread that ran onCreateView and refreshes the matching part. toastMessage
 * is shared state, written just before SHOW_TOAST is sent. onCreateView must run first, since it
 * sets mHandler and every view field the refresh methods use.
 */
package com.brinotia.MTS.tablet.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.BreakingNewsListener;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.MarketTransactionData;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.MTSHorizotalSrollView;
import com.brinotia.android.mts.view.component.MTSHorizotalSrollView_News;
import com.brinotia.android.mts.view.component.MarketIndexCell;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;
import java.util.HashMap;

import vn.brinotia.bvsc.mts.R;

public class FragmentBottomBar extends FragmentBase {

	private TextView		accountNo, accountName;
	private MTSHorizotalSrollView marketIndexLine;
	private MTSHorizotalSrollView_News newsLine;
	/**
	 * Set in onCreateView; the news listener and the account callbacks reach the views only
	 * through this handler.
	 */
	private Handler mHandler;
	/**
	 * Written by an account callback right before SHOW_TOAST and read when that message is
	 * handled, so a second write before then replaces the text shown.
	 */
	private String toastMessage;

	/**
	 * Message codes dispatched by the callback built in onCreateView.
	 */
	private static final int SHOW_TOAST = 0;
	private static final int LOAD_CUSTOMER_INFO = 1;
	private static final int UPDATE_MARKET_INFO = 2;
	private static final int UPDATE_NEWS_DATA = 3;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bottom_bar_tablet, container, false);
		
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what == SHOW_TOAST) {
					Toast.makeText(MTSHelper.context, toastMessage, Toast.LENGTH_SHORT).show();
				} else if(msg.what == LOAD_CUSTOMER_INFO) {
					// The account is read again from AccountManager rather than taken from the
					// response; if it is still null, the labels keep their old text.
					TF_AM_AI_AccountListResult2 account = AccountManager.getInstance().getDefaultAccount();
					if(account != null) {
						updateView(account);
					}
				} else if(msg.what == UPDATE_MARKET_INFO) {
					updateMarketIndexLine();
				} else if(msg.what == UPDATE_NEWS_DATA) {
					initScrollViewNewsData();
				}
				// Returning false lets Handler also call its own handleMessage, which does nothing
				// in a plain Handler.
				return false;
			}
		});

		accountNo = v.findViewById(R.id.txt_account_number);
		accountName = v.findViewById(R.id.txt_account_name);

		// With no cached default account, a server lookup is started and the labels are filled
		// later through LOAD_CUSTOMER_INFO.
		TF_AM_AI_AccountListResult2 account = AccountManager.getInstance().getDefaultAccount();
		if(account == null) {
			loadAccountInformation();
		} else {
			updateView(account);
		}

		marketIndexLine = v.findViewById(R.id.bottom_bar_scroll_market);
		// Draws the market row once from the data held in MarketDataManager at this moment.
		updateMarketIndexLine();
		
		newsLine = v.findViewById(R.id.horiztonal_scrollview_id);
		initScrollViewNewsData();
		
		// A new listener is registered on every onCreateView, and each one posts to the current
		// mHandler; onDestroyView lets it go.
		NewsDataManager.getInstance().registerBreakingNewsListener(new BreakingNewsListener() {
			@Override
			public void notifyNewsData() {
				mHandler.sendEmptyMessage(UPDATE_NEWS_DATA);
			}
		});

		return v;
	}

	@Override
	public void onDestroyView() {
		NewsDataManager.getInstance().registerBreakingNewsListener(null);
		super.onDestroyView();
	}

	/**
	 * Both labels come from the same account object, so number and name always match.
	 */
	private void updateView(TF_AM_AI_AccountListResult2 account) {
		accountNo.setText(account.accountNo);
		accountName.setText(account.customerName);
	}

	/**
	 * Requests the first page, up to 20 entries, of the logged-in user's accounts, with an empty
	 * account number as the filter.
	 */
	private void loadAccountInformation() {
		TF_AM_AI_AccountListRequest acRequest = new TF_AM_AI_AccountListRequest();
		acRequest.sessionId = AccountManager.getInstance().getSessionId();
		acRequest.customerId = AccountManager.getInstance().getLoggedUserName();
		acRequest.accountNo = "";
		acRequest.pageIndex = 0;
		acRequest.pageSize = 20;
		AccountAPIClient.getInstance().FO_AM_GetAccountInfo(acRequest, new APICallBack<TF_AM_AI_AccountListResponse>() {
			@Override
			public void onSuccess(TF_AM_AI_AccountListResponse response) {
				// Only the error state of the response is read here; on success the labels are
				// filled from AccountManager's default account, not from this response.
				if(response.hasError()) {
					toastMessage = response.getErrorString();
					mHandler.sendEmptyMessage(SHOW_TOAST);
				} else {
					mHandler.sendEmptyMessage(LOAD_CUSTOMER_INFO);
				}
			}

			@Override
			public void onFailed(Throwable error) {
				// Uses the application-level string lookup, so it works after the fragment is detached.
				toastMessage = MTSHelper.getString(R.string.ECI063);
				mHandler.sendEmptyMessage(SHOW_TOAST);
			}
		});
	}

	private void updateMarketIndexLine() {
		// One fresh cell per market code, keyed by that code; reloadMarketScrollView then fills
		// the cells it has data for.
		HashMap<String, MarketIndexCell> marketCells = new HashMap<String, MarketIndexCell>();
		for (String market : MarketDataManager.getInstance().getMarketList()) {
			MarketIndexCell cell = new MarketIndexCell(MTSHelper.context);
			marketCells.put(market, cell);
		}
		reloadMarketScrollView(marketCells);
		// The scroll view holds one child, so the filled cells go into a row that replaces the
		// last one; a cell left without a market code had no data to show.
		LinearLayout row = new LinearLayout(MTSHelper.context);
		for (String market : MarketDataManager.getInstance().getMarketList()) {
			if (marketCells.get(market).getMarketCode() != null)
				row.addView(marketCells.get(market));
		}
		marketIndexLine.removeAllViews();
		marketIndexLine.addView(row);
	}

	/**
	 * Markets with no transaction data, no info or no matching cell are skipped.
	 */
	private void reloadMarketScrollView(HashMap<String, MarketIndexCell> marketCells) {
		// Walks the same market list as the caller, so every lookup in marketCells finds the cell
		// made for that market.
		for (String market : MarketDataManager.getInstance().getMarketList()) {
			MarketTransactionData item = MarketDataManager.getInstance().getMarketTransactionData(market);
			if (item == null)
				continue;
			TF_MI_MarketInfo info = item.getInfo();
			if (info == null)
				continue;
			String marketText = Utils.getMarketStatus(info.marketStatus, market);
			// Combines web trading status, market and market status into one status object whose
			// message and status code both go to the cell.
			MarketDataManager.MarketStatus status = MarketDataManager.getInstance().getWebTradingStatus(info.webTradingStatus,
					info.market, info.marketStatus);
			// If change and percent format as "1.5" and "0.3", the label reads "1.5 (0.3%)".
			String sticker = Utils.formatStockChange(info.change) + " (" + Utils.formatStockChange(info.percent)
					+ "%)";

			// One trend flag, taken from the change, picks both the indicator image and the
			// colour, so icon and colour always agree.
			int cmFlag = Utils.getPriceTrend(info.change);
			String marketiconStr = Utils.formatMarketIndex(info.indexValue);
			int res = Utils.getStockIndicatorImage(cmFlag);
			int priceColor = MTSHelper.getColor(Utils.getStockColor(cmFlag));
			MarketIndexCell cell = marketCells.get(market);
			if(cell == null) continue;
			cell.setWidgetValue(info.market, MarketDataManager.getInstance().getMarketNameByCode(info.market),
					marketText, status.statusMessage, marketiconStr, sticker, res, priceColor, status.status,
					info.marketStatus);
		}
	}

	
	private void initScrollViewNewsData() {	
		// The ids of all items, in list order, are sent with every click alongside the id of the
		// clicked title.
		ArrayList<UF_NRS_BreakingNewsDto> dataList = NewsDataManager.getInstance().getBreakingNews();
		int numberOfFeatures = dataList.size();
		final int[] arrIdDataInfo; // for click
		arrIdDataInfo = new int[dataList.size()];
		for (int i = 0; i < dataList.size(); i++)
		arrIdDataInfo[i] = dataList.get(i).iD;

		ArrayList<TextView> textItems = new ArrayList<TextView>();
		if (numberOfFeatures > 0) {
			int idTextView = 0;
			// Every title gets the same fixed height, taken from a dimension resource.
			int height = (int) (getResources().getDimension(R.dimen.bottombar_icon_height));
			
			for (int i = 0; i < numberOfFeatures; i++) {	
				 TextView	textView = new TextView(MTSHelper.context);
				 // Numbering starts at 1, so items 0, 1 and 2 read "1. ...", "2. ..." and "3.
				 // ...".
				 textView.setText((i+1)+". "+ Utils.decodeHTML(dataList.get(i).title) );  // display newtitle
				 textView.setTextColor(getResources().getColor(R.color.leftmenu_groupview_text_color));
				 textView.setGravity(Gravity.CENTER_VERTICAL);
				 // The tag holds the id that onClick reads back; the cast to Integer matches the
				 // int boxed here.
				 textView.setTag(dataList.get(i).iD); // save news id
				
				 textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
				 textView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// send id to newsDetail to show data in detail
						int id = (Integer) v.getTag();
						Intent intent = new Intent(MTSHelper.context, UF_NRS_NewsDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", id);
						bundle.putIntArray("arrIdDataDto", arrIdDataInfo);
						bundle.putBoolean("isBreakingNews", true);
						intent.putExtras(bundle);
						MTSHelper.startActivity("NewsDetailActivity", intent);	
					}				    
				    });
				 textItems.add(textView);				 
			} //for
			
			//add temp textview in order to scroll & show all info of News at the same
			// at first
			TextView textView = new TextView(MTSHelper.context);
			// The width is newsLine's measured width, which stays 0 until the line has been
			// measured by a layout pass.
			textView.setLayoutParams(new LinearLayout.LayoutParams(newsLine.getMeasuredWidth(), LinearLayout.LayoutParams.FILL_PARENT));
			// idTextView is 0, so this spacer goes to the front and shifts the titles to indices 1
			// to n; n titles yield n + 2 entries.
			textItems.add(idTextView, textView);
			// at last
			TextView textView1 = new TextView(MTSHelper.context);
			textView1.setLayoutParams(new LinearLayout.LayoutParams(newsLine.getMeasuredWidth(), LinearLayout.LayoutParams.FILL_PARENT));
			// A matching spacer at the end lets the last title scroll fully past the visible area.
			textItems.add(textView1);
			
		} else {
			// set empty cell when there is no news
			TextView textView = new TextView(MTSHelper.context);
			// With no news, the list holds just this single placeholder and no click handlers.
			textView.setText(MTSHelper.getString(R.string.mts_string_data_empty));
			textView.setTextColor(getActivity().getResources().getColor(R.color.leftmenu_groupview_text_color));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			// setMargins takes pixels, so the 5-pixel side gaps do not scale with screen density.
			layoutParams.setMargins(5, 0, 5, 0);
			textView.setLayoutParams(layoutParams);			
			textItems.add(textView);
		}
		
		// The finished list replaces whatever items the news line held before, on the first build
		// and on every UPDATE_NEWS_DATA.
		newsLine.setFeatureItems(textItems);
	}
	
}
