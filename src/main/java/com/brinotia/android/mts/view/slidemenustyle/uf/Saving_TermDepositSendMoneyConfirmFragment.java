/*
 * Shows a read-only summary of a term-deposit saving request passed in through the fragment
 * arguments, then runs a two-step send: the first accept creates the request on the server and the
 * second submits it with a confirm code. Server callbacks store their results in fields and post
 * integer tags through notifyData; the same tags are the cases updateData switches on.
 * Partner-code rejections go through mHandler instead. The cash balance is reloaded on every
 * resume and on account-type reload, and a successful submit ends in a dialog that leads to the
 * deposit entry screen or the saving management screen.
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
import android.widget.ToggleButton;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_SAV_GetSavingTypeDTO;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForSavingDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForSavingRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForSavingResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_SubmitRequestForSavingResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class Saving_TermDepositSendMoneyConfirmFragment extends MTSFragment {

    /**
     * Used both to pick the OTP type that decides whether the PIN input is shown and to build the
     * confirm request, so the two steps always use the same function code.
     */
    public static final String FUNCTION_CODE = "UF_OTH_SAV";

    private final int UPDATE_CASH_BALANCE = 1;

    private final int SHOW_LOADING = 7;
    private final int HIDE_LOADING = 8;

    /**
     * Tags 1 to 8 share one number space across updateData and mHandler, so they must stay
     * distinct; AFTER_CONFIRM_FAI is handled only by mHandler and falls to the default case in
     * updateData.
     */
    private static final int AFTER_createRequestForSaving = 2;
    private final int SHOW_CONFIRM_CODE_LAYOUT = 3;
    private final int AFTER_CONFIRM_SUCCESS = 4;
    private final int AFTER_CONFIRM_FAI = 5;
    private final int SHOW_ERR = 6;

    private View view;
    private TextView tvCustomerID, tvAccountNo, tvCustomerName, tvIdentifier, tvAddress, tvDeposit, etNote,
            tvMinimumAmount, tvCashAvailable, tvConfirmMessage, tvTitle;
    private Button btnAccept1, btnAccept2, btnGoBack, btnCancel;
    private LinearLayout uf_sav_confirm_order_footer;
    private LinearLayout confirmLayout;
    private ToggleButton tgbAutoWithdraw;

    /**
     * Overwritten by every create or submit response; showConfirmCodeLayout and mHandler read
     * whichever response arrived last.
     */
    private MessageLangDto confirmMessageResponse;
    /**
     * Set only when the create call returns partner code "0"; submitRequestForSaving reads
     * contractNo from it, so the confirm step is only valid after a successful create.
     */
    private FO_UF_OTH_SAV_CreateRequestForSavingDTO createRequestForSavingRes;


    private FO_UF_OTH_SAV_CreateRequestForSavingRequest requestParam;

    ListView lvChosetype;
    ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO> arrSavInfo;
    SavingTermDepositConfirmAdapter adapterProductName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fo_uf_sav_term_deposit_confirm_activity, container, false);

        // getArguments() must be non-null and hold both keys; the generic list cast is unchecked,
        // so only the ArrayList type is verified here.
        requestParam = (FO_UF_OTH_SAV_CreateRequestForSavingRequest) getArguments().getSerializable("RequestParam");
        arrSavInfo = (ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO>)(getArguments().getSerializable("data"));
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the answer arrives under UPDATE_CASH_BALANCE and replaces the
        // available amount that initView copied from requestParam.
        loadCashBalance();
    }


    private void initView() {
        tvCustomerID = view.findViewById(R.id.fo_uf_sav_account);
        tvAccountNo = view.findViewById(R.id.fo_uf_sav_accountNo);
        tvCustomerName = view.findViewById(R.id.fo_uf_sav_fullName);
        tvIdentifier = view.findViewById(R.id.fo_uf_sav_identifier);
        tvAddress = view.findViewById(R.id.fo_uf_sav_address);
        tvDeposit = view.findViewById(R.id.fo_uf_sav_deposit);
        tgbAutoWithdraw = view.findViewById(R.id.tgbAutoWithdraw);
        tvMinimumAmount = view.findViewById(R.id.fo_uf_sav_MinimumAmount);
        tvCashAvailable = view.findViewById(R.id.fo_uf_sav_CashAvailable);
        etNote = view.findViewById(R.id.fo_uf_sav_note);
        tvTitle = view.findViewById(R.id.tvTitle);

        // If no customer info is loaded, the four customer fields keep whatever the layout gives
        // them.
        TF_AM_AI_CustomerInfoDTO customerInfo = AccountManager.getInstance().getCustomerInfo();
        if (customerInfo != null) {
            tvCustomerID.setText(customerInfo.customerNo);
            tvCustomerName.setText(customerInfo.customerName);
            tvIdentifier.setText(customerInfo.cardID);
            tvAddress.setText(customerInfo.address);
        }

        // Every field is filled from the request and then disabled, because this screen only
        // confirms values chosen earlier.
        if (requestParam != null) {
            tvAccountNo.setText(requestParam.accountNo);
            tvDeposit.setText(Utils.formatAsStockVolume(requestParam.savingAmount));
            tvDeposit.setEnabled(false);
            etNote.setText(requestParam.remark);
            etNote.setEnabled(false);
            // Only the value 1 turns the toggle on; 0 or any other value leaves it off.
            if(requestParam.autoWithdraw == 1){
                tgbAutoWithdraw.setChecked(true);
            }
            else{
                tgbAutoWithdraw.setChecked(false);
            }
            tgbAutoWithdraw.setEnabled(false);
            tvMinimumAmount.setText(Utils.formatAsStockVolume(requestParam.minimumAmount));
            tvMinimumAmount.setEnabled(false);
            tvCashAvailable.setText(Utils.formatAsStockVolume(requestParam.available));
            tvCashAvailable.setEnabled(false);

            lvChosetype = view.findViewById(R.id.lvChosetype);

            // The adapter is built once per fragment. The loop marks the first saving type whose
            // name equals the requested one, for example names [A, B, C] with request B mark index
            // 1; with no match nothing is marked.
            if (adapterProductName == null) {
                adapterProductName = new SavingTermDepositConfirmAdapter(arrSavInfo);

                for(int index = 0 ; index < arrSavInfo.size() ; index ++){
                    if(arrSavInfo.get(index).savingTypeName.equals(requestParam.savingTypeName)){
                        SavingTermDepositConfirmAdapter.updatelist(index);
                        break;
                    }
                }

                lvChosetype.setAdapter(adapterProductName);
            }




        }


        // btnAccept1 and btnGoBack belong to the first step, while btnAccept2 and btnCancel are
        // shown only after showConfirmCodeLayout swaps them in.
        btnGoBack = view.findViewById(R.id.action_accept_confirm_btnGoBack);
        btnCancel = view.findViewById(R.id.action_accept_confirm_btnCancel);
        btnAccept1 = view.findViewById(R.id.action_accept_confirm_btnAccept);
        btnAccept2 = view.findViewById(R.id.action_accept_confirm_btnConfirm);
        uf_sav_confirm_order_footer = view.findViewById(R.id.action_accept_confirm_root);
        confirmLayout = view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
        tvConfirmMessage = view.findViewById(R.id.action_accept_confirm_pinCodeMessage);

        tvTitle.setText(getString(R.string.mts_confirm) + " " + getString(R.string.SAV_SendDeposit));
        initListener();

    }

    private void initListener() {
        // The fragment itself listens to all four buttons; onClickInternal tells them apart by
        // view id.
        btnAccept1.setOnClickListener(this);
        btnAccept2.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
    }

    @Override
    protected void reloadDataByAccountType() {
        // An account-type change only needs the cash balance refreshed; the request summary does
        // not depend on it.
        loadCashBalance();
    }

    @Override
    protected void updateData(int tag) {
        switch (tag) {
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case SHOW_ERR:
                // Reads the responseMsg field, so each caller sets it before posting SHOW_ERR.
                Utils.showErrorMessage(responseMsg);
                showErrorInline(responseMsg);
                break;
            case UPDATE_CASH_BALANCE:
                // Shows the available cash from the account manager's latest balance rather than
                // the value passed in with the request.
                tvCashAvailable.setText(Utils.formatAsStockVolume(AccountManager.getInstance().getCashBalance().available));
                break;

            case SHOW_CONFIRM_CODE_LAYOUT:
                showConfirmCodeLayout();
                break;

            case AFTER_CONFIRM_SUCCESS:
                // Hiding the footer removes both accept buttons, so the same saving request cannot
                // be sent again from this screen.
                uf_sav_confirm_order_footer.setVisibility(View.GONE);

                final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
                dialog.setBtnPositiveTextSize(13);
                dialog.showDialog2Button(getString(R.string.mts_notice),
                        getString(R.string.SAV_Saving_Success), getString(R.string.ok), getString(R.string.SAV_Management));
                // The dialog cannot be dismissed without a button, so the user must choose one of
                // the two destinations.
                dialog.setCancelable(false);
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int i) {
                        // Index 2 restarts the deposit entry flow and index 1 opens saving
                        // management; both clear the back state before switching content.
                        if (i == 2) {
                            dialog.cancel();
                            gotoActionScreen();
                        } else if (i == 1) {
                            dialog.cancel();
                            MTSMainActivity.clearBackState();

                            SavingManagementFragment fragment = new SavingManagementFragment();

                            fragment.setUsingBackButton(true);

                            MTSMainActivity.switchContent(fragment, true);
                        }
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Shared by the cancel button and the success dialog; it clears the back state and opens a new
     * deposit entry fragment.
     */
    public void gotoActionScreen(){
        MTSMainActivity.clearBackState();

        Saving_TermDepositSendMoneyFragment fragment = new Saving_TermDepositSendMoneyFragment();

        fragment.setUsingBackButton(true);

        MTSMainActivity.switchContent(fragment, true);
    }

    private void showConfirmCodeLayout() {
        // The OTP type for the current account and this function code decides whether the PIN
        // input is shown.
        if (AccountManager.getInstance().showPinCode(AccountManager.getInstance().getOtpType(getCurrentAccountViewed(), FUNCTION_CODE))) {
            setShowPincode(true);
        } else {
            setShowPincode(false);
        }

        setFunCode("UF", getString(R.string.SAV_SendDeposit));

        // Swaps the footer from accept and go back to confirm and cancel, and shows the confirm
        // text returned by the create call.
        confirmLayout.setVisibility(View.VISIBLE);
        btnAccept1.setVisibility(View.GONE);
        btnAccept2.setVisibility(View.VISIBLE);
        btnGoBack.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        tvConfirmMessage.setText(Utils.getConfirmMessage(confirmMessageResponse));
    }

    private void loadCashBalance() {
        // The callback is keyed with UPDATE_CASH_BALANCE so its result is delivered under that
        // tag.
        AccountManager.getInstance().FO_CM_PM_Get_CashBalance(getCurrentAccountViewed(), callBackRequest.key(UPDATE_CASH_BALANCE));
    }

    private void createRequestForSaving(FO_UF_OTH_SAV_CreateRequestForSavingRequest req) {
        // The loading indicator is shown first and hidden first on both the success and the
        // failure path.
        notifyData(SHOW_LOADING);

        TradingAPIClient.getInstance().FO_UF_OTH_SAV_CreateRequestForSaving(req,
            new APICallBack<FO_UF_OTH_SAV_CreateRequestForSavingResponse>() {
                @Override
                public void onSuccess(FO_UF_OTH_SAV_CreateRequestForSavingResponse resp) {

                    notifyData(HIDE_LOADING);

                    if (resp.hasError()) {
                        responseMsg = resp.getErrorString();
                        notifyData(SHOW_ERR);
                    } else {
                        // A partner code other than "0" shows the rejection message through
                        // mHandler and returns early, so createRequestForSavingRes keeps its
                        // previous value and the confirm layout is not shown.
                        if (!resp.result.partnerCode.equals("0")) {

                            confirmMessageResponse = resp.messageObject;
                            mHandler.sendEmptyMessage(AFTER_CONFIRM_FAI);
                            return;
                        }
                        createRequestForSavingRes = resp.result;
                        confirmMessageResponse = resp.messageObject;
                        notifyData(SHOW_CONFIRM_CODE_LAYOUT);
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    notifyData(HIDE_LOADING);
                    responseMsg = getString(R.string.ECS2);
                    notifyData(SHOW_ERR);
                }
            });
    }

    private void submitRequestForSaving() {
        // Builds the confirm request from the target customer, the current account, the OTP type,
        // the trimmed PIN text turned into a confirm code, and the contract number from the create
        // step.
        FO_UF_OC_CHK_ConfirmCodeRequest req = new FO_UF_OC_CHK_ConfirmCodeRequest();

        req.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        req.accountNo = getCurrentAccountViewed();
        req.otpType = AccountManager.getInstance().getOtpType(req.accountNo, FUNCTION_CODE);

        req.confirmCode = AccountManager.getInstance().getPinCode(req.otpType, txtPinCode.getText().toString().trim(), false, FUNCTION_CODE, "");

        req.contractNo = createRequestForSavingRes.contractNo;

        TradingAPIClient.getInstance().FO_UF_OTH_SAV_SubmitRequestForSaving(req,
            new APICallBack<FO_UF_OTH_SAV_SubmitRequestForSavingResponse>() {
                @Override
                public void onSuccess(FO_UF_OTH_SAV_SubmitRequestForSavingResponse resp) {

                    // Unlike the create step, submit shows no loading indicator.
                    if (resp.hasError()) {
                        responseMsg = resp.getErrorString();
                        notifyData(SHOW_ERR);
                    } else {
                        if (resp.result.partnerCode.equals("0")) {
                            notifyData(AFTER_CONFIRM_SUCCESS);
                        } else {
                            confirmMessageResponse = resp.messageObject;
                            // On rejection the confirm layout stays as it is, so the user can
                            // enter the code again and resubmit.
                            mHandler.sendEmptyMessage(AFTER_CONFIRM_FAI);
                        }
                    }
                }

                // A transport failure on submit shows an error message; the confirm layout stays
                // as it is.
                @Override
                public void onFailed(Throwable t) {
                    responseMsg = getString(R.string.ECS2);
                    notifyData(SHOW_ERR);
                }
            });
    }

    /**
     * Handles only AFTER_CONFIRM_FAI; returning false lets the Handler's own handleMessage run as
     * well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == AFTER_CONFIRM_FAI) {
                // The error text comes from the message object of the most recent create or submit
                // response.
                String errorMessage = Utils.getConfirmMessage(confirmMessageResponse);
                Utils.showErrorMessage(errorMessage);
                showErrorInline(errorMessage);
            }

            return false;
        }
    });

    @Override
    protected void onClickInternal(View view) {

        int id = view.getId();

        // The checks are independent ifs on view ids; each button triggers one step of the flow.
        if (id == btnAccept1.getId()) {
            createRequestForSaving(requestParam);
        }

        if (id == btnAccept2.getId()) {
            submitRequestForSaving();
        }

        if (id == btnGoBack.getId()) {
            // Going back leaves this confirmation screen without sending anything.
            getActivity().onBackPressed();
        }

        if (id == btnCancel.getId()) {
            gotoActionScreen();
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_TERM_DEPOSIT_CONFIRM;
    }

    /**
     * Written by the API callbacks just before SHOW_ERR is posted; starts empty.
     */
    private String responseMsg = "";

    @Override
    protected int[] getViewIdForCheckingPinIfNeed() {
        // Only the confirm button, which sends the PIN-based submit, is returned as the view id
        // for PIN checking.
        return new int[]{btnAccept2.getId()};
    }
}
