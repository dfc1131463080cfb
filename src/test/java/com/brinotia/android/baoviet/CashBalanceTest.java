package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.portfolioSellButton;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.cm.CashBalanceFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.FO_CM_PM_GetPurcharsePowerActivity;
import com.brinotia.android.mts.view.slidemenustyle.cm.ListPropertiesFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.TF_CM_PM_CashBalanceActivity;
import com.brinotia.android.mts.view.slidemenustyle.cm.PorfolioFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.TotalAssetFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * Cash and portfolio: after login the market insight home's assets button opens the asset menu; its total
 * asset row shows the account's cash from the server (seed: 500,000,000), and its portfolio row lists
 * the holdings (seed: VNM 1000, FPT 500, SHB 2000) valued at the server's current prices, then their totals.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashBalanceTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Fragment content(MTSMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
    }

    /** Taps the asset menu's row with the given label. */
    private static Fragment openAssetRow(MTSMainActivity main, int label) throws Exception {
        ListView rows = content(main).getView().findViewById(R.id.list_tf_cm_pm_listview);
        String text = main.getString(label);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (showsTextAnywhere(row, text)) {
                rows.performItemClick(row, i, i);
                runFor(4000);
                return content(main);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean showsTextAnywhere(View v, String text) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString().equals(text);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (showsTextAnywhere(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static long digits(View row, int id) {
        return Long.parseLong(((TextView) row.findViewById(id)).getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void showsCashAndHoldingsOfTheAccount() throws Exception {
        Intent next = awaitStartedActivity(logIn("001C000001", "123456"), 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);

        main.findViewById(R.id.mi_btn_assets).performClick();   // the market insight home's assets button
        runFor(1000);
        assertTrue(content(main) instanceof CashBalanceFragment);
        screenshot(main.getWindow().getDecorView(), "assets_menu");
        content(main).getView().findViewById(R.id.btnBuySell).performClick();
        runFor(1000);
        screenshot(main.getWindow().getDecorView(), "assets_menu_order");
        content(main).getView().findViewById(R.id.btn_menu_place_order_close).performClick();
        Fragment assets = openAssetRow(main, R.string.mts_portfolio_total_asset);
        assertTrue(assets instanceof TotalAssetFragment);
        screenshot(main.getWindow().getDecorView(), "total_asset");
        assertTrue("cash balance not shown", showsText(assets.getView(), "500.000.000"));

        main.onBackPressed();
        runFor(1000);
        Fragment portfolio = openAssetRow(main, R.string.mts_portfolio_short);
        assertTrue(portfolio instanceof PorfolioFragment);
        screenshot(main.getWindow().getDecorView(), "portfolio");
        portfolio.getView().findViewById(R.id.btn_port_folio_action).performClick();
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "portfolio_actions");
        ListView list = portfolio.getView().findViewById(R.id.listPortFolioView);
        Map<String, Long> shown = new HashMap<>();
        long marketValue = 0;
        int last = list.getAdapter().getCount() - 1;
        for (int i = 0; i < last; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String symbol = ((TextView) row.findViewById(R.id.txt_t_portfolio_cell_stock_symbol)).getText().toString();
            long price = digits(row, R.id.txt_t_portfolio_cell_market_price);
            assertEquals(symbol + " price", (long) server.store.price(symbol), price, price / 20.0);
            assertEquals(symbol + " value", digits(row, R.id.txt_t_portfolio_cell_total) * price,
                    digits(row, R.id.txt_t_portfolio_cell_market_value));
            shown.put(symbol, digits(row, R.id.txt_t_portfolio_cell_total));
            marketValue += digits(row, R.id.txt_t_portfolio_cell_market_value);
        }
        View totals = list.getAdapter().getView(last, null, list);   // the last entry is drawn as the totals row
        assertEquals(View.VISIBLE, totals.findViewById(R.id.linear_tf_cm_total_portfolio_total_cell).getVisibility());
        assertEquals("market value of the holdings", marketValue, digits(totals, R.id.txt_t_portfolio_total_cell_market_value), last);
        assertEquals(Long.valueOf(1000), shown.get("VNM"));
        assertEquals(Long.valueOf(500), shown.get("FPT"));
        portfolio.getView().findViewById(R.id.total_portfolio_header1).performClick();   // to pledged / rights
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "portfolio_pledged");
        for (int i = 0; i < last; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("VNM".equals(((TextView) row.findViewById(R.id.txt_t_portfolio_cell_stock_symbol)).getText().toString())) {
                assertEquals("VNM pledged", 0, digits(row, R.id.txt_t_portfolio_cell_total));   // the seed pledges none
                assertEquals("VNM rights", 0, digits(row, R.id.txt_t_portfolio_cell_avail));
            }
        }
        tapAssetRow(main, R.string.mts_portfolio_tab_total);
        screenshot(main.getWindow().getDecorView(), "total_portfolio");
    }

    /**
     * The asset menu's Assets row opens the holdings list; its settlement header (T/waiting to receive,
     * waiting to send) switches the cash row to the matched buy and sell figures, and the matched
     * header switches it back.
     */
    @Test
    public void holdingsListSwitchesSettlementAndMatchedFigures() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        Fragment holdings = tapAssetRow(main, R.string.mts_portfolio_list_properties_short);
        assertTrue(holdings instanceof ListPropertiesFragment);
        View screen = holdings.getView();
        String received = "/" + main.getString(R.string.mts_portfolio_waiting_received);
        String matchedBuy = main.getString(R.string.mts_portfolio_matched_buy);
        await("no cash row", () -> screen.findViewById(R.id.layout_value_settlement_cycle) != null);
        screenshot(main.getWindow().getDecorView(), "holdings_settlement");
        assertTrue("settlement labels not shown", showsText(screen, received));

        screen.findViewById(R.id.layout_header_settlement_cycle).performClick();
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "holdings_matched");
        assertTrue("matched labels not shown", showsText(screen, matchedBuy));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_value_settlement_cycle).getVisibility());

        screen.findViewById(R.id.layout_header_matched_transactions).performClick();
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "holdings_settlement_again");
        assertTrue("settlement labels not back", showsText(screen, received));
        assertFalse("matched labels still shown", showsText(screen, matchedBuy));
    }

    /**
     * The T header over the buy and sell columns of the holdings list and of the portfolio steps from
     * T2 to T1: VNM's 100 shares on their way, which the stub gives as T2's, leave the buy column.
     */
    @Test
    public void waitingColumnsFollowTheTHeader() throws Exception {
        server.store.account("0001000011").holding("VNM").receiving = 100;
        MTSMainActivity main = logInToMain("001C000001", "123456");
        View holdings = tapAssetRow(main, R.string.mts_portfolio_list_properties_short).getView();
        ViewGroup holdingRows = holdings.findViewById(R.id.list_port_folio);
        await("VNM waits for no 100", () -> "100".equals(vnmBuy(holdingRows)));
        holdings.findViewById(R.id.total_portfolio_header2).performClick();
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "holdings_t1");
        assertTrue("the header is not T1", ((TextView) holdings.findViewById(R.id.header_change)).getText().toString().startsWith("T1/"));
        assertFalse("VNM's T1 buy column keeps T2's 100", "100".equals(vnmBuy(holdingRows)));

        View portfolio = tapAssetRow(main, R.string.mts_portfolio_short).getView();
        ViewGroup portfolioRows = portfolio.findViewById(R.id.listPortFolioView);
        await("VNM waits for no 100 in the portfolio", () -> "100".equals(vnmBuy(portfolioRows)));
        portfolio.findViewById(R.id.total_portfolio_header2).performClick();
        runFor(500);
        assertTrue("the portfolio's header is not T+1", ((TextView) portfolio.findViewById(R.id.header_change)).getText().toString().startsWith("T+1/"));
        assertFalse("VNM's T+1 buy column in the portfolio keeps T+2's 100", "100".equals(vnmBuy(portfolioRows)));
    }

    /** The buy (waiting to receive) cell of VNM's row among the rows shown. */
    private static String vnmBuy(ViewGroup rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView symbol = rows.getChildAt(i).findViewById(R.id.txt_t_portfolio_cell_stock_symbol);
            if (symbol != null && "VNM".equals(symbol.getText().toString())) {
                return ((TextView) rows.getChildAt(i).findViewById(R.id.txt_t_portfolio_cell_buy)).getText().toString();
            }
        }
        return null;
    }

    /** Back from the total asset screen before its figures come: the late answer draws nothing, and the app goes on. */
    @Test
    public void totalAssetLeftBeforeItsFiguresCome() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        server.on("FO_CM_PM_TotalAsset", r -> {
            LockSupport.parkNanos(6_000_000_000L);   // the user goes back before the answer comes
            return stubserver.Reply.obj("bALANCE", 500000000L);
        });
        assertTrue(tapAssetRow(main, R.string.mts_portfolio_total_asset) instanceof TotalAssetFragment);
        main.onBackPressed();
        runFor(4000);
        assertTrue("the asset menu is not back", content(main) instanceof CashBalanceFragment);
    }

    /** Back to the home screen, then its button. */
    private static void homeButton(MTSMainActivity main, int button) throws Exception {
        for (int i = 0; i < 3 && main.findViewById(button) == null; i++) {
            main.onBackPressed();
            runFor(500);
        }
        main.findViewById(button).performClick();
        runFor(1000);
    }

    /** The home screen's account list: the account's row makes it the default account. */
    private static void chooseAccount(MTSMainActivity main, String account) throws Exception {
        homeButton(main, R.id.mi_btn_account_list);
        await("no row for " + account, () -> UtilitiesJobsTest.accountCell(main, account) != null);
        UtilitiesJobsTest.accountCell(main, account).performClick();
        await("not switched to " + account, () -> account.equals(AccountManager.getInstance().getDefaultAccountId()));
    }

    /** The home screen's Assets button opens the asset menu; taps its row with the label. */
    private static Fragment tapAssetRow(MTSMainActivity main, int label) throws Exception {
        homeButton(main, R.id.mi_btn_assets);
        return openAssetRow(main, label);
    }

    /**
     * The cash balance row of the asset menu; then purchasing power (a margin account's row), shown
     * again after the default account became 0001000011, which gives way to the cash balance.
     */
    @Test
    public void cashBalanceFromTheAssetMenuAndFromPurchasingPower() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        Fragment balance = tapAssetRow(main, R.string.mts_portfolio_cash_balance_short);
        assertTrue(balance instanceof TF_CM_PM_CashBalanceActivity);
        await("no cash balance", () -> showsText(balance.getView(), "500.000.000"));
        screenshot(main.getWindow().getDecorView(), "cash_balance");

        chooseAccount(main, "0001000012");
        tapAssetRow(main, R.string.mts_portfolio_capablity_buy_short_short);
        ActivityController<FO_CM_PM_GetPurcharsePowerActivity> power =
                Robolectric.buildActivity(FO_CM_PM_GetPurcharsePowerActivity.class, awaitStartedActivity(main, 5000)).setup();
        runFor(1000);
        screenshot(power.get().getWindow().getDecorView(), "purchasing_power");
        power.pause();
        chooseAccount(main, "0001000011");
        power.resume();
        await("the cash balance did not open", () -> content(main) instanceof TF_CM_PM_CashBalanceActivity);
        assertTrue("purchasing power stays open", power.get().isFinishing());
        screenshot(main.getWindow().getDecorView(), "cash_balance_from_purchasing_power");
    }

    /** The Sell button of FPT's row in the asset menu's portfolio opens a sell order of FPT. */
    @Test
    public void portfolioRowSellOpensASellOrder() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        Fragment portfolio = tapAssetRow(main, R.string.mts_portfolio_short);
        assertTrue(portfolio instanceof PorfolioFragment);
        ListView list = portfolio.getView().findViewById(R.id.listPortFolioView);
        View sell = portfolioSellButton(list, "FPT");
        assertTrue("FPT's Sell is off", sell != null && sell.isEnabled());
        sell.performClick();
        Intent order = awaitStartedActivity(main, 3000);
        assertNotNull("Sell opened no order screen", order);
        assertEquals("FPT", order.getStringExtra("OrderRequestSecSymbol"));
    }
}
