package com.telviren.idg.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Same measuring as AutoFitSurfaceView, but there is no surface buffer to fix, because a
 * TextureView takes its size from its SurfaceTexture.
 */
public class AutoFitTextureViewV2 extends TextureView {
    public final String TAG = "Face3D_" + AutoFitTextureViewV2.class.getSimpleName();
    /**
     * A value of 0 means no ratio has been set and the size from the parent is used unchanged.
     */
    public float aspectRatio = 0;

    public AutoFitTextureViewV2(Context context) {
        this(context, null);
    }

    public AutoFitTextureViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectRatio != 0) {
            // The orientation follows the measured size: when landscape the ratio is used as
            // given, otherwise it is inverted.
            float aspectRatioFinal = originalWidth > originalHeight ? aspectRatio : 1 / aspectRatio;
            // Compare aspect ratios of the original measurement and the target aspect ratio to figure out
            // which dimension is going to dictate the measurement
            if (originalWidth > originalHeight * aspectRatioFinal) {
                // The measured height is going to be the constraining factor here, so recalculate width
                // based on the target ratio (width is height multiplied by the aspect ratio)
                originalWidth = Math.round(originalHeight * aspectRatioFinal);
            } else {
                // The measured width is going to be the constraining factor here, so recalculate height
                // based on the target ratio (height is width divided by the aspect ratio)
                originalHeight = Math.round(originalWidth / aspectRatioFinal);
            }
            Log.d(TAG, "Measured dimensions set: " + originalWidth + "x " + originalHeight);
        }
        setMeasuredDimension(originalWidth, originalHeight);
    }

    /**
     * Unlike AutoFitTextureView, zero or negative input is only logged, and the previous ratio
     * stays in place.
     */
    public void setAspectRatio(int width, int height) {
        if (width > 0 && height > 0) {
            aspectRatio = width / (float) height;
            requestLayout();
        } else {
            Log.d(TAG, "Size cannot be negative");
        }
    }

    /**
     * Throws ClassCastException unless the parent is a FrameLayout.
     */
    public void setTopMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = margin;

        setLayoutParams(layoutParams);
    }
}
