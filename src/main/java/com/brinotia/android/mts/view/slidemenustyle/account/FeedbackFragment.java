/*
 * Shows a feedback form whose name, email and phone labels come from the cached customer record in
 * AccountManager, and whose title and body the user types. onCreateView inflates the layout, binds
 * the widgets and asks AccountManager for customer info through the inherited callBackRequest.
 * updateData fills the labels from whatever AccountManager holds. Send validates both inputs, then
 * postApi submits them through AccountAPIClient, and a clean reply posts to mHandler.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_AI_SendFeedBackRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_SendFeedBackResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class FeedbackFragment extends MTSFragment {
    private TextView fullName;
    private TextView email;
    private TextView phoneNumber;
    private EditText title;
    private EditText content;
    private Button btnSend;
    private View view;

    // Clears the input fields after a successful send
    private Handler mHandler = new Handler() {
        // Any message clears both inputs whatever its what value; the Handler uses the looper of
        // the thread that built the fragment, so the clearing runs there even if the API callback
        // does not.
        @Override
        public void handleMessage(Message msg) {
            title.setText("");
            content.setText("");
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fo_am_ai_feedback_fragment, container, false);

        initView();
        loadAccountInfo();

        return view;
    }

    private void initView() {
        fullName = (TextView) view.findViewById(R.id.fo_am_ai_feedback_fullName);
        email = (TextView) view.findViewById(R.id.fo_am_ai_feedback_email);
        phoneNumber = (TextView) view.findViewById(R.id.fo_am_ai_feedback_phoneNumber);

        title = (EditText) view.findViewById(R.id.fo_am_ai_feedback_title);
        content = (EditText) view.findViewById(R.id.fo_am_ai_feedback_content);
        btnSend = (Button) view.findViewById(R.id.fo_am_ai_feedback_send);

        view.findViewById(R.id.fo_am_ai_feedback_btnBack).setOnClickListener(this);
        view.findViewById(R.id.fo_am_ai_feedback_cancel).setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    protected void updateData() {
        // Reads the cached record rather than a callback argument; a null record blanks all three
        // labels instead of leaving stale text.
        TF_AM_AI_CustomerInfoDTO get = AccountManager.getInstance().getCustomerInfo();

        if (get != null) {
            fullName.setText(get.customerName);
            email.setText(get.email);
            phoneNumber.setText(get.cellPhone);
        } else {
            fullName.setText("");
            email.setText("");
            phoneNumber.setText("");
        }
    }

    private void loadAccountInfo() {
        // Only starts the request; the labels are filled later by updateData, which reads from
        // AccountManager.
        AccountManager.getInstance().getCustomerInfo(callBackRequest);
    }

    @Override
    protected void onClickInternal(View view) {
        int id = view.getId();

        // Back and cancel behave the same: the keyboard is hidden through the root view field, not
        // the clicked view, then the activity goes back.
        if (id == R.id.fo_am_ai_feedback_btnBack || id == R.id.fo_am_ai_feedback_cancel) {
            hideSoftKeyboard(this.view);
            getActivity().onBackPressed();
        }

        if (id == btnSend.getId()) {
            // Whitespace-only input counts as empty: a title of three spaces trims to length 0 and
            // stops here, yet postApi sends the text untrimmed.
            if (title.getText().toString().trim().length() == 0) {
                MTSHelper.showMessage(MTSHelper.getString(R.string.FO_AM_AI_TitleEmpty));
                return;
            }

            if (content.getText().toString().trim().length() == 0) {
                MTSHelper.showMessage(MTSHelper.getString(R.string.FO_AM_AI_ContentEmpty));
                return;
            }

            postApi();
        }
    }

    private void postApi() {
        // Contact fields are copied from the labels as displayed, so they are empty strings if
        // customer info never loaded.
        FO_AM_AI_SendFeedBackRequest request = new FO_AM_AI_SendFeedBackRequest();
        request.customerName = fullName.getText().toString();
        request.phone = phoneNumber.getText().toString();
        request.email = email.getText().toString();
        request.title = title.getText().toString();
        request.content = content.getText().toString();
        request.iChannel = "iPad";

        AccountAPIClient.getInstance().FO_AM_AI_SendFeedBack(request, new APICallBack<FO_AM_AI_SendFeedBackResponse>() {

            @Override
            public void onSuccess(FO_AM_AI_SendFeedBackResponse result) {
                // A reply that arrives with an error shows the server's message and keeps the
                // inputs; only an error-free reply clears them.
                if (result.hasError()) {
                    MTSHelper.showError(result.getErrorString());
                } else {
                    MTSHelper.showMessage(R.string.FO_AM_AI_SuccessSend);
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailed(Throwable errorObject) {
                // Transport failures show one fixed error string, whatever the Throwable.
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_FEEDBACK;
    }
}
