/*
 * Shows the details of one conditional take-profit/stop-loss order and lets the user cancel it,
 * edit it, or place a buy-plus/sell-plus order from it. setOrderInfo must supply the order before
 * onActivityCreated, which fills the views once through displayData. A cancel tap first needs a
 * cached "TF_COO" authentication response for the current account: if none exists,
 * initValidateAuthen is requested and its result comes back through updateData. The confirm dialog
 * then collects the PIN and calls cancelOrder. The API callbacks do not touch views directly; they
 * post codes to mHandler, which shows dialogs, hides the loader and greys out the buttons.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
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

public class TF_COO_Management_ST_Detail extends MTSFragment {

    private static final int MSG_TOAST = 1;
    private static final int HIDE_LOADING = 2;
    private static final int CANCEL_ORDER = 3;
    /**
     * The API reports its outcome through these two keys, wrapped by callBackRequest.key in
     * onClickInternal, and updateData matches them. The values only need to differ from each other
     * there; the three constants above are handler message codes.
     */
    private final static int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;
    private final int AFTER_INIT_AUTH = 4;

    private Button mBtnCancelOrder, mBtnBuyPlus, mBtnEditOrder;
    private TextView mTxtTittle, mTxtOrderID, mTxtAccountNo, mTxtOrderType, mTxtBeginDate, mTxtEndDate, mTxtMatchingType;
    private TextView mTxtPlacePrice, mTxtVolume;
    private View view;

    private FO_TF_COO_Get_OrderInfoDTOs orderInfo;
    private TextView mTxtProfitValue, mTxtProfitPercent, mTxtActivePriceKey, mTxtLossValue, mTxtLossPercent, mTxtActivePriceStopLoss;
    private TextView mTxtRejectReason;
    private View viewRejectReason;

    private EditText mTxtPin;
    private ToggleButton mBtnSavePin;

    private TextView mTvBaseAvg, mTvUpTrend, mTvDownTrend;

    private TextView mTvTakeProfitOrderPrice, mTvStopLossOrderPrice;

    private TextView mTvGiaTriCL1, mTvGiaTriCL2;

    private TextView mTvPhanTramCL1, mTvPhanTramCL2;

    /**
     * Runs on the looper of the thread that built the fragment, so callbacks in cancelOrder can
     * post here to update views. Returning false also lets the Handler's own handleMessage run,
     * which this Handler does not override.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TOAST) {
                showDialog(msg, null);
            } else if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == CANCEL_ORDER) {
                // A confirmed cancel shows the success dialog and gives both the cancel and edit
                // buttons the disabled look.
                showDialog(getString(R.string.dialog_title_ok), getString(R.string.TO_OrderInfo_StatusCanceledTooltip), getString(R.string.mts_confirm), null);
                mBtnCancelOrder.setBackgroundResource(R.drawable.button_disable);
                mBtnCancelOrder.setTextColor(Color.BLACK);
                mBtnEditOrder.setBackgroundResource(R.drawable.button_disable);
                mBtnEditOrder.setTextColor(Color.BLACK);
            }
            return false;
        }
    });


    /**
     * Must be called before the fragment reaches onActivityCreated, because displayData reads
     * orderInfo only there and returns without filling anything while it is null.
     */
    public void setOrderInfo(FO_TF_COO_Get_OrderInfoDTOs mOrderInfoDTOs) {
        this.orderInfo = mOrderInfoDTOs;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view field from initView is already bound when
        // displayData writes to it.
        displayData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root must be kept in the field before initView runs, because initView
        // resolves every child through it.
        view = inflater.inflate(R.layout.tf_coo_management_st_detail, container, false);
        initView();
        initListener();
        return view;
    }

    private void initView() {
        mTxtTittle = (TextView) view.findViewById(R.id.txt_tittle_tf_coo_management_detail);
        mTxtOrderID = (TextView) view.findViewById(R.id.txt_orderID_tf_coo_management_detail);
        mTxtAccountNo = (TextView) view.findViewById(R.id.txt_accNo_tf_coo_management_detail);
        mTxtOrderType = (TextView) view.findViewById(R.id.txt_orderType_tf_coo_management_detail);
        mTxtBeginDate = (TextView) view.findViewById(R.id.txt_beginDate_tf_coo_management_detail);
        mTxtEndDate = (TextView) view.findViewById(R.id.txt_endDate_tf_coo_management_detail);
        mTxtMatchingType = (TextView) view.findViewById(R.id.txt_matchType_tf_coo_management_detail);
        mTxtPlacePrice = (TextView) view.findViewById(R.id.txt_placePrice_tf_coo_management_st_detail);
        mTxtVolume = (TextView) view.findViewById(R.id.txt_volume_tf_coo_management_st_detail);
        mBtnCancelOrder = (Button) view.findViewById(R.id.btn_cancelOrder_tf_coo_management_detail);
        mBtnBuyPlus = (Button) view.findViewById(R.id.btn_buyOrder_tf_coo_management_detail);
        mBtnEditOrder = (Button) view.findViewById(R.id.btn_editOrder_tf_coo_management_detail);

        view.findViewById(R.id.btnBack_tf_coo_management_detail).setOnClickListener(this);

        /*block ST*/
        mTxtProfitValue = (TextView) view.findViewById(R.id.txt_profitvalue_tf_coo_management_detail);
        mTxtProfitPercent = (TextView) view.findViewById(R.id.txt_profitpercent_tf_coo_management_detail);
        mTxtActivePriceKey = (TextView) view.findViewById(R.id.txt_activeprice_tf_coo_management_detail);
        mTxtLossValue = (TextView) view.findViewById(R.id.txt_lossvalue_tf_coo_management_detail);
        mTxtLossPercent = (TextView) view.findViewById(R.id.txt_losspercent_tf_coo_management_detail);
        mTxtActivePriceStopLoss = (TextView) view.findViewById(R.id.txt_activeStopLoss_tf_coo_management_detail);

        viewRejectReason = view.findViewById(R.id.view_reject_reason);
        mTxtRejectReason = (TextView) view.findViewById(R.id.txt_reject_reason);

        /*Label*/
        mTvBaseAvg = (TextView) view.findViewById(R.id.st_detail_baseOrAvgPrice);
        mTvUpTrend = (TextView) view.findViewById(R.id.st_detail_upTrend);
        mTvDownTrend = (TextView) view.findViewById(R.id.st_detail_downTrend);

        mTvTakeProfitOrderPrice = (TextView) view.findViewById(R.id.st_detail_takeProfitOrderPrice);
        mTvStopLossOrderPrice = (TextView) view.findViewById(R.id.st_detail_stopLossOrderPrice);

        mTvGiaTriCL1 = (TextView) view.findViewById(R.id.st_detail_gia_tri_chenh_lech1);
        mTvGiaTriCL2 = (TextView) view.findViewById(R.id.st_detail_gia_tri_chenh_lech2);

        mTvPhanTramCL1 = (TextView) view.findViewById(R.id.st_detail_phan_tram_chenh_lech1);
        mTvPhanTramCL2 = (TextView) view.findViewById(R.id.st_detail_phan_tram_chenh_lech2);
    }

    private void initListener() {
        mBtnCancelOrder.setOnClickListener(this);
        mBtnBuyPlus.setOnClickListener(this);
        mBtnEditOrder.setOnClickListener(this);
    }

    /**
     * The title is built as side, order type and stock name. For example, the formatted side, then
     * " ", then the type string, then ": ", then the stock name.
     */
    private void displayData() {
        if (orderInfo == null) {
            return;
        }
        String orderType = Utils.getOrderType(orderInfo.cOOType);
        StringBuilder title = new StringBuilder();
        title.append(Utils.formatSideString(orderInfo.side)).append(" ").append(orderType).append(": ").append(orderInfo.stockName);
        mTxtTittle.setText(title);

        mTxtOrderID.setText(String.valueOf(orderInfo.id));
        mTxtAccountNo.setText(orderInfo.accountNo);
        mTxtOrderType.setText(orderType);
        // This red colour is always replaced further down by the side-specific colour (green for
        // buy, red for sell).
        mTxtOrderType.setTextColor(MTSHelper.getColor(R.color.red_sell));
        mTxtBeginDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
        mTxtEndDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));
        mTxtMatchingType.setText(getMatchingType(orderInfo.matchingType));
        mTxtPlacePrice.setText(formatProfit_LossPrice(orderInfo.refPrice));
        mTxtVolume.setText(Utils.formatStockVolume(orderInfo.volume));

        /*ST*/
        mTxtProfitValue.setText(formatProfit_LossPrice(orderInfo.takeProfiTabs));
        // The " %" suffix is appended even when the value is not positive, so it then follows the
        // empty-placeholder string.
        String profitPercent = formatProfit_LossPrice(orderInfo.takeProfitPer) + " %";
        mTxtProfitPercent.setText(profitPercent);
        mTxtActivePriceKey.setText(formatProfit_LossPrice(orderInfo.takeProfitTriggerPrice));
        mTxtLossValue.setText(formatProfit_LossPrice(orderInfo.stopLossAbs));
        String lossPercent = formatProfit_LossPrice(orderInfo.stopLossPer) + " %";
        mTxtLossPercent.setText(lossPercent);
        mTxtActivePriceStopLoss.setText(formatProfit_LossPrice(orderInfo.stopLossTriggerPrice));

        // Both branches do the same thing. Together they leave the edit button active only when
        // the status is exactly 1; status 7 and every other value disable it.
        int status = orderInfo.cOOOrderStatus;
        if (status == 7) {
            mBtnEditOrder.setClickable(false);
            mBtnEditOrder.setBackgroundResource(R.drawable.button_disable);
            mBtnEditOrder.setTextColor(Color.BLACK);
        } else if (status != 1) {
            mBtnEditOrder.setClickable(false);
            mBtnEditOrder.setBackgroundResource(R.drawable.button_disable);
            mBtnEditOrder.setTextColor(Color.BLACK);
        }

        // Cancel is enabled only when the server flag equals 1. Any other value, including 0,
        // disables it.
        mBtnCancelOrder.setEnabled(orderInfo.canCancel == 1);

        // Both 0 and -1 mean there is no rejection, so the reason row keeps its layout visibility.
        // Any other code is turned into its message text.
        if (orderInfo.ordRejReason != 0 && orderInfo.ordRejReason != -1) {
            viewRejectReason.setVisibility(View.VISIBLE);
            mTxtRejectReason.setText(Utils.getRejectCodeMessageForCOO(String.valueOf(orderInfo.ordRejReason)));
        }

        // Buy orders get the buy-plus styling and up/down-trend labels. Sell orders get sell-plus
        // styling and take-profit/stop-loss labels.
        if (Utils.isBuySide(orderInfo.side)) {
            mBtnBuyPlus.setBackgroundResource(R.drawable.bg_buy_state);
            mBtnBuyPlus.setText(MTSHelper.getString(R.string.mts_trading_order_buy_plus));
            mTxtOrderType.setTextColor(MTSHelper.getColor(R.color.green_buy));
             /*Label*/
            mTvBaseAvg.setText(MTSHelper.getString(R.string.mts_coo_st_basic_price));
            mTvUpTrend.setText(getString(R.string.mts_coo_st_up_trend));
            mTvDownTrend.setText(getString(R.string.mts_coo_st_down_trend));

            // The suffix is appended to whatever text the label already holds. It therefore relies
            // on freshly inflated labels each time this runs; a second call on the same views
            // would append it again.
            mTvGiaTriCL1.setText(mTvGiaTriCL1.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_ABS));
            mTvGiaTriCL2.setText(mTvGiaTriCL2.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_ABS));
            mTvPhanTramCL1.setText(mTvPhanTramCL1.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_ABS));
            mTvPhanTramCL2.setText(mTvPhanTramCL2.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_ABS));
        } else {
            mBtnBuyPlus.setBackgroundResource(R.drawable.bg_logout_red_state);
            mBtnBuyPlus.setText(MTSHelper.getString(R.string.mts_trading_order_sell_plus));
            mTxtOrderType.setTextColor(MTSHelper.getColor(R.color.red_sell));
             /*Label*/
            mTvBaseAvg.setText(MTSHelper.getString(R.string.COO_HeaderDetailST01));
            mTvUpTrend.setText(getString(R.string.mts_take_profit));
            mTvDownTrend.setText(getString(R.string.mts_stop_loss));

            mTvGiaTriCL1.setText(mTvGiaTriCL1.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_AVG));
            mTvGiaTriCL2.setText(mTvGiaTriCL2.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_AVG));
            mTvPhanTramCL1.setText(mTvPhanTramCL1.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_AVG));
            mTvPhanTramCL2.setText(mTvPhanTramCL2.getText().toString() + " " + MTSHelper.getString(R.string.COO_ST_By_AVG));
        }

        mTvTakeProfitOrderPrice.setText(formatProfit_LossPrice(orderInfo.takeProfitOrderPrice));
        mTvStopLossOrderPrice.setText(formatProfit_LossPrice(orderInfo.stopLossOrderPrice));

    }

    /**
     * Code 1 maps to the OOC string and 2 to the GTC string. Any other code shows an empty label.
     */
    private String getMatchingType(int matchingType) {
        if (matchingType == 1) {
            return MTSHelper.getString(R.string.mts_trading_order_matching_type_ooc);
        } else if (matchingType == 2) {
            return MTSHelper.getString(R.string.mts_trading_order_matching_type_gtc);
        } else {
            return "";
        }
    }

    /**
     * A positive price is formatted with the dong unit, and if that formatter throws, the raw
     * double is shown instead (12.5 becomes "12.5"). Zero or a negative price returns the
     * empty-string resource, so an unset value shows blank rather than 0.
     */
    private String formatProfit_LossPrice(double price) {
        String stringPrice;

        if (price > 0) {
            try {
                stringPrice = Utils.formatStockPriceWithDongUnit(price);
            } catch (Exception ex) {
                stringPrice = String.valueOf(price);
            }
        } else {
            return MTSHelper.getString(R.string.mts_empty_string);
        }
        return stringPrice;
    }

    /**
     * The order id is sent as a decimal string, and the PIN is whatever the confirm dialog's
     * pinCode lookup produced.
     */
    private void cancelOrder( String orderPin) {
        FO_TF_OE_CancelOrderRequest orderData = new FO_TF_OE_CancelOrderRequest();
        orderData.accountNo = orderInfo.accountNo;
        orderData.id = orderInfo.id + "";
        orderData.orderPin = orderPin;

        TradingAPIClient.getInstance().FO_TF_COO_CancelOrder(orderData, new APICallBack<FO_TF_COO_CancelOrderResponse>() {

            @Override
            public void onSuccess(FO_TF_COO_CancelOrderResponse object) {
                // The loader is hidden before the result is checked, so it closes on success and
                // on error alike.
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (!object.hasError()) {
                    mHandler.sendEmptyMessage(CANCEL_ORDER);
                } else {
                    // yêu cầu xac thực dịch vu
                    if (object.retCode.equals("667")) {
                        // On code 667 the error's messageObject and transactionId are cached as a
                        // fresh authentication response for this account. The next cancel tap then
                        // skips initValidateAuthen and goes straight to showConfirmDialog.
                        FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = new FO_AM_InitValidateAuthenResponse();
                        initValidateAuthenResponse.messageObject = object.messageObject;
                        FO_AM_InitValidateAuthenDTO data = new FO_AM_InitValidateAuthenDTO();
                        data.authenTransactionId = object.result.transactionId;
                        initValidateAuthenResponse.result = data;
                        AccountManager.getInstance().setInitValidateAuthenResponse("TF_COO", getCurrentAccountViewed(), initValidateAuthenResponse);
                    }

                    // Every error response, including 667, ends with the server's error text in a
                    // dialog.
                    mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), object.getErrorString(), getString(R.string.ok)));
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure shows the fixed ECI063 message instead of any server text.
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), getString(R.string.ECI063), getString(R.string.ok)));
            }
        });
    }

    /**
     * Requires the "TF_COO" authentication response to be cached for the current account, because
     * its messageObject is read without a null check. Both callers call it only after that holds.
     */
    private void showConfirmDialog() {
        String title = getString(R.string.COO_CancelHeader);
        FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = AccountManager.getInstance().getInitValidateAuthenResponse("TF_COO", getCurrentAccountViewed());

        String strConfirm = Utils.getConfirmMessage(initValidateAuthenResponse.messageObject);
        String content = "\n" + strConfirm;

        final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);
        int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), "TF_COO");
        // The OTP type of the account decides whether the dialog shows the PIN field.
        Boolean isPinCode = AccountManager.getInstance().showPinCode(otpType);
        if (isPinCode) {
            dialog.setShowPincode(true);
        } else {
            dialog.setShowPincode(false);
        }
        dialog.showDialog2Button(title, content, getString(R.string.mts_cancel), getString(R.string.mts_confirm), "TF_COO", getCurrentAccountViewed());
        dialog.setListener(new MTSDialog.Listener() {

            @Override
            public void onClicked(int which) {
                // 2: cancel button, 1: confirm button
                if (which == 2) {
                    dialog.cancel();
                } else if (which == 1) {
                    // The PIN is derived from the OTP type and raw input before validation. If the
                    // raw input fails validatePin, the method returns and leaves the dialog open
                    // so the user can retry; only valid input sends the cancel and closes the
                    // dialog.
                    int otpType = AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), "TF_COO");
                    String pinCode = AccountManager.getInstance().getPinCode(otpType, dialog.getInput(), true, "TF_COO", getCurrentAccountViewed());
                    if (!Utils.validatePin(dialog.getInput())) {
                        return;
                    }

                    cancelOrder( pinCode);
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public void onClickInternal(View v) {
        switch (v.getId()) {
            case R.id.btnBack_tf_coo_management_detail:
                getActivity().onBackPressed();
                break;
            case R.id.btn_cancelOrder_tf_coo_management_detail:
                // A missing cached response starts the authentication set-up. Its success or
                // failure later reaches updateData as AFTER_INIT_AUTH or
                // RUN_AFTER_INIT_AUTHEN_FAIL.
                if (AccountManager.getInstance().getInitValidateAuthenResponse("TF_COO", getCurrentAccountViewed()) == null) {
                    AccountManager.getInstance().initValidateAuthen(getCurrentAccountViewed(), "TF_COO", callBackRequest.key(AFTER_INIT_AUTH), callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.btn_editOrder_tf_coo_management_detail:
                // Edit and buy-plus open the same order screen in edit state with this order
                // attached. They differ only in the buy-plus flag: false here and true in the next
                // case.
                TF_COO_ST_View stView = new TF_COO_ST_View();
                stView.setIsEditState(true);
                stView.setIsBuyPlus(false);
                stView.setEditDto(orderInfo);
                MTSMainActivity.switchContent(stView, true);

                break;
            case R.id.btn_buyOrder_tf_coo_management_detail:
                stView = new TF_COO_ST_View();
                stView.setIsEditState(true);
                stView.setIsBuyPlus(true);
                stView.setEditDto(orderInfo);
                MTSMainActivity.switchContent(stView, true);
                break;
        }
    }

    @Override
    protected void updateData(int key) {
        // A successful authentication set-up continues the cancel flow that was interrupted in
        // onClickInternal.
        if (key == AFTER_INIT_AUTH) {
            showConfirmDialog();
        }

        if (key == RUN_AFTER_INIT_AUTHEN_FAIL) {
            // On a failed set-up only the loader is hidden; no confirm dialog opens.
            hideLoadingIndicator();
        }
    }

    @Override
    public int getUniqueId() {
        // Identifies this screen to the fragment framework by a fixed constant.
        return MTSConstant.FRAGMENT_CONDITIONAL_ST_DETAIL;
    }
}
