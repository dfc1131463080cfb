/*
 * Searches the account-info change history inside a from-to date window, which opens on a default
 * range ending today. It loads 30 rows per page and appends further pages as the list is scrolled
 * to its end. loadChangeInfoHistory starts a fresh search at page 1; loadMoreChangeInfoHistory
 * raises pageIndex and appends. API callbacks store any message text in a field first, then post a
 * code through notifyData, and updateData applies it to the views. The rows themselves live in
 * AccountManager and are read by ChangeAccountInfoHistoryAdapter.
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
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.EndlessScrollListener;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class ChangeAccountInfoHistoryFragment extends MTSFragment{
	/**
	 * Codes passed to notifyData and handled in updateData. They must stay distinct, since they
	 * are case labels of one switch.
	 */
	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;
	private static final int REFRESH_DATA = 2;
	private static final int SHOW_LIST_LOADING = 3;
	private static final int HIDE_LIST_LOADING = 4;
	protected static final int MSG_SET_ERR = 5;
	protected static final int MSG_SHOW_DIALOG = 6;

	/**
	 * Page of the latest request, starting at 1. A new search resets it and each load-more raises
	 * it by one.
	 */
	private int pageIndex = 1;
	private View view;
	
	private TextView tvEmptyElement;
	
	private EditText etFromDate;
	private EditText etToDate;
	private ImageView ivFromDate;
	private ImageView ivToDate;
	private Button btnSearch;
	private MTSDateTimePicker dateTimePicker;
	private ListView listView;
	
	private View listviewFooter;
	private ProgressBar listviewProgressBar;
	
	/**
	 * Tells the picker callback which field to fill. It is set by the icon tap just before the
	 * picker is shown.
	 */
	private boolean mIsFromDate = false;
	
	/**
	 * Created lazily on the first REFRESH_DATA. A search sets it back to null so the next result
	 * builds a new one.
	 */
	ChangeAccountInfoHistoryAdapter adapter = null;
	
	/**
	 * Both strings are written in callbacks just before their code is posted, so updateData reads
	 * the text that goes with it.
	 */
	private String responseErr;
	private String strShowDialog;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.am_cai_change_account_info_history, container, false);
		// The footer holds the page-loading progress bar and is added to the list in initView,
		// before any adapter is set.
		listviewFooter = inflater.inflate(R.layout.listview_footer, null);
		initView();
    	// Runs after initView, because the search reads the default dates that initView puts in
    	// the fields.
    	loadChangeInfoHistory();
        return view;
    }
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the display callback that was registered in initView.
		dateTimePicker.unRegisterDateTimeDisplay();
	}

	private void initView(){
		etFromDate = (EditText) view.findViewById(R.id.mts_common_filter_etFromDate);
		etToDate = (EditText) view.findViewById(R.id.mts_common_filter_etToDate);
		ivFromDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnFromDate);
		ivToDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnToDate);
		btnSearch = (Button) view.findViewById(R.id.mts_common_filter_btnSearch);
		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.am_cai_change_his_datetimePicker);
		
		listView = (ListView) view.findViewById(R.id.am_cai_change_his_listView);
		listView.addFooterView(listviewFooter);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		listView.setEmptyView(tvEmptyElement);
		// The page and totalItemCount given by the listener are ignored; the page number comes
		// from pageIndex instead.
		listView.setOnScrollListener(new EndlessScrollListener() {
			@Override
			public boolean onLoadMore(int page, int totalItemCount) {
				loadMoreChangeInfoHistory();
				return true;
			}
		});
		
		listviewProgressBar = (ProgressBar) listviewFooter.findViewById(R.id.listview_footer_progressBar);
		
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			@Override
			public void hideDateTime() {
			}
			
			@Override
			public void showDateTime(String dateStr) {
				// Writes the chosen date into whichever field's icon was tapped last.
				if(mIsFromDate)
					etFromDate.setText(dateStr);
				else etToDate.setText(dateStr);
			}
		});
		
		// The default window runs from Utils.dateSubtractionDate(7) to the current date.
		etFromDate.setText(Utils.dateSubtractionDate(7));
		etToDate.setText(Utils.getCurrentDate());
		
	}

	@Override
    protected void updateData(int callBackRequest) {
		switch (callBackRequest) {
		case SHOW_LOADING:
			showLoadingIndicator();
			break;
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		case REFRESH_DATA:
			// The first refresh attaches a new adapter, which reads the list itself; later
			// refreshes only notify it.
			if(adapter==null){
				adapter = new ChangeAccountInfoHistoryAdapter();
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			break;
		case SHOW_LIST_LOADING:
			listviewProgressBar.setVisibility(View.VISIBLE);
			break;
		case HIDE_LIST_LOADING:
			listviewProgressBar.setVisibility(View.GONE);
			break;
		case MSG_SET_ERR:
			// The empty view is shown only while the list has no rows, so a NoData2 text set after
			// a load-more stays hidden behind the existing rows.
			tvEmptyElement.setText(responseErr);
			break;
		case MSG_SHOW_DIALOG:
			Utils.showErrorMessage(strShowDialog);
			break;
		default:
			break;
		}
    }

	/**
	 * Builds a request from the target customer, the parsed field dates and a fixed page size of
	 * 30. Callers set pageIndex afterwards.
	 */
	private FO_AM_CAI_ChangeAccountInfoHistoryRequest getRequest() {
		FO_AM_CAI_ChangeAccountInfoHistoryRequest req = new FO_AM_CAI_ChangeAccountInfoHistoryRequest();
		req.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		req.fromDate = Utils.parseDate(etFromDate.getText().toString());
		req.toDate = Utils.parseDate(etToDate.getText().toString());
		req.pageSize = 30;
	    return req;
    }
	
	private void loadChangeInfoHistory(){
		// An invalid range shows ECI380. A failure of the second check returns without showing
		// anything from this method.
		if(!Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString())){
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}

    	if (!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
    		return;
    	}
    	
    	notifyData(SHOW_LOADING);
    	// A new search always restarts at page 1, and resetLoginHisDTOs is called before the
    	// request is sent.
    	pageIndex = 1;
    	AccountManager.getInstance().resetLoginHisDTOs();
    	FO_AM_CAI_ChangeAccountInfoHistoryRequest req = getRequest();
		req.pageIndex = pageIndex;
	    AccountAPIClient.getInstance().FO_AM_CAI_ChangeAccountInfoHistory(req, new APICallBack<FO_AM_CAI_ChangeAccountInfoHistoryResponse>() {
		    @Override
		    public void onSuccess(FO_AM_CAI_ChangeAccountInfoHistoryResponse response) {

		    	notifyData(HIDE_LOADING);
	            // A server error leaves the previous list data in place and shows the error text
	            // in the empty view.
	            if(response.hasError()){
	                responseErr = response.getErrorString();
	                notifyData(MSG_SET_ERR);
	            }else{
	            	// The list is replaced before the refresh. A null or empty result still
	            	// refreshes, and then NoData2 appears in the empty view.
	            	AccountManager.getInstance().setChangeAccInfoHisDTOs(response.result);
	                notifyData(REFRESH_DATA);
	                if (response.result == null || response.result.size() == 0) {
						responseErr = MTSHelper.getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					} 
	            }
		    }

		    @Override
		    public void onFailed(Throwable e) {
			    // A transport failure shows ECS2 in a dialog rather than in the empty view, and
			    // then hides the loading indicator.
			    strShowDialog = MTSHelper.getString(R.string.ECS2);
			    notifyData(MSG_SHOW_DIALOG);
			    notifyData(HIDE_LOADING);
		    }
	    });
    }

	private void loadMoreChangeInfoHistory(){
		if(!Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString())){
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}

		if (!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
			return;
		}
		
		notifyData(SHOW_LIST_LOADING);
		// The page is raised before the request and never rolled back on error or an empty result.
		// For example, a search asks for page 1, the first load-more asks for page 2, and a failed
		// page 2 makes the next load-more ask for page 3.
		pageIndex += 1;
		FO_AM_CAI_ChangeAccountInfoHistoryRequest req = getRequest();
		req.pageIndex = pageIndex;
		AccountAPIClient.getInstance().FO_AM_CAI_ChangeAccountInfoHistory(req, new APICallBack<FO_AM_CAI_ChangeAccountInfoHistoryResponse>() {
			@Override
			public void onSuccess(FO_AM_CAI_ChangeAccountInfoHistoryResponse response) {
				notifyData(HIDE_LIST_LOADING);
				if(response.hasError()){
					responseErr = response.getErrorString();
					notifyData(MSG_SET_ERR);
				}else{
					// A null result adds nothing and skips the refresh, but it still reaches the
					// NoData2 branch below.
					if(response.result != null){
						AccountManager.getInstance().addChangeAccInfoHisDTOs(response.result);
						notifyData(REFRESH_DATA);
					}

					if (response.result == null || response.result.size() == 0) {
						responseErr = MTSHelper.getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					} 
				}
			}
			
			@Override
			public void onFailed(Throwable e) {
				notifyData(HIDE_LIST_LOADING);
				strShowDialog = MTSHelper.getString(R.string.ECS2);
				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}
	 
	@Override
	protected void onClickInternal(View v) {
		// The checks are independent, but any one view matches at most one of the three ids.
		if(v.getId() == ivFromDate.getId()){
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, mIsFromDate);
		}
		
		if(v.getId() == ivToDate.getId()){
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, mIsFromDate);
		}
		
		if(v.getId() == btnSearch.getId()){
			// Detaching the adapter clears the old rows at once, and the next REFRESH_DATA
			// attaches a new adapter to the replaced data.
			adapter = null;
			listView.setAdapter(null);
			loadChangeInfoHistory();
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_CHANGE_ACCOUNT_INFO_HISTORY;
	}

}
