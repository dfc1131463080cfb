/*
 * Loads the default account's customer credit lines from the trading API on every resume, stores
 * them in TradingManager, and shows them through CustomerCreditLineInfoAdapter. The API callback
 * passes message ids that updateData handles: the loading indicator, the error text, and a
 * refresh. The refresh binds the adapter and switches between the list and the empty-text view
 * based on the row count. When a row's action button is tapped, the adapter calls onRetrieve,
 * which opens RetrieveCreditAmountFragment with the chosen record in its arguments.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class CustomerCreditLineInfoFragment extends MTSFragment {

	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;
	private static final int REFRESH_DATA = 2;
	protected static final int MSG_SET_ERR = 3;

	/**
	 * Inflated once and reused when the fragment's view is created again.
	 */
	private View view;

	private ListView listView;
	private String responseErr;
	private TextView tvEmptyElement;
	private CustomerCreditLineInfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (view == null) {
			view = inflater.inflate(R.layout.tf_oe_gua_his,
					container, false);
		}
		// Runs on every onCreateView, so listView and tvEmptyElement are looked up again even when
		// the cached view is reused.
		intView();	
		return view;
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_GUA_HIS;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including when returning from the retrieval screen.
		loadCustomerLineInfo();
	}

	private void intView() {
		listView = (ListView) view.findViewById(R.id.tf_oe_gua_his_listView);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
	}

	private void loadCustomerLineInfo() {
		notifyData(SHOW_LOADING);
		FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest param = new FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest();
		// The request is built for the default account from AccountManager, with pageIndex and
		// pageSize both sent as 0.
		param.accountNo = AccountManager.getInstance().getDefaultAccountId();
		param.pageIndex = 0;
		param.pageSize = 0;
		TradingAPIClient.getInstance().FO_TF_OE_GUA_GetCustomerCreditLineInfo(param,
				new APICallBack<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse>() {
					@Override
					public void onSuccess(FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse response) {
						notifyData(HIDE_LOADING);
						if (response.hasError()) {
							responseErr = response.getErrorString();
							notifyData(MSG_SET_ERR);
						} else {
							// On a null result the shared list is set to null and the no-data
							// message is stored. REFRESH_DATA below then runs for both branches.
							if (response.result != null) {
								TradingManager.getInstance()
										.setGuaInfoDtos(response.result);
							} else {
								TradingManager.getInstance()
								.setGuaInfoDtos(null);
								responseErr = MTSHelper
										.getString(R.string.NoData2);
								notifyData(MSG_SET_ERR);
							}
							notifyData(REFRESH_DATA);
						}
					}

					@Override
					public void onFailed(Throwable err) {
						// A failed call only hides the spinner and leaves the list as it was.
						notifyData(HIDE_LOADING);
					}
				});
	}

	@Override
	protected void updateData(int msgId) {
		switch (msgId) {
		case SHOW_LOADING:
			showLoadingIndicator();
			break;
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		case REFRESH_DATA:
			// The adapter is created once, with this fragment as its parent for row clicks. Later
			// refreshes notify it and bind it again.
			if (adapter == null) {
				adapter = new CustomerCreditLineInfoAdapter(this);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}
			// Visibility is switched by hand from the adapter's row count. With rows, the list
			// shows and the empty text hides. With zero rows it is the reverse, so an error or
			// no-data message set earlier becomes visible.
			if(adapter.getData().size()>0){
				listView.setVisibility(View.VISIBLE);
				tvEmptyElement.setVisibility(View.GONE);
			}
			else {
				listView.setVisibility(View.GONE);
				tvEmptyElement.setVisibility(View.VISIBLE);
			}	
			break;
		case MSG_SET_ERR:
			tvEmptyElement.setText(responseErr);
			break;
		}
	}

	/**
	 * Row button clicks reach this fragment through onRetrieve from the adapter, not through this
	 * method.
	 */
	@Override
	protected void onClickInternal(View v) {
		
	}
	
	/**
	 * The record is passed as a Serializable under the key "SelectedDTO". Whatever reads these
	 * arguments must use the same key.
	 */
	public void onRetrieve(FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO item) {
		RetrieveCreditAmountFragment fragment = new RetrieveCreditAmountFragment();
		fragment.setUsingBackButton(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("SelectedDTO", item);
		fragment.setArguments(bundle);
		MTSMainActivity.switchContent(fragment,
				true);
		
	}

}
