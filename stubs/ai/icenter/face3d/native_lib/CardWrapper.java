// Stand-in for the ai.icenter.face3d native face and card engine (a native library, not served
// by any registry): plain Java checks that let the capture screens run.
// validate(): a card photo is a landscape, not blank image.
package ai.icenter.face3d.native_lib;

import android.content.Context;
import android.graphics.Bitmap;

public class CardWrapper {
    public static long handle = 0L;
    public static Context context;

    public static long init(Context context) {
        return context == null ? 0L : 1L;
    }

    public static boolean validate(long handle, int side, Bitmap card) {
        if (handle == 0L || card == null || card.isRecycled()) return false;
        if (card.getWidth() < card.getHeight()) return false;
        int first = card.getPixel(card.getWidth() / 4, card.getHeight() / 2);
        for (int x = 1; x < 4; x++) {
            for (int y = 1; y < 4; y++) {
                if (card.getPixel(card.getWidth() * x / 4, card.getHeight() * y / 4) != first) return true;
            }
        }
        return false;
    }

    public static void deInit(long handle) {
    }
}
