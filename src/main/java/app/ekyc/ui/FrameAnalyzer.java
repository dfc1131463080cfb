/*
 * Turns camera preview frames into bitmaps, passes them to Face3DWrapper.a and keeps a run of
 * consecutive FIT results in the ApiClient. Each frame is cropped to cropRect and its YUV_420_888
 * planes are packed into an NV21 array. A RenderScript script held by the YuvToRgbConverter then
 * writes RGB into previewBitmap. That bitmap is rotated, scaled in x and possibly cut to a crop
 * rectangle. The result goes to the UI thread, which handles a timeout, calls the listener or,
 * after four FIT frames, captures and restarts.
 */
package app.ekyc.ui;

import ai.icenter.face3d.native_lib.Face3DWrapper;
import ai.icenter.face3d.native_lib.Utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Type;
import android.util.Log;

import app.common.YuvToRgbConverter;

import java.nio.ByteBuffer;

public class FrameAnalyzer implements ImageReader.OnImageAvailableListener {
    public final ApiClient fragment;
    public final YuvToRgbConverter processor;

    public FrameAnalyzer(ApiClient fragment, YuvToRgbConverter processor) {
        this.fragment = fragment;
        this.processor = processor;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Every image acquired here must be closed on each exit path, or acquires fail once the
        // reader's maxImages are held.
        Image image = reader.acquireLatestImage();
        if (image == null) return;
        long now = image.getTimestamp();
        Log.d(fragment.logTag, "Preview image available: " + now);
        if (!fragment.active) {
            image.close();
            return;
        }
        image.setCropRect(fragment.cropRect);
        Bitmap bitmap = fragment.previewBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            fragment.previewBitmap = Bitmap.createBitmap(image.getCropRect().width(), image.getCropRect().height(), Bitmap.Config.ARGB_8888);
        }
        Image img = image;
        YuvToRgbConverter processor1 = processor;
        Bitmap bitmap2 = fragment.previewBitmap;
        byte[] yuvBytes = processor1.yuvBuffer;
        // Allocated once: YUV_420_888 is 12 bits per pixel, so a 640x480 crop gives cachedSize
        // 307200 and a 460800-byte buffer, reused for later frames, which must keep that crop
        // size.
        if (yuvBytes == null || yuvBytes.length == 0) {
            // Save the cropped image size for use in succeeding frames.
            processor1.cachedSize = img.getCropRect().width() * img.getCropRect().height();
            processor1.yuvBuffer = new byte[processor1.cachedSize * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
        }
        yuvBytes = processor1.yuvBuffer;
        // getPlanes() returns Y, U, V in order.
        assert (image.getFormat() == ImageFormat.YUV_420_888);
        Rect imageCrop = img.getCropRect();

        Image.Plane[] planes = img.getPlanes();
        for (int i = 0; i < planes.length; ++i) {
            Image.Plane plane = planes[i];
            int outputStride;
            int outputOffset;
            // The layout written is NV21: Y packed from offset 0, then chroma pairs with V at
            // cachedSize and U at cachedSize+1, which is why both chroma planes step by 2.
            if (i == 0) {
                outputStride = 1;
                outputOffset = 0;
            } else if (i == 1) {
                // U plane.
                outputStride = 2;
                outputOffset = processor1.cachedSize + 1;
            } else if (i == 2) {
                outputStride = 2;
                outputOffset = processor1.cachedSize;
            } else {
                // All image planes have been processed.
                break;
            }
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            Rect planeCrop;
            if (i == 0) {
                planeCrop = imageCrop;
            } else {
                // Chroma is subsampled by 2 both ways, so the crop is halved: left 100, top 40
                // reads chroma from column 50, row 20.
                planeCrop = new Rect(imageCrop.left / 2, imageCrop.top / 2, imageCrop.right / 2, imageCrop.bottom / 2);
            }
            int planeWidth = planeCrop.width();
            int planeHeight = planeCrop.height();
            byte[] rowBuffer = new byte[plane.getRowStride()];
            int rowLength;
            // Only the Y plane writes with stride 1; if its pixelStride is also 1, a whole row is
            // copied with one bulk get.
            if (pixelStride == 1 && outputStride == 1) {
                rowLength = planeWidth;
            } else {
                // Otherwise the read stops at the last needed sample: 320 samples at pixelStride 2
                // read 639 bytes, so a row never asks for bytes past its final sample.
                rowLength = ((planeWidth - 1) * pixelStride) + 1;
            }
            for (int row = 0; row < planeHeight; row++) {
                buffer.position(((planeCrop.top + row) * rowStride) + (planeCrop.left * pixelStride));
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(yuvBytes, outputOffset, rowLength);
                    outputOffset += rowLength;
                } else {
                    buffer.get(rowBuffer, 0, rowLength);
                    for (int col = 0; col < planeWidth; ++col) {
                        yuvBytes[outputOffset] = rowBuffer[col * pixelStride];
                        outputOffset += outputStride;
                    }
                }
            }
        }
        // Both allocations are made on the first frame and reused, so later frames need the same
        // buffer length and a previewBitmap of the first one's size.
        if (processor1.inputAllocation == null) {
            Type.Builder type = new Type.Builder(processor1.renderScript, Element.YUV(processor1.renderScript))
                    .setYuvFormat(ImageFormat.NV21);
            processor1.inputAllocation = Allocation.createSized(processor1.renderScript, type.create().getElement(), processor1.yuvBuffer.length);
        }

        if (processor1.outputAllocation == null) {
            processor1.outputAllocation = Allocation.createFromBitmap(processor1.renderScript, bitmap2);
        }

        processor1.inputAllocation.copyFrom(processor1.yuvBuffer);
        processor1.yuvToRgbScript.setInput(processor1.inputAllocation);
        processor1.yuvToRgbScript.forEach(processor1.outputAllocation);
        processor1.outputAllocation.copyTo(bitmap2);

        image.close();
        final Matrix matrix = new Matrix();
        matrix.postRotate(fragment.rotation);
        matrix.postScale(fragment.scaleX, 1);

        Bitmap rotatedBitmap = Bitmap.createBitmap(fragment.previewBitmap, 0, 0, fragment.previewBitmap.getWidth(), fragment.previewBitmap.getHeight(), matrix, true);
        Bitmap crop = null;
        // Modes 0 and 1 cut primaryCrop or secondaryCrop, given in unrotated previewBitmap
        // coordinates, and apply the same matrix to the cut; any other mode uses the whole rotated
        // frame.
        switch (fragment.cropMode) {
            case 0:
                crop = Bitmap.createBitmap(fragment.previewBitmap, fragment.primaryCrop.left, fragment.primaryCrop.top,
                        fragment.primaryCrop.width(), fragment.primaryCrop.height(), matrix, true);
                break;
            case 1: {
                crop = Bitmap.createBitmap(fragment.previewBitmap, fragment.secondaryCrop.left, fragment.secondaryCrop.top,
                        fragment.secondaryCrop.width(), fragment.secondaryCrop.height(), matrix, true);
                break;
            }
            default:
                crop = rotatedBitmap;
                break;

        }
        Bitmap finalImage = crop;

        // Any non-FIT result resets the run: FIT, FIT, other, FIT, FIT, FIT, FIT gives counts 1,
        // 2, 0, 1, 2, 3, 4.
        final Utils.FaceResult result = Face3DWrapper.a(finalImage);
        if (result == Utils.FaceResult.FIT) {
            fragment.fitCount++;
        } else {
            fragment.fitCount = 0;
        }
        // The processing flag is cleared before posting and set back on the UI thread only when
        // there is neither a timeout nor a capture.
        ApiClient.setProcessing(fragment, false);
        fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == Utils.FaceResult.TIME_EXCEED) {
                    ApiClient.handleTimeout(fragment);
                    return;
                }
                if (fragment.captureListener != null) {
                    fragment.captureListener.onCaptured(result);
                }
                // The fourth FIT in a row calls notifyCapture, resets the count and runs
                // restartCapture on a new thread rather than the UI thread.
                if (fragment.fitCount >= 4) {
                    Face3DWrapper.notifyCapture(Face3DWrapper.b);
                    fragment.fitCount = 0;
                    Thread thread = new Thread(new CaptureRestarter(fragment));
                    thread.start();
                } else {
                    ApiClient.setProcessing(fragment, true);
                }
            }

        });
        // The posted task reads only result, so the bitmaps can be recycled before it runs.
        finalImage.recycle();
        rotatedBitmap.recycle();
    }
}
