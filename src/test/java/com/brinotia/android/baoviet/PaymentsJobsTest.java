package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSExpandleItem;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSLeftMenu;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_CA_SellOrderInfoDetailControllerActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_CA_StatusControllerActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.SavingBookDetailActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.SavingBookDetailDiscountActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.SavingBookDetailPayActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.StockTransferConfirmActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.StockTransferHistoryActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.StockTransferStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Fail;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The Payment group of the left menu, as 001C000001 uses it: cash advance, stock transfer, rights,
 * savings, and a contract's confirmation; each confirmed with the PIN and seen on the stub.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentsJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static MTSMainActivity mainScreen() throws Exception {
        Intent next = awaitStartedActivity(logIn("001C000001", "123456"), 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);
        return main;
    }

    static Fragment content(MTSMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
    }

    static void await(String what, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            runFor(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Opens the left menu's group that holds the entry, then taps the entry. */
    static View openMenu(MTSMainActivity main, int entry) throws Exception {
        MTSLeftMenu menu = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTSLeftMenu) {
                menu = (MTSLeftMenu) f;
            }
        }
        ExpandableListView list = menu.getView().findViewById(R.id.menuItemExpandleListView);
        ExpandableListAdapter items = list.getExpandableListAdapter();
        for (int g = 0; g < items.getGroupCount(); g++) {
            for (int c = 0; c < items.getChildrenCount(g); c++) {
                if (((MTSExpandleItem) items.getChild(g, c)).getName().equals(main.getString(entry))) {
                    if (!list.isGroupExpanded(g)) {
                        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                        runFor(300);
                    }
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    runFor(1500);
                    return content(main).getView();
                }
            }
        }
        throw new AssertionError("no menu entry " + main.getString(entry));
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (holds(row, text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                runFor(1500);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().equals(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Sets the saving books' from and to dates in their fields and searches. */
    private static void searchBooks(MTSMainActivity main, String from, String to) throws Exception {
        View screen = content(main).getView();
        ((EditText) screen.findViewById(R.id.mts_common_filter_etFromDate)).setText(from);
        ((EditText) screen.findViewById(R.id.mts_common_filter_etToDate)).setText(to);
        screen.findViewById(R.id.mts_common_filter_btnSearch).performClick();
        runFor(1000);
    }

    /** Accept, then the PIN (the seed's 123456) and Confirm, on a confirm screen. */
    static void acceptWithPin(View confirm) throws Exception {
        confirm.findViewById(R.id.action_accept_confirm_btnAccept).performClick();
        await("no PIN asked", () -> confirm.findViewById(R.id.action_accept_confirm_pinCodeRoot).isShown());
        ((EditText) confirm.findViewById(R.id.orderConfirmPin)).setText("123456");
        confirm.findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
    }

    /** Two advances on the sold stock's cash: the cash arrives, and status and history list both. */
    @Test
    public void cashAdvancesArriveAndAreListed() throws Exception {
        MTSMainActivity main = mainScreen();
        for (int n = 1; n <= 2; n++) {
            double before = server.store.account("0001000011").cash;
            View menu = openMenu(main, R.string.mts_cashadvance_title);
            tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_title));
            ListView rows = content(main).getView().findViewById(R.id.list_ca_request);
            await("no sold stock cash", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
            screenshot(main.getWindow().getDecorView(), "cash_advance");
            EditText amount = rows.getChildAt(0).findViewById(R.id.mts_ca_cash_advanced_value);
            amount.setText("10000000");
            amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
            content(main).getView().findViewById(R.id.action_cont_res_btnCont).performClick();
            runFor(500);
            View confirm = content(main).getView();
            screenshot(main.getWindow().getDecorView(), "cash_advance_confirm");
            acceptWithPin(confirm);
            // 10,000,000 less the fee of 10.8% a year for 2 days: 6,000
            await("advance " + n + " not paid", () -> server.store.account("0001000011").cash == before + 9994000);
        }

        View menu = openMenu(main, R.string.mts_cashadvance_title);
        Activity status = openCashAdvanceStatus(main, menu);
        screenshot(status.getWindow().getDecorView(), "cash_advance_status");
        status.finish();
        tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_history));
        ListView history = content(main).getView().findViewById(R.id.listCAHistoryView);
        await("history lists no advances", () -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        screenshot(main.getWindow().getDecorView(), "cash_advance_history");
        content(main).getView().findViewById(R.id.btn_advance_history_rejected).performClick();
        await("an accepted advance is listed as rejected", () -> history.getAdapter() == null || history.getAdapter().getCount() == 0);
        content(main).getView().findViewById(R.id.btn_advance_history_matched).performClick();
        await("the accepted advances are not listed", () -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
    }

    /** A sale's detail from the cash advance form, which the server answers with an error: the error is shown. */
    @Test
    public void aSalesDetailErrorIsShown() throws Exception {
        server.on("FO_UF_CA_GetSellOrderInfo", r -> {
            throw Fail.msg("The sales cannot be read now.");
        });
        MTSMainActivity main = mainScreen();
        View menu = openMenu(main, R.string.mts_cashadvance_title);
        tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_title));
        ListView rows = content(main).getView().findViewById(R.id.list_ca_request);
        await("no sold stock cash", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        rows.getChildAt(0).findViewById(R.id.mts_ca_trans_detail).performClick();
        Robolectric.buildActivity(FO_UF_CA_SellOrderInfoDetailControllerActivity.class, awaitStartedActivity(main, 5000)).setup();
        await("the error is not shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The sales cannot be read now."));
    }

    /** Two advances still waiting for the broker: the first row is picked and cancelled, the other stays waiting. */
    @Test
    public void aWaitingCashAdvanceIsCancelled() throws Exception {
        List<Map<String, Object>> advances = server.store.account("0001000011").advances;
        for (String no : new String[] {"C9001", "C9002"}) {
            advances.add(new HashMap<>(Map.of("contractNo", no, "advanceStatus", 1, "accountNo", "0001000011",
                    "advanceDate", Req.today(), "tradeDate", Req.today(), "dueDate", Req.today(),
                    "grossAdvance", 10006000.0, "nETAdvance", 10000000.0, "advanceFEE", 6000.0)));
        }
        MTSMainActivity main = mainScreen();
        View menu = openMenu(main, R.string.mts_cashadvance_title);
        Activity status = openCashAdvanceStatus(main, menu);
        ListView rows = status.findViewById(R.id.listCashAdvaceView);
        screenshot(status.getWindow().getDecorView(), "ca-status");
        assertTrue(showsText(rows.getChildAt(0), status.getString(R.string.CA_WaitingProcess)));
        rows.getChildAt(0).findViewById(R.id.layout_ca_status_cell).performClick();
        status.findViewById(R.id.btn_ca_status_option_info_controller).performClick();
        status.findViewById(R.id.btn_ca_status_cancel).performClick();
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no question before cancelling", sure != null && sure.isShowing());
        sure.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await("the advance is not cancelled", () -> Integer.valueOf(5).equals(advances.get(0).get("advanceStatus")));
        assertEquals(1, advances.get(1).get("advanceStatus"));
        await("the list does not show it cancelled", () -> rows.getAdapter() != null
                && ((FO_UF_CA_GetAdvanceStatusDTO) rows.getAdapter().getItem(0)).advanceStatus == 5);
        screenshot(status.getWindow().getDecorView(), "ca-status-cancelled");
        assertTrue(showsText(rows.getChildAt(0), status.getString(R.string.CA_Canceled)));
    }

    /** The cash advance menu's status row opens the status screen, listing the account's two advances. */
    private static Activity openCashAdvanceStatus(MTSMainActivity main, View menu) throws Exception {
        tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_status));
        Activity status = Robolectric.buildActivity(FO_UF_CA_StatusControllerActivity.class,
                awaitStartedActivity(main, 5000)).setup().get();
        ListView rows = status.findViewById(R.id.listCashAdvaceView);
        await("status lists no advances", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        return status;
    }

    /** Two transfers of 100 shares from 0001000011 to 0001000012; status and history list both. */
    @Test
    public void stocksMoveBetweenTheCustomersAccounts() throws Exception {
        MTSMainActivity main = mainScreen();
        transferHundredShares(main, null);
        transferHundredShares(main, null);

        View menu = openMenu(main, R.string.mts_stockTranfer);
        ListView functions = menu.findViewById(R.id.stockTransferFunctionListView);
        tapRow(functions, main.getString(R.string.mts_stockTranferStatus));
        Activity status = Robolectric.buildActivity(StockTransferStatusActivity.class, awaitStartedActivity(main, 5000)).setup().get();
        ListView today = status.findViewById(R.id.stock_transfer_status_listview);
        await("status lists no transfers", () -> today.getAdapter() != null && today.getAdapter().getCount() >= 2);
        await("no status rows shown", () -> today.getChildCount() > 0);
        today.getChildAt(0).findViewById(R.id.uf_mt_money_trasfer_status_cell).performClick();
        runFor(500);
        screenshot(status.getWindow().getDecorView(), "stock_transfer_status");
        status.finish();
        tapRow(functions, main.getString(R.string.mts_stockTranferHistory));
        Activity history = Robolectric.buildActivity(StockTransferHistoryActivity.class, awaitStartedActivity(main, 5000)).setup().get();
        ListView past = history.findViewById(R.id.list_uf_mi_transfer_history);
        await("history lists no transfers", () -> past.getAdapter() != null && past.getAdapter().getCount() >= 2);
        screenshot(history.getWindow().getDecorView(), "stock_transfer_history");
        history.findViewById(R.id.uf_mi_transfer_date_from_order_advance_history).performClick();
        runFor(1000);
        screenshot(history.getWindow().getDecorView(), "stock_transfer_history_dates");
    }

    /** From Stock transfer's form: 100 of the second stock listed to 0001000012, with the remark if any, confirmed with the PIN. */
    private void transferHundredShares(MTSMainActivity main, String remark) throws Exception {
        View menu = openMenu(main, R.string.mts_stockTranfer);
        tapRow(menu.findViewById(R.id.stockTransferFunctionListView), main.getString(R.string.mts_stockTranfer));
        View form = content(main).getView();
        ListView rows = form.findViewById(R.id.listview_money_transfer_uf_mt);
        Gallery receiver = form.findViewById(R.id.galleryReceiver_tf_uf_st);
        await("no stocks", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        await("no receiving accounts", () -> receiver.getAdapter() != null && receiver.getAdapter().getCount() > 0);
        for (int i = 0; !"0001000012".equals(receiver.getSelectedItem()); i++) {
            receiver.setSelection(i);
        }
        screenshot(main.getWindow().getDecorView(), "stock_transfer");
        View row = rows.getChildAt(1);
        String symbol = ((TextView) row.findViewById(R.id.mts_stock_transfer_detail_stock_symbol)).getText().toString();
        row.findViewById(R.id.mts_stock_transfer_detail_check).performClick();
        screenshot(main.getWindow().getDecorView(), "stock_transfer");
        ((EditText) rows.getChildAt(1).findViewById(R.id.mts_stock_transfer_detail_volume)).setText("100");
        if (remark != null) {
            ((EditText) rows.getChildAt(1).findViewById(R.id.mts_stock_transfer_detail_remark)).setText(remark);
        }
        form.findViewById(R.id.action_cont_res_btnCont).performClick();
        Activity confirm = Robolectric.buildActivity(StockTransferConfirmActivity.class,
                awaitStartedActivity(main, 5000)).setup().get();
        long before = server.store.account("0001000011").holding(symbol).total;
        acceptWithPin(confirm.getWindow().getDecorView());
        await("the transfer of " + symbol + " is not done", confirm::isFinishing);
        assertEquals(before - 100, server.store.account("0001000011").holding(symbol).total);
    }

    /**
     * Stock transfer status: the row of a transfer with a remark is opened and closed; a second transfer,
     * without one, then comes on top of the list, and its row, opened, shows no remark of the first.
     */
    @Test
    public void stockTransferStatusShowsEachRowsOwnRemark() throws Exception {
        MTSMainActivity main = mainScreen();
        transferHundredShares(main, "To the margin account");
        tapRow(openMenu(main, R.string.mts_stockTranfer).findViewById(R.id.stockTransferFunctionListView),
                main.getString(R.string.mts_stockTranferStatus));
        ActivityController<StockTransferStatusActivity> status =
                Robolectric.buildActivity(StockTransferStatusActivity.class, awaitStartedActivity(main, 5000)).setup();
        ListView today = status.get().findViewById(R.id.stock_transfer_status_listview);
        await("no status row shown", () -> today.getChildCount() == 1);
        today.getChildAt(0).findViewById(R.id.uf_mt_money_trasfer_status_cell).performClick();
        runFor(500);
        assertTrue("the remark is not shown", showsText(today, "To the margin account"));
        today.getChildAt(0).findViewById(R.id.uf_mt_money_trasfer_status_cell).performClick();

        transferHundredShares(main, null);
        status.pause().resume();   // back on the status screen, which asks for the list again
        await("the second transfer is not listed", () -> today.getChildCount() == 2);
        today.getChildAt(0).findViewById(R.id.uf_mt_money_trasfer_status_cell).performClick();
        runFor(500);
        screenshot(status.get().getWindow().getDecorView(), "stock_transfer_status_no_remark");
        assertFalse("the new transfer shows the first one's remark", showsText(today.getChildAt(0), "To the margin account"));
    }

    /** 50 of the 100 FPT rights at 10,000: registered on the stub, the cash paid. */
    @Test
    public void rightsAreRegistered() throws Exception {
        MTSMainActivity main = mainScreen();
        double cash = server.store.account("0001000011").cash;
        registerFptRights(main);
        assertEquals(cash - 500000, server.store.account("0001000011").cash, 0.5);
        tapRow(openMenu(main, R.string.RIR_Title).findViewById(R.id.rightInfoMenuListView), main.getString(R.string.RIR_History));
        screenshot(main.getWindow().getDecorView(), "rights_history");
    }

    /** From Rights > Information: the FPT right picked, 50 registered and confirmed with the PIN. */
    private void registerFptRights(MTSMainActivity main) throws Exception {
        View menu = openMenu(main, R.string.RIR_Title);
        tapRow(menu.findViewById(R.id.rightInfoMenuListView), main.getString(R.string.RIR_Infomation));
        View info = content(main).getView();
        ListView rights = info.findViewById(R.id.fo_uf_rir_info_listView);
        await("no rights", () -> rights.getAdapter() != null && rights.getAdapter().getCount() == 1);
        screenshot(main.getWindow().getDecorView(), "rights_info");
        rights.getAdapter().getView(0, null, rights).performClick();
        info.findViewById(R.id.fo_uf_rir_info_btnRegister).performClick();
        runFor(1000);
        View form = content(main).getView();
        ((EditText) form.findViewById(R.id.tvOrderBuy)).setText("50");
        form.findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(500);
        View confirm = content(main).getView();
        screenshot(main.getWindow().getDecorView(), "rights_confirm");
        acceptWithPin(confirm);
        await("not registered", () -> Store.num(server.store.account("0001000011").rights.get(0).get("compUnitConfirm")) == 50);
    }

    /** Rights status after a registration: a tap on the ratio/price header switches it and the row to right symbol and volume. */
    @Test
    public void rightsStatusHeaderSwitchesColumns() throws Exception {
        MTSMainActivity main = mainScreen();
        registerFptRights(main);
        tapRow(openMenu(main, R.string.RIR_Title).findViewById(R.id.rightInfoMenuListView), main.getString(R.string.RIR_Status_Title));
        View status = content(main).getView();
        ListView rows = status.findViewById(R.id.fo_uf_rir_status_listView);
        await("no status row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        screenshot(main.getWindow().getDecorView(), "rights-status");
        assertTrue(showsText(status, main.getString(R.string.RIR_Executed_Rate)) && showsText(status, main.getString(R.string.RIR_Offering_Price)));
        assertTrue(holds(rows.getAdapter().getView(0, null, rows), "5:1") && holds(rows.getAdapter().getView(0, null, rows), Utils.formatAsStockVolume(10000.0)));
        status.findViewById(R.id.relativeRatioBuy).performClick();
        runFor(300);
        assertTrue(showsText(status, main.getString(R.string.RIR_Right_Stock_Short)) && showsText(status, main.getString(R.string.RIR_Initial_Stock_Units)));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("FPT", ((TextView) row.findViewById(R.id.fo_uf_rir_status_Executed_Rate)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.fo_uf_rir_status_Offering_Price)).getText().toString());
    }

    /** A new deposit of 5,000,000, then 2,000,000 withdrawn from it. */
    @Test
    public void aDepositIsOpenedThenPartlyWithdrawn() throws Exception {
        MTSMainActivity main = mainScreen();
        double cash = server.store.account("0001000011").cash;
        View menu = openMenu(main, R.string.SAV_Title);
        tapRow(menu.findViewById(R.id.termDepositeMenuListView), main.getString(R.string.SAV_SendDeposit));
        View form = content(main).getView();
        await("no saving types", () -> ((TextView) form.findViewById(R.id.fo_uf_sav_CashAvailable)).length() > 0);
        ((EditText) form.findViewById(R.id.fo_uf_sav_deposit)).setText("5000000");
        form.findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(500);
        View confirm = content(main).getView();
        screenshot(main.getWindow().getDecorView(), "deposit_confirm");
        assertEquals(main.getString(R.string.sav_auto_withdraw), ((TextView) confirm.findViewById(R.id.tgbAutoWithdraw)).getText().toString());
        acceptWithPin(confirm);
        await("no deposit", () -> server.store.account("0001000011").savings.size() == 2);
        assertEquals(cash - 5000000, server.store.account("0001000011").cash, 0.5);

        menu = openMenu(main, R.string.SAV_Title);
        tapRow(menu.findViewById(R.id.termDepositeMenuListView), main.getString(R.string.SAV_Management));
        ListView books = content(main).getView().findViewById(R.id.fo_uf_sav_management_listSaving);
        // SB0001 was opened 11 days ago, the new book today: a range up to yesterday leaves the new one out
        searchBooks(main, Utils.dateSubtractionDate(30), Utils.dateSubtractionDate(1));
        await("the range up to yesterday lists the book opened today", () -> books.getAdapter() != null
                && books.getAdapter().getCount() == 1 && holds(books.getAdapter().getView(0, null, books), "SB0001"));
        searchBooks(main, Utils.dateSubtractionDate(30), Utils.dateSubtractionDate(0));
        await("no books", () -> books.getAdapter().getCount() == 2);
        screenshot(main.getWindow().getDecorView(), "saving_books");
        books.getAdapter().getView(0, null, books).findViewById(R.id.sav_withdrawAction).performClick();
        runFor(1000);
        View withdraw = content(main).getView();
        ((EditText) withdraw.findViewById(R.id.uf_sav_etAmount)).setText("2000000");
        withdraw.findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(500);
        confirm = content(main).getView();
        screenshot(main.getWindow().getDecorView(), "withdraw_confirm");
        acceptWithPin(confirm);
        await("not withdrawn", () -> Store.num(server.store.account("0001000011").savings.get(0).get("remainAmt")) == 3000000);
        tapRow(openMenu(main, R.string.SAV_Title).findViewById(R.id.termDepositeMenuListView), main.getString(R.string.sav_cash_out_his));
        runFor(1000);
        screenshot(main.getWindow().getDecorView(), "saving_cash_out_history");
    }

    /** Savings > books, searched over the last 30 days (SB0001 was opened before the default week): its one book. */
    private static ListView openSB0001(MTSMainActivity main) throws Exception {
        View menu = openMenu(main, R.string.SAV_Title);
        tapRow(menu.findViewById(R.id.termDepositeMenuListView), main.getString(R.string.SAV_Management));
        ListView books = content(main).getView().findViewById(R.id.fo_uf_sav_management_listSaving);
        searchBooks(main, Utils.dateSubtractionDate(30), Utils.dateSubtractionDate(0));
        await("no books", () -> books.getAdapter() != null && books.getAdapter().getCount() == 1);
        return books;
    }

    /** The books list's header switches SB0001's two amounts to the interest received and not received. */
    @Test
    public void theBooksHeaderSwitchesAmountsToInterest() throws Exception {
        MTSMainActivity main = mainScreen();
        ListView books = openSB0001(main);
        View header = content(main).getView().findViewById(R.id.tf_os_today_orders_header_change);
        assertTrue(showsText(header, main.getString(R.string.sav_savingAmt)) && showsText(header, main.getString(R.string.sav_remainAmt)));
        View row = books.getAdapter().getView(0, null, books);
        assertEquals(Utils.formatAsStockVolume(20000000), ((TextView) row.findViewById(R.id.sav_savingAmt)).getText().toString());
        screenshot(main.getWindow().getDecorView(), "savings-header");
        header.performClick();
        runFor(300);
        assertTrue(showsText(header, main.getString(R.string.sav_saving_Interestreceived))
                && showsText(header, main.getString(R.string.sav_saving_InterestNotreceived)));
        row = books.getAdapter().getView(0, null, books);   // SB0001 has had no interest yet
        assertEquals(Utils.formatAsStockVolume(0), ((TextView) row.findViewById(R.id.sav_savingAmt)).getText().toString());
        assertEquals(Utils.formatAsStockVolume(0), ((TextView) row.findViewById(R.id.sav_remainAmt)).getText().toString());
    }

    /** SB0001's detail from the books list; a 4,000,000 loan on it, 1,000,000 of it paid back, then 5,000,000 withdrawn. */
    @Test
    public void aBooksDetailLeadsToALoanItsPaymentAndAWithdrawal() throws Exception {
        MTSMainActivity main = mainScreen();
        ListView books = openSB0001(main);
        tapRow(books, "SB0001");
        ActivityController<SavingBookDetailActivity> shown =
                Robolectric.buildActivity(SavingBookDetailActivity.class, awaitStartedActivity(main, 5000)).setup();
        Activity detail = shown.get();
        ListView lines = detail.findViewById(R.id.fo_uf_sav_book_detail_listView);
        await("no detail", () -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        screenshot(detail.getWindow().getDecorView(), "saving_book_detail");

        detail.findViewById(R.id.fo_uf_sav_book_detail_discount).performClick();
        Activity loan = Robolectric.buildActivity(SavingBookDetailDiscountActivity.class, awaitStartedActivity(detail, 5000)).setup().get();
        ((EditText) loan.findViewById(R.id.fo_uf_sav_book_detail_discount_amountPerformingLoans)).setText("4000000");
        ((EditText) loan.findViewById(R.id.orderConfirmPin)).setText("123456");
        loan.findViewById(R.id.fo_uf_sav_book_detail_discount_btnAccept).performClick();
        await("no loan", () -> Store.num(server.store.account("0001000011").savings.get(0).get("discountLoan")) == 4000000);
        loan.finish();
        shown.pause().resume();

        // The rows use the pay button's id for their amounts: the button follows Discount
        View discount = detail.findViewById(R.id.fo_uf_sav_book_detail_discount);
        ((ViewGroup) discount.getParent()).getChildAt(((ViewGroup) discount.getParent()).indexOfChild(discount) + 1).performClick();
        Activity pay = Robolectric.buildActivity(SavingBookDetailPayActivity.class, awaitStartedActivity(detail, 5000)).setup().get();
        ((EditText) pay.findViewById(R.id.fo_uf_sav_book_detail_pay_amountOfRepayment)).setText("1000000");
        ((EditText) pay.findViewById(R.id.orderConfirmPin)).setText("123456");
        pay.findViewById(R.id.fo_uf_sav_book_detail_pay_btnAccept).performClick();
        await("not paid", () -> Store.num(server.store.account("0001000011").savings.get(0).get("discountLoan")) == 3000000);
        screenshot(pay.getWindow().getDecorView(), "saving_book_pay");
        pay.finish();
        shown.pause().resume();

        // Withdraw: the book's withdrawal form in the main screen, 5,000,000 taken out
        detail.findViewById(R.id.fo_uf_sav_book_detail_withdraw).performClick();
        runFor(1000);
        assertTrue("the detail stays over the form", detail.isFinishing());
        View withdraw = content(main).getView();
        ((EditText) withdraw.findViewById(R.id.uf_sav_etAmount)).setText("5000000");
        screenshot(main.getWindow().getDecorView(), "saving_book_withdraw");
        withdraw.findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(500);
        acceptWithPin(content(main).getView());
        await("not withdrawn", () -> Store.num(server.store.account("0001000011").savings.get(0).get("remainAmt")) == 15000000);
    }

    /** The margin contract KH0001, from the left menu's confirmation button: confirmed with the PIN. */
    @Test
    public void aContractIsConfirmed() throws Exception {
        MTSMainActivity main = mainScreen();
        // The contract is the margin account's: chosen in the account list first
        UtilitiesJobsTest.switchAccount(main, "0001000012");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTSLeftMenu) {
                f.getView().findViewById(R.id.btnOrderConfirm).performClick();
            }
        }
        runFor(1500);
        screenshot(main.getWindow().getDecorView(), "confirmation_menu");
        content(main).getView().findViewById(R.id.notification_center_othView).performClick();
        runFor(1500);
        ListView contracts = content(main).getView().findViewById(R.id.uf_oc_status_listView);
        await("no contracts", () -> contracts.getAdapter() != null && contracts.getAdapter().getCount() == 1);
        ((CheckBox) content(main).getView().findViewById(R.id.uf_oc_status_footer_cbCheckAll)).setChecked(true);
        content(main).getView().findViewById(R.id.uf_oc_status_footer_btnConfirm).performClick();
        runFor(500);
        View confirm = content(main).getView();
        screenshot(main.getWindow().getDecorView(), "contract_confirm");
        acceptWithPin(confirm);
        await("not confirmed", () -> "Confirmed".equals(server.store.account("0001000012").indentures.get(0).get("contractStatus")));
    }

    /** The confirmation menu, then another screen: a change of the notification settings no longer reaches the menu left behind. */
    @Test
    public void aConfirmationMenuLeftHearsNoMoreSettings() throws Exception {
        MTSMainActivity main = mainScreen();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTSLeftMenu) {
                f.getView().findViewById(R.id.btnOrderConfirm).performClick();
            }
        }
        runFor(1500);
        View left = content(main).getView();
        openMenu(main, R.string.mts_cashadvance_title);
        FO_UF_AS_GetNotifierDTO price = new FO_UF_AS_GetNotifierDTO();
        price.notifyAction = "PRICE";
        price.symbol = "FPT";
        NewsDataManager.getInstance().updateNotifierData(new ArrayList<>(List.of(price)));
        runFor(500);
        assertEquals("the menu left behind still takes the settings", View.GONE,
                left.findViewById(R.id.notification_center_priceRoot).getVisibility());
    }

    /** The contract history, then a search that the server answers with an error: the old rows go and the error shows. */
    @Test
    public void aFailedContractSearchClearsTheRows() throws Exception {
        server.store.account("0001000012").indentures.get(0).put("contractStatus", "Confirmed");
        MTSMainActivity main = mainScreen();
        UtilitiesJobsTest.switchAccount(main, "0001000012");
        tapRow(openMenu(main, R.string.uf_kh_title).findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.uf_kh_title_his));
        View history = content(main).getView();
        ListView rows = history.findViewById(R.id.uf_oc_status_listView);
        await("no contracts", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == rows.getFooterViewsCount() + 1);
        server.on("FO_UF_OTH_KH_GetListIndenture", r -> {
            throw Fail.msg("The contracts cannot be read now.");
        });
        history.findViewById(R.id.uf_oc_status_btnSearch).performClick();
        runFor(1500);
        assertEquals("the old rows stay", rows.getFooterViewsCount(), rows.getAdapter().getCount());
        assertTrue(showsText(history, "The contracts cannot be read now."));
    }

    /** The contract history left before its empty answer comes: the late answer is taken without a crash. */
    @Test
    public void aContractHistoryLeftBeforeItsAnswer() throws Exception {
        server.on("FO_UF_OTH_KH_GetListIndenture", r -> {
            java.util.concurrent.locks.LockSupport.parkNanos(3_000_000_000L);   // the user goes back before the answer comes
            return new ArrayList<>();
        });
        MTSMainActivity main = mainScreen();
        tapRow(openMenu(main, R.string.uf_kh_title).findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.uf_kh_title_his));
        TextView empty = content(main).getView().findViewById(R.id.emptyElement);
        main.onBackPressed();
        await("the late answer is not taken", () -> empty.getText().toString().equals(main.getString(R.string.NoData2)));
    }

    /** The orders signed on the confirmation status screen, then its history: the Symbol header switches the rows' column to the side. */
    @Test
    public void confirmationHistorySwitchesSymbolToSide() throws Exception {
        MTSMainActivity main = mainScreen();
        tapRow(openMenu(main, R.string.uf_oc_title).findViewById(R.id.uf_oc_menu_listview), main.getString(R.string.uf_oc_title));
        View status = content(main).getView();
        ListView orders = status.findViewById(R.id.uf_oc_status_listView);
        await("no orders to confirm", () -> orders.getAdapter() != null && orders.getAdapter().getCount() == 3);
        ((CheckBox) status.findViewById(R.id.uf_oc_status_footer_cbCheckAll)).setChecked(true);
        status.findViewById(R.id.uf_oc_status_footer_btnConfirm).performClick();
        runFor(500);
        ((EditText) status.findViewById(R.id.orderConfirmPin)).setText("123456");
        status.findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
        await("not signed", () -> server.store.account("0001000011").orders.get(0).signedAt != null);
        tapRow(openMenu(main, R.string.uf_oc_title).findViewById(R.id.uf_oc_menu_listview), main.getString(R.string.uf_oc_history_title));
        View history = content(main).getView();
        ListView rows = history.findViewById(R.id.uf_oc_history_listView);
        await("no history", () -> rows.getChildCount() > 0 && showsText(rows.getChildAt(0), "FPT"));
        screenshot(main.getWindow().getDecorView(), "confirmation_history");
        history.findViewById(R.id.contentHeader3).performClick();
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "confirmation_history_side");
        assertTrue(showsText(history, main.getString(R.string.uf_oc_filter_side)));
        assertTrue(rows.getChildAt(0).findViewById(R.id.uf_oc_history_order_type).isShown());
        assertEquals(main.getString(R.string.uf_oc_order_type_buy), ((TextView) rows.getChildAt(0).findViewById(R.id.uf_oc_history_order_type)).getText().toString());
        assertFalse(rows.getChildAt(0).findViewById(R.id.uf_oc_history_symbol).isShown());
    }

    /** 50,000,000 spread over three sales of 33,250,000, 10,000,000 and 10,000,000: the rows add up to it, and the cash arrives. */
    @Test
    public void anAdvanceSpreadOverThreeSalesAddsUpToTheAmount() throws Exception {
        Store.Account account = server.store.account("0001000011");
        for (String day : new String[] {"20261210", "20261209"}) {
            account.receivables.add(new HashMap<>(Map.of("tradeDate", day, "dueDate", "20261215", "amount", 10000000.0, "advanced", 0.0)));
        }
        double before = account.cash;
        MTSMainActivity main = mainScreen();
        View menu = openMenu(main, R.string.mts_cashadvance_title);
        tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_title));
        ListView rows = content(main).getView().findViewById(R.id.list_ca_request);
        await("no sold stock cash", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        rows.setSelection(3);
        runFor(300);
        EditText amount = rows.getChildAt(3 - rows.getFirstVisiblePosition()).findViewById(R.id.mts_ca_cash_advanced_value_total);
        amount.setText("50000000");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        runFor(300);
        content(main).getView().findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(500);
        View confirm = content(main).getView();
        screenshot(main.getWindow().getDecorView(), "cash_advance_spread_confirm");
        assertTrue("the rows do not add up to the amount", showsText(confirm, Utils.formatStockPriceWithDongUnit(50000000)));
        acceptWithPin(confirm);
        await("the advance is not paid", () -> account.cash > before + 49900000);
        assertTrue("more than the amount is advanced", account.cash < before + 50000000);
    }

    /** 10,000,000 is accepted, then Back and 5,000,000 instead: the confirm screen and the advance take 5,000,000. */
    @Test
    public void anAmountChangedAfterBackIsTheOneAdvanced() throws Exception {
        double before = server.store.account("0001000011").cash;
        MTSMainActivity main = mainScreen();
        View menu = openMenu(main, R.string.mts_cashadvance_title);
        tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_title));
        for (String typed : new String[] {"10000000", "5000000"}) {
            ListView rows = content(main).getView().findViewById(R.id.list_ca_request);
            await("no sold stock cash", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1 && rows.getChildCount() > 1);
            EditText amount = rows.getChildAt(0).findViewById(R.id.mts_ca_cash_advanced_value);
            amount.setText(typed);
            amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
            runFor(300);
            content(main).getView().findViewById(R.id.action_cont_res_btnCont).performClick();
            runFor(500);
            if (typed.equals("10000000")) {
                content(main).getView().findViewById(R.id.action_accept_confirm_btnGoBack).performClick();
                runFor(1500);
            }
        }
        View confirm = content(main).getView();
        screenshot(main.getWindow().getDecorView(), "cash_advance_changed_confirm");
        assertTrue("the confirm screen keeps the first amount", showsText(confirm, Utils.formatStockPriceWithDongUnit(5000000)));
        acceptWithPin(confirm);
        // 5,000,000 less the fee of 10.8% a year for 2 days: 3,000
        await("the changed amount is not advanced", () -> server.store.account("0001000011").cash == before + 4997000);
    }

    /** SB0001 with a 4,000,000 loan: 1,000,000 of it paid back with 50,000 of interest typed in, both leave the cash. */
    @Test
    public void aLoanPaymentTakesTheTypedInterest() throws Exception {
        server.store.account("0001000011").savings.get(0).put("discountLoan", 4000000L);
        MTSMainActivity main = mainScreen();
        tapRow(openSB0001(main), "SB0001");
        Activity detail = Robolectric.buildActivity(SavingBookDetailActivity.class, awaitStartedActivity(main, 5000)).setup().get();
        ListView lines = detail.findViewById(R.id.fo_uf_sav_book_detail_listView);
        await("no detail", () -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        double cash = server.store.account("0001000011").cash;
        View discount = detail.findViewById(R.id.fo_uf_sav_book_detail_discount);
        ((ViewGroup) discount.getParent()).getChildAt(((ViewGroup) discount.getParent()).indexOfChild(discount) + 1).performClick();
        Activity pay = Robolectric.buildActivity(SavingBookDetailPayActivity.class, awaitStartedActivity(detail, 5000)).setup().get();
        ((EditText) pay.findViewById(R.id.fo_uf_sav_book_detail_pay_amountOfRepayment)).setText("1000000");
        ((EditText) pay.findViewById(R.id.fo_uf_sav_book_detail_pay_interestCoverageDiscount)).setText("50000");
        ((EditText) pay.findViewById(R.id.orderConfirmPin)).setText("123456");
        pay.findViewById(R.id.fo_uf_sav_book_detail_pay_btnAccept).performClick();
        await("not paid", () -> Store.num(server.store.account("0001000011").savings.get(0).get("discountLoan")) == 3000000);
        assertEquals(cash - 1050000, server.store.account("0001000011").cash, 0.5);
    }

    /** A cash-out of SB0001 that cost a fee of 20,000: its row in the cash-out history shows the fee. */
    @Test
    public void theCashOutHistoryShowsTheFee() throws Exception {
        server.store.account("0001000011").cashOuts.add(stubserver.Reply.obj("cashOutDate", Req.today(), "withdrawAmt", 2000000L,
                "cashOutFee", 20000L, "receivedAmount", 1980000L, "interestRate", 5L, "remark", "", "accountNo", "0001000011",
                "savingTypeName", "", "bookNo", "SB0001", "status", "Done"));
        MTSMainActivity main = mainScreen();
        tapRow(openMenu(main, R.string.SAV_Title).findViewById(R.id.termDepositeMenuListView), main.getString(R.string.sav_cash_out_his));
        ListView rows = content(main).getView().findViewById(R.id.uf_sav_cash_his_listView);
        await("no cash-out", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("20000", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.sav_cashOutFee)).getText().toString());
    }
}
