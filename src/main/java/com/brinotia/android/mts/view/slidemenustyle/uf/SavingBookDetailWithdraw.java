/*
 * Lets the user withdraw cash from one saving book. The book comes in the fragment arguments and
 * is shown as a single-row list, and the amount field starts with what is left in the book. The
 * user can fetch an estimate for the chosen amount and execution date. Continue checks the amount
 * against the book's remaining balance and then hands a cash-out request to a confirm fragment.
 * onCreateView inflates the layout, then initView binds the views and loads the book, then
 * initListener wires the clicks, which onClickInternal handles as a series of separate checks on
 * the view id. The estimate reply is stored in estimatedSaving and shown by updateData.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForCashOutRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetEstimatedSavingCashOutRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksDTO;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.text.MessageFormat;
import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class SavingBookDetailWithdraw extends MTSFragment {
    private EditText etAmount;
    private EditText etExecutionDate;
    private ListView listSaving;
    private SavingManagementAdapter savingBooksAdapter;
    /**
     * Holds only the selected book when arguments exist and stays null otherwise; the Continue
     * check tests for this before reading remainAmt.
     */
    private ArrayList<FO_UF_OTH_SAV_GetSavingBooksDTO> savingBooks;
    private ArrayList<FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO> estimatedSaving;
    private MTSDateTimePicker dateTimePicker;
    private SavingEstimatedSavingAdapter estimatedSavingAdapter;
    private Button btnGetEstimated, btnReset, btnCont;
    private ListView listEstimatedSaving;
    /**
     * Passed to AccountManager.getOtpType to choose the OTP type for the withdrawal request.
     */
    private static final String FUNCTION_CODE = "UF_OTH_SAV";
    private LinearLayout estimatedSavingCashOutLayout;

    /**
     * Codes passed to notifyData and matched in updateData; SHOW_ERROR is sent only by
     * loadEstimated's error path.
     */
    private static final int SHOW_ERROR = 1, SHOW_estimatedSaving = 3;

    private String errorMessage = "";
    private String selectedAccountNo;
    private View view;
    /**
     * Null when there are no arguments; the reset, continue and estimate paths all read its
     * fields.
     */
    private FO_UF_OTH_SAV_GetSavingBooksDTO selectedSavingBookDTO;
    CheckBox cbxViewInfo;
    LinearLayout lnViewInfor;
    TextView tf_os_today_orders_header_change1_textView;
    TextView sav_remainAmt;
    RelativeLayout tf_os_today_orders_header_change;


    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_SAV_WD_INPUT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned here rather than being added to
        // container.
        view = inflater.inflate(R.layout.fo_uf_sav_saving_book_detail_withdraw_activity, container, false);
        // initView has to run before initListener, because the listeners are set on views that
        // initView finds.
        initView();
        initListener();
        return view;
    }

    private void initView() {
        listSaving = (ListView) view.findViewById(R.id.fo_uf_sav_management_listSaving);
        etAmount = (EditText) view.findViewById(R.id.uf_sav_etAmount);
        cbxViewInfo = (CheckBox) view.findViewById(R.id.cbxViewInfo);
        lnViewInfor = (LinearLayout) view.findViewById(R.id.lnViewInfor);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedSavingBookDTO = (FO_UF_OTH_SAV_GetSavingBooksDTO) bundle.getSerializable("selectedSavingBookDTO");
            selectedAccountNo = selectedSavingBookDTO.accountNo;
            // The flag is set on the same object that is later put into the confirm fragment's
            // bundle, so the change travels with it.
            selectedSavingBookDTO.noNeedShowAction = true;
            savingBooks = new ArrayList<>();
            savingBooks.add(selectedSavingBookDTO);
            // The adapter shows the one-element list; its second argument is null.
            savingBooksAdapter = new SavingManagementAdapter(savingBooks, null);
            listSaving.setAdapter(savingBooksAdapter);
            // The amount starts as the formatted remaining balance, so the default request
            // withdraws everything left in the book.
            etAmount.setText(Utils.formatAsStockVolume(selectedSavingBookDTO.remainAmt));
        }
        estimatedSavingCashOutLayout = (LinearLayout) view.findViewById(R.id.estimatedSavingCashOutLayout);
        listEstimatedSaving = (ListView) view.findViewById(R.id.estimated_saving_cash_listView);
        btnGetEstimated = (Button) view.findViewById(R.id.sav_btnGetEstimatedSavingCashOut);
        etExecutionDate = (EditText) view.findViewById(R.id.etExecutionDate);
        // The execution date starts as today's date from Utils.getCurrentDate.
        etExecutionDate.setText(Utils.getCurrentDate());
        dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.dpExecutionDate);
        btnReset = (Button) view.findViewById(R.id.action_cont_res_btnReset);
        btnCont = (Button) view.findViewById(R.id.action_cont_res_btnCont);
        tf_os_today_orders_header_change1_textView = (TextView) view.findViewById(R.id.tf_os_today_orders_header_change1_textView);
        sav_remainAmt = (TextView) view.findViewById(R.id.sav_remainAmt);
        tf_os_today_orders_header_change = (RelativeLayout) view.findViewById(R.id.tf_os_today_orders_header_change);

    }

    private void initListener() {
        btnGetEstimated.setOnClickListener(this);
        // The picker writes the chosen date string into etExecutionDate, which loadEstimated later
        // parses.
        dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
            @Override
            public void showDateTime(String dateTime) {
                etExecutionDate.setText(dateTime);
            }

            @Override
            public void hideDateTime() {
            }
        });
        view.findViewById(R.id.ivExecutionDate).setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnCont.setOnClickListener(this);
        tf_os_today_orders_header_change.setOnClickListener(this);
        cbxViewInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking hides the info panel and also any estimate already shown, so an old
                // estimate is not left on screen.
                if (isChecked) {
                    lnViewInfor.setVisibility(View.VISIBLE);
                } else {
                    lnViewInfor.setVisibility(View.GONE);
                    estimatedSavingCashOutLayout.setVisibility(View.GONE);
                }
            }
        });
        // etAmount is auto-formatted, so its text can carry grouping; the amount is parsed from
        // the text before it is used.
        Utils.autoFormatNumber(etAmount);
    }

    @Override
    public void onClickInternal(View v) {
        int uniId = v.getId();
        if (uniId == btnGetEstimated.getId()) {
            loadEstimated();
        }
        if (uniId == R.id.ivExecutionDate) {
            // Hands the picker and the date field to Utils.setTextDateTimePicker when the calendar
            // icon is tapped.
            Utils.setTextDateTimePicker(dateTimePicker, etExecutionDate, null, true);
        }
        if (uniId == btnReset.getId()) {
            // Reset restores the state set up in initView: the amount goes back to the remaining
            // balance, and both the info panel and the estimate are hidden.
            etAmount.setText(Utils.formatAsStockVolume(selectedSavingBookDTO.remainAmt));
            cbxViewInfo.setChecked(false);
            lnViewInfor.setVisibility(View.GONE);
            estimatedSavingCashOutLayout.setVisibility(View.GONE);
        }
        if (uniId == btnCont.getId()) {
            // The amount is checked against what is left in the book (remainAmt), the amount the
            // field is prefilled with. With no book loaded, the limit stays 0 and any positive
            // amount is rejected.
            long amount = Utils.parseLong(etAmount.getText().toString());
            long savingAmt = 0;
            if (savingBooks != null && savingBooks.size() > 0) {
                savingAmt = savingBooks.get(0).remainAmt;
            }
            // For example, with remainAmt 5,000,000, an amount of 0 shows ECI449, 6,000,000 shows
            // saving_book_err with the formatted 5,000,000, and 3,000,000 goes on to the request.
            if (amount <= 0) {
                Utils.showErrorDialog(MTSHelper.getString(R.string.ECI449), getString(R.string.dialog_title_ok));
            } else if (amount > savingAmt) {
                Utils.showErrorDialog(MessageFormat.format(getString(R.string.saving_book_err), Utils.formatStockPriceWithDongUnit(savingAmt)), getString(R.string.dialog_title_ok));
            } else {
                FO_UF_OTH_SAV_CreateRequestForCashOutRequest request = new FO_UF_OTH_SAV_CreateRequestForCashOutRequest();
                request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
                request.accountNo = selectedAccountNo;
                request.bookNo = selectedSavingBookDTO.bookNo;
                // withdrawAmount is parsed again after Utils.removeDecimal, so it is taken
                // separately from the amount checked above.
                request.withdrawAmount = Utils.parseLong(Utils.removeDecimal(etAmount.getText().toString()));
                request.otpType = AccountManager.getInstance().getOtpType(request.accountNo, FUNCTION_CODE);
                Bundle bundle = new Bundle();
                // The confirm fragment reads the request under "RequestParam" and the book under
                // "selectedSavingBookDTO".
                bundle.putSerializable("RequestParam", request);
                bundle.putSerializable("selectedSavingBookDTO", selectedSavingBookDTO);
                SavingBookDetailWithdrawConfirm fragment = new SavingBookDetailWithdrawConfirm();
                fragment.setArguments(bundle);
                fragment.setUsingBackButton(true);
                MTSMainActivity.switchContent(fragment, true);
            }
        }
        if (uniId == R.id.tf_os_today_orders_header_change) {
            // Flips the adapter between volume and interest mode, and the two header labels below
            // are changed to match the new mode.
            savingBooksAdapter.setIsVolume(!savingBooksAdapter.isVolume());
            if (savingBooksAdapter.isVolume()) {
                tf_os_today_orders_header_change1_textView.setText(getString(R.string.sav_savingAmt));
                sav_remainAmt.setText(getString(R.string.sav_remainAmt));
            } else {
                tf_os_today_orders_header_change1_textView.setText(getString(R.string.sav_saving_Interestreceived));
                sav_remainAmt.setText(getString(R.string.sav_saving_InterestNotreceived));
            }
            // Redraws the row so its columns follow the new mode.
            savingBooksAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void updateData(int handleMessage) {
        switch (handleMessage) {
            case SHOW_ERROR:
                MTSHelper.showMessage(errorMessage);
                // The same error text is shown as a message and also inline on the screen.
                showErrorInline(errorMessage);
                break;
            case SHOW_estimatedSaving:
                estimatedSavingCashOutLayout.setVisibility(View.VISIBLE);
                // A new adapter is built for each estimate, which replaces the previous one in the
                // list.
                estimatedSavingAdapter = new SavingEstimatedSavingAdapter(estimatedSaving);
                listEstimatedSaving.setAdapter(estimatedSavingAdapter);
                break;
            default:
                break;
        }
    }


    private void loadEstimated() {
        FO_UF_OTH_SAV_GetEstimatedSavingCashOutRequest request = new FO_UF_OTH_SAV_GetEstimatedSavingCashOutRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = selectedAccountNo;
        request.bookNo = selectedSavingBookDTO.bookNo;
        // The amount is parsed from the auto-formatted text in etAmount.
        request.amount = Utils.parseLong(etAmount.getText().toString());
        request.executionDate = Utils.parseDate(etExecutionDate.getText().toString());
        TradingAPIClient.getInstance().FO_UF_OTH_SAV_GetEstimatedSavingCashOut(request, new APICallBack<FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse>() {
            @Override
            public void onSuccess(FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse response) {
                if (response.hasError()) {
                    errorMessage = response.getErrorString();
                    notifyData(SHOW_ERROR);
                } else if (response.result != null) {
                    estimatedSaving = new ArrayList<FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO>();
                    estimatedSaving.add(response.result);
                    notifyData(SHOW_estimatedSaving);
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

}
