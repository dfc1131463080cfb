/*
 * Lists auctions within a date range and lets the user pick one to register for. loadAuction sends
 * the list request using the account and the date fields, stores the result in TradingManager and
 * posts message codes through notifyData. updateData acts on those codes: it shows or hides
 * loading, creates or refreshes the adapter, and writes error text into the list's empty view.
 * Tapping or long-pressing a row selects it, and the register button is enabled only when that
 * row's canRegister is 1. Registering passes the row to a confirm screen. RUN_AFTER_REG shows a
 * success dialog that either reloads the list or switches to the status screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.auc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class AuctionRegisterFragment extends MTSFragment {
    private View view;
    private MTSDateTimePicker dateTimePicker;
    private ListView listView;
    private TextView tvEmptyElementt;

    private Button btnReg;


    /**
     * Codes handled in updateData. The request callbacks only store text in responseErr or
     * strShowDialog and post a code, and updateData does the view work.
     */
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int REFRESH_DATA = 2;
    protected static final int MSG_SET_ERR = 4;
    protected static final int MSG_SET_ERR_675 = 5;
    private static final int RUN_AFTER_REG = 6;
    protected static final int MSG_SHOW_DIALOG = 7;

    // These variables are for searching
    private EditText etFromDate, etToDate;
    private Button btnSearch;
    private ImageView ivFromDate, ivToDate;

    private AuctionRegisterAdapter adapter;

    private RelativeLayout tf_oe_auc_layoutAction;
    /**
     * Tells the shared date picker which field to fill. It is set by the icon clicked just before
     * the picker opens.
     */
    private boolean mIsFromDate;
    /**
     * Holds the text for MSG_SET_ERR; strShowDialog holds the text for MSG_SHOW_DIALOG. Each is
     * set right before its code is posted.
     */
    private String responseErr;
    private String strShowDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_auc_register, container, false);
        initView();
        // Must run after initView, since the request reads the date fields that initView fills.
        loadAuction();
        return view;
    }

    private void initView() {
        // date time picker
        dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.tf_oe_auc_datetimePicker);

        listView = view.findViewById(R.id.tf_oe_auc_listView);
        tvEmptyElementt = view.findViewById(R.id.emptyElementt);
        tvEmptyElementt.setText("");
        // The empty view appears when the list has no rows and also carries error and no-data
        // messages. Clearing it here keeps it blank until the first result.
        listView.setEmptyView(tvEmptyElementt);

        tf_oe_auc_layoutAction = (RelativeLayout) view.findViewById(R.id.tf_oe_auc_layoutAction);
        btnReg = view.findViewById(R.id.tf_oe_auc_btnActionReg);

        // the control that use for searching
        etFromDate = view.findViewById(R.id.mts_common_filter_etFromDate);
        etToDate = view.findViewById(R.id.mts_common_filter_etToDate);
        ivFromDate = view.findViewById(R.id.mts_common_filter_btnFromDate);
        ivToDate = view.findViewById(R.id.mts_common_filter_btnToDate);
        btnSearch = view.findViewById(R.id.mts_common_filter_btnSearch);

        // Seeds the range of the first request: the from date via dateSubtractionDate(7), the to
        // date via getCurrentDate.
        etFromDate.setText(Utils.dateSubtractionDate(7));

        etToDate.setText(Utils.getCurrentDate());

        ivFromDate.setOnClickListener(this);
        ivToDate.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        view.findViewById(R.id.tf_oe_auc_btnAction).setOnClickListener(this);
        btnReg.setOnClickListener(this);
        view.findViewById(R.id.tf_oe_auc_btnActionClose).setOnClickListener(this);
        // One picker serves both date fields. showDateTime writes into etFromDate or etToDate
        // depending on mIsFromDate.
        dateTimePicker
                .registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

                    @Override
                    public void showDateTime(String dateTime) {
                        if (mIsFromDate) {
                            AuctionRegisterFragment.this.etFromDate
                                    .setText(dateTime);
                        } else {
                            AuctionRegisterFragment.this.etToDate.setText(dateTime);
                        }
                    }

                    @Override
                    public void hideDateTime() {

                    }

                });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press both toggles the action bar and selects the row. A second long
                // press hides the bar but keeps the selection.
                tf_oe_auc_layoutAction.setVisibility(tf_oe_auc_layoutAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                setButtonReg();
                return true;
            }
        });

        // A tap only changes the selection and rechecks the register button. The action bar's
        // visibility is left as it is.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                setButtonReg();
            }
        });
    }

    /**
     * Reads the row from adapter.getData(), the list now stored in TradingManager, so
     * selectedIndex must be valid for that list. This is why REFRESH_DATA resets it to -1. A
     * canRegister value other than 1 disables the button.
     */
    private void setButtonReg() {
        if (adapter.getSelectedIndex() == -1) {
            btnReg.setEnabled(false);
        } else {
            FO_TF_OE_AUC_Get_Auction_ListDTO dto = adapter.getData().get(adapter.getSelectedIndex());
            if (dto.canRegister == 1) {
                btnReg.setEnabled(true);
            } else {
                btnReg.setEnabled(false);
            }
        }
    }


    @Override
    protected void reloadDataByAccountType() {
        loadAuction();
    }

    private void loadAuction() {
        // Loading is shown before the request, and both callbacks hide it first.
        notifyData(SHOW_LOADING);
        FO_TF_OE_AUC_Get_Auction_ListRequest request = new FO_TF_OE_AUC_Get_Auction_ListRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = getCurrentAccountViewed();
        // Only the account and the two dates vary between calls; the other filters are fixed
        // values.
        request.companyName = "";
        request.maxVol = 0;
        request.minVol = 0;
        request.auctionStatus = 0;
        // The dates are parsed from the fields' text at call time, so a search uses whatever the
        // picker or typing last left there.
        request.fromDate = Utils.parseDate(etFromDate.getText().toString());
        request.toDate = Utils.parseDate(etToDate.getText().toString());
        request.viewType = 1;
        request.auctionListId = -1;
        request.pageSize = 0;
        request.pageIndex = 0;
        TradingAPIClient.getInstance().FO_TF_OE_AUC_Get_Auction_List(request, new APICallBack<FO_TF_OE_AUC_Get_Auction_ListResponse>() {
            @Override
            public void onSuccess(FO_TF_OE_AUC_Get_Auction_ListResponse response) {
                notifyData(HIDE_LOADING);
                // On error, the stored list is set to null and REFRESH_DATA is posted before the
                // message. Old rows then disappear and the empty view shows the text. Code "675"
                // gets the fixed ECS675 string; any other error uses the response's own error
                // string.
                if (response.hasError()) {
                    TradingManager.getInstance().setAuctionDTOSForReg(null);
                    notifyData(REFRESH_DATA);
                    if (response.retCode.equals("675")) {
                        notifyData(MSG_SET_ERR_675);
                    } else {
                        responseErr = response.getErrorString();
                        notifyData(MSG_SET_ERR);
                    }

                } else {
                    // A null result is stored as null too. REFRESH_DATA is posted either way, and
                    // a null or empty result then puts the NoData2 text in the empty view.
                    if (response.result != null) {
                        TradingManager.getInstance().setAuctionDTOSForReg(response.result);
                    } else {
                        TradingManager.getInstance().setAuctionDTOSForReg(null);
                    }
                    notifyData(REFRESH_DATA);
                    if (response.result == null || response.result.size() == 0) {
                        responseErr = MTSHelper.getString(R.string.NoData2);
                        notifyData(MSG_SET_ERR);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // On a failed call, the list and the stored data stay as they were. Only loading
                // is hidden and the ECS2 text is shown through Utils.showErrorMessage.
                notifyData(HIDE_LOADING);
                strShowDialog = MTSHelper.getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
            }
        });
    }

    @Override
    protected void updateData(int what) {
        switch (what) {
            case HIDE_LOADING:
                hideLoadingIndicator();
                break;
            case SHOW_LOADING:
                showLoadingIndicator();
                break;
            case REFRESH_DATA:
                // The adapter reads TradingManager directly, so later refreshes only clear the
                // selection, which belonged to the previous list, and call notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new AuctionRegisterAdapter();
                    listView.setAdapter(adapter);

                } else {
                    adapter.setSelectedIndex(-1);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                }
                break;
            case MSG_SET_ERR_675:
                tvEmptyElementt.setText(MTSHelper.getString(R.string.ECS675));
                break;
            case MSG_SET_ERR:
                tvEmptyElementt.setText(responseErr);
                break;
            case MSG_SHOW_DIALOG:
                Utils.showErrorMessage(strShowDialog);
                break;
            case RUN_AFTER_REG:
                // The dialog cannot be canceled, so the user must press a button. Button 2 hides
                // the action bar and reloads the list. Button 1 clears the back state and switches
                // to AuctionStatusFragment, passing false to switchContent.
                final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
                dialog.showDialog2Button(getString(R.string.mts_notice), getString(R.string.tf_oe_auc_register_success),
                        getString(R.string.ok), getString(R.string.money_transfer_view));
                dialog.setCancelable(false);
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int buttonID) {
                        if (buttonID == 2) {
                            dialog.cancel();
                            tf_oe_auc_layoutAction.setVisibility(View.GONE);
                            loadAuction();
                        } else if (buttonID == 1) {
                            dialog.cancel();
                            MTSMainActivity.clearBackState();
                            AuctionStatusFragment f = new AuctionStatusFragment();
                            MTSMainActivity.switchContent(f, false);
                        }
                    }
                });


                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickInternal(View v) {
        int componentId = v.getId();
        // These are separate if checks rather than else-if, but each compares against a different
        // view id, so one click runs one branch.
        if (componentId == ivFromDate.getId()) {
            mIsFromDate = true;
            // mIsFromDate is set before the picker opens so that showDateTime fills the from
            // field.
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
        }
        if (componentId == ivToDate.getId()) {
            mIsFromDate = false;
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
        }
        if (componentId == btnSearch.getId()) {
            loadAuction();
        }

        if (componentId == R.id.tf_oe_auc_btnAction) {
            // Keeps the action bar from opening over an empty list.
            if (listView.getCount() == 0) {
                return;
            }
            tf_oe_auc_layoutAction.setVisibility(tf_oe_auc_layoutAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            setButtonReg();
        }

        if (componentId == R.id.tf_oe_auc_btnActionReg) {
            AuctionRegisterFragmentConfirm f = new AuctionRegisterFragmentConfirm();
            Bundle bundle = new Bundle();
            // The confirm fragment and bundle already exist at this point, but with no selection
            // the method returns without navigating.
            if (adapter.getSelectedIndex() == -1) {
                return;
            }
            FO_TF_OE_AUC_Get_Auction_ListDTO dto = adapter.getData().get(adapter.getSelectedIndex());
            // The account is written onto the DTO before it is serialized, so the confirm screen
            // receives it with the row's data under the key SelectedDTO.
            dto.accountNo = getCurrentAccountViewed();
            bundle.putSerializable("SelectedDTO", dto);
            f.setArguments(bundle);
            f.setUsingBackButton(true);
            MTSMainActivity.switchContent(f, true);

        }

        if (componentId == R.id.tf_oe_auc_btnActionClose) {
            // Close only hides the bar; the selection and the register button's state stay.
            tf_oe_auc_layoutAction.setVisibility(View.GONE);
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_AUCTION_REG;
    }

}
