package app.common;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;

/**
 * RenderScript state for turning NV21 camera frames into RGB bitmaps (FrameAnalyzer fills the
 * buffer and allocations on the first frame and reuses them).
 */
public class YuvToRgbConverter {
    public final RenderScript renderScript;
    public final ScriptIntrinsicYuvToRGB yuvToRgbScript;
    /**
     * These start null; FrameAnalyzer creates them on the first frame.
     */
    public byte[] yuvBuffer;
    public int cachedSize;
    public Allocation inputAllocation;
    public Allocation outputAllocation;

    public YuvToRgbConverter(Context context) {
        renderScript = RenderScript.create(context);
        // U8_4 output is four bytes per pixel, the layout of ARGB_8888 bitmaps.
        yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
    }
}
