/*
 * Shows the notification settings of the viewed account, fetched through AccountAPIClient, and
 * lets the user add, edit or delete one. The input form has a type selector, price or index, moved
 * only with next and previous arrows, and four channel check boxes stored as a bit sum: email 1,
 * SMS 2, screen 4, all 7. Network callbacks post message codes to mHandler, which does the UI
 * work: loading indicator, error text, list rebuild, form reset and reload. isLoading makes each
 * request method return early while another request is running. isEditing and dataEditing decide
 * whether the accept button creates a new setting or updates an existing one. After a successful
 * add, update or delete, the list is requested again.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AM_NS_DeleteNotifySettingRequest;
import com.brinotia.android.mts.dto.account.FO_AM_NS_GetNotifySetting_DTO;
import com.brinotia.android.mts.dto.account.FO_AM_NS_GetNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_NS_GetNotifySetting_Response;
import com.brinotia.android.mts.dto.account.FO_AM_NS_NewNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_NS_UpdateNotifySetting_Request;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.text.MessageFormat;
import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationSettingFragment extends MTSFragment {


    //-----------------------------------
    // Final Variable
    //-----------------------------------
    private final static int HANDLER_SHOW_LOADING = 0;
    /**
     * Message codes handled by mHandler. Each value selects one branch of its callback, so the
     * codes must stay distinct from one another and from RESET.
     */
    private final static int HANDLER_HIDE_LOADING = 1;
    private final static int SHOW_TOAST_MESSAGE = 2;
    private final static int REQUEST_NOTIFY_HISTORY = 3;
    private final static int UPDATE_UI = 4;
    private final static int ERR_IN_LINE = 5;

    /**
     * Positions in types: price is first and index is second. getNameNotifyType treats any value
     * other than the price position as index.
     */
    private final static int NOTIFY_PRICE_ACTION_POSITION = 0;
    private final static int NOTIFY_INDEX_ACTION_POSITION = 1;

    /**
     * Handler code that runs initData and returns the form to its defaults. It is sent after a
     * successful add or update.
     */
    private final static int RESET = 6;

    //-----------------------------------
    // Variable
    //-----------------------------------

    private View view;
    /**
     * The text field is disabled in initData, so the shown type changes only through the arrows or
     * StartEdit.
     */
    private AutoCompleteTextView txtView_NotifyType;
    /**
     * Holds the two localized type titles, price at 0 and index at 1. getValueNotifyType and
     * getPositionNotifyType map the displayed text back by exact match against this list.
     */
    private ArrayList<String> types;
    /**
     * Last list received from the server. It is null until the first successful fetch, and
     * updateData treats null like an empty list.
     */
    private ArrayList<FO_AM_NS_GetNotifySetting_DTO> listNotifySetting;
    /**
     * One holder per inflated row, kept in the same order as the children of layoutList.
     */
    private ArrayList<NotifySettingViewHolder> viewHolders;
    private LayoutInflater mInflater;
    /**
     * Set before each request and cleared in both of its callbacks. The request methods, StartEdit
     * and DeleteNotifySettingItem all return early while it is true.
     */
    private boolean isLoading;
    private LinearLayout layoutList;
    private Button btnAccept;
    private Button btnRefresh;
    /**
     * True from StartEdit until EndEdit. While true, the accept button sends an update for
     * dataEditing instead of creating a new setting.
     */
    private boolean isEditing;

    /**
     * cbAll is kept exclusive with the three single channels by checkboxChangseListener and
     * checkall.
     */
    CheckBox cbAll;
    CheckBox cbEmail;
    CheckBox cbScreen;
    CheckBox cbSMS;

    private ImageView btn_NextType;
    private ImageView btn_PreType;
    TextView tvNodata;

    /**
     * Row last tapped or long-pressed. The option panel's edit and delete buttons act on it.
     */
    public FO_AM_NS_GetNotifySetting_DTO dataItemSelect;

    /**
     * Position of the row held in dataItemSelect. The action button compares it with -1 before
     * enabling edit and delete.
     */
    public int dataItemPositionSelect;
    Button btnEdit;
    Button btnDelete;
    /**
     * Option panel. A long press on a row or the action button shows it, and its edit, delete and
     * close buttons hide it again.
     */
    View viewlayout_option;

    /**
     * Text written into the inline error view when ERR_IN_LINE is handled.
     */
    public String err = "";

    /**
     * Row position of the setting being edited, or -1 outside edit mode.
     */
    private int indexEditing = -1;

    /**
     * Setting captured by StartEdit. Its id is the one sent when the update is confirmed.
     */
    private FO_AM_NS_GetNotifySetting_DTO dataEditing;

    //-----------------------------------
    // Override Function
    //-----------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views and the types
        // adapter that initView looks up.
        view = inflater.inflate(R.layout.mts_slidemenu_notify_setting_fragment, container, false);
        initView(view);
        // Each new view starts outside edit mode with no request in flight.
        isLoading = false;
        isEditing = false;
        indexEditing = -1;
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the fetch instead of calling it, so the list is reloaded after onResume returns,
        // every time the fragment resumes.
        mHandler.sendEmptyMessage(REQUEST_NOTIFY_HISTORY);
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_NOTIFICATION_SETTING;
    }

    /**
     * Dispatches on msg.what. Returning false also lets the Handler's own handleMessage run, which
     * does nothing for a plain Handler.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_SHOW_LOADING) {
                showLoadingIndicator();
            } else if (msg.what == HANDLER_HIDE_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == SHOW_TOAST_MESSAGE) {
                // obj carries the localized error text built in a request callback. It is shown
                // both as a message and in the inline error view.
                String message = (String) msg.obj;
                MTSHelper.showMessage(message);
                showErrorInline(message);
            } else if (msg.what == REQUEST_NOTIFY_HISTORY) {
                GetSettingHistory();
            } else if (msg.what == UPDATE_UI) {
                // Passing UPDATE_UI makes updateData discard the old rows and rebuild them from
                // listNotifySetting.
                updateData(UPDATE_UI);
            } else if (msg.what == ERR_IN_LINE) {
                mTvErrorInline.setText(err);
            } else if (msg.what == RESET) {
                initData();
            }
            return false;
        }
    });

    //-----------------------------------
    // Local Function
    //-----------------------------------

    private void initView(View view) {
        // Row layouts are inflated later with this inflater, obtained from the context held by
        // MTSHelper.
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProgressBar = view.findViewById(R.id.layout_loading);
        view.findViewById(R.id.btn_back_assests).setOnClickListener(this);
        btnAccept = (Button) view.findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);
        btnRefresh = (Button) view.findViewById(R.id.btnRefresh);
        btnRefresh.setOnClickListener(this);
        // Uses the field view, which onCreateView assigns before calling initView, so it is the
        // same view as the parameter.
        mTvErrorInline = (TextView) this.view.findViewById(R.id.mts_common_tvErrorInline);

        View layoutType = view.findViewById(R.id.notify_setting_layoutType);
        txtView_NotifyType = (AutoCompleteTextView) layoutType.findViewById(R.id.mts_common_autocomplete_autoCompleteTextView);
        // setTextSize with a single float argument is measured in scaled pixels.
        txtView_NotifyType.setTextSize(14);
        btn_NextType = (ImageView) layoutType.findViewById(R.id.mts_common_autocomplete_next);
        btn_PreType = (ImageView) layoutType.findViewById(R.id.mts_common_autocomplete_back);

        viewlayout_option = view.findViewById(R.id.layout_notify_index_detail_option);
        btnEdit = (Button) view.findViewById(R.id.layout_notify_index_option_btnEdit);
        btnEdit.setOnClickListener(this);
        btnDelete = (Button) view.findViewById(R.id.layout_notify_index_option_btnDelete);
        btnDelete.setOnClickListener(this);
        view.findViewById(R.id.layout_notify_index_option_btnClose).setOnClickListener(this);

        cbAll = (CheckBox) view.findViewById(R.id.cbAllChanel);
        cbScreen = (CheckBox) view.findViewById(R.id.cbNotifyScreen);
        cbEmail = (CheckBox) view.findViewById(R.id.cbNotifyEmail);
        cbSMS = (CheckBox) view.findViewById(R.id.cbNotifySMS);
        tvNodata = (TextView)view.findViewById(R.id.emptyElement);
        // Channel listeners are attached once here. initData later only sets their checked state.
        checkboxChangseListener();
        // Starts with no row holders. updateData fills this list.
        viewHolders = new ArrayList<>();
        layoutList = (LinearLayout) view.findViewById(R.id.notify_setting_fragment_listLayout);
        // indexOfList finds the shown title and returns the next index, stopping at the last one.
        // With two types, index 0 gives 1 and index 1 stays 1.
        btn_NextType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = txtView_NotifyType.getText().toString();
                int index = indexOfList(types, type, true);
                txtView_NotifyType.setText(types.get(index));
                txtView_NotifyType.dismissDropDown();
                // Moves the cursor to the end of the new text.
                txtView_NotifyType.setSelection(txtView_NotifyType.getText().length());
                // Disables whichever arrow now points past an end of types.
                UpdateStateTypesButton(index);
            }
        });

        btn_PreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = txtView_NotifyType.getText().toString();
                // Same as the next arrow but steps back, stopping at index 0.
                int index = indexOfList(types, type, false);
                txtView_NotifyType.setText(types.get(index));
                txtView_NotifyType.dismissDropDown();
                txtView_NotifyType.setSelection(txtView_NotifyType.getText().length());
                UpdateStateTypesButton(index);
            }
        });
        view.findViewById(R.id.btn_port_folio_action).setOnClickListener(this);

    }

    /**
     * With UPDATE_UI, every holder and row view is dropped so AddNotifySettingView inflates fresh
     * rows. With any other stage the existing holders are reused by index.
     */
    @Override
    protected void updateData(int dataStage) {
        // The no-data text is reset and hidden first, then shown again below only when there is
        // nothing to list.
        tvNodata.setText(MTSHelper.getString(R.string.NoData));
        tvNodata.setVisibility(View.GONE);
        if (UPDATE_UI == dataStage) {
            viewHolders = new ArrayList<>();
            layoutList.removeAllViews();
        }

        // A null or empty list shows the NoData2 text instead of rows.
        if (null != listNotifySetting && listNotifySetting.size() > 0) {
            try {
                AddNotifySettingView(listNotifySetting);
            } catch (Exception ex) {
            }
        } else {
            tvNodata.setText(MTSHelper.getString(R.string.NoData2));
            tvNodata.setVisibility(View.VISIBLE);
        }
        // A successful refresh clears any earlier inline error.
        hideErrorInline();

    }

    /**
     * Tapping All clears the three single channels and forces All back on, so tapping All cannot
     * leave it unchecked. Tapping a single channel runs checkall.
     */
    private void checkboxChangseListener() {
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbEmail.setChecked(false);
                cbScreen.setChecked(false);
                cbSMS.setChecked(false);
                cbAll.setChecked(true);
            }
        });

        cbScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkall();
            }
        });

        cbEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkall();
            }
        });

        cbSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkall();

            }
        });


    }

    /**
     * Runs after a single channel was toggled. If All is off and all three singles are on (4+1+2 =
     * 7), the selection collapses to All alone. Otherwise All is turned off, and turned back on if
     * no single channel remains, so some choice is always checked. For example, with All on,
     * ticking SMS clears All and leaves SMS, a sum of 2. Unticking that SMS then gives 0, so All
     * is checked again.
     */
    private void checkall() {

        // With cbAll off, the sum counts only the single boxes, so 7 here means all three are
        // ticked.
        if(!cbAll.isChecked() && getValueNotifyChannelCheckbox() == 7) {

            cbAll.setChecked(true);
            cbEmail.setChecked(false);
            cbScreen.setChecked(false);
            cbSMS.setChecked(false);
        }else {
            cbAll.setChecked(false);
            if(getValueNotifyChannelCheckbox() == 0) {
                cbAll.setChecked(true);
            }
        }
    }

    /**
     * Position 0 gives the price name and any other value the index name. If getString throws, the
     * method returns an empty string.
     */
    private String getNameNotifyType(int typeValue) {
        String value = "";
        try {
            if(typeValue == NOTIFY_PRICE_ACTION_POSITION) {
                value = MTSHelper.getString(R.string.Notifier_SettingPrice);
            }else {
                value = MTSHelper.getString(R.string.Notifier_SettingIndex);
            }
        } catch (Exception ex) {

        }
        return value;
    }

    /**
     * Turns a channel bit sum into comma-joined names, listed as screen, email, SMS. For example,
     * 5 = 4 + 1 gives the screen name, a comma, then the email name. 0 and any value outside 1 to
     * 7 give an empty string.
     */
    private String getNameNotifyAction(int actionValue) {
        String value = "";
        switch (actionValue) {
            case 1: {
                value = MTSHelper.getString(R.string.mts_account_email)
                ;
                break;
            }
            case 2: {
                value = MTSHelper.getString(R.string.Notify_SMS)
                ;
                break;
            }
            case 3: {
                value = MTSHelper.getString(R.string.mts_account_email)
                        + ", "
                        + MTSHelper.getString(R.string.Notify_SMS)
                ;
                break;
            }
            case 4: {
                value = MTSHelper.getString(R.string.Notify_Screen)
                ;
                break;
            }
            case 5: {
                value = MTSHelper.getString(R.string.Notify_Screen)
                        + ", "
                        + MTSHelper.getString(R.string.mts_account_email)
                ;
                break;
            }
            case 6: {
                value = MTSHelper.getString(R.string.Notify_Screen)
                        + ", "
                        + MTSHelper.getString(R.string.Notify_SMS)
                ;
                break;
            }
            case 7: {
                value = MTSHelper.getString(R.string.Notify_Screen)
                        + ", "
                        + MTSHelper.getString(R.string.mts_account_email)
                        + ", "
                        + MTSHelper.getString(R.string.Notify_SMS)
                ;
                break;
            }
        }

        return value;
    }

    @Override
    protected void onClickInternal(View v) {
        int id = v.getId();
        if (id == R.id.btn_back_assests) {

            getActivity().onBackPressed();
        } else if (id == R.id.btnRefresh) { // reset
            // Refresh also serves as cancel in edit mode. It leaves edit mode and puts the form
            // back to price with All checked.
            EndEdit();
            initData();
            hideErrorInline();
        } else if (id == R.id.btnAccept) {
            // Outside edit mode, the user confirms a dialog and a new setting is created from the
            // current form.
            if (!isEditing) {
                final MTSDialog alert = new MTSDialog(getActivity(), R.layout.dialog);
                // The format arguments are, in order, the target customer id, the selected type
                // name and the selected channel names.
                String strEditConfirm = MessageFormat.format(MTSHelper.getString(R.string.notificationsetting_message_edit_confirm),
                        AccountManager.getInstance().getTargetCustomerId(),
                        getNameNotifyType(getPositionNotifyType()),
                        getNameNotifyAction(getValueNotifyChannelCheckbox()));
                alert.showDialog2ButtonHidePinCode(MTSHelper.getString(R.string.FO_UF_AS_Confirm), strEditConfirm,
                        MTSHelper.getString(R.string.mts_cancel),
                        MTSHelper.getString(R.string.mts_confirm));
                alert.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int index) {
                        // Button index 1 sends the request and index 2 only closes the dialog. Any
                        // other index leaves the dialog open.
                        if (index == 2) {
                            alert.cancel();
                        } else if (index == 1) {
                            AddNewSettingHistory();
                            alert.cancel();
                        }
                    }
                });
            } else {
                // In edit mode, confirming updates the stored setting with the current form
                // values.
                try {
                    final MTSDialog alert = new MTSDialog(getActivity(), R.layout.dialog);
                    String strEditConfirm = MessageFormat.format(MTSHelper.getString(R.string.notificationsetting_message_edit_confirm),
                            AccountManager.getInstance().getTargetCustomerId(),
                            getNameNotifyType(getPositionNotifyType()),
                            getNameNotifyAction(getValueNotifyChannelCheckbox()));
                    alert.showDialog2ButtonHidePinCode(MTSHelper.getString(R.string.FO_UF_AS_Confirm), strEditConfirm,
                            MTSHelper.getString(R.string.mts_cancel),
                            MTSHelper.getString(R.string.mts_confirm));
                    alert.setListener(new MTSDialog.Listener() {
                        @Override
                        public void onClicked(int index) {
                            if (index == 2) {
                                alert.cancel();
                            } else if (index == 1) {
                                // dataEditing is the setting stored when editing began, so a
                                // refreshed or shortened list cannot change which one is updated.
                                UpdateNotifySetting(dataEditing);
                                // Edit mode ends as soon as the request is issued. The form itself
                                // is reset when RESET arrives after a successful update.
                                EndEdit();
                                alert.cancel();
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        } else if (id == R.id.layout_notify_index_option_btnEdit)
        {//edit

            // Acts on the row last tapped or long-pressed, which the action button requires before
            // it enables this button.
            StartEdit(dataItemSelect, dataItemPositionSelect);
            viewlayout_option.setVisibility(View.GONE);

        } else if (id == R.id.layout_notify_index_option_btnDelete) {
            // Deletion still asks for confirmation in DeleteNotifySettingItem.
            DeleteNotifySettingItem(dataItemSelect);
            viewlayout_option.setVisibility(View.GONE);
        } else if (id == R.id.layout_notify_index_option_btnClose) {
            //close
            viewlayout_option.setVisibility(View.GONE);
        } else if (id == R.id.btn_port_folio_action) {
            // Edit and delete are enabled only when the list has rows and a row has been selected.
            // The panel is shown either way.
            if (null == listNotifySetting || listNotifySetting.size() == 0
                    || dataItemSelect == null || dataItemPositionSelect == -1 )
            {
                btnDelete.setEnabled(false);
                btnEdit.setEnabled(false);

            } else {
                btnDelete.setEnabled(true);
                btnEdit.setEnabled(true);
            }
            viewlayout_option.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds types and its adapter, shows the price title, and checks only All. It runs at view
     * creation, on refresh and on RESET.
     */
    private void initData() {
        types = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        types.add(MTSHelper.getString(R.string.Notify_Price_TitleS));
        types.add(MTSHelper.getString(R.string.Notify_Index_TitleS));

        values.add(MTSHelper.getString(R.string.mts_status_all));
        values.add(MTSHelper.getString(R.string.Notify_Screen));
        values.add(MTSHelper.getString(R.string.mts_account_email));
        values.add(MTSHelper.getString(R.string.Notify_SMS));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, types);
        txtView_NotifyType.setAdapter(adapter);
        txtView_NotifyType.setText(types.get(0));

        // The field is disabled so the type can only be changed with the arrows.
        txtView_NotifyType.setEnabled(false);
        // Index 0 disables the previous arrow.
        UpdateStateTypesButton(0);
        cbAll.setChecked(true);
        cbEmail.setChecked(false);
        cbScreen.setChecked(false);
        cbSMS.setChecked(false);
    }

    /**
     * Finds value in list and steps one place in the given direction, staying inside the bounds.
     * An empty value returns 0. An exact match, after upper-casing value, steps from its index.
     * Otherwise a case-insensitive match steps from its index; for example, in ["Abc","Xyz"],
     * "abc" gives 1 going forward and 0 going back. Failing that, the first entry that starts with
     * value, then the first that contains it, is returned without stepping. If nothing matches,
     * the result is 0.
     */
    private int indexOfList(ArrayList<String> list, String value, Boolean isNext) {
        value = value.toUpperCase();
        if (value.length() == 0) {
            return 0;
        }
        int index = 0;
        if (list.contains(value)) {
            index = list.indexOf(value);
            if (isNext) {
                if (index + 1 < list.size()) {
                    index += 1;
                }
            } else {
                if (index - 1 >= 0) {
                    index -= 1;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).toUpperCase().equalsIgnoreCase(value)) {
                    if (isNext) {
                        if (i + 1 < list.size())
                            return i + 1;
                        else
                            return i;
                    } else {
                        if (i - 1 >= 0)
                            return i - 1;
                        else
                            return i;
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).toUpperCase().startsWith(value)) {
                    return i;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).toUpperCase().contains(value)) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Both arrows are enabled first, then the one at an end is disabled. An index of -1 leaves
     * both arrows enabled.
     */
    private void UpdateStateTypesButton(int index) {
        btn_NextType.setEnabled(true);
        btn_PreType.setEnabled(true);
        if (index == 0) {
            btn_PreType.setEnabled(false);
        }
        if (index == types.size() - 1) {
            btn_NextType.setEnabled(false);
        }
    }

    /**
     * Reuses holders by index and inflates, adds and wires a new row only for indexes beyond the
     * current holder count. The text fields are filled for every row.
     */
    private void AddNotifySettingView(ArrayList<FO_AM_NS_GetNotifySetting_DTO> listData) {
        for (int i = 0; i < listData.size(); i++) {

            NotifySettingViewHolder viewHolder;

            // Reuse an existing row holder, otherwise inflate a new row and add it
            if (i < viewHolders.size()) {
                viewHolder = viewHolders.get(i);
            } else {
                viewHolder = new NotifySettingViewHolder();
                viewHolders.add(viewHolder);

                View view = mInflater.inflate(R.layout.mts_slidemenu_notify_setting_list_item_layout, layoutList, false);
                layoutList.addView(view);
                // The holder keeps the row index and item so its click listeners know which
                // setting they act on.
                viewHolder.position = i;
                viewHolder.dataItem = listData.get(i);
                viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.notify_setting_rootLayout);
                viewHolder.txtView_AccountNumber = (TextView) view.findViewById(R.id.notify_setting_listItem_txtAccountNumber);
                viewHolder.txtView_NotifyType = (TextView) view.findViewById(R.id.notify_setting_listItem_txtNotifyType);
                viewHolder.txtView_NotifyChannel = (TextView) view.findViewById(R.id.notify_setting_listItem_txtNotifyChannel);

                viewHolder.btnEdit = (Button) view.findViewById(R.id.notify_setting_listItem_btnEdit);
                viewHolder.btnDelete = (Button) view.findViewById(R.id.notify_setting_listItem_btnDelete);
                // Final copy the anonymous listeners capture.
                final NotifySettingViewHolder finalViewHolder = viewHolder;
                viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeleteNotifySettingItem(finalViewHolder.dataItem);
                    }
                });

                viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideErrorInline();
                        StartEdit(finalViewHolder.dataItem, finalViewHolder.position);
                    }
                });

                // Shows the option panel and records the selection. Returning false leaves the
                // long press unconsumed, so the click listener can still run and highlight the
                // row.
                viewHolder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        //dialog option
                        viewlayout_option.setVisibility(View.VISIBLE);
                        dataItemSelect = finalViewHolder.dataItem;
                        dataItemPositionSelect = finalViewHolder.position;
                        return false;
                    }
                });

                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resets the background of every LinearLayout row, then marks this row
                        // with the selected colour, so only one row looks selected.
                        ViewGroup root = layoutList;
                        int childrenCount = root.getChildCount();
                        for (int i = 0; i < childrenCount; i++) {
                            View child = root.getChildAt(i);
                            if (child instanceof LinearLayout) {
                                LinearLayout RowChild = (LinearLayout) child;
                                RowChild.setBackgroundResource(R.drawable.row_4_cell_state);
                            }
                        }

                        dataItemSelect = finalViewHolder.dataItem;
                        dataItemPositionSelect = finalViewHolder.position;
                        finalViewHolder.rootLayout.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
                        return;
                    }
                });
            }

            // notifyAction "2" is shown as price and "3" as index, and any other value leaves the
            // type blank. notifyType is the channel bit sum.
            FO_AM_NS_GetNotifySetting_DTO data = (FO_AM_NS_GetNotifySetting_DTO) listData.get(i);
            viewHolder.txtView_AccountNumber.setText(data.customerId);
            String notifyAction = data.notifyAction;
            if (notifyAction.equals("2")) {
                viewHolder.txtView_NotifyType.setText(MTSHelper.getString(R.string.Notifier_SettingPrice));
            } else if (notifyAction.equals("3")) {
                viewHolder.txtView_NotifyType.setText(MTSHelper.getString(R.string.Notifier_SettingIndex));
            } else {
                viewHolder.txtView_NotifyType.setText("");
            }

            viewHolder.txtView_NotifyChannel.setText(getNameNotifyAction((int) data.notifyType));
        }
    }

    /**
     * Maps the displayed type to the server's action code: types[0] gives 2, types[1] gives 3, and
     * any other text gives 0. These are the same codes AddNotifySettingView reads back.
     */
    private int getValueNotifyType() {
        int value = 0;
        int position = types.indexOf(txtView_NotifyType.getText().toString());
        switch (position) {
            case 0: {
                value = 2;
                break;
            }
            case 1: {
                value = 3;
                break;
            }
            default: {
                value = 0;
                break;
            }

        }
        return value;
    }

    /**
     * Uses the same lookup as getValueNotifyType but returns a position constant. Text that
     * matches neither entry falls back to the price position.
     */
    private int getPositionNotifyType() {
        int value = 0;
        int position = types.indexOf(txtView_NotifyType.getText().toString());
        if(position == 0) {
            value = NOTIFY_PRICE_ACTION_POSITION;
        }  else if(position == 1){
            value = NOTIFY_INDEX_ACTION_POSITION;
        }
        return value;
    }

    /**
     * Sums the channel weights: email 1, SMS 2, screen 4. Screen and SMS give 6. A checked All
     * gives 7 no matter what the other boxes show.
     */
    private int getValueNotifyChannelCheckbox() {
        int value = 0;
        if (cbAll.isChecked()) {
            value += 7;
        } else {
            if (cbScreen.isChecked()) {
                value += 4;
            }

            if (cbEmail.isChecked()) {
                value += 1;
            }
            if (cbSMS.isChecked()) {
                value += 2;
            }
        }

        return value;

    }

    /**
     * Names only the single-channel values and 7. Mixed sums such as 3 give an empty string.
     */
    private String getChannelFromValue(int value) {
        String name = "";
        switch (value) {
            case 0:
                name = "";
                break;
            case 1:
                name = MTSHelper.getString(R.string.mts_account_email);
                break;
            case 2:
                name = MTSHelper.getString(R.string.Notify_SMS);
                break;
            case 4:
                name = MTSHelper.getString(R.string.Notify_Screen);
                break;
            case 7:
                name = MTSHelper.getString(R.string.mts_status_all);
                break;
        }
        return name;
    }

    /**
     * Decodes a bit sum into the check boxes by subtracting the weights from largest to smallest
     * and undoing each subtraction that goes negative. For example, 5: 5 - 4 = 1 ticks screen; 1 -
     * 2 < 0, so the value goes back to 1; 1 - 1 = 0 ticks email. 7 ticks only All, and 0 leaves
     * every box clear.
     */
    private void setChannelFromValue(int value) {
        cbAll.setChecked(false);
        cbScreen.setChecked(false);
        cbEmail.setChecked(false);
        cbSMS.setChecked(false);
        if (value == 7) {
            cbAll.setChecked(true);
            return;
        }
        value -= 4;
        if (value >= 0) {
            cbScreen.setChecked(true);
        } else {
            value += 4;
        }
        value -= 2;
        if (value >= 0) {
            cbSMS.setChecked(true);
        } else {
            value += 2;
        }

        value -= 1;
        if (value >= 0) {
            cbEmail.setChecked(true);
        }

    }

    /**
     * Ignored while a request is running. Otherwise a confirmation dialog opens, and only button
     * index 1 calls the delete API.
     */
    private void DeleteNotifySettingItem(final FO_AM_NS_GetNotifySetting_DTO item) {
        if (true == isLoading) {
            return;
        }
        showDialogDeleteItem(new MTSDialog.Listener() {
            @Override
            public void onClicked(int index) {
                if (index != 1) {
                    dialog.dismiss();
                    return;
                }
                DeleteSettingHistory(item);
                dialog.dismiss();
            }
        });
    }

    /**
     * Kept so the delete listener can dismiss the dialog. Each call to showDialogDeleteItem
     * replaces it.
     */
    MTSDialog dialog;

    private void showDialogDeleteItem(MTSDialog.Listener callback) {
        dialog = new MTSDialog(getActivity(), R.layout.dialog);
        dialog.showDialog2Button(MTSHelper.getString(R.string.mts_confirm), MTSHelper.getString(R.string.Notifier_DeleteAskConfirm), MTSHelper.getString(R.string.mts_close),
                MTSHelper.getString(R.string.mts_confirm));
        dialog.setListener(callback);

    }

    /**
     * Ignored while a request is running. Otherwise it enters edit mode, relabels the buttons as
     * save and cancel, and fills the form from the item.
     */
    private void StartEdit(FO_AM_NS_GetNotifySetting_DTO data, int index) {
        if (true == isLoading) {
            return;
        }
        isEditing = true;
        indexEditing = index;
        dataEditing = data;
        btnAccept.setText(MTSHelper.getString(R.string.mts_save));
        btnRefresh.setText(MTSHelper.getString(R.string.Internal_Cancel));

        String strTypeName = "";
        // Action code 2 selects the price title and 3 the index title. Any other code leaves the
        // type text empty.
        if (data.getNotifyAction == 2L) {
            strTypeName = MTSHelper.getString(R.string.Notify_Price_TitleS);
        } else if (data.getNotifyAction == 3L) {
            strTypeName = MTSHelper.getString(R.string.Notify_Index_TitleS);
        } else {
            strTypeName = "";
        }

        try {
            // An empty title is not in types, so typeIndex is -1 and both arrows stay enabled.
            int typeIndex = types.indexOf(strTypeName);
            txtView_NotifyType.setText(strTypeName);
            UpdateStateTypesButton(typeIndex);
        } catch (Exception e) {

        }

        try {
            // notifyType holds the channel bit sum that setChannelFromValue decodes into the check
            // boxes.
            setChannelFromValue((int) data.notifyType);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the edit state and restores the original labels of the accept and refresh buttons.
     */
    private void EndEdit() {
        isEditing = false;
        indexEditing = -1;
        dataEditing = null;
        btnAccept.setText(MTSHelper.getString(R.string.mts_trading_order_searching_more_button));
        btnRefresh.setText(MTSHelper.getString(R.string.mts_reset));
    }

    /**
     * Request notify setting history from Server
     */
    private void GetSettingHistory() {

        // Returns at once if another request is running, so repeated onResume calls cannot stack
        // fetches.
        if (true == isLoading) {
            return;
        }
        isLoading = true;

        showLoadingIndicator();

        FO_AM_NS_GetNotifySetting_Request requestBody = new FO_AM_NS_GetNotifySetting_Request();
        requestBody.accountNo = getCurrentAccountViewed();
        // The same fixed notifyAction, pageNumber and pageSize values are sent with every fetch.
        requestBody.notifyAction = -1;
        requestBody.pageNumber = 0;
        requestBody.pageSize = 0;

        AccountAPIClient.getInstance().FO_AM_NS_GetNotifySetting(requestBody, new APICallBack<FO_AM_NS_GetNotifySetting_Response>() {
            @Override
            public void onSuccess(FO_AM_NS_GetNotifySetting_Response payload) {
                // Callbacks clear isLoading and then post their UI work to mHandler instead of
                // touching views directly.
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                if (payload.hasError()) {
                    String message = MTSHelper.getErrorStringByCode(payload.retCode);
                    Message mess = new Message();
                    mess.what = SHOW_TOAST_MESSAGE;
                    mess.obj = message;
                    mHandler.sendMessage(mess);
                } else {
                    // Replaces the whole list. UPDATE_UI then rebuilds every row from it.
                    listNotifySetting = payload.result;
                    mHandler.sendEmptyMessage(UPDATE_UI);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // A failure only hides the loading indicator. No message is shown and the current
                // list stays.
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
            }
        });
    }

    /**
     * Call API delete a notify setting item
     *
     * @param data : selected history item
     */
    private void DeleteSettingHistory(final FO_AM_NS_GetNotifySetting_DTO data) {
        if (true == isLoading) {
            return;
        }
        isLoading = true;
        showLoadingIndicator();

        FO_AM_NS_DeleteNotifySettingRequest requestBody = new FO_AM_NS_DeleteNotifySettingRequest();
        requestBody.accountNo = getCurrentAccountViewed();
        // The server is told which setting to delete by its id alone.
        requestBody.id = data.id;

        AccountAPIClient.getInstance().FO_AM_NS_DeleteNotifySetting(requestBody, new APICallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData payload) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                if (payload.hasError()) {
                    String message = MTSHelper.getErrorStringByCode(payload.retCode);
                    Message mess = new Message();
                    mess.what = SHOW_TOAST_MESSAGE;
                    mess.obj = message;
                    mHandler.sendMessage(mess);
                } else {
                    // After a delete, the list is fetched again instead of removing the row
                    // locally.
                    mHandler.sendEmptyMessage(REQUEST_NOTIFY_HISTORY);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
            }
        });
    }

    /**
     * Call API add a new notify setting item
     */
    private void AddNewSettingHistory() {
        if (true == isLoading) {
            return;
        }
        isLoading = true;
        showLoadingIndicator();

        FO_AM_NS_NewNotifySetting_Request requestBody = new FO_AM_NS_NewNotifySetting_Request();
        requestBody.accountNo = getCurrentAccountViewed();
        // Type and channels come from the current form, and ccToOwner is always 0.
        requestBody.notifyAction = getValueNotifyType();
        requestBody.notifyType = getValueNotifyChannelCheckbox();
        requestBody.ccToOwner = 0;

        AccountAPIClient.getInstance().FO_AM_NS_NewNotifySetting(requestBody, new APICallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData payload) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);

                if (payload.hasError()) {
                    String message = MTSHelper.getErrorStringByCode(payload.retCode);
                    Message mess = new Message();
                    mess.what = SHOW_TOAST_MESSAGE;
                    mess.obj = message;
                    mHandler.sendMessage(mess);
                } else {
                    // Messages are handled in posting order, so the reload starts first and then
                    // the form returns to its defaults.
                    mHandler.sendEmptyMessage(REQUEST_NOTIFY_HISTORY);
                    mHandler.sendEmptyMessage(RESET);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
            }
        });
    }

    /**
     * Call API update information a notify setting item
     *
     * @param data: updated item
     */
    private void UpdateNotifySetting(final FO_AM_NS_GetNotifySetting_DTO data) {
        if (true == isLoading) {
            return;
        }
        isLoading = true;
        showLoadingIndicator();

        FO_AM_NS_UpdateNotifySetting_Request requestBody = new FO_AM_NS_UpdateNotifySetting_Request();
        requestBody.accountNo = getCurrentAccountViewed();
        // The id comes from the setting captured in StartEdit. All other fields come from the form
        // as it is when the user confirms.
        requestBody.id = data.id;
        requestBody.notifyAction = getValueNotifyType();
        requestBody.notifyType = getValueNotifyChannelCheckbox();
        requestBody.ccToOwner = 0;

        AccountAPIClient.getInstance().FO_AM_NS_UpdateNotifySetting(requestBody, new APICallBack<ResponseData>() {
            @Override
            public void onSuccess(ResponseData payload) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
                if (payload.hasError()) {
                    String message = MTSHelper.getErrorStringByCode(payload.retCode);
                    Message mess = new Message();
                    mess.what = SHOW_TOAST_MESSAGE;
                    mess.obj = message;
                    mHandler.sendMessage(mess);
                } else {

                    // As with add, a successful update reloads the list and resets the form.
                    mHandler.sendEmptyMessage(REQUEST_NOTIFY_HISTORY);
                    mHandler.sendEmptyMessage(RESET);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
            }
        });
    }

    //-----------------------------------
    // Inner Class
    //-----------------------------------
    private class NotifySettingViewHolder {
        /**
         * Row container. It receives the click that selects the row and the long press that opens
         * the option panel.
         */
        public LinearLayout rootLayout;

        public TextView txtView_AccountNumber;
        public TextView txtView_NotifyType;
        public TextView txtView_NotifyChannel;
        public Button btnEdit;
        public Button btnDelete;
        /**
         * Index of the row in the list it was created for, later stored in dataItemPositionSelect
         * or indexEditing.
         */
        public int position;
        /**
         * Setting shown by the row, passed to StartEdit or DeleteNotifySettingItem by its buttons.
         */
        public FO_AM_NS_GetNotifySetting_DTO dataItem;
    }
}
