package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.content;
import static com.brinotia.android.baoviet.AppStartTest.screen;
import static com.brinotia.android.baoviet.AppStartTest.type;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openAccountRow;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static com.brinotia.android.baoviet.UtilitiesJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.account.BankConnectionChangeAutoTransferActivity;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSLeftMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Fail;
import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The account settings of the Utilities group as 001C000001 uses them: the authorized person, bank
 * and internal accounts, service info and bank connection from the seed, turning auto transfer on,
 * changing the password and the PIN, and sending feedback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {
    private StubServer server;
    private Store.Customer customer;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        customer = server.store.customer("001C000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Fills a change-password form (the PIN screen uses the same one) and taps Confirm. */
    private static void change(MTSMainActivity main, String old, String fresh, String confirm) throws Exception {
        type(screen(main), R.id.edt_old_pass, old);
        type(screen(main), R.id.edt_new_pass, fresh);
        type(screen(main), R.id.edt_new_pass_confirm, confirm);
        screen(main).findViewById(R.id.btn_change_pass_accept).performClick();
        runFor(500);
    }

    private static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void authorizedPersonIsTheSeeds() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.mts_account_authorized_person_info);
        Map<String, Object> d = customer.delegate;
        await("the authorized person is not shown", () -> shows(main, "authorized_person", screen(main), (String) d.get("name"),
                (String) d.get("cardID"), (String) d.get("address"), (String) d.get("phone"), (String) d.get("email")));
    }

    @Test
    public void authorizedPersonTellsOfAnErrorReply() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        server.on("FO_AM_GetCustomerInfo", r -> {
            throw Fail.msg("The service is not available.");
        });
        openAccountRow(main, R.string.mts_account_authorized_person_info);
        await("the failed load is not said", () -> main.getString(R.string.ECI063).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void authorizedPersonLeftBeforeAFailedReplyIsSaidWithoutACrash() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        server.on("FO_AM_GetCustomerInfo", r -> {
            java.util.concurrent.locks.LockSupport.parkNanos(3_000_000_000L);   // the user goes back before the answer comes
            throw Fail.msg("The service is not available.");
        });
        openAccountRow(main, R.string.mts_account_authorized_person_info);
        main.onBackPressed();
        await("the failed load is not said", () -> main.getString(R.string.ECI063).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bankAccountsAreTheSeeds() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.bank_account_money_transfer_online);
        await("the first bank account is not shown", () -> shows(main, "bank_accounts", screen(main), "0071000123456", "Vietcombank"));
        ((Gallery) screen(main).findViewById(R.id.gallery_bank_id)).setSelection(1);
        await("the second bank account is not shown", () -> shows(main, "bank_accounts_2", screen(main), "19031234567890", "Techcombank"));
    }

    @Test
    public void internalAccountIsTheSeeds() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.mts_account_intenal_accounts);
        await("the internal account is not shown", () -> shows(main, "internal_accounts", screen(main), "Pham Thi Dung", "001C000002"));
    }

    private static String text(MTSMainActivity main, int id) {
        return ((TextView) screen(main).findViewById(id)).getText().toString();
    }

    @Test
    public void serviceInfoAndBankConnectionAreTheSeedsAndAutoTransferIsTurnedOn() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        String yes = main.getString(R.string.mts_yes);
        openAccountRow(main, R.string.service_info_title);
        await("no service info", () -> shows(main, "service_info", screen(main))
                && yes.equals(text(main, R.id.service_info_onlineTrading)) && yes.equals(text(main, R.id.service_info_phoneTrading)));

        openAccountRow(main, R.string.bank_connection_title);
        await("no bank connection", () -> shows(main, "bank_connection", screen(main), "0071000123456")
                && main.getString(R.string.mts_no).equals(text(main, R.id.bank_connection_autoTransfer)));
        screen(main).findViewById(R.id.bank_connection_autoTransferAction).performClick();
        Activity change = Robolectric.buildActivity(BankConnectionChangeAutoTransferActivity.class, awaitStartedActivity(main, 3000)).setup().get();
        ((EditText) change.findViewById(R.id.orderConfirmPin)).setText("123456");   // the gallery's first choice is Yes
        screenshot(change.getWindow().getDecorView(), "auto_transfer");
        change.findViewById(R.id.bank_connection_change_accept).performClick();
        await("auto transfer is not on", () -> "Y".equals(customer.autoTransfer));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.mts_account_change_password);
        change(main, "123456", "abc12345", "abc12346");
        assertTrue("a mismatched confirmation not refused", dialogShows(main.getString(R.string.ECI038)));
        ShadowDialog.getLatestDialog().dismiss();
        change(main, "123456", "abc12345", "abc12345");
        await("no success shown", () -> dialogShows(main.getString(R.string.LossPass_SuccessChange)));
        assertTrue(customer.passwordMatches("abc12345"));
        main.finish();

        logInToMain("001C000001", "abc12345");
    }

    @Test
    public void changedPinConfirmsAnOrder() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.mts_account_list);
        screen(main).findViewById(R.id.btn_changce_pass_pin).performClick();
        runFor(500);
        ListView menu = screen(main).findViewById(R.id.mts_slidemenu_account_passpin_menu_listView);
        menu.performItemClick(null, 1, 1);
        runFor(1000);
        change(main, "123456", "246810", "246811");
        assertTrue("a mismatched confirmation not refused", dialogShows(main.getString(R.string.ECI058)));
        ShadowDialog.getLatestDialog().dismiss();
        change(main, "123456", "246810", "246810");
        await("no success shown", () -> dialogShows(main.getString(R.string.mts_update_success)));
        assertTrue(customer.pinMatches("246810"));

        AssetsReportsTest.placeOrder(main, R.id.btn_leftmenu_buy, "SHB", (long) server.store.stock("SHB").floor, 100, "246810");
        await("the order is not on the server", () -> server.store.account("0001000011").orders.size() == 4);
        assertEquals("SHB", server.store.account("0001000011").orders.get(3).symbol);
    }

    @Test
    public void feedbackIsSentTwiceAndAnEmptyTitleRefused() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        MTSLeftMenu leftMenu = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            leftMenu = f instanceof MTSLeftMenu ? (MTSLeftMenu) f : leftMenu;
        }
        ExpandableListView entries = leftMenu.getView().findViewById(R.id.menuItemExpandleListView);
        ListAdapter rows = entries.getAdapter();
        rows.getView(rows.getCount() - 1, null, entries).findViewById(R.id.txtUseGuideAndFeedback).performClick();
        runFor(1000);
        ((ListView) screen(main).findViewById(R.id.fo_am_ai_listViewMenu)).performItemClick(null, 1, 1);
        runFor(1000);
        await("no customer on the form", () -> shows(main, "feedback", screen(main), customer.email));

        type(screen(main), R.id.fo_am_ai_feedback_content, "The chart is slow");
        screen(main).findViewById(R.id.fo_am_ai_feedback_send).performClick();
        runFor(500);
        assertEquals(main.getString(R.string.FO_AM_AI_TitleEmpty), ShadowToast.getTextOfLatestToast());
        for (int n = 1; n <= 2; n++) {
            type(screen(main), R.id.fo_am_ai_feedback_title, "Feedback " + n);
            type(screen(main), R.id.fo_am_ai_feedback_content, "The chart is slow");
            screen(main).findViewById(R.id.fo_am_ai_feedback_send).performClick();
            int sent = n;
            await("feedback " + n + " not kept", () -> customer.feedback.size() == sent);
            assertEquals("Feedback " + n, customer.feedback.get(n - 1).get("title"));
        }
        await("no success shown", () -> main.getString(R.string.FO_AM_AI_SuccessSend).equals(ShadowToast.getTextOfLatestToast()));
    }
}
