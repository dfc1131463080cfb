/*
 * Shows the cash advance history of the account being viewed as a list, filtered by a status radio
 * group and a from/to date range. Creating the view fills default dates and checks the first radio
 * button. onResume, each radio change, the search button and an account-type reload all go through
 * loadOrders, which checks the dates, builds a request and calls the account API. The callback
 * stores results in AccountManager and posts what-codes to mHandler, which toggles the loading
 * indicator, sets the empty-list text, shows error dialogs and binds the list. responseErr and
 * strShowDialog are written before their message is posted and read when the handler runs.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryDataDto;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryResponse;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_CA_HistoryFragment extends MTSFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private FO_UF_CA_HistoryAdapter adapter;
    private ListView listCAHistory;
    private RadioGroup segmentCAHistory;
    /**
     * Set by the date icon clicked last, and read by the picker callback to decide whether the
     * picked value goes into the from field or the to field.
     */
    private boolean mIsFromDate;
    private EditText edtFromDate;
    private EditText edtToDate;
    private ImageView imgFromDate;
    private ImageView imgToDate;
    private Button btnSearchCAHistory;
    private ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> dataDto;
    /**
     * Text for the empty-list view, filled by the API callback just before MSG_SET_ERR is posted.
     */
    private String responseErr;
    /**
     * Error text for the dialog, filled just before MSG_SHOW_DIALOG is posted.
     */
    private String strShowDialog;
    private View view;
    private TextView tvEmptyElement;
    private RelativeLayout relativeView;

    private MTSDateTimePicker dateTimePicker;
    /**
     * These what-codes share one handler with the static codes below, so all six values must stay
     * distinct.
     */
    private final int SHOW_LOADING = 4;
    private final int HIDE_LOADING = 5;
    /**
     * Status code sent to the server: 0 before any radio change, then -1, 3, 9, 5 or -2 depending
     * on the checked button. loadOrders turns 0 into -1, so the first load behaves like "all".
     */
    private int selectedFilter = 0;

    protected static final int LOAD_DATA = 1;
    protected static final int MSG_TOAST = 2;
    protected static final int MSG_SET_ERR = 3;
    protected static final int MSG_SHOW_DIALOG = 6;

    /**
     * The callback is built without an explicit Looper, so it runs on the looper of the thread
     * that creates the fragment. Views are touched here rather than in the API callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Each what-code is tested on its own, so a message runs exactly the one branch that
            // matches it.
            if (msg.what == MSG_TOAST) {
                showDialog(msg, null);
            }
            if (msg.what == LOAD_DATA) {
                initAdapter();
            }
            if (msg.what == MSG_SET_ERR) {
                tvEmptyElement.setText(responseErr);
            }
            if (msg.what == SHOW_LOADING) {
                showLoadingIndicator();
            }
            if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();
            }
            if (msg.what == MSG_SHOW_DIALOG) {
                Utils.showErrorMessage(strShowDialog);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fo_uf_ca_cash_advance_history_view_controller, container, false);
        initViews();
        // Runs after initViews because the date fields must already be found.
        setDateDefault();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first network load happens here, not from the radio check in initViews.
        loadOrders(selectedFilter);

    }

    @Override
    protected void reloadDataByAccountType() {
        super.reloadDataByAccountType();
        // Repeats the search with the current filter and dates, so the request picks up the newly
        // viewed account number.
        loadOrders(selectedFilter);
    }

    private void initViews() {
        // The static index is reset to 0, so checkOptionMenu below always checks the "all" button
        // when the view is created.
        Enums.INDEX_OPTION_ADVANCE_HISTORY = 0;
        dataDto = new ArrayList<>();
        segmentCAHistory = (RadioGroup) view.findViewById(R.id.segment_orders_history);
        imgFromDate = (ImageView) view.findViewById(R.id.fo_uf_ca_date_from_order_advance_history);
        imgToDate = (ImageView) view.findViewById(R.id.fo_uf_ca_date_to_order_advance_history);
        edtFromDate = (EditText) view.findViewById(R.id.fo_uf_ca_from_date_advance_history);
        edtToDate = (EditText) view.findViewById(R.id.fo_uf_ca_to_date_advance_history);
        listCAHistory = (ListView) view.findViewById(R.id.listCAHistoryView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        // The list shows tvEmptyElement while it has no rows, which is where MSG_SET_ERR writes
        // its text.
        listCAHistory.setEmptyView(tvEmptyElement);
        listCAHistory.setDividerHeight(0);
        btnSearchCAHistory = (Button) view.findViewById(R.id.fo_uf_ca_order_history_advance_search);
        relativeView = (RelativeLayout) view.findViewById(R.id.uf_ca_history_view);


        dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.uf_ca_to_date_advance_history_datetime_picker);
        // Called before listener() registers onCheckedChanged, so checking a button here does not
        // start a load.
        checkOptionMenu();
        listener();
    }

    private void listener() {
        imgFromDate.setOnClickListener(this);
        imgToDate.setOnClickListener(this);
        relativeView.setOnClickListener(this);
        btnSearchCAHistory.setOnClickListener(this);
        segmentCAHistory.setOnCheckedChangeListener(this);

        dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
            @Override
            public void hideDateTime() {

            }

            @Override
            public void showDateTime(String value) {
                // Receives the value chosen in the shared picker and writes it to whichever field
                // mIsFromDate points at.
                if (mIsFromDate)
                    edtFromDate.setText(value);
                else
                    edtToDate.setText(value);
            }
        });

    }

    private void checkOptionMenu() {
        // Maps the stored index 0 to 4 onto the matching radio button. Any other value checks
        // nothing.
        switch (Enums.INDEX_OPTION_ADVANCE_HISTORY) {
            case 0:
                segmentCAHistory.check(R.id.btn_advance_history_all);
                break;

            case 1:
                segmentCAHistory.check(R.id.btn_advance_history_matched);
                break;
            case 2:
                segmentCAHistory.check(R.id.btn_advance_history_rejected);
                break;
            case 3:
                segmentCAHistory.check(R.id.btn_advance_history_cancel_deal);
                break;
            case 4:
                segmentCAHistory.check(R.id.btn_advance_history_other);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button sets a status code. For example, "matched" stores index 1 and status 3, and
        // "rejected" stores index 2 and status 9.
        if (group == segmentCAHistory) {
            if (checkedId == R.id.btn_advance_history_all) {
                hideKeyboard();
                Enums.INDEX_OPTION_ADVANCE_HISTORY = 0;
                if (selectedFilter != -1) {
                    selectedFilter = -1;
                }
            }

            if (checkedId == R.id.btn_advance_history_matched) {
                hideKeyboard();
                Enums.INDEX_OPTION_ADVANCE_HISTORY = 1;
                if (selectedFilter != 3) {
                    selectedFilter = 3;
                }
            }

            if (checkedId == R.id.btn_advance_history_rejected) {
                hideKeyboard();
                Enums.INDEX_OPTION_ADVANCE_HISTORY = 2;
                if (selectedFilter != 9) {
                    selectedFilter = 9;
                }
            }

            if (checkedId == R.id.btn_advance_history_cancel_deal) {
                hideKeyboard();
                Enums.INDEX_OPTION_ADVANCE_HISTORY = 3;
                if (selectedFilter != 5) {
                    selectedFilter = 5;
                }
            }

            // -2 marks the "other" filter
            if (checkedId == R.id.btn_advance_history_other) {
                // Unlike the other branches, this one leaves the keyboard and the static index as
                // they are.
                if (selectedFilter != -2) {
                    selectedFilter = -2;
                }
            }

            // Runs for every change in this group, so any checked button, including one with no
            // branch above, reloads with the current selectedFilter.
            loadOrders(selectedFilter);
        }
    }

    // Hide keyboard
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses relativeView's window token, so any view attached to the same window would work.
        inputManager.hideSoftInputFromWindow(relativeView.getWindowToken(), 0);
    }

    private void loadOrders(int status) {
        // An invalid from/to pair stops the load with no dialog from this method.
        if (!Utils.validateFrom_ToDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString()))
            return;
        // A range rejected here shows error ECI380 and sends no request.
        if (!Utils.isValidSearchDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString())) {
            Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
            return;
        }

        // Posted only after both checks pass, so a rejected range never shows the indicator.
        mHandler.sendEmptyMessage(SHOW_LOADING);

        FO_UF_CA_GetAdvanceHistoryRequest request = new FO_UF_CA_GetAdvanceHistoryRequest();
        // The logged-in user and the target customer are both sent, together with the account
        // currently viewed.
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = getCurrentAccountViewed();
        request.beginAdvDate = Utils.parseDate(edtFromDate.getText().toString());
        request.endAdvDate = Utils.parseDate(edtToDate.getText().toString());

        // should be blank
        request.beginTradeDate = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        request.endTradeDate = "";
        request.contractNo = "";
        // Status 0 only occurs before the user changes the filter, and it is sent as -1 like
        // "all".
        if (status == 0)
            request.status = -1;
        else
            request.status = status;

        AccountAPIClient.getInstance().FO_UF_CA_AdvanceHistory(request, new APICallBack<FO_UF_CA_GetAdvanceHistoryResponse>() {
            @Override
            public void onSuccess(FO_UF_CA_GetAdvanceHistoryResponse response) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (response.hasError()) {
                    // On a server error the stored history is cleared, and the same error text is
                    // both shown in the empty view and raised as a dialog.
                    AccountManager.getInstance().setAdvanceHistory(null);
                    responseErr = response.getErrorString();
                    strShowDialog = response.getErrorString();
                    mHandler.sendEmptyMessage(MSG_SET_ERR);
                    mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
                } else {
                    // A null or empty result sets the "no data" text, but the result is still
                    // stored so the list is rebound empty.
                    if (response.result == null || response.result.size() == 0) {
                        responseErr = MTSHelper.getString(R.string.NoData2);
                        mHandler.sendEmptyMessage(MSG_SET_ERR);
                    }
                    AccountManager.getInstance().setAdvanceHistory(response.result);
                }
                // Sent on both the error and the success path, so the list is rebound even after a
                // server error.
                mHandler.sendEmptyMessage(LOAD_DATA);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On a transport failure only a fixed dialog is shown. No LOAD_DATA is posted, so
                // the list keeps its previous rows.
                mHandler.sendEmptyMessage(HIDE_LOADING);
                strShowDialog = "CA_GetAdvanceHistory on error";
                mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
            }
        });
    }

    private void setDateDefault() {
        // The from field gets Utils.dateSubtractionDate(7) and the to field gets the current date.
        // These are the values loadOrders validates on the first resume.
        edtFromDate.setText(Utils.dateSubtractionDate(7));
        edtToDate.setText(Utils.getCurrentDate());
    }

    private void initAdapter() {
        dataDto = AccountManager.getInstance().getAdvanceHistories();
        // The first call creates the adapter with the list from AccountManager. Later calls keep
        // the adapter's existing list reference and only call notifyDataSetChanged.
        if (adapter == null) {
            dataDto = AccountManager.getInstance().getAdvanceHistories();
            adapter = new FO_UF_CA_HistoryAdapter(MTSHelper.context, FO_UF_CA_HistoryFragment.this, dataDto);
            listCAHistory.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickInternal(View v) {
        hideKeyboard();
        int id = v.getId();
        // The icons are matched by their view ids and the search button by its resource id. A
        // click on relativeView matches no branch, so it only hides the keyboard.
        if (id == imgFromDate.getId()) {
            mIsFromDate = true;
            Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate, true);
        } else if (id == imgToDate.getId()) {
            mIsFromDate = false;
            Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate, false);
        } else if (id == R.id.fo_uf_ca_order_history_advance_search) {
            loadOrders(selectedFilter);
        }
    }


    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CASH_ADVANCE_HIS;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the display callback registered in listener(), which refers to this fragment's
        // date fields.
        dateTimePicker.unRegisterDateTimeDisplay();
    }
}
