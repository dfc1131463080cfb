/*
 * Lets the logged-in customer turn fingerprint login on or off after retyping their password.
 * updateView fills the account labels, wires the button and works out whether the stored
 * registration belongs to another customer. onClickInternal then checks the password against the
 * temporary fingerprint data and the device's support, and either starts a biometric prompt to
 * register or asks for confirmation to unregister. A successful prompt toggles the registered flag
 * in AppConfig and resets the screen. isNewAccount, isRunning and the shared CountDownTimer carry
 * state between the click handler, the biometric callbacks and the retry countdown.
 */
package com.brinotia.android.mts.view.slidemenustyle.fingerprint;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.an.biometric.BiometricUtils;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class FingerprintRegistration extends MTSFragment {
    /**
     * True when a fingerprint registration is stored for a different customer ID than the one
     * logged in. It is set in updateView and cleared after a successful prompt, and while it is
     * true a registered device is treated as unregistered.
     */
    private boolean isNewAccount = false;
    /**
     * True while the retry countdown is ticking, so that a repeated error does not restart it.
     */
    private boolean isRunning = false;
    /**
     * Created only when the button opens a prompt, so it can still be null in onPause.
     */
    private BiometricManager biometricManager;
    private EditText edtPass;
    private Button btnRegister;
    private TextView tvAcc, tvName, tvLabel;
    private View view;
    /**
     * Built once per view, started from onAuthenticationError and cancelled in onDestroy.
     */
    private CountDownTimer countdownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fingerprint_registration_fragment, container,
                false);
        updateView(view);

        // Retry countdown shown after too many failed attempts (error code 7)
        countdownTimer = new CountDownTimer(30000, 1000) {

            // Integer division drops the fraction, so 29500 ms left shows as 29 seconds in the
            // prompt status.
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                biometricManager.updateStatus(getString(com.an.biometric.R.string.retry_fingerprint, millisUntilFinished / 1000));
            }

            // When the wait ends the status text is cleared and authentication restarts on the
            // same manager. biometricManager is always set here because the timer is only started
            // from that manager's own error callback.
            public void onFinish() {
                isRunning = false;
                biometricManager.updateStatus(null);
                biometricManager.authenticate();
            }

        };

        return view;
    }

    @Override
    public void onPause() {
        // The manager exists only after createBiometricDialog has run, hence the null check.
        if (biometricManager != null) {
            biometricManager.dismissDialog();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from calling authenticate after the fragment is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void updateView(View v) {
        tvAcc = (TextView) v.findViewById(R.id.tv_account);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        edtPass = (EditText) v.findViewById(R.id.edt_password_enable_fingerprint);
        btnRegister = (Button) v.findViewById(R.id.btn_register_fingerprint);
        tvLabel = (TextView) v.findViewById(R.id.tv_label_pass);

        // The fragment itself is the click listener, and clicks reach onClickInternal. The button
        // starts disabled, and the text watcher below enables it only while the password field is
        // non-empty.
        btnRegister.setOnClickListener(this);
        btnRegister.setEnabled(false);


        // This label reflects the stored flag only; the other-account check below may override it.
        if (AppConfig.getInstance().isRegisteredFingerPrint()) {
            btnRegister.setText(MTSHelper.getString(com.an.biometric.R.string.btn_fingerprint_un_confirm));
        } else {
            btnRegister.setText(MTSHelper.getString(com.an.biometric.R.string.btn_fingerprint_confirm));
        }


        tvAcc.setText(AccountManager.getInstance().getCustomerInfo().customerID);
        tvName.setText(AccountManager.getInstance().getCustomerInfo().customerName);

        edtPass.addTextChangedListener((new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText(null) calls made after a register or
            // unregister, which therefore disable the button again.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    btnRegister.setEnabled(false);
                } else {
                    btnRegister.setEnabled(true);
                }
            }
        }));

        // Another account owns the registration only when a stored user exists and differs from
        // the current customerID; with empty fingerprint data this is false. Each
        // getUserRegisteredFingerprint call reads AppConfig again.
        isNewAccount = !TextUtils.isEmpty(getUserRegisteredFingerprint()) && !getUserRegisteredFingerprint().equals(AccountManager.getInstance().getCustomerInfo().customerID);

        // A device registered for someone else is presented as unregistered: a notice names the
        // other user and the button offers registration.
        if(isNewAccount && AppConfig.getInstance().isRegisteredFingerPrint()){
            MTSHelper.showErrorDialog(getString(com.an.biometric.R.string.notice_save_fingerprint_with_other_acc,getUserRegisteredFingerprint()), MTSHelper.getString(R.string.notice_message));
            btnRegister.setText(MTSHelper.getString(com.an.biometric.R.string.btn_fingerprint_confirm));
        }

        // The label asks for the password to enable the feature, unless this customer already owns
        // the registration, in which case it asks for the password to cancel it.
        if(isNewAccount || !AppConfig.getInstance().isRegisteredFingerPrint()){
            tvLabel.setText(MTSHelper.getString(com.an.biometric.R.string.label_enter_pass_enable_fingerprint));
        }else{
            tvLabel.setText(MTSHelper.getString(com.an.biometric.R.string.label_enter_pass_cancel_fingerprint));
        }
    }

    /**
     * Builds a fresh manager on each call and starts the prompt at once. Only success and error
     * code 7 act in the callback below; every other callback does nothing.
     */
    private void createBiometricDialog(){
        biometricManager = new BiometricManager.BiometricBuilder(getActivity())
                .setTitle(MTSHelper.getString(com.an.biometric.R.string.title_activate_fingerprint))
                .setNegativeButtonText(MTSHelper.getString(com.an.biometric.R.string.biometric_negative_button_text))
                .build();


        biometricManager.authenticate(new BiometricCallback() {
            @Override
            public void onSdkVersionNotSupported() {

            }

            @Override
            public void onBiometricAuthenticationNotSupported() {

            }

            @Override
            public void onBiometricAuthenticationNotAvailable() {

            }

            @Override
            public void onBiometricAuthenticationPermissionNotGranted() {

            }

            @Override
            public void onAuthenticationFailed() {

            }

            @Override
            public void onAuthenticationCancelled() {

            }

            @Override
            public void onAuthenticationSuccessful() {
                // Works out the state being left. A registration owned by another account counts
                // as not registered, so success always registers the current customer. For
                // example, registered with isNewAccount false gives true and leads to
                // unregistering; registered with isNewAccount true gives false and leads to
                // registering.
                boolean isRegisted = AppConfig.getInstance().isRegisteredFingerPrint();

                if (isNewAccount) {
                    isRegisted = false;
                }

                // The new flag is set before saveFingerPrintData runs.
                AppConfig.getInstance().setRegisteredFingerPrint(!isRegisted);
                AppConfig.getInstance().saveFingerPrintData();

                // isRegisted still holds the state before the flip, so false here means the
                // customer has just registered.
                if (!isRegisted) {
                    MTSHelper.showErrorDialog(MTSHelper.getString(com.an.biometric.R.string.register_finger_print_success), MTSHelper.getString(R.string.notice_message));

                    btnRegister.setText(MTSHelper.getString(com.an.biometric.R.string.btn_fingerprint_un_confirm));
                    tvLabel.setText(MTSHelper.getString(com.an.biometric.R.string.label_enter_pass_cancel_fingerprint));

                } else {
                    MTSHelper.showErrorDialog(MTSHelper.getString(com.an.biometric.R.string.un_register_finger_print_success), MTSHelper.getString(R.string.notice_message));

                    btnRegister.setText(MTSHelper.getString(com.an.biometric.R.string.btn_fingerprint_confirm));
                    tvLabel.setText(MTSHelper.getString(com.an.biometric.R.string.label_enter_pass_enable_fingerprint));
                }

                // Clearing the password disables the button again through the watcher.
                // isNewAccount is reset because the current customer now owns the registration, or
                // none exists.
                edtPass.setText(null);
                isNewAccount = false;
                AppConfig.getInstance().setFirstRun(false);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Only error code 7 starts the countdown, and only when it is not already running;
                // all other errors are ignored.
                if(errorCode == 7 && !isRunning && countdownTimer != null){
                    countdownTimer.start();
                }

            }
        });
    }

    /**
     * Returns an error message for the first failing check, or an empty string when the SDK
     * version, hardware and permission checks all pass. All three failures give the same message.
     */
    private String checkSupportFingerPrint(){
        if (!BiometricUtils.isSdkVersionSupported()) {
            return MTSHelper.getString(com.an.biometric.R.string.ECI830);
        } else if(!BiometricUtils.isHardwareSupported(getActivity())){
            return MTSHelper.getString(com.an.biometric.R.string.ECI830);
        }else if(!BiometricUtils.isPermissionGranted(getActivity())){
            return MTSHelper.getString(com.an.biometric.R.string.ECI830);
        }

        return "";
    }

    @Override
    protected void onClickInternal(View v) {
        if (v.getId() == btnRegister.getId()) {
            // The part of the temporary data after the first colon is the expected password, so
            // "abc:xyz" gives "xyz". Empty data, data with no colon, or data made only of colons
            // (whose split has length 0) leave the expected password empty. The entered text is
            // never empty while the button is enabled, so it cannot match an empty value.
            String dataFingerPrint = AppConfig.getInstance().getTmpDataFingerPrint();
            boolean isEmpty = TextUtils.isEmpty(dataFingerPrint);
            String pass = !isEmpty && dataFingerPrint.contains(":") && dataFingerPrint.split(":").length > 0? dataFingerPrint.substring(dataFingerPrint.indexOf(":") + 1) : "";

            if (!edtPass.getText().toString().equals(pass)) {
                MTSHelper.showErrorDialog(com.an.biometric.R.string.ECI829, MTSHelper.getString(R.string.dialog_title_error));
                return;
            }

            // checkSupportFingerPrint runs twice, once to test and once to get the message.
            if(!TextUtils.isEmpty(checkSupportFingerPrint())){
                MTSHelper.showErrorDialog(checkSupportFingerPrint(), MTSHelper.getString(R.string.dialog_title_error));
                return;
            }

            // Reduces to "not registered, or registered for another account", which means this
            // click will register.
            boolean isEnableRegister = !AppConfig.getInstance().isRegisteredFingerPrint() || (AppConfig.getInstance().isRegisteredFingerPrint() && isNewAccount);

            // An enrolled fingerprint is required only when registering; unregistering the current
            // owner continues without one.
            if (!BiometricUtils.isFingerprintAvailable(getActivity()) && isEnableRegister) {
                MTSHelper.showErrorDialog(com.an.biometric.R.string.ECI823, MTSHelper.getString(R.string.dialog_title_error));
                return;
            }

            // Registering opens the prompt straight away, while unregistering the current owner
            // first asks for confirmation.
            if(!AppConfig.getInstance().isRegisteredFingerPrint() || isNewAccount){
                createBiometricDialog();
            }else{
                MTSDialog dialog = new MTSDialog(getActivity());
                dialog.showDialog2Button(getString(R.string.mts_confirm),
                        getString(com.an.biometric.R.string.confirm_cancel_fingerprint),
                        getString(R.string.mts_close),
                        getString(R.string.mts_confirm));
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int v) {
                        // Only the listener value 1 acts; any other value does nothing.
                        switch (v) {
                            case 1:
                                // If the flag is set but no fingerprint is available to
                                // authenticate against, the flag is cleared directly instead of
                                // opening the prompt. Otherwise the prompt must succeed before the
                                // flag is cleared.
                                if (AppConfig.getInstance().isRegisteredFingerPrint() && !BiometricUtils.isFingerprintAvailable(getContext())) {
                                    AppConfig.getInstance().setRegisteredFingerPrint(false);
                                    MTSHelper.showErrorDialog(MTSHelper.getString(com.an.biometric.R.string.un_register_finger_print_success), MTSHelper.getString(R.string.notice_message));
                                    btnRegister.setText(MTSHelper.getString(com.an.biometric.R.string.btn_fingerprint_confirm));
                                    edtPass.setText(null);
                                } else {
                                    createBiometricDialog();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the text before the first colon of the stored fingerprint data, so "abc:xyz" gives
     * "abc". An empty value, a value with no colon, a value made only of colons, or one with a
     * leading colon such as ":xyz" gives an empty string.
     */
    private String getUserRegisteredFingerprint() {
        String dataFingerPrint = AppConfig.getInstance().getFingerPrintData();

        if(!TextUtils.isEmpty(dataFingerPrint) && dataFingerPrint.contains(":") && dataFingerPrint.split(":").length > 0){
            return AppConfig.getInstance().getFingerPrintData().split(":")[0];
        }

        return "";
    }

    @Override
    public int getUniqueId() {
        // Matches the id under which LeftMenuAccountGroup registers this screen's menu item.
        return MTSConstant.FRAGMENT_FINGERPRINT_REGISTRATION;
    }
}
