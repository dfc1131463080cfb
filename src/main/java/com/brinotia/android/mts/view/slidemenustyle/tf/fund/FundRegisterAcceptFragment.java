/*
 * Shows a read-only summary of a fund order built by FundRegisterFragment, runs the authentication
 * step, and then submits the order with the entered PIN. onCreateView reads the request from the
 * arguments and initView fills the fields. Accept either starts AccountManager.initValidateAuthen
 * or, when a response for "TF_OE_FUND" and this account is already cached, goes straight to
 * runAfterInitAuthen, which swaps Accept and Go Back for Confirm and Cancel and shows the PIN
 * area. Confirm calls registerAuction, whose callback sets responseMsg and posts an action code
 * that updateData turns into an error display or the result dialog.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.fund;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_ActionRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_ActionResponse;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class FundRegisterAcceptFragment extends MTSFragment  {
    
    /**
     * Action codes handled by updateData; RUN_AFTER_INIT_VALIDATE_AUTHEN and
     * RUN_AFTER_INIT_AUTHEN_FAIL also come back through callBackRequest.key from
     * initValidateAuthen.
     */
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 2;
    private static final int RUN_AFTER_REG = 3;
    private static final int SHOW_ERROR = 4;
    private static final int SHOW_ERROR16 = 5;
    private static final int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;
    /**
     * Static, so a value set by one instance stays for later ones; it is assigned only on retCode
     * "667" and read only when SHOW_ERROR finds an empty responseMsg.
     */
    private static MessageLangDto mMessageLangDto;
    /**
     * Set by the API callback just before notifyData and read by updateData for SHOW_ERROR and
     * RUN_AFTER_REG; SHOW_ERROR16 overwrites it with its own string.
     */
    private String responseMsg;

    private View view;
    /**
     * The order to submit; registerAuction writes the derived PIN into it before sending, so its
     * pinCode changes after each Confirm.
     */
    private FO_TF_OE_FUND_ActionRequest requestParam;
    
    private EditText etAccountNo;
    private AutoCompleteTextView etSymbol;
    private EditText etVolume;
    private EditText etOrderType;
    private EditText etCustomID;
    
    private TextView tvConfirmMessage;
    private LinearLayout layoutConfirmRoot;
    private LinearLayout layoutPinCode;
    private Button btnAccept;
    private Button btnGoBack;
    private Button btnConfirm;
    private Button btnCancel;

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_FUND_REG_ACCEPT;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_fund_register_accept, container, false);
        Bundle bundle = getArguments();
        // The caller must put the order into the arguments under "RequestParam";
        // FundRegisterFragment does so before switching here.
        requestParam = (FO_TF_OE_FUND_ActionRequest) bundle.getSerializable("RequestParam");

        initView();
        return view;
    }

    private void initView() {

        etAccountNo = (EditText) view.findViewById(R.id.tf_oe_fund_reg_accountNo);
        etSymbol = (AutoCompleteTextView) view.findViewById(R.id.tf_oe_fund_reg_symbol);
        etVolume = (EditText) view.findViewById(R.id.tf_oe_fund_reg_volume);
        etOrderType = (EditText) view.findViewById(R.id.tf_oe_fund_reg_orderType);
        etCustomID = (EditText) view.findViewById(R.id.tf_oe_fund_reg_customID);
        // With no request the fields stay blank; side "B" shows as buy and any other value as
        // sell, and the volume is shown through Utils.formatAsStockVolume.
        if (requestParam != null) {
            etAccountNo.setText(requestParam.accountNo);
            etSymbol.setText(requestParam.symbol);
            etVolume.setText(Utils.formatAsStockVolume(requestParam.volume));
            etOrderType.setText((requestParam.side.equals("B")) ? MTSHelper.getString(R.string.mts_buy) : MTSHelper
                    .getString(R.string.mts_sell));
            etCustomID.setText(requestParam.targetCustomerId);
        }

        // Pin Code
        tvConfirmMessage = (TextView) view.findViewById(R.id.action_accept_confirm_pinCodeMessage);
        // runAfterInitAuthen later hides Accept and Go Back in this confirm area and shows
        // Confirm, Cancel and the PIN layout instead.
        layoutConfirmRoot = (LinearLayout) view.findViewById(R.id.action_accept_confirm_root);
        layoutPinCode = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
        btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
        btnGoBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
        btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
        btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);

        // Set action
        btnAccept.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Sends the order with the PIN in the form AccountManager.getPinCode gives for the account's
     * OTP type. An error reply is sorted by retCode: "682" shows the ECS682 string, "667" caches
     * an authentication response built from the returned transaction id and message and then still
     * shows the server error, "16" goes to SHOW_ERROR16, and any other code shows getErrorString.
     * A reply without error opens the result dialog through RUN_AFTER_REG.
     */
    private void registerAuction(String pinCode) {
        int otpType = AccountManager.getInstance().getOtpType(requestParam.accountNo, "TF_OE_FUND");
        String strPinCode = AccountManager.getInstance().getPinCode(otpType, pinCode, true, "TF_OE_FUND", requestParam.accountNo);
        requestParam.pinCode = strPinCode;
        TradingAPIClient.getInstance().FO_TF_OE_FUND_Action(requestParam, new APICallBack<FO_TF_OE_FUND_ActionResponse>() {

            @Override
            public void onSuccess(FO_TF_OE_FUND_ActionResponse response) {
                if (response.hasError()) {
                    // Returns early so this fixed message is not replaced by getErrorString below.
                    if (response.retCode.equals("682")) {
                        responseMsg = MTSHelper.getString(R.string.ECS682);
                        notifyData(SHOW_ERROR);
                        return;
                    }
                    // Caching this response means the next Accept finds it and skips
                    // initValidateAuthen, reusing this transaction id; mMessageLangDto keeps the
                    // message for use when the error string is empty.
                    if (response.retCode.equals("667")) {
                        FO_AM_InitValidateAuthenResponse initResponse = new FO_AM_InitValidateAuthenResponse();
                        initResponse.messageObject = response.messageObject;
                        mMessageLangDto = response.messageObject;
                        
                        // Store the returned transaction as the authentication result
                        FO_AM_InitValidateAuthenDTO validateResult = new FO_AM_InitValidateAuthenDTO();
                        validateResult.authenTransactionId = response.result.transactionId;
                        initResponse.result = validateResult;
                        
                        AccountManager.getInstance().setInitValidateAuthenResponse("TF_OE_FUND", requestParam.accountNo, initResponse);
                    } else if (response.retCode.equals("16")) {
                        notifyData(SHOW_ERROR16);
                        return;
                    }
                    // Reached for "667" as well as for unlisted codes; if getErrorString gives an
                    // empty string, SHOW_ERROR falls back to the confirm message of
                    // mMessageLangDto.
                    responseMsg = response.getErrorString();
                    notifyData(SHOW_ERROR);
                } else {
                    // The success dialog text is the order title string, not a message from the
                    // server.
                    responseMsg = MTSHelper.getString(R.string.tf_oe_fund_order_title);
                    notifyData(RUN_AFTER_REG);
                }

            }
            
            // A failed call shows its error and changes no other state.
            @Override
            public void onFailed(Throwable error) {
                responseMsg = MTSHelper.getString(R.string.ECI063);
                notifyData(SHOW_ERROR);
            }
        });

    }

    /**
     * Handles the action codes this fragment passes to notifyData or callBackRequest.key; a code
     * not listed does nothing.
     */
    @Override
    protected void updateData(int action) {
        switch (action) {
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case RUN_AFTER_INIT_VALIDATE_AUTHEN:
                hideLoadingIndicator();
                runAfterInitAuthen();
                break;
            // A failed initValidateAuthen only clears the loader and leaves Accept visible, so it
            // can be pressed again.
            case RUN_AFTER_INIT_AUTHEN_FAIL:
                hideLoadingIndicator();
                break;
            case SHOW_ERROR:
                // Every path in this file that posts SHOW_ERROR sets responseMsg first; the
                // message appears both inline and in a dialog.
                if (responseMsg.equals(""))
                    responseMsg = Utils.getConfirmMessage(mMessageLangDto);
                showErrorInline(responseMsg);
                showDialog(MTSHelper.getString(R.string.mts_notice), responseMsg, MTSHelper.getString(R.string.ok), null);
                break;
            case SHOW_ERROR16:
                responseMsg = MTSHelper.getString(R.string.ECS16);
                showErrorInline(responseMsg);
                showDialog(MTSHelper.getString(R.string.mts_notice), responseMsg, MTSHelper.getString(R.string.ok), null);
                break;
            case RUN_AFTER_REG:
                // Hides the whole confirm area so Confirm cannot be pressed again for this order.
                layoutConfirmRoot.setVisibility(View.GONE);

                // Dialog
                final AlertDialog.Builder resetDialog = new AlertDialog.Builder(MTSHelper.context);
                resetDialog.setTitle(R.string.dialog_title_ok);
                resetDialog.setMessage(responseMsg);
                // Both buttons clear the back stack and open a new fragment with its back button
                // on: OK starts a fresh FundRegisterFragment, while the positive button opens
                // FundStatusFragment.
                resetDialog.setNegativeButton(MTSHelper.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MTSMainActivity.clearBackState();
                        FundRegisterFragment fragment = new FundRegisterFragment();
                        fragment.setUsingBackButton(true);
                        MTSMainActivity.switchContent(fragment, true);
                    }

                });
                resetDialog.setPositiveButton(MTSHelper.getString(R.string.tf_oe_fund_status_title), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        MTSMainActivity.clearBackState();
                        FundStatusFragment fragment = new FundStatusFragment();
                        fragment.setUsingBackButton(true);
                        MTSMainActivity.switchContent(fragment, true);
                    }
                });
                
                resetDialog.show();

                break;
        }
    }

    /**
     * Needs a cached init-validate response for "TF_OE_FUND" and this account, whose messageObject
     * fills the confirm text; the account's OTP type decides whether the PIN field is shown. Runs
     * directly from Accept or after initValidateAuthen succeeds.
     */
    private void runAfterInitAuthen() {
        FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = AccountManager.getInstance().getInitValidateAuthenResponse(
                "TF_OE_FUND", requestParam.accountNo);

        int otpType = AccountManager.getInstance().getOtpType(requestParam.accountNo, "TF_OE_FUND");
        if (AccountManager.getInstance().showPinCode(otpType))
            setShowPincode(true);
        else
            setShowPincode(false);

        this.setFunCode("TF_OE_FUND", MTSHelper.getString(R.string.tf_oe_fund_menu_title));
        tvConfirmMessage.setText(Utils.getConfirmMessage(initValidateAuthenResponse.messageObject));
        layoutPinCode.setVisibility(View.VISIBLE);
        btnGoBack.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        btnAccept.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClickInternal(View v) {
        int id = v.getId();
        // Each click first clears the inline error, so a message from the previous step does not
        // stay under a new action.
        hideErrorInline();

        if (id == btnAccept.getId()) {
            FO_AM_InitValidateAuthenResponse initValidateAuthenResponse = AccountManager.getInstance().getInitValidateAuthenResponse(
                    "TF_OE_FUND", requestParam.accountNo);
            // Only an Accept with no cached response makes the network call; later presses reuse
            // the cached one, including one stored from a "667" reply.
            if (initValidateAuthenResponse == null) {
                notifyData(SHOW_LOADING);
                AccountManager.getInstance().initValidateAuthen(requestParam.accountNo, "TF_OE_FUND",
                        callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN), callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
            } else {
                runAfterInitAuthen();
            }
        }

        if (id == btnGoBack.getId()) {
            getActivity().onBackPressed();
        }

        if (id == btnCancel.getId()) {
            // Cancel drops the back stack and replaces this screen with a new order form, unlike
            // Go Back, which uses the activity's back press.
            MTSMainActivity.clearBackState();
            MTSMainActivity.switchContent(new FundRegisterFragment(), false);
        }

        if (id == btnConfirm.getId()) {
            // txtPinCode is inherited; its text is turned into the sent PIN by getPinCode inside
            // registerAuction.
            registerAuction(txtPinCode.getText().toString());
        }

    }
    
    /**
     * Lists only the Confirm button's id; Accept, Go Back and Cancel are not included.
     */
    @Override
    protected int[] getViewIdForCheckingPinIfNeed() {
        return new int[] { btnConfirm.getId() };
    }

}
