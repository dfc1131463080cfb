/*
 * Static helpers for density conversion, audio manager lookup, runtime permission checks, and a
 * two-button alert dialog whose clicks go to ICallBackButtonDialog. The dialog dismisses itself
 * before each callback, and once shown it tints its buttons with the library's primary and accent
 * colors.
 */
package com.telviren.video_call_sdk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import vn.brinotia.bvsc.mts.R;

public class Utils {
    private static final String TAG = "Utils";

    public static float dpToPixel(float dp, Resources resources) {
        // Multiplies by the display density, unrounded: 16 dp at density 2.0 gives 32 px.
        return dp * resources.getDisplayMetrics().density;
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true without checking below API 23 or when the context or array is null, and
        // also for an empty array; otherwise it stops at the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                Log.d(TAG, " hasPermissions() : Permission : " + permission + "checkSelfPermission : " + ActivityCompat.checkSelfPermission(context, permission));
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public interface ICallBackButtonDialog{
        void onPositiveButton();
        void onNegativeButton();
    }

    /**
     * listener must be non-null, since both buttons call it after dismissing the dialog.
     */
    public static void showDialogNormal(Context context, String title, String message, ICallBackButtonDialog listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        listener.onPositiveButton();
                    }
                })
                .setNegativeButton(context.getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        listener.onNegativeButton();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons exist only after show(), so they are fetched here, and the colors are
        // applied only when both are found.
        Button buttonOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button buttonCancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (buttonOk != null && buttonCancel != null){
            buttonOk.setTextColor(context.getResources().getColor(R.color.ekyc_vc_colorPrimary));
            buttonCancel.setTextColor(context.getResources().getColor(R.color.ekyc_vc_colorAccent));
        }

    }


}
