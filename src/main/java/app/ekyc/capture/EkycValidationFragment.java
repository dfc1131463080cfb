/*
 * Shows the results of one eKYC capture's checks on a single screen: onCreateView inflates the
 * layout, and bindViews looks up each result view and sets trademark and front/rear-row visibility
 * from AppConfig. Results arrive later through showLivenessResult and showMaskedResult, which post
 * their work to the host activity's UI thread, and through CardFakeRealRunnable and
 * SameTypeResultRunnable, which write to this fragment's public views directly. All of them add to
 * the static AppConfig.CAPTURE_DOCUMENT_TYPE_AND_CHIP_COUNT, and views must be bound before any
 * result is shown.
 */
package app.ekyc.capture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppConfig;
import app.common.ViewUtils;
import app.network.IdgApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.utils.SDKEnum;

/**
 * Result screen for one eKYC capture. Each check that passes adds one to
 * AppConfig.CAPTURE_DOCUMENT_TYPE_AND_CHIP_COUNT, so the counter's value depends on how many
 * times these result methods run.
 */
public class EkycValidationFragment extends BaseFragment {
    /**
     * Result views are public so the result Runnables in this package can write to them; each
     * stays null until bindViews runs.
     */
    public TextView frontRearCardText;
    public TextView moNhoeText;
    public TextView qualityIdCardText;
    public TextView qualityIssueDateText;
    public TextView expireCardText;
    // Fake card result
    public TextView validCardText;

    // Valid card number result
    public TextView validCardNumberText;

    // Face recognition result
    public TextView livenessFaceText;
    public TextView maskedFaceText;
    public TextView eyeOpenText;
    public TextView blurFaceText;
    public View rootView;
    public LinearLayout tradeMarkLayout;
    public LinearLayout frontRearCardLayout;
    /**
     * Created once in the constructor and reused for every liveness response parse.
     */
    public Gson gson;
    public EkycValidationFragment() {
        gson = new Gson();
    }

    /**
     * Must run before any show method or result Runnable, because they dereference these fields
     * without null checks; onCreateView calls it on the freshly inflated layout.
     */
    public final void bindViews(View root) {
        frontRearCardText = (TextView) root.findViewById(R.id.tv_front_rear_card);
        moNhoeText = (TextView) root.findViewById(R.id.tv_mo_nhoe);
        qualityIdCardText = (TextView) root.findViewById(R.id.tv_quality_id_card);
        qualityIssueDateText = (TextView) root.findViewById(R.id.tv_quality_issue_date);
        expireCardText = (TextView) root.findViewById(R.id.tv_expire_card);
        validCardText = (TextView) root.findViewById(R.id.tv_valid_card);
        validCardNumberText = (TextView) root.findViewById(R.id.tv_valid_card_number);
        livenessFaceText = (TextView) root.findViewById(R.id.tv_liveness_face);
        maskedFaceText = (TextView) root.findViewById(R.id.tv_masked_face);
        eyeOpenText = (TextView) root.findViewById(R.id.tv_eye_open);
        blurFaceText = (TextView) root.findViewById(R.id.tv_blur_face);

        tradeMarkLayout = (LinearLayout) root.findViewById(R.id.llTradeMark);
        frontRearCardLayout = (LinearLayout) root.findViewById(R.id.llFrontRearCard);

        // With hideTradeMark on the trademark stays INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        if (!AppConfig.hideTradeMark) {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            // The trademark is only customised and resized when custom colours are on and a logo
            // exists. Otherwise it keeps its layout size.
            if (AppConfig.customColorEnabled && !ViewUtils.isEmpty(AppConfig.logo)) {
                ViewUtils.applyTradeMark(tradeMarkLayout, getActivity(), AppConfig.logo);
                // Writes into the existing LayoutParams in place; this takes effect because
                // bindViews runs before the view is first laid out.
                tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.tradeMarkWidth);
                tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
            }
        } else {
            tradeMarkLayout.setVisibility(View.INVISIBLE);
        }

        // Passports and driver licences drop the front/rear row entirely (GONE, so it takes no
        // space), while identity and military cards show it; any other document type leaves the
        // row at the visibility declared in the layout.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            frontRearCardLayout.setVisibility(View.GONE);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            frontRearCardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show result to user
     */
    public void showLivenessResult(final String result, final boolean isHaveError) {
        // With no host activity the whole update is skipped: no view changes and the counter is
        // left alone. Otherwise parsing and all view writes happen on the UI thread.
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // These defaults stand when the response parses to null: liveness and eye rows
                    // turn red, and the eye and blur texts stay empty.
                    boolean isLivenessSuccess = false;
                    boolean isEyeOpen = false;
                    String tempEyeOpenMessage = "";
                    String tempFlagBlurFace = "";
                    try {
                        // A malformed JSON string throws here and lands in the outer catch, which
                        // puts the cannot-connect message in both the eye and blur rows.
                        BaseResultResponse value = gson.fromJson(result, new TypeToken<BaseResultResponse<LivenessResult>>() {
                        }.getType());
                        if (value != null) {
                            // Only this exact message code reads the liveness, eye and blur
                            // fields; any other non-null code shows the server's liveness_msg
                            // instead, and a null message keeps the defaults.
                            if (value.getMessage() != null && value.getMessage().equals("IDG-00000000")) {
                                try {
                                ((LivenessResult) value.getObject()).getLiveness_msg();
                                String liveness = ((LivenessResult) value.getObject()).getLiveness();
                                // Only the exact string success counts; null or any other value
                                // leaves liveness failed.
                                if (liveness != null && liveness.equals("success")) {
                                    isLivenessSuccess = true;
                                } else {
                                    isLivenessSuccess = false;
                                }

                                // Check Eye Open error
                                if (((LivenessResult) value.getObject()).getIs_eye_open() != null
                                        && ((LivenessResult) value.getObject()).getIs_eye_open().equals("yes")) {
                                    isEyeOpen = true;
                                    tempEyeOpenMessage = getString(R.string.text_eye_open);
                                } else if (((LivenessResult) value.getObject()).getIs_eye_open() != null
                                        && ((LivenessResult) value.getObject()).getIs_eye_open().equals("no")) {
                                    isEyeOpen = false;
                                    tempEyeOpenMessage = getString(R.string.text_eye_close);
                                } else tempEyeOpenMessage = "";

                                // Check Blur Face error
                                if (((LivenessResult) value.getObject()).getBlur_face() != null
                                        && ((LivenessResult) value.getObject()).getBlur_face().equals("yes")) {
                                    tempFlagBlurFace = getString(R.string.ekyc_rs_yes);
                                } else if (((LivenessResult) value.getObject()).getBlur_face() != null
                                        && ((LivenessResult) value.getObject()).getBlur_face().equals("no")) {
                                    tempFlagBlurFace = getString(R.string.ekyc_rs_no);
                                } else
                                    tempFlagBlurFace = "";
                            } catch (Exception e) {
                                    e.printStackTrace();
                                    getResources().getString(R.string.cannot_connect_server);
                                    tempEyeOpenMessage = getResources().getString(R.string.cannot_connect_server);
                                    tempFlagBlurFace = getResources().getString(R.string.cannot_connect_server);
                                }
                            } else if (value.getMessage() != null) {
                                try {
                                    ((LivenessResult) value.getObject()).getLiveness_msg();
                                    // Non-success codes put the server's liveness_msg in both the
                                    // eye and blur rows; if reading it throws, for example on a
                                    // null object, the code is mapped through
                                    // IdgApiClient.getErrorMessage instead.
                                    tempEyeOpenMessage = ((LivenessResult) value.getObject()).getLiveness_msg();
                                    tempFlagBlurFace = ((LivenessResult) value.getObject()).getLiveness_msg();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tempEyeOpenMessage = IdgApiClient.getErrorMessage(getHostActivity(), value.getMessage());
                                    tempFlagBlurFace = tempEyeOpenMessage;
                                }
                            }
                        } else {
                            getResources().getString(R.string.cannot_connect_server);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tempFlagBlurFace = getResources().getString(R.string.cannot_connect_server);
                        tempEyeOpenMessage = tempFlagBlurFace;
                    } finally {
                        // The finally block runs on every path, parse failures included, so all
                        // three rows are always written.
                        final String eyeOpenMessage = tempEyeOpenMessage;
                        final String finalFlagBlurFace = tempFlagBlurFace;
                        // A true isHaveError forces a failed liveness row even when the server
                        // reported success, and then the counter is not raised. Example: success
                        // with no error and eyes open adds 2 to the counter; the same with
                        // isHaveError true adds 1.
                        if (isLivenessSuccess && !isHaveError) {
                            livenessFaceText.setTextColor(getResources().getColor(R.color.md_green_600));
                            AppConfig.CAPTURE_DOCUMENT_TYPE_AND_CHIP_COUNT ++;
                            livenessFaceText.setText(R.string.ekyc_valid_notice);
                        } else {
                            livenessFaceText.setTextColor(getResources().getColor(R.color.md_red_600));
                            livenessFaceText.setText(getResources().getString(R.string.str_errorCode));
                        }

                        if (isEyeOpen) {
                            eyeOpenText.setTextColor(getResources().getColor(R.color.md_green_600));
                            AppConfig.CAPTURE_DOCUMENT_TYPE_AND_CHIP_COUNT ++;
                        }
                        else eyeOpenText.setTextColor(getResources().getColor(R.color.md_red_600));

                        eyeOpenText.setText(eyeOpenMessage);
                        blurFaceText.setText(finalFlagBlurFace);
                    }
                }
            });
        }
    }


    /**
     * Posts to the UI thread like showLivenessResult and is skipped when there is no host
     * activity. A true isMasked shows ekyc_rs_no in green and adds one to the counter; false shows
     * ekyc_rs_yes in red.
     */
    public void showMaskedResult(final boolean isMasked) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isMasked){
                        maskedFaceText.setText(R.string.ekyc_rs_yes);
                        maskedFaceText.setTextColor(getResources().getColor(R.color.md_red_600));
                    }else {
                        AppConfig.CAPTURE_DOCUMENT_TYPE_AND_CHIP_COUNT ++;
                        maskedFaceText.setText(R.string.ekyc_rs_no);
                        maskedFaceText.setTextColor(getResources().getColor(R.color.md_green_600));
                    }
                }
            });
        }
    }

    /**
     * Arguments are empty, so everything shown comes from AppConfig and the show* calls.
     */
    public static EkycValidationFragment newInstance() {
        Bundle args = new Bundle();
        EkycValidationFragment fragment = new EkycValidationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; bindViews must follow so every field points into this layout.
        rootView = inflater.inflate(R.layout.fragment_ekyc_validation, container, false);
        bindViews(rootView);
        return rootView;
    }

    public enum ValidationState {
        GOOD, BAD, NONE
    }
}
