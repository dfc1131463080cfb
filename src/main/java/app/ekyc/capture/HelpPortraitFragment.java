/*
 * Shows the basic portrait help screen: setupViews records HELP_BASIC as the current step in
 * AppConfig, binds the icon, content text and Understand button, applies custom colours and
 * trademark settings, then brings icon and button to the front. The icon comes from the static
 * iconResId set by newInstance, and a tap on the button, past the double-click guard, calls
 * understandListener.onCameraReady.
 */
package app.ekyc.capture;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppConfig;
import app.common.ViewUtils;
import app.callbacks.GuideNextListener;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

public class HelpPortraitFragment extends BaseFragment implements View.OnClickListener {
    public TextView contentText;
    public GuideNextListener understandListener;
    /**
     * Static, so it is shared by every instance: each one shows the icon from the most recent
     * newInstance call at the time its view is created.
     */
    public static int iconResId;

    public ImageView bgImage;
    public LinearLayout understandButton;
    public LinearLayout tradeMarkStopLayout;


    public final void setupViews(View root) {
        // Change helpType to basic
        AppConfig.currentStepId = SDKEnum.StepIdEnum.HELP_BASIC.getValue();
        bgImage = (ImageView) root.findViewById(R.id.bgHelp);
        understandButton = (LinearLayout) root.findViewById(R.id.btnUnderstand);
        tradeMarkStopLayout = (LinearLayout) root.findViewById(R.id.llTradeMarkStop);
        contentText = (TextView) root.findViewById(R.id.text);
        understandButton.setOnClickListener(HelpPortraitFragment.this);
        // The icon is set only on API level 16 and above; below that the layout's own image stays.
        if (Build.VERSION.SDK_INT >= 16) bgImage.setImageResource(iconResId);

        // Check is custom color
        if (AppConfig.customColorEnabled) {
            // Packed ARGB colour ints are negative whenever the alpha byte is 0x80 or more, so
            // this branch runs only when all three configured colours have such alpha; otherwise
            // no custom colour or trademark size is applied. The cast requires the button
            // background to be a GradientDrawable.
            if (AppConfig.buttonColor < 0 && AppConfig.textColor < 0 && AppConfig.helpColor < 0) {
                GradientDrawable drawable = (GradientDrawable) understandButton.getBackground();
                drawable.setColor(AppConfig.buttonColor);

                // contentText Color
                contentText.setTextColor(AppConfig.textColor);

                // Trade mark
                tradeMarkStopLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.tradeMarkWidth);
                tradeMarkStopLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);

                // icon color
                bgImage.setBackgroundColor(AppConfig.helpColor);
            }
        }

        if (!AppConfig.hideTradeMark) {
            tradeMarkStopLayout.setVisibility(View.VISIBLE);
            if (AppConfig.customColorEnabled && !ViewUtils.isEmpty(AppConfig.logo)) {
                ViewUtils.applyTradeMark(tradeMarkStopLayout, getActivity(), AppConfig.logo);
            }
        } else {
            tradeMarkStopLayout.setVisibility(View.INVISIBLE);
        }

        bgImage.bringToFront();
        understandButton.bringToFront();
    }

    public static HelpPortraitFragment newInstance(int id) {
        Bundle args = new Bundle();
        HelpPortraitFragment fragment = new HelpPortraitFragment();
        fragment.setArguments(args);
        iconResId = id;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnUnderstand) {
            // A double tap returns early without calling the listener or logging the click; a null
            // listener only skips the callback, and the click is still logged.
            if (isDoubleClick()) return;
            if (understandListener != null) understandListener.onCameraReady();
        }
        logViewClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_portrait_basic, container, false);
        setupViews(view);
        return view;
    }
}
