/*
 * Holds the tabs of a full-screen chart surface and routes drawing and touch input to the selected
 * tab. Sizes come from the shared Helper.WIDTH and Helper.HEIGHT, and calculateDimens turns them
 * into tab bar sizes and the tab limit, then recomputes each tab. draw paints the background, then
 * the current tab, then the tab bar along the bottom edge, and after export() it also saves one
 * PNG snapshot. The tab list can be written as XML to the app data directory and read back with a
 * SAX parser. Colours, the indicator bitmap and the long-press notifier are static, so all
 * instances share them.
 */
package com.brinotia.chart.engine.chart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brinotia.chart.engine.EODDataManager;
import com.brinotia.chart.engine.chart.factory.ChartFactory;
import com.brinotia.chart.engine.chart.template.TemHandler;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Config;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ChartContext {

	public static int BACKGROUND_COLOR = Color.BLACK;

	public static int PART_BACKGROUND_COLOR = Color.BLACK;
	public static int NAVIGATION_BACKGROUND_COLOR = 0xff2c2c2c;
	public static int NAVIGATION_TEXT_COLOR = Color.WHITE;
	public static int INDICATOR_MENU_BACKGROUND_COLOR = Color.WHITE;
	public static int INDICATOR_MENU_TEXT_COLOR = Color.BLACK;
	public static int BORDER_COLOR = 0xff292929;
	public static int TEXT_COLOR = Color.WHITE;
	public static int TEXT_AXIS_COLOR = 0xff838383;
	public static boolean isDrawTextShadow = false;


	public static Bitmap indicatorBitmap; 
	final Bitmap getExportBitmap() {
		return exportBitmap;
	}
	
	public interface ChartContextListener {
		void onInvalidate();
	};

	/**
	 * Built on the first call and cached. RectF takes left, top, right, bottom, so this is the
	 * full width down to the top of the tab bar.
	 */
	private RectF tabRec;
	public RectF getTabRec() {
		if (tabRec == null) {
			tabRec = new RectF(getX(), getY(), getWidth(), getHeight() - TAB_BAR_HEIGHT);
		}
		return tabRec;
	}

	private RectF barRec;
	public float CLOSE_BUTTON_WIDTH;
	private float TAB_BAR_WIDTH;
	private float TAB_BAR_HEIGHT;
	private int maxTabSize;

	public static float RANGE_ALLOW;
	public static int tabBackgroundColor = 0xff4e575c;
	public static int tabHighLightColor = 0xffe3ea2e;
	private Bitmap exportBitmap;

	/**
	 * Unlike tabRec, this RectF holds width in its right field and TAB_BAR_HEIGHT in its bottom
	 * field, so drawTabBar reads them as a size. For example, with HEIGHT 800 and a bar height of
	 * 50, top is 750 and bottom is 50.
	 */
	private RectF getBarRec() {
		if (barRec == null) {
			barRec = new RectF(getX(), // 
					getY() + (getHeight() - TAB_BAR_HEIGHT), //
					getWidth(), //
					TAB_BAR_HEIGHT);
		}
		return barRec;
	}

	/**
	 * Compares y against the bar's real top coordinate and the screen height. It does not use
	 * barRec.bottom, which holds a height.
	 */
	private boolean isHandleBar(float x, float y) {
		return y >= getBarRec().top && y <= getHeight();
	}

	private float x;
	private float y;

	private LinkedList<Tab> tabs;

	private String defSymbol;


	private ChartContextListener listener;

	/**
	 * Created by the first constructor call and shared by every ChartContext, so long-press
	 * listeners registered through any instance go to the same manager.
	 */
	private static NotifyProcessManager notifyProcessManager; 

	/**
	 * calculateDimens runs while tabs is still null, so it only sets the sizes and skips the
	 * per-tab pass. No tab is created here, so clearAll, addTab or loadTemplate must supply one
	 * before anything calls getCurrentTab and uses its result.
	 */
	public ChartContext(Context context, ChartContextListener listener, String symbol) {
		this.context = context;
		this.listener = listener;
		this.defSymbol = symbol;

		if (notifyProcessManager == null) {
			notifyProcessManager = new NotifyProcessManager();
		}

		x = 0;
		y = 0;

		calculateDimens();

		tabs = new LinkedList<Tab>();

		ChartFactory.init();
		
		if (indicatorBitmap == null){
			indicatorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.indicatoricon);
		}
		if (crossMoveActiveBitmap ==null){
			crossMoveActiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_add_active);
		}
		if (crossMoveUnactiveBitmap ==null){
			crossMoveUnactiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_add_unactive);
		}
		if (exportBitmap == null) {
			exportBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_export);
		}
	
	}

	void registerLongPressListener(LongPressListener listener) {
		notifyProcessManager.add(listener);
	}

	void removeLongPressListener(LongPressListener listener) {
		notifyProcessManager.remove(listener);
	}

	private int selectedPos;
	private Context context;

	private boolean isCrossMove = true;
	private Bitmap crossMoveActiveBitmap;
	private Bitmap crossMoveUnactiveBitmap;

	public Context getContext() {
		return this.context;
	}

	public String getDefSymbol() {
		return defSymbol;
	}

	/**
	 * With multiple tabs enabled, HEIGHT 800 and WIDTH 1280, the bar is 50 high and 200 wide per
	 * tab, so maxTabSize is 6 and RANGE_ALLOW is 120. With the flag off, both bar sizes keep their
	 * previous values, 0 on a new instance, and the float division gives Infinity, which the int
	 * cast turns into Integer.MAX_VALUE.
	 */
	public void calculateDimens() {
		CLOSE_BUTTON_WIDTH = Helper.HEIGHT * 0.0563F;

		if (Config.enableMultipleTab4Chart) {
			TAB_BAR_WIDTH = Helper.HEIGHT * 0.0625F;
			TAB_BAR_HEIGHT = TAB_BAR_WIDTH;
			TAB_BAR_WIDTH = 4 * TAB_BAR_WIDTH;
		}
		maxTabSize = (int) (Helper.WIDTH/TAB_BAR_WIDTH);
		RANGE_ALLOW = Helper.HEIGHT * 0.15F;

		if (tabs == null) {
			return;
		}
		for (Tab t : tabs) {
			t.calculateDimens();
		}
	}

	final Bitmap getCrossMoveBitmap() {
		if (isCrossMove) {
			return this.crossMoveActiveBitmap;
		}
		return this.crossMoveUnactiveBitmap;
	}

	public Tab getTab(int id) {
		for (Tab tab : tabs) {
			if (tab.getId() == id) {
				return tab;
			}
		}
		return null;
	}

	/**
	 * Returns null when there are no tabs or when selectedPos is past the end, for example after
	 * loadTemplate restores a position that no loaded tab fills.
	 */
	public Tab getCurrentTab() {
		if (tabs.size() == 0 || selectedPos >= tabs.size()) {
			return null;
		}
		return tabs.get(selectedPos);
	}

	/**
	 * according to current selected tab
	 * @param chart
	 */
	public void addChart(Chart chart) {
		getCurrentTab().addChart(chart);
	}


	public void addChart(Chart chart, Part part) {
		part.addChart(chart);
	}

	public void addChart(Chart chart, Axis axis) {
		axis.addChart(chart);
	}

	/**
	 * In export mode everything is drawn into an offscreen ARGB bitmap the size of the screen.
	 * That bitmap is then copied onto the real canvas at 0,0, so the user still sees the frame.
	 */
	void draw(Canvas canvas, Paint paint) {
		Bitmap bm = null;
		Canvas _canvas = canvas;
		if (isExport) {
			bm = Bitmap.createBitmap((int)getWidth(), (int)getHeight(), Bitmap.Config.ARGB_8888);
			_canvas = new Canvas(bm);
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(BACKGROUND_COLOR);
		_canvas.drawRect(getX(), getY(), getWidth(), getHeight(), paint);

		Tab tab = getCurrentTab();
		if (tab != null) {
			tab.draw(_canvas, paint);
		}

		drawTabBar(_canvas, paint);

		if (isExport) {
			canvas.drawBitmap(bm, 0, 0, paint);
			if (saveBitmap(bm)){
				Toast.makeText(context, "Success, please get it at sdcard/technicalchart/", Toast.LENGTH_SHORT).show(); 
			}
			bm.recycle();
			// Clearing the flag limits each export() call to one saved file.
			isExport = false;
		}
	}

	private boolean isExport;
	/**
	 * Crops the bottom TAB_BAR_HEIGHT rows so the tab bar is left out, then writes a PNG at full
	 * quality to a fixed file name, replacing any earlier export. On either caught exception it
	 * recycles the crop and returns false.
	 */
	private boolean saveBitmap(Bitmap bitmap) {
		// create a cropped bitmap 
		Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - (int)TAB_BAR_HEIGHT, new Matrix(), true);
		FileOutputStream fOut = null;
		String dirPath = Environment.getExternalStorageDirectory() + "/technicalchart/";
		File dirFile = new File(dirPath);
		// The result of mkdirs is ignored. If the directory is missing, opening the stream fails
		// with FileNotFoundException, which is handled below.
		dirFile.mkdirs();
		try {
			String path = dirFile.toString() + "/technical_export.png";
			fOut = new FileOutputStream(path);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);
			b.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			b.recycle();
			return false;
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			b.recycle();
			return false;
		}
		b.recycle(); 
		return true;
	}

	/**
	 * Only sets a flag; the snapshot is written during the next draw call.
	 */
	void export() {
		isExport = true;
	}


	/**
	 * Returns at once when the bar height is 0, which is the case when multiple tabs are off on a
	 * new instance.
	 */
	private void drawTabBar(Canvas canvas, Paint paint) {
		if (TAB_BAR_HEIGHT == 0) {
			return;
		}

		paint.setColor(tabBackgroundColor);
		paint.setStyle(Paint.Style.FILL);
		RectF rect = getBarRec();
		// Adds the width and height stored in right and bottom to the origin to get the real far
		// corner.
		canvas.drawRect(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom, paint);

		// The plus sign spans three fifths of the bar height, for example 30 for a bar 50 high.
		float height = TAB_BAR_HEIGHT * 3 / 5;
		for (int i = 0; i < tabs.size(); i++) {
			Tab tab = tabs.get(i);
			// Tab i fills the slot from i*TAB_BAR_WIDTH to (i+1)*TAB_BAR_WIDTH, which is the same
			// slot touchDown maps x back to.
			float offset = i * TAB_BAR_WIDTH;

			int color = TEXT_COLOR;
			// The selected tab gets a strip across the top fifth of its slot, and its label is
			// drawn in the highlight colour.
			if (getCurrentTab().equals(tab)) {
				paint.setColor(tabHighLightColor);
				color = tabHighLightColor;
				// draw highlight bar
				canvas.drawRect(rect.left + offset, rect.top, rect.left + offset +TAB_BAR_WIDTH, rect.top + TAB_BAR_HEIGHT / 5, paint);
			}
			paint.setColor(color);
			// Centres the label in its slot using the measured text width, with the baseline one
			// fifth of the bar height above the bar's bottom edge.
			float start = paint.measureText(tab.getName());
			canvas.drawText(tab.getName(), offset + (TAB_BAR_WIDTH - start) / 2,
					rect.top + rect.bottom - TAB_BAR_HEIGHT / 5, paint);
		}
		// add button: make sure available for new tab
		if (tabs.size() < maxTabSize) {
			float offset = tabs.size() * TAB_BAR_WIDTH;
			paint.setColor(TEXT_COLOR);
			canvas.drawLine(offset + (TAB_BAR_WIDTH - height) / 2, rect.top + rect.bottom / 2, // 
					offset + (TAB_BAR_WIDTH + height) / 2, rect.top + rect.bottom / 2,
					paint);
			canvas.drawLine(offset + TAB_BAR_WIDTH / 2, rect.top + (rect.bottom - height) / 2, // 
					offset + TAB_BAR_WIDTH / 2, rect.top + (rect.bottom + height) / 2,
					paint);
		}
	}

	/**
	 * Reads the shared Helper size, so every context uses the dimensions of the view that last
	 * drew.
	 */
	public final float getWidth() {
		return Helper.WIDTH;
	}

	public final float getHeight() {
		return Helper.HEIGHT;
	}

	public final float getX() {
		return x;
	}
	public final float getY() {
		return y;
	}

	/**
	 * A touch in the bar picks a slot by integer division, for example x 450 with 200-wide slots
	 * gives slot 2. Every touch in the bar returns true, including touches on empty slots. Touches
	 * above the bar go to the current tab.
	 */
	public boolean touchDown(float x, float y) {
		if (isHandleBar(x, y)) {
			int pos = (int) (x / TAB_BAR_WIDTH);
			if (pos >= 0 && pos < tabs.size()) {
				selectedPos = pos;
			} else if (pos == tabs.size()) {
			}
			return true;
		}
		return getCurrentTab().touchDown(x, y);
	}

	public void remove(Part part) {
		getCurrentTab().removePart(part);
	}

	boolean isFirst(Part part) {
		return tabs.indexOf(part) == 0;
	}

	boolean isLast(Part part) {
		return tabs.indexOf(part) == tabs.size() - 1;
	}

	public boolean touchMove(float x, float y) {
		return getCurrentTab().touchMove(x, y);
	}

	public boolean touchUp(MotionEvent event, float x, float y ) {
		return getCurrentTab().touchUp(event, x, y);
	}

	void flipPart(Tab tab, Part part) {
		tab.splitPart(part);
	}

	void resize(Tab tab, Part part, boolean isTop, float offsetY) {
		tab.resize(part, isTop, offsetY);
	}

	public boolean zoom(PointF point1, PointF point2) {
		return getCurrentTab().zoom(point1, point2);
	}

	public boolean onTwoDown(float x, float y) {
		return getCurrentTab().onTwoDown(x, y);
	}

	/**
	 * Does nothing unless advanced charts are enabled. The dialog is built on the UI thread of
	 * context, which must be an Activity because of the cast.
	 */
	void showProperties(final Chart chart) {
		if (!Config.enableAdvanceChart) {
			return;
		}

		((Activity)context).runOnUiThread(new Runnable() {

			public void run() {

				View view = Helper.getInflater().inflate(R.layout.innochart_parameter_layout, null);
				LinearLayout layoutView =  (LinearLayout)view.findViewById(R.id.indicatorParamLayoutView);
				LinearLayout drawderLayout = (LinearLayout)view.findViewById(R.id.drawderParamLayoutView);

				final View indicatorView = chart.getIndicator().getParamAsView();
				final View drawderView = chart.getDrawder().getParamAsView();

				if (indicatorView != null) {
					layoutView.addView(indicatorView);
				}
				if (drawderView != null) {
					drawderLayout.addView(drawderView);
				}

				// When only one of the two parameter views exists, its container gets weight 2 and
				// the empty container is hidden.
				if (indicatorView == null && drawderView != null) {
					((android.widget.LinearLayout.LayoutParams)drawderLayout.getLayoutParams()).weight = 2;
					layoutView.setVisibility(View.GONE);
				} else if (drawderView == null && indicatorView != null) {
					((android.widget.LinearLayout.LayoutParams)layoutView.getLayoutParams()).weight = 2;
					drawderLayout.setVisibility(View.GONE);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle(chart.getIndicator().getName() +  " properties");
				builder.setView(view);
				builder.setInverseBackgroundForced(true);

				// Despite its position, this button cancels. It resets the drawder view from the
				// stored values, passing false.
				builder.setPositiveButton("cancel", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// reset drawder view
						chart.getDrawder().updateParamOnView(drawderView, false);
						dialog.dismiss();
					}
				});

				// Applies both parameter views, then finds the chart's part in the current tab. If
				// the chart is no longer there, the new values are kept but nothing is cached,
				// rebuilt or redrawn. Otherwise it caches the indicator under the tab's symbol,
				// rebuilds the part and asks the listener to redraw.
				builder.setNegativeButton("Apply", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// refresh indicator using new data
						chart.getIndicator().updateParamOnView(indicatorView);
						// refresh drawder using new data
						chart.getDrawder().updateParamOnView(drawderView, true);

						Tab currentTab = getCurrentTab();
						Part part = currentTab.findPartByChart(chart);
						if (part == null) {
							dialog.dismiss();
							return;
						}

						// update cached data
						EODDataManager.getInstance().putData(chart.getIndicator(), currentTab.getStockSymbol());
						part.build();
						dialog.dismiss();
						if (listener != null) {
							listener.onInvalidate();
						}
					}
				});

				// The Remove button is added only when chart removal is enabled in Config.
				if (Config.isEnableRemoveChart) {
					builder.setNeutralButton("Remove", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							Part part = getCurrentTab().findPartByChart(chart);
							if (part != null) {
								part.remove(chart);
							}
							dialog.dismiss();
							if (listener != null) {
								listener.onInvalidate();
							}
						}
					});
				}

				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});

	}

	public void clearAll() {
		tabs.clear();
		// After clear, the size is 0, so the new tab gets id 0.
		addTab(new Tab(tabs.size(), this));
	}

	/**
	 * When the bar is already full, the tab is dropped without any signal. For example, with
	 * maxTabSize 6 a seventh tab is ignored.
	 */
	public void addTab(Tab tab) {
		if (tabs.size() >= maxTabSize) {
			return;
		}
		tabs.add(tab);
	}

	public boolean isCrossMove() {
		return isCrossMove;
	}

	public void hoverMove(float x, float y) {
		getCurrentTab().hoverMove(x, y);
	}

	public void setCrossMove(boolean isCrossMove) {
		this.isCrossMove = isCrossMove;
	}

	/**
	 * Get the application installed directory
	 * @param context
	 */
	public static String getInstalledDir(Context context){
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName(); 
		PackageInfo info;
		try {
			info = manager.getPackageInfo(packageName, 0);
			return info.applicationInfo.dataDir;
		} catch (PackageManager.NameNotFoundException e) {

		}

		return "";
	}

	/**
	 * Writes a ChartContext root element holding the current tab's id and the shadow flag, then
	 * lets each tab add its own XML. The result goes to InnoFiles/Innochart.xml under the data
	 * directory, replacing any earlier file. It needs a current tab and returns false on an
	 * IOException.
	 */
	public boolean saveTemplate() {
		StringBuilder sb = XMLTag.createBuilder();
		String header = "ChartContext";
		XMLTag.buildStartTag(sb, header);
		XMLTag.buildAttributeTag(sb, "currentTab", getCurrentTab().getId());
		XMLTag.buildAttributeTag(sb, "isDrawTextShadow", isDrawTextShadow);

		for (Tab tab : tabs) {
			tab.saveTemplate(sb);
		}

		XMLTag.buildEndTag(sb, header);

		String dirPath = getInstalledDir(context) + "/InnoFiles";
		File dirFile = new File(dirPath);
		dirFile.mkdirs();
		// create file
		try {
			String path = dirFile.toString() + "/Innochart.xml";
			FileOutputStream fOut = new FileOutputStream(path);
			// getBytes uses the platform default charset.
			fOut.write(sb.toString().getBytes());
			fOut.flush();
			fOut.close();
			return true;
		} catch (IOException e) {

		}

		return false;
	}

	void loadTemplate(XMLObject object) {
	}

	/**
	 * Parses the file, restores the shadow flag, and takes the saved currentTab value as a list
	 * position. It then replaces the tab list with one Tab per nested object, keeping each saved
	 * id. Any exception is printed and swallowed, so a failure partway through can leave some
	 * fields already changed.
	 */
	public void loadTemplate(File file) {
		SAXParserFactory factory = null;
		SAXParser parser = null;
		try {
			factory = SAXParserFactory.newInstance();
			parser = factory.newSAXParser();

			TemHandler handler = new TemHandler();

			parser.parse(file, handler);

			XMLObject object = handler.getResult();

			isDrawTextShadow = object.getAttributeAsBoolean("isDrawTextShadow");
			int currentTab = object.getAttributeAsInt("currentTab");

			this.selectedPos = currentTab;
			// The new list is filled directly, without the maxTabSize limit that addTab applies.
			tabs = new LinkedList<>();

			for (LinkedList<XMLObject> objectList : object.objectList) {
				for (XMLObject o : objectList) {
					Tab tab = new Tab(o.getAttributeAsInt("id"), this);
					tab.loadTemplate(o);
					tabs.add(tab);
				}
			}

			// Tabs are built only after every tab is loaded, so no build runs against a partly
			// filled list.
			for (Tab tab : tabs) {
				tab.buildAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
