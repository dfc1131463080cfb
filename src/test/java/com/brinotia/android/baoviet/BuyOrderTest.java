package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoDTO;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/** A buy order from the left menu's Buy entry, confirmed with the PIN, lands in today's order book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyOrderTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void buyOrderConfirmedWithPinShowsInTodaysOrders() throws Exception {
        Activity login = logIn("001C000001", "123456");
        // Login may take up to 20 seconds before it starts the main screen.
        Intent next = awaitStartedActivity(login, 20000);
        assertNotNull("login did not open the main screen", next);
        // Robolectric does not launch the started activity, so the main screen is built from the
        // intent the login fired.
        FragmentActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);

        main.findViewById(R.id.btn_leftmenu_buy).performClick();
        Intent buy = awaitStartedActivity(main, 3000);
        assertNotNull("Buy did not open the order screen", buy);
        assertEquals(TF_OE_BuySellActivity.class.getName(), buy.getComponent().getClassName());
        // The order ticket is likewise built from the intent the Buy button fired.
        Activity ticket = Robolectric.buildActivity(TF_OE_BuySellActivity.class, buy).setup().get();
        runFor(1500);

        ((EditText) ticket.findViewById(R.id.edt_symbol_tf_oe_buy_sell)).setText("VNM");
        // Gives the screen time to react to the symbol before price and volume are typed.
        runFor(2000);
        ((EditText) ticket.findViewById(R.id.edt_price_tf_oe_buy_sell)).setText("66000");
        ((EditText) ticket.findViewById(R.id.edt_volume_tf_oe_buy_sell)).setText("100");
        ticket.findViewById(R.id.btn_send_tf_oe_buy_sell).performClick();
        runFor(2000);

        // The latest dialog is taken to be the PIN confirmation that Send opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no PIN confirmation", confirm);
        ((EditText) confirm.findViewById(R.id.dialog_edit_text)).setText("123456");
        ((Button) confirm.findViewById(R.id.dialog_btn_positive)).performClick();
        runFor(3000);

        main.findViewById(R.id.btn_leftmenu_status).performClick();
        runFor(3000);
        // The order book is read from TradingManager after the status screen has loaded it, not
        // from the screen.
        List<FO_TF_OS_Get_OrderInfoDTO> orders = TradingManager.getInstance().getTodayOrders();
        boolean found = false;
        for (FO_TF_OS_Get_OrderInfoDTO order : orders) {
            // Any one matching order is enough. Other orders in the book do not fail the test.
            found |= "VNM".equals(order.secSymbol) && order.volume == 100;
        }
        assertTrue("the order is not in today's order book: " + orders.size(), found);
    }
}
