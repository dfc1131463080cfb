package com.brinotia.android.mts.view.slidemenustyle.uf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_LogonResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_LogonRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoDTO;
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

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * A customer moves shares from the cash account to the margin account: the confirm screen opened
 * by StockTransferDetailActivity creates the transfer, takes the PIN, submits it and closes; the
 * shares have moved on the (stub) server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockTransferConfirmTest {
    private static final String SENDER = "0001000011";
    private static final String RECEIVER = "0001000012";

    private StubServer server;
    private String savedUrl;

    @Before
    public void setUp() throws Exception {
        // As at the app's start: MTSHelper's handlers are made on the main thread, since the API
        // client answers on OkHttp's threads.
        MTSHelper.context = RuntimeEnvironment.getApplication();
        // The stub server's address is read back from baseUrl(), so the test never builds it from
        // the argument given here.
        server = StubServer.start(0);
        // AppConfig is a singleton that outlives this test; tearDown puts this URL back.
        savedUrl = AppConfig.getInstance().currentServiceUrl;
        AppConfig.getInstance().currentServiceUrl = server.baseUrl() + "/api";
        // Drops any RestApiService built against an earlier URL, so the logon below goes to the
        // stub server.
        RestApiService.resetInstance();

        TF_AM_AI_LogonRequest logon = new TF_AM_AI_LogonRequest();
        logon.loginId = "001C000001";
        logon.password = "123456";
        logon.generateSession = true;
        // A one-slot array, because the anonymous callback can only write into a final local.
        final FO_AM_LogonResponse[] reply = new FO_AM_LogonResponse[1];
        AccountAPIClient.getInstance().logon(logon, new APICallBack<FO_AM_LogonResponse>() {
            @Override
            public void onSuccess(FO_AM_LogonResponse response) {
                reply[0] = response;
            }

            // A failed logon leaves reply[0] null, so setUp fails through waitFor's 10 s time-out
            // rather than at once.
            @Override
            public void onFailed(Throwable error) {
            }
        });
        waitFor(() -> reply[0] != null);
        // Later requests from the activity carry this session, which the stub server issued.
        AccountManager.getInstance().setSessionId(reply[0].result.sessionID);
        AccountManager.getInstance().setLoggedUserName("001C000001");
    }

    @After
    public void tearDown() {
        // Restored before the reset, so the next RestApiService is built on the saved URL.
        AppConfig.getInstance().currentServiceUrl = savedUrl;
        RestApiService.resetInstance();
        server.stop();
    }

    /**
     * Polls for up to 10 s. Each pass idles the main looper so callbacks posted there from
     * OkHttp's threads run. An exception from done is thrown on to the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Store.Holding holding(String account, String symbol) {
        return server.store.account(account).holding(symbol);
    }

    @Test
    public void sharesMoveToTheOtherAccountAfterThePin() throws Exception {
        // The first sender holding with at least 100 sellable shares, since the transfer below
        // moves 100.
        Store.Holding from = null;
        for (Store.Holding h : server.store.account(SENDER).holdings) {
            if (h.sellable() >= 100) {
                from = h;
                break;
            }
        }
        assertNotNull(from);
        String symbol = from.symbol;
        long senderBefore = from.total;
        // The receiver may not hold the symbol yet; that counts as 0 shares.
        long receiverBefore = holding(RECEIVER, symbol) == null ? 0 : holding(RECEIVER, symbol).total;

        FO_UF_ST_GetStockTransferInfoDTO item = new FO_UF_ST_GetStockTransferInfoDTO();
        item.accountNo = SENDER;
        item.symbol = symbol;
        item.volume = from.sellable();
        item.transferAmount = 100;
        item.remark = "to margin";
        item.isChecked = true;
        ArrayList<FO_UF_ST_GetStockTransferInfoDTO> items = new ArrayList<>();
        items.add(item);
        Intent intent = new Intent();
        intent.putExtra(StockTransferConfirmActivity.EXTRA_SELECTED_ITEMS, items);
        intent.putExtra(StockTransferConfirmActivity.EXTRA_SENDER_ACCOUNT, SENDER);
        intent.putExtra(StockTransferConfirmActivity.EXTRA_RECEIVER_ACCOUNT, RECEIVER);

        final StockTransferConfirmActivity activity =
                Robolectric.buildActivity(StockTransferConfirmActivity.class, intent).setup().get();

        activity.findViewById(R.id.action_accept_confirm_btnAccept).performClick();
        final View pinRoot = activity.findViewById(R.id.action_accept_confirm_pinCodeRoot);
        // Accept creates the transfer on the server asynchronously; the PIN area shows once that
        // call returns.
        waitFor(() -> pinRoot.getVisibility() == View.VISIBLE);
        // Created, not yet done: nothing has moved before the PIN.
        assertEquals(senderBefore, holding(SENDER, symbol).total);

        ((EditText) activity.findViewById(R.id.orderConfirmPin)).setText("123456");
        activity.findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
        // The screen closes itself after the PIN submit succeeds.
        waitFor(activity::isFinishing);

        assertEquals(senderBefore - 100, holding(SENDER, symbol).total);
        assertEquals(receiverBefore + 100, holding(RECEIVER, symbol).total);
    }
}
