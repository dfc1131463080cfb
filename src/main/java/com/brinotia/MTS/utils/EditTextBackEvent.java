/*
 * Edit text that watches for the back key before the input method handles it. When back is
 * released, it reads the static flag Enums.CHECK_EVENT_BACK. For 0, 1, 2 or 9 it resets the flag
 * to -1, and for 9 it first calls TF_OE_CancelOrderActivity.getEventBack(). Every back release
 * returns false, and all other key events go to the superclass.
 */
package com.brinotia.MTS.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_CancelOrderActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_CA_RequestConfirmControllerActivity;

public class EditTextBackEvent extends AppCompatEditText {

    private FO_UF_CA_RequestConfirmControllerActivity activityRequestConfirm = new FO_UF_CA_RequestConfirmControllerActivity();

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is handled here, so the press (ACTION_DOWN) still reaches the
        // superclass.
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            switch (Enums.CHECK_EVENT_BACK) {
                case 0:
                    Enums.CHECK_EVENT_BACK = -1;
                    return false;
                case 1:
                    Enums.CHECK_EVENT_BACK = -1;
                    return false;
                case 2:
                    Enums.CHECK_EVENT_BACK = -1;
                    return false;
                case 9:
                    TF_OE_CancelOrderActivity.getEventBack();
                    Enums.CHECK_EVENT_BACK = -1;
                    return false;

                default:
                    break;
            }
            // Any other flag value is left as it is. Returning false reports the event as
            // unhandled, so normal back processing continues.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private EditTextImeBackListener mOnImeBack;

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }

    /**
     * Callback that receives the edit text and a text string; setOnEditTextImeBackListener stores
     * one instance in mOnImeBack.
     */
    public static interface EditTextImeBackListener {
        public abstract void onImeBack(EditTextBackEvent ctrl, String text);
    }
}
