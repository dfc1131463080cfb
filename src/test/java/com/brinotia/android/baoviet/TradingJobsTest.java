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
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderDataDto;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.GroupOrdersActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_COO_TS_View;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_CancelOrderActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_ChangeOrderActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_NewGroupOrderViewController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import stubserver.Fail;
import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The trading jobs of the left menu's Trading group, each from the login of 001C000001: night
 * orders, conditional orders, a group buy, a fund purchase and changing today's orders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradingJobsTest {
    private StubServer server;
    /** The stub's trading session as the build sets it (stub.session), put back after each test. */
    private final String session = System.getProperty("stub.session");
    private ActivityController<MTSMainActivity> mainController;
    private MTSMainActivity main;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        boolean sessionChanged = !Objects.equals(System.getProperty("stub.session"), session);
        if (session == null) {
            System.clearProperty("stub.session");
        } else {
            System.setProperty("stub.session", session);
        }
        server.stop();
        if (sessionChanged) {
            // The app keeps the session it was last told in MarketDataManager, a singleton that outlives
            // the test until a logout; left at "N", it sent the next tests' orders as night orders.
            MarketDataManager.resetAll();
        }
    }

    private void logInToMain() throws Exception {
        Intent next = awaitStartedActivity(logIn("001C000001", "123456"), 20000);
        assertNotNull("login did not open the main screen", next);
        mainController = Robolectric.buildActivity(MTSMainActivity.class, next).setup();
        main = mainController.get();
        runFor(2000);
    }

    /** The main screen comes back to the front, as when a screen it opened is closed. */
    private void backToMain() throws Exception {
        mainController.pause().resume();
        runFor(3000);
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the Trading group of the left menu, then its entry with the given label. */
    private Fragment openTradingItem(int label) throws Exception {
        ExpandableListView menu = main.findViewById(R.id.menuItemExpandleListView);
        ExpandableListAdapter a = menu.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (texts(a.getGroupView(g, false, null, menu)).contains(main.getString(R.string.mts_tab_trading_short))) {
                menu.expandGroup(g);
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    if (texts(a.getChildView(g, c, false, null, menu)).contains(main.getString(label))) {
                        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                        menu.performItemClick(null, flat, a.getChildId(g, c));
                        runFor(3000);
                        return content();
                    }
                }
            }
        }
        throw new AssertionError("no trading menu entry " + main.getString(label));
    }

    /** The activity the given screen started last, built as Android starts it. */
    private static <A extends Activity> A started(Activity from, Class<A> type) throws Exception {
        Intent intent = awaitStartedActivity(from, 5000);
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A next = Robolectric.buildActivity(type, intent).setup().get();
        runFor(2000);
        return next;
    }

    private static void tap(View root, String text) {
        View button = find(root, text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills the order ticket and confirms it with the PIN. */
    private static void placeOrder(Activity ticket, String symbol, String price, String volume) throws Exception {
        ((EditText) ticket.findViewById(R.id.edt_symbol_tf_oe_buy_sell)).setText(symbol);
        runFor(2000);
        ((EditText) ticket.findViewById(R.id.edt_price_tf_oe_buy_sell)).setText(price);
        ((EditText) ticket.findViewById(R.id.edt_volume_tf_oe_buy_sell)).setText(volume);
        ticket.findViewById(R.id.btn_send_tf_oe_buy_sell).performClick();
        runFor(2000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no PIN confirmation", confirm);
        ((EditText) confirm.findViewById(R.id.dialog_edit_text)).setText("123456");
        ((Button) confirm.findViewById(R.id.dialog_btn_positive)).performClick();
        runFor(3000);
    }

    /** Types the PIN into the screen's PIN box, taps the button and says yes to the question. */
    private static void confirmWithPin(Activity screen, int button) throws Exception {
        ((EditText) screen.findViewById(R.id.orderConfirmPin)).setText("123456");
        screen.findViewById(button).performClick();
        runFor(1000);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.yes));
        runFor(3000);
    }

    /** Today's orders, from the left menu, as the server now holds them. */
    private List<FO_TF_OS_Get_OrderInfoDTO> todaysOrders() throws Exception {
        openTradingItem(R.string.mts_trading_to);
        return TradingManager.getInstance().getTodayOrders();
    }

    /** A VNM buy of 200 at 64,000 from the left menu's Buy, split into a group of two with the given price step. */
    private Activity groupOfTwoVNMOrders(String priceStep) throws Exception {
        logInToMain();
        main.findViewById(R.id.btn_leftmenu_buy).performClick();
        Activity ticket = started(main, TF_OE_BuySellActivity.class);
        ((EditText) ticket.findViewById(R.id.edt_symbol_tf_oe_buy_sell)).setText("VNM");
        runFor(2000);
        ((EditText) ticket.findViewById(R.id.edt_price_tf_oe_buy_sell)).setText("64000");
        ((EditText) ticket.findViewById(R.id.edt_volume_tf_oe_buy_sell)).setText("200");
        ticket.findViewById(R.id.btn_group_order_tf_oe_buy_sell).performClick();
        Activity group = started(ticket, GroupOrdersActivity.class);
        ((EditText) group.findViewById(R.id.edittext_numberorders_tf_oe_buy_sell_group_order)).setText("2");
        ((EditText) group.findViewById(R.id.edittext_pricestep_tf_oe_buy_sell_group_order)).setText(priceStep);
        ((EditText) group.findViewById(R.id.edittext_volume_tf_oe_buy_sell_group_order)).setText("200");
        runFor(1000);
        return group;
    }

    @Test
    public void buyGroupOfTwoOrdersIsPlaced() throws Exception {
        Activity group = groupOfTwoVNMOrders("100");
        screenshot(group.getWindow().getDecorView(), "group_order");
        group.findViewById(R.id.btnSendOrder).performClick();
        Activity confirm = started(group, TF_OE_NewGroupOrderViewController.class);
        screenshot(confirm.getWindow().getDecorView(), "group_order_confirm");
        confirmWithPin(confirm, R.id.btn_group_order_confirm_send);

        int placed = 0;
        for (FO_TF_OS_Get_OrderInfoDTO order : todaysOrders()) {
            placed += "VNM".equals(order.secSymbol) && order.volume == 100 && "B".equals(order.side) ? 1 : 0;
        }
        assertEquals("the group's orders are not in today's order book", 2, placed);
    }

    @Test
    public void fundPurchaseShowsInFundStatus() throws Exception {
        logInToMain();
        ListView fundMenu = openTradingItem(R.string.tf_oe_fund_menu_title).getView().findViewById(R.id.tf_oe_fund_listMenu);
        fundMenu.performItemClick(null, 0, 0);
        runFor(2000);
        View form = content().getView();
        ((EditText) form.findViewById(R.id.tf_oe_fund_reg_symbol)).setText("BVFED");
        ((EditText) form.findViewById(R.id.tf_oe_fund_reg_volume)).setText("100");
        screenshot(main.getWindow().getDecorView(), "fund_register");
        form.findViewById(R.id.action_cont_res_btnCont).performClick();
        runFor(2000);

        View accept = content().getView();
        accept.findViewById(R.id.action_accept_confirm_btnAccept).performClick();
        runFor(2000);
        ((EditText) accept.findViewById(R.id.orderConfirmPin)).setText("123456");
        screenshot(main.getWindow().getDecorView(), "fund_register_accept");
        accept.findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
        runFor(3000);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(3000);
        screenshot(main.getWindow().getDecorView(), "fund_status");
        ListView status = content().getView().findViewById(R.id.tf_oe_fund_listView);
        assertEquals(1, status.getAdapter().getCount());
        assertTrue("the purchase is not in the fund status", showsText(status, "BVFED"));
    }

    @Test
    public void todaysOrderIsChangedThenTwoCancelledAtOnce() throws Exception {
        logInToMain();
        for (String volume : new String[]{"100", "200"}) {
            main.findViewById(R.id.btn_leftmenu_buy).performClick();
            placeOrder(started(main, TF_OE_BuySellActivity.class), "VNM", "61400", volume);
            backToMain();
        }
        Fragment today = openTradingItem(R.string.mts_trading_to);
        ListView list = today.getView().findViewById(R.id.listViewTodayOrders);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        today.getView().findViewById(R.id.btn_today_order_edit).performClick();
        Activity change = started(main, TF_OE_ChangeOrderActivity.class);
        ((EditText) change.findViewById(R.id.et_change_order_price)).setText("61500");
        ((EditText) change.findViewById(R.id.et_change_order_volume)).setText("300");
        screenshot(change.getWindow().getDecorView(), "change_order");
        confirmWithPin(change, R.id.btn_change_order_confirm);
        backToMain();
        FO_TF_OS_Get_OrderInfoDTO changed = TradingManager.getInstance().getTodayOrders().get(0);
        assertEquals(300, changed.volume);
        assertEquals(61500, changed.price, 0.5);

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        screenshot(main.getWindow().getDecorView(), "todays_orders_selected");
        today.getView().findViewById(R.id.btn_today_order_cancel_selected).performClick();
        confirmWithPin(started(main, TF_OE_CancelOrderActivity.class), R.id.btn_cancel_order_confirm);
        backToMain();
        for (FO_TF_OS_Get_OrderInfoDTO order : TradingManager.getInstance().getTodayOrders()) {
            assertEquals("order " + order.orderNo + " is not cancelled", 2, order.cancelStatus);
        }
    }

    /** The next working day after today, as the order screens' date boxes take it. */
    private static String nextWorkingDay() {
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return new SimpleDateFormat(AppConfig.getInstance().resolveLangId() == 1 ? "dd/MM/yyyy" : "MM/dd/yyyy").format(day.getTime());
    }

    /** Opens a row of the conditional order menu and fills the symbol, volume and the dates. */
    private Fragment conditionalOrder(int row, String volume) throws Exception {
        ListView kinds = openTradingItem(R.string.mts_trading_coo).getView().findViewById(R.id.lv_main_COOList);
        kinds.performItemClick(null, row, row);
        runFor(2000);
        View form = content().getView();
        ((EditText) form.findViewById(R.id.edt_symbol_tf_coo_dated)).setText("VNM");
        ((EditText) form.findViewById(R.id.edt_volume_tf_coo_dated)).setText(volume);
        ((EditText) form.findViewById(R.id.edt_from_date_tf_coo_dated)).setText(nextWorkingDay());
        ((EditText) form.findViewById(R.id.edt_to_date_tf_coo_dated)).setText(nextWorkingDay());
        runFor(2000);
        return content();
    }

    /** Sends the order form and confirms it with the PIN; the order management list follows. */
    private ListView sendConditional(View form) throws Exception {
        form.findViewById(R.id.btn_send_tf_coo_dated).performClick();
        runFor(1000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.dialog_edit_text)).setText("123456");
        ((Button) confirm.findViewById(R.id.dialog_btn_positive)).performClick();
        runFor(4000);
        return content().getView().findViewById(R.id.cooListDataView);
    }

    @Test
    public void timeAndStopOrdersAreListedShownAndOneCancelled() throws Exception {
        logInToMain();
        View tco = conditionalOrder(1, "100").getView();
        ((EditText) tco.findViewById(R.id.edt_price_tf_coo_tco)).setText("64000");
        ((RadioButton) tco.findViewById(R.id.rb_ooc_tf_coo_dated)).setChecked(true);
        sendConditional(tco);

        View st = conditionalOrder(4, "200").getView();
        ((EditText) st.findViewById(R.id.edt_stop_loss_percent_tf_coo_st)).setText("5");
        ((EditText) st.findViewById(R.id.edt_take_profit_percent_tf_coo_st)).setText("5");
        runFor(2000);
        ListView list = sendConditional(st);
        screenshot(main.getWindow().getDecorView(), "conditional_orders");
        assertEquals(2, list.getAdapter().getCount());
        FO_TF_COO_Get_OrderInfoDTOs stOrder = (FO_TF_COO_Get_OrderInfoDTOs) list.getAdapter().getItem(0);
        FO_TF_COO_Get_OrderInfoDTOs tcoOrder = (FO_TF_COO_Get_OrderInfoDTOs) list.getAdapter().getItem(1);
        assertEquals(4, stOrder.cOOType);
        assertEquals("the TCO order lost its match type", 1, tcoOrder.matchingType);

        list.performItemClick(null, 0, 0);
        runFor(2000);
        View detail = content().getView();
        screenshot(main.getWindow().getDecorView(), "conditional_st_detail");
        assertTrue("no effective date", showsText(detail, nextWorkingDay()));
        detail.findViewById(R.id.btn_cancelOrder_tf_coo_management_detail).performClick();
        runFor(2000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.dialog_edit_text)).setText("123456");
        tap(confirm.getWindow().getDecorView(), main.getString(R.string.mts_confirm));
        runFor(3000);

        main.onBackPressed();
        runFor(3000);
        list = content().getView().findViewById(R.id.cooListDataView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("the ST order is not cancelled", 0, ((FO_TF_COO_Get_OrderInfoDTOs) list.getAdapter().getItem(0)).canCancel);
        assertEquals(1, ((FO_TF_COO_Get_OrderInfoDTOs) list.getAdapter().getItem(1)).canCancel);

        ((ListView) openTradingItem(R.string.mts_trading_coo).getView().findViewById(R.id.lv_main_COOList)).performItemClick(null, 2, 2);
        runFor(2000);
        screenshot(main.getWindow().getDecorView(), "conditional_pro");
        assertTrue("the PRO order screen did not open", content().getView().findViewById(R.id.btn_increaseSymbol_tf_coo_pro).isShown());
        ((ListView) openTradingItem(R.string.mts_trading_coo).getView().findViewById(R.id.lv_main_COOList)).performItemClick(null, 3, 3);
        runFor(2000);
        screenshot(main.getWindow().getDecorView(), "conditional_ts");
    }

    /** The trailing-stop form, then another screen: the form's three-second timer stops with it. */
    @Test
    public void theTrailingStopFormsTimerStopsWhenItIsLeft() throws Exception {
        logInToMain();
        ((ListView) openTradingItem(R.string.mts_trading_coo).getView().findViewById(R.id.lv_main_COOList)).performItemClick(null, 3, 3);
        runFor(2000);
        MTSFragment form = (MTSFragment) content();
        assertTrue(form instanceof TF_COO_TS_View);
        openTradingItem(R.string.mts_trading_coo);
        Thread.sleep(3500);
        // 9: the timer's MSG_ANIMATION
        assertFalse("the timer still posts to the form left behind", form.mHandler.hasMessages(9));
    }

    /** Sellable VNM loads while the trailing-stop or PRO form sells; back on the buy side, + still raises the volume. */
    @Test
    public void aConditionalBuyVolumeIsNotHeldToTheSellableStock() throws Exception {
        logInToMain();
        int[][] forms = {{3, R.id.btn_buysell_tf_coo_ts, R.id.txtSym_tf_coo_ts, R.id.txtVol_tf_coo_ts, R.id.btn_increaseVol_tf_coo_ts},
                {2, R.id.btn_buysell_tf_coo_pro, R.id.txtSym_tf_coo_pro, R.id.txtVol_tf_coo_pro, R.id.btn_increaseVol_tf_coo_pro}};
        for (int[] f : forms) {
            ((ListView) openTradingItem(R.string.mts_trading_coo).getView().findViewById(R.id.lv_main_COOList)).performItemClick(null, f[0], f[0]);
            runFor(2000);
            View form = content().getView();
            form.findViewById(f[1]).performClick();
            ((EditText) form.findViewById(f[2])).setText("VNM");
            runFor(2000);
            form.findViewById(f[1]).performClick();
            EditText volume = form.findViewById(f[3]);
            volume.setText("1000");
            form.findViewById(f[4]).performClick();
            assertTrue("the buy volume is held to the 1,000 VNM that can be sold: " + volume.getText(),
                    Long.parseLong(volume.getText().toString().replaceAll("\\D", "")) > 1000);
        }
    }

    /** A trailing-stop buy whose minimum buy price alone is changed: the change goes to the server. */
    @Test
    public void aTrailingStopBuysMinimumPriceAloneIsChanged() throws Exception {
        logInToMain();
        ((ListView) openTradingItem(R.string.mts_trading_coo).getView().findViewById(R.id.lv_main_COOList)).performItemClick(null, 3, 3);
        runFor(2000);
        View ts = content().getView();
        ((EditText) ts.findViewById(R.id.txtSym_tf_coo_ts)).setText("VNM");
        ((EditText) ts.findViewById(R.id.txtVol_tf_coo_ts)).setText("100");
        ((EditText) ts.findViewById(R.id.txt_UnitValue_tf_coo_ts)).setText("1000");
        ((EditText) ts.findViewById(R.id.txt_buyPriceValue_tf_coo_ts)).setText("60000");
        ((EditText) ts.findViewById(R.id.txt_fromDate_tf_coo_ts)).setText(nextWorkingDay());
        ((EditText) ts.findViewById(R.id.txt_toDate_tf_coo_ts)).setText(nextWorkingDay());
        runFor(2000);
        confirmTrailingStop(ts, R.id.btnSendOrder_tf_coo_ts);
        ((ListView) openTradingItem(R.string.mts_trading_coo).getView().findViewById(R.id.lv_main_COOList)).performItemClick(null, 0, 0);
        runFor(3000);
        ((ListView) content().getView().findViewById(R.id.cooListDataView)).performItemClick(null, 0, 0);
        runFor(2000);
        // Robolectric tells a gallery's listener of a selection at once; a phone, as with this set, after layout,
        // by when the edit form has its change request
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            content().getView().findViewById(R.id.btn_editOrder_tf_coo_management_detail).performClick();
            runFor(3000);
            View edit = content().getView();
            ((EditText) edit.findViewById(R.id.txt_buyPriceValue_tf_coo_ts)).setText("61000");
            confirmTrailingStop(edit, R.id.btnEditOrder_tf_coo_ts);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals(61000, Store.num(server.store.account("0001000011").conditional.get(0).get("minbuyPrice")), 0.5);
    }

    /** Taps the trailing-stop form's button and confirms the order with the PIN. */
    private void confirmTrailingStop(View form, int button) throws Exception {
        form.findViewById(button).performClick();
        runFor(2000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        EditText pin = confirm.findViewById(R.id.dialog_edit_text);
        assertNotNull("no PIN asked", pin);
        pin.setText("123456");
        tap(confirm.getWindow().getDecorView(), main.getString(R.string.mts_confirm));
        runFor(3000);
    }

    /** A finger pulling the view down by 300 px from its top. */
    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 310}, {MotionEvent.ACTION_UP, 310}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    /** A pull-down on an order's detail rows, first with none yet, then failing: each ends, the error is shown. */
    @Test
    public void aConditionalOrdersArisingRefreshEndsAndItsErrorIsShown() throws Exception {
        logInToMain();
        View tco = conditionalOrder(1, "100").getView();
        ((EditText) tco.findViewById(R.id.edt_price_tf_coo_tco)).setText("64000");
        sendConditional(tco);
        content().getView().findViewById(R.id.btn_arising_tf_coo).performClick();
        runFor(2000);
        PullToRefreshListView rows = content().getView().findViewById(R.id.ls_tf_coo_araising);
        pullDown(rows);
        runFor(2000);
        assertFalse("the refresh of an order with no rows never ends", rows.isRefreshing());
        server.on("FO_TF_COO_Get_OrderInfoDetail", r -> {
            throw Fail.msg("The order's detail cannot be read now.");
        });
        pullDown(rows);
        runFor(2000);
        assertFalse("the failed refresh never ends", rows.isRefreshing());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the error is not shown", shown != null && shown.isShowing()
                && Shadows.shadowOf(shown).getMessage().toString().contains("cannot be read"));
    }

    @Test
    public void twoNightOrdersArePlacedAndOneCancelled() throws Exception {
        System.setProperty("stub.session", "N");
        MarketDataManager.resetAll();   // as at a new start: an earlier test's session, kept by the app, goes
        logInToMain();
        Fragment nightOrders = openTradingItem(R.string.mts_trading_no);
        for (String volume : new String[]{"100", "200"}) {
            nightOrders.getView().findViewById(R.id.btnNightOrderBuySell).performClick();
            nightOrders.getView().findViewById(R.id.btn_menu_place_order_buy).performClick();
            placeOrder(started(main, TF_OE_BuySellActivity.class), "VNM", "66000", volume);
            backToMain();
        }
        screenshot(main.getWindow().getDecorView(), "night_orders");
        ListView list = nightOrders.getView().findViewById(R.id.listViewAll);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(showsText(nightOrders.getView(), "VNM"));

        list.performItemClick(null, 0, 0);
        runFor(2000);
        screenshot(main.getWindow().getDecorView(), "night_order_detail");
        content().getView().findViewById(R.id.btn_cancel_night_order_detail).performClick();
        confirmWithPin(started(main, TF_OE_CancelOrderActivity.class), R.id.btn_cancel_order_confirm);

        main.onBackPressed();
        backToMain();
        int cancelled = 0;
        List<TF_OS_NightOrderDataDto> orders = TradingManager.getInstance().getNightOrders();
        for (TF_OS_NightOrderDataDto order : orders) {
            cancelled += order.cancelStatus == 2 ? 1 : 0;
        }
        assertEquals(2, orders.size());
        assertEquals(1, cancelled);
    }

    @Test
    public void groupOrderWithAnEmptyPriceStepIsPlacedAtTheFirstPrice() throws Exception {
        Activity group = groupOfTwoVNMOrders("");
        group.findViewById(R.id.btnSendOrder).performClick();
        confirmWithPin(started(group, TF_OE_NewGroupOrderViewController.class), R.id.btn_group_order_confirm_send);

        int placed = 0;
        for (FO_TF_OS_Get_OrderInfoDTO order : todaysOrders()) {
            placed += "VNM".equals(order.secSymbol) && order.volume == 100 && order.price == 64000 ? 1 : 0;
        }
        assertEquals("the group's orders are not both at the first price", 2, placed);
    }
}
