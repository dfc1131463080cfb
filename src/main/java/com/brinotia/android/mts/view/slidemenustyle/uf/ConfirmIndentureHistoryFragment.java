/*
 * Shows a history list of indentures for the account in view, fetched from the trading API for a
 * date range and filter choice, and leaves out each entry whose contractStatus is NEW.
 * onCreateView wires the views and sets a default range; each resume, search tap, date-picker
 * close or account change then calls loadData. API callbacks do not touch views directly: they
 * store text in fields and post message codes to mHandler, which shows or hides the loading
 * indicators, rebinds the adapter, fills the empty view or shows an error dialog. The footer
 * confirm button passes the checked items and the account to ConfirmIndentureActivity through
 * fragment arguments.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.EndlessScrollListener;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ConfirmIndentureHistoryFragment extends MTSFragment {
	
	/**
	 * Argument keys under which the confirm action passes the checked DTO list and the account
	 * number to the next screen.
	 */
	public static final String SELECTED_ORDER = "SelectedOrder";
	public static final String SELECTED_ACCOUNT = "SelectedAccount";
	
	private ConfirmIndentureHistoryAdapter adapter;
	private ListView listView;
	private ProgressBar listviewProgressBar;
	private TextView tvEmptyElement;
	private EditText etFromDate, etToDate;	
	private Button btnSearch, btnFooterConfirm;
	private CheckBox cbFooterSelectAll;
	private TextView tvFooterCountSelected;
	private ImageView ivFromDate, ivToDate;

	/**
	 * Text handed from callbacks to mHandler: a callback writes the field and then sends the
	 * message, and the handler reads whatever value is stored when it processes that message.
	 */
	private String strShowDialog;
    private String responseErr;
    /**
     * Set by the date icon taps, so that the picker's single showDateTime callback writes into the
     * from field or the to field.
     */
    private boolean mIsFromDate;
	private View view, listviewFooter, list_action;	
	private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> listOCStatus;
	/**
	 * Codes 1 to 5, together with MSG_SET_ERR and MSG_SHOW_DIALOG, share one what space in
	 * mHandler, so each value must stay distinct.
	 */
	private final int LOAD_DATA = 1;
	private final int SHOW_LOADING = 2;
	private final int HIDE_LOADING = 3;
	
	private MTSDateTimePicker dateTimePicker;
	protected static final int MSG_SET_ERR = 4;
	protected static final int MSG_SHOW_DIALOG = 5;
	private Gallery galleryOrderType;
	private TF_OE_BuySellAdapter orderTypeAdapter;
	/**
	 * Gallery filter labels; position 0 maps to searchOption 0 and the other position to 1.
	 */
	ArrayList<String> lstFilterType;
	private LinearLayout searchAdvanceLayout;
	boolean showAdvanceSearch = false;
	/**
	 * Incremented before each loadMoreData request and never reset by loadData, so the first call
	 * asks for page 1 and the second for page 2.
	 */
	private int pageIndex = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_kh_history_fragment, container, false);
		// Inflated with no parent and added to the list in initView; it holds the progress bar
		// that the loading messages toggle.
		listviewFooter = inflater.inflate(R.layout.listview_footer, null);
		// initView must run before setDateDefault, which writes into the date fields that initView
		// looks up.
		initView();
		setDateDefault();		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();		
		// Reloads on every resume, so returning from the confirm screen fetches the list again.
		loadData();
	}
	
	private void initView() {
		listView = (ListView)view.findViewById(R.id.uf_oc_status_listView);		
		listviewProgressBar = (ProgressBar)listviewFooter.findViewById(R.id.listview_footer_progressBar);
		listView.setDividerHeight(0);
		listView.addFooterView(listviewFooter);
		tvEmptyElement = (TextView)view.findViewById(R.id.emptyElement);
		// The empty view starts blank so no message appears before the first response; MSG_SET_ERR
		// fills it later.
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);
		
		list_action = view.findViewById(R.id.list_action);
		// Kept hidden; nothing in this fragment shows it again.
		list_action.setVisibility(View.GONE);
		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.uf_oc_status_datetime_picker);
		
		etFromDate = (EditText) view.findViewById(R.id.uf_oc_status_etFromDate);
		etToDate = (EditText) view.findViewById(R.id.uf_oc_status_etToDate);
		ivFromDate = (ImageView) view.findViewById(R.id.uf_oc_status_ivFromDate);		
		ivToDate = (ImageView) view.findViewById(R.id.uf_oc_status_ivToDate);
		btnSearch = (Button) view.findViewById(R.id.uf_oc_status_btnSearch);
		cbFooterSelectAll = (CheckBox) view
				.findViewById(R.id.uf_oc_status_footer_cbCheckAll);
		btnFooterConfirm = (Button) view
				.findViewById(R.id.uf_oc_status_footer_btnConfirm);
		
		tvFooterCountSelected = (TextView) view
				.findViewById(R.id.uf_oc_status_footer_tvSelectedCount);
		
		//init advance search
		searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.uf_oc_status_searchingLayoutView);
		galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
		
		lstFilterType = new ArrayList<String>();
		lstFilterType.add(getString(R.string.uf_kh_filter1));
		lstFilterType.add(getString(R.string.uf_kh_filter2));
		orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstFilterType);
		galleryOrderType.setAdapter(orderTypeAdapter);
		galleryOrderType.setSelection(0);
		// The advanced search panel starts closed because showAdvanceSearch starts false; the
		// filter button toggles it.
		searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		initListener();
	}
	private void initListener() {
		// onLoadMore only returns true, so reaching the end of the list starts no request.
		listView.setOnScrollListener(new EndlessScrollListener() {
			@Override
			public boolean onLoadMore(int page, int totalItemsCount) {
				return true;
			}
		});		
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);
		// The picker reports the chosen text through showDateTime and its closing through
		// hideDateTime, which reloads the list with the new range.
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			
			@Override
			public void showDateTime(String dateTimeText) {
				if (mIsFromDate)
					etFromDate.setText(dateTimeText);
				else
					etToDate.setText(dateTimeText);
			}
			
			@Override
			public void hideDateTime() {
				loadData();
			}
		});
		btnSearch.setOnClickListener(this);
		btnFooterConfirm.setOnClickListener(this);
		cbFooterSelectAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Sets the flag on every loaded item and rebinds the adapter so each row
						// redraws its check box colour; with an empty list the loop does not run
						// and nothing is redrawn.
						if(isChecked)
						{
							
							for (int i = 0; i < listOCStatus.size(); i++) {
								
								listOCStatus.get(i).isChecked = true;
								adapter.setDatas(listOCStatus);
								adapter.notifyDataSetChanged();
							}
						}else
						{
							for (int i = 0; i < listOCStatus.size(); i++) {
								listOCStatus.get(i).isChecked = false;
								adapter.setDatas(listOCStatus);
								adapter.notifyDataSetChanged();
							}
						}
						
					}
				});
		
		view.findViewById(R.id.uf_oc_status_btnFilter).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
		view.findViewById(R.id.uf_oc_status_btnCancel).setOnClickListener(this);
	}
	
	/**
	 * Defaults to a range ending today and starting 5 * 365 = 1825 days earlier, about five years
	 * without counting leap days.
	 */
	private void setDateDefault(){
		// default from date to date
		etFromDate.setText(Utils.dateSubtractionDate(5 * 365));
		etToDate.setText(Utils.getCurrentDate());
	}
	
	private void initAdapter() {
		// The adapter is created on the first LOAD_DATA; later loads only hand it the new list, so
		// the ListView keeps a single adapter.
		if (adapter == null) {
			adapter = new ConfirmIndentureHistoryAdapter(listOCStatus, this);
			listView.setAdapter(adapter);
		} else {
			adapter.setDatas(listOCStatus);
			adapter.notifyDataSetChanged();
		}
	}	
	
	private FO_UF_OTH_KH_GetListIndentureRequest getRequestParam(){
		FO_UF_OTH_KH_GetListIndentureRequest req = new FO_UF_OTH_KH_GetListIndentureRequest(); 
		// Only accountNo is set here; loadData fills the remaining fields, while loadMoreData adds
		// only pageIndex.
		req.accountNo = getCurrentAccountViewed();
		
		return req;
	}
	
    private void loadData() {
    	// An invalid from/to range returns here before any request, leaving the current list and
    	// empty-view text unchanged.
    	if (!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(),
    			etToDate.getText().toString())) {
            return;
        }
    	
    	// A fresh list is assigned before the request; if the call then ends in onFailed, no
    	// LOAD_DATA is sent, so the adapter keeps showing the earlier rows.
    	listOCStatus = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
    	mHandler.sendEmptyMessage(SHOW_LOADING);
    	
    	FO_UF_OTH_KH_GetListIndentureRequest req = getRequestParam(); 
    	
    	req.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();    	
    	req.accountNo = getCurrentAccountViewed();
    	// Gallery position 0 sends searchOption 0, and position 1, the only other filter, sends 1.
    	req.searchOption = galleryOrderType.getSelectedItemPosition() == 0 ? 0 : 1;		
    	req.fromDate = Utils.parseDate(etFromDate.getText().toString());   	
    	req.toDate = Utils.parseDate(etToDate.getText().toString());
    	
    	req.sortNode = "";
    	req.sortType = 0;
    	// The first load always sends page size 0 and page index 0.
    	req.pageSize = 0;
    	req.pageIndex = 0;
    	
        TradingAPIClient.getInstance().FO_UF_OTH_KH_GetListIndenture(req, new APICallBack<FO_UF_OTH_KH_GetListIndentureResponse>(){
			@Override
			public void onSuccess(FO_UF_OTH_KH_GetListIndentureResponse response) {
				// Messages sent from one thread to this handler are processed in the order they
				// were sent, so loading is hidden before the list is rebound and the empty-view
				// text is set.
				mHandler.sendEmptyMessage(HIDE_LOADING);
				if (response.hasError()) {
					responseErr = response.getErrorString();
					// Shows the list emptied before the call, so the error is not hidden behind the
					// last search's rows.
					mHandler.sendEmptyMessage(LOAD_DATA);
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				} else {
					listOCStatus = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
					if (response.result != null) {
						for (int i = 0; i < response.result.size(); i++) {
							FO_UF_OTH_KH_GetListIndentureDTO item = response.result
									.get(i);
							// The match is case-sensitive: only an exact NEW is dropped, so an
							// entry with status new would be kept.
							if (!item.contractStatus.equals("NEW")) {
								listOCStatus.add(item);
							}
						}
					}
					mHandler.sendEmptyMessage(LOAD_DATA);
					// The no-data text appears both when the server returns nothing and when every
					// entry it returns is NEW; for example, three NEW entries give an empty list
					// plus the NoData2 message.
					if (response.result == null || response.result.size() == 0 || listOCStatus.size() == 0) {
						responseErr = MTSHelper.getString(R.string.NoData2);
						mHandler.sendEmptyMessage(MSG_SET_ERR);
					}
				}
			}
			
			@Override
			public void onFailed(Throwable error){
				mHandler.sendEmptyMessage(HIDE_LOADING);
                // A failed call shows a dialog instead of setting the empty-view text, and it does
                // not rebind the list.
                strShowDialog = MTSHelper.getString(R.string.ECS2);
                mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
			}
		});
    }
    
    /**
     * Appends the next page to listOCStatus instead of replacing it.
     */
    private void loadMoreData(){
    	mHandler.sendEmptyMessage(SHOW_LOADING);
    	FO_UF_OTH_KH_GetListIndentureRequest req = getRequestParam();
    	
    	req.pageIndex = ++pageIndex;
    	
    	TradingAPIClient.getInstance().FO_UF_OTH_KH_GetListIndenture(req, new APICallBack<FO_UF_OTH_KH_GetListIndentureResponse>(){
			@Override
			public void onSuccess(FO_UF_OTH_KH_GetListIndentureResponse response) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				if (response.hasError()) {
					// An API error here is shown directly as a message, and the list is left
					// unchanged.
					MTSHelper.showMessage(response.getErrorString());
				} else {
					if (response.result != null) {
						for (int i = 0; i < response.result.size(); i++) {
							FO_UF_OTH_KH_GetListIndentureDTO item = response.result
									.get(i);
							if (!item.contractStatus.equals("NEW")) {
								listOCStatus.add(item);
							}
						}
						// The no-data check below sits inside the non-null branch, so it fires
						// only for an empty page; it sets the empty-view text while the earlier
						// rows stay in the list.
						mHandler.sendEmptyMessage(LOAD_DATA);
						if (response.result == null || response.result.size() == 0) {
							responseErr = MTSHelper.getString(R.string.NoData2);
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						}
					}
				}
			}
			
			@Override
			public void onFailed(Throwable error){
				mHandler.sendEmptyMessage(HIDE_LOADING);
                strShowDialog = MTSHelper.getString(R.string.ECS2);
                mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
			}
		});
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the picker callbacks so the picker no longer calls into this fragment after
        // it is destroyed.
        dateTimePicker.unRegisterDateTimeDisplay();
    }
    
	/**
	 * Runs the callbacks' view updates on the thread whose looper the handler was created with;
	 * each message code is checked on its own.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
            if (msg.what == SHOW_LOADING) {
                showLoadingIndicator();
                listviewProgressBar.setVisibility(View.VISIBLE);
            }

            if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();
                listviewProgressBar.setVisibility(View.GONE);
            }
            
            if(msg.what == LOAD_DATA){
            	initAdapter();
            }
            if(msg.what == MSG_SET_ERR){
                tvEmptyElement.setText(responseErr);
            }
            if (msg.what == MSG_SHOW_DIALOG) {
                Utils.showErrorMessage(strShowDialog);
            }
		}
		
	};

	@Override
	protected void onClickInternal(View view) {
		int id = view.getId();
		
		// Each date tap first records which field is being edited, then opens the picker for that
		// field with both current dates.
		if(id == ivFromDate.getId()){
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		}
		
		if(id == ivToDate.getId()){
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		}
		
		if(id == btnSearch.getId()){
			loadData();
		}

		if(id == btnFooterConfirm.getId()){
			// There is nothing to confirm before the first list has loaded.
			if(adapter == null)
				return;
			
			int selectedCount = adapter.getSelectedCount();
			
			// Only checked entries with NEW status are counted; when there are none, the ECI600
			// dialog is shown and no screen opens.
			if(selectedCount == 0){
                strShowDialog = getString(R.string.ECI600);
                mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
                return;
			}
			
			// ConfirmIndentureActivity is a fragment that reads these two keys from its arguments.
			Bundle bundle = new Bundle();
			// The bundle gets a new list of the checked items, but the DTOs inside it are the same
			// objects the adapter holds.
			bundle.putSerializable(SELECTED_ORDER, adapter.getSelectedOrder());
			bundle.putString(SELECTED_ACCOUNT, getCurrentAccountViewed());
			ConfirmIndentureActivity fragment = new ConfirmIndentureActivity();
			fragment.setArguments(bundle);
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		}
		
		if(id == R.id.uf_oc_status_btnFilter)
		{
			showAdvanceSearch = !showAdvanceSearch;	
			searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		}
		
		if(id == R.id.mts_common_combo_btnLeft){
			// Left and right move the gallery one position, kept between 0 and
			// lstFilterType.size() - 1, which is 0 to 1 for the two filters.
			if(galleryOrderType.getSelectedItemPosition() > 0)
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
		}
		
		if(id == R.id.mts_common_combo_btnRight){
			if(galleryOrderType.getSelectedItemPosition() < lstFilterType.size() - 1)
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
		}
		
		// Cancel only closes the panel; the gallery keeps its selection for the next load.
		if(id == R.id.uf_oc_status_btnCancel){
			showAdvanceSearch = false;
			searchAdvanceLayout.setVisibility(View.GONE);
		}
	}

		@Override
		protected void reloadDataByAccountType() {
			// Reloads with the same dates and filter, so the list follows the account returned by
			// getCurrentAccountViewed.
			loadData();
		}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_KH_HIS;
	}
}
