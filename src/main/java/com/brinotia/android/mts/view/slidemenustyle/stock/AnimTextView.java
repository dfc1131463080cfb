/*
 * A text view that holds back text colour changes while flagged as animating and applies them
 * afterwards. Callers save the current colour with backUpColor and set animating to true. When
 * done, they set the flag to false before calling restoreColor, because restoreColor goes through
 * setTextColor and would only be deferred again while the flag is still on.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AnimTextView extends AppCompatTextView {
    private boolean isAnimating;
    private boolean changeColorAfterAnim;
    private int colorAfterAnim;
    private ColorStateList colorStateAfterAnim;
    private int backupColor;

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context) {
        super(context);
    }

    public void backUpColor() {
        backupColor = getCurrentTextColor();
    }

    /**
     * Applies the colour deferred during the animation if one arrived, preferring a colour state
     * list over a plain int, and otherwise the backed-up colour; clearing the flag makes the
     * deferred colour apply once.
     */
    public void restoreColor() {
        if (changeColorAfterAnim) {
            changeColorAfterAnim = false;
            if (colorStateAfterAnim != null) {
                setTextColor(colorStateAfterAnim);
            } else {
                setTextColor(colorAfterAnim);
            }
        } else {
            setTextColor(backupColor);
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setAnimating(boolean animating) {
        isAnimating = animating;
    }

    @Override
    public void setTextColor(int color) {
        if (isAnimating) {
            changeColorAfterAnim = true;
            colorAfterAnim = color;
        } else {
            super.setTextColor(color);
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        if (isAnimating) {
            changeColorAfterAnim = true;
            colorStateAfterAnim = colors;
        } else {
            super.setTextColor(colors);
        }
    }
}
