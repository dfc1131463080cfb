package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.content;
import static com.brinotia.android.baoviet.AppStartTest.screen;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openMenuEntry;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static com.brinotia.android.baoviet.UtilitiesJobsTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;

import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The statements of 001C000001: money and stock statements over a date range after a transfer and
 * a matched buy of the same run, the cash statement, and the margin loans of each account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatementsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Every test starts its own stub on the default port. The matching stop after each test
        // frees the port for the next one.
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types the range into a statement screen's date boxes and taps its search button. */
    private static void search(MTSMainActivity main, int from, int to, int button, String fromDate, String toDate) throws Exception {
        ((EditText) screen(main).findViewById(from)).setText(fromDate);
        ((EditText) screen(main).findViewById(to)).setText(toDate);
        // The search button reads both date boxes, so the boxes are filled first. The one-second
        // run lets the reply fill the list.
        screen(main).findViewById(button).performClick();
        runFor(1000);
    }

    @Test
    public void statementsListTheTransferAndTheMatchedBuy() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        View menu = PaymentsJobsTest.openMenu(main, R.string.mts_moneytransfer);
        PaymentsJobsTest.tapRow(menu.findViewById(R.id.list_fo_uf_mt_controller), main.getString(R.string.mts_moneytransfer));
        // The transfer button is enabled only once the balance has loaded, so this wait has to
        // come before the tap.
        await("balance not loaded", () -> screen(main).findViewById(R.id.btn_money_transfer_uf_mt).isEnabled());
        ((Spinner) screen(main).findViewById(R.id.mts_combobox_spinner)).setSelection(0);
        screen(main).findViewById(R.id.btn_money_transfer_uf_mt).performClick();
        runFor(500);
        Gallery banks = screen(main).findViewById(R.id.moneyTransferBankRegisteredListView);
        // The customer has two registered bank accounts. The amount is typed only after the
        // gallery holds both of them.
        await("no bank accounts", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        ((EditText) screen(main).findViewById(R.id.et_amount_send_uf_mt_money_transfer_bank_account_account_view)).setText("2000000");
        screen(main).findViewById(R.id.btn_accept_uf_mt_money_transfer_bank_account_account_view).performClick();
        runFor(500);
        PaymentsJobsTest.acceptWithPin(screen(main));
        // The stub books the 2000000 transfer against 0001000011. Its cash dropping below
        // 500000000 shows the transfer went through.
        await("no transfer", () -> server.store.account("0001000011").cash < 500000000);
        // The buy is priced at the stock's ceiling, and the next step waits until it has matched.
        AssetsReportsTest.placeOrder(main, R.id.btn_leftmenu_buy, "VNM", (long) server.store.stock("VNM").ceiling, 100, "123456");
        // The total of 1100 is the 1000 VNM already held plus the 100 just bought, so 1000 + 100 =
        // 1100.
        await("the buy did not match", () -> server.store.account("0001000011").holding("VNM").total == 1100);

        // The range runs from seven days ago to today, so it covers the transfer and buy made
        // earlier in this run.
        String weekAgo = Utils.dateSubtractionDate(7), today = Utils.dateSubtractionDate(0);
        openMenuEntry(main, 1113);
        search(main, R.id.mts_common_filter_etFromDate, R.id.mts_common_filter_etToDate, R.id.mts_common_filter_btnSearch, weekAgo, today);
        View money = screen(main).findViewById(R.id.list_uf_mi_transfer_history);
        await("the money statement lacks the transfer or the buy", () -> shows(main, "money_statement", money, "Transfer", "Buy 100 VNM"));
        ((ViewGroup) money).getChildAt(1).findViewById(R.id.root_layout).performClick();
        runFor(500);
        View tapped = ((ViewGroup) money).getChildAt(1).findViewById(R.id.mts_moneyTransactionStatment_item);
        // The row's background must be a ColorDrawable holding the selected-row colour. Any other
        // drawable fails the cast.
        assertTrue("the tapped row is not highlighted", shows(main, "money_statement_tapped", money)
                && ((ColorDrawable) tapped.getBackground()).getColor() == main.getColor(R.color.listview_bg_color_selected));
        screen(main).findViewById(R.id.mts_common_filter_btnFromDate).performClick();
        runFor(1000);
        // This result is not asserted. The step only records the statement with the from-date
        // picker opened.
        shows(main, "money_statement_dates", money);

        openMenuEntry(main, 1114);
        search(main, R.id.uf_mi_transfer_from_date_advance_history, R.id.uf_mi_transfer_to_date_advance_history,
                R.id.uf_mi_transfer_history_advance_search, weekAgo, today);
        View stock = screen(main).findViewById(R.id.stock_transaction_list);
        await("the stock statement lacks the buy", () -> shows(main, "stock_statement", stock, "Buy 100 VNM"));
        screen(main).findViewById(R.id.seh_btnFilter).performClick();
        // This runs straight after the tap, with no wait, and its result is not asserted.
        shows(main, "stock_statement_filter", stock);
    }

    @Test
    public void aFromDateAfterTheToDateIsRefused() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        String today = Utils.dateSubtractionDate(0), yesterday = Utils.dateSubtractionDate(1);
        openMenuEntry(main, 1113);
        // The from date (today) is after the to date (yesterday), so the screen must refuse the
        // search with ECI251.
        search(main, R.id.mts_common_filter_etFromDate, R.id.mts_common_filter_etToDate, R.id.mts_common_filter_btnSearch, today, yesterday);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue("money statement", showsText(refused.getWindow().getDecorView(), main.getString(R.string.ECI251)));
        // The money statement's dialog is closed before the stock statement is opened.
        refused.dismiss();

        openMenuEntry(main, 1114);
        search(main, R.id.uf_mi_transfer_from_date_advance_history, R.id.uf_mi_transfer_to_date_advance_history,
                R.id.uf_mi_transfer_history_advance_search, today, yesterday);
        // The latest dialog must now be the stock statement's own refusal.
        assertTrue("stock statement", showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.ECI251)));
    }

    @Test
    public void cashStatementShowsTheBalanceAndTheTermDeposit() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openMenuEntry(main, 1052);
        View list = screen(main).findViewById(R.id.search_money_listView);
        // The amount is matched in the app's stock-volume format.
        await("no cash and term deposit rows", () -> shows(main, "cash_statement", list, "CI", "TD", Utils.formatAsStockVolume(50000000L)));
    }

    @Test
    public void marginLoansOfEachAccount() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openMenuEntry(main, 1053);
        // The first account has no margin loan. It shows the empty-list text and no loan row.
        await("no empty loan list", () -> showsText(screen(main), main.getString(R.string.NoData2)));
        assertFalse(showsText(screen(main), "Margin loan"));

        // After the switch the entry is opened again, so the list loads for 0001000012.
        UtilitiesJobsTest.switchAccount(main, "0001000012");
        openMenuEntry(main, 1053);
        await("the margin account's loan is not shown", () -> shows(main, "margin_loans", screen(main), "Margin loan"));
    }
}
