/*
 * Shows a stock transfer history list for the account being viewed, filtered by a from/to date
 * range and a status filter, with a custom three-wheel date picker for choosing each date. Startup
 * fills in default dates, selects the radio option from a shared index, requests the history, and
 * only then attaches click and check listeners. Every reload goes through fillDataTable, which
 * checks the range before asking TradingManager for data. Results come back through updateData,
 * which feeds the list adapter or shows a message in the empty view. The fromDate/toDate fields
 * hold year-month-day strings, while the edit texts hold the locale's display form.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferHistoryDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.EndlessScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import vn.brinotia.bvsc.mts.R;

public class StockTransferHistoryActivity extends MTSActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener  {
	
	static final int ID_DATEPICKER = 0; 
	/**
	 * Request keys passed to callBackRequest.key so a response can be told apart as a first load
	 * or a reload.
	 */
	private static final int LOAD_DATA = 0;
	private static final int MODIFY_DATA = 1;
	
	/**
	 * updateData treats this type as a signal to copy TradingManager's response error text into
	 * the empty view.
	 */
	protected static final int MSG_SET_ERR = 3;
	
	private ListView mPullToListAll;
	private RadioGroup segmentMTHistory;
	private ImageView imgFromDate, imgToDate;
	private Button btnBackTrading,btnClosePicker, btnSearchMTHistory;
	private RelativeLayout dateRelaLayout, relativeView;
	private LinearLayout linearFromDate, linearToDate;
	private StockTransferHistoryAdapter adapter;
	
	/**
	 * Static, so it can be set from outside this instance; onResumeInternal clears it and reloads
	 * once.
	 */
	public static boolean forceReloadData;
	private String accountDTO;
	private EditText edtFromDate, edtToDate;
	/**
	 * Year, month and day digits run together; written by setDateDefault, fillDataTable and
	 * setDateInfo.
	 */
	private String fromDate="",toDate="";
	private int accType = -1;
    /**
     * Chooses which field the picker edits: 0 is the from date, 1 is the to date, -1 is neither
     * yet.
     */
    private int checkSetDate = -1;
	public int selectedItem = -1;
	public boolean flagClickItem = false;
	/**
	 * Status value sent with each request; -1 means no status filter.
	 */
	private int selectedFilter = -1;
	
	 /**
	  * True when the next tap on that date control should open the picker; false while it is open
	  * for that control.
	  */
	 private boolean flagFromDate = true;
	 private boolean flagToDate = true;
	
	private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
		
	private TextView tvEmptyElement;
	private String responseErr;
	
	/**
	 * Starts at 1 and is incremented before each load-more request, so the first extra request
	 * asks for page 2.
	 */
	int pageIndex = 1;
	

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mts_stock_transfer_history_layout);
        initViews();
        forceReloadData = false;
    }
    
    @Override
    protected void reloadDataByAccountType(){
    	fillDataTable(selectedFilter,false);
    }
    
    @Override 
    protected void onResumeInternal() {
		// Reloads when the viewed account's type differs from the one last loaded; accType starts
		// at -1, so the first resume always reloads.
		accountDTO = getCurrentAccountViewed();
		int currentAccType = accountType(accountDTO);
		if(currentAccType!=accType){
			accType = currentAccType;
			fillDataTable(selectedFilter,false);
		}
		// A second reload can follow the first in the same resume if the account type changed and
		// the flag was also set.
		if (forceReloadData){
			forceReloadData = false;
			fillDataTable(selectedFilter,false);
		}
    }
    
    private void initViews() {
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Resets the shared option index so checkOptionMenu below always selects the "all" button
    	// on a fresh screen.
    	Enums.INDEX_OPTION_TRANSFER_HISTORY = 0;
    	
    	// Each view is looked up only while its field is still null, so calling this again does
    	// not replace existing references.
    	if(pickerMoveUpAnimation == null)
        	pickerMoveUpAnimation = AnimationUtils.loadAnimation(this, R.anim.picker_move_up);
        
        if(pickerMoveDownAnimation == null)
        	pickerMoveDownAnimation = AnimationUtils.loadAnimation(this, R.anim.picker_move_down);
        
        if(segmentMTHistory == null)
        	segmentMTHistory = (RadioGroup) findViewById(R.id.segment_transfer_history);
        
        if(imgFromDate == null)
        	imgFromDate = (ImageView) findViewById(R.id.uf_mi_transfer_date_from_order_advance_history);
        
        if(imgToDate == null)
        	imgToDate = (ImageView) findViewById(R.id.uf_mi_transfer_date_to_order_advance_history);
        
        if(edtFromDate == null) {
        	edtFromDate = (EditText) findViewById(R.id.uf_mi_transfer_from_date_advance_history);
        	edtFromDate.clearFocus();
			imm.hideSoftInputFromWindow(edtFromDate.getWindowToken(), 0);
        }
        
        if(edtToDate == null) {
        	edtToDate = (EditText) findViewById(R.id.uf_mi_transfer_to_date_advance_history);
        	edtToDate.clearFocus();
			imm.hideSoftInputFromWindow(edtToDate.getWindowToken(), 0);
        }
        
        if(btnBackTrading == null)
        	btnBackTrading = (Button) findViewById(R.id.btnBackTrading);
        
        if(btnClosePicker == null)
        	btnClosePicker = (Button) findViewById(R.id.btn_close_picker_top_bar_mt);        
        
        if(mPullToListAll == null) {
        	mPullToListAll = (ListView) findViewById(R.id.list_uf_mi_transfer_history);
			mPullToListAll.setDividerHeight(0);
			tvEmptyElement = (TextView) findViewById(R.id.emptyElement);
			mPullToListAll.setEmptyView(tvEmptyElement);
			// The endless-scroll callback only returns true here; paging through
			// onLoadMoreDataTable is not started from it.
			mPullToListAll.setOnScrollListener(new EndlessScrollListener() {
				@Override
				public boolean onLoadMore(int page, int totalItemsCount) {
					return true;
				}
				
			});
        }       
        if(dateRelaLayout == null)
        	dateRelaLayout = (RelativeLayout) findViewById(R.id.uf_mi_transfer_history_date_advance_custom);
        
        if(btnSearchMTHistory == null)
        	btnSearchMTHistory = (Button)findViewById(R.id.uf_mi_transfer_history_advance_search);
        
        if(relativeView == null)
        	relativeView = (RelativeLayout)findViewById(R.id.uf_mt_view);
        
        if(linearFromDate == null)
        	linearFromDate = (LinearLayout)findViewById(R.id.linear_from_date);
        
        if(linearToDate == null)
        	linearToDate = (LinearLayout)findViewById(R.id.linear_to_date);
        
        // Order matters: the default dates must be in the edit texts before fillDataTable reads
        // them, and checkOptionMenu runs before listener() attaches the check listener, so its
        // check() call does not trigger onCheckedChanged.
        setDateDefault();
        checkOptionMenu();
        fillDataTable(selectedFilter, false);
   
        listener();      
        
    }  
        
    private void listener(){    	
    	imgFromDate.setOnClickListener(this);
    	imgToDate.setOnClickListener(this);
    	btnBackTrading.setOnClickListener(this);
    	btnClosePicker.setOnClickListener(this);
    	
    	linearFromDate.setOnClickListener(this);
    	linearToDate.setOnClickListener(this);
    	btnSearchMTHistory.setOnClickListener(this);

    	// The status segment is hidden, but its check listener is still attached.
    	segmentMTHistory.setVisibility(View.GONE);

    	segmentMTHistory.setOnCheckedChangeListener(this);         
        relativeView.setOnClickListener(this);
      
    }
    
    private void checkOptionMenu(){
    	// Index values 0 to 3 select the matching button; any other value leaves the group as it
    	// is.
    	switch (Enums.INDEX_OPTION_TRANSFER_HISTORY) {    	
		case 0:
			segmentMTHistory.check(R.id.btn_transfer_history_all);
			break;
		case 1:
			segmentMTHistory.check(R.id.btn_transfer_history_matched);
			break;
		case 2:
			segmentMTHistory.check(R.id.btn_transfer_history_rejected);
			break;
		case 3:
			segmentMTHistory.check(R.id.btn_transfer_history_cancel_deal);
			break;
		default:
			break;
		}
    }
    
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == segmentMTHistory) {	
			// Any option change closes the picker and resets both flags, so the next tap on either
			// date control opens it again.
			flagToDate= true;
			flagFromDate=true;
	    	if (checkedId ==  R.id.btn_transfer_history_all) {  
	    		Enums.INDEX_OPTION_TRANSFER_HISTORY = 0;
	    		hideKeyboard();
	    		
	    		if (dateRelaLayout.getVisibility() == View.VISIBLE) {
					dateRelaLayout.startAnimation(pickerMoveDownAnimation);
					dateRelaLayout.setVisibility(View.GONE);
				}
	    		
	    		// The "all" option reloads only when a status filter was set, and puts it back to
	    		// -1.
	    		if (selectedFilter != -1){	    		
	    			selectedFilter = -1;
	    			fillDataTable(selectedFilter, false);
	    		}
			}
	    	if (checkedId ==  R.id.btn_transfer_history_matched) {
	    		hideKeyboard();
	    		Enums.INDEX_OPTION_TRANSFER_HISTORY = 1;
	    		if (dateRelaLayout.getVisibility() == View.VISIBLE) {
					dateRelaLayout.startAnimation(pickerMoveDownAnimation);
					dateRelaLayout.setVisibility(View.GONE);
				}
	    		if (selectedFilter != 1){
	    			// Each status option stores its own index in Enums and sends its own filter
	    			// value: matched sends 3, rejected 4, cancel deal 5.
	    			selectedFilter = 3;    		
		    		fillDataTable(selectedFilter,false);
	    		} 
	        }

	    	if (checkedId ==  R.id.btn_transfer_history_rejected) {
	    		hideKeyboard();
	    		Enums.INDEX_OPTION_TRANSFER_HISTORY = 2;
	    		if (dateRelaLayout.getVisibility() == View.VISIBLE) {
					dateRelaLayout.startAnimation(pickerMoveDownAnimation);
					dateRelaLayout.setVisibility(View.GONE);
				}
	    		if (selectedFilter != 2){
	    			selectedFilter = 4;
	    			fillDataTable(selectedFilter, false);
	    		}
	    	}

	    	if (checkedId ==  R.id.btn_transfer_history_cancel_deal) {
	    		hideKeyboard();
	    		Enums.INDEX_OPTION_TRANSFER_HISTORY = 3;
	    		if (dateRelaLayout.getVisibility() == View.VISIBLE) {
					dateRelaLayout.startAnimation(pickerMoveDownAnimation);
					dateRelaLayout.setVisibility(View.GONE);
				}
	    		if (selectedFilter != 3){
	    			selectedFilter = 5;
	    			fillDataTable(selectedFilter,false);
	    		}
	        }
		}
	}
	
	 
    /**
     * Parses both strings with the locale's pattern and takes the absolute gap, so the order of
     * the two dates does not matter here. Whole days come from integer division by 86,400,000 ms.
     * A gap of 89.9 days becomes 89 and passes, while exactly 90 days fails. A parse failure is
     * logged and yields false.
     */
    public Boolean isValidSearchDateRange(String min, String max){
		try {			
			SimpleDateFormat formatter = new SimpleDateFormat(getDateFormat(),Locale.getDefault());
			Date fromDate = formatter.parse(min);
			Date toDate = formatter.parse(max);
			
			long diff = Math.abs(toDate.getTime() - fromDate.getTime());				
			long diffDays = diff / (1000 * 60 * 60 * 24);
			
			if(diffDays < 90){ // define range search date is 3 months
				return true;
			}else{
				return  false;
			}
		} catch (ParseException e) {
			Log.e("debug", "isValidSearchDateRange Exception", e);
		}
		
		return false;
	}
    
    private String getDateFormat() {
		// Language id 1 uses day-first order; any other language uses month-first.
		if (AppConfig.getInstance().resolveLangId()==1) {
			return "dd/MM/yyyy";
		}
		
		return "MM/dd/yyyy";
	}
    
    
    /**
     * Validates before any request is sent: the Utils order check fails silently, and a range of
     * 90 days or more shows the ECI380 message. Both paths return without touching the list. The
     * flag only picks the callback key: true sends LOAD_DATA, false sends MODIFY_DATA. Any
     * exception, such as a bad date string, is logged and no request is made.
     */
    private void fillDataTable(int filter,Boolean flag) {
		try {	
			// The display text is converted through Utils.parseDate before sending, which replaces
			// whatever setDateInfo last stored in these fields.
			fromDate = Utils.parseDate(edtFromDate.getText().toString());
            toDate = Utils.parseDate(edtToDate.getText().toString());
            
            if(Utils.validateFrom_ToDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString()) == false){
            	return;            	
            }
            
            if(!isValidSearchDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString())){
            	Utils.showErrorMessage(getString(R.string.ECI380));
            	return;
            }
        	
			if(flag) {
				TradingManager.getInstance().FO_UF_ST_GetStockTransferHistory(
						getCurrentAccountViewed(), fromDate, toDate, selectedFilter,
						callBackRequest.key(LOAD_DATA));
			} else {
				TradingManager.getInstance().FO_UF_ST_GetStockTransferHistory(
						getCurrentAccountViewed(), fromDate, toDate, selectedFilter,
						callBackRequest.key(MODIFY_DATA));
			}
			notifyData(MSG_SET_ERR);
		} catch (Exception e) {
			Log.e("debug", "GetStockTransferHistory Exception", e);
		}
	}
    
    /**
     * Runs the same checks as fillDataTable, but raises pageIndex first and always uses the
     * LOAD_DATA key. A check that fails returns before the increment, so the page number is not
     * used up.
     */
    private void onLoadMoreDataTable() {
		try {	
			fromDate = Utils.parseDate(edtFromDate.getText().toString());
            toDate = Utils.parseDate(edtToDate.getText().toString());
            
            if(Utils.validateFrom_ToDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString()) == false){
            	return;            	
            }
            
            if(!isValidSearchDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString())){
            	Utils.showErrorMessage(getString(R.string.ECI380));
            	return;
            }
        	
            pageIndex++;
            
			TradingManager.getInstance().FO_UF_ST_GetMoreStockTransferHistory(
					getCurrentAccountViewed(), fromDate, toDate, selectedFilter,pageIndex,
					callBackRequest.key(LOAD_DATA));
			
			notifyData(MSG_SET_ERR);
		} catch (Exception e) {
			Log.e("debug", "GetStockTransferHistory Exception", e);
		}
	}
    
    @Override  
    protected void updateData(int type) {
		// Reads the manager's current list whatever the type, so one call can both set the error
		// text and refresh the rows.
		ArrayList<FO_UF_ST_GetStockTransferHistoryDTO> values = TradingManager.getInstance().getStockTransferHistories();
    
		if(type == MSG_SET_ERR){        	
			responseErr = TradingManager.getInstance().getResponseErr();
			tvEmptyElement.setText(responseErr);
		}
		// A null list replaces any error text just set with the NoData2 message. When the list is
		// not null, the adapter is created once and then given new values on later calls.
		if(values == null) {   			
			responseErr = getString(R.string.NoData2);
			tvEmptyElement.setText(responseErr);
        } else {        	
        	if(adapter==null){ 
        		adapter = new StockTransferHistoryAdapter(MTSHelper.context,this,values);
        		mPullToListAll.setAdapter(adapter);
        	} else { 
        		adapter.loadData(values);
        		adapter.notifyDataSetChanged();
        	}
        }	
	}
      
    private void hideKeyboard(){
    	InputMethodManager imm = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft input mode is switched to adjust-resize before the keyboard is hidden through
		// the root view's window token.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imm.hideSoftInputFromWindow(relativeView.getWindowToken(), 0);
    }

	@Override
	public void onClickInternal(View view) {
		// The keyboard is hidden on every click, including clicks that only toggle the picker.
		hideKeyboard();
		if(view.getId() == R.id.btnBackTrading){
			hideKeyboard();
			finish();
		}else if(view.getId() == R.id.linear_from_date || view.getId() == R.id.uf_mi_transfer_date_from_order_advance_history){
			// A first tap opens the picker for the from date and loads its wheels from the field's
			// current text. A second tap on the same control closes it. Both flags are set so that
			// tapping the to-date control next reopens the picker for that field instead of
			// closing it.
			if (flagFromDate) {
				dateRelaLayout.setVisibility(View.VISIBLE);
				dateRelaLayout.startAnimation(pickerMoveUpAnimation);
				checkSetDate=0;
				setInfoDate(false);
				flagFromDate=false;
				flagToDate=true;
			}else {
				 dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				 dateRelaLayout.setVisibility(View.GONE);
				 flagFromDate=true; 
				 flagToDate=true;
			}
		}else if(view.getId() == R.id.linear_to_date || view.getId() == R.id.uf_mi_transfer_date_to_order_advance_history){
            if (flagToDate) {
            	dateRelaLayout.setVisibility(View.VISIBLE);
				dateRelaLayout.startAnimation(pickerMoveUpAnimation);
				checkSetDate=1;
				setInfoDate(false);
				hideKeyboard();
				flagToDate=false;
				flagFromDate=true;
            }else {
            	 dateRelaLayout.startAnimation(pickerMoveDownAnimation);
			     dateRelaLayout.setVisibility(View.GONE);
			     flagToDate=true;
			     flagFromDate=true;
            }
		}else if(view.getId() == R.id.uf_mi_transfer_history_advance_search){
			if(dateRelaLayout.getVisibility() == View.VISIBLE){
				 dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				 dateRelaLayout.setVisibility(View.GONE);
				 flagToDate=true;
				 flagFromDate=true;
			 }
			fillDataTable(selectedFilter,false);
        }else if(view.getId() == R.id.list_uf_mi_transfer_history
				  || view.getId() == R.id.uf_mt_view
				  || view.getId()== R.id.btn_close_picker_top_bar_mt){
			 if(dateRelaLayout.getVisibility() == View.VISIBLE){
				 dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				 dateRelaLayout.setVisibility(View.GONE);
				 flagToDate=true;
				 flagFromDate=true;
			 }
		 }
	}
	
	/**
	 * Wheel indexes start at zero, so 1 is added and one-digit values get a leading zero. For
	 * example, day index 4 and month index 8 give "05" and "09". The year is the index plus
	 * MIN_YEAR_CALENDAR. The year-month-day string goes into the field chosen by checkSetDate. The
	 * returned display text is "05/09/year" for language 1 and "09/05/year" otherwise.
	 */
	private String setDateInfo(WheelView day, WheelView month, WheelView year){
       String getDate;
		
		String dateDay=String.valueOf(day.getCurrentItem()+1);
		if (dateDay.length()==1) {
			dateDay="0"+dateDay;
		}
		
		String dateMonth=String.valueOf(month.getCurrentItem()+1);
		if (dateMonth.length()==1) {
			dateMonth="0"+dateMonth;
		}
		
		String dateYear= String.valueOf(year.getCurrentItem()+Enums.MIN_YEAR_CALENDAR);
		
			 if(checkSetDate==0){
				 fromDate= dateYear+dateMonth+dateDay;
			 }
			 if (checkSetDate==1) {
				toDate=dateYear+dateMonth+dateDay;
			}
		

		if(AppConfig.getInstance().resolveLangId()==1){
			getDate=dateDay+"/"+dateMonth+"/"+dateYear;
		}else {
			getDate=dateMonth+"/"+dateDay+"/"+dateYear;
		}	
			
		return getDate;
	}
	
	private void setDateDefault(){
		// The from date is Utils.dateSubtractionDate(7) and the to date
		// Utils.dateSubtractionDate(0). Both are then split on "/", so the text must have exactly
		// three slash-separated parts. They are reordered to year-month-day using the same
		// language rule as getDateFormat.
		edtFromDate.setText(Utils.dateSubtractionDate(7)); 
		edtToDate.setText(Utils.dateSubtractionDate(0));
		String[] strDateTo = edtToDate.getText().toString().split("/");
		String[] strDateFrom = edtFromDate.getText().toString().split("/");
		if(AppConfig.getInstance().resolveLangId()==1){
			toDate=strDateTo[2]+strDateTo[1]+strDateTo[0];
			fromDate=strDateFrom[2]+strDateFrom[1]+strDateFrom[0];
		}else {
			toDate=strDateTo[2]+strDateTo[0]+strDateTo[1];
			fromDate=strDateFrom[2]+strDateFrom[0]+strDateFrom[1];
		}
		
	}
	
/////////////// Date Picker Custom///////////////////

	private void setInfoDate(Boolean flag){
		// Positions the three wheels from the date already shown in the chosen field. Updating
		// days with the caller's flag false keeps the text unchanged during setup, while wheel
		// changes later call updateDays with true and write the new date back. Any exception, such
		// as text that does not split into three numbers, is swallowed and the wheels are left as
		// far as they got.
		final Calendar calendar = Calendar.getInstance();
		final WheelView month = (WheelView) findViewById(R.id.month);
		final WheelView year = (WheelView) findViewById(R.id.year);
		final WheelView day = (WheelView) findViewById(R.id.day);
		int curYear=0;
		int curDays=0;
		int curMonth=0;
 		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, day,month,true);
			}
		};
		try {
			//setup string date 
			if(checkSetDate == 0){
				String[] strDate = edtFromDate.getText().toString().split("/");
				if(AppConfig.getInstance().resolveLangId()==1){ 
					 curDays=Integer.parseInt(strDate[0]);
					 curMonth=Integer.parseInt(strDate[1]);
					 curYear=Integer.parseInt(strDate[2]); 
				}else {
					 curMonth=Integer.parseInt(strDate[0]);
					 curDays=Integer.parseInt(strDate[1]);
					 curYear=Integer.parseInt(strDate[2]); 
				}
			}
			
			if(checkSetDate == 1){
				String[] strDate = edtToDate.getText().toString().split("/");
				if(AppConfig.getInstance().resolveLangId()==1){ 
					 curDays=Integer.parseInt(strDate[0]);
					 curMonth=Integer.parseInt(strDate[1]);
					 curYear=Integer.parseInt(strDate[2]); 
				}else {
					 curMonth=Integer.parseInt(strDate[0]);
					 curDays=Integer.parseInt(strDate[1]);
					 curYear=Integer.parseInt(strDate[2]); 
				}
			}
			
			// month
			int curMonths = calendar.get(Calendar.MONTH);
			String months[] =new String[] {getString(R.string.Month_1),getString(R.string.Month_2),getString(R.string.Month_3),
					getString(R.string.Month_4),getString(R.string.Month_5),getString(R.string.Month_6),
					getString(R.string.Month_7),getString(R.string.Month_8),getString(R.string.Month_9),
					                    getString(R.string.Month_10),getString(R.string.Month_11),getString(R.string.Month_12)};
							
			month.setViewAdapter(new DateArrayAdapter(this, months, curMonths));
			month.setCurrentItem(curMonth-1);
	
			month.addChangingListener(listener);
			
			// year
			int curYears = calendar.get(Calendar.YEAR);
			year.setViewAdapter(new DateNumericAdapter(this, Enums.MIN_YEAR_CALENDAR, Enums.MAX_YEAR_CALENDAR, curYears-Enums.MIN_YEAR_CALENDAR));
			year.setCurrentItem(curYear-Enums.MIN_YEAR_CALENDAR);
			
			year.addChangingListener(listener);
	
			// day
			updateDays(year, day,month,flag);
			day.setCurrentItem(curDays-1);
			
			day.addChangingListener(listener);
		} catch (Exception e) {
		}
		
	}
	
	 /**
	  * Builds a calendar on day 1 of the selected year and month to get that month's real length,
	  * then rebuilds the day wheel with 1 to maxDays. The previous day is clamped: with day 31
	  * selected and a 30-day month, the wheel moves to 30. Today's day of the month is
	  * highlighted, and when check is true the new date is written to the field checkSetDate
	  * names.
	  */
	 void updateDays(WheelView year, WheelView day,WheelView month,Boolean check) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// year wheel items start at 1900
		calendar.set(Calendar.YEAR, Enums.MIN_YEAR_CALENDAR + year.getCurrentItem());
		 calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, today - 1));
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay-1,true);
		
		if(checkSetDate == 0&&check==true){
			edtFromDate.setText(setDateInfo (day,month,year));
		}
		if(checkSetDate == 1&&check==true){
			edtToDate.setText(setDateInfo (day,month,year));
		}
	 }
	
	 /**
	  * getItem stores the index before delegating to the superclass. configureTextView compares
	  * that stored index with the value given at construction and paints the matching entry opaque
	  * blue, with 16-point sans-serif text.
	  */
	 private class DateNumericAdapter extends NumericWheelAdapter {
			int currentItem;
			int currentValue;
	
			public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
				super(context, minValue, maxValue);
				this.currentValue = current;
				this.setTextSize(16);
			}
	
			@Override
			protected void configureTextView(TextView view) {
				super.configureTextView(view);
				if (currentItem == currentValue) {
					view.setTextColor(0xFF0000F0);
				}
				view.setTypeface(Typeface.SANS_SERIF);
			}
	
			@Override
			public View getItem(int index, View cachedView, ViewGroup parent) {
				currentItem = index;
				return super.getItem(index, cachedView, parent);
			}
	}
	 
	
	/**
		 * The adapter for string wheel.
		 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
			/**
			 * Same highlighting scheme as DateNumericAdapter, applied to the month name strings;
			 * here the current value is the current month's zero-based index.
			 */
			int currentItem;
			int currentValue;
	
			/**
			 * Constructor
			 */
			public DateArrayAdapter(Context context, String[] items, int current) {
				super(context, items);
				this.currentValue = current;
				this.setTextSize(16);
			}
	
			@Override
			protected void configureTextView(TextView view) {
				super.configureTextView(view);
				if (currentItem == currentValue) {
					view.setTextColor(0xFF0000F0);
				}
				view.setTypeface(Typeface.SANS_SERIF);
			}
	
			@Override
			public View getItem(int index, View cachedView, ViewGroup parent) {
				currentItem = index;
				return super.getItem(index, cachedView, parent);
			}
     }
	
}
