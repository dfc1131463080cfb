// Stand-in for com.an.biometric's BiometricManager (not served by any registry). authenticate
// reports what BiometricUtils finds missing, else asks the host's FingerprintManager for a finger
// and hands its outcome on to the callback; the dialog texts are kept for the callers that set them.
package com.an.biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class BiometricManager {

    protected Context context;
    protected String title;
    protected String subtitle;
    protected String description;
    protected String negativeButtonText;
    protected String status;
    private BiometricCallback callback;
    private CancellationSignal cancellation;

    protected BiometricManager(BiometricBuilder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
    }

    public void authenticate(BiometricCallback biometricCallback) {
        this.callback = biometricCallback;
        authenticate();
    }

    /**
     * Asks again with the callback given before.
     */
    public void authenticate() {
        if (callback == null) {
            return;
        }
        if (!BiometricUtils.isSdkVersionSupported()) {
            callback.onSdkVersionNotSupported();
        } else if (!BiometricUtils.isPermissionGranted(context)) {
            callback.onBiometricAuthenticationPermissionNotGranted();
        } else if (!BiometricUtils.isHardwareSupported(context)) {
            callback.onBiometricAuthenticationNotSupported();
        } else if (!BiometricUtils.isFingerprintAvailable(context)) {
            callback.onBiometricAuthenticationNotAvailable();
        } else {
            cancellation = new CancellationSignal();
            context.getSystemService(FingerprintManager.class).authenticate(null, cancellation, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            callback.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            callback.onAuthenticationHelp(helpCode, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            callback.onAuthenticationSuccessful();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            callback.onAuthenticationFailed();
                        }
                    }, null);
        }
    }

    /**
     * Only stored in this stub; the library shows the text in its dialog.
     */
    public void updateStatus(String status) {
        this.status = status;
    }

    public void cancelAuthentication() {
        if (cancellation != null) {
            cancellation.cancel();
        }
    }

    /**
     * Empty because this stub shows no dialog; the library closes its own fingerprint dialog here.
     */
    public void dismissDialog() {
    }

    public static class BiometricBuilder {
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;
        private final Context context;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
