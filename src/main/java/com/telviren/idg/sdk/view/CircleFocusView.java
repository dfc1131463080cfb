/*
 * Paints an md_blue overlay over the whole view, leaving out a centred circle whose diameter is
 * 85% of the view's height. Both paints use R.color.transparent. The blue comes only from the
 * clipped drawColor, so the circle area is left without the blue fill.
 */
package com.telviren.idg.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telviren.idg.sdk.R;

public class CircleFocusView extends View {
    public Paint mTransparentPaint;
    public Paint mSemiBlackPaint;

    public Path mPath = new Path();

    public CircleFocusView(Context context) {
        super(context);
        initPaints();
    }

    public CircleFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        this.mTransparentPaint = new Paint();
        mTransparentPaint.setColor(getResources().getColor(R.color.transparent));
        mTransparentPaint.setStrokeWidth(10);

        this.mSemiBlackPaint = new Paint();
        mSemiBlackPaint.setColor(getResources().getColor(R.color.transparent));
        mSemiBlackPaint.setStrokeWidth(10);
        mSemiBlackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset on every draw; without it, each frame would add another circle to the
        // same Path.
        mPath.reset();
        // The radius is height × 0.85 / 2, so a 1000 px tall canvas gives 425 px; halving the
        // width and height places the centre.
        mPath.addCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (float) (canvas.getHeight() * .85 / 2), Path.Direction.CW);
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (float) (canvas.getHeight() * .85 / 2), mTransparentPaint);
        canvas.drawPath(mPath, mSemiBlackPaint);
        // The clip comes after both draws, so it limits only the drawColor call below, and the
        // inverse even-odd fill makes the clip region the area outside the circle.
        canvas.clipPath(mPath);
        canvas.drawColor(getResources().getColor(R.color.md_blue));
    }
}
