package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.portfolioSellButton;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoDTO;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.cm.OrderHistoryFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.RealizeGainLostFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.TotalAssetPagerViewFragment;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSLeftMenu;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSLeftMenuExpandleAdapter;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_CancelOrderActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TodayOrderFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The Assets and Transactions groups of the left menu: the portfolio with its totals row before and
 * after a buy, order history by tab, realized gain/loss by type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsReportsTest {
    private StubServer server;
    private MTSMainActivity main;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        Intent next = awaitStartedActivity(logIn("001C000001", "123456"), 20000);
        assertNotNull("login did not open the main screen", next);
        main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the item of a left-menu group, opening the group first; returns the screen shown. */
    private Fragment openMenu(int group, int item) throws Exception {
        MTSLeftMenu menu = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            menu = f instanceof MTSLeftMenu ? (MTSLeftMenu) f : menu;
        }
        ExpandableListView entries = menu.getView().findViewById(R.id.menuItemExpandleListView);
        MTSLeftMenuExpandleAdapter adapter = (MTSLeftMenuExpandleAdapter) entries.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!adapter.getGroup(g).getName().equals(main.getString(group))) {
                continue;
            }
            if (!entries.isGroupExpanded(g)) {
                int flat = entries.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                entries.performItemClick(null, flat, adapter.getGroupId(g));
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).getName().equals(main.getString(item))) {
                    int flat = entries.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    entries.performItemClick(null, flat, adapter.getChildId(g, c));
                    runFor(5000);
                    return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
                }
            }
        }
        throw new AssertionError("no menu item " + main.getString(item));
    }

    /** An order from the left menu's Buy or Sell button, confirmed with the PIN. */
    static void placeOrder(MTSMainActivity main, int button, String symbol, long price, long volume, String pin) throws Exception {
        main.findViewById(button).performClick();
        Intent intent = awaitStartedActivity(main, 3000);
        assertNotNull("no order screen", intent);
        Activity ticket = Robolectric.buildActivity(TF_OE_BuySellActivity.class, intent).setup().get();
        runFor(1500);
        ((EditText) ticket.findViewById(R.id.edt_symbol_tf_oe_buy_sell)).setText(symbol);
        runFor(2000);
        ((EditText) ticket.findViewById(R.id.edt_price_tf_oe_buy_sell)).setText(String.valueOf(price));
        ((EditText) ticket.findViewById(R.id.edt_volume_tf_oe_buy_sell)).setText(String.valueOf(volume));
        ticket.findViewById(R.id.btn_send_tf_oe_buy_sell).performClick();
        runFor(2000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.dialog_edit_text)).setText(pin);
        confirm.findViewById(R.id.dialog_btn_positive).performClick();
        runFor(3000);
    }

    private static long digits(View row, int id) {
        return Long.parseLong(((TextView) row.findViewById(id)).getText().toString().replaceAll("[^0-9]", ""));
    }

    /** Checks the portfolio list's last row against its holdings; returns its value and VNM's volume. */
    private long[] portfolioTotals(Fragment screen) {
        ListView list = screen.getView().findViewById(R.id.listPortFolioView);
        long sum = 0, vnm = 0;
        int last = list.getAdapter().getCount() - 1;
        for (int i = 0; i < last; i++) {
            View row = list.getAdapter().getView(i, null, list);
            sum += digits(row, R.id.txt_t_portfolio_cell_value);
            if ("VNM".equals(((TextView) row.findViewById(R.id.txt_t_portfolio_cell_stock_symbol)).getText().toString())) {
                vnm = digits(row, R.id.tf_cm_total_tvTotal);
            }
        }
        View totals = list.getAdapter().getView(last, null, list);
        assertEquals(View.VISIBLE, totals.findViewById(R.id.linear_tf_cm_total_portfolio_total_cell).getVisibility());
        assertEquals("totals row", sum, digits(totals, R.id.txt_t_portfolio_total_cell_value), last);
        return new long[]{sum, vnm};
    }

    @Test
    public void portfolioTotalsBeforeAndAfterABuy() throws Exception {
        Fragment portfolio = openMenu(R.string.mts_tab_balance_short, R.string.mts_portfolio_list_properties);
        assertTrue(portfolio instanceof TotalAssetPagerViewFragment);
        screenshot(main.getWindow().getDecorView(), "assets_portfolio");
        View buy = portfolio.getView().findViewById(R.id.cash_balance_actions);   // the cash balance row's Buy
        assertTrue("the cash balance row's Buy is disabled", buy.isEnabled());
        buy.performClick();
        Intent ticket = awaitStartedActivity(main, 3000);
        assertEquals(TF_OE_BuySellActivity.class.getName(), ticket.getComponent().getClassName());
        assertTrue("no total assets", showsText(portfolio.getView(), main.getString(R.string.mts_portfolio_total_asset)));
        long[] before = portfolioTotals(portfolio);
        assertEquals(1000, before[1]);

        placeOrder(main, R.id.btn_leftmenu_buy, "VNM", (long) server.store.stock("VNM").ceiling, 100, "123456");
        openMenu(R.string.mts_tab_transaction, R.string.mts_trading_order_history);
        long[] after = portfolioTotals(openMenu(R.string.mts_tab_balance_short, R.string.mts_portfolio_list_properties));
        assertEquals(1100, after[1]);
        assertTrue("the totals did not grow by the buy", after[0] > before[0]);
    }

    /** The cash balance row's Buy is off while the account has no cash, and on at the refresh after cash came in. */
    @Test
    public void portfolioBuyFollowsTheCash() throws Exception {
        Store.Account account = server.store.account("0001000011");
        double cash = account.cash;
        account.cash = 0;
        Fragment portfolio = openMenu(R.string.mts_tab_balance_short, R.string.mts_portfolio_list_properties);
        assertFalse("Buy is on with no cash", portfolio.getView().findViewById(R.id.cash_balance_actions).isEnabled());
        account.cash = cash;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));   // the screen's 30-second refresh
        runFor(3000);
        assertTrue("Buy stays off after the cash came in", portfolio.getView().findViewById(R.id.cash_balance_actions).isEnabled());
    }

    @Test
    public void orderHistoryListsEachTabsOrders() throws Exception {
        placeOrder(main, R.id.btn_leftmenu_buy, "VNM", (long) server.store.stock("VNM").ceiling, 100, "123456");
        placeOrder(main, R.id.btn_leftmenu_buy, "SHB", (long) server.store.stock("SHB").floor, 100, "123456");
        main.findViewById(R.id.btn_leftmenu_status).performClick();
        runFor(3000);
        TodayOrderFragment today = (TodayOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
        ListView orders = today.getView().findViewById(R.id.listViewTodayOrders);
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            if ("SHB".equals(((FO_TF_OS_Get_OrderInfoDTO) orders.getAdapter().getItem(i)).secSymbol)) {
                orders.performItemClick(null, i, i);
            }
        }
        today.getView().findViewById(R.id.btn_today_order_cancel).performClick();
        Intent cancel = awaitStartedActivity(main, 3000);
        assertNotNull("no cancel screen", cancel);
        Activity confirm = Robolectric.buildActivity(TF_OE_CancelOrderActivity.class, cancel).setup().get();
        ((EditText) confirm.findViewById(R.id.orderConfirmPin)).setText("123456");
        confirm.findViewById(R.id.btn_cancel_order_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        runFor(3000);

        Fragment history = openMenu(R.string.mts_tab_transaction, R.string.mts_trading_order_history);
        assertTrue(history instanceof OrderHistoryFragment);
        View list = history.getView().findViewById(R.id.orderHistoryListView);
        screenshot(main.getWindow().getDecorView(), "order_history_all");
        assertTrue(showsText(list, "VNM") && showsText(list, "SHB"));
        history.getView().findViewById(R.id.btn_history_matched).performClick();
        runFor(3000);
        screenshot(main.getWindow().getDecorView(), "order_history_matched");
        assertTrue(showsText(list, "VNM") && !showsText(list, "SHB"));
        history.getView().findViewById(R.id.btn_history_cancel_deal).performClick();
        runFor(3000);
        screenshot(main.getWindow().getDecorView(), "order_history_cancelled");
        assertTrue(!showsText(list, "VNM") && showsText(list, "SHB"));
    }

    @Test
    public void realizedGainLossByType() throws Exception {
        placeOrder(main, R.id.btn_leftmenu_sell, "FPT", (long) server.store.stock("FPT").floor, 100, "123456");
        Fragment report = openMenu(R.string.mts_tab_balance_short, R.string.rgrl_title);
        assertTrue(report instanceof RealizeGainLostFragment);
        View list = report.getView().findViewById(R.id.FO_CM_RGRL_listView);
        screenshot(main.getWindow().getDecorView(), "realized_all");
        assertTrue("the sale is not listed", showsText(list, "FPT"));

        report.getView().findViewById(R.id.common_search_advance_btnFilter).performClick();
        report.getView().findViewById(R.id.mts_common_combo_btnRight).performClick();   // Buy
        report.getView().findViewById(R.id.common_search_advance_btnSearch).performClick();
        runFor(3000);
        screenshot(main.getWindow().getDecorView(), "realized_buy");
        assertFalse("a sale under Buy", showsText(list, "FPT"));

        report.getView().findViewById(R.id.mts_common_combo_btnRight).performClick();   // Sell
        report.getView().findViewById(R.id.common_search_advance_btnSearch).performClick();
        runFor(3000);
        screenshot(main.getWindow().getDecorView(), "realized_sell");
        assertTrue("the sale is not under Sell", showsText(list, "FPT"));
    }

    /** The Sell button of FPT's portfolio row opens a sell order of FPT; it reaches the server. */
    @Test
    public void sellsFromAPortfolioRow() throws Exception {
        Fragment portfolio = openMenu(R.string.mts_tab_balance_short, R.string.mts_portfolio_list_properties);
        ListView list = portfolio.getView().findViewById(R.id.listPortFolioView);
        View sell = portfolioSellButton(list, "FPT");
        assertTrue("FPT's Sell is off", sell != null && sell.isEnabled());
        sell.performClick();
        Intent intent = awaitStartedActivity(main, 3000);
        assertNotNull("Sell opened no order screen", intent);
        Activity ticket = Robolectric.buildActivity(TF_OE_BuySellActivity.class, intent).setup().get();
        runFor(2000);
        assertEquals("FPT", ((EditText) ticket.findViewById(R.id.edt_symbol_tf_oe_buy_sell)).getText().toString());
        ((EditText) ticket.findViewById(R.id.edt_price_tf_oe_buy_sell)).setText(String.valueOf((long) server.store.stock("FPT").floor));
        ((EditText) ticket.findViewById(R.id.edt_volume_tf_oe_buy_sell)).setText("100");
        screenshot(ticket.getWindow().getDecorView(), "portfolio_sell");
        ticket.findViewById(R.id.btn_send_tf_oe_buy_sell).performClick();
        runFor(2000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.dialog_edit_text)).setText("123456");
        confirm.findViewById(R.id.dialog_btn_positive).performClick();
        runFor(3000);
        assertTrue("no FPT sell order on the server", server.store.account("0001000011").orders.stream()
                .anyMatch(o -> "FPT".equals(o.symbol) && "S".equals(o.side) && o.volume == 100));
    }

    /** After a short list, a symbol typed into the order history's search box narrows it to that symbol. */
    @Test
    public void orderHistorySearchesBySymbolAfterAShortList() throws Exception {
        placeOrder(main, R.id.btn_leftmenu_buy, "VNM", (long) server.store.stock("VNM").ceiling, 100, "123456");
        placeOrder(main, R.id.btn_leftmenu_buy, "SHB", (long) server.store.stock("SHB").floor, 100, "123456");
        Fragment history = openMenu(R.string.mts_tab_transaction, R.string.mts_trading_order_history);
        View list = history.getView().findViewById(R.id.orderHistoryListView);
        assertTrue(showsText(list, "VNM") && showsText(list, "SHB"));
        EditText symbol = history.getView().findViewById(R.id.tf_oh_order_history_symbol_search);
        symbol.setText("VNM");
        symbol.onEditorAction(EditorInfo.IME_ACTION_DONE);
        runFor(3000);
        screenshot(main.getWindow().getDecorView(), "order_history_vnm");
        assertTrue("the search was not run", showsText(list, "VNM") && !showsText(list, "SHB"));
    }
}
