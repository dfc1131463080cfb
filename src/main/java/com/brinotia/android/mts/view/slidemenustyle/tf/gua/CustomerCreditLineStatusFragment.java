/*
 * Shows a list of credit-line status records fetched from the trading server each time the
 * fragment resumes, with a button that opens the screen for adding credit to an account. onResume
 * calls loadCustomerLineStatus, whose callback stores the result in the shared TradingManager
 * singleton and then asks for each UI step through notifyData with a type that updateData's switch
 * handles. Those steps either refresh the list or put an error text into the label shown when the
 * list is empty. The adapter is created on the first refresh and reused afterwards, and this
 * fragment never passes it any data directly.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class CustomerCreditLineStatusFragment extends MTSFragment {
    private View view;

    private ListView listView;
    private TextView tvEmptyElement;
    private Button btnReg;
    private CustomerCreditLineStatusAdapter adapter;

    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int REFRESH_DATA = 2;
    /**
     * Message types handled by updateData; the four values must stay distinct because the switch
     * picks its branch by them.
     */
    protected static final int MSG_SET_ERR = 3;

    /**
     * Written by the network callback before MSG_SET_ERR is dispatched and read by updateData, so
     * it must be set first.
     */
    private String responseErr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated anew on every call, and intView must run after it because it looks
        // up the child views inside it.
        view = inflater.inflate(R.layout.tf_oe_gua_status, container, false);
        intView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the add-credit screen shows the
        // server's current list.
        loadCustomerLineStatus();
    }

    private void intView() {
        listView = (ListView) view
                .findViewById(R.id.tf_oe_gua_status_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        // Clears the label so no old error text shows; after setEmptyView the label is visible
        // only while the adapter has no rows.
        tvEmptyElement.setText("");
        listView.setEmptyView(tvEmptyElement);

        btnReg = (Button) view
                .findViewById(R.id.tf_oe_gua_status_btnReg);
        btnReg.setOnClickListener(this);
    }

    private void loadCustomerLineStatus() {

        // The loading indicator is shown before the request, and both callbacks hide it again.
        notifyData(SHOW_LOADING);

        FO_TF_OE_GUA_GetCustomerCreditLineStatusRequest requestData = new FO_TF_OE_GUA_GetCustomerCreditLineStatusRequest();
        // The request always goes out with a blank account number and a page index and size of
        // zero; nothing here takes these from user input.
        requestData.accountNo = "";
        requestData.pageIndex = 0;
        requestData.pageSize = 0;

        TradingAPIClient
                .getInstance()
                .FO_TF_OE_GUA_GetCustomerCreditLineStatus(requestData,
                        new APICallBack<FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse>() {
                            public void onSuccess(
                                    FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse response) {

                                notifyData(HIDE_LOADING);

                                // On a server-reported error the text is stored and routed to
                                // MSG_SET_ERR, and no REFRESH_DATA follows, so the list keeps its
                                // previous rows.
                                if (response.hasError()) {
                                    responseErr = response.getErrorString();
                                    updateData(MSG_SET_ERR);
                                } else {
                                    if (response.result != null) {
                                        TradingManager
                                                .getInstance()
                                                .setGuaStatusDtos(response.result);
                                    } else {
                                        // A null result clears the stored list and puts the
                                        // NoData2 text into the empty label; REFRESH_DATA still
                                        // follows, so the list redraws with no rows and the label
                                        // appears.
                                        TradingManager.getInstance()
                                                .setGuaStatusDtos(null);
                                        responseErr = MTSHelper
                                                .getString(R.string.NoData2);
                                        notifyData(MSG_SET_ERR);
                                    }
                                    notifyData(REFRESH_DATA);
                                }
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                // A network failure only hides the indicator; no message is shown
                                // and the list stays as it was.
                                notifyData(HIDE_LOADING);
                            }
                        });
    }

    @Override
    protected void updateData(int type) {

        switch (type) {
            case SHOW_LOADING: {
                showLoadingIndicator();
                break;
            }
            case HIDE_LOADING: {
                hideLoadingIndicator();
                break;
            }
            case REFRESH_DATA: {
                // The first refresh creates the adapter and attaches it; later refreshes notify
                // the same instance and attach it again.
                if (adapter == null) {
                    adapter = new CustomerCreditLineStatusAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                }
                break;
            }
            case MSG_SET_ERR: {
                // The text appears only while the list has no rows, because the label is the
                // list's empty view.
                tvEmptyElement.setText(responseErr);
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onClickInternal(View v) {

        // Only the register button is handled; any other view id does nothing.
        if (v.getId() == btnReg.getId()) {
            AddCreditForAccountNo f = new AddCreditForAccountNo();
            f.setUsingBackButton(true);
            MTSMainActivity.switchContent(f, true);
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_GUA_STATUS;
    }

}
