/*
 * Shows one customer's stock portfolio as a list, with two tappable column headers and a slide-up
 * action panel for a chosen row. onCreateView sets the customer, builds the views and the account
 * wheel, then requests the portfolio. The API callback stores the rows in mData and AccountManager
 * and posts to mHandler, which builds the adapter on the handler's thread. curChange and curT
 * choose which columns the headers and adapter show; each header tap advances one of them and
 * re-renders through notifyData and updateData(int). While the fragment is resumed, a repeating
 * view timer asks AccountManager for stock balances, and onStop cancels it by its key.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.TimerSheetListener;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Response;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import vn.brinotia.bvsc.mts.R;

public class TotalPortfolioFragment extends MTSFragment implements View.OnClickListener {
    /**
     * Request codes shared by mHandler and updateData(int). They serve both as the what values
     * posted to mHandler and as the ids passed to notifyData.
     */
    private static final int LOAD_DATA = 0;
    private static final int RE_LOAD_DATA = 1;
    private static final int LOAD_REFRESH_DATA = 2;
    private static final int LOAD_TOTAL = 3;
    private static final int LOAD_TOTAL2 = 4;
    private static final int MSG_TOAST = 5;
    protected static final int MSG_SET_ERR = 6;
    private View view;
    private RelativeLayout relativeLogout;
    private ListView listTotalPorfolio;
    private Button btnBackAssets, btnAction, btnBuySell, btnDetail, btnInformation, btnClose;
    private TextView tvTotalHeader, tvAvailHeader, tvHeaderChange,
            tvHeaderChangeRight, tvEmptyElement;
    private TotalPortfolioAdapter mAdapter;
    private ArrayList<TF_CM_PM_Total_Port_FolioDTO> mData;
    /**
     * Mode of the first header pair, cycled 0, 1, 2 by onHeaderChangeClicked01. -1 means not yet
     * set, so onCreateView defaults it to 0 and keeps any value this instance already had when its
     * view is rebuilt.
     */
    private int curChange = -1;
    /**
     * Settlement day shown as T+curT in the second header pair, stepped down 2, 1, 0 and back to
     * 2. -1 is replaced by 2 when the view is first created.
     */
    private int curT = -1;
    /**
     * Error text written by the API callback and read by mHandler on MSG_SET_ERR, so the callback
     * itself changes no views.
     */
    private String responseErr;
    /**
     * Handle returned by registerViewTimer and used to stop that same timer. It only names a live
     * timer while timerRegistered is true.
     */
    private long key;
    private boolean timerRegistered;
    /**
     * Text for the toast on MSG_TOAST, set just before each such message is sent.
     */
    private String responseMsg = "";
    private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
    //chuyen account
    private String curCustomer;
    private View popupAccount;
    private WheelView wheelAccount;
    private TextView selectedAccount;
    /**
     * Wheel rows, one per distinct customerId. RequestTypeWheelAdapter and the wheel listener also
     * index this array directly by wheel position.
     */
    private WheelViewItem[] customers;
    private TextView account;
    /**
     * Callbacks post here so list and empty-view changes run on the handler's looper thread.
     * Returning false lets the Handler's own handleMessage run afterwards, which does nothing for
     * a plain Handler.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TOAST) {
                Toast.makeText(getActivity(), responseMsg, Toast.LENGTH_SHORT).show();
            } else if(msg.what == RE_LOAD_DATA) {
                // Each successful load creates a new adapter with the new list and the current
                // column modes, since mData now points to a different list.
                mAdapter = new TotalPortfolioAdapter(getActivity(), null, mData, curChange, curT);
                listTotalPorfolio.setAdapter(mAdapter);

            } else if(msg.what == MSG_SET_ERR) {
                // The text becomes visible because tvEmptyElement is the list's empty view, shown
                // whenever the adapter has no rows.
                tvEmptyElement.setText(responseErr);
            }
            return false;
        }
    });

    /**
     * Order matters here. curCustomer must be set before initView writes it into the navigation
     * label and before initChangeAccountLayout selects it in the wheel. The views must also exist
     * before loadTotalPortFolio's callback posts messages that touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fo_cm_pm_get_total_port_folio_view, container, false);
        curCustomer = AccountManager.getInstance().getLoggedUserName();
        if (curChange < 0) {
            curChange = 0;
        }
        if (curT < 0) {
            curT = 2;
        }
        initView();
        initChangeAccountLayout();
        loadTotalPortFolio();
        return view;
    }

    /**
     * Request code 2 is the sell order screen started from onClickInternal. When it reports
     * RESULT_OK, this fragment also goes back, leaving the portfolio. Other codes, such as 3 from
     * loadWebView, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().onBackPressed();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null)
            listTotalPorfolio.setAdapter(mAdapter);
        // The timer starts with no delay and repeats every fetchPorfolioInterval. The key is kept
        // so onStop can cancel this same timer; each onResume stops any timer it started before
        // and registers a new one.
        if (timerRegistered)
            MTSProcessManager.getInstance().stopViewTimer(key);
        timerRegistered = true;
        key = MTSProcessManager.getInstance().registerViewTimer(new TimerSheetListener() {

            @Override
            public void run() {
                // Each tick asks for the balances of getCurrentAccountViewed() and hands the
                // response to callBackRequest from MTSFragment. Nothing here writes the result
                // into mData.
                AccountManager.getInstance().FO_CM_PM_Get_StockBalance(getCurrentAccountViewed(), callBackRequest);
            }
        }, 0, BuildConfig.getInstance().fetchPorfolioInterval);
        // The action panel starts closed on every resume.
        if (relativeLogout.getVisibility() != View.GONE)
            relativeLogout.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        MTSProcessManager.getInstance().stopViewTimer(key);
        timerRegistered = false;
        super.onStop();
    }

    @Override
    protected void reloadDataByAccountType() {
        loadTotalPortFolio();
    }

    /**
     * The navigation label and title toggle the account popup, and the two headers cycle their
     * column modes. At the end, both header pairs are rendered from curChange and curT. listener()
     * runs last because it needs btnAction, btnBackAssets, btnClose and btnBuySell, which are
     * found here.
     */
    private void initView() {
        account = (TextView) view.findViewById(R.id.txtAccountNavigation);
        account.setOnClickListener(this);
        account.setText(curCustomer);

        view.findViewById(R.id.navigation_title).setOnClickListener(this);

        pickerMoveUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_up);
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_down);

        btnBackAssets = (Button) view.findViewById(R.id.btn_back_assests);
        btnAction = (Button) view.findViewById(R.id.btn_assests_action);
        btnClose = (Button) view.findViewById(R.id.btn_totalinformation1_close_night_controller);

        view.findViewById(R.id.total_portfolio_header1).setOnClickListener(this);
        view.findViewById(R.id.total_portfolio_header2).setOnClickListener(this);

        listTotalPorfolio = (ListView) view.findViewById(R.id.listTotalPorfolioView);
        listTotalPorfolio.setDividerHeight(0);

        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        tvEmptyElement.setText("");
        // The empty view starts blank and only gets text from MSG_SET_ERR.
        listTotalPorfolio.setEmptyView(tvEmptyElement);

        // A long press on any row toggles the action panel; the row position is not used.
        // Returning false leaves the event unconsumed.
        listTotalPorfolio.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                portFolioAction();
                return false;
            }
        });

        // These are the layout1 panel and its button, used when no row is chosen. setViews can
        // replace both with the per-row variants.
        relativeLogout = (RelativeLayout) view.findViewById(R.id.layout_totalportfolio1_option_info_controller);
        btnBuySell = (Button) view.findViewById(R.id.btn_buy_totalportfolio1_controller);
        btnBuySell.setBackgroundResource(R.drawable.button_red_state);
        btnBuySell.setText(getString(R.string.mts_sell));

        tvTotalHeader = (TextView) view.findViewById(R.id.header_change_total);
        tvAvailHeader = (TextView) view.findViewById(R.id.header_avalable);
        tvHeaderChange = (TextView) view.findViewById(R.id.header_change);
        tvHeaderChangeRight = (TextView) view.findViewById(R.id.header_change_right);

        popupAccount = view.findViewById(R.id.layout_popup_account);
        wheelAccount = (WheelView) popupAccount.findViewById(R.id.wheelview_account);
        selectedAccount = (TextView) popupAccount.findViewById(R.id.txtSelectedAccount);

        popupAccount.findViewById(R.id.btn_close_popup_account).setOnClickListener(this);

        notifyData(LOAD_TOTAL);
        notifyData(LOAD_TOTAL2);
        listener();
    }

    /**
     * Fills the wheel from AccountManager's account list. With a null or empty list it returns
     * early: customers stays null and the wheel gets no adapter or listener.
     */
    private void initChangeAccountLayout() {

        ArrayList<TF_AM_AI_AccountListResult2> listAccount = AccountManager.getInstance().getAccountList();
        if (listAccount == null || listAccount.size() == 0)
            return;

        ArrayList<WheelViewItem> lstCustomers = new ArrayList<>();
        ArrayList<String> lstCusId = new ArrayList<>();
        int selectedIndex = 0;
        // Keeps only the first entry for each customerId, so several accounts of one customer
        // become one wheel row. For example, ids A, A, B give two rows, A and B, with the name
        // from A's first entry.
        for (int i = 0; i < listAccount.size(); i++) {
            TF_AM_AI_AccountListResult2 item = listAccount.get(i);
            if (!lstCusId.contains(item.customerId)) {
                lstCusId.add(item.customerId);
                lstCustomers.add(new WheelViewItem(item.customerId, item.customerName));
            }
        }

        customers = lstCustomers.toArray(new WheelViewItem[lstCustomers.size()]);
        // Finds curCustomer in the deduplicated array and shows it in the popup label. If it is
        // absent, selectedIndex stays 0 and the label is left unchanged.
        for (int i = 0; i < customers.length; i++) {
            if (customers[i].customerId.equals(curCustomer)) {
                selectedIndex = i;
                WheelViewItem item = customers[i];
                selectedAccount.setText(item.customerId + " - " + item.customerName);
            }
        }

        final RequestTypeWheelAdapter adapter = new RequestTypeWheelAdapter(getActivity(), customers);

        wheelAccount.setViewAdapter(adapter);
        // On each wheel move, curCustomer takes the row's id, the labels update and the portfolio
        // reloads. An index outside customers is ignored. An empty id returns before the labels
        // change or any reload happens.
        wheelAccount.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (customers != null) {
                    if (newValue >= 0 && newValue < customers.length) {
                        curCustomer = customers[newValue].customerId;
                        if (TextUtils.isEmpty(curCustomer))
                            return;

                        account.setText(curCustomer);

                        WheelViewItem item = customers[newValue];
                        selectedAccount.setText(item.customerId + " - " + item.customerName);

                        reloadDataByAccountType();
                    }
                }
            }
        });
        // Moves the wheel to curCustomer's row, or row 0 if it was not found.
        wheelAccount.setCurrentItem(selectedIndex);
    }

    /**
     * Cycles the first header pair through the three string pairs that LOAD_TOTAL picks from. For
     * example, curChange 2 becomes 3, which wraps to 0. LOAD_TOTAL then relabels the headers, and
     * RE_LOAD_DATA hands the new mode to the adapter.
     */
    public void onHeaderChangeClicked01() {
        curChange++;
        if(curChange > 2)
            curChange = 0;
        notifyData(LOAD_TOTAL);
        notifyData(RE_LOAD_DATA);
    }

    /**
     * Steps the settlement day down with wrap-around: 2 to 1, 1 to 0, 0 back to 2. Starting from
     * the default 2, three taps show T+1, T+0, then T+2 again.
     */
    public void onHeaderChangeClicked02() {
        if(curT > 0)
            curT--;
        else
            curT = 2;

        notifyData(LOAD_TOTAL2);
        notifyData(RE_LOAD_DATA);
    }

    /**
     * For a position before the last index, switches the action panel to its per-row variant and
     * labels the sell button with that row's symbol. Any other position falls back to the layout1
     * panel; with 5 rows, positions 0 to 3 get the per-row panel and 4 does not. The button is red
     * with white text when canSell is 1 and disabled-styled with black text otherwise. It stays
     * clickable either way, and onClickInternal checks canSell again.
     */
    public void setViews(int position) {
        if(position < mData.size() - 1) {
            relativeLogout = (RelativeLayout) view.findViewById(R.id.layout_totalportfolio_option_info_controller);
            btnBuySell = (Button) view.findViewById(R.id.btn_buy_totalportfolio_controller);

            if(mData.get(position).canSell == 1){
                btnBuySell.setBackgroundResource(R.drawable.button_red_state);
                btnBuySell.setText(getString(R.string.mts_sell) + " " + mData.get(position).symbol);
                btnBuySell.setTextColor(Color.WHITE);
            } else {
                btnBuySell.setBackgroundResource(R.drawable.button_disable);
                btnBuySell.setText(getString(R.string.mts_sell) + " " + mData.get(position).symbol);
                btnBuySell.setTextColor(Color.BLACK);
            }

            btnClose = (Button) view.findViewById(R.id.btn_totalinformation_close_night_controller);
            btnDetail = (Button) view.findViewById(R.id.btn_night_totaldetail_buy_controller);
            btnInformation = (Button) view.findViewById(R.id.btn_show_totalinformation_night_controller);

            // Rebinds clicks because btnBuySell, btnClose, btnDetail and btnInformation now point
            // to different views.
            listener();
        } else {
            relativeLogout = (RelativeLayout) view.findViewById(R.id.layout_totalportfolio1_option_info_controller);
        }
    }

    /**
     * Sets this fragment as the click handler. btnDetail and btnInformation stay null until
     * setViews finds them, hence the null checks.
     */
    private void listener() {
        btnAction.setOnClickListener(this);
        btnBackAssets.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnBuySell.setOnClickListener(this);
        if(btnDetail != null)
            btnDetail.setOnClickListener(this);
        if(btnInformation != null)
            btnInformation.setOnClickListener(this);
    }

    @Override
    protected void updateData() {
        mData = AccountManager.getInstance().getTF_CM_PM_Total_Port_FolioDTO();
        if(mAdapter == null)
            listTotalPorfolio.setAdapter(mAdapter);
        else
            mAdapter.notifyDataSetChanged();

        if (Enums.index_PORTFOLIO > -1)
            setViews(Enums.index_PORTFOLIO);
    }

    /**
     * Requests the whole portfolio for curCustomer, used as both customer and target, with an
     * empty symbol and a page index and size of 0. The callback only sets fields, updates
     * AccountManager and posts to mHandler, so all view changes happen on the handler's thread.
     */
    private void loadTotalPortFolio() {
        TF_CM_PM_Total_Port_Folio_Request dto = new TF_CM_PM_Total_Port_Folio_Request();
        dto.customerId = curCustomer;
        dto.targetcustomerId = curCustomer;
        dto.symbol = "";
        dto.pageindex = 0;
        dto.pagesize = 0;
        AccountAPIClient.getInstance().FO_CM_PM_Get_Total_Portfolio(dto, new APICallBack<TF_CM_PM_Total_Port_Folio_Response>() {

            @Override
            public void onSuccess(TF_CM_PM_Total_Port_Folio_Response result) {
                if (result.hasError()) {
                    responseErr = result.getErrorString();
                    mHandler.sendEmptyMessage(MSG_SET_ERR);
                } else {
                    // A null or empty result sets the no-data text but does not return. mData is
                    // still replaced and RE_LOAD_DATA still sent, so the list is rebuilt from that
                    // empty result.
                    if ( result.result == null || result.result.size() == 0 ){
                        responseErr = MTSHelper.getString(R.string.NoData2);
                        mHandler.sendEmptyMessage(MSG_SET_ERR);
                    }

                    mData = result.result;
                    if (mData != null) {
                        MTSHelper.logForDebug("----------------------------------");
                        for (final TF_CM_PM_Total_Port_FolioDTO data : mData) {
                            MTSHelper.logForDebug(data.symbol + " canSell: " + data.canSell);
                        }
                    }
                    if (mData != null)
                    {
                        int sss = mData.size();
                    }

                    // lưu balance
                    AccountManager.getInstance().setStockBalances(mData);

                    mHandler.sendEmptyMessage(RE_LOAD_DATA);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed call leaves mData and the list unchanged and only shows the ECI063 text
                // as a toast.
                responseMsg = getString(R.string.ECI063);
                mHandler.sendEmptyMessage(MSG_TOAST);
            }
        });
    }

    /**
     * Re-renders from the current mData through LOAD_REFRESH_DATA, without a network call.
     */
    public void loadRefreshDataTotalPortFolio(){
        notifyData(LOAD_REFRESH_DATA);
    }

    @Override
    protected void updateData(int requestId) {
        Log.e("TotalPortfolioFragment", "updateData key");
        switch (requestId) {
            case MSG_SET_ERR:

                break;
            case LOAD_DATA:
                MTSHelper.hideWaitingStatus();
                if(mAdapter == null) {
                    mAdapter = new TotalPortfolioAdapter(getActivity(), null, mData, curChange, curT);
                    listTotalPorfolio.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                if (Enums.index_PORTFOLIO > -1)
                    setViews(Enums.index_PORTFOLIO);
                break;
            case MSG_TOAST:
                MTSHelper.showMessage(responseMsg);
                break;
            case RE_LOAD_DATA:
                if(mAdapter == null) {
                    mAdapter = new TotalPortfolioAdapter(getActivity(), null, mData, curChange, curT);
                    listTotalPorfolio.setAdapter(mAdapter);
                } else {
                    mAdapter.setChangeAndType(curChange, curT);
                }

                break;
            case LOAD_TOTAL:
                if(curChange == 0) {
                    tvTotalHeader.setText(getResources().getString(R.string.mts_portfolio_total));
                    tvAvailHeader.setText(getResources().getString(R.string.mts_portfolio_sellable_share_short));
                } else if(curChange == 1) {
                    tvTotalHeader.setText(getResources().getString(R.string.mts_portfolio_pledge));
                    tvAvailHeader.setText(getResources().getString(R.string.mts_portfolio_right));
                } else {
                    tvTotalHeader.setText(getResources().getString(R.string.mts_portfolio_margin_value));
                    tvAvailHeader.setText(getResources().getString(R.string.mts_portfolio_margin_ratio));
                }
                break;
            case LOAD_TOTAL2:
                // For example, curT 2 gives "T+2/", a line break, then the buy or sell string.
                String tPlus = "T+" + curT;
                String tplustb = tPlus + "/\n";
                tvHeaderChange.setText(tplustb + MTSHelper.getString(R.string.mts_trading_order_buy));
                tvHeaderChangeRight.setText(tplustb + MTSHelper.getString(R.string.mts_trading_order_sell));
                break;
            case LOAD_REFRESH_DATA:
                if(mAdapter == null) {
                    mAdapter = new TotalPortfolioAdapter(getActivity(), null, mData, curChange, curT);
                    listTotalPorfolio.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickInternal(View view) {
        int i = view.getId();
        if (i == R.id.btn_back_assests){
            // Resets the static row selection and symbol before leaving, so they do not carry over
            // to the next time this screen is shown.
            Enums.index_PORTFOLIO = -1;
            Enums.name_SYMBOL_T_PORT = null;
            getActivity().onBackPressed();

        } else if (i == R.id.btn_assests_action){
            portFolioAction();

        } else if (i == R.id.btn_buy_totalportfolio1_controller){
            // Opens the order screen with OrderType 1 and nothing prefilled. Request code 2 routes
            // its result to onActivityResult.
            Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
            intent.putExtra("OrderType", 1);
            startActivityForResult(intent, 2);

        } else if (i == R.id.btn_totalinformation1_close_night_controller){
            if (relativeLogout.getVisibility() == View.VISIBLE) {
                relativeLogout.startAnimation(pickerMoveDownAnimation);
                relativeLogout.setVisibility(View.GONE);
            }

        } else if (i == R.id.btn_totalinformation_close_night_controller){
            if (relativeLogout.getVisibility() == View.VISIBLE) {
                relativeLogout.startAnimation(pickerMoveDownAnimation);
                relativeLogout.setVisibility(View.GONE);
            }

        } else if (i == R.id.btn_buy_totalportfolio_controller){
            // Only a row with canSell 1 opens the prefilled order screen; for any other row the
            // tap does nothing.
            if (mData.get(Enums.index_PORTFOLIO).canSell == 1) {
                TF_CM_PM_Total_Port_FolioDTO dto = mData.get(Enums.index_PORTFOLIO);

                Intent intent = new Intent(MTSHelper.context,
                        TF_OE_BuySellActivity.class);
                intent.putExtra("OrderType", 1);
                intent.putExtra("OrderRequestPrice",
                        String.valueOf(dto.pledgePrice));
                intent.putExtra("OrderRequestVolume",
                        String.valueOf((long)dto.totalVolume));
                intent.putExtra("OrderRequestSecSymbol",
                        dto.symbol);
                intent.putExtra("OrderRequestConprice", String.valueOf(dto.pledgePrice));
                startActivityForResult(intent, 2);
            }
        } else if (i == R.id.btn_night_totaldetail_buy_controller){
            if(btnDetail != null){
                StockDetailFragment stockDetailFragment = new StockDetailFragment();
                // Opens the stock detail for the chosen row's symbol and swaps it in through
                // MTSMainActivity.switchContent with true.
                stockDetailFragment.setExtras(mData.get(Enums.index_PORTFOLIO).symbol, -1);
                MTSMainActivity.switchContent(stockDetailFragment, true);
            }

        } else if (i == R.id.btn_show_totalinformation_night_controller){
            if (btnInformation != null) {
                // Opens the web screen with code 5.
                loadWebView(5);
            }

        } else if (i == R.id.total_portfolio_header1){
            onHeaderChangeClicked01();

        } else if (i == R.id.total_portfolio_header2){
            onHeaderChangeClicked02();

        } else if (i == R.id.btn_close_popup_account){
            popupAccount.setVisibility(View.GONE);

        } else if (i == R.id.txtAccountNavigation || i == R.id.navigation_title){
            // The account label and the title share this handler and toggle the popup between
            // shown and gone.
            if (popupAccount.getVisibility() != View.VISIBLE) {
                popupAccount.setVisibility(View.VISIBLE);
            } else {
                popupAccount.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Toggles whichever panel relativeLogout currently points at. When showing, the view is made
     * visible before the up animation so it is drawn while sliding. When hiding, the down
     * animation starts before the view is set to gone.
     */
    private void portFolioAction() {
        if (relativeLogout.getVisibility() == View.GONE) {
            relativeLogout.setVisibility(View.VISIBLE);
            relativeLogout.startAnimation(pickerMoveUpAnimation);
        } else {
            relativeLogout.startAnimation(pickerMoveDownAnimation);
            relativeLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts StartupWebActivity with the given code under request code 3, which onActivityResult
     * does not act on.
     */
    private void loadWebView(int i) {
        Intent intent = null;
        intent = new Intent(MTSHelper.context, StartupWebActivity.class);
        intent.putExtra("code", i);
        startActivityForResult(intent, 3);
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_TOTAL_PORTFOLIO;
    }

    /**
     * Pairs a customer id with its display name for one wheel row. The id is what the wheel
     * listener stores in curCustomer.
     */
    private class WheelViewItem {
        String customerId;
        String customerName;

        WheelViewItem(String customerId, String customerName) {
            this.customerId = customerId;
            this.customerName = customerName;
        }
    }

    /**
     * Wheel adapter built from the same customers array it reads back in getItemText. Each row
     * shows "id - name"; an index outside the array, or a null array, gives an empty string.
     */
    private class RequestTypeWheelAdapter extends ArrayWheelAdapter<WheelViewItem> {
        public RequestTypeWheelAdapter(Context context, WheelViewItem[] items) {
            super(context, items);
        }

        @Override
        public CharSequence getItemText(int index) {
            if (customers != null) {
                if (index >= 0 && index < customers.length) {
                    WheelViewItem item = customers[index];
                    return item.customerId + " - " + item.customerName;
                }
            }
            return "";
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            MTSHelper.configWheelViewText(textView);
        }
    }
}
