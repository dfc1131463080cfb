/*
 * Fetches the cash-out history for the viewed account over a chosen date range and lists it.
 * initView wires the date fields, the shared picker and the search button, and prefills the range.
 * loadFundHis then validates the range, sends the history request and, from its callback, stores
 * the result in TradingManager and raises message codes. updateData turns each code into one UI
 * step: toggling the loading indicator, attaching or refreshing the list adapter, or showing an
 * error. Error text travels through the responseErr and strShowDialog fields, which are set just
 * before the matching code is raised.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetCashOutHistoryRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetCashOutHistoryResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class SavingBookCashOutHistoryFragment extends MTSFragment {

    /**
     * Message codes passed to notifyData and dispatched in updateData's switch. All five values,
     * including the two protected ones, must stay distinct or one case would swallow another.
     */
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int REFRESH_DATA = 2;

    protected static final int MSG_SET_ERR = 3;
    protected static final int MSG_SHOW_DIALOG = 4;

    private View view;
    private MTSDateTimePicker dateTimePicker;
    private ListView listView;
    private EditText etFromDate, etToDate;
    private ImageView ivFromDate, ivToDate;
    private Button btnSearch;
    private TextView tvEmptyElement;

    /**
     * Set by the date icon clicks and read by the picker callback to decide which field receives
     * the chosen date; true means the from field.
     */
    private boolean mIsFromDate;

    private SavingBookCashOutHistoryAdapter adapter;
    /**
     * Text for the empty-list view, written just before MSG_SET_ERR is raised.
     */
    private String responseErr;
    /**
     * Message for the error dialog, written just before MSG_SHOW_DIALOG is raised.
     */
    private String strShowDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.uf_sav_cash_out_his_fragment, container, false);

        // initView must run first, because it fills the date fields that loadFundHis validates and
        // sends.
        initView();

        loadFundHis();
        return view;
    }

    /**
     * Reruns the search with the current date fields when the account type changes.
     */
    @Override protected void reloadDataByAccountType() {
        loadFundHis();
    }

    private void initView(){
        dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.uf_sav_cash_his_datetimePicker);
        listView = (ListView) view.findViewById(R.id.uf_sav_cash_his_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        // With the empty view set, the list shows tvEmptyElement whenever the adapter has no rows,
        // which is where MSG_SET_ERR writes its text.
        listView.setEmptyView(tvEmptyElement);

        etFromDate = (EditText) view.findViewById(R.id.mts_common_filter_etFromDate);
        etToDate = (EditText) view.findViewById(R.id.mts_common_filter_etToDate);
        ivFromDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnFromDate);
        ivToDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnToDate);
        btnSearch = (Button) view.findViewById(R.id.mts_common_filter_btnSearch);

        ivFromDate.setOnClickListener(this);
        ivToDate.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
            @Override
            public void showDateTime(String stringDateTime) {
                // One picker serves both fields, so mIsFromDate, set by whichever icon was tapped
                // last, routes the chosen value.
                if (mIsFromDate) {
                    etFromDate.setText(stringDateTime);
                } else {
                    etToDate.setText(stringDateTime);
                }
            }

            @Override
            public void hideDateTime() {

            }
        });

        // Default range runs from Utils.dateSubtractionDate(7) up to the current date, so the
        // first load in onCreateView has a range to send.
        etFromDate.setText(Utils.dateSubtractionDate(7));
        etToDate.setText(Utils.getCurrentDate());
    }

    private void loadFundHis() {

        // The first check reports its failure with the ECI380 message; the second check returns
        // without showing anything here.
        if(!Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString()))
        {
            Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
            return;
        }

        if(!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) return;

        // The loading indicator is shown only after both checks pass, so a rejected range never
        // leaves it on screen.
        notifyData(SHOW_LOADING);
        FO_UF_OTH_SAV_GetCashOutHistoryRequest request = new FO_UF_OTH_SAV_GetCashOutHistoryRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = getCurrentAccountViewed();
        request.fromDate = Utils.parseDate(etFromDate.getText().toString());
        request.toDate = Utils.parseDate(etToDate.getText().toString());
        // Page size and page index are both sent as 0.
        request.pageSize = 0;
        request.pageIndex = 0;

        TradingAPIClient.getInstance().FO_UF_OTH_SAV_GetCashOutHistory(request, new APICallBack<FO_UF_OTH_SAV_GetCashOutHistoryResponse>() {
            @Override
            public void onSuccess(FO_UF_OTH_SAV_GetCashOutHistoryResponse data) {
                // The indicator is hidden first on every path of the callback.
                notifyData(HIDE_LOADING);
                if (data.hasError()) {
                    responseErr = data.getErrorString();
                    notifyData(MSG_SET_ERR);
                    // A server error returns before REFRESH_DATA, so the list keeps its previous
                    // rows.
                    return;
                }
                if (data.result != null) {
                    TradingManager.getInstance().setCashOutHisDTOs(data.result);
                } else {
                    TradingManager.getInstance().setCashOutHisDTOs(null);
                    responseErr = getString(R.string.NoData2);
                    notifyData(MSG_SET_ERR);
                }
                notifyData(REFRESH_DATA);
            }

            @Override
            public void onFailed(Throwable error) {
                notifyData(HIDE_LOADING);
                // A transport failure shows the ECS2 message in a dialog rather than in the empty
                // view.
                strShowDialog = getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
            }
        });
    }

    @Override
    protected void updateData(int msg) {
        switch (msg) {
            case SHOW_LOADING:
                showLoadingIndicator();
                break;

            case HIDE_LOADING:
                hideLoadingIndicator();
                break;

            case REFRESH_DATA:
                // The adapter is created and attached on the first refresh only; later refreshes
                // just notify it.
                if (adapter == null) {
                    adapter = new SavingBookCashOutHistoryAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                break;

            case MSG_SHOW_DIALOG:
                Utils.showErrorMessage(strShowDialog);
                break;

            case MSG_SET_ERR:
                tvEmptyElement.setText(responseErr);
                break;
        }
    }

    @Override
    protected void onClickInternal(View v) {
        int viewId = v.getId();
        // These are separate ifs rather than else-if, but each view has its own id, so at most one
        // branch runs per click.
        if (viewId == ivFromDate.getId()) {
            mIsFromDate = true;
            // The last argument tells setTextDateTimePicker which field is being edited, matching
            // the value just stored in mIsFromDate.
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
        }
        if (viewId == ivToDate.getId()) {
            mIsFromDate = false;
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
        }

        if (viewId == btnSearch.getId()){
            loadFundHis();
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_SAV_HIS;
    }
}
