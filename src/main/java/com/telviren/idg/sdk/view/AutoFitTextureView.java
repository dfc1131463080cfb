/*
 * Sizes a TextureView to a width-to-height ratio set through setAspectRatio. It shrinks one
 * measured side so that the view fits inside the space the parent offers. Until both ratio parts
 * are non-zero, the view keeps the parent's size unchanged.
 */
package com.telviren.idg.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {
    public int mRatioWidth = 0;
    public int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // When either part is zero the ratio is off, which also keeps the divisions below from
        // dividing by zero.
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Integer maths truncates the result. For a 4:3 ratio in a 1080x1920 spec, 1080 <
            // 1920*4/3 = 2560, so the height becomes 3*1080/4 = 810, giving 1080x810.
            if (width < height * mRatioWidth / mRatioHeight) {
                int finalHeight = mRatioHeight * width / mRatioWidth;
                setMeasuredDimension(width, finalHeight);
            } else {
                int finalWidth = height * mRatioWidth / mRatioHeight;
                setMeasuredDimension(finalWidth, height);
            }
        }
    }

    public void setAspectRatio(int width, int height) {
        // Zero is accepted and turns the ratio off, since onMeasure then falls back to the
        // parent's size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }
}
