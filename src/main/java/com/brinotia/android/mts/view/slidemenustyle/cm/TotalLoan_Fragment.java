/*
 * Loads the loan list for the account being viewed and shows it in a ListView, with one text view
 * serving as both the empty message and the error message. All work is routed through a single
 * Handler: resume or an account change posts REQUEST_TOTAL_LOAN, and RequestTotalLoan sends the
 * call through AccountAPIClient. The callback posts hide-loading, toast, error-text and refresh
 * messages rather than touching views itself. The isLoading and reloadPending flags keep one
 * request in flight at a time and make sure a request asked for mid-flight is sent after the
 * current one returns.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_InfoRespone;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_Info_DTO;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_Info_Request;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TotalLoan_Fragment extends MTSFragment implements View.OnClickListener
{
    private static final int SHOW_TOAST_MESSAGE = 2;
    private static final int REQUEST_TOTAL_LOAN = 3;
    private static final int REFRESH_DATA_UI = 4;
    private static final int HANDLER_SHOW_LOADING = 0;
    private static final int HANDLER_HIDE_LOADING = 1;
    protected static final int MSG_SET_ERR = 5;

    private View view;
    private TextView tvEmptyElement;

    private ListView listView;
    private TotalLoan_ListAdapter adapter;
    private ArrayList<FO_CM_PM_GET_Total_Loan_Info_DTO> arrayDataItem;
    private String responseErr;

    private boolean isLoading;
    private volatile boolean reloadPending;

    /**
     * Bound to the looper of the thread that creates the fragment, so posted messages run there in
     * the order they were sent.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what == HANDLER_SHOW_LOADING)
            {
                showLoadingIndicator();
            }
            else if (msg.what == HANDLER_HIDE_LOADING)
            {
                hideLoadingIndicator();
            }
            else if (msg.what == SHOW_TOAST_MESSAGE)
            {
                // The toast text travels in msg.obj; senders must put a String there or the cast
                // fails.
                String mess = (String) msg.obj;
                MTSHelper.showMessage(mess);
            }
            else if (msg.what == REQUEST_TOTAL_LOAN)
            {
                String prevToField      = "";

                RequestTotalLoan(prevToField, prevToField);
            }
            else if (msg.what == REFRESH_DATA_UI)
            {
                updateData(REFRESH_DATA_UI);
            }
            else if (msg.what == MSG_SET_ERR)
            {
                // tvEmptyElement is the list's empty view, so this text is visible only while the
                // adapter has no rows; the callback writes responseErr before posting this
                // message.
                tvEmptyElement.setText(responseErr);
            }

            return false;
        }
    });

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_TOTAL_LOAN;
    }

    @Override
    protected void onClickInternal(View v)
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fo_cm_pm_total_loan_fragment, container, false);
        initView(view);

        isLoading       = false;
        // Starts empty; the adapter holds this same list until the first successful response swaps
        // in a new one.
        arrayDataItem   = new ArrayList<FO_CM_PM_GET_Total_Loan_Info_DTO>();

        adapter         = new TotalLoan_ListAdapter(this, arrayDataItem);


        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        return this.view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume asks for fresh data; if a load is still running, the guard in
        // RequestTotalLoan defers the request instead.
        mHandler.sendEmptyMessage(REQUEST_TOTAL_LOAN);
    }

    @Override
    protected void reloadDataByAccountType() {
        // Also deferred while a load is in flight, so a response for the previous account is
        // dropped and a new request for the current account follows it.
        mHandler.sendEmptyMessage(REQUEST_TOTAL_LOAN);
    }

    private void initView(View view)
    {
        mProgressBar    = view.findViewById(R.id.layout_loading);
        listView        = (ListView) view.findViewById(R.id.total_loan_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);

        tvEmptyElement.setText("");
        listView.setEmptyView(tvEmptyElement);

    }

    @Override
    protected void updateData(int type)
    {
        if (REFRESH_DATA_UI == type)
        {
            adapter.setData(arrayDataItem);
        }
    }

    private void RequestTotalLoan(String prevFromField, String prevToField)
    {
        // This guard is the only de-duplication. A request made while another is in flight is
        // not sent now; it is remembered and sent once the current one completes.
        if (true == isLoading)
        {
            reloadPending = true;
            return;
        }

        isLoading = true;
        showLoadingIndicator();

        FO_CM_PM_GET_Total_Loan_Info_Request request = new FO_CM_PM_GET_Total_Loan_Info_Request();
        request.accountNo = getCurrentAccountViewed();

        AccountAPIClient client = AccountAPIClient.getInstance();
        client.FO_CM_PM_GET_Total_Loan_Info(request, new APICallBack<FO_CM_PM_GET_Total_Loan_InfoRespone>() {
            @Override
            public void onSuccess(FO_CM_PM_GET_Total_Loan_InfoRespone response) {
                // Cleared before the pending check so that the re-request posted below is sent
                // rather than deferred again.
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                // A request arrived while this one ran, for example after an account switch. The
                // response is discarded and a fresh request is posted, and that request turns the
                // indicator back on.
                if (reloadPending) {
                    reloadPending = false;
                    mHandler.sendEmptyMessage(REQUEST_TOTAL_LOAN);
                    return;
                }

                if (response.hasError()) {
                    String message = MTSHelper.getErrorStringByCode(response.retCode);
                    Message msg = new Message();
                    msg.what = SHOW_TOAST_MESSAGE;
                    msg.obj = message;
                    mHandler.sendMessage(msg);

                    // The list keeps its previous rows; the error text shows only if the list is
                    // empty.
                    responseErr = response.getErrorString();
                    mHandler.sendEmptyMessage(MSG_SET_ERR);
                } else{
                    // A null result leaves arrayDataItem as a new empty list, so this path never
                    // hands null to the adapter.
                    arrayDataItem = new ArrayList<FO_CM_PM_GET_Total_Loan_Info_DTO>();
                    if (response.result != null)
                        arrayDataItem =  response.result;

                    if (((response.result) == null) || ((response.result).size() == 0)) {
                        responseErr = MTSHelper.getString(R.string.NoData2);
                        // Posted before REFRESH_DATA_UI, so the no-data text is already in place
                        // when the empty list is bound.
                        mHandler.sendEmptyMessage(MSG_SET_ERR);
                    }

                    mHandler.sendEmptyMessage(REFRESH_DATA_UI);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                // On failure nothing is shown to the user; only a pending request is sent again.
                if (reloadPending) {
                    reloadPending = false;
                    mHandler.sendEmptyMessage(REQUEST_TOTAL_LOAN);
                }
            }
        });
    }
}
