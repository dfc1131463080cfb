/*
 * Shows a list that loads credit broker info from the trading API each time the fragment resumes,
 * stores the result in the TradingManager singleton, and binds a CreditBrokerInfoAdapter to the
 * list. The API callback passes message ids such as show or hide loading, refresh, and set error
 * text, and updateData turns each id into a UI change. A refresh also reveals the register button,
 * which opens AddCreditForCustodyCD with a back button.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.RequestParam;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCreditBrokerInfoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class CreditBrokerInfoFragment extends MTSFragment {

	/**
	 * Message ids that updateData switches on.
	 */
	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;
	private static final int REFRESH_DATA = 2;
	protected static final int MSG_SET_ERR = 3;

	/**
	 * The inflated root is kept across onCreateView calls, so the layout is inflated and intView
	 * wires its listeners only once per fragment instance.
	 */
	private View view;

	private ListView listView;
	private Button btnReg;
	/**
	 * Error text from the last response that had an error or no result, shown by the MSG_SET_ERR
	 * case.
	 */
	private String responseErr;
	private TextView tvEmptyElement;
	private CreditBrokerInfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (view == null) {
			view = inflater.inflate(R.layout.tf_oe_gua_credit_broker_info,
					container, false);
			intView();
		}

		return view;
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_GUA_BROKER_INFO;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the registration screen shows fresh data.
		loadCreditBrokerInfo();
	}

	private void intView() {
		listView = (ListView) view.findViewById(R.id.tf_oe_gua_broker_listView);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		// Cleared so the empty view shows nothing until a response sets its text. setEmptyView
		// makes the ListView show this TextView whenever the adapter has no rows.
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);

		btnReg = (Button) view.findViewById(R.id.tf_oe_gua_broker_btnReg);
		btnReg.setOnClickListener(this);
	}

	private void loadCreditBrokerInfo() {
		notifyData(SHOW_LOADING);
		RequestParam param = new RequestParam();
		TradingAPIClient.getInstance().FO_TF_OE_GUA_GetCreditBrokerInfo(param,
				new APICallBack<FO_TF_OE_GUA_GetCreditBrokerInfoResponse>() {
					@Override
					public void onSuccess(
							FO_TF_OE_GUA_GetCreditBrokerInfoResponse response) {
						notifyData(HIDE_LOADING);
						if (response.hasError()) {
							responseErr = response.getErrorString();
							updateData(MSG_SET_ERR);
						} else {
							// A null result is stored as null and turned into the no-data message.
							// Both branches still fall through to REFRESH_DATA below.
							if (response.result != null) {
								TradingManager.getInstance()
										.setGuaCreditBrokerInfo(response.result);
							} else {
								TradingManager.getInstance()
										.setGuaCreditBrokerInfo(null);
								responseErr = MTSHelper
										.getString(R.string.NoData2);
								// Set before REFRESH_DATA so the empty view already carries the
								// message when the list is rebound with no rows.
								notifyData(MSG_SET_ERR);
							}
							
							notifyData(REFRESH_DATA);
						}
					}

					@Override
					public void onFailed(Throwable err) {
						// A failed call only hides the spinner. The list, the error text and the
						// button keep their previous state.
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
			// The adapter is created once. Later refreshes notify it and bind it to the list
			// again.
			if (adapter == null) {
				adapter = new CreditBrokerInfoAdapter();
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
			}
			// The register button is shown after any response without an error, whether or not it
			// held data.
			btnReg.setVisibility(View.VISIBLE);
			break;
		case MSG_SET_ERR:
			tvEmptyElement.setText(responseErr);
			break;
		}
	}

	@Override
	protected void onClickInternal(View v) {
		// Only the register button is handled here. Its id is compared against the view that was
		// clicked.
		if (v.getId() == btnReg.getId()) {
			AddCreditForCustodyCD fragment = new AddCreditForCustodyCD();
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment,true);		
			
		}
	}
}
