/*
 * Lets the logged-in user change their PIN, following the same steps as the password screen. It
 * inflates the form, requests customer info, checks the inputs when accept is pressed, sends the
 * request, and sends results to the UI through mHandler. The header always shows customer fields,
 * with no broker branch, and strings come from MTSHelper.getString. The success text is placed in
 * responseMsg before SUCCESS is posted, and nothing is cached after a change. The new PIN's length
 * is checked against the PasswordMinLength and PasswordMaxLength settings.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_Change_PinResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class ChangePinFragment extends MTSFragment {

    private View            view;

    private TextView        txtCustomerNo;
    private TextView        txtCustomerID;
    private TextView        txtFullName;

    /**
     * Although the fields are named for passwords, the code uses these three inputs as the old
     * PIN, the new PIN and its confirmation.
     */
    private EditText        edtOldPass;
    private EditText        edtNewPass;
    private EditText        edtNewPassConfirm;

    private Button          btnAccept;
    private Button          btnReset;

    private TF_AM_AI_CustomerInfoDTO data;

    /**
     * Message codes for mHandler. Both MSG_TOAST and SUCCESS show responseMsg, so the sender must
     * set it before posting either one.
     */
    private static final int MSG_TOAST   = 1;
    private static final int SUCCESS     = 2;
    private static final int HIDE_LOADING     = 3;

    private String          responseMsg;

    /**
     * Bound to the looper of the thread that constructs the fragment, so UI work runs there
     * whatever thread the API callback uses. The success dialog has no listener, so the entered
     * values stay in the fields after a change.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TOAST) {
                showDialog(MTSHelper.getString(R.string.dialog_title_error), responseMsg, MTSHelper.getString(R.string.ok), null);
            }
            else if (msg.what == SUCCESS) {
                showDialog(MTSHelper.getString(R.string.dialog_title_ok), responseMsg, MTSHelper.getString(R.string.ok), null);
            } else if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_account_pin, container, false);

        initView();
        loadAccountInfo();
        return view;
    }

    /**
     * init component & register actionListener
     */
    private void initView() {
        txtFullName = (TextView) view.findViewById(R.id.txt_change_pass_customer_name);
        txtCustomerNo = (TextView) view.findViewById(R.id.txt_change_pass_customer_no);
        txtCustomerID = (TextView) view.findViewById(R.id.txt_change_pass_customer_id);

        edtOldPass = (EditText) view.findViewById(R.id.edt_old_pass);
        edtNewPass = (EditText) view.findViewById(R.id.edt_new_pass);
        edtNewPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only hides the keyboard. Returning true consumes the action, and the form
                // is not submitted from the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(edtNewPass);
                    return true;
                }
                return false;
            }
        });
        edtNewPassConfirm = (EditText) view.findViewById(R.id.edt_new_pass_confirm);
        edtNewPassConfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(edtNewPassConfirm);
                    return true;
                }
                return false;
            }
        });

        btnAccept = (Button) view.findViewById(R.id.btn_change_pass_accept);
        btnReset = (Button) view.findViewById(R.id.btn_change_pass_reset);
        listener();
    }

    private void listener() {
        btnAccept.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    @Override
    protected void updateData() {
        data = AccountManager.getInstance().getCustomerInfo();

        // Customer fields are always used here. Any exception, such as a NullPointerException from
        // a null data, blanks all three labels.
        try {
            txtCustomerNo.setText(data.customerNo);
            txtCustomerID.setText(data.customerID);
            txtFullName.setText(data.getCustomerName());
        } catch (Exception e) {

            txtCustomerNo.setText("");
            txtCustomerID.setText("");
            txtFullName.setText("");
        }

    }

    private void loadAccountInfo() {
        AccountManager.getInstance().getCustomerInfo(callBackRequest.key());
    }

    @Override
    protected void onClickInternal(View v) {

        int id = v.getId();  // get is of view that is clicked
        // Checks run in a fixed order and the first failure shows its dialog and returns. Unlike
        // the password screen, the keyboard is not hidden before checking. Example: old "1234",
        // new "5678", confirm "5679" stops at the match check.
        if(id == R.id.btn_change_pass_accept){
            // check old password must be not empty
            String oldPassword = edtOldPass.getText().toString().trim();
            if (TextUtils.isEmpty(oldPassword)) {
                showDialog(MTSHelper.getString(R.string.dialog_title_error), MTSHelper.getString(R.string.ECI055), MTSHelper.getString(R.string.ok), null);
                return;
            }

            // check new password must be not empty
            String newPassword = edtNewPass.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                showDialog(MTSHelper.getString(R.string.dialog_title_error), MTSHelper.getString(R.string.ECI056), MTSHelper.getString(R.string.ok), null);
                return;
            }

            String confirmPass = edtNewPassConfirm.getText().toString();
            if (TextUtils.isEmpty(confirmPass)) {
                showDialog(MTSHelper.getString(R.string.dialog_title_error), MTSHelper.getString(R.string.ECI057), MTSHelper.getString(R.string.ok), null);
                return;
            }

            // Check not same
            if(!newPassword.equals(confirmPass)) {
                showDialog(MTSHelper.getString(R.string.dialog_title_error), MTSHelper.getString(R.string.ECI058), MTSHelper.getString(R.string.ok), null);
                return;
            }

            // Check old pass & new pass
            if(oldPassword.equals(newPassword)) {
                showDialog(MTSHelper.getString(R.string.dialog_title_error), MTSHelper.getString(R.string.ECI434), MTSHelper.getString(R.string.ok), null);
                return;
            }

            // verify length
            int PASSMIN = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PasswordMinLength", BuildConfig.getInstance().PasswordMinLength);
            int PASSMAX = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PasswordMaxLength", BuildConfig.getInstance().PasswordMaxLength);

            // Inclusive bounds on the trimmed new PIN. With a minimum of 6 and a maximum of 20, a
            // 4-digit entry fails and a 6-digit one passes.
            if (newPassword.length() < PASSMIN || newPassword.length() > PASSMAX){
                // The bounds are turned into text by string concatenation and replace the {0} and
                // {1} placeholders. With bounds 6 and 20, the message shows 6 and 20 in those
                // places.
                String error = MTSHelper.getString(R.string.ECI233).replace("{0}", PASSMIN+"").replace("{1}", PASSMAX + "");
                showDialog(MTSHelper.getString(R.string.dialog_title_error), error, MTSHelper.getString(R.string.ok),null);
                return ;
            }

            String oldPass = edtOldPass.getText().toString();
            String newPass = edtNewPass.getText().toString();



            // Reached only after all checks pass. The request is built from these two arguments,
            // not from the trimmed locals above.
            changePin(oldPass,newPass);


        }else if(id == R.id.btn_change_pass_reset){
            // Reset clears only the three inputs and leaves the header labels unchanged.
            edtNewPass.setText("");
            edtNewPassConfirm.setText("");
            edtOldPass.setText("");
        }

    }

    /**
     * Change PIN to user
     * @param oldPIN the old pin
     * @param newPIN the new pin
     */
    private void changePin(String oldPIN, String newPIN) {
        // show loading
        showLoadingIndicator();

        // customerId is the login name and tokenCode is the token, both from AccountManager. They
        // are sent together with the two PINs.
        TF_AM_AI_Change_PinRequest paras = new TF_AM_AI_Change_PinRequest();
        paras.customerId= AccountManager.getInstance().getLoggedUserName();
        paras.oldPin = oldPIN;
        paras.newPin = newPIN;
        paras.tokenCode = AccountManager.getInstance().getTokenCode();

        // HIDE_LOADING is posted first in both callbacks, so the indicator shown above is always
        // removed.
        AccountAPIClient.getInstance().FO_AM_Change_Pin(paras, new APICallBack<FO_AM_Change_PinResponse>() {

            @Override
            public void onSuccess(FO_AM_Change_PinResponse changePinResponse) {
                // hide loading
                mHandler.sendEmptyMessage(HIDE_LOADING);

                // With partnerCode "0" the response's own error fields decide the result. Any
                // other value, null included, takes its text from messageObject through
                // Utils.getConfirmMessage.
                if("0".equals(changePinResponse.partnerCode)) {
                    if (changePinResponse.hasError()) {
                        responseMsg = changePinResponse.getErrorString();
                        mHandler.sendEmptyMessage(MSG_TOAST);

                    } else {
                        // responseMsg is set before SUCCESS is posted, because the handler shows
                        // responseMsg for that code too.
                        responseMsg = MTSHelper.getString(R.string.mts_update_success);
                        mHandler.sendEmptyMessage(SUCCESS);
                    }

                }else{
                    responseMsg = Utils.getConfirmMessage(changePinResponse.messageObject);
                    mHandler.sendEmptyMessage(MSG_TOAST);
                }

            }

            @Override
            public void onFailed(Throwable t) {
                // hide loading
                mHandler.sendEmptyMessage(HIDE_LOADING);

                // Any call failure shows the fixed ECS2 message, and the Throwable is not
                // examined.
                responseMsg = MTSHelper.getString(R.string.ECS2);
                mHandler.sendEmptyMessage(MSG_TOAST);
            }
        });


    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CHANGE_PIN;
    }
}
