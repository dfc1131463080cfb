package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.content;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoDTO;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_CancelOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/** A sell order from the left menu's Sell button, and cancelling one of today's orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradingOrdersTest {
    private StubServer server;
    private MTSMainActivity main;
    private List<Store.Order> orders;
    private int seeded;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        orders = server.store.account("0001000011").orders;
        // Orders the tests place are appended after the seeded ones, so index seeded is the first
        // new order and seeded + 1 the second.
        seeded = orders.size();
        main = logInToMain("001C000001", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sells 100 FPT at its ceiling from the Sell button; returns the PIN confirmation. */
    private Dialog sell() throws Exception {
        main.findViewById(R.id.btn_leftmenu_sell).performClick();
        Intent intent = awaitStartedActivity(main, 3000);
        assertEquals(TF_OE_BuySellActivity.class.getName(), intent.getComponent().getClassName());
        // The started activity is only recorded, not launched, so it is built here from the
        // captured intent.
        Activity ticket = Robolectric.buildActivity(TF_OE_BuySellActivity.class, intent).setup().get();
        runFor(1500);
        ((EditText) ticket.findViewById(R.id.edt_symbol_tf_oe_buy_sell)).setText("FPT");
        // Gives the ticket time to handle the symbol before the price and volume are typed.
        runFor(2000);
        ((EditText) ticket.findViewById(R.id.edt_price_tf_oe_buy_sell)).setText(String.valueOf((long) server.store.stock("FPT").ceiling));
        ((EditText) ticket.findViewById(R.id.edt_volume_tf_oe_buy_sell)).setText("100");
        ticket.findViewById(R.id.btn_send_tf_oe_buy_sell).performClick();
        runFor(2000);
        // The newest dialog after Send is taken to be the PIN confirmation.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog, String pin) throws Exception {
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(pin);
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        runFor(2000);
    }

    @Test
    public void sellOrderRefusedWithAWrongPinThenPlaced() throws Exception {
        confirm(sell(), "000000");
        Dialog error = ShadowDialog.getLatestDialog();
        await("no word on the wrong PIN", () -> showsText(error.getWindow().getDecorView(), main.getString(R.string.ECS16)));
        // A refused PIN must leave the server's order count at its seeded size.
        assertEquals("an order was placed with a wrong PIN", seeded, orders.size());

        confirm(sell(), "123456");
        await("the server holds no sell order", () -> orders.size() == seeded + 1);
        Store.Order order = orders.get(seeded);
        assertEquals("S FPT 100", order.side + " " + order.symbol + " " + order.volume);
    }

    private static int row(ListView today, String orderNo) {
        for (int i = 0; i < today.getAdapter().getCount(); i++) {
            if (orderNo.equals(((FO_TF_OS_Get_OrderInfoDTO) today.getAdapter().getItem(i)).orderNo)) {
                return i;
            }
        }
        // -1 means the order is not listed yet; the await below polls until it is.
        return -1;
    }

    @Test
    public void cancelsOneOfTodaysOrders() throws Exception {
        confirm(sell(), "123456");
        confirm(sell(), "123456");
        await("the server holds no orders", () -> orders.size() == seeded + 2);
        runFor(1000); // the app takes the answer before the screen is left
        main.findViewById(R.id.btn_leftmenu_status).performClick();
        runFor(1500);
        ListView today = content(main).getView().findViewById(R.id.listViewTodayOrders);
        // The second sell is cancelled and the first is kept, so a cancel that hits the wrong
        // order is caught.
        Store.Order last = orders.get(seeded + 1);
        await("the order is not listed", () -> row(today, last.orderNo) >= 0);
        // The row is found by order number because its position depends on the list's order.
        today.performItemClick(null, row(today, last.orderNo), 0);
        content(main).getView().findViewById(R.id.btn_today_order_cancel).performClick();
        Intent intent = awaitStartedActivity(main, 3000);
        assertEquals(TF_OE_CancelOrderActivity.class.getName(), intent.getComponent().getClassName());
        Activity cancel = Robolectric.buildActivity(TF_OE_CancelOrderActivity.class, intent).setup().get();
        ((EditText) cancel.findViewById(R.id.orderConfirmPin)).setText("123456");
        cancel.findViewById(R.id.btn_cancel_order_confirm).performClick();
        // The cancel screen asks once more in a dialog, and its positive button sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        await("the server did not cancel the order", () -> last.cancelStatus == 2);
        // -1 on the first order means it was left untouched.
        assertEquals("the other order was touched", -1, orders.get(seeded).cancelStatus);
    }
}
