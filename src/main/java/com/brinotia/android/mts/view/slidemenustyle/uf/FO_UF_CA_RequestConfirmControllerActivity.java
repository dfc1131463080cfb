/*
 * Confirms a cash-advance request in two server round trips. The screen lists the rows picked on
 * the request screen (the same list object as the static
 * FO_UF_CA_RequestControllerActivity.mDataConfirm) with a totals footer. The first accept button
 * sends those rows as parallel string lists to create an advance, and a partnerCode of "0" swaps
 * the buttons to reveal PIN entry. The confirm button then submits the PIN with the contract
 * number taken from that first response. Callbacks send outcomes as state codes through
 * notifyData, and updateData switches on the same codes to change the UI.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvance_V2Request;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvance_V2Response;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SubmitNewRequestRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SubmitNewRequestResponse;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_CA_RequestConfirmControllerActivity extends MTSFragment
		implements View.OnClickListener {

	private final static int SHOW_CONFIRM_LAYOUT = 5;
	
	
	/**
	 * State codes passed to notifyData and handled in updateData. SHOW_MESS is instead sent to
	 * mHandler, so it only has to be distinct there.
	 */
	private static final int SUCCESS = 0;
	private static final int ERROR_DATA = 1;
	private static final int LOAD_DATA = 2;
	private static final int HIDE_LOADING = 4;
	private static final int SHOW_MESS = 7;
	
	/**
	 * Selectors for convertToListString; each one picks a single DTO field to turn into a list of
	 * strings.
	 */
	private final int CASH_AMOUNT_LIST = 1;
	private final int NET_ADVANCE_LIST = 2;
	private final int MAXIMUM_ADVANCE_LIST = 3;
	private final int TRADE_DATE_LIST = 4;
	private final int FEE_LIST = 5;

	private FO_UF_CA_RequestConfirmControllerAdapter mAdapter;

	private ArrayList<FO_UF_CA_GetAdvanceInfoDTO> mDataConfirm;
	private View view;
	private ListView listRequestConfirm;
	private View totalRow;

	private TextView tvVol_sum;
	private TextView tvPrice_sum;
	private TextView tvCommission_sum;
	
	private Button btnGoBack;
	private Button btnAccept1;
	private Button btnConfirm;
	private Button btnCancel;
	private LinearLayout confirmLayoutRoot;
	private LinearLayout layoutPincode;
	
	private TextView tvConfirmMessage;
	
	private String msgResponse;
	
	private String accountNo;
	/**
	 * Language-specific message from the create response, shown in the PIN area or, when
	 * partnerCode is not "0", through mHandler.
	 */
	private MessageLangDto confirmMessageResponse;
	/**
	 * Set only by a successful create call with no error. The confirm button reads
	 * result.contractNo from it, so create must succeed before confirm.
	 */
	FO_UF_CA_NewCashAdvance_V2Response newCARes;
	private int type = -1;
	/**
	 * Optional message from the first submit result. When it is non-null, SUCCESS shows it instead
	 * of the success dialog.
	 */
	private MessageLangDto mess;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fo_uf_ca_request_confirm_controller,
				container, false);
		// Inflated with no parent because the list adds it as its footer in initView.
		totalRow = inflater.inflate(
                R.layout.fo_uf_ca_request_confirm_header_controller_sum, null);
		// Shares the list reference, not a copy, so the adapter and the totals read whatever the
		// request screen put there.
		mDataConfirm = FO_UF_CA_RequestControllerActivity.mDataConfirm;
		initView();
		notifyData(LOAD_DATA);
		return view;
	}

	private void initView() {
		listRequestConfirm = (ListView) view
				.findViewById(R.id.list_fo_uf_ca_request_confirm);
		listRequestConfirm.addFooterView(totalRow);
		listRequestConfirm.setDividerHeight(0);
		// The arguments are expected to carry "accountNo"; "type" defaults to -1 when absent.
		Bundle bundle = getArguments();
		type = bundle.getInt("type", -1);
		accountNo = bundle.getString("accountNo");
		btnAccept1 = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
		btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
		btnGoBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
		btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);
		confirmLayoutRoot = (LinearLayout) view.findViewById(R.id.action_accept_confirm_root);
		layoutPincode = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
		tvConfirmMessage = (TextView) view.findViewById(R.id.action_accept_confirm_pinCodeMessage);
		
		tvVol_sum = (TextView) totalRow
		.findViewById(R.id.txt_fo_ca_sell_order_detail_match_vol_sum);
		tvPrice_sum = (TextView) totalRow
				.findViewById(R.id.txt_fo_uf_ca_sell_order_info_detail_match_price_sum); 
		tvCommission_sum = (TextView) totalRow
				.findViewById(R.id.txt_fo_uf_ca_sell_order_info_detail_commission_sum);

		
		
		btnAccept1.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnGoBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		
	}

	/**
	 * Builds one string per row in list order, so index i of every list refers to the same advance
	 * row. Numeric fields become text through string concatenation.
	 */
	private ArrayList<String> convertToListString(int type){
			ArrayList<String> result = new ArrayList<String>();
			switch (type) {
			case CASH_AMOUNT_LIST:
				for(int i = 0; i< mDataConfirm.size(); i++){
					result.add(mDataConfirm.get(i).cashAdvancedValueInput+"");
				}
				break;
			case NET_ADVANCE_LIST:
				for(int i = 0; i< mDataConfirm.size(); i++){
					result.add(mDataConfirm.get(i).cashReceiveInput+"");
				}
				break;
			case MAXIMUM_ADVANCE_LIST:
				for(int i = 0; i< mDataConfirm.size(); i++){
					result.add(mDataConfirm.get(i).maximumAdvance+"");
				}
				break;
			case TRADE_DATE_LIST:
				for(int i = 0; i< mDataConfirm.size(); i++){
					result.add(mDataConfirm.get(i).tradeDate);
				}
				break;
			case FEE_LIST: 
				for(int i = 0; i< mDataConfirm.size(); i++){
					result.add(mDataConfirm.get(i).advanceFeeDynamic+"");
				}
				
			default:
				break;
			}
			return result;
		
	}

	/**
	 * Asks the server to create the advance. On success with partnerCode "0" the PIN layout is
	 * shown; any other partnerCode shows the server's message instead. A failed call hides the
	 * loading indicator and shows the error.
	 */
	public void newCashAdvance_V2(FO_UF_CA_NewCashAdvance_V2Request req) {

		AccountAPIClient.getInstance().FO_UF_CA_NewCashAdvance_V2(req,
				new APICallBack<FO_UF_CA_NewCashAdvance_V2Response>() {

					@Override
					public void onSuccess(
							FO_UF_CA_NewCashAdvance_V2Response newCARes) {
						notifyData(HIDE_LOADING);
						if (newCARes.hasError()) {
							msgResponse = newCARes.getErrorString();
							notifyData(ERROR_DATA);
							
						} else {
							// The callback parameter shadows the field, so the qualified name is
							// needed to keep the response for the later confirm step.
							FO_UF_CA_RequestConfirmControllerActivity.this.newCARes = newCARes;
							confirmMessageResponse = newCARes.messageObject;
							if (!newCARes.result.partnerCode.equals("0")) {
								// A non-zero partnerCode goes to mHandler, which shows the
								// server's message instead of asking for a PIN.
								mHandler.sendEmptyMessage(SHOW_MESS);
							} else {
								notifyData(SHOW_CONFIRM_LAYOUT);
							}

						}

					}

					@Override
					public void onFailed(Throwable error) {
						notifyData(HIDE_LOADING);
						msgResponse = error.getMessage() != null ? error.getMessage() : error.toString();
						notifyData(ERROR_DATA);
					}
				});
	}
	
	/**
	 * Submits the contract number and the PIN-derived confirm code. On success it sets the generic
	 * success text and picks up an optional server message before posting SUCCESS.
	 */
	public void submitNewRequest(FO_UF_CA_SubmitNewRequestRequest req) {
		
		AccountAPIClient.getInstance().FO_UF_CA_SubmitNewRequest(req,
				new APICallBack<FO_UF_CA_SubmitNewRequestResponse>() {

					@Override
					public void onSuccess(
							FO_UF_CA_SubmitNewRequestResponse res) {
						if (res.hasError()) {
							msgResponse = res.getErrorString();
							notifyData(ERROR_DATA);
						} else {
							msgResponse = MTSHelper
									.getString(R.string.CashAdvance_StatusSuccess);
							// Cleared first so that a message from an earlier submit does not
							// carry over to this result.
							mess = null;
							// Only the first result's message is read; a null or empty result list
							// leaves mess null and leads to the normal success dialog.
							if(res.result!=null&&res.result.size()>0&&res.result.get(0).msgLanguage!=null){
								mess = res.result.get(0).msgLanguage;
							}
							
							notifyData(SUCCESS);
						}

					}

					@Override
					public void onFailed(Throwable error) {
						msgResponse = error.getMessage() != null ? error.getMessage() : error.toString();
						notifyData(ERROR_DATA);
					}
				});
	}

	@Override
	public void onClickInternal(View v) {
		int btnIdClicked = v.getId();
		// Any earlier inline error is cleared before handling the new click.
		hideErrorInline();
		if (btnIdClicked == btnGoBack.getId()) {
			// quay lai trang truoc do
			getActivity().onBackPressed();
		}
		if (btnIdClicked == btnCancel.getId()) {
			// huy ! reset va quay ve trang mac dinh
			MTSMainActivity.clearBackState();
			MTSFragment fragment = new FO_UF_CA_RequestControllerActivity();
			MTSMainActivity.switchContent(fragment, false);

		}
		if (btnIdClicked == btnAccept1.getId()) {
			// The loading indicator is shown only for two or more rows: size 2 gives 1 > 0, while
			// size 1 gives 0 and shows nothing.
			if(mDataConfirm.size() -1>0){
				showLoadingIndicator();
			}
			FO_UF_CA_NewCashAdvance_V2Request req = new FO_UF_CA_NewCashAdvance_V2Request();
			req.targetCustomerId = AccountManager.getInstance()
					.getTargetCustomerId();
			req.accountNo = accountNo;

			req.cashAmounts = convertToListString(CASH_AMOUNT_LIST);
			req.netAdvances = convertToListString(NET_ADVANCE_LIST);
			req.maximumAdvances = convertToListString(MAXIMUM_ADVANCE_LIST);
			req.tradeDates = convertToListString(TRADE_DATE_LIST);
			req.type = 0;
			req.fees = convertToListString(FEE_LIST);
			// The OTP type is sent as text but parsed back to int to decide whether PIN entry is
			// shown.
			req.otpType =AccountManager.getInstance().getOtpType(accountNo,"UF_CA")+"";
			if(AccountManager.getInstance().showPinCode(Integer.parseInt(req.otpType))){
				setShowPincode(true);
			}else{
				setShowPincode(false);
			}
			setFunCode("UF",MTSHelper.getString(R.string.mts_cashadvance_title));
			newCashAdvance_V2(req);
			

		} else if (btnIdClicked == btnConfirm.getId()) {
			// An empty or whitespace-only PIN stops here with an inline error and a dialog, before
			// any request is built.
			if (txtPinCode.getText().toString().trim().equals("")) {
				showErrorInline(MTSHelper.getString(R.string.ECI422));
				Utils.showErrorDialog(MTSHelper.getString(R.string.ECI422), MTSHelper
						.getString(R.string.dialog_title_ok));
				return;
			}
			FO_UF_CA_SubmitNewRequestRequest req = new FO_UF_CA_SubmitNewRequestRequest();
			req.targetCustomerId = AccountManager.getInstance()
					.getTargetCustomerId();
			req.accountNo = accountNo;
			// The contract number from the create response ties this submit to the advance just
			// created.
			req.contractNo = newCARes.result.contractNo;
			req.otpType =AccountManager.getInstance().getOtpType(req.accountNo,"UF_CA");
			// The confirm code is built by AccountManager from the OTP type and the entered text,
			// not sent as typed.
			req.confirmCode = AccountManager.getInstance().getPinCode(req.otpType, txtPinCode.getText().toString(), false, "", "");
			

			submitNewRequest(req);

		}
	}

	/**
	 * Handles only SHOW_MESS: it converts confirmMessageResponse to display text, then shows it
	 * inline and in a dialog. It returns false, so the message is not marked as handled.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MESS:
				msgResponse = Utils.getConfirmMessage(confirmMessageResponse);
				showErrorInline(msgResponse);
				showDialog(MTSHelper
						.getString(R.string.dialog_title_ok), msgResponse,
						MTSHelper.getString(R.string.ok), null);
				 
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void updateData(int state) {
		switch (state) {
		case SUCCESS:
			hideErrorInline();
			// A server-supplied message ends the SUCCESS handling after one dialog, leaving the
			// confirm layout as it is.
			if(mess != null){
				
				msgResponse = Utils.getConfirmMessage(mess);
				Utils.showErrorDialog(msgResponse, MTSHelper
						.getString(R.string.dialog_title_ok));
				return ;
			}
			// The back row and confirm buttons are hidden so the completed request cannot be sent
			// again from this screen.
			view.findViewById(R.id.backButtonLayoutView).setVisibility(View.GONE);
			confirmLayoutRoot.setVisibility(View.GONE);
			final MTSDialog dialog = new MTSDialog(
					MTSHelper.context, R.layout.dialog_with_text_content);
			dialog.showDialog2Button(MTSHelper.getString(R.string.mts_notice),
					msgResponse, MTSHelper
							.getString(R.string.ok), MTSHelper
							.getString(R.string.money_transfer_view));
			
			// Not cancelable, so the user must pick one of the two buttons to leave.
			dialog.setCancelable(false);
			dialog.setListener(new MTSDialog.Listener() {

				@Override
				public void onClicked(int which) {
					// Result 2 restarts the request screen with a back button; result 1 opens the
					// status screen and then clears the back stack.
					if (which == 2) {
						dialog.cancel();
						MTSMainActivity.clearBackState();
						
						FO_UF_CA_RequestControllerActivity p_activity = new FO_UF_CA_RequestControllerActivity();
						p_activity.setUsingBackButton(true);
						MTSMainActivity.switchContent(p_activity, true);

					} else if (which == 1) {
						// switch to the status screen
						dialog.cancel();
						MTSHelper
								.startActivity(
										FO_UF_CA_StatusControllerActivity.class,
										"FO_UF_CA_StatusControllerActivity");
						 MTSMainActivity.clearBackState();
					}
				}
			});
			break;
		case LOAD_DATA:
			// The adapter is created on the first load only; later loads refresh it. setSum
			// recomputes the footer every time.
			if (mAdapter == null) {
				mAdapter = new FO_UF_CA_RequestConfirmControllerAdapter(
						MTSHelper.context, mDataConfirm);
				listRequestConfirm.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			setSum();
			break;
		case ERROR_DATA:
			showErrorInline(msgResponse);
			showDialog(MTSHelper
					.getString(R.string.dialog_title_error), msgResponse,
					MTSHelper.getString(R.string.ok), null);
			break;
		case SHOW_CONFIRM_LAYOUT:
			showConfirmCodeLayout();
			break;
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		default:
			break;
		}
	}

	/**
	 * Sums into longs and writes advance, fee and received totals into the footer labels. For
	 * example, advances of 1,000,000 and 2,000,000 give 3,000,000. A null list shows zeros.
	 */
	private void setSum() {
		
		long advance_sum = 0, fee_sum = 0, receive_sum = 0;
		for (int i = 0; mDataConfirm != null && i < mDataConfirm.size(); i++) {
			advance_sum += mDataConfirm.get(i).cashAdvancedValueInput;
			fee_sum += mDataConfirm.get(i).advanceFeeDynamic;
			receive_sum += mDataConfirm.get(i).cashReceiveInput;
		}
		tvVol_sum.setText(Utils.formatStockPriceWithDongUnit(advance_sum));
		tvPrice_sum.setText(Utils.formatStockPriceWithDongUnit(fee_sum));
		tvCommission_sum.setText(Utils
				.formatStockPriceWithDongUnit(receive_sum));
	}
	
	private void showConfirmCodeLayout() {
		layoutPincode.setVisibility(View.VISIBLE);
		btnAccept1.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.VISIBLE);
		btnGoBack.setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
		
		// Language id 1 selects vi, 2 selects en and 3 selects jp; any other id leaves the
		// previous text.
		if (AppConfig.getInstance().resolveLangId() == 1) {
			tvConfirmMessage.setText(confirmMessageResponse.vi);
		}
		if (AppConfig.getInstance().resolveLangId() == 3) {
			tvConfirmMessage.setText(confirmMessageResponse.jp);
		}
		if (AppConfig.getInstance().resolveLangId() == 2) {
			tvConfirmMessage.setText(confirmMessageResponse.en);
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_CASH_ADVANCE_CONFIRM;
	}

	/**
	 * Only the confirm button is reported to the base class for its PIN check.
	 */
	@Override
	protected int[] getViewIdForCheckingPinIfNeed() {		
		return new int[] { btnConfirm.getId() };
	}
}
