/*
 * Shows a filled-in put-through order for review, then authenticates and submits it. The order
 * arrives as a serialized request in the fragment arguments and fills read-only fields. Accept
 * first makes sure an authentication challenge for "TF_OE" is cached. If none is cached, it
 * fetches broker account info and then initializes validation, and those results come back through
 * updateData. Once the challenge is ready, Confirm sends the order with the entered PIN. The API
 * callback reports the outcome through mHandler, which reads the shared errString field.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;

import java.util.ArrayList;
import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

public class PutThroughGroupConfirmFragment extends MTSFragment {

    private View view;

    private AutoCompleteTextView etSymbol;
    TF_MI_StaticStockDataDto stockInfoStatic;
    private EditText etStockInfo1, etStockInfo2, etVolNormal, etVolPledge, etVolTotal,
            etPrice, etPeriod, etDes, etVLK_Doi_Ung, etDai_dien_san, etHomologous_CustomerId;
    private EditText etSellTargetCustomerId, etSellTargetAccountNo, etBuyTargetCustomerId, etBuyTargetAccountNo;
    private LinearLayout paymentPeriod, groupFooterHiden;

    private Button btnAccept, btnCancel, btnGoBack, btnConfirm;
    /**
     * The ids 0, 1, 2 and 4 are request ids handled in updateData. The ids 3 and 5 are message
     * codes handled only by mHandler.
     */
    private final static int SHOW_LOADING = 0;
    private final static int HIDE_LOADING = 1;
    private final static int AFTER_GET_BROKER_INFO = 2;
    private final static int SHOW_ERR = 3;
    private final static int SHOW_MESS = 5;
    private final static int RUN_AFTER_INIT_VALIDATE_AUTHEN = 4;
    private String errString = "";
    private LinearLayout layoutPinCode;
    private TextView otpTypeDisplay;
    private FO_TF_OE_PT_New_PutThroughOrderRequest requestParams;
    /**
     * The error branch shows whatever errString held when the message was sent, so callers must
     * set errString before calling sendEmptyMessage(SHOW_ERR). The success branch shows a
     * two-button dialog that cannot be cancelled.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_ERR) {
                Utils.showErrorDialog(errString, getString(R.string.dialog_title_ok));
            }
            if (msg.what == SHOW_MESS) {
                errString = getString(R.string.tf_oe_pt_reg_success);
                final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
                dialog.showDialog2Button(getString(R.string.dialog_title_ok), getString(R.string.tf_oe_pt_group_title_success),
                        getString(R.string.ok), getString(R.string.tf_oe_pt_status_title));
                dialog.setCancelable(false);
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int which_btn) {
                        // Button 2 pops the back stack and then presses back, so the user leaves
                        // both this confirm screen and the screen beneath it.
                        if (which_btn == 2) {
                            dialog.cancel();
                            getActivity().getSupportFragmentManager().popBackStack();
                            getActivity().onBackPressed();
                        } else if (which_btn == 1) {
                            // Button 1 clears the main activity's back state before it opens the
                            // status screen, so back from there does not return to this order.
                            dialog.cancel();
                            MTSMainActivity.clearBackState();
                            MTSFragment newFrag = new PutThroughStatusFragment().setStatus(true);// for status
                            newFrag.setUsingBackButton(true);
                            MTSMainActivity.switchContent(newFrag, true);
                        }
                    }
                });
            }
            return true;
        }
    });
    private TF_OE_StockInfo stockInfoModel;
    private LinearLayout layoutTargetBuy;
    private Gallery galleryOrderType;
    private ArrayList<String> lstOrderType = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a FO_TF_OE_PT_New_PutThroughOrderRequest under "RequestParams".
        // That same object is later filled with the PIN and submitted.
        requestParams = (FO_TF_OE_PT_New_PutThroughOrderRequest) getArguments().getSerializable("RequestParams");
        view = inflater.inflate(R.layout.tf_oe_pt_group_confirm_fragment, container, false);
        initView();
        return view;
    }

    private void initView() {
        etSellTargetCustomerId = (EditText) view.findViewById(R.id.tf_oe_pt_sellTargetCustomerId);
        etSellTargetAccountNo = (EditText) view.findViewById(R.id.tf_oe_pt_sellTargetAccountNo);
        etBuyTargetCustomerId = (EditText) view.findViewById(R.id.tf_oe_pt_buyTargetCustomerId);
        etBuyTargetAccountNo = (EditText) view.findViewById(R.id.tf_oe_pt_buyTargetAccountNo);


        etSymbol = (AutoCompleteTextView) view.findViewById(R.id.tf_oe_pt_symbol);
        etStockInfo1 = (EditText) view.findViewById(R.id.tf_oe_pt_stockInfo1);
        etStockInfo2 = (EditText) view.findViewById(R.id.tf_oe_pt_stockInfo2);
        etVolNormal = (EditText) view.findViewById(R.id.tf_oe_pt_vol_normal);
        etVolPledge = (EditText) view.findViewById(R.id.tf_oe_pt_vol_pledge);
        etVolTotal = (EditText) view.findViewById(R.id.tf_oe_pt_vol_total);
        etPrice = (EditText) view.findViewById(R.id.tf_oe_pt_price);
        etPeriod = (EditText) view.findViewById(R.id.tf_oe_pt_period);
        etDes = (EditText) view.findViewById(R.id.tf_oe_pt_des);
        etVLK_Doi_Ung = (EditText) view.findViewById(R.id.tf_oe_pt_tVLK_Doi_Ung);
        etDai_dien_san = (EditText) view.findViewById(R.id.tf_oe_pt_dai_dien_san);
        etHomologous_CustomerId = (EditText) view.findViewById(R.id.tf_oe_pt_homologous_CustomerId);

        galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
        layoutTargetBuy = (LinearLayout) view.findViewById(R.id.tf_oe_pt_targetBuyLayout);
        paymentPeriod = (LinearLayout) view.findViewById(R.id.ln_paymentDuration);
        groupFooterHiden = (LinearLayout) view.findViewById(R.id.tf_oe_pt_optLayout);
        layoutPinCode = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
        otpTypeDisplay = (TextView) view.findViewById(R.id.action_accept_confirm_pinCodeMessage);

        btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
        btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
        btnGoBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
        btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);

        // The buy-target layout is always hidden on this confirm screen. Its fields are still
        // filled below.
        layoutTargetBuy.setVisibility(View.GONE);

        if (requestParams != null) {

            etSymbol.setText(requestParams.symbol);
            stockInfoModel = StockDataManager.getInstance().transformToStockInfo(requestParams.symbol);
            stockInfoStatic = StockDataManager.getInstance().getStaticStockData(requestParams.symbol);
            // Live stock info is preferred for the reference, floor and ceiling prices. Static
            // data is used only when no live info exists, and if neither exists the field is left
            // empty. The security name always comes from static data.
            if (stockInfoModel != null) {
                etStockInfo1.setText(getString(R.string.mts_trading_order_reference) +
                        " : " + stockInfoModel.priorClose + " " + getString(R.string.mts_trading_order_floor) +
                        " : " + stockInfoModel.floorPrice + " " + getString(R.string.mts_trading_order_ceiling) +
                        " : " + stockInfoModel.ceilingPrice);
            } else if (stockInfoStatic != null) {
                etStockInfo1.setText(getString(R.string.mts_trading_order_reference) +
                        " : " + stockInfoStatic.priorClosePrice + " " + getString(R.string.mts_trading_order_floor) +
                        " : " + stockInfoStatic.floor + " " + getString(R.string.mts_trading_order_ceiling) +
                        " : " + stockInfoStatic.ceiling);
            }
            if (stockInfoStatic != null) {
                etStockInfo2.setText(stockInfoStatic.securityName);
            }

            // A putThroughType of 1 shows the one-firm label and hides the footer layout. Any
            // other value shows the two-firm label with the footer visible.
            if (requestParams.putThroughType == 1) {
                // Type 1 Fim
                lstOrderType.add(getString(R.string.tf_oe_pt_type_1firm));
                groupFooterHiden.setVisibility(View.GONE);
            } else {
                // Type 2 Fim
                lstOrderType.add(getString(R.string.tf_oe_pt_type_2firm));
                groupFooterHiden.setVisibility(View.VISIBLE);
            }

            // The order-type gallery always holds exactly one entry, so the type shown matches the
            // request's type.
            TF_OE_BuySellAdapter adapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstOrderType);
            galleryOrderType.setAdapter(adapter);

            etSellTargetCustomerId.setText(requestParams.sellTargetCustomerId);
            etBuyTargetCustomerId.setText(requestParams.buyTargetCustomerId);
            etSellTargetAccountNo.setText(requestParams.sellAccountNo);
            etBuyTargetAccountNo.setText(requestParams.buyAccountNo);

            etVolNormal.setText(Utils.formatAsStockVolume(requestParams.volume));
            etVolPledge.setText(Utils.formatAsStockVolume(requestParams.mortgageVolume));
            etVolTotal.setText(Utils.formatAsStockVolume(requestParams.totalVolume));
            // The price goes through the same volume formatter as the quantity fields.
            etPrice.setText(Utils.formatAsStockVolume(requestParams.price));
            etDes.setText(requestParams.desc);

            etVLK_Doi_Ung.setText(requestParams.tVLK_Doi_Ung);
            etDai_dien_san.setText(requestParams.dai_Dien_San);
            etHomologous_CustomerId.setText(requestParams.homologous_CustomerId);
        }

        // All four buttons route to this fragment as their listener, and onClickInternal tells
        // them apart by view id.
        btnAccept.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
    }

    /**
     * Upper-cases the symbol with the default locale before the lookup. A null symbol is passed
     * through unchanged. The lookup result is dereferenced right away, so it must not be null.
     */
    private void setupStockInfo(String stockSymbol) {

        if (stockSymbol != null)
            stockSymbol = stockSymbol.toUpperCase(Locale.getDefault());

        stockInfoModel = StockDataManager.getInstance().transformToStockInfo(stockSymbol);

        etStockInfo1.setText(getString(R.string.mts_trading_order_reference) +
                " : " + stockInfoModel.priorClose + " " + getString(R.string.mts_trading_order_floor) +
                " : " + stockInfoModel.floorPrice + " " + getString(R.string.mts_trading_order_ceiling) +
                " : " + stockInfoModel.ceilingPrice);
        etStockInfo2.setText(stockInfoModel.stockName);

    }

    /**
     * Expects a cached "TF_OE" init-validate response, because its messageObject supplies the
     * confirmation text. The OTP type of the default account decides whether the PIN field is
     * shown. Accept and Go Back are then swapped for Confirm and Cancel, which makes the next step
     * submission.
     */
    public void runAfterInitAuthen() {
        layoutPinCode.setVisibility(View.VISIBLE);
        FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "");
        int otpType =
                AccountManager.getInstance().getOtpType(AccountManager.getInstance().getDefaultAccountId(), "TF_OE");
        if (AccountManager.getInstance().showPinCode(otpType))
            setShowPincode(true);
        else
            setShowPincode(false);
        setFunCode("TF_OE", getString(R.string.tf_oe_pt_group_title));
        otpTypeDisplay.setText(Utils.getConfirmMessage(initValidateAuthenResponse.messageObject));
        btnAccept.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
        btnGoBack.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);

    }

    /**
     * The typed PIN is passed to getPinCode with the broker authentication type for "TF_OE", and
     * the result is written into the shared request object before it is sent.
     */
    private void newPTOrder(String pinCode) {
        int accountType =  AccountManager.getInstance().getAuthenTypeForBroker("TF_OE");
        pinCode = AccountManager.getInstance().getPinCode(accountType, pinCode, true, "TF_OE", "");
        requestParams.pinCode = pinCode;

        TradingAPIClient.getInstance().FO_TF_OE_PT_New_PutThroughOrder(requestParams, new APICallBack<FO_TF_OE_PT_New_PutThroughOrderResponse>() {
            @Override
            public void onSuccess(FO_TF_OE_PT_New_PutThroughOrderResponse response) {
                if(response.hasError()) {
                    // Return code "667" shows the server message and stores a new init-validate
                    // response built from this response's messageObject, with an empty result DTO.
                    // A later Confirm can then use that challenge without Accept running the
                    // broker chain again.
                    if (response.retCode.equals("667")) {
                        MTSHelper.showMessage(response.getErrorString());
                        FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = new FO_AM_InitValidateAuthenResponse();
                        initValidateAuthenResponse.messageObject = response.messageObject;
                        initValidateAuthenResponse.result = new FO_AM_InitValidateAuthenDTO();
                        AccountManager.getInstance().setInitValidateAuthenResponse("TF_OE", "", initValidateAuthenResponse);
                    } else {
                        // Any other error code goes through errString and SHOW_ERR. A success
                        // posts SHOW_MESS, which shows the result dialog.
                        errString = response.getErrorString();
                        mHandler.sendEmptyMessage(SHOW_ERR);
                    }
                } else {
                    mHandler.sendEmptyMessage(SHOW_MESS);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure does not carry the server error text. It shows the generic
                // ECI063 message instead.
                errString = getString(R.string.ECI063);
                mHandler.sendEmptyMessage(SHOW_ERR);
            }
        });
    }


    @Override
    protected void updateData(int requestId) {
        // This is the asynchronous half of Accept. AFTER_GET_BROKER_INFO starts validation with
        // the RUN_AFTER_INIT_VALIDATE_AUTHEN key, and that step hides the loading indicator shown
        // by SHOW_LOADING and then shows the PIN step.
        switch (requestId) {
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case AFTER_GET_BROKER_INFO:
                // Xử lý kết quả gọi FO_AM_GetAccountInfoForBroker() và lấy
                // messageObject của initValidateAuthenResponse
                AccountManager.getInstance().initValidateAuthenForBroker("TF_OE", callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN));
                break;
            case RUN_AFTER_INIT_VALIDATE_AUTHEN:
                hideLoadingIndicator();
                runAfterInitAuthen();
                break;
        }

    }

    @Override
    protected void onClickInternal(final View eventOrgin) {
        int clicked = eventOrgin.getId();
        if (clicked == btnAccept.getId()) {
            // A missing cached challenge triggers the two-step fetch through updateData. A cached
            // one goes straight to the PIN step.
            if (AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "") == null) {
                notifyData(SHOW_LOADING);
                AccountManager.getInstance().getAccountInfoForBroker(callBackRequest.key(AFTER_GET_BROKER_INFO));
            } else {
                runAfterInitAuthen();
            }
        }

        if (clicked == btnConfirm.getId()) {
            // txtPinCode is not declared in this class. Its text is sent as the raw PIN to
            // newPTOrder.
            newPTOrder(txtPinCode.getText().toString());
        }

        if (clicked == btnGoBack.getId()) {
            getActivity().onBackPressed();
        }

        // Cancel exits two levels, like button 2 of the success dialog. Go Back presses back only
        // once.
        if (clicked == btnCancel.getId()) {
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().onBackPressed();
        }

    }

    /**
     * Only the Confirm button is listed, so the PIN check this method feeds covers order
     * submission and not Accept, Go Back or Cancel.
     */
    @Override
    protected int[] getViewIdForCheckingPinIfNeed() {
        int[] viewId = {btnConfirm.getId()};
        return viewId;
    }

    /**
     * Returns this screen's fragment id from MTSConstant.
     */
    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_PT_GROUP_CONF;
    }

}
