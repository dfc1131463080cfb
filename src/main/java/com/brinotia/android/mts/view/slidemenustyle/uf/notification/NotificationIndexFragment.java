/*
 * Drives a form for setting up an index alert, in two modes. In create mode a market name is
 * chosen from a suggestion list or stepped through with previous and next arrows. In edit mode,
 * opened with an existing item, the name is locked. Min index, max index, total trading and a
 * from/to date range are entered, and the dates come from a wheel picker. Accept checks the input,
 * then sends a new-alert or update request through MarketAPICLient. The request callbacks send
 * their UI work to mHandler as message codes. The isLoading flag blocks repeat submits, and
 * checkSetDate tells the picker which date field it reads and writes.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.dto.account.FO_UF_AS_NewIndexNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_UpdateIndexNotifier_Request;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import vn.brinotia.bvsc.mts.R;

public class NotificationIndexFragment extends MTSFragment {
    /**
     * Key under which newInstance stores the notifier to edit; onCreate reads it back into
     * dataItem.
     */
    private static final String ARG_DATA_ITEM = "ArgDataItem";

    /**
     * Message codes switched on by mHandler; ERR_IN_LINE carries no payload and shows the text
     * held in err, while SHOW_TOAST_MESSAGE carries its text in msg.obj.
     */
    private static final int HANDLER_SHOW_LOADING = 0, HANDLER_HIDE_LOADING = 1, SHOW_TOAST_MESSAGE = 2, RESET_VALUE = 3, EDIT_NOTIFY_COMPLETE = 4, ERR_IN_LINE = 5;

    private AutoCompleteTextView txtView_IndexIdentifier;
    private ImageView btnStockNext, btnStockBack;
    private EditText editText_maxIndex, editText_minIndex, editText_totalTrading;
    private RelativeLayout relative_CalendarPicker;
    private RelativeLayout rootView;
    private TextView edtText_DateFrom, edtText_DateTo;
    private View view;
    private ArrayList<String> allIndexs;
    private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
    /**
     * Text for the next ERR_IN_LINE message; callers assign it just before sending, and the
     * handler shows whatever value it holds when the message is processed.
     */
    public String err = "";
    /**
     * True means the next tap on that date button opens the picker; opening one field sets the
     * other back to true, so switching fields reopens the picker instead of closing it.
     */
    private boolean flagFromDate = true, flagToDate = true;
    /**
     * -1 before any picker is opened, 0 while the from-date is being picked, 1 for the to-date;
     * setInfoDate and updateDays use it to choose which text field to read and write.
     */
    private int checkSetDate = -1;
    /**
     * Non-null only in edit mode; it selects the update request over the create request and locks
     * the market selection.
     */
    private FO_UF_AS_GetNotifierRegistered_DTO dataItem = null;
    /**
     * Set before a request is sent and cleared in both callbacks; Accept and both submit methods
     * return early while it is true.
     */
    private boolean isLoading;

    /**
     * Built without an explicit Looper, so messages run on the thread that constructed the
     * fragment; the callbacks post here instead of touching views themselves.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == HANDLER_SHOW_LOADING) {
                showLoadingIndicator();
            } else if (msg.what == HANDLER_HIDE_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == SHOW_TOAST_MESSAGE) {
                MTSHelper.showErrorDialog((String) msg.obj, MTSHelper.getString(R.string.dialog_title_ok));
            } else if (msg.what == RESET_VALUE) {
                Reset_Value();
            } else if (msg.what == EDIT_NOTIFY_COMPLETE) {
                // Closing the screen after an edit is skipped once the fragment is detached, and
                // any exception from it is ignored.
                try {
                    if (isAdded()) {
                        getActivity().onBackPressed();
                    }
                } catch (Exception ex) {
                }
            } else if (msg.what == ERR_IN_LINE) {
                showErrorInline(err);
            }

            return false;
        }
    });

    /**
     * Passing null gives create mode, because onCreate then leaves dataItem null.
     */
    public static NotificationIndexFragment newInstance(FO_UF_AS_GetNotifierRegistered_DTO dataItem) {
        NotificationIndexFragment fragment = new NotificationIndexFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_ITEM, dataItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataItem = getArguments().getParcelable(ARG_DATA_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_notify_index_fragment, container, false);
        // initView must run before initData, because initData and Reset_Value write into the views
        // it looks up.
        initView(view);
        // Cleared on each view creation, so a request left pending by an earlier view does not
        // block Accept on the new one.
        isLoading = false;
        initData();

        // The adapter wraps allIndexs, which initData has just filled through getIndexList.
        if (isAdded()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, allIndexs);

            txtView_IndexIdentifier.setAdapter(adapter);
        }

        return view;
    }

    private void initView(View view) {
        pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);
        mProgressBar = view.findViewById(R.id.layout_loading);
        rootView = view.findViewById(R.id.notify_price_fragment_rootView);
        view.findViewById(R.id.btn_back_assests).setOnClickListener(this);
        view.findViewById(R.id.btnAccept).setOnClickListener(this);
        view.findViewById(R.id.btnRefresh).setOnClickListener(this);
        txtView_IndexIdentifier = (AutoCompleteTextView) view.findViewById(R.id.mts_common_autocomplete_autoCompleteTextView);

        ImageButton btnDateFrom = (ImageButton) view.findViewById(R.id.tf_oh_date_from_order_history);
        ImageButton btnDateTo = (ImageButton) view.findViewById(R.id.tf_oh_date_to_order_history);
        edtText_DateFrom = (TextView) view.findViewById(R.id.tf_oh_from_date_history);
        edtText_DateTo = (TextView) view.findViewById(R.id.tf_oh_to_date_history);
        relative_CalendarPicker = (RelativeLayout) view.findViewById(R.id.relative_calendar_picker);
        Button btnClose = (Button) this.view.findViewById(R.id.layout_calendar_btn_close);
        btnStockBack = (ImageView) this.view.findViewById(R.id.mts_common_autocomplete_back);
        btnStockNext = (ImageView) this.view.findViewById(R.id.mts_common_autocomplete_next);
        editText_totalTrading = (EditText) this.view.findViewById(R.id.notify_index_fragment_editText_totalTrading);
        editText_minIndex = (EditText) this.view.findViewById(R.id.notify_index_fragment_editText_minIndex);
        editText_maxIndex = (EditText) this.view.findViewById(R.id.notify_index_fragment_editText_maxIndex);

        // Target of the inline error text shown by ERR_IN_LINE and cleared by Reset_Value.
        mTvErrorInline = (TextView) this.view.findViewById(R.id.mts_common_tvErrorInline);

        Utils.autoFormatNumber(editText_minIndex);
        Utils.autoFormatNumber(editText_maxIndex);
        Utils.autoFormatNumber(editText_totalTrading);

        btnDateFrom.setOnClickListener(this);
        btnDateTo.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnStockBack.setOnClickListener(this);
        btnStockNext.setOnClickListener(this);
    }

    /**
     * Builds the name list, fills create-mode defaults and, in edit mode, replaces them with the
     * item's values. It also disables the name field and both arrows, so the market cannot change
     * during an edit.
     */
    private void initData() {
        getIndexList();
        Reset_Value();
        if (dataItem != null) {
            txtView_IndexIdentifier.setEnabled(false);
            btnStockBack.setEnabled(false);
            btnStockNext.setEnabled(false);
            // The item stores a market code, and the field shows its display name; the submit
            // methods map the name back to a code with getmarketCode.
            String market = MarketDataManager.getInstance().getAllMarketNameDisplayByCode(dataItem.market);
            txtView_IndexIdentifier.setText(market);
            editText_maxIndex.setText(dataItem.maxIndex + "");
            editText_minIndex.setText(dataItem.minIndex + "");
            editText_totalTrading.setText(dataItem.maxVolume + "");
            edtText_DateFrom.setText(Utils.convertToDateTime(dataItem.effectiveFromDate));
            edtText_DateTo.setText(Utils.convertToDateTime(dataItem.effectiveToDate));
        }
    }

    @Override
    protected void onClickInternal(View view) {
        // Runs for every click, so picking a date or pressing a button never leaves the keyboard
        // covering the picker.
        hideKeyboard();
        int id = view.getId();
        if (id == R.id.tf_oh_date_from_order_history) {
            if (flagFromDate) {
                relative_CalendarPicker.setVisibility(View.VISIBLE);
                relative_CalendarPicker.startAnimation(pickerMoveUpAnimation);
                // Must be set before setInfoDate, which reads it to load the matching field's date
                // into the wheels.
                checkSetDate = 0;
                setInfoDate();
                flagFromDate = false;
                flagToDate = true;
            } else {
                relative_CalendarPicker.startAnimation(pickerMoveDownAnimation);
                relative_CalendarPicker.setVisibility(View.GONE);
                flagFromDate = true;
                flagToDate = true;
            }
        } else if (id == R.id.tf_oh_date_to_order_history) {
            if (flagToDate) {
                relative_CalendarPicker.setVisibility(View.VISIBLE);
                relative_CalendarPicker.startAnimation(pickerMoveUpAnimation);
                checkSetDate = 1;
                setInfoDate();
                flagToDate = false;
                flagFromDate = true;
            } else {
                relative_CalendarPicker.startAnimation(pickerMoveDownAnimation);
                relative_CalendarPicker.setVisibility(View.GONE);
                flagToDate = true;
                flagFromDate = true;
            }
        } else if (id == R.id.layout_calendar_btn_close) {
            // Only animates when the picker is showing, so a second close tap does nothing; both
            // flags are reset so either date button opens it next.
            if (relative_CalendarPicker.getVisibility() == View.VISIBLE) {
                relative_CalendarPicker.startAnimation(pickerMoveDownAnimation);
                relative_CalendarPicker.setVisibility(View.GONE);
                flagToDate = true;
                flagFromDate = true;
            }
        } else if (id == R.id.mts_common_autocomplete_next) {
            String maCK = txtView_IndexIdentifier.getText().toString();
            try {
                // Steps one name forward, clamped at the end. With the list [A, B, C], text B
                // gives 2, so C is shown and UpdateStateNavigateButton(2) disables next. On an
                // empty list get(0) throws, and the catch resets the form instead.
                int i = indexOfIndexList(maCK, true);
                txtView_IndexIdentifier.setText(allIndexs.get(i));
                txtView_IndexIdentifier.dismissDropDown();
                txtView_IndexIdentifier.setSelection(txtView_IndexIdentifier.getText().length());
                UpdateStateNavigateButton(i);
            } catch (Exception ex) {
                Reset_Value();
            }
        } else if (id == R.id.mts_common_autocomplete_back) {
            String maCK = txtView_IndexIdentifier.getText().toString();
            try {
                // Same as next but one step back, clamped at index 0.
                int i = indexOfIndexList(maCK, false);
                txtView_IndexIdentifier.setText(allIndexs.get(i));
                txtView_IndexIdentifier.dismissDropDown();
                txtView_IndexIdentifier.setSelection(txtView_IndexIdentifier.getText().length());
                UpdateStateNavigateButton(i);
            } catch (Exception ex) {
                Reset_Value();
            }
        } else if (id == R.id.btnAccept) {
            // Ignores Accept while a create or update request is still pending.
            if(isLoading){
                return;
            }

            final String index = txtView_IndexIdentifier.getText().toString();
            final String totalTrading = editText_totalTrading.getText().toString();
            final String minIndex = editText_minIndex.getText().toString();
            final String maxIndex = editText_maxIndex.getText().toString();
            Date currentDate = Utils.convertStr2Date(Utils.getCurrentDate());
            Date dateFrom = Utils.convertStr2Date(edtText_DateFrom.getText().toString());
            Date dateTo = Utils.convertStr2Date(edtText_DateTo.getText().toString());
            // Checks run in order and only the first failure is reported, both as a dialog and
            // inline: a name is required, at least one of the three numbers is required, the
            // from-date may not be before today, and the to-date may not be before the from-date.
            if (index.length() == 0) {
                MTSHelper.showErrorDialog(R.string.ECI002, getString(R.string.dialog_title_error));
                err = MTSHelper.getString(R.string.ECI002);
                mHandler.sendEmptyMessage(ERR_IN_LINE);
            } else if (totalTrading.length() == 0 && minIndex.length() == 0 && maxIndex.length() == 0) {
                MTSHelper.showErrorDialog(R.string.ECI322, getString(R.string.dialog_title_error));
                err = MTSHelper.getString(R.string.ECI322);
                mHandler.sendEmptyMessage(ERR_IN_LINE);
            } else if (dateFrom.compareTo(currentDate) < 0) {
                MTSHelper.showErrorDialog(R.string.ECI373, getString(R.string.dialog_title_error));
                err = MTSHelper.getString(R.string.ECI373);
                mHandler.sendEmptyMessage(ERR_IN_LINE);
            } else if (dateTo.compareTo(dateFrom) < 0) {
                MTSHelper.showErrorDialog(R.string.ECI251, getString(R.string.dialog_title_error));
                err = MTSHelper.getString(R.string.ECI251);
                mHandler.sendEmptyMessage(ERR_IN_LINE);
            } else {
                // Create mode asks for confirmation in a summary dialog first; edit mode sends the
                // update straight away.
                if (null == dataItem) {
                    final MTSDialog dialog = new MTSDialog(getActivity(), R.layout.dialog);
                    // The body uses HTML markup, with the chosen name in bold red and one value
                    // per line.
                    String body = getString(R.string.PriceBoard_FavMarkets) + ": <b><font color='red'>" + index + "</font></b><br>"
                            + getString(R.string.Notifier_Index_MinIndex) + ": " + minIndex + "<br>"
                            + getString(R.string.Notifier_Index_MaxIndex) + ": " + maxIndex + "<br>"
                            + getString(R.string.Notifier_Index_Total_Trading) + ": " + totalTrading + "<br>"
                            + getString(R.string.mts_moneytransfer_active_date) + ": " + edtText_DateFrom.getText().toString() + " -> " + edtText_DateTo.getText().toString();

                    dialog.showDialog2ButtonHidePinCode(getString(R.string.Notify_Set_Index_Title),
                            body, getString(R.string.mts_cancel), getString(R.string.mts_confirm));
                    dialog.setListener(new MTSDialog.Listener() {
                        @Override
                        public void onClicked(int which) {
                            // Value 1 sends the create request and then closes; 2 only closes; any
                            // other value does nothing.
                            if (which == 2) {
                                dialog.cancel();
                            }
                            else if (which == 1) {
                                AddNewIndexNotifier(index);
                                dialog.cancel();
                            }
                        }
                    });
                } else {
                    EditIndexNotifier(dataItem.id, index);
                }
            }
        } else if (id == R.id.btnRefresh) {
            // Drops all input and restores the defaults, including HNX-Index and the default
            // dates.
            Reset_Value();
        } else if (id == R.id.btn_back_assests) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Builds the deduplicated list of display names for every market code except "X", "S" and the
     * "RES_" resolution keys. Several codes may map to one display name, so contains() keeps each name once. On any
     * exception the list is left empty instead of null, so the adapter and index lookups still
     * work.
     */
    private void getIndexList() {
        try {
            Set<String> allKeyMarket = MarketDataManager.getInstance().getMarketList();
            allIndexs = new ArrayList<String>();
            for (String indexCode : allKeyMarket) {
                if (indexCode.equals("X") || indexCode.equals("S") || indexCode.startsWith("RES_")) {
                    continue;
                }

                String indexDesc = MarketDataManager.getInstance().getAllMarketNameDisplayByCode(indexCode);
                if (allIndexs.contains(indexDesc) == false) {
                    allIndexs.add(indexDesc);
                }
            }
        } catch (Exception ex) {
            allIndexs = new ArrayList<String>();
        }
    }

    /**
     * Restores defaults: the literal HNX-Index, whether or not it is in allIndexs, three empty
     * number fields, no inline error and the default date range. It is called at setup, on
     * Refresh, after a successful create and when arrow navigation fails.
     */
    private void Reset_Value() {
        txtView_IndexIdentifier.setText("HNX-Index");
        editText_totalTrading.setText("");
        editText_minIndex.setText("");
        editText_maxIndex.setText("");
        hideErrorInline();
        setDateDefault();
    }

    /**
     * Both texts must split on "/" into three numbers in the order setInfoDate expects for the
     * current language, or the picker cannot load them.
     */
    private void setDateDefault() {
        edtText_DateFrom.setText(Utils.getCurrentDate());
        edtText_DateTo.setText(Utils.dateSubtractionDate(-7));
    }

    /**
     * Enables both arrows, then disables back at the first name and next at the last; with a
     * one-name list both end up disabled.
     */
    private void UpdateStateNavigateButton(int index) {
        btnStockBack.setEnabled(true);
        btnStockNext.setEnabled(true);

        if (index == 0) {
            btnStockBack.setEnabled(false);
        }

        if (index == allIndexs.size() - 1) {
            btnStockNext.setEnabled(false);
        }
    }

    /**
     * Matches the upper-cased text in four passes. An exact contains() hit or an equalsIgnoreCase
     * hit steps one place in the requested direction, clamped to the list. A prefix match, and
     * then a substring match, return that position without stepping. Empty text or no match gives
     * 0. With [HNX-Index, VN-Index], "vn" matches only as a prefix and gives 1. "hnx-index" fails
     * pass one, because the stored case differs, then matches at 0 in pass two and steps right to
     * 1.
     */
    private int indexOfIndexList(String str, Boolean isRight) {
        String key = str.toUpperCase();
        if (key.length() == 0) {
            return 0;
        }

        if (allIndexs.contains(key)) {
            int i = allIndexs.indexOf(key);
            if (isRight) {
                if ((i + 1) < allIndexs.size()) {
                    return i + 1;
                } else {
                    return i;
                }
            } else {
                if ((i - 1) >= 0) {
                    return i - 1;
                } else {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < allIndexs.size(); i++) {
                String item = allIndexs.get(i);
                item = item.toUpperCase();
                if (item.equalsIgnoreCase(key)) {
                    if (isRight) {
                        if ((i + 1) < allIndexs.size()) {
                            return i + 1;
                        } else {
                            return i;
                        }
                    } else {
                        if ((i - 1) >= 0) {
                            return i - 1;
                        } else {
                            return i;
                        }
                    }
                }
            }

            for (int i = 0; i < allIndexs.size(); i++) {
                String value = allIndexs.get(i).toUpperCase();
                if (value.startsWith(key)) {
                    return i;
                }
            }

            int i = 0;
            while (i < allIndexs.size()) {
                String value = allIndexs.get(i).toUpperCase();
                if (value.contains(key)) {
                    return i;
                }
                i++;
            }

            return 0;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Also sets the window to resize for the keyboard each time, before the keyboard is
        // hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Converts the chosen name back to a market code and sends a create request. Each empty number
     * field is sent as "0", and the others as the string of Utils.parseLong's result. The loading
     * indicator is shown directly here but hidden through mHandler from the callbacks.
     */
    private void AddNewIndexNotifier(final String marketName) {
        if(isLoading){
            return;
        }
        isLoading = true;

        String strMarketCode = MarketDataManager.getInstance().getmarketCode(marketName);
        String totalTrading = (TextUtils.isEmpty(editText_totalTrading.getText().toString()) ? "0" : String.valueOf(Utils.parseLong(editText_totalTrading.getText().toString())));
        String minIndex = (TextUtils.isEmpty(editText_minIndex.getText().toString()) ? "0" : String.valueOf(Utils.parseLong(editText_minIndex.getText().toString())));
        String maxIndex = (TextUtils.isEmpty(editText_maxIndex.getText().toString()) ? "0" : String.valueOf(Utils.parseLong(editText_maxIndex.getText().toString())));

        showLoadingIndicator();

        FO_UF_AS_NewIndexNotifier_Request request = new FO_UF_AS_NewIndexNotifier_Request();
        request.accountNo = getCurrentAccountViewed();
        request.market = strMarketCode;
        request.maxIndex = maxIndex;
        request.minIndex = minIndex;
        request.maxVolume = totalTrading;
        request.effectiveFromDate = Utils.parseDate(edtText_DateFrom.getText().toString());
        request.effectiveToDate = Utils.parseDate(edtText_DateTo.getText().toString());

        // On success, HANDLER_HIDE_LOADING is queued first, then RESET_VALUE or ERR_IN_LINE, then
        // SHOW_TOAST_MESSAGE, and mHandler processes them in that order.
        MarketAPICLient.getInstance().FO_UF_AS_NewIndexNotifier(request, new APICallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData data) {
                // isLoading is cleared here and in onFailed below, so later Accept taps are
                // handled after either result.
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                String contentMessage;
                // A server error code is turned into text and shown both in a dialog and inline; a
                // clean result resets the form for another entry.
                if (data.hasError()) {
                    contentMessage = MTSHelper.getErrorStringByCode(data.retCode);
                    err = contentMessage;
                    mHandler.sendEmptyMessage(ERR_IN_LINE);
                } else {
                    contentMessage = MTSHelper.getString(R.string.Notifier_AddNotifyComplete);
                    mHandler.sendEmptyMessage(RESET_VALUE);
                }
                Message msg = new Message();
                msg.what = SHOW_TOAST_MESSAGE;
                msg.obj = contentMessage;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A transport failure shows the same fixed message in a dialog and inline, and
                // keeps the input so it can be sent again.
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                Message msg = new Message();
                msg.what = SHOW_TOAST_MESSAGE;
                msg.obj = MTSHelper.getString(R.string.Notifier_AddNotifyUnComplete);
                mHandler.sendMessage(msg);

                err = MTSHelper.getString(R.string.Notifier_AddNotifyUnComplete);
                mHandler.sendEmptyMessage(ERR_IN_LINE);
            }
        });
    }

    /**
     * Same field conversion as AddNewIndexNotifier, plus the existing notifier's id sent as a
     * string. Success closes the screen through EDIT_NOTIFY_COMPLETE instead of resetting the
     * form.
     */
    private void EditIndexNotifier(long currentNotifierId, final String marketName) {
        if(isLoading){
            return;
        }
        isLoading = true;

        String strMarketCode = MarketDataManager.getInstance().getmarketCode(marketName);
        String totalTrading = (TextUtils.isEmpty(editText_totalTrading.getText().toString()) ? "0" : String.valueOf(Utils.parseLong(editText_totalTrading.getText().toString())));
        String minIndex = (TextUtils.isEmpty(editText_minIndex.getText().toString()) ? "0" : String.valueOf(Utils.parseLong(editText_minIndex.getText().toString())));
        String maxIndex = (TextUtils.isEmpty(editText_maxIndex.getText().toString()) ? "0" : String.valueOf(Utils.parseLong(editText_maxIndex.getText().toString())));

        showLoadingIndicator();

        FO_UF_AS_UpdateIndexNotifier_Request request = new FO_UF_AS_UpdateIndexNotifier_Request();

        request.accountNo = getCurrentAccountViewed();
        request.notifierId = String.valueOf(currentNotifierId);
        request.market = strMarketCode;
        request.maxIndex = maxIndex;
        request.minIndex = minIndex;
        request.maxVolume = totalTrading;
        request.effectiveFromDate = Utils.parseDate(edtText_DateFrom.getText().toString());
        request.effectiveToDate = Utils.parseDate(edtText_DateTo.getText().toString());

        MarketAPICLient.getInstance().FO_UF_AS_UpdateIndexNotifier(request, new APICallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData data) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                String msgShow;
                if (data.hasError()) {
                    msgShow = MTSHelper.getErrorStringByCode(data.retCode);
                    err = msgShow;
                    mHandler.sendEmptyMessage(ERR_IN_LINE);
                } else {
                    msgShow = MTSHelper.getString(R.string.Notifier_EditNotifyComplete);
                    // Queued before the success dialog message, so the back navigation is
                    // processed first.
                    mHandler.sendEmptyMessage(EDIT_NOTIFY_COMPLETE);
                }

                Message msg = new Message();
                msg.what = SHOW_TOAST_MESSAGE;
                msg.obj = msgShow;
                mHandler.sendMessage(msg);

            }

            @Override
            public void onFailed(Throwable throwable) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                Message msg = new Message();
                msg.what = SHOW_TOAST_MESSAGE;
                msg.obj = MTSHelper.getString(R.string.Notifier_EditNotifyUnComplete);
                mHandler.sendMessage(msg);

                err = MTSHelper.getString(R.string.Notifier_EditNotifyUnComplete);
                mHandler.sendEmptyMessage(ERR_IN_LINE);
            }
        });
    }

    /**
     * Loads the selected field's date into the three wheels. Text in dd/mm/yyyy form splits into
     * [dd, mm, yyyy] when resolveLangId is 1, and into [mm, dd, yyyy] otherwise. Any parse error
     * is printed and leaves the wheels as they were.
     */
    private void setInfoDate() {
        Calendar calendar = Calendar.getInstance();
        final WheelView month = (WheelView) view.findViewById(R.id.layout_calendar_month);
        final WheelView year = (WheelView) view.findViewById(R.id.layout_calendar_year);
        final WheelView day = (WheelView) view.findViewById(R.id.layout_calendar_day);

        // Any wheel change rebuilds the day range and writes the picked date back to the active
        // field.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year, day, month, true);
            }
        };

        try {
            String[] fromToDate = null;
            if (checkSetDate == 0) {
                fromToDate = edtText_DateFrom.getText().toString().split("/");
            } else if (checkSetDate == 1) {
                fromToDate = edtText_DateTo.getText().toString().split("/");
            }
            int dayValue = 0, monthValue = 0, yearValue = 0;
            if (fromToDate != null) {
                if (AppConfig.getInstance().resolveLangId() == 1) {
                    dayValue = Integer.parseInt(fromToDate[0]);
                    monthValue = Integer.parseInt(fromToDate[1]);
                } else {
                    dayValue = Integer.parseInt(fromToDate[1]);
                    monthValue = Integer.parseInt(fromToDate[0]);
                }
                yearValue = Integer.parseInt(fromToDate[2]);
            }

            int curMonth = calendar.get(Calendar.MONTH);
            String months[] = new String[]{getString(R.string.Month_1), getString(R.string.Month_2), getString(R.string.Month_3),
                    getString(R.string.Month_4), getString(R.string.Month_5), getString(R.string.Month_6), getString(R.string.Month_7),
                    getString(R.string.Month_8), getString(R.string.Month_9), getString(R.string.Month_10), getString(R.string.Month_11),
                    getString(R.string.Month_12)};
            // The highlighted month is the current calendar month; Calendar.MONTH is zero-based
            // like the wheel items.
            month.setViewAdapter(new DateArrayAdapter(MTSHelper.context, months, curMonth));
            // Wheel items are zero-based, so a month value of 3 selects item 2.
            month.setCurrentItem(monthValue - 1);
            month.addChangingListener(listener);

            int curYear = calendar.get(Calendar.YEAR);
            // Year items count from Enums.MIN_YEAR_CALENDAR, so a year's item is the year minus
            // that minimum; the current year is highlighted.
            year.setViewAdapter(new DateNumericAdapter(MTSHelper.context, Enums.MIN_YEAR_CALENDAR, Enums.MAX_YEAR_CALENDAR, curYear - Enums.MIN_YEAR_CALENDAR));
            year.setCurrentItem((yearValue - Enums.MIN_YEAR_CALENDAR));
            year.addChangingListener(listener);

            // Month and year must be set first, because updateDays reads them to size the day
            // wheel; hasReset false keeps this load from rewriting the text field.
            updateDays(year, day, month, false);
            day.setCurrentItem(dayValue - 1);
            day.addChangingListener(listener);

        } catch (Exception ex) {
            System.out.println("error" + ex.getMessage());
        }
    }

    /**
     * Rebuilds the day wheel for the selected month and year, keeps the selected day within range
     * and, when hasReset is true, writes the date to the active field.
     */
    void updateDays(WheelView year, WheelView day, WheelView month, Boolean hasReset) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 is set before year and month so a day past the target month's end cannot push a
        // lenient Calendar into the next month; a day of 31 with a 30-day month chosen would
        // otherwise be measured as the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // the year wheel starts at 1900
        calendar.set(Calendar.YEAR, Enums.MIN_YEAR_CALENDAR + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The highlighted day is today's day of month. It is not the day shown in the text field.
        day.setViewAdapter(new DateNumericAdapter(MTSHelper.context, 1, maxDays, today - 1));
        // Clamps the kept day. If item 30 (day 31) was selected and the new month has 30 days,
        // curDay becomes 30 and item 29 is selected.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        if (checkSetDate == 0 && hasReset) {
            edtText_DateFrom.setText(setDateInfo(day, month, year));
        }

        if (checkSetDate == 1 && hasReset) {
            edtText_DateTo.setText(setDateInfo(day, month, year));
        }
    }

    /**
     * Turns the wheel items into text the same way setInfoDate parses it. Day and month are
     * zero-padded to two digits, so day item 4 gives "05", and the order follows resolveLangId.
     */
    private String setDateInfo(WheelView day, WheelView month, WheelView year) {
        String dayV = String.valueOf(day.getCurrentItem() + 1);
        if (dayV.length()==1){
            dayV = "0" + dayV;
        }
        String monthV = String.valueOf(month.getCurrentItem() + 1);
        if (monthV.length()==1){
            monthV = "0" + monthV;
        }
        String yearV = String.valueOf(year.getCurrentItem() + Enums.MIN_YEAR_CALENDAR);
        if(AppConfig.getInstance().resolveLangId() == 1) {
            return dayV + "/" + monthV + "/" + yearV;
        }else{
            return monthV + "/" + dayV + "/" + yearV;
        }
    }

    @Override
    public int getUniqueId() {
        // Fixed id for this screen from MTSConstant.
        return MTSConstant.FRAGMENT_NOTIFICATION_INDEX_REGISTER;
    }

    /**
     * Number wheel adapter that colours the item whose index equals the given current value.
     * getItem stores the index before delegating, so configureTextView, when run for that item,
     * can compare it with currentValue.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                // The colour is an ARGB value with full alpha.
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
     * Same highlighting as DateNumericAdapter, for the month-name wheel; currentValue is a
     * zero-based month index.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;

        DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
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
