/*
 * Shows the user's active login sessions, reloads them on a timer, and lets the user end a
 * selected session. Every load goes through loadLoginSession with one shared callback. A
 * successful load stores the list in AccountManager, refreshes the view through notifyData and
 * updateData, and schedules the next load on mHandler while the fragment is started. Selecting a
 * row by tap or long press records it in the adapter and in selectDto. The action panel's kick-out
 * button then sends that session to the kick-out API, after which a reload is posted at once.
 * onStop cancels pending reloads and onStart resumes them.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AM_KickOutRequest;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoDTO;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class LoginSessionFragment extends MTSFragment implements LoginSessionAdapter.OnSessionInfoClickListener {

    private View view;
    private ListView listView;
    private RelativeLayout layoutAction;
    private LoginSessionAdapter adapter;
    private static final int REFRESH_DATA = 0x01;
    private Button           btnKickout;
    /**
     * The last selected session that allows kick-out. It stays set when a later tap lands on a row
     * that does not allow it; that tap only disables the button.
     */
    private FO_AM_LI_GetSessionInfoDTO selectDto;
    private String responseErr;
    private static final int MSG_SET_ERR=0x02;
    private APICallBack<FO_AM_LI_GetSessionInfoResponse> responseListener;
    /**
     * Set in onStop and cleared in onStart; it keeps a success that arrives after onStop from
     * scheduling another reload.
     */
    private boolean stopped;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.am_li_login_session_layout, container, false);
        initView();
        responseListener = new APICallBack<FO_AM_LI_GetSessionInfoResponse>() {
            @Override
            public void onSuccess(FO_AM_LI_GetSessionInfoResponse response) {
                if (response.hasError()) {
                    // An error response or a failed call shows a message and schedules nothing, so
                    // the periodic refresh halts until a kick-out or onStart posts a new load.
                    MTSHelper.showMessage(response.getErrorString());
                } else {
                    AccountManager.getInstance().setLoginSessionDTOs(response.result);
                    // Each successful load schedules the next one 5 seconds later, which keeps the
                    // refresh going while the fragment is started. onStop removes any pending reload.
                    if (!stopped) {
                        mHandler.sendEmptyMessageDelayed(0,5000);
                    }
                    notifyData(REFRESH_DATA);
                    if(response.result==null||response.result.size()==0){
                        responseErr=MTSHelper.getString(R.string.NoData2);
                        notifyData(MSG_SET_ERR);
                    }
                }
            }

            @Override
            public void onFailed(Throwable e) {
                MTSHelper.showMessage(MTSHelper.getString(R.string.ECS2));
            }
        };

        // The first load runs here; onStart posts one only after a stop, so the first start does
        // not load twice.
        loadLoginSession();
        return view;
    }

    private void loadLoginSession() {
        // The request is sent with no fields set.
        FO_AM_LI_GetSessionInfoRequest request = new FO_AM_LI_GetSessionInfoRequest();
        AccountAPIClient.getInstance().FO_AM_LI_GetSessionInfo(request, responseListener);
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.am_li_login_session_listView);
        layoutAction = (RelativeLayout) view.findViewById(R.id.am_li_login_session_action);
        btnKickout = (Button) view.findViewById(R.id.am_li_login_session_actionKickout);
        btnKickout.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.setSelectedIndex(position);
                // A canKickout of 0 disables the button; any other value enables it and records
                // this row as selectDto.
                if (((FO_AM_LI_GetSessionInfoDTO) adapter.getItem(position)).canKickout == 0) {
                    btnKickout.setEnabled(false);
                } else {
                    btnKickout.setEnabled(true);
                    // adapter.getSelectedIndex() equals position here, because setSelectedIndex
                    // was just called with it.
                    selectDto = (FO_AM_LI_GetSessionInfoDTO) adapter.getItem(adapter.getSelectedIndex());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // A long press does the same as a tap and also opens the action panel; returning
                // true consumes the event, so no ordinary item click follows.
                layoutAction.setVisibility(View.VISIBLE);
                adapter.setSelectedIndex(position);

                if (((FO_AM_LI_GetSessionInfoDTO) adapter.getItem(position)).canKickout == 0) {
                    btnKickout.setEnabled(false);
                } else {
                    btnKickout.setEnabled(true);
                    selectDto = (FO_AM_LI_GetSessionInfoDTO) adapter.getItem(adapter.getSelectedIndex());
                }

                return true;
            }
        });
        //set event;
        view.findViewById(R.id.am_li_login_session_btnOpenAction).setOnClickListener(this);
        view.findViewById(R.id.am_li_login_session_actionClose).setOnClickListener(this);
    }

    @Override
    protected void onClickInternal(View v) {
        int id = v.getId();
        if (id == R.id.am_li_login_session_btnOpenAction) {
            layoutAction.setVisibility(View.VISIBLE);
            // The panel can open before any list exists or any row is chosen, and the button is
            // then disabled; otherwise the button keeps the state set by the last row selection.
            if (adapter == null || selectDto == null) {
                btnKickout.setEnabled(false);
            }
        }
        if (id == R.id.am_li_login_session_actionKickout) {
            if (selectDto != null) {
                // Selection and panel are cleared before the request is sent, while selectDto
                // still refers to the chosen session.
                adapter.setSelectedIndex(-1);
                layoutAction.setVisibility(View.GONE);
                FO_AM_KickOutRequest kickOutRequest = new FO_AM_KickOutRequest();
                kickOutRequest.sessionId = selectDto.sessionId;
                kickOutRequest.customerId = selectDto.customerId;
                // The session's customerId fills customerId, kickOutId and userId alike.
                kickOutRequest.kickOutId = selectDto.customerId;
                kickOutRequest.userId = selectDto.customerId;
                kickOutRequest.kickOutType = 2;
                AccountAPIClient.getInstance().FO_AM_KickOut(kickOutRequest, new APICallBack() {
                    @Override
                    public void onSuccess(ResponseData response) {
                        if (response.hasError()) {
                            MTSHelper.showMessage(response.getErrorString());
                        } else {
                            // Posting message 0 runs loadLoginSession at once through mHandler, so
                            // the list is fetched again right after the kick-out.
                            mHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MTSHelper.showMessage(MTSHelper.getString(R.string.ECS2));
                    }
                });

            }

        }

        if (id == R.id.am_li_login_session_actionClose) {
            layoutAction.setVisibility(View.GONE);
        }
    }

    // Reloads the session list; used for the periodic refresh and after a kick-out
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message triggers a load regardless of its what value; returning false lets the
            // Handler's own handleMessage run as well.
            loadLoginSession();
            return false;
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // Only a start that follows onStop reloads immediately, catching up on refreshes skipped
        // while stopped.
        if (stopped) {
            stopped = false;
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onStop() {
        stopped = true;
        // A null token removes every pending message and callback, so no delayed reload fires
        // while stopped.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void updateData(int what) {
        // The adapter is created on the first refresh; later refreshes redraw it over the list
        // that AccountManager now holds.
        if (what == REFRESH_DATA) {
            if (adapter == null) {
                adapter = new LoginSessionAdapter(this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onItemClick(FO_AM_LI_GetSessionInfoDTO dto) {
        MTSHelper.showMessage(dto.userAgent);
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_LOGIN_SESSION;
    }
}
