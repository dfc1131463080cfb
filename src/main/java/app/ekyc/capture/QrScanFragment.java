/*
 * Shows a live QR scanner for the card step and confirms each decoded code in a dialog. bindViews
 * binds and styles the views and sets AppConfig.currentStepId; onResume registers this fragment as
 * the result handler and starts the camera, and onPause stops it. Decoded text goes from
 * handleResult, which validates it and stores accepted codes in AppConfig.qrCodeResult, to
 * showResultDialog, whose accept button re-enables scanning and, for a valid code, calls
 * qrCallback. The scanEnabled flag is shared by those two methods and blocks further results while
 * a dialog is open.
 */
package app.ekyc.capture;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.view.MyZXingScannerView;

import app.common.AppConfig;
import app.common.ViewUtils;

public class QrScanFragment extends BaseFragment implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {

    /**
     * May stay null; then accepting a valid code only closes the dialog.
     */
    public QrCallback qrCallback;

    public interface QrCallback {
        void onCodeAccepted();
    }

    public Button forceExitButton;
    public MyZXingScannerView scannerView;
    public TextView guideTop;
    public TextView guideImage;
    public TextView description;
    public LinearLayout tradeMarkLayout;
    public LottieAnimationView scanAnimation;
    /**
     * Cleared on the first result handled and set again only by the dialog's accept button; while
     * it is false, decoded codes are ignored.
     */
    public boolean scanEnabled = true;
    /**
     * Text of the last code that passed validation; refused codes leave it unchanged.
     */
    public String lastResult = "";

    public final void bindViews(View view) {
        AppConfig.currentStepId = SDKEnum.StepIdEnum.QR_SCREEN.getValue();
        forceExitButton = view.findViewById(R.id.btnForceExit);
        scannerView = (MyZXingScannerView)view.findViewById(R.id.viewBarcodeScanner);
        guideTop =  (TextView)view.findViewById(R.id.tvGuideTop);
        guideImage = (TextView)view.findViewById(R.id.tvGuildImage);
        description = (TextView) view.findViewById(R.id.tvDescription);
        tradeMarkLayout = (LinearLayout) view.findViewById(R.id.llTradeMark);
        scanAnimation = (LottieAnimationView) view.findViewById(R.id.animationScan);
        // The overlays are raised above the scanner view, which would otherwise draw over them.
        forceExitButton.bringToFront();
        guideTop.bringToFront();
        guideImage.bringToFront();
        description.bringToFront();
        tradeMarkLayout.bringToFront();
        scanAnimation.bringToFront();

        // The guide text is replaced only for an identity card of the CCGC type; other documents
        // keep the layout's text.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue() ) {
                    guideTop.setText(Html.fromHtml(getString(R.string.str_ccgc),Html.FROM_HTML_MODE_COMPACT));
                }
            }else{
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue() ) {
                    guideTop.setText(Html.fromHtml(getString(R.string.str_ccgc)));
                }
            }
        }

        forceExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                logViewClick(view);
            }
        });

        scannerView.setAutoFocus(true);

        if (!AppConfig.hideTradeMark) {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            if (AppConfig.customColorEnabled) {
                if(!ViewUtils.isNullOrEmpty(AppConfig.logo)) {
                    // Here the trademark size is tied to having a logo, unlike the portrait
                    // screen, which ties size to the colour values.
                    tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.frameWidth);
                    tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
                    ViewUtils.applyThemeBackground(tradeMarkLayout, getActivity(),AppConfig.logo);
                }
            }
        } else {
            tradeMarkLayout.setVisibility(View.INVISIBLE);
        }
    }

    public static QrScanFragment newInstance() {
        Bundle args = new Bundle();
        QrScanFragment fragment = new QrScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before startCamera, so the first decoded frame already reaches
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    /**
     * The last dialog built by showResultDialog; the accept listener dismisses whichever dialog
     * this field holds when it is clicked.
     */
    public AlertDialog dialog;

    /**
     * A decoded QR code: a chip citizen card's code (12-digit number first, fields split by "|")
     * is kept as the session's QR result and confirmed; any other code is refused. Scanning stays
     * off until the dialog is accepted.
     */
    @Override
    public void handleResult(com.google.zxing.Result rawResult) {
        String text = rawResult == null ? null : rawResult.getText();
        // A null result or null text skips the check but still falls through to resume the
        // preview.
        if (scanEnabled && text != null) {
            scanEnabled = false;
            // split drops trailing empty fields: '012345678901|a|b|c|d|e' gives 6 parts and is
            // accepted, but '012345678901|a|||||' gives only 2 and is refused.
            String[] parts = text.split("\\|");
            // matches must cover the whole first part, so 13 digits or a leading space fail.
            boolean valid = parts.length >= 6 && parts[0].matches("\\d{12}");
            if (valid) {
                lastResult = text;
                AppConfig.qrCodeResult = text;
            }
            showResultDialog(!valid);
        }
        // The preview is resumed on every call, since the scanner pauses after each result;
        // results that arrive while a dialog is open are then dropped by the flag.
        scannerView.resumeCameraPreview(this);
    }
    /**
     * A success result shows AppConfig.qrCodeResult as its content. A failure shows a fixed
     * invalid-code message.
     */
    public final void showResultDialog(boolean isFail) {
        // With no host activity, no dialog is shown and scanEnabled is left as the caller set it.
        if(getHostActivity() == null){
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getHostActivity(), R.style.AlertDialogCustom);
        LayoutInflater inflater = LayoutInflater.from(getHostActivity());
        View dialogLayout = inflater.inflate(R.layout.dialog_show_alert_qrcode, null);
        TextView acceptbutton = dialogLayout.findViewById(R.id.btnAccept);
        TextView tvTitle = dialogLayout.findViewById(R.id.tvTitle);
        ImageView ivStatus = dialogLayout.findViewById(R.id.imgStatus);
        TextView tvContent = dialogLayout.findViewById(R.id.tvContent);
        if (AppConfig.customColorEnabled) {
            // The custom button colour applies only when it is negative, which holds for opaque
            // ARGB colours.
            if (AppConfig.buttonColor < 0) {
                GradientDrawable drawable = (GradientDrawable) acceptbutton.getBackground();
                drawable.setColor(AppConfig.buttonColor);
            }
        }
        if (!isFail) {
            ivStatus.setImageResource(R.drawable.ekyc_ic_status_success);
            tvTitle.setText(R.string.ekyc_title_content_dialog);
            tvContent.setText(AppConfig.qrCodeResult);
        } else {
            ivStatus.setImageResource(R.drawable.ekyc_ic_warning);
            tvTitle.setText(R.string.ekyc_notice_from_contest);
            tvContent.setText(R.string.ekyc_qrcode_invalid);
        }

        acceptbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enabled for both outcomes, so after a refused code the user can scan again.
                scanEnabled = true;
                if (!isFail) {
                    if (qrCallback != null) {
                        qrCallback.onCodeAccepted();
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        alertDialog.setView(dialogLayout);
        // Not cancelable, so the accept button is the only way back to scanning.
        alertDialog.setCancelable(false);
        dialog = alertDialog.create();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera when the fragment leaves the foreground; onResume restarts it.
        scannerView.stopCamera();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_qr_code, container, false);
        bindViews(view);
        return view;
    }
}
