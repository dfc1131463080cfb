package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * View, bitmap, text and device helpers of the eKYC capture screens. The logo/trademark helpers
 * take the caller's logo setting: a drawable resource name of the app or a colour (#RRGGBB).
 */
public class ViewUtils {
    private static final String TAG = "IDG_ViewUtils";

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty() || text.equalsIgnoreCase("null");
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(date);
    }

    public static boolean isNullBitmap(Bitmap bitmap) {
        return bitmap == null;
    }

    public static boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        return isBitmapEmpty(bitmap);
    }

    public static boolean isInvalidBitmap(Bitmap bitmap) {
        return isBitmapEmpty(bitmap);
    }

    public static boolean hasNullBitmap(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) return true;
        }
        return false;
    }

    public static boolean isAnyBitmapEmpty(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (isBitmapEmpty(bitmap)) return true;
        }
        return false;
    }

    public static boolean isInvalidImagePair(Bitmap first, Bitmap second) {
        return isBitmapEmpty(first) || isBitmapEmpty(second);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Camera2 capture when the device supports it beyond the legacy level. */
    public static boolean supportsCamera2() {
        return AppConfig.cameraApi == com.telviren.idg.sdk.utils.SDKEnum.CameraEnum.CAMERA2.getValue()
                && Utils.isSupportCamera2API();
    }

    /** The oval liveness capture (ApiClient) runs in the advanced SDK version. */
    public static boolean useApiClient() {
        return AppConfig.sdkVersionType == com.telviren.idg.sdk.utils.SDKEnum.VersionSDKEnum.ADVANCED.getValue();
    }

    /** Touches on the capture screens are handled (focus, capture). */
    public static boolean canHandleTouch() {
        return true;
    }

    /** The capture flow takes requests from the screens. */
    public static boolean isFlowEnabled() {
        return true;
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet() {
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "error", e);
    }

    private static int drawableOf(Context context, String name) {
        if (context == null || isBlank(name) || name.startsWith("#")) return 0;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static Integer colorOf(String value) {
        if (isBlank(value) || !value.startsWith("#")) return null;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void loadImage(ImageView view, Context context, String logo) {
        int res = drawableOf(context, logo);
        if (view != null && res != 0) view.setImageResource(res);
    }

    public static void loadLogo(ImageView view, Context context, String logo) {
        loadImage(view, context, logo);
    }

    public static void loadLogoImage(View view, Context context, String logo) {
        if (view instanceof ImageView) {
            loadImage((ImageView) view, context, logo);
        } else {
            applyThemeBackground(view, context, logo);
        }
    }

    public static void loadTradeMark(View view, Context context, String logo) {
        loadLogoImage(view, context, logo);
    }

    public static void applyTradeMark(View view, Context context, String logo) {
        loadLogoImage(view, context, logo);
    }

    public static void applyThemeBackground(View view, Context context, String logo) {
        if (view == null) return;
        int res = drawableOf(context, logo);
        if (res != 0) {
            view.setBackgroundResource(res);
            return;
        }
        applyLogoColor(view, context, logo);
    }

    public static void applyLogoColor(View view, Context context, String logo) {
        Integer color = colorOf(logo);
        if (view == null || color == null) return;
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }
}
