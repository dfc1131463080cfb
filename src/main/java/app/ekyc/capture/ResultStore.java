/*
 * Document selection screen. It marks the current step as SELECT_SCREEN, applies the configured
 * title, subtitle and logo from AppConfig, and attaches one click listener per option plus one for
 * the exit button. The document listeners report a type to scanListener and log the click through
 * BaseFragment.logViewClick, which tags each entry with the step id set here.
 */
package app.ekyc.capture;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

import app.common.AppConfig;
import app.common.ViewUtils;

/**
 * Document selection screen. Each option reports its document type to scanListener and logs
 * the click.
 */
public class ResultStore extends BaseFragment {

    /**
     * Root view inflated by onCreateView; setupViews finds every other view field inside it.
     */
    public View rootView;

    public TextView titleText;
    public TextView subtitleText;
    public LinearLayout identityCardLayout;
    public LinearLayout passportLayout;
    public LinearLayout militaryCardLayout;
    public LinearLayout driverLicenseLayout;
    public ImageView logoImage;
    public ImageView exitButton;

    /**
     * Assigned by the caller after creation; while it is null, the document option listeners only
     * log clicks.
     */
    public ScanListener scanListener;

    public final void setupViews(View root) {
        // Set first so that click log entries from this screen carry the SELECT_SCREEN step id.
        AppConfig.currentStepId = SDKEnum.StepIdEnum.SELECT_SCREEN.getValue();
        RelativeLayout layout = root.findViewById(R.id.rlSelectDocument);

        titleText = root.findViewById(R.id.txtTitleSelect);
        subtitleText = root.findViewById(R.id.txtSubTitleSelect);
        identityCardLayout = root.findViewById(R.id.llSelectIdentityCard);
        passportLayout = root.findViewById(R.id.llSelectPassport);
        militaryCardLayout = root.findViewById(R.id.llSelectMilitaryCard);
        driverLicenseLayout = root.findViewById(R.id.llSelectDriverLicense);
        logoImage = root.findViewById(R.id.imgTradeMark);
        exitButton = root.findViewById(R.id.btnExitSelectDocument);

        // Configured texts replace the layout's defaults only when non-empty; the title is trimmed
        // first and the subtitle is not. API 24 and above use the flags overload of Html.fromHtml;
        // older versions use the single-argument form.
        if (!AppConfig.subtitleSelect.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                subtitleText.setText(Html.fromHtml(AppConfig.subtitleSelect, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
            } else {
                subtitleText.setText(Html.fromHtml(AppConfig.subtitleSelect));
            }
        }

        if (!AppConfig.titleSelect.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                titleText.setText(Html.fromHtml(AppConfig.titleSelect.trim(), Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
            } else {
                titleText.setText(Html.fromHtml(AppConfig.titleSelect.trim()));
            }
        }

        // The logo stays visible unless hideTradeMark is set. A custom image and size apply only
        // when customColorEnabled is set and AppConfig.logo is non-empty; otherwise the layout's
        // own image remains.
        if (!AppConfig.hideTradeMark) {
            logoImage.setVisibility(View.VISIBLE);

            if (AppConfig.customColorEnabled && !ViewUtils.isNullOrEmpty(AppConfig.logo)) {
                ViewUtils.loadImage(logoImage,getActivity(),AppConfig.logo);
                // logoWidth and logoHeight are converted from dp. They apply only when a custom
                // logo is loaded.
                logoImage.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.logoWidth);
                logoImage.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
            }
        } else {
            // INVISIBLE keeps the logo's space in the layout, so the surrounding views do not
            // shift.
            logoImage.setVisibility(View.INVISIBLE);
        }
        identityCardLayout.setOnClickListener(new IdentityCardClickListener(this));
        passportLayout.setOnClickListener(new PassportClickListener(this));
        militaryCardLayout.setOnClickListener(new MilitaryCardClickListener(this));
        driverLicenseLayout.setOnClickListener(new DriverLicenseClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * The arguments Bundle is empty; nothing is passed in.
     */
    public static ResultStore newInstance() {
        Bundle args = new Bundle();
        ResultStore fragment = new ResultStore();
        fragment.setArguments(args);
        return fragment;
    }

    // Notified with the document type the user selected
    public interface ScanListener {
        void onDocumentTypeSelected(int documentType);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Views are found and listeners attached each time the view is created, replacing
        // references from any earlier view.
        rootView = inflater.inflate(R.layout.fragment_ekyc_select, container, false);
        setupViews(rootView);
        return rootView;
    }
}
