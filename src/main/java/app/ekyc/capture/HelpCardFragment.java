/*
 * Shows a full-screen help image with one acknowledgement button before capture. The image id
 * comes from newInstance, and the button text depends on AppConfig's document type. Pressing the
 * button calls understandListener, which the host sets. Colours and the trademark logo follow the
 * same AppConfig switches as the capture screen.
 */
package app.ekyc.capture;

import android.graphics.drawable.GradientDrawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppConfig;
import app.common.ViewUtils;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKEnum.DocumentTypeEnum;
import com.telviren.idg.sdk.utils.SDKEnum.StepIdEnum;

public class HelpCardFragment extends BaseFragment {
    public ImageView helpImage;
    public LinearLayout understandButton, tradeMarkLayout;
    public TextView helpText;

    public UnderstandListener understandListener;
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isDoubleClick()) return;

            // Only btnUnderstand reaches the listener. With no listener set, the press does
            // nothing beyond the click logging.
            if (view.getId() == R.id.btnUnderstand) {
                if (understandListener != null) {
                    understandListener.onUnderstand();
                }
            }

            logViewClick(view);
        }
    };

    /**
     * Static; holds the image id set by the latest newInstance. Each instance reads its own id
     * from its arguments, which are restored after recreation.
     */
    public static int imageResId;

    public static HelpCardFragment newInstance(int drawableResId) {

        Bundle args = new Bundle();
        args.putInt("imageResId", drawableResId);

        HelpCardFragment fragment = new HelpCardFragment();
        fragment.setArguments(args);

        imageResId = drawableResId;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_card, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        // Publishes the help-card step id as soon as the views are being built.
        AppConfig.currentStepId = StepIdEnum.HELP_CARD.getValue();

        helpImage = view.findViewById(R.id.bgHelp);
        understandButton = view.findViewById(R.id.btnUnderstand);
        helpText = view.findViewById(R.id.text);

        understandButton.setOnClickListener(clickListener);
        tradeMarkLayout = view.findViewById(R.id.llTradeMarkStop);

        // ID cards show the front-card prompt, which becomes the QR-scan prompt for CCGC cards
        // when QR scanning is enabled. Passports and driver licences show a got-it text. Any other
        // type, such as a military card, keeps the layout's own text.
        if (AppConfig.documentType == DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            helpText.setText(getString(R.string.ekyc_capture_front_card));

            if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                if (AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()) {
                    helpText.setText(getString(R.string.ekyc_btn_qr_code_scan));
                }
            }

        } else if (AppConfig.documentType == DocumentTypeEnum.PASSPORT.getValue() || AppConfig.documentType == DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            helpText.setText(getString(R.string.ekyc_got_it));
        }

        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            // The id from the arguments wins; the static field is used only when there are no
            // arguments or the key is missing.
            helpImage.setImageResource(getArguments() != null ? getArguments().getInt("imageResId", imageResId) : imageResId);
        }

        if (AppConfig.customColorEnabled) {
            // Unlike the capture screen, this also requires the help background colour to be a
            // negative int before any custom colour is applied.
            if (AppConfig.buttonColor < 0 && AppConfig.textColor < 0 && AppConfig.helpColor < 0) {
                GradientDrawable actionBackground = (GradientDrawable) understandButton.getBackground();
                actionBackground.setColor(AppConfig.buttonColor);
                helpText.setTextColor(AppConfig.textColor);

                tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.frameWidth);
                tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);

                helpImage.setBackgroundColor(AppConfig.helpColor);
            }
        }

        if (AppConfig.hideTradeMark) {
            tradeMarkLayout.setVisibility(View.INVISIBLE);

        } else {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            if (AppConfig.customColorEnabled) {
                if (!ViewUtils.isNullOrEmpty(AppConfig.logo)) {
                    ViewUtils.applyLogoColor(tradeMarkLayout, this.getActivity(), AppConfig.logo);
                }
            }
        }

        // These are raised last so the image and the button draw above their siblings.
        helpImage.bringToFront();
        understandButton.bringToFront();
    }

    public interface UnderstandListener {
        void onUnderstand();
    }
}
