/*
 * Shows a price board for the watch list named by MarketDataManager's saved default options.
 * loadData picks a loader by list type: margin, portfolio, stock picks, the SQ_WL_TYPE list, or
 * the favourite order-by request for market and favourite lists. Each loader stores the symbols,
 * starts SignalR subscriptions or StockDataManager polling, requests a price snapshot and posts a
 * message to mHandler. mHandler is created in onStart and refreshes the adapter on the UI thread.
 * While SignalR reports closed, a 5-second poll repeats the last snapshot. Stock-list, price-board
 * and margin adapters share one RecyclerView, and search mode swaps in SearchStockAdapter.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.brinotia.android.mts.APICallBack
import com.brinotia.android.mts.MarketAPICLient
import com.brinotia.android.mts.StockAPIClient
import com.brinotia.android.mts.data.AccountManager
import com.brinotia.android.mts.data.MTSSignalR
import com.brinotia.android.mts.data.MarketDataManager
import com.brinotia.android.mts.data.StockDataManager
import com.brinotia.android.mts.data.streamingservice.GetStocksResponse
import com.brinotia.android.mts.data.streamingservice.StreamingServiceBuilder
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Request
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Response
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto
import com.brinotia.android.mts.dto.market.TF_SQ_FVActionRequest
import com.brinotia.android.mts.dto.market.TF_SQ_FVActionResponse
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolRequest
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolResponse
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListRespone
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListResquest
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoRequest
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoResponse
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRequest
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRespone
import com.brinotia.android.mts.utils.AppConfig
import com.brinotia.android.mts.utils.BuildConfig
import com.brinotia.android.mts.utils.MTSHelper
import com.brinotia.android.mts.utils.MTSConstant
import com.brinotia.android.mts.view.MTSFragment
import com.brinotia.android.mts.view.StockChangeListener
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity
import com.brinotia.android.mts.view.slidemenustyle.stock.DynamicChange
import com.brinotia.android.mts.view.slidemenustyle.stock.FavCategoryFragment
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener
import com.brinotia.android.mts.view.slidemenustyle.stock.WatchListFragment
import com.brinotia.android.mts.view.slidemenustyle.stock.price_board_revamp.SearchStockAdapter
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity
import com.brinotia.android.mts.webservices.AccountAPIClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Timer
import java.util.concurrent.TimeUnit

import kankan.wheel.widget.WheelView

import retrofit2.HttpException

import vn.brinotia.bvsc.mts.R

/**
 * Receives price changes for row highlighting through StockChangeListener. Through
 * StockListBaseListener it answers the adapters' questions about search and top-ranking state, and
 * it receives row taps and long presses from the list adapters.
 */
class PriceBoardNewFragment : MTSFragment(), StockChangeListener, StockListBaseListener, OnItemRecyclerViewClickListener {

    /**
     * Bundle keys placed in WatchListFragment's arguments when the long-pressed symbol is sent to
     * a favourite list.
     */
    companion object {
        const val ADDING_SYMBOL = "ADDING_SYMBOL"
        const val ADD_TO_FAV = "ADD_TO_FAV"
    }

    override fun getUniqueId(): Int {
        return uniqueId
    }


    override fun onClickInternal(v: View) {
        TODO("Not yet implemented")
    }


    fun setUniqueId(uniqueId: Int) {
        this.uniqueId = uniqueId
    }

    /**
     * Clears MarketDataManager's cached symbol list only when leaving a market list that was
     * ranked by a non-empty top key. With the default order, or with any other list type, the
     * cache stays in place.
     */
    override fun onDestroy() {
        super.onDestroy()
        val defaultWatchListOptions = MarketDataManager.getInstance().defaultWatchListOptions
        if (defaultWatchListOptions != null && defaultWatchListOptions?.typeId == "market" &&
            currentTopIndex != null && currentTopIndex?.key != TOP_DEFAULT_KEY
        )
            MarketDataManager.getInstance().clearCacheListSymbol()

        // Drops pending dialog, symbol-change and delayed top-ranking work so none of it runs
        // after destruction.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()

        // Recreated on every start. Network callbacks, the wheel listener and the retry logic all
        // post through this handler, and messages that arrive while the fragment is not added are
        // ignored.
        mHandler = Handler(Handler.Callback { message ->
            if (!isAdded()) {
                return@Callback false
            }

            // Dialog messages come from failed or erroring loads, so the loading indicator those
            // loads showed is hidden before the dialog appears.
            if (message.what == MSG_DIALOG) {
                hideLoadingIndicator()
                showDialog(message, null)
            } else if (message.what == SYMBOL_CHANGE) {
                if (isTopRankingValueKey()) {
                    requireView().findViewById<TextView>(R.id.totalValueLabelOnPriceboard)?.setText(getString(R.string.mts_string_total_value))
                } else {
                    requireView().findViewById<TextView>(R.id.totalValueLabelOnPriceboard)?.setText(getString(R.string.mts_string_total_volume))
                }
                if (isTopPercentValueKey()) {
                    requireView().findViewById<TextView>(R.id.tf_sq_change)?.setText(getString(R.string.price_board_change_percent_title))
                } else {
                    requireView().findViewById<TextView>(R.id.tf_sq_change)?.setText(getString(R.string.mts_string_change))
                }

                // The text is trimmed, so a box holding only spaces counts as empty and the full
                // default list is used.
                var searchText = ""
                if (requireView().findViewById<EditText>(R.id.edt_search_price_board) != null) {
                    searchText = requireView().findViewById<EditText>(R.id.edt_search_price_board).text.toString().trim()
                }
                listSymbol = if (searchText.length > 0) {
                    MarketDataManager.getInstance().getDefaultWatchListData(searchText, isSearchAllSymbol)

                } else {
                    MarketDataManager.getInstance().getDefaultWatchListData()


                }
                notifyDataForAdapter()
            } else if (message.what == LOAD_MARGIN_LIST) {
                changeAdapter(ADAPTER_MARGIN_LIST)
                notifyDataForAdapter()
            } else if (message.what == UPDATE_PRICEBOARD) {
                if (isTopRankingValueKey()) {
                    requireView().findViewById<TextView>(R.id.totalValueLabelOnPriceboard)?.setText(getString(R.string.mts_string_total_value))
                } else {
                    requireView().findViewById<TextView>(R.id.totalValueLabelOnPriceboard)?.setText(getString(R.string.mts_string_total_volume))
                }

                notifyDataForAdapter()
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            false
        })

    }

    /**
     * Pushes listSymbol into whichever adapter is active. The stock and price-board adapters first
     * forget their visible rows, then take the new list, then get the visible range recomputed in
     * the background. The margin adapter instead refilters by the current search text.
     */
    internal fun notifyDataForAdapter() {

        if (currentAdapter == ADAPTER_STOCK_LIST) {
            stockListAdapter?.clearListVisibleItem()
            stockListAdapter?.refreshList(listSymbol)
            changeVisibleItemForAdapter()
        } else if (currentAdapter == ADAPTER_PRICE_BOARD) {
            priceBoardAdapter?.clearListVisibleItem()
            priceBoardAdapter?.refreshList(listSymbol)
            changeVisibleItemForAdapter()
        } else if (currentAdapter == ADAPTER_MARGIN_LIST) {
            marginListAdapter?.refreshData(requireView().findViewById<EditText>(R.id.edt_search_price_board)?.text.toString())
        }

    }

    /**
     * Creates each adapter lazily on first use and reuses it afterwards. The stock and price-board
     * adapters call changeVisibleItemForAdapter back when they need the visible range. The column
     * header row is shown only for the price board. context!! requires the fragment to be
     * attached.
     */
    private fun changeAdapter(adapterType: Int) {

        if (adapterType == ADAPTER_PRICE_BOARD) {
            if (priceBoardAdapter == null) {
                priceBoardAdapter = PriceBoardAdapter(context!!, this)
                priceBoardAdapter?.callBackGetListVisible = {
                    changeVisibleItemForAdapter()
                }
                priceBoardAdapter?.setListener(this)
            }
            // Each switch to the price board or stock list starts with no selected row.
            priceBoardAdapter?.clearSelectedPosition()
            requireView().findViewById<RecyclerView>(R.id.watchListView).setAdapter(priceBoardAdapter)
            requireView().findViewById<LinearLayout>(R.id.linear_header_list_price_board).visibility = View.VISIBLE
            currentAdapter = ADAPTER_PRICE_BOARD

        } else if (adapterType == ADAPTER_STOCK_LIST) {
            if (stockListAdapter == null) {
                stockListAdapter = StockListAdapter(context!!, this)
                stockListAdapter?.callBackGetListVisible = {
                    changeVisibleItemForAdapter()
                }

                stockListAdapter?.setListener(this)

            }
            stockListAdapter?.clearSelectedPosition()
            requireView().findViewById<RecyclerView>(R.id.watchListView).setAdapter(stockListAdapter)
            requireView().findViewById<LinearLayout>(R.id.linear_header_list_price_board).visibility = View.GONE
            currentAdapter = ADAPTER_STOCK_LIST

        } else if (adapterType == ADAPTER_MARGIN_LIST) {
            if (marginListAdapter == null) {
                marginListAdapter = MarginListAdapter(context!!)

            }
            requireView().findViewById<RecyclerView>(R.id.watchListView).setAdapter(marginListAdapter)
            currentAdapter = ADAPTER_MARGIN_LIST
            requireView().findViewById<LinearLayout>(R.id.linear_header_list_price_board).visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mts_priceboard_new_view, container, false)
    }

    /**
     * initView runs first because it installs the layout manager and the wheel that changeAdapter
     * and the visible-row logic rely on. Both bid and offer headers are labelled from stepOffers
     * before loadData starts the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setOnClickForView()

        changeAdapter(currentAdapter)
        // stepOffers indexes the three-entry bidsString, so it must stay within 0..2.
        requireView().findViewById<TextView>(R.id.tf_sq_bids_change).setText(bidsString[stepOffers])
        requireView().findViewById<TextView>(R.id.tf_sq_offers_change).setText(bidsString[stepOffers])
        loadData()
        // A request made through setNeedShowSearchLayoutInInit turns into search mode here, after
        // the normal list has started loading.
        if (isNeedShowSearchLayoutInInit) {
            isSearching = true
        }
        if (isSearching) {
            showSearchLayout()
        }

    }

    /**
     * Resumes live data: the stock change listener, the streaming reconnect, and a snapshot poll
     * that calls the snapshot API only while isStreaming is false.
     */
    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so every resume registers it again.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mMessageReceiver, IntentFilter("signal_r_state_changed"))
        StockDataManager.getInstance().registerStockChangeListener(this)
        reconnectStreamingData()

        // Because timer plus repeat resubscribes after each 5-second timer, the first check comes
        // 5 s after resume. Each tick reads currentListForSnapshot afresh, so the poll follows
        // whichever list was snapshotted last.
        subscriptionTimerSnapshot = Observable.timer(5000, TimeUnit.MILLISECONDS)
            .repeat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!isStreaming) {
                    reloadSnapshotAPI(currentListForSnapshot)
                }
            }

    }

    /**
     * Restarts price updates for the current list. When SignalR is not started, StockDataManager
     * polls under a key that is the marketId for market lists and the displayText otherwise; a
     * market list with marketId "V" uses "V". When SignalR is running, the adapter is only
     * refreshed. Either way the method subscribes to the event bus, and onPause disposes that
     * subscription. Saved default options are required, because the !! throws without them.
     */
    private fun reconnectStreamingData() {

        val defaultWatchListOptions = MarketDataManager.getInstance().defaultWatchListOptions

        val optsType = if (defaultWatchListOptions!!.typeId == "market")
            defaultWatchListOptions!!.marketId
        else
            defaultWatchListOptions!!.displayText


        if (!MTSSignalR.getInstance().isStarted) {
            StockDataManager.getInstance().startFetchingDynamicData(optsType, listSymbol)
        } else {
            notifyDataForAdapter()
        }

        observeDataFromEventBus = MTS_RxBus.getInstance().toObservable()
            .observeOn(AndroidSchedulers.mainThread()).subscribe(StreamingEventConsumer(this))


    }

    /**
     * Wires the click handlers once per view creation. The option-panel buttons (info, detail,
     * buy, sell, add and delete favourite) all act on selectedSymbol, which onItemLongClicked sets
     * before it shows the panel.
     */
    private fun setOnClickForView() {
        // Toggles between the compact stock list and the expanded price board and swaps the icon
        // to match. In margin mode neither branch runs, and only the refresh happens.
        requireView().findViewById<ImageView>(R.id.img_tf_qs_price_controller).setOnClickListener {
            if (currentAdapter == ADAPTER_STOCK_LIST) {
                changeAdapter(ADAPTER_PRICE_BOARD)
                requireView().findViewById<ImageView>(R.id.img_tf_qs_price_controller).setBackgroundResource(R.drawable.ic_collapse)

            } else if (currentAdapter == ADAPTER_PRICE_BOARD) {
                changeAdapter(ADAPTER_STOCK_LIST)
                requireView().findViewById<ImageView>(R.id.img_tf_qs_price_controller).setBackgroundResource(R.drawable.ic_expand)

            }
            notifyDataForAdapter()

        }

        // Opens the favourite category picker after clearing the selected row in both list
        // adapters.
        requireView().findViewById<RelativeLayout>(R.id.tf_mi_left_view_header).setOnClickListener {
            priceBoardAdapter?.clearSelectedPosition()
            stockListAdapter?.clearSelectedPosition()
            val switchContent = FavCategoryFragment()
            MTSMainActivity.switchContent(switchContent, true)
        }

        // Advances the price board's bid/offer depth step and relabels both headers from the
        // adapter's new stepOffers. If the adapter is missing the step falls back to 0. Taps in
        // the stock-list layout do nothing.
        requireView().findViewById<LinearLayout>(R.id.tf_sq_header_click_controller).setOnClickListener {
            if (currentAdapter == ADAPTER_PRICE_BOARD) {
                priceBoardAdapter?.nextStep()
                stepOffers = priceBoardAdapter?.stepOffers ?: 0
                requireView().findViewById<TextView>(R.id.tf_sq_bids_change).setText(bidsString[stepOffers])
                requireView().findViewById<TextView>(R.id.tf_sq_offers_change).setText(bidsString[stepOffers])
                priceBoardAdapter?.notifyDataSetChanged()


            }


        }

        // Only shows the wheel picker. The ranking itself is applied by WheelChangedListener as
        // the wheel moves, not when the picker is closed.
        requireView().findViewById<TextView>(R.id.img_tf_sq_board_top).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.layout_picker_top_tf_sq_board).visibility = View.VISIBLE

        }

        requireView().findViewById<Button>(R.id.btn_close_picker_top_bar_pb).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.layout_picker_top_tf_sq_board).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.tf_sq_board_favorite).setOnClickListener(WatchListClickListener)

        // Hides the keyboard from whichever view has focus, then opens StockDetailFragment for
        // selectedSymbol with a back button.
        requireView().findViewById<Button>(R.id.btn_stock_info).setOnClickListener {
            if (activity != null) {
                val view = activity!!.currentFocus
                if (view != null) {
                    hideSoftKeyboard(view!!)
                }
            }

            var switchContent: StockDetailFragment? = StockDetailFragment()
            switchContent!!.setExtras(selectedSymbol, 0)
            switchContent.setUsingBackButton(true)
            MTSMainActivity.switchContent(switchContent, true)
        }

        // Opens an external web page for selectedSymbol, which is substituted into the URL
        // template as %1$s, through an ACTION_VIEW intent.
        requireView().findViewById<Button>(R.id.btn_stock_detail).setOnClickListener {

            val url = String.format("https://www.broker-portal.example/portal/corporate/view.do?companyCode=%1\$s", selectedSymbol);
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
        }

        // Launches the order screen preset for selectedSymbol; the sell button below differs only
        // in OrderType.
        requireView().findViewById<Button>(R.id.btn_buy_stock).setOnClickListener {
            var intent = MTSHelper.createIntent(TF_OE_BuySellActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("OrderType", 0) //0 cho Lenh mua , 1 cho lenh ban
            bundle.putString("OrderRequestSecSymbol", selectedSymbol) //Thong tin ck vi du "NTC"
            intent.putExtras(bundle)
            MTSHelper.startActivity("TF_OE_BuySellActivity", intent)

        }

        requireView().findViewById<Button>(R.id.btn_sell_stock).setOnClickListener {
            var intent = MTSHelper.createIntent(TF_OE_BuySellActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("OrderType", 1) //0 cho Lenh mua , 1 cho lenh ban
            bundle.putString("OrderRequestSecSymbol", selectedSymbol) //Thong tin ck vi du "NTC"
            intent.putExtras(bundle)
            MTSHelper.startActivity("TF_OE_BuySellActivity", intent)
        }

        requireView().findViewById<Button>(R.id.btn_stock_close).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.layout_option).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.tf_sq_board_search).setOnClickListener {
            showSearchLayout()

        }

        requireView().findViewById<Button>(R.id.btn_cancel_search_price_board).setOnClickListener {
            hideSearchLayout()
        }

        // Opens WatchListFragment with ADD_TO_FAV set to true and ADDING_SYMBOL set to
        // selectedSymbol in its arguments, with a back button.
        requireView().findViewById<Button>(R.id.btn_add_to_fav_list).setOnClickListener {
            val switchContent = WatchListFragment(false)
            switchContent.setUsingBackButton(true)
            val bundle = Bundle()
            bundle.putBoolean(ADD_TO_FAV, true)
            bundle.putString(ADDING_SYMBOL, selectedSymbol)
            switchContent.setArguments(bundle);
            MTSMainActivity.switchContent(switchContent, true)
        }

        // loadData makes this button visible only for favourite lists.
        requireView().findViewById<Button>(R.id.btn_delete_from_fav_list).setOnClickListener {
            deleteSymbolFromFavList(selectedSymbol)
        }
    }

    /**
     * Sets the search scope: true searches all symbols, false only the current list. Both radio
     * buttons are synced to the scope, and the list is refiltered with the untrimmed search text.
     * The results go to SearchStockAdapter, which is created once and then reused.
     */
    private fun refreshListForSearching(isSearchAll: Boolean) {
        isSearchAllSymbol = isSearchAll
        requireView().findViewById<RadioButton>(R.id.radioOnList).isChecked = !isSearchAllSymbol
        requireView().findViewById<RadioButton>(R.id.radioAll).isChecked = isSearchAllSymbol
        listSymbol = MarketDataManager.getInstance().getDefaultWatchListData(requireView().findViewById<EditText>(R.id.edt_search_price_board).text.toString(), isSearchAllSymbol)

        if (searchStockAdapter == null) {
            searchStockAdapter = SearchStockAdapter(context!!, this);
            searchStockAdapter?.setListener(this)
        }
        requireView().findViewById<RecyclerView>(R.id.watchListView).adapter=searchStockAdapter
        searchStockAdapter?.refreshList(listSymbol)

    }

    /**
     * Removes a symbol from the current favourite list by sending the whole remaining list back
     * under the options' displayText. The unfiltered default list is copied, and the first
     * occurrence of deleteSymbol is removed from the copy. A symbol that is not in the list leaves
     * it unchanged, and that unchanged list is still sent.
     */
    private fun deleteSymbolFromFavList(deleteSymbol: String) {
        val listSymbol = MarketDataManager.getInstance().getDefaultWatchListData("", false)
        var stringListSymbol = ""
        var newListSymbol = ArrayList<String>(listSymbol)
        newListSymbol.remove(deleteSymbol);


        // Joins the symbols with commas placed before every entry except the first: [AAA, BBB,
        // CCC] minus BBB becomes "AAA,CCC". A list left empty sends "".
        for (sym: String in newListSymbol) {
            if (!TextUtils.isEmpty(stringListSymbol))
                stringListSymbol += ","
            stringListSymbol += sym
        }


        var defaultWatchListOptions = MarketDataManager.getInstance().defaultWatchListOptions


        val request = TF_SQ_FVActionRequest()
        request.Name = defaultWatchListOptions.displayText
        request.Value = stringListSymbol
        request.Action = 2
        request.Type = 0
        MarketAPICLient.getInstance().FO_TF_MI_Favourite_Actions(request, object : APICallBack<TF_SQ_FVActionResponse> {
            // On success the list is reloaded from the server and the option panel closes. On
            // failure only the panel closes, so the displayed list stays as it was.
            override fun onSuccess(response: TF_SQ_FVActionResponse?) {
                loadWatchListData(MarketDataManager.getInstance().defaultWatchListOptions)
                requireView().findViewById<RelativeLayout>(R.id.layout_option).visibility = View.GONE

            }

            override fun onFailed(t: Throwable?) {
                requireView().findViewById<RelativeLayout>(R.id.layout_option).visibility = View.GONE
            }

        })
    }

    /**
     * Leaves search mode. The headers come back, with the column header only for the price board,
     * and listSymbol is reset to the full default list. The text watcher and radio listener are
     * detached, the box and keyboard are cleared, the current adapter is reattached, and the stock
     * change listener that showSearchLayout removed is registered again.
     */
    private fun hideSearchLayout() {
        isSearching = false
        isNeedShowSearchLayoutInInit = false
        requireView().findViewById<LinearLayout>(R.id.linear_header_price_board_search)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.linear_header_price_board)?.visibility = View.VISIBLE

        if (currentAdapter == ADAPTER_PRICE_BOARD) {
            requireView().findViewById<LinearLayout>(R.id.linear_header_list_price_board).visibility = View.VISIBLE
        }
        listSymbol = MarketDataManager.getInstance().getDefaultWatchListData()
        // The watcher comes off before setText(""), so clearing the box does not schedule another
        // search.
        requireView().findViewById<EditText>(R.id.edt_search_price_board).removeTextChangedListener(searchTextWatcher)

        requireView().findViewById<EditText>(R.id.edt_search_price_board).setText("")
        val imm = MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.edt_search_price_board).getWindowToken(), 0)
        requireView().findViewById<RadioGroup>(R.id.radioGroupSearch).setOnCheckedChangeListener(null)
        changeAdapter(currentAdapter)
        notifyDataForAdapter()
        StockDataManager.getInstance().registerStockChangeListener(this)

    }

    /**
     * Enters search mode. It attaches the debounce watcher, hides the normal and column headers,
     * and loads results for whichever scope radio is checked. The radio group keeps reloading
     * results on every change. At the end the price-board stock change listener is removed, and
     * hideSearchLayout registers it again.
     */
    private fun showSearchLayout() {
        isSearching = true
        requireView().findViewById<EditText>(R.id.edt_search_price_board).addTextChangedListener(searchTextWatcher)
        requireView().findViewById<LinearLayout>(R.id.linear_header_price_board_search).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.linear_header_price_board).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.linear_header_list_price_board).setVisibility(View.GONE)

        val checkId = requireView().findViewById<RadioGroup>(R.id.radioGroupSearch).getCheckedRadioButtonId()
        if (checkId == R.id.radioOnList) {
            refreshListForSearching(false)
        } else {
            refreshListForSearching(true)
        }

        requireView().findViewById<RadioGroup>(R.id.radioGroupSearch).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.radioOnList) {
                refreshListForSearching(false)
            } else {
                refreshListForSearching(true)
            }
        }


        // Focus and the soft keyboard are requested 300 ms after the search header is made
        // visible.
        requireView().findViewById<EditText>(R.id.edt_search_price_board).postDelayed({
            requireView().findViewById<EditText>(R.id.edt_search_price_board).requestFocus()
            showSoftKeyboard(requireView().findViewById(R.id.edt_search_price_board))
        }, 300)
        StockDataManager.getInstance().removePriceBoardStockChangeListener()
    }

    /**
     * Opens stock details for the tapped row. Unlike the Info button, it does not call
     * setUsingBackButton. A position that resolves to no symbol passes null on to setExtras.
     */
    override fun onItemClicked(position: Int) {
        if (activity != null) {
            val view = activity!!.currentFocus
            if (view != null) {
                hideSoftKeyboard(view!!)
            }
        }
        val symbol: String? = getSelectSymbol(position)

        var switchContent: StockDetailFragment? = StockDetailFragment()
        switchContent!!.setExtras(symbol, 0)
        MTSMainActivity.switchContent(switchContent, true)
    }

    /**
     * Shows the option panel for the long-pressed row and stores its symbol, or "" when the
     * position resolves to none. The buy and sell buttons are labelled with their text plus the
     * symbol, for example the mts_buy string followed by " ABC".
     */
    override fun onItemLongClicked(position: Int) {
        requireView().findViewById<RelativeLayout>(R.id.layout_option).visibility = View.VISIBLE


        val symbol: String? = getSelectSymbol(position)
        selectedSymbol = symbol ?: ""
        var strBuy = MTSHelper.getString(R.string.mts_buy) + " " + selectedSymbol
        var strSell = MTSHelper.getString(R.string.mts_sell) + " " + selectedSymbol
        requireView().findViewById<Button>(R.id.btn_buy_stock).setText(strBuy)
        requireView().findViewById<Button>(R.id.btn_sell_stock).setText(strSell)

    }

    /**
     * While searching, the position is resolved in searchStockAdapter. Otherwise the stock list is
     * used only when it is active, and every other mode, including margin, resolves through
     * priceBoardAdapter. A missing adapter yields null.
     */
    private fun getSelectSymbol(position: Int): String? {
        var symbol: String? = null
        if (isSearching!!) {
            symbol = searchStockAdapter?.getItem(position)
        } else {
            symbol = if (currentAdapter == ADAPTER_STOCK_LIST) {
                stockListAdapter?.getItem(position)
            } else {
                priceBoardAdapter?.getItem(position)
            }
        }
        return symbol
    }

    /**
     * Decides what to load from the saved default options. It may first reset the options for a
     * new user or a vanished favourite, then syncs the top ranking and the favourite buttons and
     * saves the options. Finally the list type picks the loader and the title and controls are set
     * to match.
     */
    private fun loadData() {
        val defaultWatchListOptions = MarketDataManager.getInstance().getDefaultWatchListOptions()

        val prvKey = requireActivity().getSharedPreferences("prvAcckey", Context.MODE_PRIVATE)
        if (prvKey != null) {
            var prvAcc = prvKey.getString("prvAcckey", "")
            var loginAcc = AccountManager.getInstance().loggedUserName
            // The first stored value is "", so the first login with a non-empty user name always
            // resets the options to the PriceBoard_VN30 market list, with marketId "V", sector 0,
            // no sort field and ASC order. The new user name is then stored.
            if (prvAcc != loginAcc.toString()) {
                defaultWatchListOptions.displayText = resources.getString(R.string.PriceBoard_VN30)
                defaultWatchListOptions.typeId = "market"
                defaultWatchListOptions.marketId = "V"
                defaultWatchListOptions.sectorId = 0
                defaultWatchListOptions.market = ""
                defaultWatchListOptions.fieldSort = ""
                defaultWatchListOptions.orderByType = "ASC"

                val prvEditor = prvKey.edit()
                prvEditor.putString("prvAcckey", loginAcc.toString())
                prvEditor.apply()
            }
            // A favourite list whose name checkFavoritePersisted no longer reports is replaced
            // through resetWithoutCaching.
            if ("favourite" == defaultWatchListOptions.typeId &&
                !MarketDataManager.getInstance().checkFavoritePersisted(defaultWatchListOptions.displayText)
            )
                defaultWatchListOptions.resetWithoutCaching()

            // The top ranking state mirrors the saved options, with orderByType put into sortOrder
            // and fieldSort into key.
            if (currentTopIndex != null) {
                currentTopIndex!!.sortOrder = defaultWatchListOptions.orderByType
            }
            if (currentTopIndex != null) {
                currentTopIndex!!.key = defaultWatchListOptions.fieldSort
            }


            // Favourite lists offer delete-from-list; every other list type offers
            // add-to-favourite instead.
            if ("favourite" == defaultWatchListOptions.typeId) {
                requireView().findViewById<Button>(R.id.btn_delete_from_fav_list).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_add_to_fav_list).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.btn_delete_from_fav_list).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_add_to_fav_list).visibility = View.VISIBLE
            }

            // The options are saved before loading, so any reset above persists even if the load
            // fails.
            TF_SQ_WatchListOptions.getInstance().saveWatchListOption(defaultWatchListOptions)
            // Margin mode hides the list title, favourite, top-ranking and layout-toggle controls.
            // The switch to the margin adapter happens when LOAD_MARGIN_LIST arrives.
            if ("margin" == defaultWatchListOptions.typeId) {
                loadMarginStockList()
                requireView().findViewById<TextView>(R.id.navigation_edt_title).setText(R.string.mts_stock_margin_list)
                requireView().findViewById<TextView>(R.id.tvFavoriteName_tf_sq_priceboard).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.tf_sq_board_favorite).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.img_tf_sq_board_top).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.img_tf_qs_price_controller).visibility = View.GONE

            } else {
                // Leaving margin mode falls back to the compact stock list.
                if (currentAdapter == ADAPTER_MARGIN_LIST) {
                    changeAdapter(ADAPTER_STOCK_LIST)
                }

                StockDataManager.getInstance().registerStockChangeListener(this)
                if ("portfolio" == defaultWatchListOptions.typeId) {
                    loadStockBalance()
                } else {
                    // reloadOldList succeeds only for market lists that already have cached
                    // symbols. In that case the title and controls are set here and the method
                    // returns without a server request.
                    if (reloadOldList(defaultWatchListOptions)) {
                        requireView().findViewById<TextView>(R.id.navigation_edt_title).setText(R.string.mts_stock_watchlist)
                        requireView().findViewById<TextView>(R.id.tvFavoriteName_tf_sq_priceboard).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvFavoriteName_tf_sq_priceboard).setText(defaultWatchListOptions.displayText)
                        requireView().findViewById<ImageView>(R.id.tf_sq_board_favorite).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.img_tf_qs_price_controller).visibility = View.VISIBLE
                        return
                    }

                    // The options are re-read here. A market list with an empty marketId is forced
                    // to ascending order with no sort field, and the top-ranking button is hidden
                    // in both branches.
                    val defaultWatchListOptions = MarketDataManager.getInstance().getDefaultWatchListOptions()
                    if (defaultWatchListOptions!!.typeId == "market" && defaultWatchListOptions!!.marketId == "") {
                        defaultWatchListOptions!!.orderByType = "ASC"
                        defaultWatchListOptions!!.fieldSort = ""
                        requireView().findViewById<TextView>(R.id.img_tf_sq_board_top).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.img_tf_sq_board_top).visibility = View.GONE
                    }

                    loadWatchListData(defaultWatchListOptions)
                }
                requireView().findViewById<TextView>(R.id.navigation_edt_title).setText(R.string.mts_stock_watchlist)
                requireView().findViewById<TextView>(R.id.tvFavoriteName_tf_sq_priceboard).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvFavoriteName_tf_sq_priceboard).setText(defaultWatchListOptions.displayText)
                requireView().findViewById<ImageView>(R.id.tf_sq_board_favorite).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.img_tf_qs_price_controller).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reuses MarketDataManager's cached default list for market lists instead of asking the
     * server. It refreshes the adapter, subscribes the symbols on SignalR or starts polling, and
     * requests a snapshot; a cache of [AAA, BBB] subscribes "AAA,BBB". It returns false for a null
     * or empty cache or for a non-market list. A non-empty cache needs non-null options, because
     * opt!! throws otherwise.
     */
    private fun reloadOldList(opt: TF_SQ_WatchListOptions?): Boolean {
        val currentList = MarketDataManager.getInstance().getDefaultWatchListData() ?: return false
        return if (!currentList.isNullOrEmpty() && opt!!.typeId == "market") {
            listSymbol = MarketDataManager.getInstance().getDefaultWatchListData()

            notifyDataForAdapter()

            // Inside this branch the type is always market, so the key is always opt.marketId.
            val optsType = if (opt != null && opt.typeId == "market") opt.marketId else opt!!.displayText
            if (MTSSignalR.getInstance().isStarted) {
                MTSSignalR.getInstance().subscribeStockSymbol(listSymbol?.joinToString(",") ?: "", true)
            } else {
                StockDataManager.getInstance().startFetchingDynamicData(optsType, listSymbol)
            }
            // reloadSnapshotAPI also stores this list as currentListForSnapshot for the 5-second
            // poll.
            listSymbol?.let { reloadSnapshotAPI(it) }
            true
        } else {
            false
        }
    }

    /**
     * Undoes onResume and stops the live work: the receiver, the snapshot poll, the change
     * listener, dynamic polling, handler messages, the search debounce timer, the event-bus
     * subscription and any pending visible-row job. timesRetry goes back to 0 so the next resume
     * starts with fresh retries.
     */
    override fun onPause() {
        super.onPause()

        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(mMessageReceiver)
        subscriptionTimerSnapshot?.dispose()
        timesRetry = 0
        StockDataManager.getInstance().removePriceBoardStockChangeListener()
        StockDataManager.getInstance().stopGetDynamicData()
        mHandler.removeCallbacksAndMessages(null)
        if (timer != null) {
            timer!!.cancel()
        }
        if (observeDataFromEventBus != null && !observeDataFromEventBus!!.isDisposed) {
            observeDataFromEventBus!!.dispose()
        }
        if (observeChangeVisibleItem != null && !observeChangeVisibleItem!!.isDisposed) {
            observeChangeVisibleItem!!.dispose()
        }
    }

    /**
     * Builds the top-ranking wheel from initTopHolder. It also installs the layout manager that
     * changeVisibleItemForAdapter reads row positions from and recomputes the visible rows each
     * time scrolling stops. Finally the radio buttons mirror isSearchAllSymbol, and any pending
     * search or top-picker request is shown.
     */
    private fun initView() {
        topItems = initTopHolder()
        val topRankingAdapter = TopRankingAdapter(context!!, topItems)
        requireView().findViewById<WheelView>(R.id.picker_top_tf_sq_board).setViewAdapter(topRankingAdapter)
        requireView().findViewById<WheelView>(R.id.picker_top_tf_sq_board).addChangingListener(WheelChangedListener(this))

        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.watchListView).setLayoutManager(layoutManager)
        (requireView().findViewById<RecyclerView>(R.id.watchListView).getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        requireView().findViewById<RecyclerView>(R.id.watchListView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visible rows are recomputed only when a scroll settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    changeVisibleItemForAdapter()
                }
            }

        })

        if (isSearchAllSymbol) {
            requireView().findViewById<RadioButton>(R.id.radioAll).isChecked = true
            requireView().findViewById<RadioButton>(R.id.radioOnList).isChecked = false
        } else {
            requireView().findViewById<RadioButton>(R.id.radioOnList).isChecked = true
            requireView().findViewById<RadioButton>(R.id.radioAll).isChecked = false;
        }
        if (isNeedShowSearchLayoutInInit || isSearching) {
            showSearchLayout()

        }
        if (isNeedShowTopLayoutInInnit) {
            requireView().findViewById<RelativeLayout>(R.id.layout_picker_top_tf_sq_board).visibility = View.VISIBLE
        }
    }

    /**
     * Retry counter shared by two paths. WatchListDataCallback counts list-load failures and
     * retries up to three times, and onFailure allows one snapshot retry on a 404 only while the
     * counter is 0. onPause and every successful snapshot response reset it to 0.
     */
    var timesRetry: Int = 0

    /**
     * Portfolio lists without a sort, market insight and sq wl lists use their own endpoints. All other
     * lists use the favourite order-by request.
     */
    internal fun loadWatchListData(opts: TF_SQ_WatchListOptions) {
        if ("portfolio" == opts.typeId && "" == opts.fieldSort) {
            loadStockBalance()
            return
        } else if ("market_insight" == opts.typeId) {
            loadStockPicks(opts)
            return
        } else if (TF_SQ_WatchListOptions.SQ_WL_TYPE == opts.typeId) {
            loadSqWatchList(opts)
            return
        }

        // Reached for market, favourite, sorted-portfolio and any other list types; unsorted
        // portfolios, market_insight and SQ_WL_TYPE lists have already returned.
        showLoadingIndicator()

        val request = TF_SQ_FavoriteSymbolRequest()
        request.dataType = opts.typeId
        request.market = opts.marketId
        // A marketId of "NO" is sent as "N". Every other id, including null, is sent unchanged.
        if ("NO" == opts.marketId) {
            request.market = "N"
        } else {
            request.market = opts.marketId
        }
        request.sectorId = opts.sectorId
        request.favId = opts.favId
        request.fieldSort = opts.fieldSort
        request.orderByType = opts.orderByType
        // A missing orderByType is sent as ASC.
        if (opts.orderByType === null)
            request.orderByType = "ASC"
        // Favourite lists send their display name. Sorted portfolios send favNameForSort, the
        // string stored by the last loadStockBalance. All other lists send "".
        if ("favourite" == opts.typeId) {
            request.favName = opts.displayText
        } else if ("portfolio" == opts.typeId && "" != opts.fieldSort) {
            request.favName = favNameForSort
        } else {
            request.favName = ""
        }
        request.targetCustomerId = AccountManager.getInstance().targetCustomerId
        // On failure the callback retries with increasing delays. On success it calls
        // connectDynamicData, caches the symbols and posts SYMBOL_CHANGE.
        MarketAPICLient.getInstance().FO_TF_MI_Favourite_OrderBy(request, WatchListDataCallback(this, opts))
    }

    /**
     * Called by WatchListDataCallback on success. listSymbol takes the response symbols, or null
     * if the response is null. SignalR subscribes to the response's symbol string only when
     * getNeedSymbolList is true; otherwise it subscribes with "". Without SignalR, polling starts
     * under the marketId for market lists or the displayText for the rest. A non-null response
     * also triggers a snapshot.
     */
    internal fun connectDynamicData(options: TF_SQ_WatchListOptions, response: TF_SQ_FavoriteSymbolResponse?) {

        listSymbol = response?.getListAsString()

        var symbolString = ""
        if (options.getNeedSymbolList() && response != null) {
            symbolString = response!!.getSymbolString() ?: ""
        }
        val optsType = if (options.typeId == "market") options.marketId else options.displayText
        if (MTSSignalR.getInstance().isStarted) {
            MTSSignalR.getInstance().subscribeStockSymbol(symbolString, true)
        } else {
            StockDataManager.getInstance().startFetchingDynamicData(optsType, listSymbol)
        }
        response?.getListAsString()?.let { reloadSnapshotAPI(it) }

    }

    /**
     * Loads the logged-in user's portfolio. On success the symbols are cached under the default
     * options' unikey, and favNameForSort is kept for later sorted portfolio requests. Streaming
     * or polling then starts, a snapshot is requested and SYMBOL_CHANGE is posted. A failure shows
     * the ECI063 dialog if the fragment is still added, and the MSG_DIALOG handler hides the
     * loading indicator.
     */
    private fun loadStockBalance() {
        showLoadingIndicator()
        val request = TF_CM_PM_Total_Port_Folio_Request()
        request.targetCustomerId = AccountManager.getInstance().loggedUserName
        request.symbol = ""
        request.pageindex = 0
        request.pagesize = 0
        AccountAPIClient.getInstance().FO_CM_PM_Get_Total_Portfolio(request, object : APICallBack<TF_CM_PM_Total_Port_Folio_Response> {

            override fun onSuccess(response: TF_CM_PM_Total_Port_Folio_Response?) {

                hideLoadingIndicator()
                val defaultWatchListOptions = MarketDataManager.getInstance().getDefaultWatchListOptions()
                MarketDataManager.getInstance().putStockToFavorite(defaultWatchListOptions!!.getUnikey(), response!!.getListAsString())
                favNameForSort = response.getListAsStringForSort()
                listSymbol = response.getListAsString()
                if (MTSSignalR.getInstance().isStarted) {
                    MTSSignalR.getInstance().subscribeStockSymbol(response!!.getSymbolAsString(), true)
                } else {
                    StockDataManager.getInstance().startFetchingDynamicData(defaultWatchListOptions!!.displayText, listSymbol)
                }
                reloadSnapshotAPI(response.getListAsString())

                mHandler.sendEmptyMessage(SYMBOL_CHANGE)
            }

            override fun onFailed(t: Throwable?) {
                if (!isAdded) {
                    return
                }
                mHandler.sendMessage(buildMessage(MSG_DIALOG, getString(R.string.dialog_title_error),
                    getString(R.string.ECI063), getString(R.string.ok)))
            }
        })
    }

    /**
     * Loads stock picks for the category given by opts.sectorId. putStockToFavorite is called once
     * per result entry with the same unikey, but only the first entry is subscribed and
     * snapshotted. An empty result caches an empty list. A response with an error only hides the
     * indicator and posts nothing.
     */
    private fun loadStockPicks(opts: TF_SQ_WatchListOptions) {
        showLoadingIndicator()
        val request = FO_UF_MI_GetStockPicksRequest()
        request.stockSymbol = ""
        request.stockPickCategoryId = opts.sectorId
        request.customerId = AccountManager.getInstance().loggedUserName
        StockAPIClient.getInstance().FO_UF_MI_GetStockPicks(request, object : APICallBack<FO_UF_MI_GetStockPicksRespone> {

            override fun onSuccess(response: FO_UF_MI_GetStockPicksRespone?) {
                hideLoadingIndicator()

                if (!response!!.hasError()) {
                    var listResult = response.result
                    for (i in 0..listResult.size - 1) {
                        MarketDataManager.getInstance().putStockToFavorite(opts.getUnikey(), listResult[i].getListAsString())
                    }
                    if (listResult.size > 0) {
                        MTSSignalR.getInstance().subscribeStockSymbol(listResult[0].getStringSymbols(), true)
                        reloadSnapshotAPI(listResult[0].getListAsString())
                    }

                    if (listResult.size == 0) {
                        MarketDataManager.getInstance().putStockToFavorite(opts.getUnikey(), java.util.ArrayList<String>())
                    }
                    mHandler.sendEmptyMessage(SYMBOL_CHANGE)
                }
            }

            override fun onFailed(t: Throwable?) {

                if (!isAdded) {
                    return
                }
                mHandler.sendMessage(buildMessage(MSG_DIALOG, getString(R.string.dialog_title_error),
                    getString(R.string.ECS2), getString(R.string.ok)))
            }

        })
    }

    /**
     * Loads the SQ_WL_TYPE list for the target customer. On success it caches the symbols,
     * subscribes them comma-joined or starts polling under displayText, requests a snapshot and
     * posts SYMBOL_CHANGE. A failure only hides the indicator and shows no dialog.
     */
    private fun loadSqWatchList(opts: TF_SQ_WatchListOptions) {
        showLoadingIndicator()
        val request = FO_TF_SQ_WL_GetInfoRequest()
        request.targetCustomerId = AccountManager.getInstance().targetCustomerId
        request.symbol = ""
        request.type = ""
        request.status = "1"
        request.fromDate = ""
        request.toDate = ""
        request.id = -1
        AccountAPIClient.getInstance().FO_TF_SQ_WL_GetInfo(request, object : APICallBack<FO_TF_SQ_WL_GetInfoResponse> {
            override fun onSuccess(response: FO_TF_SQ_WL_GetInfoResponse?) {
                hideLoadingIndicator()
                if (!response!!.hasError()) {
                    MarketDataManager.getInstance().putStockToFavorite(opts.getUnikey(), response.getListAsString())
                    if (MTSSignalR.getInstance().isStarted) {
                        MTSSignalR.getInstance().subscribeStockSymbol(response.getListAsString().joinToString(","), true)
                    } else {
                        StockDataManager.getInstance().startFetchingDynamicData(opts.displayText, response.getListAsString())
                    }
                    reloadSnapshotAPI(response.getListAsString())
                    mHandler.sendEmptyMessage(SYMBOL_CHANGE)
                }
            }

            override fun onFailed(t: Throwable?) {
                hideLoadingIndicator()
            }
        })
    }

    /**
     * Loads the margin stock list for the currently viewed account. languageId is 1 when AppConfig
     * reports isVieLang and 2 otherwise. On success the result is stored in MarketDataManager and
     * LOAD_MARGIN_LIST switches to the margin adapter. A failure shows the ECI063 dialog.
     */
    private fun loadMarginStockList() {
        showLoadingIndicator()

        var resquest = FO_CM_PM_GetMarginStockListResquest()

        resquest.customerId = AccountManager.getInstance().loggedUserName
        resquest.languageId = if (AppConfig.getInstance().isVieLang()) 1 else 2

        resquest.pageindex = 0
        resquest.pagesize = 0
        resquest.symbol = ""
        resquest.accountNo = getCurrentAccountViewed()
        MarketAPICLient.getInstance().FO_CM_PM_GetMarginStockList(resquest, object : APICallBack<FO_CM_PM_GetMarginStockListRespone> {
            override fun onSuccess(response: FO_CM_PM_GetMarginStockListRespone?) {
                hideLoadingIndicator()


                MarketDataManager.getInstance().setMarginStockList(response!!.result)
                mHandler.sendEmptyMessage(LOAD_MARGIN_LIST)


            }

            // Like the other failure paths, this one checks isAdded before getString.
            override fun onFailed(t: Throwable?) {
                if (!isAdded) {
                    return
                }
                mHandler.sendMessage(buildMessage(MSG_DIALOG, getString(R.string.dialog_title_error),
                    getString(R.string.ECI063), getString(R.string.ok)))
            }
        })
    }

    fun setNeedShowSearchLayoutInInit(isNeedShowSearchLayoutInInit: Boolean) {
        this.isNeedShowSearchLayoutInInit = isNeedShowSearchLayoutInInit
    }

    private var isNeedShowSearchLayoutInInit = false

    /**
     * The request is kept only when BuildConfig exists and enables top ranking; otherwise the flag
     * keeps its previous value.
     */
    fun setNeedShowTopLayoutInInnit(isNeedShowTopLayoutInInnit: Boolean) {
        if (BuildConfig.getInstance() != null) {
            if (BuildConfig.getInstance().enableTopRanking) {
                this.isNeedShowTopLayoutInInnit = isNeedShowTopLayoutInInnit
            }
        }
    }

    private var isNeedShowTopLayoutInInnit = false
    private var isSearching: Boolean = false
    private var layoutManager: LinearLayoutManager? = null
    private var marginListAdapter: MarginListAdapter? = null
    private var priceBoardAdapter: PriceBoardAdapter? = null
    /**
     * Bid/offer depth step copied from priceBoardAdapter after each header tap; it indexes
     * bidsString.
     */
    private var stepOffers = 0
    private var stockListAdapter: StockListAdapter? = null
    /**
     * Returned by getUniqueId; FRAGMENT_STOCK_LIST is used unless setUniqueId changes it.
     */
    private var uniqueId: Int = MTSConstant.FRAGMENT_STOCK_LIST
    /**
     * Repeating 5-second snapshot poll, created in onResume and disposed in onPause.
     */
    var subscriptionTimerSnapshot: Disposable? = null

    internal var searchStockAdapter: SearchStockAdapter? = null
    /**
     * Search debounce timer. SearchTextWatcher cancels and replaces it on every edit, and onPause
     * cancels it.
     */
    internal var timer: Timer? = null
    /**
     * Handler message codes, which must stay distinct from each other.
     */
    private val LOAD_MARGIN_LIST = 3

    internal val MSG_DIALOG = 1
    internal val SYMBOL_CHANGE = 2
    private val UPDATE_PRICEBOARD = 5

    /**
     * Values stored in currentAdapter; only equality against them is ever tested.
     */
    private val ADAPTER_STOCK_LIST = 2020
    private val ADAPTER_PRICE_BOARD = 2019
    private val ADAPTER_MARGIN_LIST = 2021

    /**
     * Header captions for the three bid/offer depth steps, indexed by stepOffers.
     */
    private val bidsString = intArrayOf(R.string.mts_string_price_volume1, R.string.mts_string_price_volume2, R.string.mts_string_price_volume3)


    /**
     * Sort field names sent as fieldSort. The empty default key means no ranking, and gainers and
     * losers share a key, differing only in sort order.
     */
    private val TOP_DEFAULT_KEY = ""
    private val TOP_TOTAL_SHARE_KEY = "Totalshares"
    private val TOP_TOTAL_VALUE_KEY = "TotalValue"
    private val TOP_CHANGE_KEY = "Change"
    private val TOP_CHANGE_PERCENT_KEY = "ChangePercent"
    private val TOP_UNCHANGE_KEY = "UnChange"
    /**
     * Ranking applied by DelayedTopItemRunnable, null until the wheel is first moved. While it is
     * set, loadData overwrites its key and sortOrder from the saved options.
     */
    internal var currentTopIndex: TopHolder? = null
    internal var topItems = ArrayList<TopHolder>()
    private var selectedSymbol = ""

    /**
     * Pending background job that reports the visible rows; at most one is kept alive.
     */
    private var observeChangeVisibleItem: Disposable? = null

    /**
     * Portfolio string from the last loadStockBalance, sent as favName when a portfolio is loaded
     * with a sort field.
     */
    private var favNameForSort = ""

    // Tells the active adapter which rows are currently on screen.
    private fun changeVisibleItemForAdapter() {
        try {
            // A pending job is disposed before a new one starts, so quick successive calls report
            // only the latest range.
            if (observeChangeVisibleItem != null && !observeChangeVisibleItem!!.isDisposed) {
                observeChangeVisibleItem!!.dispose()
            }
            // Positions are read on an io thread. When nothing is laid out, both calls return -1
            // and nothing is sent. With rows 3 to 12 on screen, the adapter receives
            // changeVisibleListData(3, 12).
            observeChangeVisibleItem = Observable.fromCallable {
                val firstPos = layoutManager!!.findFirstVisibleItemPosition()
                val lastPos = layoutManager!!.findLastVisibleItemPosition()
                if (firstPos == -1 && lastPos == -1) {
                    return@fromCallable
                }
                // Any mode other than the stock list, margin included, goes to priceBoardAdapter.
                if (currentAdapter == ADAPTER_STOCK_LIST) {
                    stockListAdapter?.changeVisibleListData(firstPos, lastPos)
                } else {
                    priceBoardAdapter?.changeVisibleListData(firstPos, lastPos)
                }
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
        } catch (e: Exception) {
            // Only exceptions thrown while building the subscription reach this catch; failures
            // inside the job end in the empty error handler.
            if (!TextUtils.isEmpty(e.message)) {
                Log.e("PriceBoard", e.message)
            }
        }
    }

    /**
     * True only for the TotalValue ranking, which switches the total column caption to value.
     */
    override fun isTopRankingValueKey(): Boolean {
        if (currentTopIndex != null && TOP_TOTAL_VALUE_KEY == currentTopIndex!!.key) {
            return true
        }
        return false
    }

    /**
     * True only for the ChangePercent ranking, which switches the change column caption to
     * percent.
     */
    override fun isTopPercentValueKey(): Boolean {
        if (currentTopIndex != null && TOP_CHANGE_PERCENT_KEY == currentTopIndex!!.key) {
            return true
        }
        return false
    }

    override fun isSearching(): Boolean {
        return isSearching!!
    }

    /**
     * Returns the raw, untrimmed box text.
     */
    override fun getSearchText(): String {
        return requireView().findViewById<EditText>(R.id.edt_search_price_board).text.toString()
    }

    override fun isSearchAllSymbol(): Boolean {
        return isSearchAllSymbol!!
    }

    /**
     * False when no ranking has been chosen, or for a market list with an empty marketId.
     * Otherwise true when the ranking key is non-empty, so Default ("") gives false and TotalValue
     * gives true.
     */
    override fun isShowingTopRanking(): Boolean {
        if (currentTopIndex == null) {
            return false
        }
        val defaultWatchListOptions = MarketDataManager.getInstance().getDefaultWatchListOptions()
        return if (defaultWatchListOptions!!.typeId == "market" && defaultWatchListOptions!!.marketId == "")
            false
        else
            !TextUtils.isEmpty(currentTopIndex!!.key)
    }

    /**
     * Wheel entries in display order; a wheel position is the index DelayedTopItemRunnable reads
     * from this list. Reordering the entries changes which ranking each position applies.
     */
    private fun initTopHolder(): ArrayList<TopHolder> {
        val topItems = ArrayList<TopHolder>()
        topItems.add(TopHolder(TOP_DEFAULT_KEY, "ASC", resources.getString(R.string.PriceBoard_SortDefault)))
        topItems.add(TopHolder(TOP_TOTAL_SHARE_KEY, "DESC", resources.getString(R.string.PriceBoard_SortMostActiveVolume)))
        topItems.add(TopHolder(TOP_TOTAL_VALUE_KEY, "DESC", resources.getString(R.string.PriceBoard_SortMostActiveValue)))
        topItems.add(TopHolder(TOP_CHANGE_KEY, "DESC", resources.getString(R.string.PriceBoard_SortTopGainers)))
        topItems.add(TopHolder(TOP_CHANGE_PERCENT_KEY, "DESC", resources.getString(R.string.PriceBoard_SortTopGainersPercent)))
        topItems.add(TopHolder(TOP_CHANGE_KEY, "ASC", resources.getString(R.string.PriceBoard_SortTopLosers)))
        topItems.add(TopHolder(TOP_CHANGE_PERCENT_KEY, "ASC", resources.getString(R.string.PriceBoard_SortTopLosersPercent)))
        topItems.add(TopHolder(TOP_UNCHANGE_KEY, "ASC", resources.getString(R.string.PriceBoard_SortUnChanged)))
        return topItems
    }

    /**
     * Search scope: true searches all symbols, false only the current list. It is written by
     * refreshListForSearching and read by SearchTimerTask.
     */
    private var isSearchAllSymbol = true
    /**
     * The compact stock list is the starting layout.
     */
    private var currentAdapter = ADAPTER_STOCK_LIST
    /**
     * Nullable symbol list shown by the active adapter. Handler messages, the loaders and
     * SearchTimerTask, which runs on a Timer thread, all overwrite it.
     */
    internal var listSymbol: ArrayList<String>? = arrayListOf()

    /**
     * Wheel adapter whose titles come from the fragment's topItems, the same list passed in at
     * creation. Indices outside the list return an empty string.
     */
    private inner class TopRankingAdapter(context: Context, items: ArrayList<TopHolder>) : ArrayWheelAdapter<TopHolder>(context, items) {
        init {
            setTextSize(16)
        }

        override fun configureTextView(view: TextView) {
            super.configureTextView(view)
            MTSHelper.configWheelViewText(view)
        }

        override fun getItemText(index: Int): CharSequence {
            return if (index < 0 || index >= topItems.size) {
                ""
            } else topItems[index].title
        }
    }

    /**
     * Key and sortOrder are mutable because loadData copies the saved sort into the current
     * holder.
     */
    internal inner class TopHolder(var key: String, var sortOrder: String,
                                   var title: String)

    /**
     * A single instance is kept so that removeTextChangedListener in hideSearchLayout removes the
     * same watcher that showSearchLayout added.
     */
    private val searchTextWatcher = SearchTextWatcher(this)

    /**
     * Collects snapshot requests and is created on the first snapshot; the endpoint below is
     * likewise built once on first use.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    private val streamingPoint by lazy { StreamingServiceBuilder.buildService() }


    /**
     * Requests a one-off price snapshot for arrStock and records that list as
     * currentListForSnapshot for the 5-second poll. The body is {"stockList": [...], "sessionId",
     * "customerId"}, so ["AAA","BBB"] sends stockList ["AAA","BBB"], and an empty list sends an
     * empty array. The response is handled on the main thread, and a failure goes to onFailure
     * with the same list. Exceptions while building the request are swallowed.
     */
    private fun reloadSnapshotAPI(arrStock: java.util.ArrayList<String>) {
        try {
            currentListForSnapshot = arrStock
            val jsonObject = JsonObject()
            var jsonArray = JsonArray()
            for (i in arrStock) {
                jsonArray.add(i)
            }

            jsonObject.add("stockList", jsonArray)
            jsonObject.addProperty("sessionId", AccountManager.getInstance().sessionId)
            jsonObject.addProperty("customerId", AccountManager.getInstance().loggedUserName)

            compositeDisposable.add(
                    streamingPoint.getStocks(jsonObject)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    { response ->
                                        onResponseGetStock(response)
                                    },
                                    { t ->
                                        onFailure(t, arrStock)
                                    }
                            )
            )
        } catch (e: Exception) {

        }
    }

    /**
     * The retry guard is the shared timesRetry, so a watch-list failure that left it above 0 also
     * prevents this retry.
     */
    private fun onFailure(t: Throwable, arrStock: java.util.ArrayList<String>) {
        Log.e("PBDebug", "onfailure")
        // Non-HTTP failures and other status codes are only logged.
        if (t is HttpException) {

            // On 404 the service is rebuilt and the same list is requested again once; further
            // 404s wait for the 5-second poll.
            if (t.code() == 404) {
                Log.e("PBDebug", "priceboard fragment rebuild service")
                StreamingServiceBuilder.reBuildService()
                if (timesRetry == 0) {
                    timesRetry++
                    reloadSnapshotAPI(arrStock)
                }
            }
        }
    }

    /**
     * Resets the shared retry counter and rescales each snapshot record through makeNewObjectFrom.
     * The new Handler uses the main Looper, because responses arrive there, and hands the records
     * to StockDataManager 700 ms later.
     */
    private fun onResponseGetStock(response: GetStocksResponse) {

        timesRetry = 0
        Log.e("PBDebug ResponseGetStock", response.result.size.toString())
        var listData = arrayListOf<TF_MI_DynamicStockDataDto>()
        response.result.forEach { dto ->
            listData.add(dto.makeNewObjectFrom(dto))
        }
        Handler().postDelayed(ProcessSymbolListRunnable(listData), 700)

    }

    /**
     * The list behind the most recent snapshot request, which the 5-second poll re-sends.
     */
    var currentListForSnapshot = java.util.ArrayList<String>()
    /**
     * Starts as true, so the poll does nothing until the receiver reports onClosed; connected sets
     * it back to true.
     */
    var isStreaming = true

    /**
     * Highlights each changed symbol in the active adapter, passing the first visible position. It
     * returns at once when there are no changes or while searching. Each highlight is posted to
     * the UI thread separately, and the loop stops if the activity is gone. The list must have a
     * LinearLayoutManager.
     */
    override fun notifyDataChanged(changedItems: HashMap<String, DynamicChange>?, dto: TF_MI_DynamicStockDataDto?) {

        if (changedItems == null || isSearching) {
            return
        }

        val mLayoutManager = requireView().findViewById<RecyclerView>(R.id.watchListView).layoutManager as LinearLayoutManager?
        var firstPos = mLayoutManager!!.findFirstVisibleItemPosition()

        val it = changedItems.entries.iterator()
        while (it.hasNext()) {
            var pair = it.next()
            var symbol = pair.key


            if (activity == null)
                return
            activity!!.runOnUiThread {
                if (currentAdapter == ADAPTER_STOCK_LIST) {
                    stockListAdapter?.highLightItem(symbol, firstPos);
                } else if (currentAdapter == ADAPTER_PRICE_BOARD) {
                    priceBoardAdapter?.highLightItem(symbol, firstPos);

                }
            }
        }

    }

    /**
     * Follows SignalR state from the signal_r_state extra, compared ignoring case. onClosed
     * switches the snapshot poll on. connected stops StockDataManager polling and switches the
     * poll off. Other states change nothing.
     */
    val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context, intent: Intent?) {
            val defaultWatchListOptions = MarketDataManager.getInstance().getDefaultWatchListOptions()

            var optsType = ""
            if (defaultWatchListOptions!!.typeId == "market")
                optsType = defaultWatchListOptions!!.marketId
            else
                optsType = defaultWatchListOptions!!.displayText

            val state: String? = intent!!.getStringExtra("signal_r_state")
            if (state.equals("onClosed", true)) {
                isStreaming = false
            }
            if (state.equals("connected", true)) {
                StockDataManager.getInstance().stopGetDynamicData()
                isStreaming = true
            }

        }
    }

    /**
     * Event-bus subscription made in reconnectStreamingData and disposed in onPause.
     */
    private var observeDataFromEventBus: Disposable? = null
}

/**
 * Builds a new DTO from snapshotData alone; call sites pass the same object as both receiver and
 * argument. Last sale, change, the three bid and offer prices, ceiling, floor, prior close, low,
 * high, open and average are divided by 1000. Volumes, totals, change percent, market phase,
 * foreign figures, market and symbol are copied unchanged.
 */
fun TF_MI_DynamicStockDataDto.makeNewObjectFrom(snapshotData: TF_MI_DynamicStockDataDto): TF_MI_DynamicStockDataDto {
    val dataItem = TF_MI_DynamicStockDataDto()
    dataItem.changePercent = snapshotData.changePercent
    dataItem.lastSaleVol = snapshotData.lastSaleVol
    dataItem.lastSaleVal = snapshotData.lastSaleVal
    dataItem.totalShares = snapshotData.totalShares
    dataItem.totalValue = snapshotData.totalValue
    dataItem.marketPhase = snapshotData.marketPhase
    // A lastSalePrice of 25500 becomes 25.5, or 25 if the field is an integer type.
    dataItem.lastSalePrice = snapshotData.lastSalePrice / 1000
    dataItem.change = snapshotData.change / 1000
    dataItem.bestBidPrice1 = snapshotData.bestBidPrice1 / 1000
    dataItem.bestBidPrice2 = snapshotData.bestBidPrice2 / 1000
    dataItem.bestBidPrice3 = snapshotData.bestBidPrice3 / 1000
    dataItem.bestOfferPrice1 = snapshotData.bestOfferPrice1 / 1000
    dataItem.bestOfferPrice2 = snapshotData.bestOfferPrice2 / 1000
    dataItem.bestOfferPrice3 = snapshotData.bestOfferPrice3 / 1000
    dataItem.bestBidVol1 = snapshotData.bestBidVol1
    dataItem.bestBidVol2 = snapshotData.bestBidVol2
    dataItem.bestBidVol3 = snapshotData.bestBidVol3
    dataItem.bestOfferVol1 = snapshotData.bestOfferVol1
    dataItem.bestOfferVol2 = snapshotData.bestOfferVol2
    dataItem.bestOfferVol3 = snapshotData.bestOfferVol3
    dataItem.ceilingPrice = snapshotData.ceilingPrice / 1000
    dataItem.floorPrice = snapshotData.floorPrice / 1000
    dataItem.priorClose = snapshotData.priorClose / 1000
    dataItem.lowPrice = snapshotData.lowPrice / 1000
    dataItem.highPrice = snapshotData.highPrice / 1000
    dataItem.openPrice = snapshotData.openPrice / 1000
    dataItem.foreignBuy = snapshotData.foreignBuy
    dataItem.foreignSell = snapshotData.foreignSell
    dataItem.remainRoom = snapshotData.remainRoom
    dataItem.market = snapshotData.market
    dataItem.stockSymbol = snapshotData.stockSymbol
    dataItem.avgPrice = snapshotData.avgPrice / 1000
    return dataItem
}
