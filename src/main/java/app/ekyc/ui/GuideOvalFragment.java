/*
 * Shows the oval-capture guide screen. It has a next button that forwards clicks to
 * nextListener.onCameraReady and a logo whose size, visibility and image follow AppConfig.
 */
package app.ekyc.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.AppConfig;
import app.common.ViewUtils;
import app.ekyc.capture.BaseFragment;
import app.callbacks.GuideNextListener;

import com.telviren.idg.sdk.R;

public class GuideOvalFragment extends BaseFragment {
    public TextView nextButton;
    public AppCompatImageView logoView;
    public GuideNextListener nextListener;

    public static GuideOvalFragment newInstance() {
        Bundle args = new Bundle();
        GuideOvalFragment fragment = new GuideOvalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ekyc_guide_oval, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.nextButton = view.findViewById(R.id.btnNext);
        this.logoView = view.findViewById(R.id.imgVnptTM);
        // With no nextListener set, a click does nothing.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextListener != null) {
                    nextListener.onCameraReady();
                }
            }
        });
        // Customization runs only when both colors are negative ints, which holds for opaque ARGB
        // values such as 0xFF000000. A color with alpha below 0x80 is non-negative and also skips
        // the logo resizing. The button background must be a GradientDrawable for the cast.
        if (AppConfig.customColorEnabled && AppConfig.buttonColor < 0 && AppConfig.textColor < 0) {
            ((GradientDrawable) this.nextButton.getBackground()).setColor(AppConfig.buttonColor);
            this.nextButton.setTextColor(AppConfig.textColor);
            // Logo sizes are given in dp and converted to pixels.
            this.logoView.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.logoWidth);
            // The logo height is taken from AppConfig.logoHeight.
            this.logoView.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
        }
        // With hideTradeMark on the logo stays INVISIBLE, keeping its layout space.
        if (AppConfig.hideTradeMark) {
            this.logoView.setVisibility(View.INVISIBLE);
        } else {
            this.logoView.setVisibility(View.VISIBLE);
            // A custom logo image is loaded only with customColorEnabled and a non-empty
            // AppConfig.logo; otherwise the layout's own image stays.
            if (AppConfig.customColorEnabled && !ViewUtils.isEmpty(AppConfig.logo)) {
                ViewUtils.loadLogoImage(this.logoView, getActivity(), AppConfig.logo);
                ViewUtils.loadLogoImage(this.logoView, getActivity(), AppConfig.logo);
            }
        }
        this.nextButton.setVisibility(View.VISIBLE);
    }
}
