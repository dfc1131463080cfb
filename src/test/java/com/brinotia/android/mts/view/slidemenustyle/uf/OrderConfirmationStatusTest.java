package com.brinotia.android.mts.view.slidemenustyle.uf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_LogonResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_LogonRequest;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.webservices.AccountAPIClient;
import com.brinotia.android.mts.webservices.RestApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The customer confirms the buy orders waiting for confirmation: filter on buy orders, check all,
 * Confirm, PIN, Sign; the (stub) server has them signed, the sell order is still waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderConfirmationStatusTest {

    /** Hosts the fragment as the main screen's content frame does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate for the AppCompat activity to use it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // Same id as the main screen's content frame, so code that looks up that id finds this
            // frame.
            content.setId(R.id.mts_main_content_layout);
            setContentView(content);
        }
    }

    private StubServer server;
    private String savedUrl;

    @Before
    public void setUp() throws Exception {
        MTSHelper.context = RuntimeEnvironment.getApplication();
        // Port 0 binds any free port. This works because the service URL is pointed at the stub
        // directly below.
        server = StubServer.start(0);
        // AppConfig is a singleton shared by tests, so the URL is saved here and restored in
        // tearDown.
        savedUrl = AppConfig.getInstance().currentServiceUrl;
        AppConfig.getInstance().currentServiceUrl = server.baseUrl() + "/api";
        // Rebuilds the REST client so it uses the new URL.
        RestApiService.resetInstance();

        TF_AM_AI_LogonRequest logon = new TF_AM_AI_LogonRequest();
        logon.loginId = "001C000001";
        logon.password = "123456";
        logon.generateSession = true;
        final FO_AM_LogonResponse[] reply = new FO_AM_LogonResponse[1];
        AccountAPIClient.getInstance().logon(logon, new APICallBack<FO_AM_LogonResponse>() {
            @Override
            public void onSuccess(FO_AM_LogonResponse response) {
                reply[0] = response;
            }

            // A failed logon leaves reply empty, so waitFor fails with "timed out" after 10 s.
            @Override
            public void onFailed(Throwable error) {
            }
        });
        waitFor(() -> reply[0] != null);
        // No login screen runs, so the session and account are set by hand.
        AccountManager.getInstance().setSessionId(reply[0].result.sessionID);
        AccountManager.getInstance().setLoggedUserName("001C000001");
        AccountManager.getInstance().setDefaultAccountId("0001000011");
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().currentServiceUrl = savedUrl;
        RestApiService.resetInstance();
        server.stop();
    }

    /**
     * Fails after 10 s. Each round drains the main looper so reply callbacks can run.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Returns null when the account has no order with this number.
     */
    private Store.Order order(String orderNo) {
        for (Store.Order o : server.store.account("0001000011").orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void checkedBuyOrdersAreSignedWithThePin() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Replaces the application set in setUp, so code reading MTSHelper.context gets the
        // hosting activity.
        MTSHelper.context = host;
        OrderConfirmationStatusFragment fragment = new OrderConfirmationStatusFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.mts_main_content_layout, fragment).commitNow();
        View root = fragment.getView();
        final ListView list = (ListView) root.findViewById(R.id.uf_oc_status_listView);
        // The screen asks for every side when it opens; that reply comes first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // Side filter: position 1 is "buy".
        ((Gallery) root.findViewById(R.id.mts_common_combo_gallery)).setSelection(1);
        root.findViewById(R.id.uf_oc_status_btnSearch).performClick();
        // Two of the three orders are buys.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        ((CheckBox) root.findViewById(R.id.uf_oc_status_footer_cbCheckAll)).setChecked(true);
        root.findViewById(R.id.uf_oc_status_footer_btnConfirm).performClick();
        final View pinRoot = root.findViewById(R.id.action_accept_confirm_pinCodeRoot);
        waitFor(() -> pinRoot.getVisibility() == View.VISIBLE);

        ((EditText) root.findViewById(R.id.orderConfirmPin)).setText("123456");
        root.findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
        // Waits on one buy order. The other buy order must be signed as well, and the sell order
        // 900002 must not be.
        waitFor(() -> order("900001").signedAt != null);

        assertNotNull(order("900003").signedAt);
        assertNull(order("900002").signedAt);
        // After signing the list is asked again: nothing of the buy side is left to confirm.
        waitFor(() -> list.getAdapter().getCount() == 0);
        // The PIN box is hidden again once the signing is done.
        assertEquals(View.GONE, pinRoot.getVisibility());
    }
}
