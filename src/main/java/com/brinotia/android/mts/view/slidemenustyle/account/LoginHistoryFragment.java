/*
 * Shows a paged list of the target customer's login history between the two dates in the form. The
 * first page comes from loadLoginHistory, which restarts at page 1 and clears the shared list held
 * by AccountManager. Later pages come from loadMoreLoginHistory, which the endless scroll listener
 * calls and which appends to that same list. API callbacks do not touch views directly: they store
 * any message text in responseErr or strShowDialog and post a code through notifyData, and
 * updateData applies that code to the views. The date picker writes into whichever date field was
 * tapped last, as tracked by mIsFromDate.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.EndlessScrollListener;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class LoginHistoryFragment extends MTSFragment {
	/**
	 * Codes passed to notifyData and dispatched in updateData; each value must stay distinct from
	 * the others so the switch picks the right branch.
	 */
	private static final int SHOW_LOADING = 0x00;
	private static final int HIDE_LOADING = 0x01;
	private static final int REFRESH_DATA = 0x02;
	private static final int SHOW_LIST_LOADING = 0x03;
	private static final int HIDE_LIST_LOADING = 0x04;
	protected static final int MSG_SET_ERR=0x05;
	protected static final int MSG_SHOW_DIALOG=0x06;	
	private View listviewFooter;
	private View view; 
	private TextView tvEmptyElement;
	/**
	 * True when the picker was opened from the from-date icon, so showDateTime fills etFromDate;
	 * false sends the picked value to etToDate.
	 */
	private boolean mIsFromDate;

	private MTSDateTimePicker dateTimePicker;
	
	private EditText etFromDate;
	private EditText etToDate;
	private ImageView ivFromDate;
	private ImageView ivToDate;
	private Button btnSearch;
	private ListView listView;
	private ProgressBar listviewProgressBar;
	
	private String responseErr;
	private String strShowDialog;
	
	/**
	 * Page last requested; a new search resets it to 1, and each load-more request increments it
	 * first.
	 */
	private int pageIndex = 1;
	
	/**
	 * Built lazily on the first REFRESH_DATA; a search sets it back to null so the next result set
	 * gets a fresh adapter.
	 */
	LoginHistoryAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.am_ai_login_history, container, false);
		// The footer holds the progress bar shown while a page loads; it is inflated without a
		// parent because addFooterView attaches it.
		listviewFooter = inflater.inflate(R.layout.listview_footer, null);
		initView();
		// The first search runs as soon as the view is built, using the default range set in
		// initView.
		loadLoginHistory();
		return view;
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the display callback registered in initView.
		dateTimePicker.unRegisterDateTimeDisplay();
	}

	
	private void initView(){
		dateTimePicker = (MTSDateTimePicker) view
				.findViewById(R.id.am_ai_login_his_datetimePicker);
		etFromDate = (EditText) view.findViewById(R.id.mts_common_filter_etFromDate);
		etToDate = (EditText) view.findViewById(R.id.mts_common_filter_etToDate);
		ivFromDate = (ImageView) view
				.findViewById(R.id.mts_common_filter_btnFromDate);
		ivToDate = (ImageView) view
				.findViewById(R.id.mts_common_filter_btnToDate);
		btnSearch = (Button) view.findViewById(R.id.mts_common_filter_btnSearch);

		listView = (ListView) view.findViewById(R.id.am_ai_login_his_listView);

		listView.addFooterView(listviewFooter);

		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);

		listView.setOnScrollListener(new EndlessScrollListener() {

			@Override
			public boolean onLoadMore(int page, int totalItemsCount) {

				// Each time the listener asks for more, the next page is requested, whether or not
				// the previous page returned rows.
				loadMoreLoginHistory();
				return true; // ONLY if more data is actually being loaded;
								// false otherwise.
			}
		});

		listviewProgressBar = (ProgressBar) listviewFooter
				.findViewById(R.id.listview_footer_progressBar);

		//set event;
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		// Register event;
		dateTimePicker
				.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

					@Override
					public void showDateTime(String dateTime) {
						if (mIsFromDate)
							etFromDate.setText(dateTime);
						else
							etToDate.setText(dateTime);
					}

					@Override
					public void hideDateTime() {

					}
				});
		
		// The default range is the last 7 days ending today, so the opening search starts with
		// filled-in dates.
		etFromDate.setText(Utils.dateSubtractionDate(7));
		etToDate.setText(Utils.getCurrentDate());
	}

	@Override
	protected void updateData(int what) {
		switch (what) {
		case SHOW_LOADING:
			showLoadingIndicator();
			break;
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		// After this step, either the list or the empty-state text is visible, never both: with 0
		// rows the list is hidden and tvEmptyElement shows, and with any rows it is the reverse.
		case REFRESH_DATA:
			if (adapter == null) {
				adapter = new LoginHistoryAdapter();
				listView.setAdapter(adapter);
			}
			else{
				adapter.notifyDataSetChanged();
			}
			
			if (adapter.getData().size()>0){
				listView.setVisibility(View.VISIBLE);
				tvEmptyElement.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.GONE);
				tvEmptyElement.setVisibility(View.VISIBLE);
			}
			break;
		case SHOW_LIST_LOADING:
			listviewProgressBar.setVisibility(View.VISIBLE);
			break;
		case HIDE_LIST_LOADING:
			listviewProgressBar.setVisibility(View.GONE);
			break;
		// responseErr must be assigned before this code is posted, since the text is read here and
		// not passed along with the code.
		case MSG_SET_ERR:
			tvEmptyElement.setText(responseErr);
			break;
		case MSG_SHOW_DIALOG:
			Utils.showErrorMessage(strShowDialog);
			break;
		}
	}
	
	private FO_AM_AI_GetLoginHistoryRequest getRequest(){
		FO_AM_AI_GetLoginHistoryRequest request = new FO_AM_AI_GetLoginHistoryRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		// Dates are read from the fields on every call, so a load-more page uses whatever dates
		// the fields hold at that moment.
		request.fromDate = Utils.parseDate(etFromDate.getText().toString());
		request.toDate 	 = Utils.parseDate(etToDate.getText().toString());
		request.sortNode = "";
		request.sortType = 0;
		request.pageSize = 0;
		
		return request;
	}
	
	private void loadLoginHistory(){
		// Two checks run before any request. A range rejected by isValidSearchDateRange shows
		// message ECI380. One rejected by validateFrom_ToDateRange returns with nothing shown
		// here. In both cases the list and page index stay as they were.
		if (!Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}
		
		if (!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString())){
			return;
		}
		notifyData(SHOW_LIST_LOADING);
		// The page counter and the shared list are reset before the request, so this call's result
		// replaces the rows rather than extending them.
		pageIndex = 1;
		AccountManager.getInstance().resetLoginHisDTOs();
		FO_AM_AI_GetLoginHistoryRequest request = getRequest();
		request.pageIndex = pageIndex;
		AccountAPIClient.getInstance().FO_AM_AI_GetLoginHistory(request, new APICallBack<FO_AM_AI_GetLoginHistoryResponse>() {
			
			@Override
			public void onSuccess(FO_AM_AI_GetLoginHistoryResponse response) {
				notifyData(HIDE_LIST_LOADING);
				if (response.hasError()) {
					responseErr=response.getErrorString();
					notifyData(MSG_SET_ERR);
				} else {
					// The result replaces the shared list. A null or empty result still triggers
					// REFRESH_DATA, which shows the empty-state text, and NoData2 then becomes
					// that text.
					AccountManager.getInstance().setLoginHisDTOs(response.result);
					notifyData(REFRESH_DATA);
					if(response.result==null||response.result.size()==0){
						responseErr=MTSHelper.getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					}
				}
			}
			
			@Override
			public void onFailed(Throwable e) {
				strShowDialog=MTSHelper.getString(R.string.ECS2);
				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}
	
	private void loadMoreLoginHistory(){
		notifyData(SHOW_LIST_LOADING);
		// The counter moves ahead before the request. For example, after a search pageIndex is 1,
		// so the first scroll-triggered load asks for page 2.
		pageIndex+=1;
		FO_AM_AI_GetLoginHistoryRequest request = getRequest();
		request.pageIndex = pageIndex;
		AccountAPIClient.getInstance().FO_AM_AI_GetLoginHistory(request, new APICallBack<FO_AM_AI_GetLoginHistoryResponse>() {
			
			@Override
			public void onSuccess(FO_AM_AI_GetLoginHistoryResponse response) {
				notifyData(HIDE_LIST_LOADING);
				if (response.hasError()) {
					responseErr=response.getErrorString();
					notifyData(MSG_SET_ERR);
				} else {
					// A null result leaves the list unchanged; both a null and an empty result set
					// the NoData2 message.
					if (response.result!=null){
						AccountManager.getInstance().addLoginHisDTOs(response.result);
						notifyData(REFRESH_DATA);
					}
					if(response.result==null||response.result.size()==0){
						responseErr=MTSHelper.getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					}
				}
			}
			
			@Override
			public void onFailed(Throwable e) {
				notifyData(HIDE_LOADING);
				strShowDialog=MTSHelper.getString(R.string.ECS2);
				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();

		// These checks are separate ifs, not else-if; a view id matches at most one of them.
		if (id == ivFromDate.getId()) {
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		}
		if (id == ivToDate.getId()) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		}
		if (id == btnSearch.getId()) {
			// Dropping the adapter and detaching it from the list makes the coming REFRESH_DATA
			// build a new one over the reset data.
			adapter = null;
			listView.setAdapter(null);

			loadLoginHistory();
		}
	}
	
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_LOGIN_HISTORY;
	}
}
