package com.brinotia.android.mts.view.slidemenustyle.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetEmailSmsInfoDTO;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetEmailSmsInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetEmailSmsInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_RegisterEmailInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_RegisterEmailInfoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Email or SMS notification settings: lists the notification rows of FO_AM_AI_GetEmailSmsInfo
 * whose group code is one of the two codes given to newInstance (email and SMS each have their
 * own pair), each with a check box that registers or unregisters it through
 * FO_AM_AI_RegisterEmailInfo. Rows the server marks as not changeable keep their box disabled.
 */
public class EmailConfigurationFragment extends MTSFragment {
    private static final String ARG_GROUP_CODE_1 = "groupCode1";
    private static final String ARG_GROUP_CODE_2 = "groupCode2";
    private static final String ARG_TITLE = "title";

    /** Value of rEGISTERED, dISPLAY and aLLOWCHANGE that means yes; register is sent the same way. */
    private static final String YES = "Y";
    /**
     * Compared case-insensitively against dISPLAY and aLLOWCHANGE. Any other value, null included,
     * counts as yes, so a row without these fields shows and can be changed.
     */
    private static final String NO = "N";

    /**
     * Codes for uiHandler: LOAD_DATA asks the server again, SHOW_DATA redraws the current rows.
     */
    private static final int LOAD_DATA = 0;
    private static final int SHOW_DATA = 1;

    private View view;
    private TextView tvTitle;
    private ListView listView;
    private TextView tvEmpty;
    private EmailSmsAdapter mAdapter;

    private String groupCode1;
    private String groupCode2;
    private String title;

    private ArrayList<FO_AM_AI_GetEmailSmsInfoDTO> data = new ArrayList<>();

    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOAD_DATA) {
                loadData();
            } else if (msg.what == SHOW_DATA) {
                hideLoadingIndicator();
                showData();
            }
            return false;
        }
    });

    public EmailConfigurationFragment() {
    }

    public static EmailConfigurationFragment newInstance(String groupCode1, String groupCode2, String title) {
        EmailConfigurationFragment fragment = new EmailConfigurationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_CODE_1, groupCode1);
        args.putString(ARG_GROUP_CODE_2, groupCode2);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupCode1 = args.getString(ARG_GROUP_CODE_1);
            groupCode2 = args.getString(ARG_GROUP_CODE_2);
            title = args.getString(ARG_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fo_am_ai_email_configuration_fragment, container, false);

        tvTitle = (TextView) view.findViewById(R.id.fo_am_ai_email_conf_title);
        listView = (ListView) view.findViewById(R.id.fo_am_ai_email_conf_list);
        tvEmpty = (TextView) view.findViewById(R.id.fo_am_ai_email_conf_empty);
        mProgressBar = view.findViewById(R.id.fo_am_ai_email_conf_progress);

        tvTitle.setText(title);
        // The inflater comes from the activity last registered with MTSHelper.
        mAdapter = new EmailSmsAdapter(MTSHelper.context);
        listView.setAdapter(mAdapter);

        // Called from onCreateView, so each recreation of the view loads the rows again.
        loadData();
        return view;
    }

    private void loadData() {
        showLoadingIndicator();
        AccountAPIClient.getInstance().FO_AM_AI_GetEmailSmsInfo(new FO_AM_AI_GetEmailSmsInfoRequest(),
                new APICallBack<FO_AM_AI_GetEmailSmsInfoResponse>() {
                    @Override
                    public void onSuccess(FO_AM_AI_GetEmailSmsInfoResponse result) {
                        ArrayList<FO_AM_AI_GetEmailSmsInfoDTO> rows = new ArrayList<>();
                        // On a server error the rows are replaced by an empty list, and the empty
                        // text is shown.
                        if (result.hasError()) {
                            MTSHelper.showError(result.getErrorString());
                        } else if (result.result != null) {
                            for (FO_AM_AI_GetEmailSmsInfoDTO item : result.result) {
                                if (isOfThisScreen(item))
                                    rows.add(item);
                            }
                        }
                        // The list is swapped as a whole, never edited in place, then redrawn
                        // through uiHandler.
                        data = rows;
                        uiHandler.sendEmptyMessage(SHOW_DATA);
                    }

                    @Override
                    public void onFailed(Throwable errorObject) {
                        // On failure the rows from the previous load stay.
                        uiHandler.sendEmptyMessage(SHOW_DATA);
                        MTSHelper.showError(R.string.ECI063);
                    }
                });
    }

    /** A row belongs here when its group is one of the two codes and the server lets it show. */
    private boolean isOfThisScreen(FO_AM_AI_GetEmailSmsInfoDTO item) {
        if (item == null || item.gROUPCODE == null)
            return false;
        // When neither code matches, no row passes. A null code given to newInstance never
        // matches, since equals(null) is false.
        if (!item.gROUPCODE.equals(groupCode1) && !item.gROUPCODE.equals(groupCode2))
            return false;
        return !NO.equalsIgnoreCase(item.dISPLAY);
    }

    private void showData() {
        // A reply can arrive before the view exists. The rows are then shown by the next load.
        if (view == null)
            return;
        mAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void register(final FO_AM_AI_GetEmailSmsInfoDTO item, final boolean register) {
        FO_AM_AI_RegisterEmailInfoRequest request = new FO_AM_AI_RegisterEmailInfoRequest();
        request.code = item.cODE;
        request.register = register ? YES : NO;

        showLoadingIndicator();
        AccountAPIClient.getInstance().FO_AM_AI_RegisterEmailInfo(request, new APICallBack<FO_AM_AI_RegisterEmailInfoResponse>() {
            @Override
            public void onSuccess(FO_AM_AI_RegisterEmailInfoResponse result) {
                if (result.hasError()) {
                    MTSHelper.showError(result.getErrorString());
                } else {
                    MTSHelper.showMessage(R.string.fo_am_ai_email_conf_success);
                }
                // Reloads in both cases, so each box shows what the server holds.
                uiHandler.sendEmptyMessage(LOAD_DATA);
            }

            @Override
            public void onFailed(Throwable errorObject) {
                MTSHelper.showError(R.string.ECI063);
                // The redraw rebinds each box from item.rEGISTERED, so a box clicked during a
                // failed request returns to its old state.
                uiHandler.sendEmptyMessage(SHOW_DATA);
            }
        });
    }

    @Override
    protected void onClickInternal(View v) {
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_EMAIL_CONFIGUATION;
    }

    private class EmailSmsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        EmailSmsAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.fo_am_ai_email_configuration_cell, parent, false);

            final FO_AM_AI_GetEmailSmsInfoDTO item = data.get(position);
            TextView tvName = (TextView) convertView.findViewById(R.id.fo_am_ai_email_conf_cell_name);
            TextView tvSubject = (TextView) convertView.findViewById(R.id.fo_am_ai_email_conf_cell_subject);
            CheckBox cbRegistered = (CheckBox) convertView.findViewById(R.id.fo_am_ai_email_conf_cell_registered);

            tvName.setText(item.nAME);
            tvSubject.setText(item.sUBJECT);
            tvSubject.setVisibility(item.sUBJECT == null || item.sUBJECT.length() == 0 ? View.GONE : View.VISIBLE);

            // A click (not setChecked) sends the request, so binding a recycled cell sends none.
            cbRegistered.setChecked(YES.equalsIgnoreCase(item.rEGISTERED));
            cbRegistered.setEnabled(!NO.equalsIgnoreCase(item.aLLOWCHANGE));
            cbRegistered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so isChecked is the state
                    // asked for.
                    register(item, ((CheckBox) v).isChecked());
                }
            });
            return convertView;
        }
    }
}
