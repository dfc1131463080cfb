package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_NewStockTransferRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_NewStockTransferResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_SubmitStockTransferRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_SubmitStockTransferResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Confirms a stock transfer between two accounts of the customer. StockTransferDetailActivity
 * starts it with the checked rows under "selectedItemDTO" and the account numbers under
 * "senderAccountNo" and "receiverAccountNo". Accept creates the transfer
 * (FO_UF_ST_NewStockTransfer), then Confirm sends the PIN / OTP with the returned contract number
 * (FO_UF_ST_SubmitStockTransfer); on success the screen closes with RESULT_OK.
 */
public class StockTransferConfirmActivity extends MTSActivity {

	/**
	 * Keys shared with the screen that starts this one.
	 */
	public static final String EXTRA_SELECTED_ITEMS = "selectedItemDTO";
	public static final String EXTRA_SENDER_ACCOUNT = "senderAccountNo";
	public static final String EXTRA_RECEIVER_ACCOUNT = "receiverAccountNo";

	private static final int SHOW_ERROR = 1;
	private static final int SHOW_PIN_LAYOUT = 2;
	private static final int AFTER_SUBMIT_SUCCESS = 3;
	private static final int HIDE_LOADING = 4;

	private ArrayList<FO_UF_ST_GetStockTransferInfoDTO> items = new ArrayList<FO_UF_ST_GetStockTransferInfoDTO>();
	private String senderAccountNo;
	private String receiverAccountNo;
	private String contractNo;
	private String message;

	private LinearLayout pinCodeRoot;
	private EditText pinInput;
	private TextView tvError;
	private Button btnAccept, btnConfirm, btnCancel;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mts_stock_transfer_confirm_layout);

		Bundle extras = getIntent().getExtras();
		// Without extras, items stays empty and both accounts stay null. Accept then stops in
		// validateItems.
		if (extras != null) {
			ArrayList<FO_UF_ST_GetStockTransferInfoDTO> selected =
					(ArrayList<FO_UF_ST_GetStockTransferInfoDTO>) extras.getSerializable(EXTRA_SELECTED_ITEMS);
			if (selected != null) {
				items = selected;
			}
			senderAccountNo = extras.getString(EXTRA_SENDER_ACCOUNT);
			receiverAccountNo = extras.getString(EXTRA_RECEIVER_ACCOUNT);
		}
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.mts_stock_transfer_confirm_sender)).setText(senderAccountNo);
		((TextView) findViewById(R.id.mts_stock_transfer_confirm_receiver)).setText(receiverAccountNo);
		ListView listView = (ListView) findViewById(R.id.mts_stock_transfer_confirm_listView);
		listView.setDividerHeight(0);
		listView.setAdapter(new ItemAdapter());

		tvError = (TextView) findViewById(R.id.mts_common_tvErrorInline);
		pinCodeRoot = (LinearLayout) findViewById(R.id.action_accept_confirm_pinCodeRoot);
		pinInput = (EditText) findViewById(R.id.orderConfirmPin);
		btnAccept = (Button) findViewById(R.id.action_accept_confirm_btnAccept);
		btnConfirm = (Button) findViewById(R.id.action_accept_confirm_btnConfirm);
		btnCancel = (Button) findViewById(R.id.action_accept_confirm_btnCancel);
		pinCodeRoot.setVisibility(View.GONE);
		// Confirm and the PIN area stay hidden until a transfer has been created and a contract
		// number is held.
		btnConfirm.setVisibility(View.GONE);
		btnAccept.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// The back button ends the screen just like Cancel.
		findViewById(R.id.btn_back_uf_mt_money_transfer_view).setOnClickListener(this);
	}

	/** Null when the rows can be sent, else the message to show. */
	private String validateItems() {
		// Rows are checked in order and the first failing row decides the message.
		if (items.size() == 0 || TextUtils.isEmpty(senderAccountNo) || TextUtils.isEmpty(receiverAccountNo)) {
			return getString(R.string.StockTransfer_Dont_Have_Choice);
		}
		for (int i = 0; i < items.size(); i++) {
			FO_UF_ST_GetStockTransferInfoDTO item = items.get(i);
			if (item.transferAmount <= 0) {
				return getString(R.string.StockTransfer_Dont_Have_Choice);
			}
			// Volume 1000 with transferAmount 1500 fails here. 1000 passes, and 0 fails above.
			if (item.transferAmount > item.volume) {
				return getString(R.string.mts_stockTranfer_over_base);
			}
		}
		return null;
	}

	private void showError(String text) {
		// Kept in a field because the message is read when SHOW_ERROR is handled.
		message = text;
		notifyData(SHOW_ERROR);
	}

	private void createTransfer() {
		String error = validateItems();
		if (error != null) {
			showError(error);
			return;
		}
		FO_UF_ST_NewStockTransferRequest request = new FO_UF_ST_NewStockTransferRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = senderAccountNo;
		request.receiver = receiverAccountNo;
		request.symbol = new ArrayList<String>();
		request.volume = new ArrayList<Long>();
		request.remark = new ArrayList<String>();
		// symbol, volume and remark get one entry per row at the same index. A null remark is sent
		// as "".
		for (int i = 0; i < items.size(); i++) {
			FO_UF_ST_GetStockTransferInfoDTO item = items.get(i);
			request.symbol.add(item.symbol);
			request.volume.add(item.transferAmount);
			request.remark.add(item.remark == null ? "" : item.remark);
			// Added up across the rows onto the request's initial value, e.g. rows of 100 and 250
			// add 350.
			request.moneyCanTransFromMargin += item.moneyCanTransFromMargin;
		}
		request.otpType = AccountManager.getInstance().getOtpType(senderAccountNo, AccountManager.FUNCTION_UF_ST);
		request.token = "";

		showLoadingIndicator();
		TradingAPIClient.getInstance().FO_UF_ST_NewStockTransfer(request,
				new APICallBack<FO_UF_ST_NewStockTransferResponse>() {
					@Override
					public void onSuccess(FO_UF_ST_NewStockTransferResponse response) {
						notifyData(HIDE_LOADING);
						// A missing result counts as an error, since there would be no contract
						// number to submit.
						if (response.hasError() || response.result == null) {
							showError(response.getErrorString());
						} else {
							// Kept for submitTransfer, which sends this contract number with the
							// code.
							contractNo = response.result.contractNo;
							notifyData(SHOW_PIN_LAYOUT);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						notifyData(HIDE_LOADING);
						showError(getString(R.string.ECS2));
					}
				});
	}

	private void submitTransfer() {
		String pin = pinInput.getText().toString().trim();
		// An empty PIN is rejected here, before any request.
		if (TextUtils.isEmpty(pin)) {
			showError(getString(R.string.ECI422));
			return;
		}
		FO_UF_ST_SubmitStockTransferRequest request = new FO_UF_ST_SubmitStockTransferRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = senderAccountNo;
		request.contractNo = contractNo;
		// Same account and function as the create call, so the code matches the OTP type used
		// there.
		request.otpType = AccountManager.getInstance().getOtpType(senderAccountNo, AccountManager.FUNCTION_UF_ST);
		request.confirmCode = AccountManager.getInstance().getPinCode(request.otpType, pin, false,
				AccountManager.FUNCTION_UF_ST, senderAccountNo);

		showLoadingIndicator();
		TradingAPIClient.getInstance().FO_UF_ST_SubmitStockTransfer(request,
				new APICallBack<FO_UF_ST_SubmitStockTransferResponse>() {
					@Override
					public void onSuccess(FO_UF_ST_SubmitStockTransferResponse response) {
						notifyData(HIDE_LOADING);
						// On an error the PIN area stays open so the code can be entered again.
						if (response.hasError()) {
							showError(response.getErrorString());
						} else {
							message = getString(R.string.mts_stockTranfer_success);
							notifyData(AFTER_SUBMIT_SUCCESS);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						notifyData(HIDE_LOADING);
						showError(getString(R.string.ECS2));
					}
				});
	}

	@Override
	protected void updateData(int what) {
		switch (what) {
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		case SHOW_ERROR:
			// Errors show both inline and as a dialog.
			if (tvError != null) {
				tvError.setText(message);
				tvError.setVisibility(View.VISIBLE);
			}
			Utils.showErrorMessage(message);
			break;
		case SHOW_PIN_LAYOUT:
			if (tvError != null) {
				// A stale error from validation or creation is hidden once creation succeeded.
				tvError.setVisibility(View.GONE);
			}
			pinCodeRoot.setVisibility(View.VISIBLE);
			// Accept is hidden, so the transfer cannot be created twice from this screen.
			btnAccept.setVisibility(View.GONE);
			btnConfirm.setVisibility(View.VISIBLE);
			break;
		case AFTER_SUBMIT_SUCCESS:
			MTSHelper.showMessage(message);
			// RESULT_OK tells the caller the transfer went through. Cancel and back finish without
			// a result.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.action_accept_confirm_btnAccept) {
			createTransfer();
		} else if (id == R.id.action_accept_confirm_btnConfirm) {
			submitTransfer();
		} else if (id == R.id.action_accept_confirm_btnCancel || id == R.id.btn_back_uf_mt_money_transfer_view) {
			finish();
		}
	}

	/** One row a symbol: symbol, volume to transfer, remark. */
	private class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field is set on each call and no text from another
			// symbol remains.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.mts_stock_transfer_confirm_row, parent, false);
			}
			FO_UF_ST_GetStockTransferInfoDTO item = items.get(position);
			// Backgrounds alternate between even and odd rows.
			convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.row_4_cell_state : R.drawable.row_3_cell_state);
			((TextView) convertView.findViewById(R.id.mts_stock_transfer_confirm_symbol)).setText(item.symbol);
			((TextView) convertView.findViewById(R.id.mts_stock_transfer_confirm_volume)).setText(Utils.formatStockVolume(item.transferAmount));
			((TextView) convertView.findViewById(R.id.mts_stock_transfer_confirm_remark)).setText(item.remark);
			return convertView;
		}
	}
}
