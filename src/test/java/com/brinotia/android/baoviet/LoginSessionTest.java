package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openMenuEntry;
import static com.brinotia.android.baoviet.AppStartTest.screen;
import static com.brinotia.android.baoviet.AppStartTest.type;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoDTO;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The login screen's saved accounts, logging out from the main screen, a session the server ended,
 * the sessions screen after a second login, and fingerprint registration and login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginSessionTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts its own stub server on the default port, so sessions never carry over
        // between tests.
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(Activity login, int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    /** Logs in from a new start of the app with "remember" on; returns the main screen. */
    private MTSMainActivity logInRemembered(String user, String password) throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.activity_startup_tf_customer_id)).setText(user);
        ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText(password);
        ((ToggleButton) login.findViewById(R.id.toggleButton1)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = awaitStartedActivity(login, 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);
        return main;
    }

    @Test
    public void remembersIdAndPasswordAndOffersSavedAccounts() throws Exception {
        // Logging out first lets the second account log in from the login screen, so both accounts
        // are saved.
        logInRemembered("001C000001", "123456").findViewById(R.id.btnLogoutAccount_leftmenu).performClick();
        runFor(1000);
        logInRemembered("001C000002", "654321");

        Activity reopened = startApp();
        // A new start fills in the account that logged in last.
        assertEquals("001C000002", text(reopened, R.id.activity_startup_tf_customer_id));
        assertEquals("654321", text(reopened, R.id.activity_startup_tf_password));
        reopened.findViewById(R.id.activity_startup_iv_choose_account).performClick();
        runFor(500);
        ListView accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.commentsListView);
        screenshot(accounts.getRootView(), "saved_accounts");
        // Both distinct accounts are kept, not just the latest.
        assertEquals("two saved accounts", 2, accounts.getAdapter().getCount());
        // Row 0 is the other saved account. Picking it fills in both its id and its password.
        accounts.performItemClick(null, 0, 0);
        assertEquals("001C000001", text(reopened, R.id.activity_startup_tf_customer_id));
        assertEquals("123456", text(reopened, R.id.activity_startup_tf_password));
    }

    @Test
    public void logOutEndsTheServersSession() throws Exception {
        Activity login = logIn("001C000001", "123456");
        Intent next = awaitStartedActivity(login, 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);
        assertEquals(1, server.store.sessions.size());
        main.findViewById(R.id.btnLogoutAccount_leftmenu).performClick();
        // Logging out must end the session on the server, not only close the screen.
        await("the server's session did not end", () -> server.store.sessions.isEmpty());
        await("the main screen is still open", main::isFinishing);
        // Logout returns to the existing login screen instead of closing it too.
        assertFalse("the login screen closed", login.isFinishing());
    }

    @Test
    public void endedSessionShowsItsMessageAndLogsOut() throws Exception {
        Activity login = logIn("001C000001", "123456");
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, awaitStartedActivity(login, 20000)).setup().get();
        runFor(2000);
        // Dropping every server session makes the app's next request meet an ended session.
        server.store.sessions.clear();
        // The status entry sends a request, which gets the ended-session answer.
        main.findViewById(R.id.btn_leftmenu_status).performClick();
        await("no message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog ended = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.ECS30), shadowOf(ended).getMessage().toString());
        ended.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the main screen is still open", main::isFinishing);
        assertFalse("the login screen closed", login.isFinishing());
    }

    /** A second login, then Utilities > sessions lists both and ends the first one. */
    @Test
    public void aSecondLoginListsBothSessionsAndEndsTheFirst() throws Exception {
        // The first login's session stays on the server after the second login.
        logInToMain("001C000001", "123456");
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openMenuEntry(main, 1034);
        ListView list = screen(main).findViewById(R.id.am_li_login_session_listView);
        await("the two sessions are not listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        screenshot(main.getWindow().getDecorView(), "sessions");
        for (int i = 0; i < 2; i++) {
            // Only rows with canKickout == 1 are selected, so the app's own session is left alone.
            if (((FO_AM_LI_GetSessionInfoDTO) list.getAdapter().getItem(i)).canKickout == 1) {
                list.performItemClick(null, i, i);
            }
        }
        screen(main).findViewById(R.id.am_li_login_session_actionKickout).performClick();
        await("the first session did not end", () -> server.store.sessions.size() == 1);
        // The session left on the server is the one this app holds.
        assertTrue("the own session ended", server.store.sessions.containsKey(AccountManager.getInstance().getSessionId()));
    }

    private static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // With no alert the text is empty, so comparisons fail with their message rather than a
        // NullPointerException.
        return alert == null ? "" : shadowOf(alert).getMessage().toString();
    }

    /** Types the password on Utilities > fingerprint registration and taps Register. */
    private static void registerFingerprint(MTSMainActivity main, String password) throws Exception {
        type(screen(main), R.id.edt_password_enable_fingerprint, password);
        screen(main).findViewById(R.id.btn_register_fingerprint).performClick();
        runFor(500);
    }

    /** Fingerprint registration (the reader is Robolectric's FingerprintManager), then a fingerprint login. */
    @Test
    public void fingerprintIsRegisteredThenLogsIn() throws Exception {
        ShadowFingerprintManager reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // With no hardware detected, registration would not reach the reader at all.
        reader.setIsHardwareDetected(true);
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openMenuEntry(main, 1158);
        // A wrong password comes first and must be refused before any finger is asked for.
        registerFingerprint(main, "999999");
        assertEquals(main.getString(com.an.biometric.R.string.ECI829), alertMessage());
        registerFingerprint(main, "123456");
        // The right password still fails while no finger is enrolled.
        assertEquals("no finger enrolled", main.getString(com.an.biometric.R.string.ECI823), alertMessage());
        reader.setDefaultFingerprints(1);
        registerFingerprint(main, "123456");
        // A failed scan must leave nothing registered.
        reader.authenticationFails();
        runFor(500);
        assertFalse("a wrong finger registered", AppConfig.getInstance().isRegisteredFingerPrint());
        reader.authenticationSucceeds();
        await("not registered", () -> main.getString(com.an.biometric.R.string.register_finger_print_success).equals(alertMessage()));
        screenshot(main.getWindow().getDecorView(), "fingerprint_registered");
        // Finishing the main screen lets a new start show the login screen with fingerprint login.
        main.finish();

        Activity login = startApp();
        login.findViewById(R.id.iv_finger_print).performClick();
        runFor(500);
        // The scan succeeds only after the login screen's fingerprint prompt was opened.
        reader.authenticationSucceeds();
        assertNotNull("the fingerprint did not log in", awaitStartedActivity(login, 20000));
    }
}
