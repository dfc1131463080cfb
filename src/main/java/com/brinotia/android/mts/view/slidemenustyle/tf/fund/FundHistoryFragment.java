/*
 * Shows fund registration history for a date range that the user picks. onCreateView builds the
 * view, fills the default dates and requests the list, and the search button and
 * reloadDataByAccountType repeat the request. The response is stored in TradingManager, and the
 * status codes passed to notifyData are acted on in updateData: show or hide loading, create or
 * refresh the adapter, or put an error text into the list's empty view. The picker callback writes
 * into whichever date field's icon opened it, which mIsFromDate records.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class FundHistoryFragment extends MTSFragment {
	private View view;
	//Controls
	private ListView listView;
	private TextView tvEmptyElement;
	private ImageView ivFromDate;
	private ImageView ivToDate;
	private EditText etFromDate;
	private EditText etToDate;
	private Button btnSearch;
	
	private FundHistoryAdapter adapter;
	private MTSDateTimePicker dateTimePicker;
	/**
	 * Set by onClickInternal: true after the from-date icon is tapped, false after the to-date
	 * icon is tapped.
	 */
	private boolean	mIsFromDate;
	
	/**
	 * Codes handled by updateData; each needs a distinct value so the switch can tell them apart.
	 */
	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;
	private static final int REFRESH_DATA = 2;
	protected static final int MSG_SET_ERR 	= 3;
	
	/**
	 * Carries the message from the request callback to the MSG_SET_ERR case of updateData.
	 */
	private String responseErr;
	
	public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_fund_his, container, false);
		initView();
		// Runs after initView because it reads the date fields that initView fills.
		loadFundHis();
		return view;
	}
	
	private void initView() {
		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.tf_oe_fund_datetimePicker);
		listView = (ListView) view.findViewById(R.id.tf_oe_fund_listView);
		tvEmptyElement=(TextView)view.findViewById(R.id.emptyElement);
		// Cleared so the empty view shows no text before the first response.
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);
		// The adapter outlives the view, so a rebuilt view gets the existing adapter back.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
		etFromDate 	=(EditText) view.findViewById(R.id.mts_common_filter_etFromDate);
		etToDate 	=(EditText) view.findViewById(R.id.mts_common_filter_etToDate);
		ivFromDate =(ImageView) view.findViewById(R.id.mts_common_filter_btnFromDate);
		ivToDate  =(ImageView) view.findViewById(R.id.mts_common_filter_btnToDate);
		btnSearch  =(Button) view.findViewById(R.id.mts_common_filter_btnSearch);
		
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
		// datetime picker callback
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			
			@Override
			public void showDateTime(String dateTime) {
				if (mIsFromDate) {
					etFromDate.setText(dateTime);
				} else {
					etToDate.setText(dateTime);
				}
			}
			
			@Override
			public void hideDateTime() {
				
			}
		});
		
		// Default range runs from dateSubtractionDate(7) up to the current date, so the first load
		// has values to validate.
		etFromDate.setText(Utils.dateSubtractionDate(7));
		etToDate.setText(Utils.getCurrentDate());
	}
	
	private void loadFundHis() {
		// A failed range check shows ECI380 and stops; the second check stops without showing any
		// message here.
		if (!Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}
		if(!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
			return;
		}
		
		// Loading is shown only after both checks pass, so a rejected range never leaves the
		// indicator up.
		notifyData(SHOW_LOADING);
		
		// Only the account, the customer and the two dates vary; every other filter value is fixed
		// here.
		FO_TF_OE_FUND_Get_Register_ListRequest request =  new FO_TF_OE_FUND_Get_Register_ListRequest();
		request.targetCustomerId =  AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		request.symbol = "";
		request.side = "";
		request.orderStatus = -1;
		request.cancelStatus = -1;
		request.fromDate = Utils.parseDate(etFromDate.getText().toString());
		request.toDate = Utils.parseDate(etToDate.getText().toString());
		request.viewType = 2;
		request.id = -1;
		request.pageSize = 0;
		request.pageIndex = 0;
		TradingAPIClient.getInstance().FO_TF_OE_FUND_Get_Register_List(request, new APICallBack<FO_TF_OE_FUND_Get_Register_ListResponse>() {

			@Override
			public void onSuccess(FO_TF_OE_FUND_Get_Register_ListResponse response) {
				// Both callbacks hide the indicator first, so each finished request removes it.
				notifyData(HIDE_LOADING);
				// An error returns before the stored list changes, so the rows keep the earlier
				// records and only the empty-view text is updated.
				if(response.hasError()) {
					responseErr = response.getErrorString();
					notifyData(MSG_SET_ERR);
					return;
				}
				// A null result clears the stored list and sets the NoData2 text; both branches
				// then refresh the list.
				if(response.result!=null) {
					
					TradingManager.getInstance().setFundDtos(response.result);
						
				} else {
					TradingManager.getInstance().setFundDtos(null);
					responseErr = MTSHelper.getString(R.string.NoData2);
					notifyData(MSG_SET_ERR);
				}
				notifyData(REFRESH_DATA);
			}

			@Override
			public void onFailed(Throwable e) {
				notifyData(HIDE_LOADING);
			}

		});
	}

	
	@Override
	protected void updateData(int what) {
		switch (what) {
		case SHOW_LOADING: {
			showLoadingIndicator();
			break;
		}
		case HIDE_LOADING: {
			hideLoadingIndicator();
			break;
		}
		case REFRESH_DATA:
			// The first refresh creates the adapter, which reads the list from TradingManager;
			// later refreshes redraw through notifyDataSetChanged.
			if(adapter==null){
				adapter = new FundHistoryAdapter();
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			break;
		case MSG_SET_ERR:
			// The text is visible only while the list has no rows, because it is the list's empty
			// view.
			tvEmptyElement.setText(responseErr);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		// The picker is told which field is being edited, and mIsFromDate routes its result back
		// to that field.
		if(id == ivFromDate.getId()){
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		}
		if (id == ivToDate.getId()) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		}
		if(id == btnSearch.getId()){
			loadFundHis(); 
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_FUND_HIS;
	}

	@Override
	protected void reloadDataByAccountType() {
		// Reloads with the dates currently in the fields.
		loadFundHis();
	}
}
