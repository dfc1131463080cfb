/*
 * Shows a read-only confirmation screen for a one-firm put-through order and then submits it after
 * a PIN or OTP check. The order request comes in the fragment arguments under "RequestParams".
 * initView copies its fields into the screen, and the same object is later sent with a pin code
 * filled in. Pressing Accept looks for a cached authentication response for "TF_OE". If there is
 * none, it runs an async chain: account info for the broker, then authentication init, each step
 * dispatched through updateData. The chain ends in runAfterInitAuthen, which swaps the Accept
 * button for the PIN area and Confirm, and Confirm sends the order through TradingAPIClient.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

/**
 * Every view field is looked up once in initView, so initView must run before any listener or
 * callback touches them; requestParams is shared between the display step and the submit step.
 */
public class PutThroughOneFirmConfirmFragment extends MTSFragment {
    private EditText etDes;
    private EditText etVolTotal;
    private EditText etPeriod;
    private EditText etBuyTargetAccountNo;
    private EditText etSellTargetCustomerId;
    private EditText etBuyTargetCustomerId;
    private AutoCompleteTextView etSymbol;
    private EditText etVLK_Doi_Ung;
    private EditText etDai_dien_san;
    private EditText etHomologous_CustomerId;
    private EditText etPrice;

    private LinearLayout layoutTargetBuy;
    private LinearLayout layoutPinCode;


    private EditText etSellTargetAccountNo;
    private EditText etStockInfo2;
    private EditText etStockInfo1;
    private EditText etVolNormal;
    private EditText etVolPledge;

    private TF_OE_StockInfo stockInfoModel;


    private Button btnAccept;
    private Button btnConfirm;
    private Button btnGoBack;
    private Button btnCancel;
    private View view;
    private TextView otpTypeDisplay;
    /**
     * The order as deserialized from the arguments; newPTOrder overwrites its pinCode on every
     * Confirm press, so a retry sends the newest PIN with otherwise unchanged fields.
     */
    private FO_TF_OE_PT_New_PutThroughOrderRequest requestParams;

    /**
     * Step codes passed to notifyData and callBackRequest.key and routed back into updateData;
     * they must stay distinct because updateData switches on them.
     */
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int AFTER_GET_BROKER_INFO = 2;
    private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_pt_one_firm_confirm_fragment,
                container, false);
        // The fragment must be created with an arguments Bundle holding this key, or
        // getArguments() returns null and this line throws; a missing key only yields a null
        // request.
        requestParams = ((FO_TF_OE_PT_New_PutThroughOrderRequest) getArguments()
                .getSerializable("RequestParams"));
        // initView has to come first because initListener attaches listeners to the buttons it
        // finds.
        initView();
        initListener();
        return view;
    }

    private void initView() {

        etSellTargetCustomerId = (EditText) view
                .findViewById(R.id.tf_oe_pt_sellTargetCustomerId);
        etSellTargetAccountNo = (EditText) view
                .findViewById(R.id.tf_oe_pt_sellTargetAccountNo);
        etBuyTargetCustomerId = (EditText) view
                .findViewById(R.id.tf_oe_pt_buyTargetCustomerId);
        etBuyTargetAccountNo = (EditText) view
                .findViewById(R.id.tf_oe_pt_buyTargetAccountNo);
        etSymbol = (AutoCompleteTextView) view
                .findViewById(R.id.tf_oe_pt_symbol);
        etStockInfo1 = (EditText) view
                .findViewById(R.id.tf_oe_pt_stockInfo1);
        etStockInfo2 = (EditText) view
                .findViewById(R.id.tf_oe_pt_stockInfo2);
        etVolNormal = (EditText) view
                .findViewById(R.id.tf_oe_pt_vol_normal);
        etVolPledge = (EditText) view
                .findViewById(R.id.tf_oe_pt_vol_pledge);
        etVolTotal = (EditText) view
                .findViewById(R.id.tf_oe_pt_vol_total);
        etPrice = (EditText) view
                .findViewById(R.id.tf_oe_pt_price);
        etPeriod = (EditText) view
                .findViewById(R.id.tf_oe_pt_period);
        etDes = (EditText) view
                .findViewById(R.id.tf_oe_pt_des);
        etVLK_Doi_Ung = (EditText) view
                .findViewById(R.id.tf_oe_pt_tVLK_Doi_Ung);
        etDai_dien_san = (EditText) view
                .findViewById(R.id.tf_oe_pt_dai_dien_san);
        etHomologous_CustomerId = (EditText) view
                .findViewById(R.id.tf_oe_pt_homologous_CustomerId);


        layoutTargetBuy = (LinearLayout)view.findViewById(R.id.tf_oe_pt_targetBuyLayout);
        layoutPinCode = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
        otpTypeDisplay = (TextView) view.findViewById(R.id.action_accept_confirm_pinCodeMessage);
        btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
        btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
        btnGoBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
        btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);

        // The target-buy block is hidden unconditionally on this confirmation screen.
        layoutTargetBuy.setVisibility(View.GONE);

        // Without a request every field is left blank, but Confirm would still fail later when
        // newPTOrder writes to requestParams.
        if(requestParams!=null) {
            etSymbol.setText(requestParams.symbol);
            //get more stock info
            stockInfoModel = StockDataManager.getInstance().transformToStockInfo(requestParams.symbol);
            // Builds one summary line from the stock's reference, floor and ceiling prices; with
            // priorClose 25000, floorPrice 23300 and ceilingPrice 26700 it reads "<reference> :
            // 25000 <floor> : 23300 <ceiling> : 26700", using the localized labels.
            etStockInfo1.setText(getString(R.string.mts_trading_order_reference) + " : " + stockInfoModel.priorClose + " " + getString(R.string.mts_trading_order_floor) + " : " + stockInfoModel.floorPrice + " " + getString(R.string.mts_trading_order_ceiling) + " : " + stockInfoModel.ceilingPrice);
            etStockInfo2.setText(stockInfoModel.stockName);


            etSellTargetCustomerId.setText(requestParams.sellTargetCustomerId);
            etBuyTargetCustomerId.setText(requestParams.buyTargetCustomerId);
            etSellTargetAccountNo.setText(requestParams.sellAccountNo);
            etBuyTargetAccountNo.setText(requestParams.buyAccountNo);
            etVolNormal.setText(Utils.formatAsStockVolume(requestParams.volume));
            etVolPledge.setText(Utils.formatAsStockVolume(requestParams.mortgageVolume));
            etVolTotal.setText(Utils.formatAsStockVolume(requestParams.totalVolume));
            // The price goes through the same formatter as the volumes, so it is shown with
            // volume-style grouping.
            etPrice.setText(Utils.formatAsStockVolume(requestParams.price));
            etVLK_Doi_Ung.setText(requestParams.tVLK_Doi_Ung);
            etDai_dien_san.setText(requestParams.dai_Dien_San);
            etHomologous_CustomerId.setText(requestParams.homologous_CustomerId);
        }
    }


    /**
     * The fragment itself listens on all four buttons, and onClickInternal tells them apart by
     * view id.
     */
    private void initListener(){
        btnAccept.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    /**
     * Moves the screen from the Accept step to the Confirm step by showing the PIN area with the
     * server's confirmation message. It expects a cached authentication response for "TF_OE",
     * which exists either already or after the updateData chain has finished.
     */
    public void runAfterInitAuthen(){
        layoutPinCode.setVisibility(View.VISIBLE);
        FO_AM_InitValidateAuthenResponse validateAuthenResponse = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "");
        otpTypeDisplay.setText(Utils.getConfirmMessage(validateAuthenResponse.messageObject));
        btnAccept.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Works out the authentication type configured for "TF_OE" and turns the entered text into the
     * pin code for that type. It stores the result on the shared request before sending, and
     * results come back asynchronously in the callback below.
     */
    private void newPTOrder(String otpText){
        int authenType = AccountManager.getInstance()
                .getAuthenTypeForBroker("TF_OE");
        String pinCode = AccountManager.getInstance()
                .getPinCode(authenType, otpText, true, "TF_OE", "");
        requestParams.pinCode = pinCode;

        //call NewPutThroughOrder
        TradingAPIClient.getInstance().FO_TF_OE_PT_New_PutThroughOrder(requestParams, new APICallBack<FO_TF_OE_PT_New_PutThroughOrderResponse>() {
            @Override
            public void onSuccess(FO_TF_OE_PT_New_PutThroughOrderResponse data) {
                // Every outcome shows a message and the screen stays open. After an error the user
                // can retry Confirm or go back; after success Confirm is hidden so the order is not
                // sent twice.
                if(data.hasError()){
                    // "667": server requests a new authentication
                    if (data.retCode.equals("667")) {
                        MTSHelper.showMessage(data.getErrorString());
                        FO_AM_InitValidateAuthenResponse authenResponse = new FO_AM_InitValidateAuthenResponse();
                        authenResponse.messageObject = data.messageObject;
                        authenResponse.result = new FO_AM_InitValidateAuthenDTO();
                        AccountManager.getInstance().setInitValidateAuthenResponse("TF_OE", "", authenResponse);
                    }else {
                        MTSHelper.showMessage(data.getErrorString());
                    }
                }else {
                    MTSHelper.showMessage(getString(R.string.tf_oe_pt_reg_success));
                    btnConfirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure only shows a generic message; Confirm stays visible so the
                // user can retry.
                MTSHelper.showMessage(getString(R.string.ECI063));
            }
        });
    }

    /**
     * Runs each step of the Accept chain in order: SHOW_LOADING, then AFTER_GET_BROKER_INFO when
     * account info arrives, then RUN_AFTER_INIT_VALIDATE_AUTHEN when authentication init
     * completes.
     */
    @Override
    protected void updateData(int type){
        switch (type) {
            case SHOW_LOADING: {
                showLoadingIndicator();
                break;
            }

            case HIDE_LOADING: {
                hideLoadingIndicator();
                break;
            }

            case AFTER_GET_BROKER_INFO: {
                // Registers RUN_AFTER_INIT_VALIDATE_AUTHEN as the callback key, so this case
                // triggers the last step once authentication init returns.
                AccountManager.getInstance().initValidateAuthenForBroker("TF_OE", callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN));
                break;
            }

            case RUN_AFTER_INIT_VALIDATE_AUTHEN: {
                // Clears the loading indicator that Accept showed before the chain started.
                hideLoadingIndicator();
                runAfterInitAuthen();
                break;
            }

        }
    }

    @Override
    protected void onClickInternal(View v) {
        final int id = v.getId();
        if (id == btnAccept.getId()) {
            // Null means no authentication init is cached for "TF_OE", so the full async chain is
            // needed; a cached response skips it and switches to the PIN step at once, with no
            // loading shown.
            FO_AM_InitValidateAuthenResponse authenResponse = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "");
            if(authenResponse==null) {
                notifyData(SHOW_LOADING);
                AccountManager.getInstance().getAccountInfoForBroker(callBackRequest.key(AFTER_GET_BROKER_INFO));
            }else {
                runAfterInitAuthen();
            }
        }

        if (id == btnConfirm.getId()) {
            // The raw entered text is passed on as it is; newPTOrder converts it according to the
            // authentication type.
            String otpText = txtPinCode.getText().toString();
            newPTOrder(otpText);
        }

        if (id == btnGoBack.getId()) {
            getActivity().onBackPressed();
        }

        if (id == btnCancel.getId()) {
            // Cancel first pops this screen's back-stack entry and then also triggers a back
            // press, so it moves back further than Go Back, which only triggers the back press.
            getActivity().getSupportFragmentManager().popBackStack();
            getActivity().onBackPressed();
        }

    }

    @Override
    public int getUniqueId() {
        // Returns the constant that identifies this confirmation screen among the app's fragments.
        return MTSConstant.FRAGMENT_PT_FIRM1_CONF;
    }


}
