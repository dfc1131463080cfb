/*
 * Draws a flat button view: a translucent triangle along the bottom-right corner, optional
 * centered text, an optional mark bitmap at the top-left and an icon bitmap centered horizontally.
 * The constructors read every attribute once through readStyleParameters. onMeasure then derives
 * the height and caches the text and icon positions for the current width. onDraw only reads those
 * cached values, so it depends on onMeasure having run for the current width.
 */
package com.brinotia.android.mts.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

/**
 * Button with image, text, text align center
 */
public class FlatButton extends View {
    /**
     * Height as a percentage of the measured width; 0 means the height is taken from the height
     * spec instead.
     */
    private int percent;				//parameter
    private String text;				//parameter
    private int textColor;				//parameter
    private float textSize;				//parameter
    /**
     * Extra pixels added to a percent-derived height, truncated to int when added.
     */
    private float plus;				    //parameter

    /**
     * Stay -1 until onMeasure sets them; for one line textYpos is the drawText baseline, for
     * wrapped text it is the top offset of the layout.
     */
    private int textXpos = -1, textYpos = -1;
    private int iconXpos, iconYpos;
    private StaticLayout staticLayout;
    private Bitmap bitmap, markIcon;
    private int icWidth, icHeight;
    private Rect textRect = new Rect();
    /**
     * Cached measured size; width starts at 0 and also serves as the key for reusing the cached
     * layout.
     */
    private int width, height;
    private Paint bgPaint;
    private Path path;

    private TextPaint textPaint;

    public FlatButton(Context context) {
        super(context);
        readStyleParameters(context, null);
    }

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleParameters(context, attrs);
    }

    public FlatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleParameters(context, attrs);
    }

    private void readStyleParameters(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlatButton);
        try {
            percent = a.getInteger(R.styleable.FlatButton_percent, 0);//get percent value from xml
            // With no text resource, text stays null and onMeasure and onDraw skip all text
            // handling.
            int textId = a.getResourceId(R.styleable.FlatButton_text, -1);
            if(textId != -1) {
                text = context.getResources().getString(textId);
            }

            textColor = a.getColor(R.styleable.FlatButton_textColor, 0xFFFFFFFF);//get textcolor with default white
            int drawId = a.getResourceId(R.styleable.FlatButton_iconDraw, -1);//get draw id and get sizeW, sizeH
            // The options object receives the decoded icon size, which onMeasure uses to place the
            // icon.
            BitmapFactory.Options op = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawId, op);
            icWidth = op.outWidth;
            icHeight = op.outHeight;

            int markDrawId = a.getResourceId(R.styleable.FlatButton_iconMark, -1);
            if(markDrawId != -1){
                markIcon = BitmapFactory.decodeResource(context.getResources(), markDrawId);
            }
            textSize = a.getDimension(R.styleable.FlatButton_fontSize, 0f);
            plus = a.getDimension(R.styleable.FlatButton_plus, 0);

            path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            bgPaint = new Paint();//Paint for background
            // The alpha set here is overridden, because onDraw sets alpha before every use of this
            // paint.
            bgPaint.setColor(0xFFFFFF);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setAntiAlias(true);

            textPaint = new TextPaint();//set paint text
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

        }finally {
            a.recycle();//recycle with finally for memory
        }
    }

    @Override//this method will return stableSize, param is size of layout define
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//get size width
        // If the width is unchanged, the cached height and positions are reused and a different
        // height spec is ignored; a spec width of 0 also lands here on the first pass because
        // width starts at 0.
        if(width == widthSize){//width current saved
            setMeasuredDimension(width, height);
        }else{
            width = widthSize;
            if(percent == 0){//percent == 0 when get height value from layout define
                height = MeasureSpec.getSize(heightMeasureSpec);//so get height value from layout
            }else{
                // Example: width 400, percent 50, plus 10.5 gives 200 + 10 = 210.
                height = (widthSize * percent)/100;//get percent from orirgin data
                height += (int) plus;//plus for exact layout design
            }

            setMeasuredDimension(width, height);//return width, height
            if(!TextUtils.isEmpty(text)){//if text != null
                //get textrect
                textPaint.getTextBounds(text, 0, text.length(), textRect);
                //width is textRect's with ? 2 line or 1 line, the value fix
                if(textRect.width() < width){//1 row: align around
                    // Text narrower than the view fits on one line, so it is centered by its
                    // measured bounds.
                    textXpos = (width - textRect.width())/2;//set x fix with text's width
                    // The leftover space is split as 2/6 above the text, 1/6 between text and
                    // icon, and the rest below; e.g. height 210, text 30, icon 60 gives additional
                    // 120, baseline 70 and iconYpos 90.
                    int additional = (height - textRect.height() - icHeight);//set y,icon'y just heightButton - text'height - icon'height
                    textYpos = textRect.height();//ypos is text'height
                    textYpos += (additional * 2)/6;//this additional for center this set
                    iconXpos = (width - icWidth)/2;//x is same text'x
                    iconYpos = textYpos + additional/6;//ypos is special, it is <textHeight + same value with textpos and unequal paddinBottom>
                }else{//2 line, not equal
                    // Wraps the text at the view width with centered lines and no extra line
                    // spacing.
                    staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                    int additional = (height - staticLayout.getHeight() - icHeight);
                    // Example: height 210, layout 80, icon 60 gives additional 70, textYpos 11 and
                    // iconYpos 11 + 80 + 5 = 96.
                    textYpos = additional/6;
                    iconXpos = (width - icWidth)/2;//float of icon the same with text
                    iconYpos = (textYpos + staticLayout.getHeight()) + additional/12;//start ypos + text's height + additional/12 for button symetric
                }
            }else{
                // Without text the icon is centered on both axes.
                iconXpos = (width - icWidth)/2;
                iconYpos = (height - icHeight)/2;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the cached size as a triangle on the right edge and bottom;
        // e.g. height 200 gives a 150 px bottom side.
        path.reset();//clear path
        path.moveTo(width,0);
        path.lineTo(width, height);
        path.lineTo(width - ((height*3)/4),height);
        path.lineTo(width, 0);
        path.close();
        bgPaint.setAlpha(51);//semi-transparent background
        canvas.drawPath(path, bgPaint);//draw line
        if(!TextUtils.isEmpty(text)){//if value != null
            // This is the same test onMeasure used, so staticLayout has been built whenever this
            // branch reaches the else side.
            if(textRect.width() < width){
                canvas.drawText(text, textXpos, textYpos, textPaint);//one line, just draw text
            }else{
                // Save and restore keep the translation from shifting the bitmaps drawn
                // afterwards.
                canvas.save();
                canvas.translate(0,textYpos);//translate
                staticLayout.draw(canvas);//draw staticlayout for 2 line
                canvas.restore();
            }
        }
        if(markIcon != null){
            // Resets the alpha of 51 left on the shared paint by the triangle, so the bitmaps draw
            // opaque.
            bgPaint.setAlpha(255);
            canvas.drawBitmap(markIcon, 0,0,bgPaint);//drawbitmap icon top-left of button
        }
        // The icon is drawn last, so it sits on top of the text and the mark icon.
        if(bitmap != null){
            bgPaint.setAlpha(255);
            canvas.drawBitmap(bitmap, iconXpos, iconYpos, bgPaint);//draw icon with specialrule, pos, pos
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns the resolved string, or null when no text attribute was given.
     */
    public String getText() {
        return text;
    }
}
