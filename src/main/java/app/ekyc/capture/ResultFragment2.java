/*
 * Shows the outcome of a capture session on one screen: the OCR fields of the scanned document, a
 * confidence icon for each field, and the liveness and add-face results. onCreateView runs
 * bindViews, which finds the views of the identity, passport and driver layouts, picks the visible
 * layout and rows from AppConfig, and loads the saved preview bitmaps from ImageStore. Callers
 * then pass server JSON to showOcrResult and showLivenessResult, or call the failure setters, and
 * each one posts its work to the host activity's UI thread. showOcrResult stores the JSON in
 * resultJson before setFieldText and the update*Icons methods parse it again, so that field has to
 * be set first. Tapping a thumbnail switches between the result layout and a full-size review
 * layout.
 */
package app.ekyc.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.DriverLicense;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.Passport;
import com.telviren.idg.sdk.utils.SDKEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppConfig;
import app.common.ViewUtils;
import app.network.IdgApiClient;
import app.storage.ImageStore;

/**
 * Result screen of the capture flow. It shows the OCR fields, liveness and add-face outcome for
 * one document type chosen from AppConfig.documentType. Identity and military cards share one
 * layout, and passport and driver licence each have their own. All three layouts are bound every
 * time, so the liveness and add-face setters can write to every one of them.
 */
public class ResultFragment2 extends BaseFragment {
    /**
     * Root containers of the three document layouts. bindViews shows at most one of them, based on
     * AppConfig.documentType, and leaves all three as inflated when the type matches no branch.
     */
    public LinearLayout identityLayout, passportLayout, driverLayout;
    /**
     * Result texts of the identity layout, plus the error text of each layout. showOcrResult
     * writes its notice, warning or error only into the error text of the layout that matches the
     * document type.
     */
    public TextView compareResult, livenessResult, addFaceResult, qrResultText, errorText, passportErrorText, driverErrorText;
    /**
     * Result texts of the passport and driver layouts. The liveness and add-face setters write the
     * same text into these and into the identity ones, because only one layout is on screen.
     */
    public TextView passportCompareResult, passportLivenessResult, passportAddFaceResult, driverCompareResult, driverLivenessResult, driverAddFaceResult;
    /**
     * Rows that wrap each result. bindViews and hideResultLayouts toggle whole rows, so a row's
     * label is hidden together with its value.
     */
    public LinearLayout idAddFaceLayout, idLivenessLayout, idCompareLayout, qrResultLayout, passportAddFaceLayout, passportLivenessLayout, passportCompareLayout, driverAddFaceLayout, driverLivenessLayout, driverCompareLayout;
    public Button exitButton;
    /**
     * previewPortraitImage is the full-size view of the portrait. The other two are thumbnails
     * that open the review layout or the inline preview when tapped.
     */
    public CircleImageView portraitReviewImage, portraitImage, previewPortraitImage;
    public RoundedImageView frontReviewImage, rearReviewImage, previewImage, rearImage, frontImage;
    /**
     * One Gson instance is reused by every parse in this fragment. Each parse passes a TypeToken
     * so that the generic BaseResultResponse gets its concrete payload type.
     */
    public Gson gson = new Gson();
    public LinearLayout tradeMarkLayout, validDateLayout;
    /**
     * resultLayout and reviewLayout are shown one at a time. A review thumbnail swaps to
     * reviewLayout, and the back button swaps back.
     */
    public RelativeLayout titleLayout, reviewLayout, resultLayout;
    public Button backButton;
    /**
     * The decoded previews are kept so the click listener can put them into the preview without
     * decoding the files again. Any of them is null when its file is missing or cannot be decoded.
     */
    public Bitmap frontBitmap, rearBitmap, portraitBitmap;
    /**
     * Set in onCreateView. setFieldText looks up its target views through it, so it must be set
     * before any OCR result is shown.
     */
    public View rootView;
    public View loadingView;
    public TextView sdkVersionText, serverVersionText;

    /**
     * Called by the exit button before the host activity is finished. It must be assigned before
     * that button is tapped, because onClick calls it directly.
     */
    public ExitListener exitListener;

    /**
     * idHtml holds the id number as HTML and is built by setFieldText. unknownMessage is the text
     * shown for a missing field and is read from resources in onCreateView. resultJson holds the
     * last OCR response, or an error string after a failed parse.
     */
    public String idHtml = "", unknownMessage = "", resultJson = "";
    /**
     * Confidence icons of the identity layout. Each one gets the correct or not-correct image by
     * comparing a probability from resultJson with AppConfig.matchThreshold.
     */
    public ImageView idProbIcon, nameProbIcon, birthDayProbIcon, recentLocationProbIcon, issueDateProbIcon, originLocationProbIcon, validDateIdProbIcon;
    /**
     * Confidence icons of the passport layout, set by updatePassportIcons and updateIssueDateIcon.
     */
    public ImageView passportIdProbIcon, passportNameProbIcon, passportGenderProbIcon, passportBirthDayProbIcon, passportBirthPlaceProbIcon, passportIssueDateProbIcon, passportOriginLocationProbIcon, passportValidDateProbIcon;
    /**
     * Confidence icons of the driver layout. The rank icon is the only one whose visibility also
     * changes, depending on whether rank_prob exists.
     */
    public ImageView driverIdProbIcon, driverNameProbIcon, driverGenderProbIcon, driverBirthDayProbIcon, driverBirthPlaceProbIcon, driverIssueDateProbIcon, driverOriginLocationProbIcon, driverValidDateProbIcon, driverRankProbIcon;

    /**
     * Lets the host run its own step when the user leaves the result screen with the exit button.
     */
    public interface ExitListener {
        void onExit();
    }

    /**
     * Arguments bundle is empty. All inputs come from AppConfig and the images in ImageStore.
     */
    public static ResultFragment2 newInstance() {
        ResultFragment2 fragment = new ResultFragment2();
        // An empty bundle is still attached, so getArguments returns a non-null bundle for
        // fragments built here.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ekyc_result, container, false);
        // Binding runs before the view is returned, so every field is set before any result setter
        // can be called.
        bindViews(rootView);

        // Read right after binding and before any result arrives, because setFieldText falls back
        // to it for empty or missing fields.
        unknownMessage = getString(R.string.unknown_msg);
        return rootView;
    }

    /**
     * One listener serves every clickable view and branches on the view id. A view with any other
     * id is only passed to logViewClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int idView = v.getId();
            if (idView == R.id.btnExit) {
                // onExit runs first so the host can react while the activity still exists. The
                // activity is then finished only if the fragment is still attached.
                exitListener.onExit();
                if (getActivity() != null)  getActivity().finish();
            } else if (idView == R.id.imgFrontReview) {
                // Front review: the rounded preview replaces the circular portrait preview, and
                // the whole result layout is swapped for the review layout.
                previewPortraitImage.setVisibility(View.GONE);
                previewImage.setImageBitmap(frontBitmap);
                previewImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
            } else if (idView == R.id.imgRearReview) {
                // Rear review works like the front branch but with the rear bitmap. That bitmap
                // can be null, which leaves the preview empty.
                previewPortraitImage.setVisibility(View.GONE);
                previewImage.setImageBitmap(rearBitmap);
                previewImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
            } else if (idView == R.id.imgPortraitReview) {
                // The portrait preview already holds its bitmap from bindViews, so this branch
                // only changes visibility.
                previewImage.setVisibility(View.GONE);
                previewPortraitImage.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
            } else if (idView == R.id.btnBack) {
                // Back restores the result layout. The preview views keep their last bitmap and
                // visibility until the next tap.
                resultLayout.setVisibility(View.VISIBLE);
                reviewLayout.setVisibility(View.GONE);
            } else if (idView == R.id.imgRear) {
                // The inline thumbnails change the preview in place, without swapping the result
                // and review layouts.
                previewImage.setImageBitmap(rearBitmap);
                previewImage.setVisibility(View.VISIBLE);
                previewPortraitImage.setVisibility(View.GONE);
            } else if (idView == R.id.imgFront) {
                previewImage.setImageBitmap(frontBitmap);
                previewImage.setVisibility(View.VISIBLE);
                previewPortraitImage.setVisibility(View.GONE);
            } else if (idView == R.id.imgPortrait) {
                // portraitBitmap is set on previewImage, but that view is then hidden. The
                // circular previewPortraitImage, filled in bindViews, is what shows the portrait.
                previewImage.setImageBitmap(portraitBitmap);
                previewImage.setVisibility(View.GONE);
                previewPortraitImage.setVisibility(View.VISIBLE);
            }

            // Runs after the branch on every click, including ids that match no branch.
            logViewClick(v);
        }
    };

    /**
     * Binds every view of all three document layouts. It then sets visibility from AppConfig and
     * loads the saved preview images. It also records this screen as the current help step and
     * fragment type.
     */
    public final void bindViews(View view) {
        loadingView = view.findViewById(R.id.loadingView);
        // The result screen is marked as the current step and as this fragment's UI state. Both
        // are written on every bind, so recreating the view sets them again.
        AppConfig.currentStepId = SDKEnum.StepIdEnum.RESULT_SCREEN.getValue();
        uiFragmentState = SDKEnum.UIFragmentEnum.RESULT.getValue();

        resultLayout = view.findViewById(R.id.resultLayout);
        exitButton = view.findViewById(R.id.btnExit);

        titleLayout = view.findViewById(R.id.rlTitleResult);
        // With crop enabled the title bar is removed with GONE, and the rows below move up into
        // its space.
        if (AppConfig.cropEnabled) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }

        // CMND
        identityLayout = view.findViewById(R.id.viewIndentity);

        LinearLayout viewError = view.findViewById(R.id.viewError);
        errorText = view.findViewById(R.id.tvError);
        TextView tvIdNumber = view.findViewById(R.id.tv_id);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvBirthDay = view.findViewById(R.id.tv_birth_day);
        TextView tvRecentLocation = view.findViewById(R.id.tv_recent_location);
        TextView tvGender = view.findViewById(R.id.tv_gender);
        TextView tvIssueDate = view.findViewById(R.id.tv_issue_date);
        TextView tvIssuePlace = view.findViewById(R.id.tv_issue_place);
        compareResult = view.findViewById(R.id.tv_compare_result);
        livenessResult = view.findViewById(R.id.tv_check_live_id);
        addFaceResult = view.findViewById(R.id.tv_add_face_id);
        // The QR text belongs to a row that starts hidden a few lines below.
        qrResultText = view.findViewById(R.id.tv_result_qr_id);
        TextView tvValidDate = view.findViewById(R.id.tv_valid_date_id);

        ImageView tvIdNumberProb = view.findViewById(R.id.img_id_prob);
        ImageView tvNameProb = view.findViewById(R.id.img_name_prob);
        ImageView tvBirthDayProb = view.findViewById(R.id.img_birth_day_prob);
        ImageView tvRecentLocationProb = view.findViewById(R.id.img_recent_location);
        ImageView tvIssueDateProb = view.findViewById(R.id.img_issue_date_prob);
        ImageView tvIssuePlaceProb = view.findViewById(R.id.img_origin_location);
        ImageView tvValidDateProb = view.findViewById(R.id.img_valid_date_id_prob);

        // The identity icons are also kept in fields, because setFieldText and updateIdCardIcons
        // change them long after binding.
        idProbIcon = tvIdNumberProb;
        nameProbIcon = tvNameProb;
        birthDayProbIcon = tvBirthDayProb;
        recentLocationProbIcon = tvRecentLocationProb;
        issueDateProbIcon = tvIssueDateProb;
        originLocationProbIcon = tvIssuePlaceProb;
        validDateIdProbIcon = tvValidDateProb;

        idAddFaceLayout = view.findViewById(R.id.llAddFaceId);
        idLivenessLayout = view.findViewById(R.id.llLivenessId);
        idCompareLayout = view.findViewById(R.id.llCompareId);
        qrResultLayout = view.findViewById(R.id.llResultQRCodeId);
        validDateLayout = view.findViewById(R.id.llValidDate);
        // Hidden by default. The document-type branch below shows it again only for identity or
        // military cards when QR scanning is on and typeIdentity is CCGC.
        qrResultLayout.setVisibility(View.GONE);

        sdkVersionText = view.findViewById(R.id.tv_version_sdk);
        serverVersionText = view.findViewById(R.id.tv_version_server);

        // HO CHIEU
        passportLayout = view.findViewById(R.id.viewPassport);
        // The passport block mirrors the identity one. Its texts and icons are bound even when
        // another document type is active, so the shared setters can write to them.
        LinearLayout viewErrorPassport = view.findViewById(R.id.viewErrorPassport);
        passportErrorText = view.findViewById(R.id.tvErrorPassport);

        TextView tvPassportIdNumber = view.findViewById(R.id.tv_id_passport);
        TextView tvPassportName = view.findViewById(R.id.tv_name_passport);
        TextView tvPassportGender = view.findViewById(R.id.tv_gender_passport);
        TextView tvPassportBirthDay = view.findViewById(R.id.tv_birth_day_passport);
        TextView tvPassportBirthPlace = view.findViewById(R.id.tv_birth_place_passport);
        TextView tvPassportIssueDate = view.findViewById(R.id.tv_issue_date_passport);
        TextView tvPassportValidDate = view.findViewById(R.id.tv_valid_date_passport);
        TextView tvPassportOriginLocation = view.findViewById(R.id.tv_issue_place_passport);
        passportCompareResult = view.findViewById(R.id.tv_compare_result_passport);
        passportLivenessResult = view.findViewById(R.id.tv_check_live_passport);
        passportAddFaceResult = view.findViewById(R.id.tv_add_face_passport);

        // Passport icons are looked up directly into fields, because updatePassportIcons sets them
        // after the OCR result arrives.
        passportIdProbIcon = view.findViewById(R.id.img_id_passport_prob);
        passportNameProbIcon = view.findViewById(R.id.img_name_passport_prob);
        passportGenderProbIcon = view.findViewById(R.id.img_gender_passport_prob);
        passportBirthDayProbIcon = view.findViewById(R.id.img_birth_day_passport_prob);
        passportBirthPlaceProbIcon = view.findViewById(R.id.img_birth_place_passport_prob);
        passportIssueDateProbIcon = view.findViewById(R.id.img_issue_date_passport_prob);
        passportOriginLocationProbIcon = view.findViewById(R.id.img_origin_location_passport_prob);
        passportValidDateProbIcon = view.findViewById(R.id.img_valid_date_passport_prob);

        passportLivenessLayout = view.findViewById(R.id.llLivenessPassport);
        passportAddFaceLayout = view.findViewById(R.id.llAddFacePassport);
        passportCompareLayout = view.findViewById(R.id.llComparePassport);


        // Driver license
        driverLayout = view.findViewById(R.id.viewDriver);
        // The driver block adds a rank field and icon that the other layouts do not have.
        LinearLayout viewErrorDriver = view.findViewById(R.id.viewErrorDriver);
        driverErrorText = view.findViewById(R.id.tvErrorDriver);

        TextView tvDriverIdNumber = view.findViewById(R.id.tv_id_driver);
        TextView tvDriverName = view.findViewById(R.id.tv_name_driver);
        TextView tvDriverGender = view.findViewById(R.id.tv_gender_driver);
        TextView tvDriverBirthDay = view.findViewById(R.id.tv_birth_day_driver);
        TextView tvDriverBirthPlace = view.findViewById(R.id.tv_birth_place_driver);
        TextView tvDriverIssueDate = view.findViewById(R.id.tv_issue_date_driver);
        TextView tvDriverValidDate = view.findViewById(R.id.tv_valid_date_driver);
        TextView tvDriverOriginLocation = view.findViewById(R.id.tv_issue_place_driver);
        driverCompareResult = view.findViewById(R.id.tv_compare_result_driver);
        driverLivenessResult = view.findViewById(R.id.tv_check_live_driver);
        driverAddFaceResult = view.findViewById(R.id.tv_add_face_driver);
        TextView tvDriverRank = view.findViewById(R.id.tv_rank_driver);

        // Driver icons are stored as fields for updateDriverIcons. The rank icon is the only one
        // that it may also hide.
        driverIdProbIcon = view.findViewById(R.id.img_id_driver_prob);
        driverNameProbIcon = view.findViewById(R.id.img_name_driver_prob);
        driverGenderProbIcon = view.findViewById(R.id.img_gender_driver_prob);
        driverBirthDayProbIcon = view.findViewById(R.id.img_birth_day_driver_prob);
        driverBirthPlaceProbIcon = view.findViewById(R.id.img_birth_place_driver_prob);
        driverIssueDateProbIcon = view.findViewById(R.id.img_issue_date_driver_prob);
        driverOriginLocationProbIcon = view.findViewById(R.id.img_origin_location_driver_prob);
        driverValidDateProbIcon = view.findViewById(R.id.img_valid_date_driver_prob);
        driverRankProbIcon = view.findViewById(R.id.img_rank_driver_prob);

        driverLivenessLayout = view.findViewById(R.id.llLivenessDriver);
        driverAddFaceLayout = view.findViewById(R.id.llAddFaceDriver);
        driverCompareLayout = view.findViewById(R.id.llCompareDriver);

        // Review thumbnails open the full review layout. The inline thumbnails bound a few lines
        // further down change the preview in place.
        frontReviewImage = view.findViewById(R.id.imgFrontReview);
        rearReviewImage = view.findViewById(R.id.imgRearReview);
        portraitReviewImage = view.findViewById(R.id.imgPortraitReview);

        tradeMarkLayout = view.findViewById(R.id.llTradeMark);
        reviewLayout = view.findViewById(R.id.reviewLayout);
        backButton = view.findViewById(R.id.btnBack);

        // Two preview views exist because the portrait uses a circular view and the document sides
        // use a rounded one. The click branches show one and hide the other.
        previewPortraitImage = view.findViewById(R.id.imgPreviewPortrait);
        previewImage = view.findViewById(R.id.imgPreview);
        rearImage = view.findViewById(R.id.imgRear);
        frontImage = view.findViewById(R.id.imgFront);
        portraitImage = view.findViewById(R.id.imgPortrait);

        // The trademark is shown unless hideTradeMark is on. INVISIBLE keeps its space
        // in the layout. The custom size applies only when custom colours are on and a non-empty
        // id is present.
        if (!AppConfig.hideTradeMark) {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            if (AppConfig.customColorEnabled) {
                if (!ViewUtils.isEmpty(AppConfig.logo)) {
                    ViewUtils.loadTradeMark(tradeMarkLayout, getActivity(), AppConfig.logo);
                    // Sizes come from AppConfig in dp and are converted to pixels before they are
                    // written into the existing layout params.
                    tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.customWidth);
                    tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
                }

            }
        } else {
            tradeMarkLayout.setVisibility(View.INVISIBLE);
        }

        // Every clickable view shares clickListener, which tells them apart by view id.
        exitButton.setOnClickListener(clickListener);

        frontReviewImage.setOnClickListener(clickListener);
        rearReviewImage.setOnClickListener(clickListener);
        portraitReviewImage.setOnClickListener(clickListener);

        rearImage.setOnClickListener(clickListener);
        frontImage.setOnClickListener(clickListener);
        portraitImage.setOnClickListener(clickListener);

        backButton.setOnClickListener(clickListener);

        // Identity and military cards share the identity layout. A document type that matches no
        // branch leaves the three layouts with the visibility set in the XML.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            identityLayout.setVisibility(View.VISIBLE);
            passportLayout.setVisibility(View.GONE);
            driverLayout.setVisibility(View.GONE);
            // Both conditions must hold. Example: an identity card with enableScanQrCcgc YES but a
            // different typeIdentity keeps the QR row hidden.
            if (AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue() && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue())
                qrResultLayout.setVisibility(View.VISIBLE);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            identityLayout.setVisibility(View.GONE);
            passportLayout.setVisibility(View.VISIBLE);
            driverLayout.setVisibility(View.GONE);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            identityLayout.setVisibility(View.GONE);
            passportLayout.setVisibility(View.GONE);
            driverLayout.setVisibility(View.VISIBLE);
        }

        // The liveness rows follow the flag that matches the version type: livenessStandard for
        // STANDARD and livenessAdvanced for ADVANCED. All three layouts are set together.
        if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            if (AppConfig.livenessStandard) {
                idLivenessLayout.setVisibility(View.VISIBLE);
                passportLivenessLayout.setVisibility(View.VISIBLE);
                driverLivenessLayout.setVisibility(View.VISIBLE);
            } else {
                idLivenessLayout.setVisibility(View.GONE);
                passportLivenessLayout.setVisibility(View.GONE);
                driverLivenessLayout.setVisibility(View.GONE);
            }
        } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            if (AppConfig.livenessAdvanced) {
                idLivenessLayout.setVisibility(View.VISIBLE);
                passportLivenessLayout.setVisibility(View.VISIBLE);
                driverLivenessLayout.setVisibility(View.VISIBLE);
            } else {
                idLivenessLayout.setVisibility(View.GONE);
                passportLivenessLayout.setVisibility(View.GONE);
                driverLivenessLayout.setVisibility(View.GONE);
            }
        }

        // The add-face rows in all three layouts follow callAddFace together, which matches
        // showAddFaceFailed writing to all three.
        if (!AppConfig.callAddFace) {
            idAddFaceLayout.setVisibility(View.GONE);
            passportAddFaceLayout.setVisibility(View.GONE);
            driverAddFaceLayout.setVisibility(View.GONE);
        } else {
            idAddFaceLayout.setVisibility(View.VISIBLE);
            passportAddFaceLayout.setVisibility(View.VISIBLE);
            driverAddFaceLayout.setVisibility(View.VISIBLE);
        }

        // The valid-date row shows only for IDENTITY_CARD with typeIdentity CCGC. A military card
        // keeps it hidden even when typeIdentity is CCGC.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            validDateLayout.setVisibility(View.VISIBLE);
        } else {
            validDateLayout.setVisibility(View.GONE);
        }

        idLivenessLayout.setVisibility(View.GONE);
        passportLivenessLayout.setVisibility(View.GONE);
        driverLivenessLayout.setVisibility(View.GONE);

        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // the image views below are cleared instead of failing.
        Bitmap front = BitmapFactory.decodeFile(ImageStore.getPath(getContext(), "front_preview"));
        Bitmap rear = BitmapFactory.decodeFile(ImageStore.getPath(getContext(), "rear_preview"));
        Bitmap portrait = null;
        // The portrait file depends on the version type: portrait_preview for STANDARD and
        // far_portrait_preview for ADVANCED. Any other version type leaves portrait null.
        if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            portrait = BitmapFactory.decodeFile(ImageStore.getPath(getContext(), "portrait_preview"));

        } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            portrait = BitmapFactory.decodeFile(ImageStore.getPath(getContext(), "far_portrait_preview"));

        }
        // Stored so the click listener can reuse them without decoding again.
        frontBitmap = front;
        rearBitmap = rear;
        portraitBitmap = portrait;

        frontReviewImage.setImageBitmap(front);
        rearReviewImage.setImageBitmap(rear);
        rearImage.setImageBitmap(rear);

        // Passports and driver licences have one side shown here, so their rear thumbnails are
        // hidden. The rear bitmap was still set on those views above.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            rearReviewImage.setVisibility(View.VISIBLE);
            rearImage.setVisibility(View.VISIBLE);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            rearReviewImage.setVisibility(View.GONE);
            rearImage.setVisibility(View.GONE);
        }

        // The same portrait bitmap feeds the review thumbnail, the inline thumbnail and the
        // full-size preview. This is why the portrait review branch only toggles visibility.
        portraitReviewImage.setImageBitmap(portrait);
        frontImage.setImageBitmap(front);
        portraitImage.setImageBitmap(portrait);
        previewPortraitImage.setImageBitmap(portrait);
    }

    /**
     * Parses the OCR response for the configured document type and fills that layout. Nothing
     * happens when there is no host activity. The work is posted to the UI thread, so this can be
     * called from a network callback thread.
     */
    public void showOcrResult(final String result) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Stored before parsing, because setFieldText and the update*Icons methods
                    // read resultJson instead of the argument. A failed parse later replaces it
                    // with an error string.
                    resultJson = result;

                    if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue() ) {
                        BaseResultResponse<IdentityCard> idDataResponse;
                        try {
                            // Gson needs the TypeToken to keep the IdentityCard payload type.
                            // Malformed JSON throws, and the outer catch shows a connection error.
                            // A null or empty string makes fromJson return null, which takes the
                            // else branch.
                            idDataResponse = gson.fromJson(result, new TypeToken<BaseResultResponse<IdentityCard>>() {
                            }.getType());

                            if (idDataResponse != null) {
                                String msg = null;
                                String warningMsg = null;

                                try {
                                    // Each getter sits in its own try, so a failure in one leaves
                                    // only that value null and the parse continues.
                                    msg = idDataResponse.getMessage();
                                } catch (Exception ignored) {
                                    Log.e("IDG_ResultFragment", "Cannot extract msg -> " + ignored);
                                }

                                try {
                                    // Only the first warning is shown. An empty list makes get(0)
                                    // throw, which is caught and leaves warningMsg null, so the
                                    // green valid notice is shown instead.
                                    if (idDataResponse.getObject().getWarning_msg() != null) {
									warningMsg = idDataResponse.getObject().getWarning_msg().get(0);}
                                } catch (Exception ignored) {
                                    Log.d("IDG_ResultFragment", "Cannot extract warning msg");
                                }

                                // Three outcomes. A message equal to the literal code fills the
                                // fields and shows a green notice or a yellow warning. A null
                                // message shows only the error-code text. Any other message shows
                                // the error-code text, plus a toast for the second literal code.
                                if (msg == null || msg.equals("IDG-00000000")) {
                                    if (msg != null) {
                                        try {
                                            if (warningMsg != null && !warningMsg.isEmpty()) {
                                                // A warning replaces the valid notice and is shown
                                                // in yellow. The fields are still filled below, so a
                                                // warned result shows its data.
                                                errorText.setText(warningMsg);
                                                errorText.setTextColor(getResources().getColor(R.color.md_yellow_600));
                                            } else {
                                                errorText.setText(getResources().getString(R.string.ekyc_valid_notice));
                                                errorText.setTextColor(getResources().getColor(R.color.md_green_600));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // Each call parses resultJson again and writes one field.
                                        // The id call also builds idHtml and sets the id icon from
                                        // id_probs when that key exists.
                                        setFieldText(R.id.tv_id, "id");
                                        setFieldText(R.id.tv_name, "name");
                                        setFieldText(R.id.tv_birth_day, "birth_day");
                                        setFieldText(R.id.tv_recent_location, "recent_location");
                                        setFieldText(R.id.tv_gender, "gender");
                                        setFieldText(R.id.tv_issue_date, "issue_date");
                                        setFieldText(R.id.tv_valid_date_id, "valid_date");
                                        setFieldText(R.id.tv_issue_place, "issue_place");
                                        // Runs after the fields and reads the same resultJson to
                                        // set the remaining identity icons.
                                        updateIdCardIcons();
                                    } else {
                                        String err = getResources().getString(R.string.str_errorCode);
                                        errorText.setText(err);
                                        errorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                    }
                                } else {
                                    String err = getResources().getString(R.string.str_errorCode);

                                    try {
                                        // trim lets the message carry surrounding whitespace and
                                        // still match. The toast is extra: the error text is still
                                        // set below.
                                        if (idDataResponse.getMessage().trim().equals("IDG-00000090")) {
                                            showToast(getResources().getString(R.string.str_expert_token));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    errorText.setText(err);
                                    errorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                }
                            } else {
                                // A null response is shown as a connection error. resultJson is
                                // replaced with an error string, and no field or icon method runs
                                // on this path.
                                errorText.setText(getResources().getString(R.string.cannot_connect_server));
                                errorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                resultJson = getResources().getString(R.string.ekyc_error_ocr_not_extract);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any exception in the branch, including one thrown from the UI
                            // setters above, ends here with the connection error and the error
                            // string in resultJson.
                            errorText.setText(getResources().getString(R.string.cannot_connect_server));
                            errorText.setTextColor(getResources().getColor(R.color.md_red_600));
                            Log.e("IDG_ResultFragment", "Cannot extract info -> " + ex);
                            resultJson = getResources().getString(R.string.ekyc_error_ocr_not_extract);
                        }
                    } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                        BaseResultResponse<Passport> passportDataResp;
                        try {
                            // Same flow as the identity branch, using the Passport payload and the
                            // passport error text.
                            passportDataResp = gson.fromJson(result, new TypeToken<BaseResultResponse<Passport>>() {
                            }.getType());

                            // resultJson already holds the raw result, assigned at the start of
                            // run, so this logs the unparsed response.
                            Log.d("IDG_ResultFragment", "RESULT" + resultJson);
                            if (passportDataResp != null) {
                                String msg = null;
                                String warningMsg = null;

                                try {
                                    msg = passportDataResp.getMessage();
                                } catch (Exception ignored) {
                                    Log.e("IDG_ResultFragment", "Cannot extract msg -> " + ignored);
                                }

                                try {
                                    if (passportDataResp.getObject().getWarning_msg() != null) {
									warningMsg = passportDataResp.getObject().getWarning_msg().get(0);}
                                } catch (Exception ignored) {
                                    Log.d("IDG_ResultFragment", "Cannot extract warning msg");
                                }

                                // Same three outcomes as the identity branch, written to
                                // passportErrorText.
                                if (msg == null || msg.equals("IDG-00000000")) {
                                    if (msg != null) {
                                        try {
                                            if (warningMsg != null && !warningMsg.isEmpty()) {
                                                passportErrorText.setText(warningMsg);
                                                passportErrorText.setTextColor(getResources().getColor(R.color.md_yellow_600));
                                            } else {
                                                passportErrorText.setText(getResources().getString(R.string.ekyc_valid_notice));
                                                passportErrorText.setTextColor(getResources().getColor(R.color.md_green_600));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // The passport id call also rebuilds idHtml and, when
                                        // id_probs is present, sets the identity layout's
                                        // idProbIcon. Only the identity tv_id view is rendered
                                        // from HTML.
                                        setFieldText(R.id.tv_id_passport, "id");
                                        setFieldText(R.id.tv_name_passport, "name");
                                        setFieldText(R.id.tv_gender_passport, "gender");
                                        setFieldText(R.id.tv_birth_day_passport, "birth_day");
                                        setFieldText(R.id.tv_birth_place_passport, "birth_place");
                                        setFieldText(R.id.tv_issue_date_passport, "issue_date");
                                        setFieldText(R.id.tv_valid_date_passport, "valid_date");
                                        setFieldText(R.id.tv_issue_place_passport, "issue_place");
                                        // updatePassportIcons sets the passport id icon from
                                        // id_prob, separately from the per-digit id_probs handling
                                        // in setFieldText.
                                        updatePassportIcons();
                                    } else {
                                        String err = getString(R.string.str_errorCode);
                                        passportErrorText.setText(err);
                                        passportErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                    }
                                } else {
                                    String err = getString(R.string.str_errorCode);

                                    try {
                                        if (passportDataResp.getMessage().trim().equals("IDG-00000090")) {
                                            showToast(getResources().getString(R.string.str_expert_token));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    passportErrorText.setText(err);
                                    passportErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                }
                            } else {
                                // Same null-response handling as the identity branch. resultJson
                                // is replaced so it no longer holds the raw response.
                                passportErrorText.setText(getResources().getString(R.string.cannot_connect_server));
                                passportErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                resultJson = getResources().getString(R.string.ekyc_error_ocr_not_extract);
                            }
                        } catch (Exception ex) {
                            passportErrorText.setText(getResources().getString(R.string.cannot_connect_server));
                            passportErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                            Log.e("IDG_ResultFragment", "Cannot extract info -> " + ex);
                            resultJson = getResources().getString(R.string.ekyc_error_ocr_not_extract);
                        }
                    } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                        BaseResultResponse<DriverLicense> driverDataResponse;
                        try {
                            // Same flow again, using the DriverLicense payload and
                            // driverErrorText.
                            driverDataResponse = gson.fromJson(result, new TypeToken<BaseResultResponse<DriverLicense>>() {
                            }.getType());

                            Log.d("IDG_ResultFragment", "RESULT" + resultJson);
                            if (driverDataResponse != null) {
                                String msg = null;
                                String warningMsg = null;

                                try {
                                    msg = driverDataResponse.getMessage();
                                } catch (Exception ignored) {
                                    Log.e("IDG_ResultFragment", "Cannot extract msg -> " + ignored);
                                }

                                try {
                                    if (driverDataResponse.getObject().getWarning_msg() != null) {
									warningMsg = driverDataResponse.getObject().getWarning_msg().get(0);}
                                } catch (Exception ignored) {
                                    Log.d("IDG_ResultFragment", "Cannot extract warning msg");
                                }

                                // Same three outcomes as the other branches, written to
                                // driverErrorText.
                                if (msg == null || msg.equals("IDG-00000000")) {
                                    if (msg != null) {
                                        try {
                                            if (warningMsg != null && !warningMsg.isEmpty()) {
                                                driverErrorText.setText(warningMsg);
                                                driverErrorText.setTextColor(getResources().getColor(R.color.md_yellow_600));
                                            } else {
                                                driverErrorText.setText(getResources().getString(R.string.ekyc_valid_notice));
                                                driverErrorText.setTextColor(getResources().getColor(R.color.md_green_600));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        setFieldText(R.id.tv_id_driver, "id");
                                        setFieldText(R.id.tv_name_driver, "name");
                                        setFieldText(R.id.tv_gender_driver, "gender");
                                        setFieldText(R.id.tv_birth_day_driver, "birth_day");
                                        // The birth-place view is filled from recent_location, and
                                        // updateDriverIcons sets its icon from
                                        // recent_location_prob, so the text and icon come from the
                                        // same key.
                                        setFieldText(R.id.tv_birth_place_driver, "recent_location");
                                        setFieldText(R.id.tv_issue_date_driver, "issue_date");
                                        setFieldText(R.id.tv_valid_date_driver, "valid_date");
                                        setFieldText(R.id.tv_issue_place_driver, "issue_place");
                                        // rank has its own icon, which updateDriverIcons hides
                                        // when rank_prob is absent.
                                        setFieldText(R.id.tv_rank_driver, "rank");
                                        // Runs after all driver fields so it reads the same stored
                                        // resultJson.
                                        updateDriverIcons();
                                    } else {
                                        String err = getString(R.string.str_errorCode);
                                        driverErrorText.setText(err);
                                        driverErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                    }
                                } else {
                                    String err = getString(R.string.str_errorCode);

                                    try {
                                        if (driverDataResponse.getMessage().trim().equals("IDG-00000090")) {
                                            showToast(getResources().getString(R.string.str_expert_token));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    driverErrorText.setText(err);
                                    driverErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                }
                            } else {
                                // Same null-response handling as the other branches.
                                driverErrorText.setText(getResources().getString(R.string.cannot_connect_server));
                                driverErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                                resultJson = getResources().getString(R.string.ekyc_error_ocr_not_extract);
                            }
                        } catch (Exception ex) {
                            driverErrorText.setText(getResources().getString(R.string.cannot_connect_server));
                            driverErrorText.setTextColor(getResources().getColor(R.color.md_red_600));
                            Log.e("IDG_ResultFragment", "Cannot extract info -> " + ex);
                            resultJson = getResources().getString(R.string.ekyc_error_ocr_not_extract);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows one liveness message in all three layouts. It is green only when the message is the
     * literal code and liveness equals "success". Every other path, including a parse failure,
     * ends in red.
     */
    public void showLivenessResult(final String liveness) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Starts as the raw input, and stays on screen when the parsed message is
                    // null.
                    String tmpMsg = liveness;
                    boolean res = false;

                    try {
                        BaseResultResponse<LivenessResult> livenessDataResponse = gson.fromJson(liveness, new TypeToken<BaseResultResponse<LivenessResult>>() {
                        }.getType());

                        if (livenessDataResponse != null) {
                            // Failing branch: a non-null message still prefers liveness_msg from
                            // the object. Example: message "X" with a null object throws inside
                            // the try, and the text falls back to IdgApiClient.getErrorMessage for
                            // "X".
                            if (livenessDataResponse.getMessage() == null || !livenessDataResponse.getMessage().equals("IDG-00000000")) {
                                if (livenessDataResponse.getMessage() != null) {
                                    try {
                                        tmpMsg = livenessDataResponse.getObject().getLiveness_msg();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        tmpMsg = IdgApiClient.getErrorMessage(getHostActivity(), livenessDataResponse.getMessage());
                                    }

                                }
                            } else {
                                try {
                                    // Passing branch: the text comes from liveness_msg, and the
                                    // colour depends on the liveness value.
                                    tmpMsg = livenessDataResponse.getObject().getLiveness_msg();
                                    String livenessRes = livenessDataResponse.getObject().getLiveness();

                                    // res becomes true only for the exact lowercase string
                                    // "success". Any other value, or null, keeps the red colour.
                                    if (livenessRes != null && livenessRes.equals("success")) {
                                        res = true;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A null object on the passing code shows the connection error
                                    // in red.
                                    tmpMsg = getResources().getString(R.string.cannot_connect_server);
                                }
                            }
                        } else {
                            // A null response, which Gson gives for null or empty input, shows the
                            // connection error.
                            tmpMsg = getResources().getString(R.string.cannot_connect_server);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tmpMsg = getResources().getString(R.string.cannot_connect_server);
                    } finally {
                        // finally writes the colour and text on every path, so the three layouts
                        // show the same result after each call.
                        if (res) {
                            livenessResult.setTextColor(getResources().getColor(R.color.md_green_600));
                            passportLivenessResult.setTextColor(getResources().getColor(R.color.md_green_600));
                            driverLivenessResult.setTextColor(getResources().getColor(R.color.md_green_600));
                        } else {
                            livenessResult.setTextColor(getResources().getColor(R.color.md_red_600));
                            passportLivenessResult.setTextColor(getResources().getColor(R.color.md_red_600));
                            driverLivenessResult.setTextColor(getResources().getColor(R.color.md_red_600));
                        }

                        livenessResult.setText(tmpMsg);
                        passportLivenessResult.setText(tmpMsg);
                        driverLivenessResult.setText(tmpMsg);
                    }
                }
            });
        }
    }

    /**
     * Writes a fixed failure mark in red to all three layouts without parsing anything. It uses
     * the same host-activity guard and UI-thread posting as the other setters.
     */
    public void showLivenessFailed() {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                public void run() {
                    livenessResult.setTextColor(getResources().getColor(R.color.md_red_600));
                    passportLivenessResult.setTextColor(getResources().getColor(R.color.md_red_600));
                    driverLivenessResult.setTextColor(getResources().getColor(R.color.md_red_600));

                    livenessResult.setText(getResources().getString(R.string.liveness_fail_mark));
                    passportLivenessResult.setText(getResources().getString(R.string.liveness_fail_mark));
                    driverLivenessResult.setText(getResources().getString(R.string.liveness_fail_mark));
                }
            });
        }
    }

    /**
     * Writes the fixed add-face failure text in red to all three layouts, because only the layout
     * for the current document type is visible.
     */
    public void showAddFaceFailed() {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                public void run() {
                    addFaceResult.setText(getResources().getString(R.string.ekyc_add_face_fail));
                    addFaceResult.setTextColor(getResources().getColor(R.color.md_red_600));

                    passportAddFaceResult.setText(getResources().getString(R.string.ekyc_add_face_fail));
                    passportAddFaceResult.setTextColor(getResources().getColor(R.color.md_red_600));

                    driverAddFaceResult.setText(getResources().getString(R.string.ekyc_add_face_fail));
                    driverAddFaceResult.setTextColor(getResources().getColor(R.color.md_red_600));
                }
            });
        }
    }

    /**
     * Reads object.idField from resultJson and writes it into the view with id idView, looked up
     * through rootView. An empty value or any parse failure shows unknownMessage. For the id field
     * it also builds idHtml with low-probability digits marked, and sets idProbIcon.
     */
    public final void setFieldText(int idView, String idField) {
        String tmpString = "";
        String js = resultJson;

        try {
            // resultJson is parsed again on every call. After a failed OCR parse it holds an error
            // string, so this throws and the field shows unknownMessage.
            JSONObject myObject = new JSONObject(js);

            // A missing "object" or field key throws here and falls through to unknownMessage.
            tmpString = myObject.getJSONObject("object").getString(idField);

            // idHtml starts as the plain id, so the HTML render below still shows it when id_probs
            // is absent.
            if (idField.equals("id")) idHtml = tmpString;
            if (idField.equals("id") && myObject.getJSONObject("object").has("id_probs")) {
                // getString on the array gives its JSON text, for example [0.99,0.5]. Cutting the
                // first and last character and splitting on commas gives the strings 0.99 and 0.5,
                // one per digit.
                String idProbs = myObject.getJSONObject("object").getString("id_probs");
                idProbs = idProbs.substring(1, idProbs.length() - 1);
                String[] numbers = idProbs.split(",");

                String idNumber = tmpString;
                // Splitting on the empty pattern gives one string per character. A leading empty
                // element, which some runtimes produce, is dropped so that index i matches digit
                // i.
                String[] splittedIdNumber = idNumber.split("");
                if (splittedIdNumber[0].trim().equals("")) {
                    splittedIdNumber = Arrays.copyOfRange(splittedIdNumber, 1, splittedIdNumber.length);
                }

                // Collects only the probabilities actually paired with a digit. The icon loop
                // below reads this list, not numbers.
                List<String> probList = new ArrayList<>();

                if (numbers.length > 0) {
                    idHtml = "";

                    // Highlight each digit whose probability is below the threshold
                    for (int i = 0; i < splittedIdNumber.length; i++) {
                        // Digit i is checked only when probability i exists and is not blank.
                        // Extra digits are appended unmarked. Example with threshold 0.8, id 0123
                        // and probs 0.99,0.5,0.97,0.98: only the digit 1 is wrapped in the font
                        // tag.
                        if (i < numbers.length && !numbers[i].trim().isEmpty()) {
                            probList.add(numbers[i]);

                            // Double.valueOf ignores surrounding whitespace, so entries such as "
                            // 0.5" parse. A non-numeric entry throws, and the outer catch sets the
                            // text to unknownMessage.
                            if (Double.valueOf(numbers[i]) < AppConfig.matchThreshold) {
                                splittedIdNumber[i] = "<font color=\"#ff3d00\">" + splittedIdNumber[i] + "</font>";
                            }
                        }

                        // Every digit is appended, marked or not, so idHtml keeps the full id in
                        // order.
                        idHtml += splittedIdNumber[i];
                    }

                    try {
                        // The icon starts as correct and switches to not-correct at the first
                        // probability below the threshold. In the example above, 0.5 switches it.
                        idProbIcon.setImageResource(R.mipmap.ic_correct);
                        for (int i = 0; i < probList.size(); i++) {
                            if (Double.valueOf(probList.get(i)) < AppConfig.matchThreshold) {
                                idProbIcon.setImageResource(R.mipmap.ic_not_correct);
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // An empty value shows unknownMessage instead of a blank line.
            if (tmpString.equals("")) tmpString = unknownMessage;
        } catch (Exception e) {
            // Any failure above, including a missing key or a non-JSON resultJson, is logged with
            // the field name and leaves unknownMessage as the text.
            Log.e("IDG_ResultFragment", "Cannot extract " + idField + " -> " + e);
            tmpString = unknownMessage;
        }

        try {
            ((TextView) rootView.findViewById(idView)).setText(tmpString);

            // Only the identity tv_id view is rendered from idHtml, replacing the plain text set
            // just before. Html.fromHtml with a mode flag exists from API level N, and older
            // devices use the one-argument form.
            if (idView == R.id.tv_id) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    ((TextView) rootView.findViewById(idView)).setText(Html.fromHtml(idHtml, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    ((TextView) rootView.findViewById(idView)).setText(Html.fromHtml(idHtml));
                }
            }
        } catch (Exception ex) {
            // A missing view or a view of another type is only logged, so the caller moves on to
            // its remaining fields.
            ex.printStackTrace();
        }
    }

    /**
     * Sets the identity icons by comparing each probability with AppConfig.matchThreshold: at or
     * above shows correct, and below or missing shows not-correct. Example with threshold 0.8:
     * name_prob 0.8 gives correct and 0.79 gives not-correct. setFieldText sets the id icon, and
     * updateIssueDateIcon sets the issue-date icon.
     */
    public final void updateIdCardIcons() {
        try {
            // Parses the stored response again, so this depends on showOcrResult having set
            // resultJson first.
            JSONObject myObject = new JSONObject(resultJson);

            JSONObject object = myObject.getJSONObject("object");
            if (object == null) return;

            // has is checked first, so a missing key gives not-correct instead of throwing.
            if (object.has("name_prob") && object.getDouble("name_prob") >= AppConfig.matchThreshold) {
                nameProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                nameProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("issue_place_prob") && myObject.getJSONObject("object").getDouble("issue_place_prob") >= AppConfig.matchThreshold) {
                originLocationProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                originLocationProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            // Delegated because the issue date may come as a per-character array or as a single
            // value.
            updateIssueDateIcon(myObject, issueDateProbIcon);

            if (object.has("valid_date_prob") && object.getDouble("valid_date_prob") >= AppConfig.matchThreshold) {
                validDateIdProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                validDateIdProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("recent_location_prob") && object.getDouble("recent_location_prob") >= AppConfig.matchThreshold) {
                recentLocationProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                recentLocationProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            // A non-numeric probability makes getDouble throw JSONException. The icons after it in
            // this method keep their previous image.
            if (object.has("birth_day_prob") && object.getDouble("birth_day_prob") >= AppConfig.matchThreshold) {
                birthDayProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                birthDayProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the issue_date_probs array when it is present, otherwise the single issue_date_prob.
     * With neither key the icon is left as it was. The array passes only when every entry is at or
     * above the threshold, so an empty array passes.
     */
    public final void updateIssueDateIcon(JSONObject myObject, ImageView issueDateImageView) {
        try {
            if (myObject.getJSONObject("object").has("issue_date_probs")) {
                JSONArray probArray = myObject.getJSONObject("object").getJSONArray("issue_date_probs");
                boolean check = true;

                for (int i = 0, probArrayLength = probArray.length(); i < probArrayLength; i++) {
                    // Each entry is turned into text and parsed, so both numeric and string
                    // entries work. Example with threshold 0.8: [0.95, 0.7] stops at 0.7 and gives
                    // not-correct.
                    String jo2 = String.valueOf(probArray.get(i));

                    if (Double.valueOf(jo2) < AppConfig.matchThreshold) {
                        check = false;
                        break;
                    }
                }

                if (check) {
                    issueDateImageView.setImageResource(R.mipmap.ic_correct);
                } else {
                    issueDateImageView.setImageResource(R.mipmap.ic_not_correct);
                }

                Log.d("IDG_ResultFragment", "check issue date: " + check);
            } else if (myObject.getJSONObject("object").has("issue_date_prob")) {
                double prob = myObject.getJSONObject("object").getDouble("issue_date_prob");
                // Same rule as the other icons: at or above the threshold counts as correct.
                boolean check = prob >= AppConfig.matchThreshold;
                if (check) {
                    issueDateImageView.setImageResource(R.mipmap.ic_correct);
                } else {
                    issueDateImageView.setImageResource(R.mipmap.ic_not_correct);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the same threshold rule as updateIdCardIcons to the passport icons. Unlike the
     * identity method, it also sets the id icon from id_prob.
     */
    public final void updatePassportIcons() {
        try {
            JSONObject myObject = new JSONObject(resultJson);

            JSONObject object = myObject.getJSONObject("object");
            if (object == null) return;

            if (object.has("id_prob") && object.getDouble("id_prob") >= AppConfig.matchThreshold) {
                passportIdProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                passportIdProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("name_prob") && object.getDouble("name_prob") >= AppConfig.matchThreshold) {
                passportNameProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                passportNameProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("gender_prob") && object.getDouble("gender_prob") >= AppConfig.matchThreshold) {
                passportGenderProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                passportGenderProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("birth_day_prob") && object.getDouble("birth_day_prob") >= AppConfig.matchThreshold) {
                passportBirthDayProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                passportBirthDayProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("birth_place_prob") && object.getDouble("birth_place_prob") >= AppConfig.matchThreshold) {
                passportBirthPlaceProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                passportBirthPlaceProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            // Shares the issue-date logic with the other layouts, writing into the passport icon.
            updateIssueDateIcon(myObject, passportIssueDateProbIcon);

            if (object.has("valid_date_prob") && object.getDouble("valid_date_prob") >= AppConfig.matchThreshold) {
                passportValidDateProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                passportValidDateProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("issue_place_prob") && object.getDouble("issue_place_prob") >= AppConfig.matchThreshold) {
                passportOriginLocationProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                passportOriginLocationProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same threshold rule to the driver icons. The birth-place icon reads
     * recent_location_prob, and the rank icon is the only one hidden when its key is absent.
     */
    public final void updateDriverIcons() {
        try {
            JSONObject myObject = new JSONObject(resultJson);

            JSONObject object = myObject.getJSONObject("object");
            if (object == null) return;

            if (object.has("id_prob") && object.getDouble("id_prob") >= AppConfig.matchThreshold) {
                driverIdProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                driverIdProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("name_prob") && object.getDouble("name_prob") >= AppConfig.matchThreshold) {
                driverNameProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                driverNameProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("gender_prob") && object.getDouble("gender_prob") >= AppConfig.matchThreshold) {
                driverGenderProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                driverGenderProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("birth_day_prob") && object.getDouble("birth_day_prob") >= AppConfig.matchThreshold) {
                driverBirthDayProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                driverBirthDayProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            updateIssueDateIcon(myObject, driverIssueDateProbIcon);

            if (object.has("valid_date_prob") && object.getDouble("valid_date_prob") >= AppConfig.matchThreshold) {
                driverValidDateProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                driverValidDateProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            if (object.has("issue_place_prob") && object.getDouble("issue_place_prob") >= AppConfig.matchThreshold) {
                driverOriginLocationProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                driverOriginLocationProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            // Uses the same key as the birth-place text that showOcrResult fills from
            // recent_location.
            if (object.has("recent_location_prob") && object.getDouble("recent_location_prob") >= AppConfig.matchThreshold) {
                driverBirthPlaceProbIcon.setImageResource(R.mipmap.ic_correct);
            } else {
                driverBirthPlaceProbIcon.setImageResource(R.mipmap.ic_not_correct);
            }

            // Rank has three states: correct or not-correct, both visible, when rank_prob exists,
            // and INVISIBLE, which keeps the row's space, when it does not.
            if (object.has("rank_prob") && object.getDouble("rank_prob") >= AppConfig.matchThreshold) {
                driverRankProbIcon.setImageResource(R.mipmap.ic_correct);
                driverRankProbIcon.setVisibility(View.VISIBLE);
            } else if (object.has("rank_prob") && object.getDouble("rank_prob") < AppConfig.matchThreshold) {
                driverRankProbIcon.setImageResource(R.mipmap.ic_not_correct);
                driverRankProbIcon.setVisibility(View.VISIBLE);
            } else {
                driverRankProbIcon.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the compare, liveness and add-face rows of all three layouts in one call. Only
     * visibility changes, so the texts stay set and can be shown again by changing visibility.
     */
    public void hideResultLayouts() {
        idCompareLayout.setVisibility(View.GONE);
        passportCompareLayout.setVisibility(View.GONE);
        driverCompareLayout.setVisibility(View.GONE);
        idLivenessLayout.setVisibility(View.GONE);
        passportLivenessLayout.setVisibility(View.GONE);
        driverLivenessLayout.setVisibility(View.GONE);
        idAddFaceLayout.setVisibility(View.GONE);
        passportAddFaceLayout.setVisibility(View.GONE);
        driverAddFaceLayout.setVisibility(View.GONE);
        // Both portrait thumbnails are hidden. The full-size portrait preview and the document
        // thumbnails are left as they are.
        portraitReviewImage.setVisibility(View.GONE);
        portraitImage.setVisibility(View.GONE);
    }
}
