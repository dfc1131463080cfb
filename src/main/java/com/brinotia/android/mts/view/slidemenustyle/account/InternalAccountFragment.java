/*
 * Lists the customer's internal accounts, other than the account currently viewed, in a Gallery,
 * with arrow buttons to step through it. Below the Gallery it shows the selected account's name,
 * id and status text. When the status group is enabled in BuildConfig, the active and cancel
 * buttons send a status update through AccountManager. Each reply is posted to mHandler, which
 * either reloads the list, shows a dialog or hides the loading indicator. internalAccounts is
 * shared by the adapter, the arrows and the selection listener, so it is cleared before each
 * reload and refilled in updateData.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.GeneralAPIResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_GetInternalAccountDTO;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class InternalAccountFragment extends MTSFragment {
    /**
     * Message codes read by mHandler: LOAD_DATA reloads, MSG_TOAST shows a dialog from the
     * message's Bundle, HIDE_LOADING hides the indicator.
     */
    private static final int MSG_TOAST = 1;
    private static final int LOAD_DATA = 0;
    private static final int HIDE_LOADING = 4;

    private ImageView btnAccount_left_tf_oe_buy_sell;
    private ImageView btnAccount_right_tf_oe_buy_sell;
    private Gallery mGallery;
    private FO_AM_CAI_InterAccControllerAdapter mAdapter;
    private ProgressDialog processDialog;

    private View view;
    private TextView txtAccountName;
    private TextView txtAccountNo;
    private TextView txt_internal_status;

    private LinearLayout account_internal_StatusGroup;
    private Button btn_internal_active;
    private Button btn_internal_cancel;

    private LinearLayout account_Active_Group;
    private String responseMsg = "";

    /**
     * Position of the Gallery selection; -1 until updateData or the selection listener sets it.
     */
    private int indexSelected = -1;

    /**
     * Routes API callbacks onto the thread that created the fragment. Returning false lets the
     * Handler's own handleMessage run too, which is not overridden here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOAD_DATA) {
                loadInternalAccount();
            } else if (msg.what == MSG_TOAST) {
                showDialog(msg, null);

            } else if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();
            }
            return false;
        }
    });

    private ArrayList<TF_AM_AI_GetInternalAccountDTO> internalAccounts = new ArrayList<TF_AM_AI_GetInternalAccountDTO>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_account_internal, container, false);
        processDialog = new ProgressDialog(MTSHelper.context);
        mAdapter = null;
        // Clears state left from an earlier view, so updateData starts from an empty list and
        // builds a new adapter for the new Gallery.
        internalAccounts.clear();
        initView();
        loadInternalAccount();
        return view;
    }

    private void initView() {
        account_internal_StatusGroup = (LinearLayout) view.findViewById(R.id.accout_internal_StatusGroup);
        txt_internal_status = (TextView) view.findViewById(R.id.txt_internal_status);

        account_Active_Group = (LinearLayout) view.findViewById(R.id.account_Active_Group);
        btn_internal_active = (Button) view.findViewById(R.id.btn_internal_active);
        btn_internal_cancel = (Button) view.findViewById(R.id.btn_internal_cancel);

        // When the flag is off, the status group keeps its layout visibility and the two buttons
        // get no listener, so the update paths in onClickInternal cannot be reached.
        if (BuildConfig.getInstance().enableInternalStatus) {
            account_internal_StatusGroup.setVisibility(View.VISIBLE);
            // registry  action
            btn_internal_active.setOnClickListener(this);
            btn_internal_cancel.setOnClickListener(this);
        }

        btnAccount_left_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_left_tf_oe_buy_sell);
        btnAccount_right_tf_oe_buy_sell = (ImageView) view.findViewById(R.id.btnAccount_right_tf_oe_buy_sell);
        btnAccount_left_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (internalAccounts != null) {
                    // Steps left only while a previous item exists; at position 0 the click does
                    // nothing.
                    if ((mGallery.getSelectedItemPosition() - 1) >= 0) {
                        mGallery.setSelection(mGallery.getSelectedItemPosition() - 1);
                    }
                }
            }
        });

        btnAccount_right_tf_oe_buy_sell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (internalAccounts != null) {
                    // Steps right only while position + 1 is below the list size, e.g. with 3
                    // accounts the selection stops at index 2.
                    if ((mGallery.getSelectedItemPosition() + 1) < internalAccounts.size()) {
                        mGallery.setSelection(mGallery.getSelectedItemPosition() + 1);
                    }
                }
            }
        });

        txtAccountName = (TextView) view.findViewById(R.id.txt_inter_customer_name);
        txtAccountNo = (TextView) view.findViewById(R.id.txt_inter_account_no);
        mGallery = (Gallery) view.findViewById(R.id.gallery_inter_account);
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while reading the entry, such as a position beyond the list,
                // blanks the three labels rather than crashing.
                try {
                    indexSelected = position;
                    txtAccountName.setText(internalAccounts.get(position).customerName);
                    txtAccountNo.setText(internalAccounts.get(position).internalCustomerId);
                    txt_internal_status.setText(getInternalAccountStatus(internalAccounts.get(position).internalStatus));
                    // Status 3 is the only one that shows the active and cancel group; every other
                    // status hides it.
                    if (internalAccounts.get(position).internalStatus == 3)
                        account_Active_Group.setVisibility(View.VISIBLE);
                    else
                        account_Active_Group.setVisibility(View.GONE);
                } catch (Exception e) {
                    txtAccountName.setText("");
                    txtAccountNo.setText("");
                    txt_internal_status.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    @Override
    protected void updateData() {
        // Appends rather than replaces, so the list must be emptied first, as onCreateView and
        // loadInternalAccount do. An account whose accountNo equals the viewed account is skipped,
        // e.g. of accounts A, B and C with B viewed, only A and C are shown.
        ArrayList<TF_AM_AI_GetInternalAccountDTO> get = AccountManager.getInstance().getInternalAccounts();
        if (get != null && get.size() > 0) {
            for (int i = 0; i < get.size(); i++) {
                TF_AM_AI_GetInternalAccountDTO temp = get.get(i);
                if (!temp.accountNo.equals(getCurrentAccountViewed())) {
                    internalAccounts.add(temp);
                }

            }
        }

        // The first non-empty load creates the adapter and shows entry 0 by hand. Later loads only
        // swap data into the existing adapter. An empty first load creates nothing, so the Gallery
        // stays without an adapter.
        if (mAdapter == null) {
            if (internalAccounts != null && internalAccounts.size() > 0) {
                mAdapter = new FO_AM_CAI_InterAccControllerAdapter(MTSHelper.context, internalAccounts);
                mGallery.setAdapter(mAdapter);
                try {
                    indexSelected = 0;
                    txtAccountName.setText(internalAccounts.get(0).customerName);
                    txtAccountNo.setText(internalAccounts.get(0).internalCustomerId);
                    txt_internal_status.setText(getInternalAccountStatus(internalAccounts.get(0).internalStatus));
                    if (internalAccounts.get(0).internalStatus == 3)
                        account_Active_Group.setVisibility(View.VISIBLE);
                    else
                        account_Active_Group.setVisibility(View.GONE);
                } catch (Exception e) {
                    txtAccountName.setText("");
                    txtAccountNo.setText("");
                    txt_internal_status.setText("");
                }
            }
        } else {
            mAdapter.setData(internalAccounts);
        }
    }

    /**
     * Maps status codes -1 to 5 to localized labels. Any other code yields an empty string, which
     * leaves the status label blank.
     */
    private String getInternalAccountStatus(int status) {

        String result = "";
        switch (status) {
            case -1:
                result = getActivity().getResources().getString(R.string.InternalStatus_InActive);
                break;
            case 0:
                result = getActivity().getResources().getString(R.string.InternalStatus_Suspend);
                break;
            case 1:
                result = getActivity().getResources().getString(R.string.InternalStatus_Active);
                break;
            case 2:
                result = getActivity().getResources().getString(R.string.InternalStatus_Approved_PGD);
                break;
            case 3:
                result = getActivity().getResources().getString(R.string.InternalStatus_Approved_DVKH);
                break;
            case 4:
                result = getActivity().getResources().getString(R.string.InternalStatus_Rejected);
                break;
            case 5:
                result = getActivity().getResources().getString(R.string.InternalStatus_Cancelled);
                break;
        }
        return result;
    }

    private void loadInternalAccount() {
        // mAdapter is non-null whenever the list is non-empty, because updateData creates it when
        // it first fills the list. Pushing the emptied list keeps the Gallery from showing entries
        // that are about to be replaced.
        if (internalAccounts != null && internalAccounts.size() > 0) {
            internalAccounts.clear();
            mAdapter.setData(internalAccounts);
        }

        // Passes the callback key rather than a listener; the refreshed list is read back from
        // AccountManager in updateData.
        AccountManager.getInstance().FO_AM_GetInternalAccount(getCurrentAccountViewed(), callBackRequest.key());

    }

    @Override
    protected void showDialog(Message msg, MTSDialog.Listener listener) {
        // Expects a Bundle with title and message; numberOfButton 1 picks the single-button form
        // with btnText, and any other value the two-button form with btnPosText and btnNegText.
        Bundle arg = msg.getData();
        if (arg == null)
            return;

        if (arg.getInt("numberOfButton") == 1) {
            showDialog(arg.getString("title"), arg.getString("message"), arg.getString("btnText"), listener);
        } else {
            showDialog(arg.getString("title"), arg.getString("message"), arg.getString("btnPosText"),
                    arg.getString("btnNegText"), listener);
        }
    }

    @Override
    protected void onClickInternal(View v) {
        // Cancel sends status 5 and active sends status 1, the codes getInternalAccountStatus
        // shows as Cancelled and Active. Both pass 1 and an empty string as the remaining
        // arguments.
        if (v.getId() == R.id.btn_internal_cancel) {
            // cancel
            if (indexSelected < internalAccounts.size()) {
                // indexSelected is checked only against the list size, so the selection must have
                // been set by updateData or the selection listener first.
                AccountManager.getInstance().updateInternalAccount(internalAccounts.get(indexSelected).accountNo,
                        5, 1, "", new APICallBack<GeneralAPIResponse>() {

                            @Override
                            public void onSuccess(GeneralAPIResponse result) {

                                // A clean reply reloads the whole list, so the changed status
                                // comes from the server, not from a local edit.
                                if (!result.hasError())
                                    // Load data
                                    mHandler.sendEmptyMessage(LOAD_DATA);
                                else
                                    mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error),
                                            result.getErrorString(), getString(R.string.ok)));

                            }

                            @Override
                            public void onFailed(Throwable errorObject) {
                                // hide loading indicator
                                mHandler.sendEmptyMessage(HIDE_LOADING);
                                // show message
                                mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error),
                                        getString(R.string.ECI063), getString(R.string.ok)));
                            }
                        });
            }

        } else if (v.getId() == R.id.btn_internal_active) {
            // Active
            if (indexSelected < internalAccounts.size()) {
                // Same flow as cancel, differing only in the status code sent.
                AccountManager.getInstance().updateInternalAccount(internalAccounts.get(indexSelected).accountNo,
                        1, 1, "", new APICallBack<GeneralAPIResponse>() {

                            @Override
                            public void onSuccess(GeneralAPIResponse result) {
                                if (!result.hasError())
                                    // Load data
                                    mHandler.sendEmptyMessage(LOAD_DATA);
                                else
                                    mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error),
                                            result.getErrorString(), getString(R.string.ok)));

                            }

                            // On transport failure the indicator is hidden before the error
                            // dialog; both messages go to the same Handler and are handled in
                            // posting order.
                            @Override
                            public void onFailed(Throwable errorObject) {
                                // hide loading indicator
                                mHandler.sendEmptyMessage(HIDE_LOADING);
                                // show message
                                mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error),
                                        getString(R.string.ECI063), getString(R.string.ok)));
                            }
                        });
            }
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_INTERNAL_ACCOUNT;
    }
}
