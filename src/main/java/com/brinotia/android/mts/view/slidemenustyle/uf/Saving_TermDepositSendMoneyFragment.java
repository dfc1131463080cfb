/*
 * Lets the customer put money into a term-deposit saving product for the account being viewed.
 * Each resume requests the cash balance, the saving-type list and the customer details. The
 * callbacks store results in fields and post integer codes through notifyData; the same codes are
 * the cases of updateData(int), which refreshes widgets and enables buttons. Tapping a list row
 * changes positionselected and the minimum shown. Accept checks the typed amount against the shown
 * available cash and the selected type's minimum, then passes a filled request and the type list
 * to the confirm fragment; Cancel only clears the two text inputs.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_SAV_GetSavingTypeDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_SAV_GetSavingTypeRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_SAV_GetSavingTypeResponse;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForSavingDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForSavingRequest;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class Saving_TermDepositSendMoneyFragment extends MTSFragment implements SavingTermDepositAdapter.ItemRBClickListener {
    private View view;
    /**
     * Gates loadData. It is set true in onCreateView and reloadDataByAccountType, and cleared
     * before each request. A successful non-null result sets it true again, so the next onResume
     * reloads the list. After an error or a null result it stays false, so later resumes skip the
     * list until the account type reloads.
     */
    private boolean isFirstLoad;
    /**
     * These codes are passed to notifyData and matched in the switch of updateData(int), so each
     * must keep a distinct value.
     */
    private final static int UPDATE_AFTER_GetSavingType = 0;
    private final static int UPDATE_CASH_BALANCE = 1;
    private final static int ERR_IN_LINE = 3;
    public static final String FUNCTION_CODE = "UF_OTH_SAV";
    protected static final int MSG_SHOW_DIALOG = 4;
    private final static int SHOW_LOADING = 5;
    private final static int HIDE_LOADING = 6;
    private final static int UPDATE_AFTER_GetSavingTypeNULL = 7;
    private long minimumAmount;
    /**
     * Filled from the balance's cashBalance, while tvCashAvailable shows the balance's available
     * amount. Only this one is sent as request.cashAvailable.
     */
    private double cashAvailable;
    private TextView tvAccountNo, tvAccount, tvFullName, tvIdentifier, tvAddress,
            tvCashAvailable, tvMinimumAmount;
    private CheckBox cbAccept;
    private LinearLayout ivNote;
    private EditText etDeposit, etNote;
    private Button btnCancel, btnAccept1;
    private ToggleButton tgbAutoWithdraw;
    private ImageButton btnProductIdLeft, btnProductIdRight;
    private MessageLangDto confirmMessageResponse;
    private FO_UF_OTH_SAV_CreateRequestForSavingDTO createRequestForSavingRes;
    /**
     * Message for the MSG_SHOW_DIALOG case, set together with err in both callback paths.
     */
    private String strShowDialog;
    ListView lvChosetype;
    SavingTermDepositAdapter adapter;
    SavingTermDepositAdapter adapterProductName;

    public String err = "";
    /**
     * Replaced as a whole by each successful response, not merged. The same list goes to the
     * confirm fragment.
     */
    ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO> arrSavInfo = new ArrayList<>();

    /**
     * Index into arrSavInfo used by Accept. Every list load resets it to 0 and onItemClick changes
     * it, so it must stay below the list size.
     */
    int positionselected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstLoad = true;
        view = inflater.inflate(R.layout.fo_uf_sav_term_deposit_activity, container, false);
        initView();
        // When no account is being viewed, the account-number label keeps its layout text.
        if (getCurrentAccountViewed() != null) {
            tvAccountNo.setText(getCurrentAccountViewed());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests are all started here, and their answers can arrive in any order. Only
        // loadData is skipped by the isFirstLoad gate.
        loadCashBalance();
        loadData();
        loadAccountInfo();
    }

    private void initView() {
        tvAccountNo = (TextView) view.findViewById(R.id.fo_uf_sav_accountNo);
        tvAccount = (TextView) view.findViewById(R.id.fo_uf_sav_account);
        tvFullName = (TextView) view.findViewById(R.id.fo_uf_sav_fullName);
        tvIdentifier = (TextView) view.findViewById(R.id.fo_uf_sav_identifier);
        tvAddress = (TextView) view.findViewById(R.id.fo_uf_sav_address);
        tgbAutoWithdraw = (ToggleButton) view.findViewById(R.id.tgbAutoWithdraw);
        btnProductIdLeft = (ImageButton) view.findViewById(R.id.fo_uf_sav_btnProductIdLeft);
        btnProductIdRight = (ImageButton) view.findViewById(R.id.fo_uf_sav_btnProductIdRight);
        etDeposit = (EditText) view.findViewById(R.id.fo_uf_sav_deposit);
        tvCashAvailable = (TextView) view.findViewById(R.id.fo_uf_sav_CashAvailable);
        tvMinimumAmount = (TextView) view.findViewById(R.id.fo_uf_sav_MinimumAmount);
        etNote = (EditText) view.findViewById(R.id.fo_uf_sav_note);
        cbAccept = (CheckBox) view.findViewById(R.id.cbxAccept);
        ivNote = (LinearLayout) view.findViewById(R.id.loNote);
        btnCancel = (Button) view.findViewById(R.id.action_cont_res_btnReset);
        btnAccept1 = (Button) view.findViewById(R.id.action_cont_res_btnCont);
        lvChosetype = (ListView) view.findViewById(R.id.lvChosetype);
        initListener();
    }

    private void loadAccountInfo() {
    	// A broker account with no default account asks for customer info with an empty id instead
    	// of null.
    	if (AccountManager.getInstance().getIsBrokerAccount() && AccountManager.getInstance().getDefaultAccountId() == null) {
            AccountManager.getInstance().getCustomerInfo("", callBackRequest);
    	}
    	else {
            AccountManager.getInstance().getCustomerInfo(AccountManager.getInstance().getDefaultAccountId(), callBackRequest);
    	}
    }

    @Override
    protected void updateData() {
        // Reads the info cached in AccountManager rather than a response argument. When it is
        // null, the four labels keep their earlier text.
        final TF_AM_AI_CustomerInfoDTO result = AccountManager.getInstance().getCustomerInfo();
        if (result != null) {
            tvAccount.setText(result.customerNo);
            tvFullName.setText(result.customerName);
            tvIdentifier.setText(result.cardID);
            tvAddress.setText(result.address);
        }
    }

    private void initListener() {
        Utils.autoFormatNumber(etDeposit);
        btnAccept1.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected void reloadDataByAccountType() {
        // Re-arms the gate so loadData fetches the saving types for the newly chosen account type.
        isFirstLoad = true;
        loadCashBalance();
        loadData();
        updateData();
    }

    private void updateProductNameGallery() {
        // The adapter is built around the list held at that moment on every call, so it always
        // shows the current list, and is attached to the list view again.
        adapterProductName = new SavingTermDepositAdapter(arrSavInfo, Saving_TermDepositSendMoneyFragment.this);
        lvChosetype.setAdapter(adapterProductName);
    }

    private void updateDisplayOnTextView(int pos) {
        // On a null or empty list, the minimum label, the note layout and minimumAmount keep their
        // earlier state.
        if (arrSavInfo!=null && arrSavInfo.size()>0) {
            tvMinimumAmount.setText(MTSHelper.getString(R.string.sav_minimummmount) + " " + Utils.formatAsStockVolume(arrSavInfo.get(pos).minimumAmt));
            ivNote.setVisibility(View.VISIBLE);
            // This field follows the last item shown here, which starts at 0 and changes in
            // onItemClick.
            minimumAmount = arrSavInfo.get(pos).minimumAmt;
        }
    }

    @Override
    protected void updateData(int what) {
        switch (what) {
            case UPDATE_AFTER_GetSavingType:
                hideErrorInline();
                btnCancel.setEnabled(true);
                 // Accept is enabled only when at least one saving type came back; Cancel is
                 // enabled either way.
                 if(arrSavInfo != null && arrSavInfo.size() > 0){
                     btnAccept1.setEnabled(true);
                 }else {
                     btnAccept1.setEnabled(false);
                 }
                updateProductNameGallery();
                // Shows the first type's minimum, matching positionselected, which is set to 0 here.
                positionselected = 0;
                updateDisplayOnTextView(0);
                break;
            case ERR_IN_LINE:
                btnAccept1.setEnabled(false);
                btnCancel.setEnabled(false);
                showErrorInline(err);
                break;
            case MSG_SHOW_DIALOG:
                Utils.showErrorMessage(strShowDialog);
                btnAccept1.setEnabled(false);
                btnCancel.setEnabled(false);
                break;
            case UPDATE_CASH_BALANCE:
                tvCashAvailable.setText(Utils.formatAsStockVolume(AccountManager.getInstance().getCashBalance().available));
                cashAvailable = AccountManager.getInstance().getCashBalance().cashBalance;
                break;
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case UPDATE_AFTER_GetSavingTypeNULL:
                btnCancel.setEnabled(false);
                btnAccept1.setEnabled(false);
                break;
        }
    }

    private void loadCashBalance() {
        AccountManager.getInstance().FO_CM_PM_Get_CashBalance(getCurrentAccountViewed(), callBackRequest.key(UPDATE_CASH_BALANCE));
    }

    private void loadData() {
        if (!isFirstLoad) {
            return;
        }

        if (isFirstLoad) {
            isFirstLoad = false;
        }

        notifyData(SHOW_LOADING);
        final FO_UF_OTH_SAV_GetSavingTypeRequest request = new FO_UF_OTH_SAV_GetSavingTypeRequest();
        request.accountNo = getCurrentAccountViewed();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        TradingAPIClient.getInstance().FO_UF_OTH_SAV_GetSavingType(request, new APICallBack<FO_UF_OTH_SAV_GetSavingTypeResponse>() {
            @Override
            public void onSuccess(final FO_UF_OTH_SAV_GetSavingTypeResponse response) {
                notifyData(HIDE_LOADING);
                // An error posts both ERR_IN_LINE and MSG_SHOW_DIALOG, so the inline error and a
                // dialog both appear and both buttons are disabled.
                if (response.hasError()) {
                    err = response.getErrorString();
                    strShowDialog = response.getErrorString();
                    notifyData(ERR_IN_LINE);
                    notifyData(MSG_SHOW_DIALOG);
                } else {
                    if (response.result != null) {
                        // Re-arms the gate only on success with a list, so the next onResume
                        // fetches the list again.
                        isFirstLoad = true;
                        arrSavInfo = response.result;
                        notifyData(UPDATE_AFTER_GetSavingType);
                    }else {
                        notifyData(UPDATE_AFTER_GetSavingTypeNULL);
                    }
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                notifyData(HIDE_LOADING);
                // A transport failure shows the same generic message inline and in the dialog. The
                // order of the two posts is the reverse of the error path, but both end with the
                // buttons disabled.
                strShowDialog = getString(R.string.ECS2);
                err = getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
                notifyData(ERR_IN_LINE);
            }
        });
    }


    @Override
    protected void onClickInternal(View v) {
        int idAccept = btnAccept1.getId();
        if (v.getId() == idAccept) {
            // With no saving types loaded, Accept does nothing.
            if(arrSavInfo !=null && arrSavInfo.size() >0) {
                String str = etDeposit.getText().toString().trim();
                long resultLong = Utils.parseLong(str);
                // The limit is the label's text parsed back, so it reflects the last balance
                // shown. For example, if the label shows 5,000,000 and 6,000,000 is typed, a
                // dialog repeats that label text and the method returns.
                if (resultLong > Utils.parseLong(tvCashAvailable.getText().toString())) {
                    MTSHelper.showErrorDialog(MessageFormat.format(getString(R.string.saving_term_deposit_err), tvCashAvailable.getText().toString()), getString(R.string.notice_message));
                    return;
                }
                // This local copy shadows the field. The check and the request below both use the
                // selected item directly.
                long minimumAmount = arrSavInfo.get(positionselected).minimumAmt;
                // An empty field, "0" or an amount under the selected type's minimum is rejected.
                // For a minimum of 1,000,000 and 500,000 typed, the formatted minimum replaces {0}
                // in both the inline error and the dialog.
                if (str.equals("") || str.equals("0") || resultLong < minimumAmount) {
                    showErrorInline(getString(R.string.sav_depositAmountNotEnough).replace("{0}", Utils.formatAsStockVolume(minimumAmount)));
                    MTSHelper.showErrorDialog(getString(R.string.sav_depositAmountNotEnough).replace("{0}", Utils.formatAsStockVolume(minimumAmount)), getString(R.string.notice_message));
                    return;
                }
                hideErrorInline();
                FO_UF_OTH_SAV_CreateRequestForSavingRequest request = new FO_UF_OTH_SAV_CreateRequestForSavingRequest();
                request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
                request.accountNo = getCurrentAccountViewed();
                request.savingTypeCode = arrSavInfo.get(positionselected).savingTypeCode;
                request.savingTypeName = arrSavInfo.get(positionselected).savingTypeName;
                // The field is parsed again here instead of reusing resultLong; it holds the same
                // text, so the value is the one just checked.
                request.savingAmount = Utils.parseLong(etDeposit.getText().toString().trim());
                request.minimumAmount = minimumAmount;
                request.cashAvailable = cashAvailable;
                request.available = AccountManager.getInstance().getCashBalance().available;
                // The toggle is sent as 1 when checked and 0 when not.
                request.autoWithdraw = (tgbAutoWithdraw.isChecked() ? 1 : 0);
                request.remark = etNote.getText().toString();
                // The OTP type is looked up per account for this screen's function code.
                request.otpType = AccountManager.getInstance().getOtpType(request.accountNo, FUNCTION_CODE);
                Saving_TermDepositSendMoneyConfirmFragment fragment = new Saving_TermDepositSendMoneyConfirmFragment();
                fragment.setUsingBackButton(true);
                Bundle args = new Bundle();
                // The confirm fragment receives the request under "RequestParam" and the
                // saving-type list under "data".
                args.putSerializable("RequestParam", request);
                args.putSerializable("data", arrSavInfo);
                fragment.setArguments(args);
                MTSMainActivity.switchContent(fragment, true);
            }
        }
        int idReset = btnCancel.getId();
        // Reset clears only the amount and the note; the selected type and the auto-withdraw
        // toggle keep their state.
        if (v.getId() == idReset) {
            etDeposit.setText("");
            etNote.setText("");
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_SAVING_MONEY;
    }

    @Override
    public void onItemClick(int currentPos) {
        // Stored first so a later Accept uses this row's code, name and minimum.
        positionselected = currentPos;
        // The selection is recorded through a static call on the adapter class before the list is
        // redrawn, so the selected row is marked when it redraws.
        SavingTermDepositAdapter.updatelist(currentPos);
        adapterProductName.notifyDataSetChanged();
        lvChosetype.setAdapter(adapterProductName);
        updateDisplayOnTextView(currentPos);
    }
}
