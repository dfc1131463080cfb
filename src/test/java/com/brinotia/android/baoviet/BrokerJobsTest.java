package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.content;
import static com.brinotia.android.baoviet.AppStartTest.screen;
import static com.brinotia.android.baoviet.AppStartTest.type;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openAccountRow;
import static com.brinotia.android.baoviet.AppStartTest.openMenuEntry;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The broker login 001B000001: picking a customer (Utilities > Accounts), put-through adverts and
 * orders, the credit guarantee, and the six broker reports of the Transactions group.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokerJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types the customer's id in the broker's chooser of Utilities > Accounts and confirms it. */
    static void pickCustomer(MTSMainActivity main, String customerId, String accountNo) throws Exception {
        openAccountRow(main, R.string.mts_account_list);
        ((EditText) screen(main).findViewById(R.id.et_account_chose)).setText(customerId);
        screen(main).findViewById(R.id.btnAcceptAccountChose).performClick();
        await("the customer's account was not chosen", () -> accountNo.equals(AccountManager.getInstance().getDefaultAccountId()));
        runFor(1000);
    }

    /** Taps the row of a menu screen's list. */
    private static void openRow(MTSMainActivity main, int listId, int row) throws Exception {
        ((ListView) screen(main).findViewById(listId)).performItemClick(null, row, row);
        runFor(1500);
    }

    /** Accept on a confirmation, then the broker's PIN and Confirm. */
    private static void confirmWithPin(MTSMainActivity main) throws Exception {
        screen(main).findViewById(R.id.action_accept_confirm_btnAccept).performClick();
        await("no PIN asked", () -> screen(main).findViewById(R.id.orderConfirmPin).isShown());
        type(screen(main), R.id.orderConfirmPin, "112233");
        screen(main).findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
    }

    @Test
    public void logsInAndPicksACustomer() throws Exception {
        MTSMainActivity main = logInToMain("001B000001", "112233");
        pickCustomer(main, "001C000001", "0001000011");
        screenshot(main.getWindow().getDecorView(), "broker_accounts");
        assertTrue(showsText(screen(main), "Nguyen Van An") && showsText(screen(main), "0001000012"));
    }

    /** Fills the new-advert form and confirms it with the broker's PIN. */
    private static void placeAdvert(MTSMainActivity main, String symbol, String volume, String price) throws Exception {
        type(screen(main), R.id.tf_oe_pa_new_symbol, symbol);
        type(screen(main), R.id.tf_oe_pa_new_volume, volume);
        type(screen(main), R.id.tf_oe_pa_new_price, price);
        type(screen(main), R.id.tf_oe_pa_new_partner, "Partner Securities");
        type(screen(main), R.id.tf_oe_pa_new_contactInfo, "0903334444");
        screenshot(main.getWindow().getDecorView(), "broker_advert");
        screen(main).findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(1500);
        screenshot(main.getWindow().getDecorView(), "broker_advert_confirm");
        confirmWithPin(main);
    }

    /** The success dialog the app shows once it has the server's answer, other than the one before. */
    private static AlertDialog awaitSuccessDialog(AlertDialog before) throws Exception {
        await("no success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Two adverts, the second's success dialog opening their status: both listed with their time. */
    @Test
    public void placesTwoAdvertsAndSeesTheirStatus() throws Exception {
        MTSMainActivity main = logInToMain("001B000001", "112233");
        pickCustomer(main, "001C000001", "0001000011");
        openMenuEntry(main, 1083);
        openRow(main, R.id.tf_oe_pa_menu_listView, 0);
        placeAdvert(main, "VNM", "20000", "66000");
        Store.Customer broker = server.store.customer("001B000001");
        await("the server kept no advert", () -> broker.adverts.size() == 1);
        AlertDialog first = awaitSuccessDialog(null);
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runFor(1500);
        placeAdvert(main, "FPT", "20000", String.valueOf((long) server.store.stock("FPT").ref));
        await("the server kept no second advert", () -> broker.adverts.size() == 2);
        awaitSuccessDialog(first).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(2000);
        ListView status = screen(main).findViewById(R.id.tf_oe_pa_status_listView);
        await("the status lists no adverts", () -> showsText(status, "VNM") && showsText(status, "FPT"));
        screenshot(main.getWindow().getDecorView(), "broker_advert_status");
        String day = Req.today();
        assertTrue("no advert time", showsText(status, day.substring(6, 8) + "/" + day.substring(4, 6))
                || showsText(status, day.substring(4, 6) + "/" + day.substring(6, 8)));
        for (java.util.Map<String, Object> d : broker.adverts) {
            String t = ((String) d.get("transTime")).substring(9);
            assertTrue("no time of day " + t, showsText(status, t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4)));
        }
        screen(main).findViewById(R.id.tf_oe_pa_status_btnFilter).performClick();
        screenshot(main.getWindow().getDecorView(), "broker_advert_filter");
    }

    /** The broker sells 500 VNM of 001C000001's 0001000011 to another firm's customer at 66,000, PIN given. */
    private MTSMainActivity placePutThroughOrder() throws Exception {
        MTSMainActivity main = logInToMain("001B000001", "112233");
        pickCustomer(main, "001C000001", "0001000011");
        openMenuEntry(main, 1082);
        openRow(main, R.id.tf_oe_p_menu_listView, 0);
        type(screen(main), R.id.tf_oe_pt_symbol, "VNM");
        type(screen(main), R.id.tf_oe_pt_vol_normal, "500");
        type(screen(main), R.id.tf_oe_pt_price, "66000");
        type(screen(main), R.id.tf_oe_pt_tVLK_Doi_Ung, "002");
        type(screen(main), R.id.tf_oe_pt_homologous_CustomerId, "002C123456");
        screen(main).findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(1500);
        confirmWithPin(main);
        return main;
    }

    @Test
    public void placesAPutThroughOrder() throws Exception {
        MTSMainActivity main = placePutThroughOrder();
        Store.Account sell = server.store.account("0001000011");
        await("the server kept no put-through order", () -> sell.putThroughs.size() == 1);
        screenshot(main.getWindow().getDecorView(), "broker_put_through_done");
        openMenuEntry(main, 1082);
        openRow(main, R.id.tf_oe_p_menu_listView, 1);
        screenshot(main.getWindow().getDecorView(), "broker_put_through_status");
        assertEquals(500L, sell.holding("VNM").blocked);
        ListView orders = screen(main).findViewById(R.id.tf_oe_pt_status_listView);
        orders.getOnItemLongClickListener().onItemLongClick(orders, orders.getChildAt(0), 0, 0);
        runFor(1000);
        screenshot(main.getWindow().getDecorView(), "broker_put_through_actions");
        screen(main).findViewById(R.id.layout_notify_index_option_btnClose).performClick();
        runFor(1000);
        screen(main).findViewById(R.id.tf_oe_pt_status_btnFilter).performClick();
        screenshot(main.getWindow().getDecorView(), "broker_put_through_filter");
    }

    @Test
    public void requestsAGuaranteeWithinTheLimitThenSeesTheHistory() throws Exception {
        MTSMainActivity main = logInToMain("001B000001", "112233");
        pickCustomer(main, "001C000001", "0001000011");
        openMenuEntry(main, 1068);
        openRow(main, R.id.tf_oe_gua_menu_listView, 0);
        screen(main).findViewById(R.id.tf_oe_gua_broker_btnReg).performClick();
        runFor(1500);
        type(screen(main), R.id.tf_oe_gua_retrieve_custodyCD, "001C000001");
        screen(main).findViewById(R.id.tf_oe_gua_retrieve_btnCheckAccount).performClick();
        await("no credit line shown", () -> ((EditText) screen(main).findViewById(R.id.tf_oe_gua_allocatedMaxT0)).length() > 0);
        type(screen(main), R.id.tf_oe_gua_retrieve_volume, "1500000000");
        screenshot(main.getWindow().getDecorView(), "broker_guarantee");
        screen(main).findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(1500);
        screen(main).findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
        Store.Account margin = server.store.account("0001000011");
        await("the server kept no request", () -> margin.creditRequests.size() == 1);
        screenshot(main.getWindow().getDecorView(), "broker_guarantee_done");
        assertEquals(1500000000L, ((Number) margin.creditRequests.get(0).get("amount")).longValue());

        // The guarantee history: the chosen customer's account with its credit line
        openMenuEntry(main, 1068);
        openRow(main, R.id.tf_oe_gua_menu_listView, 2);
        ListView history = screen(main).findViewById(R.id.tf_oe_gua_his_listView);
        await("the history is empty", () -> showsText(history, "0001000011") && showsText(history, "Nguyen Van An"));
        screenshot(main.getWindow().getDecorView(), "broker_guarantee_history");
    }

    /** The broker, with customer 001C000001 chosen, on the guarantee status screen, whose Register opens add-credit. */
    private MTSMainActivity openGuaranteeStatus() throws Exception {
        MTSMainActivity main = logInToMain("001B000001", "112233");
        pickCustomer(main, "001C000001", "0001000011");
        openMenuEntry(main, 1068);
        openRow(main, R.id.tf_oe_gua_menu_listView, 1);
        return main;
    }

    /** Credit lines of 2,000,000,000 left for 0001000011 and 1,000,000,000 for 0001000012. */
    private void serveTwoCreditLines() {
        server.on("FO_TF_OE_GUA_GetCustomerCreditLineInfo", r -> java.util.List.of(java.util.Map.of("accountNo", r.str("accountNo"),
                "remainAmountAllocate", "0001000012".equals(r.str("accountNo")) ? 1000000000L : 2000000000L)));
    }

    /** Back from the confirmation of a credit for the second account: the remaining amount is still that account's. */
    @Test
    public void addCreditKeepsTheChosenAccountsAmountAfterGoingBack() throws Exception {
        serveTwoCreditLines();
        MTSMainActivity main = openGuaranteeStatus();
        screen(main).findViewById(R.id.tf_oe_gua_status_btnReg).performClick();
        runFor(1500);
        await("no remaining amount", () -> showsText(screen(main), "2.000.000.000"));
        screen(main).findViewById(R.id.mts_common_combo_btnRight).performClick();   // 0001000012
        await("not the second account's amount", () -> showsText(screen(main), "1.000.000.000"));
        type(screen(main), R.id.tf_oe_gua_retrieve_volume, "100000000");
        screen(main).findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(1500);
        main.onBackPressed();
        runFor(2000);
        screenshot(main.getWindow().getDecorView(), "broker_add_credit_back");
        assertTrue("the first account's amount is shown", showsText(screen(main), "1.000.000.000"));
        type(screen(main), R.id.tf_oe_gua_retrieve_custodyCD, "001C000002");   // a customer of one account
        screen(main).findViewById(R.id.tf_oe_gua_retrieve_btnCheckAccount).performClick();
        await("the other customer's account is not shown", () -> showsText(screen(main), "0001000021"));
    }

    /** The accounts swiped, not stepped with the arrow, to the second: the remaining amount is that account's. */
    @Test
    public void addCreditSwipedToTheSecondAccountShowsItsAmount() throws Exception {
        serveTwoCreditLines();
        MTSMainActivity main = openGuaranteeStatus();
        screen(main).findViewById(R.id.tf_oe_gua_status_btnReg).performClick();
        await("no remaining amount", () -> showsText(screen(main), "2.000.000.000"));
        View accounts = screen(main).findViewById(R.id.mts_common_combo_gallery);
        long t = SystemClock.uptimeMillis();
        float y = accounts.getHeight() / 2f, w = accounts.getWidth();
        for (int i = 0; i <= 8; i++) {   // a finger drawn from right to left
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            accounts.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, action, w * (0.9f - i * 0.1f), y, 0));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));   // the gallery's glide ends
        runFor(1500);
        assertEquals("0001000012", ((android.widget.Gallery) accounts).getSelectedItem());
        await("not the second account's amount", () -> showsText(screen(main), "1.000.000.000"));
    }

    /** A customer with no account checked after one with two: the first one's accounts go from the list. */
    @Test
    public void addCreditForACustomerWithoutAccountsListsNone() throws Exception {
        MTSMainActivity main = openGuaranteeStatus();
        screen(main).findViewById(R.id.tf_oe_gua_status_btnReg).performClick();
        await("the customer's accounts are not shown", () -> showsText(screen(main), "0001000011"));
        server.on("FO_AM_GetAccountInfo", r -> java.util.Map.of("isSuccess", true, "retCode", "0", "result", java.util.List.of()));
        type(screen(main), R.id.tf_oe_gua_retrieve_custodyCD, "001C000003");
        screen(main).findViewById(R.id.tf_oe_gua_retrieve_btnCheckAccount).performClick();
        runFor(1500);
        assertTrue("the first customer's account is still listed", !showsText(screen(main), "0001000011"));
    }

    /** The add-credit screen left before its account list comes: the late list is taken without a crash. */
    @Test
    public void addCreditLeftBeforeItsAccountsCome() throws Exception {
        MTSMainActivity main = openGuaranteeStatus();
        server.on("FO_AM_GetAccountInfo", r -> {
            java.util.concurrent.locks.LockSupport.parkNanos(3_000_000_000L);   // the user goes back before the answer comes
            return java.util.Map.of("isSuccess", true, "retCode", "0", "result", java.util.List.of(java.util.Map.of("accountNo", "0001000011")));
        });
        screen(main).findViewById(R.id.tf_oe_gua_status_btnReg).performClick();
        runFor(500);
        android.widget.Gallery accounts = screen(main).findViewById(R.id.mts_common_combo_gallery);
        main.onBackPressed();
        await("the late list is not taken", () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 1);
    }

    /** The chosen account has no credit line: the screen stays open with the customer's accounts. */
    @Test
    public void addCreditForAnAccountWithoutACreditLine() throws Exception {
        server.on("FO_TF_OE_GUA_GetCustomerCreditLineInfo", r -> java.util.List.of());
        MTSMainActivity main = openGuaranteeStatus();
        screen(main).findViewById(R.id.tf_oe_gua_status_btnReg).performClick();
        await("the customer's accounts are not shown", () -> showsText(screen(main), "0001000011"));
        runFor(1500);
        assertTrue(screen(main).findViewById(R.id.tf_oe_gua_retrieve_btnCheckAccount).isShown());
    }

    @Test
    public void reportsShowTheChosenCustomer() throws Exception {
        MTSMainActivity main = logInToMain("001B000001", "112233");
        String[][] customers = {{"001C000001", "0001000011", "Nguyen Van An", "500.000.000", "VNM"},
                {"001C000002", "0001000021", "Pham Thi Dung", "150.000.000", "VCB"}};
        for (String[] c : customers) {
            pickCustomer(main, c[0], c[1]);
            for (int key : new int[] {1129, 1130, 1131, 1157, 1132, 1156}) {
                openMenuEntry(main, key);
                if (key == 1131) {
                    type(screen(main), R.id.uf_room_margin_etStockSymbol, c[4]);
                    screen(main).findViewById(R.id.uf_room_margin_btnSearch).performClick();
                }
                if (key == 1157) {
                    screen(main).findViewById(R.id.qry_account_info_btnSearch).performClick();
                }
                String shown = key == 1131 || key == 1156 ? c[4] : key == 1132 ? c[3] : c[2];
                runFor(2000);
                screenshot(main.getWindow().getDecorView(), "broker_" + key + "_" + c[0]);
                View part = key == 1131 ? screen(main).findViewById(R.id.uf_room_margin_listView) : screen(main);
                await(key + " does not show " + shown, () -> showsText(part, shown));
            }
        }
    }

    /** The assets report left for another report before its answer, which lists no assets: the app goes on. */
    @Test
    public void assetsReportLeftBeforeAnAnswerWithoutAssets() throws Exception {
        MTSMainActivity main = logInToMain("001B000001", "112233");
        pickCustomer(main, "001C000001", "0001000011");
        server.on("FO_UF_RPT_GetAssetInfo", r -> {
            LockSupport.parkNanos(3_000_000_000L);   // the broker opens another report before the answer comes
            return Reply.obj("accountNo", "0001000011");
        });
        openMenuEntry(main, 1156);
        openMenuEntry(main, 1129);
        runFor(3000);
        await("the other report does not show the customer", () -> showsText(screen(main), "Nguyen Van An"));
    }

    /** Actions on the put-through status before any row is picked: nothing opens, the screen stays. */
    @Test
    public void putThroughActionsBeforeARowIsPicked() throws Exception {
        MTSMainActivity main = placePutThroughOrder();
        await("the server kept no put-through order", () -> server.store.account("0001000011").putThroughs.size() == 1);
        openMenuEntry(main, 1082);
        openRow(main, R.id.tf_oe_p_menu_listView, 1);
        ListView orders = screen(main).findViewById(R.id.tf_oe_pt_status_listView);
        await("the status lists no order", () -> showsText(orders, "VNM"));
        screen(main).findViewById(R.id.btn_port_folio_action).performClick();
        runFor(500);
        assertTrue("the status screen closed", orders.isShown());
        assertTrue("actions opened with no row picked", !screen(main).findViewById(R.id.layout_notify_index_option_btnDelete).isShown());
    }
}
