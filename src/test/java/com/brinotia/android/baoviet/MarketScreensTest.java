package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.content;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openMenuEntry;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static com.brinotia.android.baoviet.UtilitiesJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.fund.FundRegisterFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo.MarketDetailActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.BaseStockListAdapter;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/** The Market group and the price board, as 001C000001 uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketScreensTest {
    private StubServer server;
    private MTSMainActivity main;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        main = logInToMain("001C000001", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View screen() {
        return content(main).getView();
    }

    /** The price board from the left menu's search button, its rows laid out. */
    private RecyclerView openBoard() throws Exception {
        main.findViewById(R.id.btn_leftmenu_search).performClick();
        runFor(1500);
        RecyclerView board = screen().findViewById(R.id.watchListView);
        await("no rows on the board", () -> board.getAdapter() != null && board.getAdapter().getItemCount() > 0);
        return board;
    }

    private static View row(RecyclerView board, int position) {
        board.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 1080, 1920);
        return board.findViewHolderForAdapterPosition(position).itemView;
    }

    private String shown(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    /** A price as the app shows it (thousands, decimal comma) in dong. */
    private static double dong(String shown) {
        return Double.parseDouble(shown.replace(".", "").replace(',', '.')) * 1000;
    }

    @Test
    public void stockDetailFromABoardRow() throws Exception {
        RecyclerView board = openBoard();
        String symbol = ((BaseStockListAdapter<?>) board.getAdapter()).getItem(0);
        row(board, 0).performClick();
        await("no stock detail", () -> content(main) instanceof StockDetailFragment);
        await("no prices for " + symbol, () -> shows(main, "stock_detail", screen(), symbol) && !shown(R.id.txt_bid_1_price).isEmpty());
        Store.Stock stock = server.store.stock(symbol);
        assertEquals(stock.ceiling, dong(shown(R.id.txt_ceiling_label)), 1);
        assertEquals(stock.ref, dong(shown(R.id.txt_ref_label)), 1);
        assertEquals(stock.floor, dong(shown(R.id.txt_floor_label)), 1);
        for (int id : new int[] {R.id.tvPrice_tf_mi_stockview_controller, R.id.txt_bid_1_price, R.id.txt_off_1_price}) {
            double price = dong(shown(id));
            assertTrue("outside the band: " + price, price >= stock.floor && price <= stock.ceiling);
        }
        assertTrue(dong(shown(R.id.txt_bid_1_price)) < dong(shown(R.id.txt_off_1_price)));
        assertTrue("no volumes", dong(shown(R.id.txt_bid1_vol)) > 0 && dong(shown(R.id.txt_off_1_vol)) > 0);
    }

    @Test
    public void indexDetailFromMarketInfo() throws Exception {
        openMenuEntry(main, 1000);
        ListView indexes = screen().findViewById(R.id.listStockView);
        await("no indexes", () -> indexes.getAdapter().getCount() > 0);
        String market = (String) indexes.getAdapter().getItem(0);
        indexes.performItemClick(null, 0, 0);
        Intent detail = awaitStartedActivity(main, 5000);
        assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MarketDetailActivity.class, detail).setup().get();
        TextView value = screen.findViewById(R.id.txtMarketIndex_InfoDetailView);
        await("no index value", () -> !value.getText().toString().isEmpty());
        screenshot(screen.getWindow().getDecorView(), "index_detail");
        assertTrue(showsText(screen.getWindow().getDecorView(), Utils.getMarketIndexName(market)));
        double stub = server.market.indexByCode(market).value;
        assertEquals(stub, Double.parseDouble(value.getText().toString().replace(".", "").replace(',', '.')), stub / 50);
    }

    /** Yesterday's last trade, then the market back at its ready status "S": the new day's first trade is kept. */
    @Test
    public void newDaysTradesAfterTheReadyStatus() throws Exception {
        MarketDataManager markets = MarketDataManager.getInstance();
        String code = MarketDataManager.HOSE_MARKET_CODE;
        await("no market info", () -> markets.getMarketTransactionData(code) != null);
        markets.handleTransactionReceiverData(trades(145000), code);
        TF_MI_MarketInfo ready = new Gson().fromJson(new Gson().toJson(markets.getIndexData(code)), TF_MI_MarketInfo.class);
        ready.marketStatus = "S";
        markets.updateMarketInfo(new ArrayList<>(Collections.singletonList(ready)));
        markets.handleTransactionReceiverData(trades(91500), code);
        ArrayList<TF_MI_GetMarketTransactionsDto> kept = markets.getMarketTransData(code);
        MarketDataManager.resetAll();
        assertEquals("the new day's trade was dropped", 1, kept.size());
        assertEquals(91500, kept.get(0).time);
    }

    private static ArrayList<TF_MI_GetMarketTransactionsDto> trades(long time) {
        TF_MI_GetMarketTransactionsDto trade = new TF_MI_GetMarketTransactionsDto();
        trade.time = time;
        trade.share = 100;
        return new ArrayList<>(Collections.singletonList(trade));
    }

    @Test
    public void newsByCategoryAndHotNews() throws Exception {
        openMenuEntry(main, 1002);
        runFor(1000);
        screenshot(main.getWindow().getDecorView(), "news");
        screen().findViewById(R.id.img_show_category).performClick();
        runFor(500);
        AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
        screenshot(categories.getWindow().getDecorView(), "news_categories");
        assertTrue("no categories when News is the first screen", showsText(categories.getListView(), "Company news"));
        shadowOf(categories).clickOnItem(1);   // Company news
        await("no company news", () -> shows(main, "news_company", screen(), "FPT reports 20% profit growth", "Vinamilk plans new dairy farm"));
        assertFalse("market news under company news", showsText(screen(), "VN-Index gains on bank stocks"));

        openMenuEntry(main, 1004);
        await("no hot news", () -> shows(main, "hot_news", screen(), "VN-Index gains on bank stocks", "FPT reports 20% profit growth"));
    }

    @Test
    public void symbolSearchFindsOnlyRealSymbols() throws Exception {
        openBoard();
        screen().findViewById(R.id.tf_sq_board_search).performClick();
        screen().findViewById(R.id.radioAll).performClick();
        EditText search = screen().findViewById(R.id.edt_search_price_board);
        RecyclerView found = screen().findViewById(R.id.watchListView);
        search.setText("FPT");
        await("FPT not found", () -> found.getAdapter().getItemCount() == 1 && shows(main, "symbol_search", found, "FPT Corporation"));
        search.setText("QQQ");
        await("a symbol that does not exist was found", () -> found.getAdapter().getItemCount() == 0);
    }

    @Test
    public void navBoardOpensAFundOrder() throws Exception {
        openMenuEntry(main, 1142);
        ListView funds = screen().findViewById(R.id.nav_listView);
        await("no funds", () -> funds.getAdapter() != null && funds.getAdapter().getCount() == 2);
        screenshot(main.getWindow().getDecorView(), "nav_board");
        funds.performItemClick(null, 1, 1);
        screen().findViewById(R.id.nav_actionBuy).performClick();
        await("no fund order", () -> content(main) instanceof FundRegisterFragment);
        await("the order is not for the chosen fund", () -> shows(main, "fund_order", screen(), "BVBF"));
    }

    private String watchList(String name) {
        // The stub changes the lists on its own thread while it holds the store
        synchronized (server.store) {
            for (Map<String, Object> list : server.store.customer("001C000001").favourites) {
                if (name.equals(list.get("name"))) {
                    return (String) list.get("value");
                }
            }
        }
        return null;
    }

    private void pickSymbol(String symbol) throws Exception {
        ((EditText) screen().findViewById(R.id.tf_mi_list_search_favorite)).setText(symbol);
        ListView symbols = screen().findViewById(R.id.watchlistView);
        symbols.performItemClick(null, 0, 0);
        runFor(1000);
    }

    @Test
    public void watchListCreatedFilledAndTrimmed() throws Exception {
        openBoard();
        screen().findViewById(R.id.tf_mi_left_view_header).performClick();
        runFor(1000);
        ((ListView) screen().findViewById(R.id.list_favorite_tf_sq_fav_category)).performItemClick(null, 1, 1);   // Watch lists
        runFor(1000);
        screen().findViewById(R.id.btn_fa_category_cancel).performClick();   // Manage
        runFor(1000);
        screen().findViewById(R.id.add_group_favorite).performClick();
        runFor(1000);
        screen().findViewById(R.id.btn_favorite_add).performClick();
        await("no word on an empty name", () -> main.getString(R.string.ECI328).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen().findViewById(R.id.edt_new_text)).setText("Banks");
        screen().findViewById(R.id.btn_favorite_add).performClick();
        await("the server holds no new list", () -> "".equals(watchList("Banks")));

        ListView lists = screen().findViewById(R.id.tf_mi_list_favorite);
        await("the new list is not shown", () -> shows(main, "watch_lists", lists, "Banks"));
        lists.performItemClick(null, lists.getAdapter().getCount() - 1, 0);
        runFor(1000);
        screen().findViewById(R.id.tf_mi_add_favorite).performClick();
        runFor(1000);
        pickSymbol("VNM");
        pickSymbol("FPT");
        await("the server does not hold both symbols", () -> "VNM,FPT".equals(watchList("Banks")));

        main.onBackPressed();
        ListView held = screen().findViewById(R.id.tf_mi_list_favorite_delete);
        await("the symbols are not listed", () -> held.getAdapter().getCount() == 2);
        View first = held.getAdapter().getView(0, null, held);
        first.findViewById(R.id.delete_favorite).performClick();
        first.findViewById(R.id.btn_delete).performClick();
        await("the server still holds VNM", () -> "FPT".equals(watchList("Banks")));
        await("VNM is still listed", () -> shows(main, "watch_list_trimmed", held, "FPT") && !showsText(held, "VNM"));
    }

    /** The board's bids/offers header steps the rows from the best price to the second best. */
    @Test
    public void boardHeaderStepsTheDepthShown() throws Exception {
        RecyclerView board = openBoard();
        screen().findViewById(R.id.img_tf_qs_price_controller).performClick();   // the full price board
        View header = screen().findViewById(R.id.tf_sq_header_click_controller);
        String best1 = main.getString(R.string.mts_string_price_volume1);
        await("no bid on the first row", () -> !((TextView) row(board, 0).findViewById(R.id.tf_sq_bid1_price)).getText().toString().isEmpty());
        assertEquals(View.GONE, row(board, 0).findViewById(R.id.tf_sq_bid2_price).getVisibility());
        board.requestLayout();   // row() laid the board out alone, over the screen's header
        assertTrue(shows(main, "pb-header", header, best1));
        assertEquals(best1, shown(R.id.tf_sq_offers_change));

        header.performClick();
        String best2 = main.getString(R.string.mts_string_price_volume2);
        assertEquals(best2, shown(R.id.tf_sq_bids_change));
        assertEquals(best2, shown(R.id.tf_sq_offers_change));
        Store.Stock stock = server.store.stock(((BaseStockListAdapter<?>) board.getAdapter()).getItem(0));
        await("the first row does not show its second bid", () -> row(board, 0).findViewById(R.id.tf_sq_bid1_price).getVisibility() == View.GONE
                && !((TextView) row(board, 0).findViewById(R.id.tf_sq_bid2_price)).getText().toString().isEmpty());
        double bid2 = dong(((TextView) row(board, 0).findViewById(R.id.tf_sq_bid2_price)).getText().toString());
        assertTrue("outside the band: " + bid2, bid2 >= stock.floor && bid2 <= stock.ceiling);
    }

    /** Three months on the stock detail's chart lists the daily closes under their own header. */
    @Test
    public void stockDetailListsThreeMonthsOfCloses() throws Exception {
        RecyclerView board = openBoard();
        row(board, 0).performClick();
        await("no stock detail", () -> content(main) instanceof StockDetailFragment);
        screen().findViewById(R.id.btn_stock_view_by_time).performClick();   // the chart tab
        runFor(2000);
        screen().findViewById(R.id.btn3Months).performClick();
        ListView list = screen().findViewById(R.id.matchedPriceListView);
        await("the three months' closes are not listed", () -> shows(main, "stock_detail_3_months", list,
                main.getString(R.string.mts_stock_detail_history_close)));
    }
}
