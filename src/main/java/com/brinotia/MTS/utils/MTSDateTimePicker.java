/*
 * Date picker panel with day, month and year wheels that reports the selected date as text to a
 * registered IDateTimePicker. The constructors inflate the layout, attach the wheel and button
 * listeners, load the slide animations and then fill the month and year wheels; initData then
 * positions the wheels. Any wheel change rebuilds the day wheel when the month or year moved. It
 * then sends the date to showDateTime as MM/dd/yyyy, or as dd/MM/yyyy when AppConfig's language id
 * is 1. showDatePicker slides the panel in, and the close button slides it out and calls
 * hideDateTime.
 */
package com.brinotia.MTS.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.utils.AppConfig;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import vn.brinotia.bvsc.mts.R;

public class MTSDateTimePicker extends RelativeLayout {

    private Context mContext = null;
    private View mView = null;
    private WheelView mW_Day, mW_Month, mW_Year;
    private Button mBtnClose = null;
    /**
     * Guards showDatePicker and hideDatePicker so that a repeated call doesn't restart an
     * animation or change visibility again.
     */
    private boolean isDisplayed;
    private Animation pickerMoveUpAnimation;
    private Animation pickerMoveDownAnimation;
    /**
     * Null until registerDateTimeDisplay is called; while it is null, wheel changes are still
     * computed but nothing is reported.
     */
    private IDateTimePicker mIDateTimePicker = null;

    public interface IDateTimePicker {
        void showDateTime(String value);

        void hideDateTime();
    }

    /**
     * initView must run first, since initListener and prepareDateTimeAdapter dereference the
     * wheels and the button it looks up.
     */
    public MTSDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
        prepareDateTimeAdapter();
    }

    /**
     * This constructor sets up the same listeners and adapters as the attribute constructor.
     */
    public MTSDateTimePicker(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
        prepareDateTimeAdapter();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's children to this panel and returns
        // the panel itself, so the lookups below search this view.
        mView = inflater.inflate(R.layout.mts_datetime_picker, this, true);
        mW_Day = (WheelView) mView.findViewById(R.id.d_datetime_picker);
        mW_Month = (WheelView) mView.findViewById(R.id.m_datetime_picker);
        mW_Year = (WheelView) mView.findViewById(R.id.y_datetime_picker);
        mBtnClose = (Button) mView.findViewById(R.id.btnPickerClose_datetime_picker);
    }

    private void initListener() {
        mW_Day.addChangingListener(onWheelChange);
        mW_Month.addChangingListener(onWheelChange);
        mW_Year.addChangingListener(onWheelChange);
        mBtnClose.setOnClickListener(onClick);
        pickerMoveUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.picker_move_up);
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.picker_move_down);
    }

    private void prepareDateTimeAdapter() {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based like the month wheel index, so it directly marks the current
        // month for highlighting.
        final int actualMonth = calendar.get(Calendar.MONTH);
        String[] arr_month = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
                "12"};
        // The digit placeholders are replaced by localized month names. The array must hold
        // exactly twelve entries because the wheel index plus one is taken as the month number.
        arr_month[0] = mContext.getResources().getString(R.string.Month_1);
        arr_month[1] = mContext.getResources().getString(R.string.Month_2);
        arr_month[2] = mContext.getResources().getString(R.string.Month_3);
        arr_month[3] = mContext.getResources().getString(R.string.Month_4);
        arr_month[4] = mContext.getResources().getString(R.string.Month_5);
        arr_month[5] = mContext.getResources().getString(R.string.Month_6);
        arr_month[6] = mContext.getResources().getString(R.string.Month_7);
        arr_month[7] = mContext.getResources().getString(R.string.Month_8);
        arr_month[8] = mContext.getResources().getString(R.string.Month_9);
        arr_month[9] = mContext.getResources().getString(R.string.Month_10);
        arr_month[10] = mContext.getResources().getString(R.string.Month_11);
        arr_month[11] = mContext.getResources().getString(R.string.Month_12);
        this.mW_Month.setViewAdapter(new DateArrayAdapter(mContext, arr_month, actualMonth));
        int year = calendar.get(Calendar.YEAR);
        // The year wheel covers 1900 to 3000, so index 0 is 1900 and index 1100 is 3000; every
        // conversion in this class adds or subtracts 1900 to match.
        this.mW_Year.setViewAdapter(new DateNumericAdapter(mContext, 1900, 3000, year - 1900));
    }

    /**
     * Takes a 1-based day and month and a full year. Days are rebuilt after the month and year are
     * set, so the day wheel already has that month's length when index d - 1 is applied.
     */
    public void initData(int d, int m, int y) {
        this.mW_Month.setCurrentItem(m - 1);
        mW_Year.setCurrentItem(y - 1900);
        updateDays();
        mW_Day.setCurrentItem(d - 1);
    }

    private void setDateInfo() {
        // Wheel indices are 0-based, so one is added and single digits are padded. Day index 4,
        // month index 10 and year index 100 give "05", "11" and "2000", hence "11/05/2000", or
        // "05/11/2000" when the language id is 1.
        String d = String.valueOf(mW_Day.getCurrentItem() + 1);
        if (d.length() == 1) {
            d = "0" + d;
        }
        String m = String.valueOf(mW_Month.getCurrentItem() + 1);
        if (m.length() == 1) {
            m = "0" + m;
        }
        String y = String.valueOf(mW_Year.getCurrentItem() + 1900);
        String dateTime = m + "/" + d + "/" + y;
        if (AppConfig.getInstance().resolveLangId() == 1) {
            dateTime = d + "/" + m + "/" + y;
        }
        if (mIDateTimePicker != null) {
            mIDateTimePicker.showDateTime(dateTime);
        }
    }

    /**
     * Yes we delegate the OnWheelChangedListener to the change value
     * listener...
     */
    private OnWheelChangedListener onWheelChange = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Only a month or year change can alter the month length, so only then is the day
            // wheel rebuilt before the date is reported.
            if (wheel != mW_Day) {
                updateDays();
            }
            setDateInfo();
        }
    };

    /**
     * The day wheel is rebuilt for the selected month and year (wheel index + 1900), keeping the
     * selected day where the month is long enough; curr is today's day of month minus one, giving
     * the highlighted row.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        int curr = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // The day is reset to 1 before the year and month change. Otherwise, when today is the
        // 31st, moving to a shorter month would roll the lenient calendar into the next month and
        // give that month's maximum.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mW_Year.getCurrentItem() + 1900);
        calendar.set(Calendar.MONTH, mW_Month.getCurrentItem());
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before the adapter is replaced, and clamped: a selected index 30 (the 31st) becomes
        // 29 in a 30-day month.
        int day = Math.min(mW_Day.getCurrentItem(), max - 1);
        // curr highlights the row for today's day number, whatever month is shown.
        mW_Day.setViewAdapter(new DateNumericAdapter(mContext, 1, max, curr));
        mW_Day.setCurrentItem(day);
    }

    private android.view.View.OnClickListener onClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the close button is handled: the panel is hidden first, and then the listener,
            // if one is registered, is told.
            switch (v.getId()) {
                case R.id.btnPickerClose_datetime_picker:
                    hideDatePicker();
                    if (mIDateTimePicker != null) {
                        mIDateTimePicker.hideDateTime();
                    }
                    break;
                default:
            }
        }
    };

    // --The adapter used to provide months of year and days of months to
    // WheelView

    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(22);
        }

        /*
         * (non-Javadoc)
         * @see kankan.wheel.widget.adapters.AbstractWheelTextAdapter#configureTextView(android.widget.TextView)
         */
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // getItem stores the index just before delegating to the base adapter, so this
            // compares the row being styled with the highlighted index.
            if (currentItem == currentValue) {
                view.setTextColor(mContext.getResources()
                        .getColor(R.color.blue_actionButton));
            }
            view.setTypeface(null, Typeface.BOLD);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Recorded before delegating so that configureTextView can tell which row it is
            // styling.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(22);
        }

        /*
         * (non-Javadoc)
         * @see kankan.wheel.widget.adapters.AbstractWheelTextAdapter#configureTextView(android.widget.TextView)
         */
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Same row check as the month adapter but with the date-picker colour. currentValue is
            // today's day minus one for the day wheel and the current year minus 1900 for the year
            // wheel.
            if (currentItem == currentValue) {
                view.setTextColor(mContext.getResources()
                        .getColor(R.color.blue_datepicker));
            }
            view.setTypeface(null, Typeface.BOLD);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    public void showDatePicker() {
        if (!isDisplayed) {
            isDisplayed = true;
            setVisibility(View.VISIBLE);
            // The panel is made visible before the slide-up animation starts so that the animation
            // can be seen.
            startAnimation(pickerMoveUpAnimation);
        }
    }

    private void hideDatePicker() {
        if (isDisplayed) {
            isDisplayed = false;
            // The slide-down animation is started and visibility is set to GONE in the same call.
            startAnimation(pickerMoveDownAnimation);
            setVisibility(View.GONE);
        }
    }

    public void registerDateTimeDisplay(IDateTimePicker idp) {
        // Only the first registration is kept; later calls are ignored until
        // unRegisterDateTimeDisplay clears it.
        if (mIDateTimePicker == null) {
            mIDateTimePicker = idp;
        }
    }

    public void unRegisterDateTimeDisplay() {
        if (mIDateTimePicker != null) {
            mIDateTimePicker = null;
        }
    }
}
