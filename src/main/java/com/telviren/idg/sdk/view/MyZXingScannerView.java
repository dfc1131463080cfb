/*
 * Extends the ZXing scanner view so that it remembers the raw bytes of the latest camera preview
 * frame and the Camera that delivered it. Both are exposed through getters for code that needs the
 * frame outside the preview callback.
 */
package com.telviren.idg.sdk.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class MyZXingScannerView extends ZXingScannerView {
    public byte[] mImageData;
    public Camera mCamera;

    public MyZXingScannerView(Context context) {
        super(context);
    }

    public MyZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public IViewFinder createViewFinderView(Context context) {
        return super.createViewFinderView(context);
    }

    // Keeps the latest preview frame and the camera that produced it
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        super.onPreviewFrame(data, camera);
        this.mImageData = data;
        this.mCamera = camera;
    }

    /**
     * This returns null until the first preview frame arrives, and getCamera does the same.
     */
    public byte[] getImageData() {
        return mImageData;
    }

    public Camera getCamera() {
        return mCamera;
    }
}
