package com.brinotia.android.mts.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

/**
 * custom version of textview, this textview can auto change the size of font to fit the height of the view
 * 
 */
public class AutoSizeTextView extends View {
	final private static String MT = "A"; //sample alpha to get size
	
	private String text;
	private int percent;
	private int textColor; //color of text
	private boolean centerHorizontal; // text is centered horizontal or not
	private boolean centerVetical; //text is centered vertical or not
	private boolean wrapText; // text will be wrapped or not
	private boolean multiLine; //text is multilines or not
	
	private TextPaint paint;
	private StaticLayout sl;
	private float xpos, ypos; // position of the text
	private int width, height;
	
	private Rect textRect = new Rect(); //used to measure text bounds
	public AutoSizeTextView(Context context) {
		super(context);
		readStyleParameters(context, null);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleParameters(context, attrs);
	}

	public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleParameters(context, attrs);
	}
	
	private void readStyleParameters(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlatButton);
		try {
			int id = typedArray.getResourceId(R.styleable.FlatButton_text, -1);
			if (id != -1)	
				text = context.getResources().getString(id);
			textColor = typedArray.getColor(R.styleable.FlatButton_textColor, Color.WHITE);		
			percent = typedArray.getInteger(R.styleable.FlatButton_percent, 75);
			wrapText = typedArray.getBoolean(R.styleable.FlatButton_wrapText, false);
			centerHorizontal = typedArray.getBoolean(R.styleable.FlatButton_centerHorizontal, false);
			centerVetical = typedArray.getBoolean(R.styleable.FlatButton_centerVertical, false);
			multiLine = typedArray.getBoolean(R.styleable.FlatButton_multiLine, false);
			paint = new TextPaint();
			paint.setColor(textColor);
			paint.setAntiAlias(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (TextUtils.isEmpty(text)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		int textSize;
		if (multiLine) {
			width = MeasureSpec.getSize(widthMeasureSpec);
			height = MeasureSpec.getSize(heightMeasureSpec);
			textSize = height*percent/200;
			paint.setTextSize(textSize);
			sl = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);	
			height = sl.getHeight();
		} else {
			height = MeasureSpec.getSize(heightMeasureSpec);
			textSize = height*percent/100;
			paint.setTextSize(textSize);
			paint.getTextBounds(MT, 0, 1, textRect);
			int baseLine = textRect.height();
			paint.getTextBounds(text, 0, text.length(), textRect);
			if (wrapText) {
				width = textRect.width() + 3;	
			}
			else {
				// auto detect the view size
				width = MeasureSpec.getSize(widthMeasureSpec);
				if (textRect.width()+3 >= width) {	
					width = textRect.width()+3;
				}
			}
				
			// calculate the center position of text
			if (centerHorizontal)
				xpos = (width - textRect.width())/2;
			else
				xpos = -1;
			
			if (centerVetical)
				ypos =(height+baseLine)/2;
			else
				ypos = height*7/8;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (TextUtils.isEmpty(text))
			return;
		if (multiLine) {
			sl.draw(canvas);
		} else {
			canvas.drawText(text, xpos, ypos, paint);
		}
	}	
	
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	/**
	 * @return the textColor
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * @param textColor the textColor to set
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		paint.setColor(textColor);
		invalidate();
	}
}
