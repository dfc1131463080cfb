/*
 * Shows a stock board whose list of symbols is chosen by the default watch-list options (margin,
 * portfolio, sq_wl, local or server favourites, market), stores that list in MarketDataManager and
 * redraws one of three adapters. onResume picks the load path by typeId; each network callback
 * posts a code to mHandler, which runs on the main thread and refreshes labels, adapters, the
 * empty view and loading indicator. After a list arrives, reloadSnapshotData fetches a price
 * snapshot, and notifyDataChanged delivers streaming changes later. mHandler is built in onStart,
 * so the loads started in onResume depend on onStart having run first. Search, a top-ranking sort
 * wheel and a long-press buy/sell panel work on the same list.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSCallBackRequest;
import com.brinotia.android.mts.data.MTSSignalR;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.streamingservice.GetStocksResponse;
import com.brinotia.android.mts.data.streamingservice.StreamingServiceBuilder;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Response;
import com.brinotia.android.mts.dto.market.TF_MI_DeleteFavoriteDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolRequest;
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListDTO;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListRespone;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListResquest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.StockChangeListener;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import retrofit2.HttpException;

import vn.brinotia.bvsc.mts.R;

public class PriceBoardFragment extends MTSFragment implements StockChangeListener, StockListBaseListener, FavCategoryFragment.OnChangeBasketId {

    /**
     * Set from getActivity in onCreateView and used only to build the toast in onStart.
     */
    private Context context;
    /**
     * Static flag read by showDialogEmpty; a true value suppresses the empty-list dialog once,
     * because that method resets it to false each time it runs.
     */
    public static final String ALLOW_EMPTY_KEY = "AllowEmpty";
    public static boolean allowEmpty;
    /**
     * Key handed to callBackRequest.key in editFavList; updateData answers it by reloading the
     * watch list.
     */
    public static final int UPDATE_FAVORITE = 6;
    private View view;
    private ListView stockListView;
    /**
     * Has the same value, 7, as CHECK_POPUP_EMPTY, so the handler runs one branch for both codes;
     * updateData also uses it as the key for putting responseErr into the empty view.
     */
    protected static final int MSG_SET_ERR = 7;
    /**
     * Makes the handler reload the watch list with opt; it is sent with a 5000 ms delay after a
     * failed load or an empty market list.
     */
    private final int RELOAD_WATCH_LIST_DATA = 0x8;
    private final int SHOW_TOAST = 0x9;
    private Handler mHandler;
    /**
     * Snapshot of the default watch-list options taken at each onResume; it is null until the
     * first resume, which is why the handler tests it before use.
     */
    private TF_SQ_WatchListOptions opt;
    /**
     * Picks priceBoardAdapter when true and stockListAdapter when false. changeAdapter(false)
     * flips it, and onResume forces it to true for marketId "NO"; onResume never sets it back.
     */
    private boolean isShowPriceBoard = AppConfig.getInstance().showPriceBoardFullMode;
    private View linear_header_list_price_board;
    private LinearLayout linear_header_price_board;
    private LinearLayout linear_header_price_board_search;
    /**
     * Handler message codes. CHECK_POPUP_EMPTY and MSG_SET_ERR are both 7, so the handler has no
     * separate branch for the popup code.
     */
    private static final int SYMBOL_CHANGE = 2, LOAD_MARGIN_LIST = 3,
             HIDE_LOADING = 4, LOAD_DATA_MARGIN_LIST = 5, CHECK_POPUP_EMPTY = 7,
            MSG_DIALOG = 1;
    private TextView totalValueLabelOnPriceboard;
    private RelativeLayout layoutTopRanking;
    /**
     * Sort-field names sent as fieldSort by the top-ranking wheel. Only TOP_TOTAL_VALUE_KEY
     * changes the total label, and the empty TOP_DEFAULT_KEY makes isShowingTopRanking report
     * false.
     */
    private static final String TOP_CHANGE_PERCENT_KEY = "ChangePercent";
    private static final String TOP_CHANGE_KEY = "Change";
    private static final String TOP_TOTAL_SHARE_KEY = "Totalshares";
    private static final String TOP_TOTAL_VALUE_KEY = "TotalValue";
    private static final String TOP_UNCHANGE_KEY = "UnChange";
    private static final String TOP_DEFAULT_KEY = "";
    private EditText edtSearch;
    private RadioButton radioOnList, radioAll;
    private RadioGroup searchRadioGroup;
    private Button btnClose, btnViewDetail, btnCloseTopRanking, btn_cancel_search_price_board,
    edit_stock_list_btnAccept;
    private ImageView imgFavorite, imgSwitchMode, imgTopRanking, tf_sq_board_search;
    private LinearLayout headerView, edit_stock_list_root;
    private Button btnBuy, btnSell;
    /**
     * Symbol from the last long-press; the buy, sell and info buttons of the action panel read it.
     */
    private String symbol;
    private EditText edit_stock_list_etInput;

    private MarginStockViewAdapter marginAdapter;
    private StockListBaseAdapter priceBoardAdapter, stockListAdapter;
    /**
     * Latest change map from notifyDataChanged, passed to the adapters for search and
     * highlighting; it is null until the first streaming update arrives.
     */
    private HashMap<String, DynamicChange> changedItems;
    private boolean isSearching;
    private boolean isNeedShowSearchLayoutInInit;
    private boolean isNeedShowTopLayoutInInnit;
    /**
     * True by default, which matches the radioAll choice made in initView; the radio group
     * switches it and then re-filters.
     */
    private boolean isSearchAllSymbol = true;
    /**
     * Wheel entry last applied. It is set 200 ms after the wheel settles, and only when default
     * options exist; it is null until then.
     */
    protected TopHolder currentTopIndex;
    /**
     * Three header labels. updateBidsText picks one by the adapter's stepOffers, and a tap on the
     * header advances that step.
     */
    private int bidsString[] = new int[]{R.string.mts_string_price_volume1,
            R.string.mts_string_price_volume2, R.string.mts_string_price_volume3};
    private TextView bidsTextView;
    private TextView offersTextView;
    private int stepOffers = 1;
    private TextView txtNavTitle, txtNavSubTitle;
    private int uniqueId = MTSConstant.FRAGMENT_STOCK_LIST;
    private TopHolder[] topItems;
    private WheelView picker_top_tf_sq_board;
    private AlertDialog alertDialog;
    /**
     * Set true on every onResume and set false after a margin list loads or the error branch of
     * the handler runs. showDialogEmpty shows only while it is true, so the empty dialog can
     * appear only on the first error message handled after a resume.
     */
    private boolean isCheckFirstTime = true;
    /**
     * Last error or no-data text; updateData(MSG_SET_ERR) writes it into the empty view.
     */
    private String responseErr;
    /**
     * Number of results from the last successful loadWatchListData. The empty dialog needs it to
     * be 0 and the adapter's data to be empty as well.
     */
    private int symbolSize = 0;
    private TextView tvEmptyElement;
    /**
     * Odd-lot mode. It is cleared on every onResume and set when marketId is "NO"; in this mode
     * long-press does nothing and the detail screen receives the flag.
     */
    private boolean isPriceBoarOdd = false;
    private RelativeLayout relativeLayout;
    private Toast toast;
    private String messageToast = "";
    /**
     * Holds the snapshot subscriptions made by reloadSnapshotData.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * firstItem and visibleItem are reset to -1 each time setAdapter swaps the adapter.
     */
    private int firstItem = -1;
    private int visibleItem = -1;

    @Override
    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers the stock-change listener and the market-state receiver before building the
        // views. onDestroy undoes both, and onPause also removes the listener, which onResume
        // registers again for lists other than margin.
        this.view = inflater.inflate(R.layout.mts_priceboard_view,
                container, false);
        context = getActivity();
        StockDataManager.getInstance().registerStockChangeListener(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMarketStateReceiver,
                new IntentFilter("market_state_changed"));
        initView();
        return view;
    }

    /**
     * Writes isSearching directly, so the next onResume opens the search layout.
     */
    public final void setNeedShowSearchLayoutInInit(boolean isNeedShowSearchLayoutInInit) {
        this.isSearching = isNeedShowSearchLayoutInInit;
    }

    /**
     * Has an effect only when top ranking is enabled. The value is read in initView, so it must be
     * set before the view is created.
     */
    public final void setNeedShowTopLayoutInInnit(
            boolean isNeedShowTopLayoutInInnit) {
        if (BuildConfig.getInstance().enableTopRanking) {
            this.isNeedShowTopLayoutInInnit = isNeedShowTopLayoutInInnit;
        }
    }

    /**
     * The adapters are created first because getCurrentAdapter, updateBidsText and changeAdapter
     * all depend on them. topItems is built before the wheel adapter that shows it.
     * changeAdapter(true) at the end attaches the adapter without flipping the display mode.
     */
    private void initView() {
        initAdapter();
        topItems = initTopHolder();
        stockListView = (ListView) view.findViewById(R.id.watchListView);
        stockListView.setDividerHeight(0);
        tvEmptyElement = view.findViewById(R.id.emptyElement);
        tvEmptyElement.setText("");
        stockListView.setEmptyView(tvEmptyElement);
        // Finds the tapped symbol by adapter type: stock adapters look it up by position, and the
        // margin adapter reads the symbol from the DTO at the same position. It then opens the
        // detail screen, passing the odd-lot flag only in odd-lot mode.
        stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                hideSoftKeyboard(edtSearch);
                BaseAdapter adapter =  getCurrentAdapter();
                if (adapter != null){
                    if(adapter instanceof StockListBaseAdapter){
                       String symbol = ((StockListBaseAdapter)adapter).getItemByPosition(position);
                        StockDetailFragment stockDetailFragment = new StockDetailFragment();
                        if(isPriceBoarOdd){
                            stockDetailFragment.setExtras(symbol, position, isPriceBoarOdd);
                        }else{
                            stockDetailFragment.setExtras(symbol, position);
                        }
                        MTSMainActivity.switchContent(stockDetailFragment, true);
                        }else {
                        StockDetailFragment stockDetailFragment = new StockDetailFragment();
                        String symbol = ((FO_CM_PM_GetMarginStockListDTO) marginAdapter.getDataDto().get(position)).symbol;
                        if(isPriceBoarOdd){
                            stockDetailFragment.setExtras(symbol, position, isPriceBoarOdd);
                        }else{
                            stockDetailFragment.setExtras(symbol, position);
                        }
                        MTSMainActivity.switchContent(stockDetailFragment, true);
                    }
                }
            }

        });
        // Outside odd-lot mode, stores the pressed symbol, labels the buy and sell buttons with
        // it, shows the action panel and consumes the gesture. In odd-lot mode it returns false
        // and does nothing.
        stockListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(!isPriceBoarOdd){
                    hideSoftKeyboard(edtSearch);
                    BaseAdapter adapter =  getCurrentAdapter();
                    if (adapter != null){
                        if(adapter instanceof StockListBaseAdapter) {
                            symbol = ((StockListBaseAdapter) adapter).getItemByPosition(position);
                            btnBuy.setText(getString(R.string.mts_trading_order_buy) + " " + symbol);
                            btnSell.setText(getString(R.string.mts_trading_order_sell) + " " + symbol);
                        } else {
                            symbol = ((FO_CM_PM_GetMarginStockListDTO) marginAdapter.getDataDto().get(position)).symbol;
                            btnBuy.setText(getString(R.string.mts_trading_order_buy) + " " + symbol);
                            btnSell.setText(getString(R.string.mts_trading_order_sell) + " " + symbol);
                        }
                    }
                    relativeLayout.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

        linear_header_list_price_board = view.findViewById(R.id.linear_header_list_price_board);
        headerView = (LinearLayout) view.findViewById(R.id.tf_sq_header_click_controller);
        headerView.setOnClickListener(this);
        bidsTextView = (TextView) view.findViewById(R.id.tf_sq_bids_change);
        offersTextView = (TextView) view.findViewById(R.id.tf_sq_offers_change);
        imgSwitchMode = (ImageView) view.findViewById(R.id.img_tf_qs_price_controller);
        imgSwitchMode.setOnClickListener(this);
        imgFavorite = (ImageView) view.findViewById(R.id.tf_sq_board_favorite);
        imgFavorite.setOnClickListener(this);
        tf_sq_board_search = (ImageView) view.findViewById(R.id.tf_sq_board_search);
        tf_sq_board_search.setOnClickListener(this);
        txtNavTitle = (TextView) view.findViewById(R.id.navigation_edt_title);
        txtNavSubTitle = (TextView) view.findViewById(R.id.tvFavoriteName_tf_sq_priceboard);
        btnCloseTopRanking = (Button) view.findViewById(R.id.btn_close_picker_top_bar_pb);
        btnCloseTopRanking.setOnClickListener(this);
        layoutTopRanking = (RelativeLayout) view
                .findViewById(R.id.layout_picker_top_tf_sq_board);
        imgTopRanking = (ImageView) view.findViewById(R.id.img_tf_sq_board_top);
        if (BuildConfig.getInstance().enableTopRanking) {
            imgTopRanking.setOnClickListener(this);
        } else {
            imgTopRanking.setVisibility(View.GONE);
        }

        linear_header_price_board_search = (LinearLayout) view.findViewById(R.id.linear_header_price_board_search);
        linear_header_price_board = (LinearLayout) view.findViewById(R.id.linear_header_price_board);
        btn_cancel_search_price_board = (Button) view.findViewById(R.id.btn_cancel_search_price_board);
        btn_cancel_search_price_board.setOnClickListener(this);
        totalValueLabelOnPriceboard = (TextView) view.findViewById(R.id.totalValueLabelOnPriceboard);
        edtSearch = (EditText) view.findViewById(R.id.edt_search_price_board);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Re-filters after every edit, including the setText("") that hideSearchLayout does.
            @Override
            public void afterTextChanged(Editable s) {
                notifySearchDataForAdapter();
            }
        });

        searchRadioGroup = (RadioGroup)view.findViewById(R.id.segment_stock_list_view);
        // Choosing "on list" limits the search to the current list, and "all" searches every
        // symbol; both re-filter straight away.
        searchRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(R.id.radioOnList == checkedId){
                    isSearchAllSymbol = false;
                    notifySearchDataForAdapter();
                }else  if(R.id.radioAll == checkedId){
                    isSearchAllSymbol = true;
                    notifySearchDataForAdapter();
                }
            }
        });
        // Makes "all" the starting choice, matching the starting value of isSearchAllSymbol.
        searchRadioGroup.check(R.id.radioAll);
        radioOnList = (RadioButton)view.findViewById(R.id.radioOnList);
        radioAll = (RadioButton)view.findViewById(R.id.radioAll);

        picker_top_tf_sq_board = (WheelView) view
                .findViewById(R.id.picker_top_tf_sq_board);
        TopRankingAdapter topRankingAdapter = new TopRankingAdapter(MTSHelper.context, topItems);
        picker_top_tf_sq_board.setViewAdapter(topRankingAdapter);
        picker_top_tf_sq_board
                .addChangingListener(new OnWheelChangedListener() {

                    @Override
                    public void onChanged(final WheelView wheel, int oldValue, final int newValue) {
                        if(mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TopHolder topHolder = topItems[newValue];
                                    TF_SQ_WatchListOptions data = MarketDataManager.getInstance().getDefaultWatchListOptions();
                                    if (data != null) {
                                        // Writes the chosen sort key and order into the options
                                        // from getDefaultWatchListOptions and loads them.
                                        data.fieldSort = topHolder.key;
                                        data.orderByType = topHolder.sortOrder;
                                        loadWatchListData(data);
                                    } else {
                                        return;
                                    }
                                    currentTopIndex = topHolder;
                                }
                            }, 200);
                        }
                    }
                });

        View headerLeftView = view.findViewById(R.id.tf_mi_left_view_header);
        headerLeftView.setOnClickListener(this);
        // Swaps the arrow image while the header is pressed; see headerLeftViewState.
        headerLeftView.setOnTouchListener(headerLeftViewState);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_stock_detail_option_info_controller);
        btnBuy = (Button)view.findViewById(R.id.btn_buy_stock_controller);
        btnSell = (Button)view.findViewById(R.id.btn_sell_stock_controller);
        btnViewDetail = (Button)view.findViewById(R.id.btn_stock_info_controller);
        btnClose = (Button)view.findViewById(R.id.btn_stock_close_controller);
        relativeLayout.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnSell.setOnClickListener(this);
        btnViewDetail.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Shown only if setNeedShowTopLayoutInInnit(true) was called before the view was built.
        if (isNeedShowTopLayoutInInnit) {
            layoutTopRanking.setVisibility(View.VISIBLE);
        }

        updateBidsText();
        edit_stock_list_root = (LinearLayout) view.findViewById(R.id.edit_stock_list_root);
        edit_stock_list_etInput = (EditText) view.findViewById(R.id.edit_stock_list_etInput);
        edit_stock_list_btnAccept = (Button) view.findViewById(R.id.edit_stock_list_btnAccept);
        edit_stock_list_btnAccept.setOnClickListener(this);
        changeAdapter(true);
    }

    /**
     * Creates the two stock adapters, each with this fragment as its search and top-ranking
     * listener, plus the margin adapter.
     */
    private synchronized void initAdapter() {
        priceBoardAdapter = new PriceBoardViewAdapter(this);
        stockListAdapter = new StockListAdapter(this);
        marginAdapter = new MarginStockViewAdapter();
    }

    /**
     * Reads the default options on every call, and the margin type takes priority over the display
     * mode. If typeId changes elsewhere, this can return a different adapter from the one attached
     * to the list until setAdapter runs.
     */
    private BaseAdapter getCurrentAdapter() {
        if("margin".equals(MarketDataManager.getInstance().getDefaultWatchListOptions().typeId)) {
            return marginAdapter;
        }
        return isShowPriceBoard ? priceBoardAdapter : stockListAdapter;
    }

    /**
     * Attaches whatever getCurrentAdapter returns and resets the stored scroll markers.
     */
    void setAdapter() {
        firstItem = -1;
        visibleItem = -1;
        stockListView.setAdapter(getCurrentAdapter());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toast is rebuilt on each start because onPause cancels it and sets it to null. The
        // handler is built only once, since onStop only clears its queue.
        toast = Toast.makeText(context, messageToast, Toast.LENGTH_SHORT);
        if(mHandler != null) {
            return;
        }
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!isAdded()) {
                    return false;
                }
                if(msg.what == MSG_DIALOG) {
                    showDialog(msg, null);
                }else if (msg.what == SYMBOL_CHANGE) {
                    if(isTopRankingValueKey()) {
                        totalValueLabelOnPriceboard.setText(R.string.mts_string_total_value);
                    } else {
                        totalValueLabelOnPriceboard.setText(R.string.mts_string_total_volume);
                    }
                    getCurrentAdapter().notifyDataSetChanged();
                    if (opt != null && ("market".equals(opt.typeId) && getCurrentAdapter() instanceof StockListBaseAdapter)) {
                        if (((StockListBaseAdapter) getCurrentAdapter()).getData().size() == 0) {
                            mHandler.sendEmptyMessageDelayed(RELOAD_WATCH_LIST_DATA, 5000);
                        } else {
                            hideLoadingIndicator();
                        }
                    } else {
                        hideLoadingIndicator();
                    }
                }  else if (msg.what == LOAD_MARGIN_LIST) {
                    marginAdapter.notifyDataSetChanged();
                    setAdapter();
                    linear_header_list_price_board.setVisibility(View.GONE);
                    isCheckFirstTime = false;
                } else if (msg.what == HIDE_LOADING) {
                    hideLoadingIndicator();
                } else if (msg.what == LOAD_DATA_MARGIN_LIST) {
                    loadMarginStockList();
                } else if (msg.what == MSG_SET_ERR) {
                    getCurrentAdapter().notifyDataSetChanged();
                    if(getCurrentAdapter() instanceof  StockListBaseAdapter){
                        if (symbolSize == 0 && ((StockListBaseAdapter) getCurrentAdapter()).getData().size() == 0) {
                            showDialogEmpty();
                        }
                    }
                    isCheckFirstTime = false;
                }
                // Stands outside the chain above because 8 and 9 match none of its codes; the
                // reload uses opt as captured at the last onResume.
                if(RELOAD_WATCH_LIST_DATA == msg.what && (opt != null)) {
                    loadWatchListData(opt);
                }
                if (SHOW_TOAST == msg.what){
                    if (toast != null) {
                        toast.setText(messageToast);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                return false;
            }
        });
    }

    /**
     * The dialog is built once and reused. It shows only if it is not already showing, the
     * first-load window is open and allowEmpty is false; allowEmpty is cleared at the end whether
     * or not it showed. The positive button only closes it.
     */
    private void showDialogEmpty() {
        String title = MTSHelper.getString(R.string.mts_notice);
        String message = MTSHelper.getString(R.string.Notifier_FavEmpty);
        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(MTSHelper.getString(R.string.mts_agree), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton(MTSHelper.getString(R.string.mts_cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Switches the default options to the market list with marketId "V" and title
                // "VN30", then calls onResume to run the whole load path again with them.
                TF_SQ_WatchListOptions data = MarketDataManager.getInstance().getDefaultWatchListOptions();
                data.typeId = "market";
                data.marketId = "V";
                data.sectorId = 0;
                data.favId = 0;
                data.displayText = "VN30";
                onResume();
                dialog.cancel();
            }
        });
        if(alertDialog == null) {
            alertDialog = builder.create();
        }
        if(!alertDialog.isShowing() && isCheckFirstTime && (!allowEmpty)) {
            alertDialog.show();
        }
        allowEmpty = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        opt = MarketDataManager.getInstance().getDefaultWatchListOptions();
        if(isSearching){
            showSearchLayout();
        }
        isCheckFirstTime = true;
        isPriceBoarOdd = false;
        imgSwitchMode.setVisibility(View.VISIBLE);
        imgFavorite.setVisibility(View.VISIBLE);
        // A favourite list whose name is no longer saved is reset before the options are saved
        // back.
        if("favourite".equals(opt.typeId) && !MarketDataManager.getInstance().checkFavoritePersisted(opt.displayText)) {
            opt.resetWithoutCaching();
        }
        TF_SQ_WatchListOptions.getInstance().saveWatchListOption(opt);
        edit_stock_list_root.setVisibility(View.GONE);
        // The margin list needs customer info. If it is not cached yet, it is fetched first and
        // the load resumes through LOAD_DATA_MARGIN_LIST on the handler.
        if("margin".equals(opt.typeId)) {
            if (AccountManager.getInstance().getCustomerInfo() != null) {
                loadMarginStockList();
            } else {
                AccountManager.getInstance().getCustomerInfo(new MTSCallBackRequest() {
                    @Override
                    public void callBack() {
                        mHandler.sendEmptyMessage(LOAD_DATA_MARGIN_LIST);
                    }
                });
            }
            txtNavTitle.setText(R.string.mts_stock_margin_list);
            txtNavSubTitle.setVisibility(View.GONE);
            imgFavorite.setVisibility(View.GONE);
            imgSwitchMode.setVisibility(View.GONE);
        }  else  {
            StockDataManager.getInstance().registerStockChangeListener(this);
            if ("portfolio".equals(opt.typeId)) {
                // When the V2 flag is on and no account is being viewed, only NoData2 is shown.
                // The early return also skips the titles and the snapshot reload below.
                if(AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableOrderStatusV2", true) == true) {
                    if ((getCurrentAccountViewed() == null) || (getCurrentAccountViewed().equals(""))) {
                        if(isAdded()){
                            tvEmptyElement.setText(getString(R.string.NoData2));
                        }
                        return;
                    } else {
                        loadPortfolio(getCurrentAccountViewed());
                    }
                } else {
                    loadStockBalance(getCurrentAccountViewed());
                }
            } else if ("sq_wl".equals(opt.typeId)) {
                FO_TF_SQ_WL_GetInfo();
            } else {
                TF_SQ_WatchListOptions data = MarketDataManager
                        .getInstance().getDefaultWatchListOptions();
                // A market list with an empty marketId uses plain ASC order with no sort field and
                // hides the ranking button. marketId "NO" switches on odd-lot mode and forces the
                // price-board adapter.
                if (data.typeId.equals("market")&& data.marketId.equals("")) {
                    data.orderByType = "ASC";
                    data.fieldSort ="";
                    imgTopRanking.setVisibility(View.GONE);
                } else if (opt.marketId.equals("NO")){
                    isPriceBoarOdd =  true ;
                    isShowPriceBoard = true;
                    changeAdapter(true);
                }
                loadWatchListData(MarketDataManager.getInstance().getDefaultWatchListOptions());
            }
            txtNavTitle.setText(R.string.mts_stock_watchlist);
            txtNavSubTitle.setVisibility(View.VISIBLE);
            txtNavSubTitle.setText(Utils.decodeHTML(opt.displayText));
        }
        // Re-fetches the snapshot for the list loaded earlier; currentList is empty until a first
        // load has finished.
        if(currentList.size() > 0){
            reloadSnapshotData(currentList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops streaming and price-board updates while paused, and drops the toast so it cannot
        // show over another screen.
        StockDataManager.getInstance().removePriceBoardStockChangeListener();
        MarketDataManager.getInstance().stopStockListListener();
        if(toast != null){
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears queued messages, so pending 5 s reloads and debounced wheel loads do not run
        // while the fragment is stopped.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StockDataManager.getInstance().removePriceBoardStockChangeListener();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMarketStateReceiver);
    }

    @Override
    public void changeBasketId(String id) {

    }

    /**
     * isInit=true only attaches the current adapter; false flips the mode first. The header row
     * and the toggle icon follow the resulting mode.
     */
    private void changeAdapter(boolean isInit) {
        if (!isInit) {
            isShowPriceBoard = !isShowPriceBoard;
        }
        setAdapter();
        linear_header_list_price_board.setVisibility(isShowPriceBoard ? View.VISIBLE : View.GONE);
        if(isShowPriceBoard) {
            imgSwitchMode.setBackgroundResource(R.drawable.ico_collapse_state);
        } else {
            imgSwitchMode.setBackgroundResource(R.drawable.ico_expand_state);
        }
    }

    /**
     * Only stock adapters have steps. The index comes from the adapter and selects one of the
     * three bidsString entries, and the bids and offers labels get the same text.
     */
    private void updateBidsText() {
        BaseAdapter adapter = getCurrentAdapter();
        if (adapter instanceof StockListBaseAdapter) {
            stepOffers = ((StockListBaseAdapter) adapter)
                    .getStepOffers();
            bidsTextView.setText(bidsString[stepOffers]);
            offersTextView.setText(bidsString[stepOffers]);
        }
    }

    /**
     * The first chain handles one control per tap. The later independent ifs match action-panel
     * resource ids, and each of them hides the panel after acting.
     */
    @Override
    protected void onClickInternal(View view) {
        if (imgSwitchMode.getId() == view.getId()) {
            changeAdapter(false);

            getCurrentAdapter().notifyDataSetChanged();
        } else if (headerView.getId() == view.getId()) {
            // Advances the adapter's price-level step, relabels the header and redraws.
            BaseAdapter adapter = getCurrentAdapter();
            if (adapter instanceof StockListBaseAdapter) {
                ((StockListBaseAdapter) adapter).nextStep();
                updateBidsText();
                adapter.notifyDataSetChanged();
            }
        } else if (btnCloseTopRanking.getId() == view.getId()) {
            layoutTopRanking.setVisibility(View.GONE);
        } else if (imgTopRanking.getId() == view.getId()) {
            layoutTopRanking.setVisibility(View.VISIBLE);
        } else if(imgFavorite.getId() == view.getId()) {
            // A server favourite opens its delete manager with its name and id. Any other type
            // opens the watch-list picker, local or server depending on enableUseLocalFavorite.
            if ("favourite".equals(opt.typeId)) {
                ManageFavorite_Delete_Fragment manageFavorite_Add_Fragment = ManageFavorite_Delete_Fragment
                        .newInstance(opt.displayText, opt.favId, false);
                Bundle arg = new Bundle();
                arg.putString("fragment", "PriceBoardFragment");
                manageFavorite_Add_Fragment.setArguments(arg);
                manageFavorite_Add_Fragment.setUsingBackButton(true);
                MTSMainActivity.switchContent(manageFavorite_Add_Fragment, true);
            } else {
                MTSFragment frag;
                if (BuildConfig.getInstance().enableUseLocalFavorite) {
                    frag = new WatchListMenuFragment();
                } else {
                    frag = new WatchListFragment(false);
                }
                frag.setUsingBackButton(true);

                MTSMainActivity.switchContent(frag, true);
            }
        } else if(tf_sq_board_search.getId() == view.getId()){
            showSearchLayout();
        } else if (btn_cancel_search_price_board.getId() == view.getId()){
            hideSearchLayout();
        } else if (R.id.tf_mi_left_view_header == view.getId()) {
            FavCategoryFragment fragmentCategory = new FavCategoryFragment();
            fragmentCategory.addListenerChangeBasketId(this);
            MTSMainActivity.switchContent(fragmentCategory, true);
        } else if (view.getId() == edit_stock_list_btnAccept.getId()) {
            editFavList();
        }
        // Clears the back stack and opens the order screen with OrderType 0 for buy and the
        // long-pressed symbol; sell below uses OrderType 1.
        if (view.getId() == R.id.btn_buy_stock_controller) {
            MTSMainActivity.clearBackState();
            Intent buyIntent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
            buyIntent.putExtra("OrderType", 0);
            buyIntent.putExtra("OrderRequestSecSymbol", symbol);
            MTSHelper.startActivity("TF_OE_BuySellActivity", buyIntent);
            relativeLayout.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.btn_sell_stock_controller) {
            MTSMainActivity.clearBackState();
            Intent sellIntent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
            sellIntent.putExtra("OrderType", 1);
            sellIntent.putExtra("OrderRequestSecSymbol", symbol);

            MTSHelper.startActivity("TF_OE_BuySellActivity", sellIntent);
            relativeLayout.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.btn_stock_info_controller) {
            // Opens the web screen with code 7, adding the symbol only when one was long-pressed.
            Intent intent = new Intent(MTSHelper.context, StartupWebActivity.class);
            intent.putExtra("code", 7);
            if (symbol != null){
                intent.putExtra("StockSymbol", symbol);
            }
            startActivity(intent);
            relativeLayout.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.btn_stock_close_controller) {
            relativeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the pressed arrow while the finger stays inside the header and restores it on leave,
     * release or cancel. It returns false, so the click listener still gets the tap.
     */
    View.OnTouchListener headerLeftViewState = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    view.findViewById(R.id.tf_mi_next_view_header).setBackgroundResource(R.drawable.mts_arrow_down_selected);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    if (!rect.contains((int) (event.getX()), (int) (event.getY()))) {
                        view.findViewById(R.id.tf_mi_next_view_header).setBackgroundResource(R.drawable.mts_arrow_down);
                    }
                }
                break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE: {
                    view.findViewById(R.id.tf_mi_next_view_header).setBackgroundResource(R.drawable.mts_arrow_down);
                }
                break;
            }

            return false;
        }
    };

    /**
     * Stock adapters re-filter with the latest change map; the margin adapter filters on the
     * current search text.
     */
    private void notifySearchDataForAdapter() {
        BaseAdapter adapter = getCurrentAdapter();
        if (adapter instanceof StockListBaseAdapter) {
            ((StockListBaseAdapter) adapter).searchChange(changedItems);
        } else {
           marginAdapter.setSearch(edtSearch.getText().toString());
        }
    }

    /**
     * Has the same body as notifyDataForAdapter: stock adapters highlight the change map, and the
     * margin adapter re-applies the search text.
     */
    private void highLightChange() {
        BaseAdapter adapter = getCurrentAdapter();
        if (adapter instanceof StockListBaseAdapter) {
            ((StockListBaseAdapter) adapter).highLightChange(changedItems);
        } else {
            marginAdapter.setSearch(edtSearch.getText().toString());
        }
    }

    private void notifyDataForAdapter() {
        BaseAdapter adapter = getCurrentAdapter();
        if (adapter instanceof StockListBaseAdapter) {
            ((StockListBaseAdapter) adapter).highLightChange(changedItems);
        } else {
            marginAdapter.setSearch(edtSearch.getText().toString());
        }
    }

    /**
     * Clearing the text fires the watcher, which restores the unfiltered list before the keyboard
     * is hidden.
     */
    private void hideSearchLayout() {
        isSearching = false;
        linear_header_price_board_search.setVisibility(View.GONE);
        linear_header_price_board.setVisibility(View.VISIBLE);
        edtSearch.setText("");
        ((InputMethodManager)MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }

    /**
     * For marketId "NO", only on-list search is offered, and the group is switched to it.
     */
    private void showSearchLayout() {
        isSearching = true;
        linear_header_price_board_search.setVisibility(View.VISIBLE);
        linear_header_price_board.setVisibility(View.GONE);
        if(opt != null && opt.marketId.equals("NO")){
            radioAll.setVisibility(View.GONE);
            searchRadioGroup.check(R.id.radioOnList);
        }else{
            radioAll.setVisibility(View.VISIBLE);
        }
        notifySearchDataForAdapter();
    }

    @Override
    public boolean isShowingTopRanking() {
        if (currentTopIndex == null) {
            return false;
        }
        TF_SQ_WatchListOptions data = MarketDataManager
                .getInstance().getDefaultWatchListOptions();
        if (data.typeId.equals("market")&& data.marketId.equals("")) {
            return false;
        }else
            return !TextUtils.isEmpty(currentTopIndex.key);
    }

    @Override
    public void notifyDataChanged(
            final HashMap<String, DynamicChange> changedItems, TF_MI_DynamicStockDataDto change) {
        this.changedItems = changedItems;
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(isTopRankingValueKey()){
                    totalValueLabelOnPriceboard.setText(R.string.mts_string_total_value);
                }else {
                    totalValueLabelOnPriceboard.setText(R.string.mts_string_total_volume);
                }
                notifyDataForAdapter();
            }
        });
    }

    @Override
    public boolean isSearching() {
        return isSearching;
    }

    @Override
    public String getSearchText() {
        String searchText = edtSearch.getText().toString();
        if((searchText != null) && !("".equals(searchText))){
            return searchText;
        } else {
            return null;
        }
    }

    @Override
    public boolean isSearchAllSymbol(){
        return isSearchAllSymbol;
    }

    @Override
    public boolean isTopRankingValueKey() {
        return currentTopIndex != null &&TOP_TOTAL_VALUE_KEY.equals(currentTopIndex.key);
    }

    @Override
    public boolean isTopPercentValueKey() {
        // Always false.
        return false;
    }

    /**
     * Builds a margin-list request for the logged-in user. When customer info is missing, no
     * accountNo is set.
     */
    private void loadMarginStockList(){
        FO_CM_PM_GetMarginStockListResquest request = new FO_CM_PM_GetMarginStockListResquest();
        request.customerId =  AccountManager.getInstance().getLoggedUserName();
        if (AccountManager.getInstance().getCustomerInfo() != null) {
            // For agent users, when an account of type 1 exists, accountNo is set and the
            // request is sent. Without one, account info is requested and
            // the load is retried through LOAD_DATA_MARGIN_LIST.
            if (AccountManager.getInstance().getCustomerInfo().agentType != 0) {
                String type1AccountNo = AccountManager.getInstance().getAccountNoByAccountType(1);
                if (!type1AccountNo.equals("") && !type1AccountNo.equals(null)) {
                    if (AccountManager.getInstance().getaccountTypeByAccountNo(getCurrentAccountViewed()) == 1) {
                        String accountNo = AccountManager.getInstance().getAccountNoByAccountType(1);
                        if (!accountNo.equals("") && !accountNo.equals(null)) {
                            request.accountNo = accountNo;
                        } else {
                            request.accountNo = getCurrentAccountViewed();
                        }
                    } else {
                        request.accountNo = getCurrentAccountViewed();
                    }
                } else {
                    loadAccountInfoByAccountNo();
                    return;
                }
            } else {
                // Without agent type, a viewed account of type 1 sends the first type-1 account
                // number, falling back to the viewed account; any other type sends the viewed
                // account.
                if (AccountManager.getInstance().getaccountTypeByAccountNo(getCurrentAccountViewed()) == 1) {
                    String accountNo = AccountManager.getInstance().getAccountNoByAccountType(1);
                    if (!accountNo.equals("") && !accountNo.equals(null)) {
                        request.accountNo = accountNo;
                    } else {
                        request.accountNo = getCurrentAccountViewed();
                    }
                } else {
                    request.accountNo = getCurrentAccountViewed();
                }
            }
        }
        // Language 1 when the app is in Vietnamese, else 2. The single page of 500 returns at most
        // 500 rows.
        request.languageId = (AppConfig.getInstance().isVieLang()) ? 1 : 2;
        request.pageindex = 1;
        request.pagesize = 500;
        request.symbol = "";
        MarketAPICLient.getInstance().FO_CM_PM_GetMarginStockList(request, new APICallBack<FO_CM_PM_GetMarginStockListRespone>() {
            @Override
            public void onSuccess(FO_CM_PM_GetMarginStockListRespone data) {
                // An error response still goes on to hide loading, store the result and swap to
                // the margin adapter, so the error text and the list update both run.
                if (data.hasError()) {
                    responseErr = data.getErrorString();
                    notifyData(MSG_SET_ERR);
                }
                mHandler.sendEmptyMessage(HIDE_LOADING);
                MarketDataManager.getInstance().setMarginStockList(data.result);
                mHandler.sendEmptyMessage(LOAD_MARGIN_LIST);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed call hides loading and posts an error dialog through MSG_DIALOG.
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendMessage(buildMessage(MSG_DIALOG, MTSHelper.getString(R.string.dialog_title_error),
                        MTSHelper.getString(R.string.ECI063), MTSHelper.getString(R.string.ok)));
            }
        });
    }

    /**
     * Requests the viewed account's information, then reruns loadMarginStockList through the
     * handler.
     */
    private void loadAccountInfoByAccountNo(){
        AccountManager.getInstance().requestAccountInformationByAccountNo(getCurrentAccountViewed(),new MTSCallBackRequest() {
            @Override
            public void callBack() {
                mHandler.sendEmptyMessage(LOAD_DATA_MARGIN_LIST);
            }
        });
    }

    /**
     * Zero page index and size, with an empty symbol, request the whole balance. The symbols are
     * stored under the option key, then SYMBOL_CHANGE redraws and the snapshot follows, even after
     * an error response.
     */
    private void loadStockBalance(String accountNo){
        TF_CM_PM_Port_Folio_Request request = new TF_CM_PM_Port_Folio_Request();
        request.accountNo = accountNo;
        request.symbol = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        AccountAPIClient.getInstance().FO_CM_PM_Get_StockBalance(request, new APICallBack<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onSuccess(TF_CM_PM_Port_Folio_Response data) {
                if (data.hasError()) {
                    responseErr = data.getErrorString();
                    notifyData(MSG_SET_ERR);
                }
                mHandler.sendEmptyMessage(HIDE_LOADING);
                TF_SQ_WatchListOptions options = MarketDataManager.getInstance().getDefaultWatchListOptions();
                MarketDataManager.getInstance().putStockToFavorite(
                        options.getUnikey(), data.getListAsString());
                mHandler.sendEmptyMessage(SYMBOL_CHANGE);
                reloadSnapshotData(data.getListAsString());
            }

            @Override
            public void onFailed(Throwable throwable) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    /**
     * Same flow as loadStockBalance with the V2 portfolio call and customer ids. A failure shows
     * the error directly and posts no HIDE_LOADING.
     */
    private void loadPortfolio(String accountNo){
        TF_CM_PM_Port_Folio_Request request = new TF_CM_PM_Port_Folio_Request();
        request.customerId =  AccountManager.getInstance().getLoggedUserName();
        request.accountNo = accountNo;
        request.symbol = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();

        AccountAPIClient.getInstance().FO_CM_PM_Get_Portfolio_V2(request, new APICallBack<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onSuccess(TF_CM_PM_Port_Folio_Response data) {
                if (data.hasError()) {
                    responseErr = data.getErrorString();
                    notifyData(MSG_SET_ERR);
                }
                mHandler.sendEmptyMessage(HIDE_LOADING);
                TF_SQ_WatchListOptions options = MarketDataManager.getInstance().getDefaultWatchListOptions();
                MarketDataManager.getInstance().putStockToFavorite(
                        options.getUnikey(), data.getListAsString());
                mHandler.sendEmptyMessage(SYMBOL_CHANGE);
                reloadSnapshotData(data.getListAsString());
            }

            @Override
            public void onFailed(Throwable throwable) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }

    /**
     * portfolio always uses the stock-balance call here. favourite_local reads the symbols saved
     * under "fav_list" plus the list name and shows them without a network list call or loading
     * indicator. Other types go to the server.
     */
    private void loadWatchListData(final TF_SQ_WatchListOptions opts) {
        if ("portfolio".equals(opts.typeId)) {
            loadStockBalance(getCurrentAccountViewed());
            return;
        }

        if ("favourite_local".equals(opts.typeId)) {
            ArrayList<String> list = MTSHelper.tinydb.getListString("fav_list" + opts.displayText);
            ArrayList<TF_MI_DeleteFavoriteDataDto> callList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TF_MI_DeleteFavoriteDataDto dto = new TF_MI_DeleteFavoriteDataDto();
                dto.symbol = list.get(i);
                callList.add(dto);
            }
            MarketDataManager.getInstance().putStockToFavorite(
                    opts.getUnikey(), list);
            mHandler.sendEmptyMessage(SYMBOL_CHANGE);
            reloadSnapshotData(list);
            return;
        }

        showLoadingIndicator();
        TF_SQ_FavoriteSymbolRequest request = new TF_SQ_FavoriteSymbolRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.dataType = opts.typeId;
        request.market = opts.marketId;
        request.sectorId = opts.sectorId;
        request.favoriteId = opts.favId;
        request.fieldSort = opts.fieldSort;
        request.orderByType = opts.orderByType;
        // A missing order defaults to ASC.
        if (opts.orderByType == 	null){
            request.orderByType = "ASC";
        }

        // Only server favourites are looked up by name; other types send an empty favName.
        if ("favourite".equals(opts.typeId)) {
            request.favName = opts.displayText;
        }else {
            request.favName = "";
        }
        // The odd-lot board "NO" is requested as market "N", while opts itself keeps "NO".
        if ("market".equals(opts.typeId)&& opts.marketId.equals("NO")) {
            request.market = "N";
        }
        MarketAPICLient.getInstance().FO_TF_MI_Favourite_OrderBy(request, new APICallBack<TF_SQ_FavoriteSymbolResponse>() {
            @Override
            public void onSuccess(TF_SQ_FavoriteSymbolResponse data) {
                if (data.hasError()) {
                    responseErr = data.getErrorString();
                    notifyData(MSG_SET_ERR);
                }
                MarketDataManager.getInstance().putStockToFavorite(
                        opts.getUnikey(), data.getListAsString());
                    // Joins the symbols with commas, e.g. a list of A, B, C gives "A,B,C". SignalR
                    // subscribes now if started; otherwise the string is kept for it to use later.
                    String currentSubList = "";
                    for (String stock : data.getListAsString()) {
                        if (!TextUtils.isEmpty(currentSubList)) {
                            currentSubList += ",";
                        }
                        currentSubList += stock;
                    }
                if (MTSSignalR.getInstance().isStarted()) {
                    MTSSignalR.getInstance().subscribeStockSymbol(currentSubList,true);
                } else {
                    MTSSignalR.getInstance().currentSubList = currentSubList;
                }

                // Symbols are stored and subscribed before this check, so they are saved even
                // without a handler.
                if (mHandler == null) {
                    return;
                }
                mHandler.sendEmptyMessage(SYMBOL_CHANGE);
                reloadSnapshotData(data.getListAsString());
                // On an empty or null result: hide loading, set NoData2 as the error, then post
                // CHECK_POPUP_EMPTY. Because that code equals MSG_SET_ERR, the handler runs the
                // error branch, which may show the empty dialog.
                symbolSize = data.result != null ? data.result.size() : 0;
                if (data.result == null || (data.result != null && data.result.size() == 0)) {
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    responseErr = MTSHelper.getString(R.string.NoData2);
                    notifyData(MSG_SET_ERR);
                    mHandler.sendEmptyMessage(CHECK_POPUP_EMPTY);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Retries after 5000 ms through the handler, which reloads opt, the options from
                // the last onResume, not opts.
                mHandler.sendEmptyMessageDelayed(RELOAD_WATCH_LIST_DATA, 5000);
            }
        });
    }

    /**
     * Requests every active item (status "1", id -1, empty filters). An error response only sets
     * the error text, and no list is stored or redrawn in that case.
     */
    private void FO_TF_SQ_WL_GetInfo(){
        FO_TF_SQ_WL_GetInfoRequest request = new FO_TF_SQ_WL_GetInfoRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.symbol = "";
        request.type = "";
        request.status = "1";
        request.fromDate = "";
        request.toDate = "";
        request.id = -1;
        request.pageIndex = 0;
        request.pageSize = 0;

        AccountAPIClient.getInstance().FO_TF_SQ_WL_GetInfo(request, new APICallBack<FO_TF_SQ_WL_GetInfoResponse>() {
            @Override
            public void onSuccess(FO_TF_SQ_WL_GetInfoResponse data) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (data.hasError()) {
                    responseErr = data.getErrorString();
                    notifyData(MSG_SET_ERR);
                } else {
                    TF_SQ_WatchListOptions options = MarketDataManager.getInstance().getDefaultWatchListOptions();
                    MarketDataManager.getInstance().putStockToFavorite(
                            options.getUnikey(), data.getListAsString());
                    mHandler.sendEmptyMessage(SYMBOL_CHANGE);
                    reloadSnapshotData(data.getListAsString());
                    if (data.result == null || (data.result != null && data.result.size() == 0)) {
                        responseErr = MTSHelper.getString(R.string.NoData2);
                        notifyData(MSG_SET_ERR);
                        mHandler.sendEmptyMessage(CHECK_POPUP_EMPTY);
                    }
                }
            }
            @Override
            public void onFailed(Throwable throwable) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }
    //add ma CK trong WL
    public void editFavList (){
        // Joins the current list and the typed input with commas, e.g. current A,B plus input C
        // gives "A,B,C"; with no current list, only the input is sent. Action 2 is sent for the
        // default favourite, and UPDATE_FAVORITE reloads the list through updateData.
        ArrayList<String> listCurrent = MarketDataManager.getInstance().getDefaultWatchListData("",false);
        String strCurrent = "";
        String strTemp = "";
        if(listCurrent != null){
            for (String str : listCurrent) {
                if (!TextUtils.isEmpty(strCurrent)) {
                    strCurrent += ",";
                }
                strCurrent += str;
            }
            strTemp = strCurrent +","+ edit_stock_list_etInput.getText().toString();
        }else {
            strTemp = edit_stock_list_etInput.getText().toString();
        }
        TF_SQ_WatchListOptions data = MarketDataManager.getInstance().getDefaultWatchListOptions();
        MarketDataManager.getInstance().FO_TF_MI_Favourite_Actions(data.displayText,strTemp
                ,2,0,data.favId,callBackRequest.key(UPDATE_FAVORITE));
    }

    @Override
    protected void updateData(int key) {
        // UPDATE_FAVORITE reloads the default watch list; MSG_SET_ERR shows responseErr in the
        // empty view.
        if (key == UPDATE_FAVORITE) {
            loadWatchListData(MarketDataManager.getInstance().getDefaultWatchListOptions());

        } else if ( key == MSG_SET_ERR) {
            tvEmptyElement.setText(responseErr);
        }
    }

    private BroadcastReceiver mMarketStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mMarketState, mMarketID;
            mMarketID = intent.getStringExtra("market");
            mMarketState = intent.getStringExtra("state");
            PriceBoardFragment.this.getActivity().runOnUiThread(new Runnable(){@Override public void run(){
                notifyDataForAdapter();
            }});
        }
    };

    /**
     * Wheel adapter with 16-size text. Labels come from topItems by index, and an index outside
     * the array gives an empty label.
     */
    private class TopRankingAdapter extends ArrayWheelAdapter<TopHolder> {
        public TopRankingAdapter(Context context, TopHolder[] items) {
            super(context, items);
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            MTSHelper.configWheelViewText(view);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public CharSequence getItemText(int index) {
            if(topItems == null || index < 0 || index >= topItems.length){
                return "";
            } else {
                return topItems[index].title;
            }
        }
    }

    /**
     * Eight entries in wheel order: default, volume, value, gainers, gainers percent, losers,
     * losers percent, unchanged. Gainers and losers share the same key and differ only in order,
     * DESC against ASC. The titles need resources, so this runs while the fragment is attached.
     */
    private TopHolder[] initTopHolder() {
        TopHolder[] tops = new TopHolder[8];
        TopHolder defaultTop = new TopHolder();
        defaultTop.key = TOP_DEFAULT_KEY;
        defaultTop.sortOrder = "ASC";
        defaultTop.title = getResources().getString(R.string.PriceBoard_SortDefault);
        tops[0] = defaultTop;

        TopHolder activeVolTop = new TopHolder();
        activeVolTop.sortOrder = "DESC";
        activeVolTop.key = TOP_TOTAL_SHARE_KEY;
        activeVolTop.title = getResources().getString(R.string.PriceBoard_SortMostActiveVolume);
        tops[1] = activeVolTop;


        TopHolder activePriceTop = new TopHolder();
        activePriceTop.sortOrder = "DESC";
        activePriceTop.key = TOP_TOTAL_VALUE_KEY;
        activePriceTop.title = getResources().getString(R.string.PriceBoard_SortMostActiveValue);
        tops[2] = activePriceTop;

        TopHolder topGainerTop = new TopHolder();
        topGainerTop.sortOrder = "DESC";
        topGainerTop.key = TOP_CHANGE_KEY;
        topGainerTop.title = getResources().getString(R.string.PriceBoard_SortTopGainers);
        tops[3] = topGainerTop;

        TopHolder topGainerPercentTop = new TopHolder();
        topGainerPercentTop.sortOrder = "DESC";
        topGainerPercentTop.key = TOP_CHANGE_PERCENT_KEY;
        topGainerPercentTop.title = getResources().getString(R.string.PriceBoard_SortTopGainersPercent);
        tops[4] = topGainerPercentTop;


        TopHolder topLoserTop = new TopHolder();
        topLoserTop.sortOrder = "ASC";
        topLoserTop.key = TOP_CHANGE_KEY;
        topLoserTop.title = getResources().getString(R.string.PriceBoard_SortTopLosers);
        tops[5] = topLoserTop;

        TopHolder topLoserPercentTop = new TopHolder();
        topLoserPercentTop.sortOrder = "ASC";
        topLoserPercentTop.key = TOP_CHANGE_PERCENT_KEY;
        topLoserPercentTop.title = getResources().getString(R.string.PriceBoard_SortTopLosersPercent);
        tops[6] = topLoserPercentTop;

        TopHolder topUnChangeTop = new TopHolder();
        topUnChangeTop.sortOrder = "ASC";
        topUnChangeTop.key = TOP_UNCHANGE_KEY;
        topUnChangeTop.title = getResources().getString(R.string.PriceBoard_SortUnChanged);
        tops[7] = topUnChangeTop;

        return tops;
    }

    /**
     * sortOrder holds the sort direction string "ASC" or "DESC". title holds the
     * resolved title text.
     */
    private class TopHolder {
        /**
         * Sort field name sent as fieldSort; empty for the default entry.
         */
        private String key;
        private String sortOrder;
        private String title;
    }

    /**
     * Stores the list as currentList and posts {stockList, sessionId, customerId} to the streaming
     * service on an io thread, with results on the main thread. Result i is merged into the stored
     * data for data.get(i), so the response is read in request order. The adapter redraws 800 ms
     * later.
     */
    public void reloadSnapshotData(ArrayList<String> data) {
        currentList = data;
        JsonObject jsonObjectRes =  new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for(int i = 0; i < data.size(); i++){
            jsonArray.add(data.get(i));
        }
        jsonObjectRes.add("stockList", jsonArray);
        jsonObjectRes.addProperty("sessionId", AccountManager.getInstance().getSessionId());
        jsonObjectRes.addProperty("customerId", AccountManager.getInstance().getLoggedUserName());
        compositeDisposable.add(StreamingServiceBuilder.INSTANCE.buildService().getStocks(jsonObjectRes)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<GetStocksResponse>() {
                    @Override
                    public void accept(GetStocksResponse getStocksResponse) throws Exception {
                        if(getStocksResponse.getResult() != null){
                            Log.e("SnapshotDbg", "reloadSnapshotData: "+getStocksResponse.getResult().size() );
                            for(int i = 0; i < data.size(); i++){
                                TF_MI_DynamicStockDataDto sourceItem = StockDataManager.getInstance().getDynamicStockData(data.get(i));
                                sourceItem.updateCurrentDataWith((TF_MI_DynamicStockDataDto) getStocksResponse.getResult().get(i));
                                StockDataManager.getInstance().updateStreamingDataForJava(sourceItem);
                            }
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCurrentAdapter().notifyDataSetChanged();
                                }
                            }, 800);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // on 404 rebuild the streaming service and retry
                        if(throwable instanceof HttpException){
                            if(((HttpException) throwable).code() == 404){
                                Log.e("SnapshotDbg", "onFailure snapshot api, rebuild service");
                                StreamingServiceBuilder.INSTANCE.reBuildService();
                                reloadSnapshotData(currentList);
                            }
                        }
                    }
                }));
    }

    /**
     * List last sent for a snapshot; onResume re-requests it and a 404 retry uses it. It starts
     * empty.
     */
    ArrayList<String> currentList = new ArrayList<>();

}
