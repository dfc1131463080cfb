package com.brinotia.android.mts.view.slidemenustyle.stock.revamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinotia.android.baoviet.LoginActivity;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

@RunWith(RobolectricTestRunner.class)
public class PriceBoardFlowTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // idleFor advances the looper's clock by 50 ms. The real sleep gives background
            // network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @Test
    public void priceBoardShowsTheServersQuotesAfterLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_startup_tf_customer_id)).setText("001C000001");
        ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        idle(1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog after login may not appear. Accept it only when it is showing.
        if (ask != null && ask.isShowing()) {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Intent next = null;
        // Up to 400 rounds of at least 50 ms each, waiting for the login to start the main screen.
        for (int i = 0; i < 400 && next == null; i++) {
            idle(1);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MTSMainActivity.class.getName(), next.getComponent().getClassName());

        // The started activity is not launched automatically, so it is built from the intent.
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        idle(40);
        // The customer chose the watch list "My stocks" (VNM, FPT, HPG) on an earlier visit.
        main.getSharedPreferences("prvAcckey", Context.MODE_PRIVATE).edit()
                .putString("prvAcckey", AccountManager.getInstance().getLoggedUserName()).commit();
        // These fields are set on the default options object returned here before the board opens,
        // so PriceBoardNewFragment can load this list.
        TF_SQ_WatchListOptions options = MarketDataManager.getInstance().getDefaultWatchListOptions();
        options.typeId = TF_SQ_WatchListOptions.FAVOURITE_TYPE;
        options.displayText = "My stocks";
        options.favId = 1;
        options.marketId = "";
        options.fieldSort = "";
        options.orderByType = "ASC";
        MTSMainActivity.switchContent(new PriceBoardNewFragment());
        RecyclerView board = null;
        // Polls until the board exists and its adapter has rows.
        for (int i = 0; i < 200 && (board == null || board.getAdapter() == null || board.getAdapter().getItemCount() == 0); i++) {
            idle(1);
            board = main.findViewById(R.id.watchListView);
        }
        assertNotNull(board);
        // 3 is the number of symbols in "My stocks": VNM, FPT and HPG.
        assertEquals("the board lists the watch list's symbols", 3, board.getAdapter().getItemCount());

        // Once the market data snapshot is in, the first row shows VNM's traded volume.
        TextView volume = null;
        for (int i = 0; i < 200; i++) {
            idle(1);
            // measure(0, 0) uses UNSPECIFIED specs. Laying out is what makes the RecyclerView bind
            // position 0.
            board.measure(0, 0);
            board.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = board.findViewHolderForAdapterPosition(0);
            volume = row == null ? null : row.itemView.findViewById(R.id.watch_list_cell_total_volume_label);
            // Any digit 1–9 rules out an empty or all-zero volume.
            if (volume != null && volume.getText().toString().matches(".*[1-9].*")) {
                break;
            }
        }
        assertNotNull(volume);
        assertTrue("a traded volume is shown: '" + volume.getText() + "'", volume.getText().toString().matches(".*[1-9].*"));
    }
}
