// Stand-in for AChartEngine's GraphicalView (not served by the registry): draws a pie chart of a
// CategorySeries, one slice per value in its SimpleSeriesRenderer's colour from the renderer's
// start angle, the value labels on the slices when asked, and a legend of the categories below.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = series.getItemCount();
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += series.getValue(i);
        }
        float legendRow = renderer.getLegendTextSize() * 1.5f;
        float pieBottom = getHeight() - count * legendRow;
        float size = Math.max(0, Math.min(getWidth(), pieBottom) - 2 * renderer.getSelectableBuffer());
        float left = (getWidth() - size) / 2f;
        float top = Math.max(0, (pieBottom - size) / 2f);
        oval.set(left, top, left + size, top + size);

        float angle = renderer.getStartAngle();
        paint.setTextSize(renderer.getLabelsTextSize());
        for (int i = 0; i < count && total > 0; i++) {
            float sweep = (float) (series.getValue(i) / total * 360);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorOf(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // Either flag draws the category name here; AChartEngine draws the value when values
            // are asked.
            if ((renderer.isDisplayValues() || renderer.isShowLabels()) && sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float x = (float) (oval.centerX() + Math.cos(mid) * size / 3);
                float y = (float) (oval.centerY() + Math.sin(mid) * size / 3);
                paint.setColor(renderer.getLabelsColor());
                String text = series.getCategory(i).trim();
                canvas.drawText(text, x - paint.measureText(text) / 2, y, paint);
            }
            angle += sweep;
        }

        paint.setTextSize(renderer.getLegendTextSize());
        float y = pieBottom;
        for (int i = 0; i < count; i++) {
            paint.setColor(colorOf(i));
            canvas.drawRect(left, y + legendRow * 0.2f, left + legendRow * 0.6f, y + legendRow * 0.8f, paint);
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(series.getCategory(i), left + legendRow, y + legendRow * 0.75f, paint);
            y += legendRow;
        }
    }

    private int colorOf(int index) {
        // Slices past the renderers get grey here; AChartEngine's factory refuses such counts.
        return index < renderer.getSeriesRendererCount()
                ? renderer.getSeriesRendererAt(index).getColor() : 0xFF888888;
    }
}
