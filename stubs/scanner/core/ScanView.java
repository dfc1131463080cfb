// Stand-in for scanner.core.ScanView (a renamed copy of me.dm7.barcodescanner's ZXingScannerView,
// not served under this name): the served ZXingScannerView and its result handler.
package scanner.core;

import android.content.Context;
import android.util.AttributeSet;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanView extends ZXingScannerView {

    public interface ResultHandler extends ZXingScannerView.ResultHandler {
    }

    public ScanView(Context context) {
        super(context);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
