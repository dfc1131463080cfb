/*
 * Lists the viewed account's fund registrations for a chosen date range and lets the user cancel a
 * selected registration after confirming in a PIN/OTP dialog. onCreateView builds the widgets and
 * calls loadFundHis. loadFundHis checks the dates, requests the register list and stores the
 * result in TradingManager. The codes passed to notifyData are the same ones updateData switches
 * on to refresh the adapter, set the empty-list text, or show dialogs. A cancel goes from the
 * cancel button through a cached authentication check, showDialog and cancelFund, and a successful
 * cancel reloads the list. responseMsg and mainDialog are shared between the network callbacks and
 * updateData, so responseMsg is always set before the code that displays it is posted.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.fund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_ActionRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_ActionResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class FundStatusFragment extends MTSFragment {
	/**
	 * Message codes for notifyData and updateData. They must stay distinct because updateData
	 * switches on them. RUN_AFTER_INIT_VALIDATE_AUTHEN and RUN_AFTER_INIT_AUTHEN_FAIL are also
	 * passed to initValidateAuthen as callback keys.
	 */
	private static final int HIDE_LOADING = 1;
	private static final int REFRESH_DATA = 2;
	private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 3;
	protected static final int MSG_SET_ERR = 4;
	protected static final int SHOW_ERROR = 5;
	private static final int RUN_AFTER_CANCEL_SUCCESS = 6;
	protected static final int SHOW_ERROR_CANCEL_FUND = 7;
	private static final int SHOW_LOADING = 0;
	private static final int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;

	private View view;
	private ListView listView;
	private TextView tvEmptyElement;

	private Button btnCancel;
	private FundHistoryAdapter adapter;
	/**
	 * Text for the next error, empty-list message or notice. Each callback writes it just before
	 * posting the code that reads it.
	 */
	private String responseMsg;
	private Button btnSearch;

	private ImageView ivFromDate;
	private ImageView ivToDate;

	private EditText etFromDate;
	private EditText etToDate;
	private MTSDateTimePicker dateTimePicker;
	private RelativeLayout tf_oe_fund_layoutAction;
	/**
	 * The confirmation dialog built by showDialog. It is kept so that cancelFund results can show
	 * an inline error in it or close it.
	 */
	private MTSDialog mainDialog;
	/**
	 * Passed to stopViewTimer when the fragment stops.
	 */
	private long key;
	/**
	 * Chooses which date field the picker writes into. onClickInternal sets it before opening the
	 * picker.
	 */
	private boolean mIsFromDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_fund_status, container, false);
		// initView must run before loadFundHis, because loadFundHis reads the two date fields that
		// initView fills with the default range.
		initView();
		loadFundHis();
		return view;
	}

	@Override
	protected void reloadDataByAccountType() {
		// Re-queries with the current date range when the account type changes.
		loadFundHis();
	}

	private void initView() {
		dateTimePicker = view.findViewById(R.id.tf_oe_fund_datetimePicker);
		listView = view.findViewById(R.id.tf_oe_fund_listView);

		tvEmptyElement = view.findViewById(R.id.emptyElement);
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);
		// The adapter outlives the inflated view. A recreated list is rebound to it at once
		// instead of staying empty until the next REFRESH_DATA.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}

		tf_oe_fund_layoutAction = view.findViewById(R.id.tf_oe_fund_layoutAction);

		btnCancel = view.findViewById(R.id.tf_oe_fund_btnActionCancel);

		etFromDate = view.findViewById(R.id.mts_common_filter_etFromDate);
		etToDate = view.findViewById(R.id.mts_common_filter_etToDate);
		ivFromDate = view.findViewById(R.id.mts_common_filter_btnFromDate);
		ivToDate = view.findViewById(R.id.mts_common_filter_btnToDate);
		btnSearch = view.findViewById(R.id.mts_common_filter_btnSearch);

		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		view.findViewById(R.id.tf_oe_fund_btnAction).setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		view.findViewById(R.id.tf_oe_fund_btnActionClose).setOnClickListener(this);

		// showDateTime writes into the field chosen by mIsFromDate. Closing the picker always
		// triggers a reload with the new range.
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			@Override
			public void showDateTime(String dateStr) {
				if (mIsFromDate) {
					etFromDate.setText(dateStr);
				} else {
					etToDate.setText(dateStr);
				}
			}

			@Override
			public void hideDateTime() {
				loadFundHis();
			}
		});
		// The default range runs from the date given by dateSubtractionDate(7) up to today.
		etFromDate.setText(Utils.dateSubtractionDate(7));
		etToDate.setText(Utils.getCurrentDate());

		// A long press selects the row and opens the action bar. Returning true consumes the
		// press, so the click listener below does not also fire.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				tf_oe_fund_layoutAction.setVisibility(View.VISIBLE);
				adapter.setSelectedIndex(position);
				adapter.notifyDataSetChanged();
				setCancelButton();
				return true;
			}
		});
		// A plain click only moves the selection and updates the cancel button's enabled state;
		// the action bar is left as it is.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				adapter.setSelectedIndex(position);
				adapter.notifyDataSetChanged();
				setCancelButton();
			}
		});
	}

	@Override
	public void onStop() {
		MTSProcessManager.getInstance().stopViewTimer(key);
		super.onStop();
	}

	private void loadFundHis() {
		// The first check shows the ECI380 message. The second check returns without a message
		// from this method. In both cases no request is sent and the shown list is left unchanged.
		if (!Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}

		if (!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
			return;
		}

		notifyData(SHOW_LOADING);
		// The filter fields are fixed values. Only the customer, the account and the two parsed
		// dates vary between calls.
		FO_TF_OE_FUND_Get_Register_ListRequest request = new FO_TF_OE_FUND_Get_Register_ListRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		request.symbol = "";
		request.side = "";
		request.orderStatus = -1;
		request.cancelStatus = -1;
		request.fromDate = Utils.parseDate(etFromDate.getText().toString());
		request.toDate = Utils.parseDate(etToDate.getText().toString());
		request.viewType = 1;
		request.id = -1;
		request.pageSize = 0;
		request.pageIndex = 0;
		TradingAPIClient.getInstance().FO_TF_OE_FUND_Get_Register_List(request, new APICallBack<FO_TF_OE_FUND_Get_Register_ListResponse>() {
			@Override
			public void onSuccess(FO_TF_OE_FUND_Get_Register_ListResponse response) {
				notifyData(HIDE_LOADING);
				// An error response leaves the stored list untouched and puts the error text in
				// the empty view. A null result clears the stored list, sets the NoData2 text, and
				// then still posts REFRESH_DATA so the list empties.
				if (response.hasError()) {
					responseMsg = response.getErrorString();
					notifyData(MSG_SET_ERR);
				} else {
					if (response.result != null) {
						TradingManager.getInstance().setFundDtos(response.result);
					} else {
						TradingManager.getInstance().setFundDtos(null);
						responseMsg = MTSHelper.getString(R.string.NoData2);
						notifyData(MSG_SET_ERR);
					}
					notifyData(REFRESH_DATA);
				}
			}

			@Override
			public void onFailed(final Throwable e) {
				// A failed call only clears the loading state, so the previous rows and message
				// stay.
				notifyData(HIDE_LOADING);
			}
		});
	}

	private void showDialog() {
		// This response is dereferenced in the message below, so it must already be cached.
		// Callers only reach here once it exists, either cached or fetched by initValidateAuthen.
		FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE_FUND", getCurrentAccountViewed());
		mainDialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);
		int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), "TF_OE_FUND");
		// Whether the PIN field is shown depends on the account's OTP type for this function.
		if (AccountManager.getInstance().showPinCode(otpType)) {
			mainDialog.setShowPincode(true);
		} else {
			mainDialog.setShowPincode(false);
		}
		mainDialog.showDialog2Button(getString(R.string.mts_confirm),
				Utils.getConfirmMessage(initValidateAuthenResponse.messageObject),
				getString(R.string.mts_cancel),
				getString(R.string.mts_confirm), "TF_OE_FUND", getCurrentAccountViewed());
		// Only which == 1 sends the cancel, using the dialog's input as the code. Any other value
		// does nothing here.
		mainDialog.setListener((which) -> {
			if (which == 1) {
				cancelFund(mainDialog.getInput());
			}
		});
	}

	private void setCancelButton() {
		// An index of -1 means no row is selected.
		if (adapter.getSelectedIndex() == -1) {
			btnCancel.setEnabled(false);
			return;
		}
		FO_TF_OE_FUND_Get_Register_ListDTO item = (FO_TF_OE_FUND_Get_Register_ListDTO) adapter.getData().get(adapter.getSelectedIndex());
		// Only rows with status 1 can be cancelled. A row with status 2, for example, leaves the
		// button disabled.
		if (item.status != 1) {
			btnCancel.setEnabled(false);
		} else {
			btnCancel.setEnabled(true);
		}
	}

	private void cancelFund(String otp) {
		// The selection is read again at confirm time, so the row selected when the user confirms
		// is the one cancelled.
		if (adapter.getSelectedIndex() == -1) {
			return;
		}
		FO_TF_OE_FUND_Get_Register_ListDTO item = (FO_TF_OE_FUND_Get_Register_ListDTO) adapter.getData().get(adapter.getSelectedIndex());
		FO_TF_OE_FUND_ActionRequest request = new FO_TF_OE_FUND_ActionRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		// Symbol, side, volume and id are copied from the selected row. The other fields get fixed
		// values, and action 2 requests the cancel.
		request.symbol = item.symbol;
		request.side = item.side;
		request.volume = item.volume;
		request.orderStatus = 0;
		request.cancelStatus = 0;
		request.registerDate = "";
		request.remark = "";
		request.id = item.id;
		request.action = 2; // 2: cancel
		int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), "TF_OE_FUND");
		// The entered code is turned into the request's pin using the same OTP type that decided
		// whether the PIN field was shown.
		request.pinCode = AccountManager.getInstance().getPinCode(otpType, otp, true, "TF_OE_FUND", request.accountNo);
		TradingAPIClient.getInstance().FO_TF_OE_FUND_Action(request, new APICallBack<FO_TF_OE_FUND_ActionResponse>() {
			@Override
			public void onSuccess(FO_TF_OE_FUND_ActionResponse response) {
				if (response.hasError()) {
					// For retCode "667", the response message and transaction id are cached as
					// this account's init-validate response. The next cancel then opens the dialog
					// with them instead of calling initValidateAuthen.
					if (response.retCode.equals("667")) {
						FO_AM_InitValidateAuthenResponse authenResponse = new FO_AM_InitValidateAuthenResponse();
						authenResponse.messageObject = response.messageObject;
						FO_AM_InitValidateAuthenDTO dto = new FO_AM_InitValidateAuthenDTO();
						dto.authenTransactionId = response.result.transactionId;
						authenResponse.result = dto;
						AccountManager.getInstance().setInitValidateAuthenResponse("TF_OE_FUND", getCurrentAccountViewed(), authenResponse);
					}
					responseMsg = response.getErrorString();
					notifyData(SHOW_ERROR_CANCEL_FUND);
				} else {
					// A successful cancel posts a notice, then reloads the list so the row's new
					// status shows.
					responseMsg = getString(R.string.tf_oe_fund_cancel_success);
					notifyData(RUN_AFTER_CANCEL_SUCCESS);
					loadFundHis();
				}
			}

			@Override
			public void onFailed(final Throwable e) {
				// A transport failure gets the generic ECI063 message through the same path as
				// server errors.
				responseMsg = MTSHelper.getString(R.string.ECI063);
				notifyData(SHOW_ERROR_CANCEL_FUND);
			}
		});
	}

	@Override
	protected void updateData(int what) {
		switch (what) {
			// SHOW_LOADING is accepted but does nothing in this handler.
			case SHOW_LOADING:
				break;
			case HIDE_LOADING:
				hideLoadingIndicator();
				break;
			case RUN_AFTER_INIT_VALIDATE_AUTHEN:
				hideLoadingIndicator();
				showDialog();
				break;

			case RUN_AFTER_INIT_AUTHEN_FAIL:
				hideLoadingIndicator();
				break;

			case REFRESH_DATA:
				// The first successful load creates the adapter and binds it. Later loads only
				// notify it.
				if (adapter == null) {
					adapter = new FundHistoryAdapter();
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;

			case MSG_SET_ERR:
				// This text is only visible while the list is empty, because the TextView is the
				// list's empty view.
				tvEmptyElement.setText(responseMsg);
				break;

			case SHOW_ERROR:
				MTSDialog mainDialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
				mainDialog.showDialog1Button(getString(R.string.mts_notice), responseMsg, getString(R.string.ok));
				break;

			case SHOW_ERROR_CANCEL_FUND:
				MTSDialog mainDialog2 = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
				mainDialog2.showDialog1Button(getString(R.string.mts_notice), responseMsg, getString(R.string.ok));
				// The confirmation dialog stays open and shows the same error inline.
				if (this.mainDialog != null) {
					this.mainDialog.showErrorInline(responseMsg);
				}
				break;
			case RUN_AFTER_CANCEL_SUCCESS:
				MTSDialog mainDialog3 = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
				mainDialog3.showDialog1Button(getString(R.string.mts_notice), responseMsg, getString(R.string.mts_confirm));
				tf_oe_fund_layoutAction.setVisibility(View.GONE);
				// Reached only after a cancel was confirmed, which means showDialog has already
				// set mainDialog.
				this.mainDialog.cancel();
				break;
		}
	}

	@Override
	protected void onClickInternal(final View v) {
		int id = v.getId();

		// The checks are separate ifs, but each view id matches at most one of them.
		if (id == ivFromDate.getId()) {
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		}
		if (id == ivToDate.getId()) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		}

		if (id == btnSearch.getId()) {
			loadFundHis();
		}

		if (id == R.id.tf_oe_fund_btnAction) {
			// The action bar is toggled only when the list has rows, and the cancel button's state
			// is refreshed each time.
			if (listView != null && listView.getCount() > 0) {
				tf_oe_fund_layoutAction.setVisibility(tf_oe_fund_layoutAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				setCancelButton();
			}
		}

		if (id == btnCancel.getId()) {
			// With no cached authentication response, one is requested first. Its success code
			// opens the dialog from updateData, and its failure code only hides loading.
			FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE_FUND", getCurrentAccountViewed());
			if (initValidateAuthenResponse == null) {
				notifyData(SHOW_LOADING);
				AccountManager.getInstance().initValidateAuthen(getCurrentAccountViewed(), "TF_OE_FUND", callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN), callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
			} else {
				showDialog();
			}
		}

		if (id == R.id.tf_oe_fund_btnActionClose) {
			tf_oe_fund_layoutAction.setVisibility(View.GONE);
		}
	}

	@Override
	public int getUniqueId() {
		// Constant id that identifies this fragment.
		return MTSConstant.FRAGMENT_FUND_STATUS;
	}
}
