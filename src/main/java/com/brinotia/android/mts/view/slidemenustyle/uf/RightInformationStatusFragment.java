/*
 * Fetches the account's status list from TradingAPIClient and shows it through
 * RightInformationStatusAdapter, using the empty-view text for errors or when there are no rows.
 * loadRIRStatus runs when the view is created and again from reloadDataByAccountType. Its callback
 * stores the outcome in resResult, responseErr or strShowDialog, then passes a message code on to
 * updateData, which reads those fields. A local Handler shows and hides the loading indicator
 * around each request. Tapping either of two header cells flips one adapter flag, relabels the two
 * header texts above that pair of columns and redraws the rows.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RightInformationStatusFragment extends MTSFragment {
	private View view;
	private RightInformationStatusAdapter adapter;
	private ListView listView;
	/**
	 * Replaced on each successful response; it may be null until initAdapter swaps in an empty
	 * list.
	 */
	ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> resResult;
	private String responseErr;
	/**
	 * Codes 1 to 3 are handled by updateData, while 4 and 5 are handled only by mHandler.
	 */
	private static final int REFRESH_LISVIEW = 1;
	protected static final int MSG_SET_ERR = 2;
	RelativeLayout relativeRatioBuy;
	RelativeLayout relativeRightStockRegis;
	TextView txtRatio_Stock_Short;
	TextView txtBuyPrice_InitialStock;
	TextView txtStockUnits_AmountDebt;
	TextView txtRegistered_Deposited;
	protected static final int MSG_SHOW_DIALOG = 3;
	private String strShowDialog;
	private TextView tvEmptyElement;
	private final int SHOW_LOADING = 5;
	private final int HIDE_LOADING = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fo_uf_rir_status_layout,
				container, false);
		// initView must run first, because loadRIRStatus and its callbacks use listView and
		// tvEmptyElement, which initView assigns.
		initView();
		loadRIRStatus();
		return view;
	}
	
	@Override
	protected void reloadDataByAccountType() {
		loadRIRStatus();
    }
	
	private void initView() {
		listView = (ListView) view.findViewById(R.id.fo_uf_rir_status_listView);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		// The empty view appears whenever the adapter has zero rows, so setting its text is how
		// errors and the no-data message reach the user.
		listView.setEmptyView(tvEmptyElement);
		txtRatio_Stock_Short = (TextView) view.findViewById(R.id.txtRatio_Stock_Short);
		txtBuyPrice_InitialStock = (TextView) view.findViewById(R.id.txtBuyPrice_InitialStock);
		txtStockUnits_AmountDebt = (TextView) view.findViewById(R.id.txtStockUnits_AmountDebt);
		txtRegistered_Deposited = (TextView) view.findViewById(R.id.txtRegistered_Deposited);
		relativeRatioBuy = (RelativeLayout) view.findViewById(R.id.relativeRatioBuy);
		relativeRightStockRegis = (RelativeLayout) view.findViewById(R.id.relativeRightStockRegis);
		// The fragment itself listens to both header cells; onClickInternal tells them apart by
		// id.
		relativeRatioBuy.setOnClickListener(this);
		relativeRightStockRegis.setOnClickListener(this);
	}
	
	// init Adapter. Update data if adapter is already set
	private void initAdapter() {
		// A null result becomes an empty list so the adapter never receives null; an empty
		// response therefore still yields zero rows and shows the empty view.
		if (resResult == null) {
			resResult = new ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO>();
		}
		if (adapter == null) {
			adapter = new RightInformationStatusAdapter(resResult);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(resResult);
			// Reattaches the adapter if the ListView holds a different one, then notifies it so
			// the rows rebind to the new list.
			if (listView.getAdapter() != adapter) {
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private void loadRIRStatus() {
		// The loading indicator is shown before the request, and both callbacks hide it as their
		// first step, so it is hidden on success, on a server error and on failure alike.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		FO_UF_RIR_GetHistoryOrStatusRequest reqStatus = new FO_UF_RIR_GetHistoryOrStatusRequest();
		reqStatus.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		reqStatus.accountNo = getCurrentAccountViewed();
		reqStatus.symbol = "";
		reqStatus.xtype = -1;
		reqStatus.status = -1;
		reqStatus.pageIndex = 0;
		reqStatus.pageSize = 0;
		TradingAPIClient.getInstance().FO_UF_RIR_GetStatus(reqStatus, new APICallBack<FO_UF_RIR_GetHistoryOrStatusResponse>() {

			@Override
			public void onSuccess(FO_UF_RIR_GetHistoryOrStatusResponse response) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				// A server-side error sets the empty-view text from the error string and leaves
				// resResult and the rows as they were.
				if (response.hasError()) {
					responseErr = response.getErrorString();
					updateData(MSG_SET_ERR);
				} else {
					// The list is stored and the refresh issued before the empty check, so an
					// empty reply first clears any old rows and then puts the NoData2 text on the
					// empty view.
					resResult = response.result;
					notifyData(REFRESH_LISVIEW);
					if (response.result == null || response.result.size() == 0) {
						responseErr = getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					}
				}
			}
			@Override
			public void onFailed(Throwable e) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				// A transport failure shows the ECS2 message as an error dialog rather than as
				// empty-view text.
				strShowDialog = getString(R.string.ECS2);
				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}

	@Override
	protected void onClickInternal(View v) {
		// Returns early when no adapter exists yet, which is before the first successful response;
		// the header labels then stay unchanged.
		if (v.getId() == relativeRatioBuy.getId()) {
			if (adapter == null) {
				return;
			}
			adapter.changeShowUpValue();
			// Labels are chosen from the flag after it flips, so they match what the adapter now
			// binds: true shows Executed Rate and Offering Price, false shows Right Stock Short
			// and Initial Stock Units.
			if (adapter.getShowUpValue()) {
				txtRatio_Stock_Short.setText(getString(R.string.RIR_Executed_Rate));
				txtBuyPrice_InitialStock.setText(getString(R.string.RIR_Offering_Price));
			} else {
				txtRatio_Stock_Short.setText(getString(R.string.RIR_Right_Stock_Short));
				txtBuyPrice_InitialStock.setText(getString(R.string.RIR_Initial_Stock_Units));
			}
			adapter.notifyDataSetChanged();
			
		}
		// The second header works the same way, using showDownValue and its own two labels.
		if (v.getId() == relativeRightStockRegis.getId()) {
			if (adapter == null) {
				return;
			}
			adapter.changeShowDownValue();
			if (adapter.getShowDownValue()) {
				txtStockUnits_AmountDebt.setText(getString(R.string.RIR_Right_Stock_Units_Buy));
				txtRegistered_Deposited.setText(getString(R.string.RIR_Registered_Units));
			} else {
				txtStockUnits_AmountDebt.setText(getString(R.string.RIR_Amount_Debt));
				txtRegistered_Deposited.setText(getString(R.string.RIR_Deposited_Amount));
			}
			adapter.notifyDataSetChanged();
		}
	}

	// Update the list, the empty text or show an error dialog
	@Override
	protected void updateData(int what) {
		// Codes other than these three are ignored.
		if (what == REFRESH_LISVIEW) {
			initAdapter();
		} else if (what == MSG_SET_ERR) {
			tvEmptyElement.setText(responseErr);
		} else if (what == MSG_SHOW_DIALOG) {
			Utils.showErrorMessage(strShowDialog);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_RIGHT_INFORMATION_STATUS;
	}
	
	/**
	 * Because it is created at construction, the Handler binds to the Looper of the constructing
	 * thread; it acts only on SHOW_LOADING and HIDE_LOADING.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_LOADING) {
				showLoadingIndicator();
			}
			if (msg.what == HIDE_LOADING) {
				hideLoadingIndicator();
			}
		}
	};

}
