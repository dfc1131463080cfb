/*
 * Lets a customer resynchronise their authentication token by entering two token values.
 * onCreateView shows the customer info that AccountManager already holds, or requests it through
 * callBackRequest; updateData re-reads it and fills the labels. updateUI enables the token fields
 * only when the auth type is 1. The accept button sends a synchronize request through
 * AccountAPIClient, guarded by isRequesting so that only one request is in flight. Its success
 * callback stores a text in message and posts to handler, which shows that text as a toast; reset
 * only clears both fields.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AM_Token_SynchronizeRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class SynchronizeTokenFragment extends MTSFragment {

    private TextView customerNo;

    private TextView customerID;

    private TextView fullname;

    private TF_AM_AI_CustomerInfoDTO customerInfo;

    private EditText token1;

    private EditText token2;

    /**
     * Set while a synchronize request is in flight and cleared in both the success and the failure
     * callback, so the accept button works again afterwards.
     */
    private boolean isRequesting;

    /**
     * Written by the API callback just before it posts to handler, which reads it to build the
     * toast.
     */
    private String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_synchronize_token, container, false);
        customerNo = (TextView) view.findViewById(R.id.txt_customer_no);
        customerID = (TextView) view.findViewById(R.id.txt_customer_id);
        fullname = (TextView) view.findViewById(R.id.txt_customer_fullname);
        token1 = (EditText) view.findViewById(R.id.txt_customer_token1);
        token2 = (EditText) view.findViewById(R.id.txt_customer_token2);
        customerInfo = AccountManager.getInstance().getCustomerInfo();
        // Uses cached customer info when present and sends no request; otherwise the labels stay
        // empty until updateData finds data.
        if (customerInfo != null) {
            updateUI();
        } else {
            loadCustomerInfo();
        }
        // This fragment is the listener for both buttons, and onClickInternal tells them apart by
        // id.
        view.findViewById(R.id.fragment_ast_btn_accept).setOnClickListener(this);
        view.findViewById(R.id.fragment_ast_btn_reset).setOnClickListener(this);
        return view;
    }

    private void updateUI() {
        customerNo.setText(customerInfo.customerNo);
        customerID.setText(customerInfo.customerID);
        fullname.setText(customerInfo.customerName);
        // authtype 1: token
        if (customerInfo.authType == 1) {
            token1.setEnabled(true);
            token2.setEnabled(true);
        } else {
            token1.setEnabled(false);
            token2.setEnabled(false);
        }
    }

    @Override
    protected void onClickInternal(final View view) {
        if (view.getId() == R.id.fragment_ast_btn_accept) {
            sendSynTokenRequest();
        } else if (view.getId() == R.id.fragment_ast_btn_reset) {
            token1.setText("");
            token2.setText("");
        }
    }

    private void loadCustomerInfo() {
        AccountManager.getInstance().getCustomerInfo(callBackRequest);
    }

    @Override
    protected void updateData() {
        customerInfo = AccountManager.getInstance().getCustomerInfo();
        if (customerInfo != null) {
            updateUI();
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_SYNC_TOKEN;
    }

    private void sendSynTokenRequest() {
        // Repeated taps while a request is pending are ignored.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        FO_AM_Token_SynchronizeRequest request = new FO_AM_Token_SynchronizeRequest();
        // The customer id sent is the logged-in user name, not the customerID shown on screen, and
        // the third token is always empty.
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.token1 = token1.getText().toString();
        request.token2 = token2.getText().toString();
        request.token3 = "";
        AccountAPIClient.getInstance().FO_AM_Token_Synchronize(request, new APICallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                isRequesting = false;
                // Both branches set message first and then post what 0, so the handler finds the
                // text for this response.
                if (data.hasError()) {
                    message = data.getErrorString();
                    handler.sendEmptyMessage(0);
                } else {
                    message = getString(R.string.tokensync_successful);
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failure only clears the flag and logs; the user gets no toast.
                isRequesting = false;
                MTSHelper.logForBugTracker("Load FO_AM_Token_Synchronize failed.");
            }
        });
    }

    /**
     * Created with the no-looper constructor in a field initializer, so it is bound to the looper
     * of the thread that builds the fragment, and the toast is shown there rather than on the
     * thread that runs the API callback. Returning false also lets the handler's own handleMessage
     * run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(getActivity(), message,
                        Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });
}
