package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationPriceRegisterFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationPriceHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * Price alerts: after login, the alerts menu opens the price alert form; an alert on FPT is
 * confirmed, the server keeps it, and the list of registered price alerts shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {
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

    private static void openMenuItem(MTSMainActivity main, int position) throws Exception {
        MTSMainActivity.switchContent(new NotificationMenuFragment(), true);
        runFor(500);
        ListView menu = content(main).getView().findViewById(R.id.listViewNotify);
        menu.performItemClick(null, position, position);
        runFor(500);
    }

    @Test
    public void registeredPriceAlertIsListed() throws Exception {
        Intent next = awaitStartedActivity(logIn("001C000001", "123456"), 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);

        openMenuItem(main, 0);
        NotificationPriceRegisterFragment form = (NotificationPriceRegisterFragment) content(main);
        ((EditText) form.getView().findViewById(R.id.mts_common_autocomplete_autoCompleteTextView)).setText("FPT");
        ((EditText) form.getView().findViewById(R.id.notify_price_fragment_editText_maxPrice)).setText("90000");
        form.getView().findViewById(R.id.btnAccept).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation asked", confirm);
        confirm.findViewById(R.id.dialog_btn_positive).performClick();
        for (int i = 0; i < 100 && server.store.customer("001C000001").notifiers.isEmpty(); i++) {
            runFor(100);
        }
        assertEquals(1, server.store.customer("001C000001").notifiers.size());
        Map<String, Object> alert = server.store.customer("001C000001").notifiers.get(0);
        assertEquals("FPT", alert.get("symbol"));

        openMenuItem(main, 1);
        NotificationPriceHistoryFragment registered = (NotificationPriceHistoryFragment) content(main);
        ListView list = registered.getView().findViewById(R.id.notify_price_fragment_listView);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            runFor(100);
        }
        assertTrue("the registered list is empty", list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("FPT", ((FO_UF_AS_GetNotifierRegistered_DTO) list.getAdapter().getItem(0)).symbol);
        main.finish();
    }
}
