/*
 * Shows the details of one conditional trading order and lets the user go back, cancel it, edit it
 * or place a plus order from it. The order object is handed in through setOrderInfo before the
 * fragment's activity is created. displayData then fills the labels and button states from it,
 * using views that initView found during onCreateView. Cancelling runs in order: onClickInternal
 * makes sure an init-validate-authen response is stored under "TF_COO", starting that step and
 * resuming through updateData if needed. showConfirmDialog then collects the PIN, and cancelOrder
 * sends the request, whose callbacks post messages to mHandler for every change to the screen.
 * Edit and plus both open one of three order entry screens, picked by order type 2, 3 or 5, and
 * pass on the same order object.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_CancelOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_CancelOrderRequest;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

/**
 * The buttons register this fragment as their listener, so MTSFragment passes taps on to
 * onClickInternal. Keys made with callBackRequest.key come back as positions in updateData.
 */
public class TF_COO_Management_Detail extends MTSFragment
{
	private TextView mTxtTittle, mTxtOrderID, mTxtAccountNo, mTxtOrderType;
	private TextView mTxtBeginDate, mTxtEndDate, mTxtMatchingType;
	private TextView mTxtPlacePrice, mTxtVolume;
	private TextView mTxtRejectReason;

	private View view, viewRejectReason;

	private TextView mTxtBreakType, mTxtBreak, mTxtMaxSell, mTxtLowBuy;
	private TextView mTxtPriceActive, mTxtOrderPrice,mTxtBreakTitle;
	private LinearLayout mLnTs;
	private Button mBtnBack, mBtnCancelOrder, mBtnBuyPlus, mBtnEditOrder;

	/**
	 * The order shown on screen. If it is null, displayData returns at once and every label keeps
	 * its layout default.
	 */
	private FO_TF_COO_Get_OrderInfoDTOs orderInfo;
	/**
	 * Filled only by displayData. cancelOrder sends mAccNo and mOrderID, so a cancel request
	 * carries real values only after displayData has run with a non-null order.
	 */
	private String mOrderID, mAccNo, mSymbol;
	/**
	 * Holds cOOType. The values 2, 3 and 5 pick the screen that edit and plus open, and only 5
	 * keeps the trailing-stop section visible.
	 */
	private int mOrderType = 0;

	/**
	 * AFTER_INIT_AUTH and RUN_AFTER_INIT_AUTHEN_FAIL are callback keys that updateData compares
	 * against. MSG_TOAST, HIDE_LOADING and CANCEL_ORDER are Message.what codes read by mHandler.
	 */
	private final int AFTER_INIT_AUTH = 4;
	private static final int MSG_TOAST = 1;
	private static final int HIDE_LOADING = 2;
	private static final int CANCEL_ORDER = 3;
	private static final int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;

	/**
	 * Keeps the reference only. The order is read once, in displayData during onActivityCreated,
	 * so it must be set before that point.
	 */
	public void setOrderInfo(FO_TF_COO_Get_OrderInfoDTOs orderInfo) {
		this.orderInfo = orderInfo;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		displayData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves the inflated view unattached, because the fragment system adds the
		// returned view to the container itself.
		view = inflater.inflate(R.layout.tf_coo_management_detail, container, false);
		initView();
		initListener();
		return view;
	}

	private void initView(){
		mTxtTittle = (TextView) view.findViewById(R.id.txt_tittle_tf_coo_management_detail);		

		mTxtOrderID = (TextView) view.findViewById(R.id.txt_orderID_tf_coo_management_detail);
		mTxtAccountNo = (TextView) view.findViewById(R.id.txt_accNo_tf_coo_management_detail);
		mTxtOrderType = (TextView) view.findViewById(R.id.txt_orderType_tf_coo_management_detail);
		mTxtBeginDate = (TextView) view.findViewById(R.id.txt_beginDate_tf_coo_management_detail);
		mTxtEndDate = (TextView) view.findViewById(R.id.txt_endDate_tf_coo_management_detail);
		mTxtMatchingType = (TextView) view.findViewById(R.id.txt_matchType_tf_coo_management_detail);
		mTxtPlacePrice = (TextView) view.findViewById(R.id.txt_placePrice_tf_coo_management_detail);
		mTxtVolume = (TextView) view.findViewById(R.id.txt_volume_tf_coo_management_detail);

		mBtnCancelOrder = (Button) view.findViewById(R.id.btn_cancelOrder_tf_coo_management_detail);
		mBtnBuyPlus = (Button) view.findViewById(R.id.btn_buyOrder_tf_coo_management_detail);
		mBtnEditOrder = (Button) view.findViewById(R.id.btn_editOrder_tf_coo_management_detail);
		mBtnBack  = (Button) view.findViewById(R.id.btnBack_tf_coo_management_detail);

		mLnTs = (LinearLayout) view.findViewById(R.id.ln_ts_tf_coo_management_detail);
		mTxtBreakType = (TextView) view.findViewById(R.id.txt_breaktype_tf_coo_management_detail);
		mTxtBreakTitle = (TextView) view.findViewById(R.id.txt_breaktype_tf_coo_management_title);
		mTxtBreak = (TextView) view.findViewById(R.id.txt_breaktype_tf_coo_management_abs_unit);
		mTxtMaxSell = (TextView) view.findViewById(R.id.txt_highestsell_tf_coo_management_detail);
		mTxtLowBuy = (TextView) view.findViewById(R.id.txt_lowestbuy_tf_coo_management_detail);
		mTxtPriceActive = (TextView) view.findViewById(R.id.txt_priceactive_tf_coo_management_detail);
		mTxtOrderPrice = (TextView) view.findViewById(R.id.txt_order_price_tf_coo_management_detail);

		viewRejectReason = view.findViewById(R.id.view_reject_reason);
		mTxtRejectReason = (TextView) view.findViewById(R.id.txt_reject_reason);
	}
	private void initListener(){
		// All four buttons share this fragment as their listener. onClickInternal tells them apart
		// by view id.
		mBtnCancelOrder.setOnClickListener(this);
		mBtnBuyPlus.setOnClickListener(this);
		mBtnEditOrder.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
	}

	private void displayData(){

		// With no order, mOrderID, mAccNo and mSymbol stay null and mOrderType stays 0. The edit
		// and plus buttons then do nothing.
		if(orderInfo == null) {
			return;
		}

		mSymbol = orderInfo.stockName;


		mOrderType = orderInfo.cOOType;
		String orderType = Utils.getOrderType(mOrderType);
		String side = orderInfo.side;

		//set title

		StringBuilder mStringTitle = new StringBuilder();
		// The title joins the formatted side, " [+] ", a space, the order type name, ": " and the
		// symbol. For symbol ABC this ends in "[+]  <type>: ABC", with two spaces after the
		// bracket.
		mStringTitle.append(Utils.formatSideString(side))
		.append(" [+] ")
		.append(" ")
		.append(orderType)
		.append(": ")
		.append(mSymbol);
		mTxtTittle.setText(mStringTitle);
		mTxtOrderType.setText(orderType);




		// A buy side gives a green order type and a buy-plus button. Any side that Utils.isBuySide
		// rejects gets the red sell styling.
		if(Utils.isBuySide(side)){
			mBtnBuyPlus.setBackgroundResource(R.drawable.bg_buy_state);
			mBtnBuyPlus.setText(MTSHelper.getString(R.string.mts_trading_order_buy_plus));
			mTxtOrderType.setTextColor(MTSHelper.getColor(R.color.green_buy));
		}else{
			mBtnBuyPlus.setBackgroundResource(R.drawable.bg_logout_red_state);
			mBtnBuyPlus.setText(MTSHelper.getString(R.string.mts_trading_order_sell_plus));
			mTxtOrderType.setTextColor(MTSHelper.getColor(R.color.red_sell));
		}
		// Concatenating with an empty string turns the numeric id into text. That same string is
		// later sent as the id in the cancel request.
		mOrderID = ""+ orderInfo.id;
		mTxtOrderID.setText(mOrderID);

		mAccNo = orderInfo.accountNo;
		mTxtAccountNo.setText(mAccNo);

		mTxtBeginDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
		mTxtEndDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));

		mTxtMatchingType.setText(getMatchingType(orderInfo.matchingType));

		// The market code is used only when the place price is shown as a condition price code
		// rather than a number.
		String marketCode = StockDataManager.getInstance().determineMarketCodeForSymbol(orderInfo.stockName);

		// limit orders show the numeric price, other orders show the condition price code
		String placePrice = ((Utils.isTypeOfLimitOrder(orderInfo.conPrice))?Utils.formatStockPriceWithDongUnit(orderInfo.price):Utils.formatStockConPrice(orderInfo.conPrice, marketCode));

		mTxtPlacePrice.setText(placePrice);
		mTxtVolume.setText(Utils.formatStockVolume(orderInfo.volume));

		// Type 1 shows the absolute trailing amount under the layout's own title. Any other value
		// shows trailingAmtPer and also replaces the title, but still formats the value with the
		// dong price formatter.
		if(orderInfo.trailingAmtType == 1 ){
			mTxtBreakType.setText(MTSHelper.getString(R.string.COO_TrailingamtType1));
			mTxtBreak.setText(Utils.formatStockPriceWithDongUnit(orderInfo.trailingAmtAbs));
		}else{
			mTxtBreakType.setText(MTSHelper.getString(R.string.COO_TrailingamtType2));
			mTxtBreakTitle.setText(MTSHelper.getString(R.string.COO_HeaderDetailTS03));
			mTxtBreak.setText(Utils.formatStockPriceWithDongUnit(orderInfo.trailingAmtPer));
		}

		// These four prices are always filled in, even when the trailing-stop section that holds
		// them is hidden further down.
		mTxtMaxSell.setText(Utils.formatStockPriceWithDongUnit(orderInfo.maxsellPrice));
		mTxtLowBuy.setText(Utils.formatStockPriceWithDongUnit(orderInfo.minbuyPrice));
		mTxtPriceActive.setText(Utils.formatStockPriceWithDongUnit(orderInfo.triggerPrice));
		mTxtOrderPrice.setText(Utils.formatStockPriceWithDongUnit(orderInfo.placePrice));

		//show status order

		if(orderInfo.cOOOrderStatus == 7){
			// Status 1 leaves edit usable, while status 7 and every other status grey it out.
			// Calling setClickable(false) after the listener was registered stops taps from
			// reaching it.
			mBtnEditOrder.setClickable(false);
			mBtnEditOrder.setBackgroundResource(R.drawable.button_disable);
			mBtnEditOrder.setTextColor(Color.BLACK);

		}else if(orderInfo.cOOOrderStatus == 1){
			// status 1 keeps the edit button active
		}else{
			mBtnEditOrder.setClickable(false);
			mBtnEditOrder.setBackgroundResource(R.drawable.button_disable);
			mBtnEditOrder.setTextColor(Color.BLACK);
		}
		// Cancel is enabled only when canCancel equals 1. Unlike edit, it is disabled rather than
		// restyled.
		mBtnCancelOrder.setEnabled(orderInfo.canCancel == 1);
		// The trailing-stop rows are hidden for every order type except 5.
		if(mOrderType != 5){
			mLnTs.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps 1 to the OOC label and 2 to the GTC label. Any other value returns an empty string,
	 * which leaves the matching type field blank.
	 */
	private String getMatchingType(int inputMatchingType){
		if(inputMatchingType ==1 ){
			return MTSHelper.getString(R.string.mts_trading_order_matching_type_ooc);
		}else if(inputMatchingType ==2 ){
			return MTSHelper.getString(R.string.mts_trading_order_matching_type_gtc);
		}
		return "";
	}


	/**
	 * A positive price becomes its String.valueOf text, for example 12.5f gives "12.5". Zero,
	 * negative values and NaN fail the > 0 test and return the empty-string resource instead.
	 */
	private String formatPrice(float price) {
		if (price > 0) {
			return String.valueOf(price);
		} else {
			return MTSHelper.getString(R.string.mts_empty_string);
		}
	}
	private String formatPrice(double price) {
		if (price > 0) {
			return String.valueOf(price);
		} else {
			return MTSHelper.getString(R.string.mts_empty_string);
		}
	}

	/**
	 * Reads messageObject from the authen response stored under "TF_COO" for the current account.
	 * Both callers reach this only after that response has been checked for or initialized.
	 */
	private void showConfirmDialog() {
		String title = getString(R.string.COO_CancelHeader);
		String message = "\n"
				+ Utils.getConfirmMessage(AccountManager.getInstance()
						.getInitValidateAuthenResponse("TF_COO", getCurrentAccountViewed()).messageObject);
		final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);

		int otpType = AccountManager.getInstance().getOtpType(
				getCurrentAccountViewed(), "TF_COO");

		// Whether the PIN field appears depends on the account's OTP type for "TF_COO".
		if (AccountManager.getInstance().showPinCode(otpType)) {
			dialog.setShowPincode(true);
		} else {
			dialog.setShowPincode(false);
		}

		dialog.showDialog2Button(title, message,
				getString(R.string.mts_cancel),
				getString(R.string.mts_confirm), "TF_COO", getCurrentAccountViewed());
		dialog.setListener(new MTSDialog.Listener() {
			@Override
			public void onClicked(int which) {

				// Button 2 only closes the dialog, button 1 confirms, and any other value is
				// ignored.
				if(which == 2){
					dialog.cancel();
				}else if (which == 1) {
					int otpType = AccountManager.getInstance()
							.getOtpType(getCurrentAccountViewed(), "TF_COO");

					String authenMethod = AccountManager.getInstance().getPinCode(
							otpType, dialog.getInput(), true, "TF_COO", getCurrentAccountViewed());
					// getPinCode has already been called by this point. If validatePin rejects the
					// input, the method returns with the dialog still open so the user can enter
					// it again.
					if (!Utils.validatePin(dialog.getInput()))
						return;
					cancelOrder(authenMethod);
					dialog.cancel();
				}
			}
		});

	}


	/**
	 * The request uses the fields cached by displayData. Neither callback touches views directly;
	 * each one posts to mHandler instead.
	 */
	private void cancelOrder(String authenMethod) {

		FO_TF_OE_CancelOrderRequest request = new FO_TF_OE_CancelOrderRequest();
		request.accountNo = mAccNo;
		request.id = mOrderID;
		request.orderPin = authenMethod;

		TradingAPIClient.getInstance().FO_TF_COO_CancelOrder(request,
				new APICallBack<FO_TF_COO_CancelOrderResponse>() {

					@Override
					public void onSuccess(FO_TF_COO_CancelOrderResponse response) {
						// The loading indicator is hidden first on every reply, whether it reports
						// success or an error.
						mHandler.sendEmptyMessage(HIDE_LOADING);

						if (response.hasError()) {
							// A "667" error code makes the reply carry a new authentication
							// transaction id; it is stored as a fresh init-validate-authen
							// response so the next attempt reuses it instead of initializing
							// again. It is stored under the "TF_COO" key that the cancel button
							// checks.
							if (response.retCode.equals("667")) {
								FO_AM_InitValidateAuthenResponse resp = new FO_AM_InitValidateAuthenResponse();
								resp.messageObject = response.messageObject;
								FO_AM_InitValidateAuthenDTO dto = new FO_AM_InitValidateAuthenDTO();
								dto.authenTransactionId = response.result.transactionId;

								resp.result = dto;
								AccountManager.getInstance().setInitValidateAuthenResponse("TF_COO",getCurrentAccountViewed(),resp);
							}

							// Every server error, including code 667, ends in an error dialog
							// showing response.getErrorString().
							mHandler.sendMessage(buildMessage(MSG_TOAST,
									getString(R.string.dialog_title_error),
										response.getErrorString(),
										getString(R.string.ok)));
						}
						else {
							// Success is passed to mHandler, which shows the canceled notice and
							// greys out the buttons.
							mHandler.sendEmptyMessage(CANCEL_ORDER);
						}

					}

					@Override
					public void onFailed(Throwable error) {
						// A transport failure shows the fixed ECI063 message instead of any server
						// text.
						mHandler.sendEmptyMessage(HIDE_LOADING);
						mHandler.sendMessage(buildMessage(MSG_TOAST,
								getString(R.string.dialog_title_error),
								getString(R.string.ECI063),
								getString(R.string.ok)));
					}
				});


	}

	@Override
	protected void onClickInternal(View clickedView) {

		int viewId = clickedView.getId();

		if (viewId == R.id.btnBack_tf_coo_management_detail) {
			getActivity().onBackPressed();

		} else if (viewId == R.id.btn_cancelOrder_tf_coo_management_detail) {
			// If no authen response is stored yet, it is initialized first. AFTER_INIT_AUTH then
			// reopens the confirm dialog through updateData, while the failure key only hides the
			// loading indicator.
			if (AccountManager.getInstance().getInitValidateAuthenResponse("TF_COO",getCurrentAccountViewed()) == null) {
				AccountManager.getInstance().initValidateAuthen(getCurrentAccountViewed(),
						"TF_COO",
						callBackRequest.key(AFTER_INIT_AUTH),
						callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
			} else {
				showConfirmDialog();
			}


		} else if (viewId == R.id.btn_editOrder_tf_coo_management_detail) {


			// Edit opens the matching entry screen in edit mode, with type 2 going to TCO, 3 to
			// PRO and 5 to TS. Any other type does nothing.
			if(mOrderType == 2){ 
				TF_COO_TCO_View tfCOOTCOView = new TF_COO_TCO_View();
				tfCOOTCOView.setIsEditState(true);
				tfCOOTCOView.setEditDto(orderInfo);

				MTSMainActivity.switchContent(tfCOOTCOView, true);

			}else if(mOrderType == 3){
				TF_COO_PRO_View tfCOOPROView = new TF_COO_PRO_View();
				tfCOOPROView.setIsEditState(true);
				tfCOOPROView.setEditDto(orderInfo);

				MTSMainActivity.switchContent(tfCOOPROView, true);

			}else if(mOrderType == 5){
				TF_COO_TS_View tfCOOTSView = new TF_COO_TS_View();
				tfCOOTSView.setIsEditState(true);
				tfCOOTSView.setEditDto(orderInfo);

				MTSMainActivity.switchContent(tfCOOTSView, true);

			}


		}else if(viewId == R.id.btn_buyOrder_tf_coo_management_detail){

			// Plus opens the same three screens, but with buy/sell-plus on and edit off, and
			// prefilled from the shown order.
			if(mOrderType == 2){
				TF_COO_TCO_View tfCOOTCOView = new TF_COO_TCO_View();
				tfCOOTCOView.setIsBuySellPlus(true);
				tfCOOTCOView.setIsEditState(false);
				tfCOOTCOView.setEditDto(orderInfo);

				MTSMainActivity.switchContent(tfCOOTCOView, true);

			}else if(mOrderType == 3){
				TF_COO_PRO_View tfCOOPROView = new TF_COO_PRO_View();
				tfCOOPROView.setIsBuySellPlus(true);
				tfCOOPROView.setIsEditState(false);
				tfCOOPROView.setEditDto(orderInfo);

				MTSMainActivity.switchContent(tfCOOPROView, true);

			}else if(mOrderType == 5){
				TF_COO_TS_View tfCOOTSView = new TF_COO_TS_View();
				tfCOOTSView.setIsBuySellPlus(true);
				tfCOOTSView.setIsEditState(false);
				tfCOOTSView.setEditDto(orderInfo);

				MTSMainActivity.switchContent(tfCOOTSView, true);

			}

		}
	}




	@Override
	protected void updateData(int position) {
		// The two keys differ, so at most one of these branches runs for a given position.
		if (position == AFTER_INIT_AUTH) {
			showConfirmDialog();
		}
		if (position == RUN_AFTER_INIT_AUTHEN_FAIL) {
			hideLoadingIndicator();
		}
	}

	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the fragment. That lets
	 * the API callbacks hand work to it and have the views updated there.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_TOAST) {
				// For MSG_TOAST, the message built by buildMessage is passed whole to showDialog.
				showDialog((Message) msg, null);
			} else if (msg.what == HIDE_LOADING) {
				hideLoadingIndicator();
			}else if (msg.what == CANCEL_ORDER) {

				showDialog(getString(R.string.dialog_title_ok),
						getString(R.string.TO_OrderInfo_StatusCanceledTooltip),
						getString(R.string.mts_confirm),
						null);

				// After a successful cancel, both the cancel and edit buttons are restyled grey.
				mBtnCancelOrder.setBackgroundResource(R.drawable.button_disable);
				mBtnCancelOrder.setTextColor(Color.BLACK);
				mBtnEditOrder.setBackgroundResource(R.drawable.button_disable);
				mBtnEditOrder.setTextColor(Color.BLACK);
			}

			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// on a plain Handler.
			return false;
		}
	});

	@Override
	public int getUniqueId() {
		// Returns the constant for the conditional order management detail screen.
		return MTSConstant.FRAGMENT_CONDITIONAL_MANAGEMENT_DETAIL;
	}
}
