/*
 * Shows one saving book and its requested withdrawal amount, then runs a two-step cash-out. Accept
 * sends a create request built from the fragment arguments; a reply with partnerCode "0" reveals
 * the confirm-code area, and Confirm then submits that reply's contract number with a confirm
 * code. Network callbacks only store results in fields (errorMessage, createRequestRes,
 * messageObjects) and pass an id to notifyData, and updateData maps each of those ids to a screen
 * change. The "RequestParam" and "selectedSavingBookDTO" arguments feed the list, the amount
 * field, the create call and the account number used at submit.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeRequest;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForCashOutRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForCashOutResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_SubmitRequestForCashOutResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class SavingBookDetailWithdrawConfirm extends MTSFragment {

    private View view;
    private LinearLayout footerConfirm;

    private Button btnGoBack, btnCancel, btnAccept, btnConfirm;
    private LinearLayout confirmLayout;
    private TextView tvConfirmMessage;
    private ListView listSaving;
    private EditText etAmount;
    private ArrayList<FO_UF_OTH_SAV_GetSavingBooksDTO> savingBooks;
    private SavingManagementAdapter savingBooksAdapter;
    /**
     * Function code passed to both the OTP-type lookup and the confirm-code builder in
     * submitRequest.
     */
    private static final String FUNCTION_CODE = "UF_OTH_SAV";

    /**
     * Ids sent to notifyData by this class; each one is a case in updateData.
     */
    private static final int SHOW_ERROR = 1;
    private static final int REQUEST_SUCCESS = 4;
    private static final int AFTER_CONFIRM_SUCCESS = 5;
    private static final int AFTER_CONFIRM_FAI = 6;

    /**
     * Read from the arguments and sent unchanged to the create call; its withdrawAmount fills the
     * amount field and its otpType decides whether the pin input is shown.
     */
    private FO_UF_OTH_SAV_CreateRequestForCashOutRequest requesParam;
    /**
     * Set only when the create reply has partnerCode "0". Its message fills the confirm text and
     * its contractNo goes into the submit request, so Confirm depends on an earlier successful
     * Accept.
     */
    private FO_UF_OTH_SAV_CreateRequestForCashOutResponse createRequestRes;
    /**
     * Shared between the callbacks and updateData; it is written before SHOW_ERROR or
     * AFTER_CONFIRM_FAI is sent, so the handler shows the latest text.
     */
    private String errorMessage = "";
    private static final int SHOW_LOADING = 7;
    private static final int HIDE_LOADING = 8;
    private static final int SHOW_NO_RIGHT = 9;
    private FO_UF_OTH_SAV_GetSavingBooksDTO selectedSavingBookDTO;
    private String selectedAccountNo;
    /**
     * Held from the create reply so that the SHOW_NO_RIGHT case can build its message.
     */
    MessageLangDto messageObjects;
    /**
     * Header that toggles the amount columns between saving amounts and interest amounts.
     */
    RelativeLayout tf_os_today_orders_header_change;
    TextView tf_os_today_orders_header_change1_textView;
    TextView sav_remainAmt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fo_uf_sav_saving_book_detail_withdraw_confirm_activity, container,
                false);
        // initView must run first, because initListener attaches handlers to the views that
        // initView finds.
        initView();
        initListener();
        return view;
    }

    private void initView() {
        listSaving = (ListView) view.findViewById(R.id.fo_uf_sav_management_listSaving);
        etAmount = (EditText) view.findViewById(R.id.uf_sav_etAmount);
        final Bundle bundle = getArguments();
        if(bundle != null){
            requesParam = (FO_UF_OTH_SAV_CreateRequestForCashOutRequest)bundle.getSerializable("RequestParam");
            selectedSavingBookDTO = (FO_UF_OTH_SAV_GetSavingBooksDTO)bundle.getSerializable("selectedSavingBookDTO");
            selectedAccountNo = selectedSavingBookDTO.accountNo;
            // This flag makes SavingManagementAdapter hide the row's withdraw controls, so the
            // one-row list here only displays the book.
            selectedSavingBookDTO.noNeedShowAction = true;
            savingBooks = new ArrayList<>();
            savingBooks.add(selectedSavingBookDTO);
            // A null withdraw listener is passed; the row's withdraw button is hidden by the flag
            // set above.
            savingBooksAdapter = new SavingManagementAdapter(savingBooks,null);
            listSaving.setAdapter(savingBooksAdapter);
            // The amount field only displays the request's amount, formatted as a volume;
            // submitRequest never reads it back.
            etAmount.setText(Utils.formatAsStockVolume(requesParam.withdrawAmount));
        }
        btnGoBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
        btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);
        btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
        btnAccept.setText(MTSHelper.getString(R.string.agree));
        btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
        footerConfirm = (LinearLayout) view.findViewById(R.id.action_accept_confirm_root);
        confirmLayout = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
        tvConfirmMessage = (TextView) view.findViewById(R.id.action_accept_confirm_pinCodeMessage);
        tf_os_today_orders_header_change1_textView = (TextView) view.findViewById(R.id.tf_os_today_orders_header_change1_textView);
        sav_remainAmt = (TextView) view.findViewById(R.id.sav_remainAmt);
        tf_os_today_orders_header_change = (RelativeLayout) view.findViewById(R.id.tf_os_today_orders_header_change);
    }

    private void initListener() {
        btnGoBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tf_os_today_orders_header_change.setOnClickListener(this);
    }

    @Override
    public void onClickInternal(View v) {
        int viewId = v.getId();
        if (viewId == btnCancel.getId()) {
            gotoSavingManagementScreen();
        }
        if (viewId == btnAccept.getId()) {
            createRequest();
        }
        if (viewId == btnConfirm.getId()) {
            submitRequest();
        }
        if (viewId == btnGoBack.getId()) {
            getActivity().onBackPressed();
        }
        // The header is matched by its resource id. Each tap flips the adapter flag: the first tap
        // sets it to false, which switches the labels to interest received and not received and
        // makes the rows show those values.
        if(viewId == R.id.tf_os_today_orders_header_change){
            savingBooksAdapter.setIsVolume(!savingBooksAdapter.isVolume());
            if (savingBooksAdapter.isVolume()){
                tf_os_today_orders_header_change1_textView.setText(getString(R.string.sav_savingAmt));
                sav_remainAmt.setText(getString(R.string.sav_remainAmt));
            } else {

                tf_os_today_orders_header_change1_textView.setText(getString(R.string.sav_saving_Interestreceived));
                sav_remainAmt.setText(getString(R.string.sav_saving_InterestNotreceived));

            }
            // Needed so that the visible row is bound again with the other pair of values.
            savingBooksAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void updateData(int id) {
        switch (id) {
            case SHOW_ERROR:
                Utils.showErrorMessage(errorMessage);
                showErrorInline(errorMessage);
                break;
            case REQUEST_SUCCESS:
                showConfirmCodeLayout();
                break;
            case AFTER_CONFIRM_SUCCESS:
                // Hides the action footer and the back-button layout, then shows a dialog that
                // cannot be cancelled, so the user leaves through one of its two buttons.
                footerConfirm.setVisibility(View.GONE);
                hideErrorInline();
                view.findViewById(R.id.backButtonLayoutView).setVisibility(View.GONE);
                final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
                dialog.showDialog2Button(getString(R.string.mts_notice), getString(R.string.SAV_TranSuccess),
                        getString(R.string.ok), getString(R.string.sav_cash_out_his));
                dialog.setCancelable(false);
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int buttonNumber) {
                        // Button 2 returns to saving management and button 1 opens the cash-out
                        // history; both clear the back state first.
                        if (buttonNumber == 2) {
                            dialog.cancel();
                            gotoSavingManagementScreen();
                        }else if (buttonNumber == 1) {
                            dialog.cancel();
                            MTSMainActivity.clearBackState();
                            SavingBookCashOutHistoryFragment cashOutHisScreen = new SavingBookCashOutHistoryFragment();
                            cashOutHisScreen.setUsingBackButton(true);
                            MTSMainActivity.switchContent(cashOutHisScreen, true);
                        }

                    }
                });
                break;
            case AFTER_CONFIRM_FAI:
                showErrorInline(errorMessage);
                Utils.showErrorMessage(errorMessage);
                break;
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case SHOW_NO_RIGHT:
                // The message is built from the create reply's messageObject, which was stored
                // before this id was sent.
                errorMessage = Utils.getConfirmMessage(messageObjects);
                Utils.showErrorMessage(errorMessage);
                showErrorInline(errorMessage);
                break;
        }
    }

    /**
     * Clears the back state, then shows a new saving-management screen with its back button
     * enabled.
     */
    private void gotoSavingManagementScreen() {
        MTSMainActivity.clearBackState();
        SavingManagementFragment savingScreen = new SavingManagementFragment();
        savingScreen.setUsingBackButton(true);
        MTSMainActivity.switchContent(savingScreen, true);
        
    }

    /**
     * Swaps Go Back and Accept for Cancel and Confirm, and shows the pin area with the create
     * reply's confirm message.
     */
    private void showConfirmCodeLayout() {
        confirmLayout.setVisibility(View.VISIBLE);
        btnGoBack.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        btnAccept.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
        tvConfirmMessage.setText(Utils.getConfirmMessage(createRequestRes.messageObject));
    }

    /**
     * Pin display follows the request's otpType, cast to int. A reply with an error leads to
     * SHOW_ERROR; partnerCode "1" leads to SHOW_NO_RIGHT; partnerCode "0" stores the reply and
     * leads to REQUEST_SUCCESS. Any other code, and a failed call, sends no id, so the screen
     * stays as it was.
     */
    private void createRequest() {
        if (AccountManager.getInstance().showPinCode((int) requesParam.otpType)) {
            setShowPincode(true);
        } else {
            setShowPincode(false);
        }
        setFunCode("UF", getString(R.string.SAV_BookDetail_ActionWithdraw));
        TradingAPIClient.getInstance().FO_UF_OTH_SAV_CreateRequestForCashOut(requesParam,
                new APICallBack<FO_UF_OTH_SAV_CreateRequestForCashOutResponse>() {
                    @Override
                    public void onSuccess(FO_UF_OTH_SAV_CreateRequestForCashOutResponse response) {
                        if (response.hasError()) {
                            errorMessage = response.getErrorString();
                            notifyData(SHOW_ERROR);
                        } else {
                            if (response.result.partnerCode.equals("1")) {
                                messageObjects = response.messageObject;
                                notifyData(SHOW_NO_RIGHT);
                            } else if (response.result.partnerCode.equals("0")) {
                                createRequestRes = response;
                                notifyData(REQUEST_SUCCESS);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MTSHelper.logForDebug("CreateRequestForCashOut on error");
                    }
                });
    }

    /**
     * Loading is shown first, and both callbacks send HIDE_LOADING before any result id. The
     * request takes the target customer, the book's account, and the contract number from the
     * create reply. The OTP type is looked up by account and function code, and the confirm code
     * is built from the trimmed pin text.
     */
    private void submitRequest() {
        notifyData(SHOW_LOADING);
        FO_UF_OC_CHK_ConfirmCodeRequest request = new FO_UF_OC_CHK_ConfirmCodeRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = selectedAccountNo;
        request.contractNo = createRequestRes.result.contractNo;
        request.otpType = AccountManager.getInstance().getOtpType(request.accountNo, FUNCTION_CODE);
        request.confirmCode = AccountManager.getInstance().getPinCode(request.otpType,
                txtPinCode.getText().toString().trim(), false, FUNCTION_CODE, "");
        TradingAPIClient.getInstance().FO_UF_OTH_SAV_SubmitRequestForCashOut(request,
                new APICallBack<FO_UF_OTH_SAV_SubmitRequestForCashOutResponse>() {
                    @Override
                    public void onSuccess(FO_UF_OTH_SAV_SubmitRequestForCashOutResponse response) {
                        notifyData(HIDE_LOADING);
                        if (response.hasError()) {
                            errorMessage = response.getErrorString();
                            notifyData(SHOW_ERROR);
                        } else {
                            // Only "0" counts as success; every other code is reported from the
                            // reply's message as AFTER_CONFIRM_FAI.
                            if (response.result.partnerCode.equals("0")) {
                                notifyData(AFTER_CONFIRM_SUCCESS);
                            } else {
                                errorMessage = Utils.getConfirmMessage(response.messageObject);
                                notifyData(AFTER_CONFIRM_FAI);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        notifyData(HIDE_LOADING);
                        // A failed call shows a fixed error string rather than the exception's
                        // text.
                        errorMessage = getString(R.string.ECS2);
                        notifyData(SHOW_ERROR);
                    }
                });
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_SAV_WD_CONFIRM;
    }

    @Override
    protected int[] getViewIdForCheckingPinIfNeed() {
        return new int[] {
            btnConfirm.getId()
        };
    }

}
