/*
 * Holds shared drawing defaults for the chart engine: opaque ARGB color constants, index codes for
 * line styles and stroke widths, and a static Context that backs the inflater, the paint reset and
 * string lookup. The list getters build their lists on the first call and then return the same
 * instance, so a change one caller makes to a list is seen by every later caller.
 * getLineStrokeResId and getLineStyleResId turn the codes held by getLinesWidth and getLineStyles
 * into drawable resource ids. context must be assigned before getInflater or resetPaint is called;
 * only getString checks it for null.
 */
package com.brinotia.chart.engine.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;

import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;
import java.util.Random;

public class Helper {
	/**
	 * 线类型的类型常量
	 */
	public static final int LINE_STYLE_TROKE = 0;
	public static final int LINE_STYLE_DOT = 1;
	public static final int LINE_STYLE_DASH = 2;
	public static final int LINE_STYLE_DOTDASH = 3;

	/**
	 * Stroke codes are list positions 0 to 7, not widths; getLineStrokeResId maps each code to a
	 * drawable.
	 */
	public static final int STROKE_WIDTH_1 = 0;
	public static final int STROKE_WIDTH_2 = 1;
	public static final int STROKE_WIDTH_3 = 2;
	public static final int STROKE_WIDTH_4 = 3;
	public static final int STROKE_WIDTH_5 = 4;
	public static final int STROKE_WIDTH_6 = 5;
	public static final int STROKE_WIDTH_7 = 6;
	public static final int STROKE_WIDTH_8 = 7;

	/**
	 * Colors are packed ARGB ints whose alpha byte is FF, so each one is fully opaque; several
	 * names share one value, such as COLOR_AREA and COLOR_BACKGROUND.
	 */
	public static final int COLOR_BLACK = 0xFF000000;
	public static final int COLOR_RED = 0xFFD71D17;
	public static final int COLOR_GREEN = 0xFF36A845;
	public static final int COLOR_BLUE = 0xFF0000FF;
	public static final int COLOR_YELLOW = 0xFFFFFF00;
	public static final int COLOR_WHITE = 0xFFFFFFFF;
	public static final int COLOR_COLUME = 0xFFE6E6E6;
	public static final int COLOR_BAR = 0xFF872323;
	public static final int COLOR_BAR_BODER = 0xFFFFAD7D;
	public static final int COLOR_LINE = 0xFF3A85AD;
	public static final int COLOR_GRAY = 0xFF888888;
	public static final int COLOR_HISTOGRAM = 0xFFFF6A00;
	public static final int COLOR_SMA = 0xFFFDEE30;
	public static final int COLOR_MOM = 0xFF800080;
	public static final int COLOR_HORIZONTAL= 0xFFC2BCC6;
	public static final int COLOR_BBAND = 0xFF138484;
	public static final int COLOR_BBAND_MIDDLE = 0xFF872323;
	public static final int COLOR_CANDLE_DOWN = 0xFFD11D17;
	public static final int COLOR_CANDLE_UP = 0xFF36A845;
	public static final int COLOR_AREA = 0xFFB4DEFF;
	public static final int COLOR_BACKGROUND = 0xFFB4DEFF;
	public static final int COLOR_BORDER = 0xFF99D4FF;
	public static final int COLOR_MACD_FAST = 0xFF0094FF;
	public static final int COLOR_MACD_SIGNAL = 0xFFFF6A00;
	public static final int COLOR_MACD_LOW = 0xFFFF006E;
	public static final int COLOR_CANDLE_BORDER_COLOR = 0xFF74E05E;
	public static final int COLOR_CANDLE_BORDER_DOWN_COLOR = 0xFFFFAD7D;

	public static final int COLOR_1 = 0xFF00FFFF;
	public static final int COLOR_2 = 0xFFFF00FF;
	public static final int COLOR_3 = 0xFF000080;
	public static final int COLOR_4 = 0xFF008080;
	public static final int COLOR_5 = 0xFF008000;
	public static final int COLOR_6 = 0xFF800080;
	public static final int COLOR_7 = 0xFF800000;
	public static final int COLOR_8 = 0xFF808000;
	public static final int COLOR_9 = 0xFF808080;
	public static final int COLOR_10 = 0xFFC0C0C0;
	public static final int COLOR_11 = 0xFF3A3ACA;
	public static final int COLOR_14 = 0xFF0094FF;
	public static final int COLOR_15 = 0xFFFF6A00;
	public static final int COLOR_16 = 0xFFFF006E;
	public static final int COLOR_17 = 0xFF422EC5;
	public static final int COLOR_18 = 0xFFC0BEC8;
	public static final int COLOR_20 = 0xFFD9D9FF;

	/**
	 * Width and height defaults held as mutable statics, so an assignment anywhere changes them
	 * for every reader.
	 */
	public static int WIDTH =800;
	public static int HEIGHT =480;

	/**
	 * Read by getInflater, resetPaint and getString; it must be set before the first two run,
	 * since they use it without a null check.
	 */
	public static Context context;

	/**
	 * Each list is built lazily by its getter and kept once built.
	 */
	private static LinkedList<Integer> colors;
	private static LinkedList<Integer> strokesWidth;
	private static LinkedList<Integer> lineStyles;

	private static LayoutInflater inflater;

	/**
	 * Euclidean distance between (x1,y1) and (x2,y2); for (0,0) and (3,4) it is sqrt(9+16) = 5.
	 */
	public static float getRange(float x1, float y1,float x2, float y2){
		float xd = x1-x2;
		float yd = y1-y2;
		return (float)Math.sqrt(xd*xd+yd*yd);
	}

	/**
	 * Fetches the inflater from context on the first call and caches it, so later calls return
	 * that instance even if context is reassigned.
	 */
	public static LayoutInflater getInflater(){
		if (inflater!=null)
			return inflater;
		inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		return inflater;
	}
	/**
	 * Expects max >= min; with min equal to max, mul is 1, the remainder is always 0 and the
	 * result is always min.
	 */
	public static int getRandom(int min, int max){
		int mul = max-min+1;
		 // For min=5 and max=10, mul is 6 and nextInt()%6 lies in -5..5, folded below to 0..5,
		 // so value lies in 5..10. The remainder 0 has no negative twin, so 5 comes up less often.
		 int value = new Random().nextInt()%mul;
		 // Folds a negative remainder back to its magnitude before the shift by min.
		 if (value<0)
			 value = (-1)*value;
		 value += min;
		 return value;
	}
	/**
	 * 字符串转换成整型，如果有异常，返回defaultValue
	 */
	public static int StringToInt(String value, int defaultValue){
		// Starts at the default so a failed parse returns it unchanged: "42" gives 42, while "4x",
		// "", null or a number outside the int range make parseInt throw NumberFormatException and
		// give defaultValue.
		int result=defaultValue;
		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			
		}
		return result;
	}
	
	/**
	 * 设置默认basepaint
	 */
	public static void resetPaint(Paint paint){
		// Clears every earlier setting first, so no color, style or shader from a previous use of
		// this Paint survives.
		paint.reset();
        // Sizes follow the display's scaled density: with scaledDensity 2, text is 24 px and
        // strokes are 2 px wide.
        float defaultSize = context.getResources().getDisplayMetrics().scaledDensity * 12;
        float strokeWidth = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(defaultSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
	}

	public static String getString(int resId){
		// Returns an empty string instead of failing when context has not been set.
		if (context == null)
			return "";
		return context.getResources().getString(resId);
	}

	public static LinkedList<Integer> getColors(){
		// Filled once on the first call; later calls return the same list, including any changes
		// callers made to it.
		if (colors==null){
			colors=new LinkedList<Integer>();
			// Holds 37 entries with repeated values (COLOR_HISTOGRAM, COLOR_MACD_FAST and
			// COLOR_MACD_LOW appear twice, and some distinct names share a value), so indexOf on a
			// color finds only its first position.
			colors.add(Helper.COLOR_BAR);
			colors.add(Helper.COLOR_BAR_BODER);
			colors.add(Helper.COLOR_BLACK);
			colors.add(Helper.COLOR_BLUE);
			colors.add(Helper.COLOR_GRAY);
			colors.add(Helper.COLOR_GREEN);
			colors.add(Helper.COLOR_RED);
			colors.add(Helper.COLOR_WHITE);
			colors.add(Helper.COLOR_YELLOW);
			colors.add(Helper.COLOR_LINE);
			colors.add(Helper.COLOR_HISTOGRAM);
			colors.add(Helper.COLOR_AREA);
			colors.add(Helper.COLOR_BORDER);
			colors.add(Helper.COLOR_BACKGROUND);
			colors.add(Helper.COLOR_BBAND); 
			colors.add(Helper.COLOR_BBAND_MIDDLE);
			colors.add(Helper.COLOR_HISTOGRAM);
			colors.add(Helper.COLOR_MACD_FAST);
			colors.add(Helper.COLOR_MACD_LOW);
			colors.add(Helper.COLOR_MOM);
			colors.add(Helper.COLOR_HORIZONTAL);
			colors.add(Helper.COLOR_1);
			colors.add(Helper.COLOR_2);
			colors.add(Helper.COLOR_3);
			colors.add(Helper.COLOR_4);
			colors.add(Helper.COLOR_5);
			colors.add(Helper.COLOR_6);
			colors.add(Helper.COLOR_7);
			colors.add(Helper.COLOR_8);
			colors.add(Helper.COLOR_9);
			colors.add(Helper.COLOR_10);
			colors.add(Helper.COLOR_11);
			colors.add(Helper.COLOR_CANDLE_BORDER_COLOR);
			colors.add(Helper.COLOR_CANDLE_BORDER_DOWN_COLOR);
			colors.add(Helper.COLOR_MACD_FAST);
			colors.add(Helper.COLOR_MACD_SIGNAL);
			colors.add(Helper.COLOR_MACD_LOW);
		}
		return colors;
	}

	public static LinkedList<Integer> getLinesWidth(){
		// Added in code order 0..7, so each list position equals the stroke code stored there.
		if (strokesWidth==null){
			strokesWidth=new LinkedList<Integer>();
			strokesWidth.add(Helper.STROKE_WIDTH_1);
			strokesWidth.add(Helper.STROKE_WIDTH_2);
			strokesWidth.add(Helper.STROKE_WIDTH_3);
			strokesWidth.add(Helper.STROKE_WIDTH_4);
			strokesWidth.add(Helper.STROKE_WIDTH_5);
			strokesWidth.add(Helper.STROKE_WIDTH_6);
			strokesWidth.add(Helper.STROKE_WIDTH_7);
			strokesWidth.add(Helper.STROKE_WIDTH_8);
		}
		return strokesWidth;
	}


	/**
	 * Any code outside 1..7, including STROKE_WIDTH_1 (0) and negative or larger values, falls
	 * through to line_stroke_1.
	 */
	public static int getLineStrokeResId(int strokeIndex){
		if (Helper.STROKE_WIDTH_2==strokeIndex){
			return R.drawable.line_stroke_2;
		}else if (Helper.STROKE_WIDTH_3==strokeIndex){
			return R.drawable.line_stroke_3;
		}else if (Helper.STROKE_WIDTH_4==strokeIndex){
			return R.drawable.line_stroke_4;
		}else if (Helper.STROKE_WIDTH_5==strokeIndex){
			return R.drawable.line_stroke_5;
		}else if (Helper.STROKE_WIDTH_6==strokeIndex){
			return R.drawable.line_stroke_6;
		}else if (Helper.STROKE_WIDTH_7==strokeIndex){
			return R.drawable.line_stroke_7;
		}else if (Helper.STROKE_WIDTH_8==strokeIndex){
			return R.drawable.line_stroke_8;
		}
		return R.drawable.line_stroke_1;
	}


	/**
	 * Drawable numbering does not follow the style codes: DOT maps to line_style_2, DASH to
	 * line_style_4 and DOTDASH to line_style_3; LINE_STYLE_TROKE and any unknown code give
	 * line_style_1.
	 */
	public static int getLineStyleResId(int styleIndex){
		if (Helper.LINE_STYLE_DOT == styleIndex){
			return R.drawable.line_style_2;
		}else if (Helper.LINE_STYLE_DASH==styleIndex){
			return R.drawable.line_style_4;
		}else if (Helper.LINE_STYLE_DOTDASH == styleIndex){
			return R.drawable.line_style_3;
		}
		return R.drawable.line_style_1;
	}
	public static LinkedList<Integer> getLineStyles(){

		// Built on the first call in code order 0..3, so each list position equals the style code
		// it holds.
		if (lineStyles==null){
			lineStyles=new LinkedList<Integer>();
			lineStyles.add(Helper.LINE_STYLE_TROKE);
			lineStyles.add(Helper.LINE_STYLE_DOT);
			lineStyles.add(Helper.LINE_STYLE_DASH);
			lineStyles.add(Helper.LINE_STYLE_DOTDASH);
		}
		return lineStyles;
	}
	
}
