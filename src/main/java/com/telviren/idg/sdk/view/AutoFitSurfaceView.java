package com.telviren.idg.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * SurfaceView that shrinks one measured side so the view keeps the ratio given to setAspectRatio.
 */
public class AutoFitSurfaceView extends SurfaceView {
    public static final String TAG = "Face3D_AutoFitSurfaceView";
    /**
     * A value of 0 means no ratio has been set, and onMeasure then keeps the size from the parent.
     */
    public float aspectRatio = 0;

    public AutoFitSurfaceView(Context context) {
        this(context, null);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectRatio != 0) {
            // The ratio is flipped when the view is portrait, so a 4:3 ratio (1.333) becomes 0.75
            // when height is at least width.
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
     * Also fixes the surface buffer size to width x height. Non-positive input is only logged and
     * leaves the old ratio in place.
     */
    public void setAspectRatio(int width, int height) {
        if (width > 0 && height > 0) {
            aspectRatio = width / (float) height;
            getHolder().setFixedSize(width, height);
            requestLayout();
        } else {
            Log.d(TAG, "Size cannot be negative");
        }
    }

    /**
     * Only valid when the parent is a FrameLayout, because otherwise the cast throws
     * ClassCastException.
     */
    public void setTopMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin = margin;

        setLayoutParams(layoutParams);
    }
}
