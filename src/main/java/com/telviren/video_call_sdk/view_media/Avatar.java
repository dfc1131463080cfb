package com.telviren.video_call_sdk.view_media;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * Round picture of the person called, loaded from a URL.
 */
public class Avatar extends AppCompatImageView {

    public Avatar(Context context) {
        super(context);
    }

    public Avatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Avatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAvatar(String url) {
        // A null or empty URL leaves the current image as it is; no placeholder is set.
        if (url == null || url.isEmpty()) return;
        // circleCrop makes the picture round; the load is tied to the view's context.
        Glide.with(getContext()).load(url).circleCrop().into(this);
    }
}
