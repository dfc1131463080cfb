package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.copyOutput;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static com.brinotia.android.baoviet.AppStartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.android.mts.view.ConfigActivity;
import com.brinotia.android.mts.view.PDFViewActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.RestApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The login screen's other jobs, from the launcher activity against the stubs/ server: forgot
 * password (the confirmation code is read from the server's output, where the server prints it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreenTest {
    private StubServer server;
    private PrintStream savedOut;
    private ByteArrayOutputStream serverOutput;

    @Before
    public void startServer() throws Exception {
        savedOut = System.out;
        // copyOutput replaces System.out. It runs before the server starts so no code the server
        // prints is missed. stopServer puts the saved stream back, else later tests keep printing
        // into this buffer.
        serverOutput = copyOutput(savedOut);
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(savedOut);
        // Test mode and a chosen server outlive the app in this JVM: back to the defaults.
        MTSHelper.setIsDebugMode(false);
        RestApiService.resetInstance();
    }

    /** The last confirmation code the server sent by the given way ("e-mail to x", "SMS to y"). */
    private String codeSent(String by) throws InterruptedException {
        // This polls for up to 10 seconds, letting the app run 100 ms between looks. It returns
        // null on timeout, and callers assert on that.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; runFor(100)) {
            // The server prints from its own threads. Holding the stream's own lock keeps writes
            // out while its text is read.
            synchronized (serverOutput) {
                // The address is quoted because it holds dots and "@". For example, "(SMS to
                // 0901234567): 123456" yields 123456.
                Matcher m = Pattern.compile("\\(" + Pattern.quote(by) + "\\): (\\d{6})").matcher(serverOutput.toString());
                String code = null;
                // The buffer keeps everything printed in the test, and a repeated request to the
                // same address prints a new code. So the last match wins.
                while (m.find()) {
                    code = m.group(1);
                }
                if (code != null) {
                    return code;
                }
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void forgotPasswordByPhoneThenAWrongAndTheRightEmailThenLogsIn() throws Exception {
        Activity login = startApp();
        login.findViewById(R.id.btn_forgot_password).performClick();
        type(login, R.id.activity_startup_tf_customer_id_forgot_pass, "001C000001");
        login.findViewById(R.id.uf_oc_logon_cbCheckPhone).performClick();
        type(login, R.id.activity_startup_tf_idCard, "0901234567");
        login.findViewById(R.id.btn_forgot_request).performClick();
        assertNotNull("no code sent by SMS", codeSent("SMS to 0901234567"));
        runFor(500);
        assertTrue(login.findViewById(R.id.lnVerification).isShown());
        // The number is shown masked: 0901234567 appears with only its last three digits.
        assertTrue(showsText(login.getWindow().getDecorView(), "XXXXXXX567"));

        // Back, then by e-mail: a wrong one is refused as not matching, then the code the right one
        // gets sets the new password and PIN.
        login.findViewById(R.id.btn_forgot_go_back).performClick();
        // Switching to e-mail reuses the same input field as the phone number.
        login.findViewById(R.id.uf_oc_logon_cbCheckMail).performClick();
        type(login, R.id.activity_startup_tf_idCard, "an.nguyen@example.org");
        login.findViewById(R.id.btn_forgot_request).performClick();
        runFor(1500);
        Dialog refused = ShadowDialog.getLatestDialog();
        screenshot(refused.getWindow().getDecorView(), "forgot_password_wrong_email");
        assertTrue("the wrong e-mail is not refused as not matching",
                showsText(refused.getWindow().getDecorView(), "does not match"));
        // The refusal must be the not-matching one, not the R.string.ECS3 text, so a different
        // refusal cannot pass.
        assertTrue(!showsText(refused.getWindow().getDecorView(), login.getString(R.string.ECS3)));
        refused.dismiss();
        type(login, R.id.activity_startup_tf_idCard, "an.nguyen@example.com");
        login.findViewById(R.id.btn_forgot_request).performClick();
        String code = codeSent("e-mail to an.nguyen@example.com");
        assertNotNull("no code sent by e-mail", code);
        runFor(500);
        screenshot(login.getWindow().getDecorView(), "forgot_password_code");
        type(login, R.id.txtconfirmCode, code);
        type(login, R.id.activity_startup_tf_new_pass, "newpass88");
        type(login, R.id.activity_startup_tf_new_pin, "246810");
        login.findViewById(R.id.btnVerification).performClick();
        runFor(2000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(showsText(done.getWindow().getDecorView(), login.getString(R.string.mts_string_forgot_password_successful)));
        done.dismiss();
        // After success the forgot-password panel is gone and the login frame is back.
        assertEquals(View.GONE, login.findViewById(R.id.linear_forgot_password).getVisibility());
        assertTrue(login.findViewById(R.id.loginframe_layout).isShown());

        // Logging in again from a new start proves the server stored the new password, not just
        // the screen.
        Activity again = logIn("001C000001", "newpass88");
        Intent next = awaitStartedActivity(again, 20000);
        assertNotNull("the new password did not log in", next);
        assertEquals(MTSMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Settings from the login screen's gear, then Done; the login screen gets the result. */
    private static ConfigActivity openSettings(Activity login) throws Exception {
        login.findViewById(R.id.img_setting).performClick();
        Intent open = awaitStartedActivity(login, 5000);
        assertNotNull("the gear opened nothing", open);
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, open).setup().get();
        runFor(500);
        return config;
    }

    @Test
    public void settingsKeepTheLanguageAndTheServer() throws Exception {
        // A second server on another port shows where login goes after the address is changed. It
        // is stopped in finally because stopServer stops only the first one.
        StubServer other = StubServer.start(18090);
        try {
            Activity login = startApp();
            ConfigActivity config = openSettings(login);
            screenshot(config.getWindow().getDecorView(), "settings");
            Spinner language = config.findViewById(R.id.spinner_language_change);
            assertEquals("Ti\u1ebfng Vi\u1ec7t", language.getSelectedItem());
            // Item 1 is English, as the reopened spinner confirms below.
            language.setSelection(1);
            runFor(500);
            ToggleButton board = config.findViewById(R.id.btn_detail_price_board);   // reloaded in English, as the others
            // The settings screen reloads in the new language, so the toggle text is compared with
            // that screen's own string for its state.
            assertEquals(config.getString(board.isChecked() ? R.string.mts_toggle_on : R.string.mts_toggle_off), board.getText().toString());
            for (int i = 0; i < 5; i++) {   // five taps on the version: test mode, with the server choice
                config.findViewById(R.id.mtsFooterVersionView).performClick();
            }
            config.findViewById(R.id.btn_done_setting).performClick();
            // Done finishes the settings screen. Reopening it shows the language was stored, not
            // only shown.
            assertTrue(config.isFinishing());
            Spinner reopened = openSettings(login).findViewById(R.id.spinner_language_change);
            assertEquals("English", reopened.getSelectedItem());

            // In test mode this link opens the server choice. Outside test mode it opens a
            // browser, as theLinksOpenTheirDocuments shows.
            login.findViewById(R.id.txt_startup_view_controller_link_maybank).performClick();
            AlertDialog servers = ShadowAlertDialog.getLatestAlertDialog();
            EditText url = servers.findViewById(R.id.etInputApi);
            assertEquals("http://127.0.0.1:18080/api", url.getText().toString());
            screenshot(servers.getWindow().getDecorView(), "server_choice");
            url.setText("http://127.0.0.1:18090/api");
            servers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runFor(200);
            // Reopening the dialog shows the new address was kept, not just typed.
            login.findViewById(R.id.txt_startup_view_controller_link_maybank).performClick();
            url = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etInputApi);
            assertEquals("http://127.0.0.1:18090/api", url.getText().toString());

            ((EditText) login.findViewById(R.id.activity_startup_tf_customer_id)).setText("001C000001");
            ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText("123456");
            login.findViewById(R.id.btnLogin).performClick();
            assertNotNull("no login on the chosen server", awaitStartedActivity(login, 20000));
            // There is one session on the chosen server and none on the default one: the login
            // went only where it was pointed.
            assertEquals(1, other.store.sessions.size());
            assertTrue(server.store.sessions.isEmpty());
        } finally {
            other.stop();
        }
    }

    /** What the server answers at the address, read as a browser would. */
    private static String fetch(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // Any status but 200 fails, with the address as the message.
        assertEquals(address, 200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /**
     * The NoPdfEngine shadow applies to this test only.
     */
    @Test
    @Config(shadows = LoginScreenTest.NoPdfEngine.class)
    public void theLinksOpenTheirDocuments() throws Exception {
        Activity login = startApp();
        // PDFs: the viewer downloads each (its page drawing needs the device's PDF engine, which
        // Robolectric lacks: NoPdfEngine, so the download is checked).
        int[] pdfLinks = {R.id.txt_clause, R.id.txt_security, R.id.txt_user_guide};
        String[] titles = {"Terms and conditions", "Security policy", "User guide"};
        for (int i = 0; i < pdfLinks.length; i++) {
            login.findViewById(pdfLinks[i]).performClick();
            Intent open = awaitStartedActivity(login, 5000);
            assertEquals(PDFViewActivity.class.getName(), open.getComponent().getClassName());
            PDFViewActivity pdf = Robolectric.buildActivity(PDFViewActivity.class, open).setup().get();
            View message = pdf.findViewById(R.id.pdf_view_message);
            LinearLayout pages = pdf.findViewById(R.id.pdf_view_pages);
            // The viewer ends either with its message or with pages. The loop waits up to 10
            // seconds for either.
            for (long end = System.currentTimeMillis() + 10000; message.getVisibility() != View.VISIBLE
                    && pages.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
                runFor(100);
            }
            // Every link downloads to the same file, so each one is checked before the next click
            // overwrites it.
            File file = new File(Utils.getInstalledDir(pdf) + "/InnoFiles", "brinotia.pdf");
            // ISO-8859-1 maps every byte to one character, so binary PDF content can be searched
            // without decoding errors.
            String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
            assertTrue(text.startsWith("%PDF-"));
            // The title shows this is the document of this link, not the one left by the previous
            // download.
            assertTrue(text.contains(titles[i]));
        }

        login.findViewById(R.id.txt_company_contact).performClick();
        Intent contact = awaitStartedActivity(login, 5000);
        assertEquals(StartupWebActivity.class.getName(), contact.getComponent().getClassName());
        StartupWebActivity web = Robolectric.buildActivity(StartupWebActivity.class, contact).setup().get();
        // Robolectric's WebView loads nothing, so the page it was given is fetched directly.
        String page = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(fetch(page).contains("Contact us"));

        // Test mode is off here, since each test resets it, so this link starts a browser intent.
        login.findViewById(R.id.txt_startup_view_controller_link_maybank).performClick();
        Intent browser = awaitStartedActivity(login, 5000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(fetch(browser.getDataString()).contains("Customer care"));
    }

    @Test
    public void helpDialsTheHotlinesAndOpensTheContactPage() throws Exception {
        Activity login = startApp();
        login.findViewById(R.id.img_help).performClick();
        Intent open = awaitStartedActivity(login, 5000);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
        screenshot(help.getWindow().getDecorView(), "help");
        assertTrue(showsText(help.getWindow().getDecorView(), help.getString(R.string.mts_help_hotline_hn)));

        help.findViewById(R.id.txtHotLineHN).performClick();
        // getNextStartedActivity takes the started intents in order, one per call.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is exactly the text shown on the hotline.
        assertEquals("tel:" + ((android.widget.TextView) help.findViewById(R.id.txtHotLineHN)).getText(), dial.getDataString());
        help.findViewById(R.id.txtWebsite).performClick();
        assertTrue(fetch(shadowOf(help).getNextStartedActivity().getDataString()).contains("Contact us"));
        help.findViewById(R.id.txtEmail).performClick();
        Intent mail = shadowOf(help).getNextStartedActivity();
        // The mail intent's first recipient must be the care address.
        assertEquals("care@broker.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void forcedChangeOfPasswordAndPinThenLogsInWithTheNewPassword() throws Exception {
        Activity login = logIn("001C000003", "111111");
        runFor(2000);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(showsText(asked.getWindow().getDecorView(), login.getString(R.string.ECS34)));
        // The neutral button on this prompt opens the forced change screen.
        asked.findViewById(R.id.dialog_btn_neutral).performClick();
        Intent open = awaitStartedActivity(login, 10000);
        assertEquals(ForceChangePinPassActivity.class.getName(), open.getComponent().getClassName());
        ForceChangePinPassActivity change = Robolectric.buildActivity(ForceChangePinPassActivity.class, open).setup().get();
        runFor(1000);
        // The change screen shows the holder's name of the account logged in.
        assertTrue(showsText(change.getWindow().getDecorView(), "Vo Minh Hai"));
        assertTrue(!change.findViewById(R.id.force_change_pin_pass_layoutLogout).isShown());
        type(change, R.id.force_change_pin_pass_oldPass, "111111");
        type(change, R.id.force_change_pin_pass_newPass, "changed77");
        type(change, R.id.force_change_pin_pass_newPassRetype, "changed77");
        type(change, R.id.force_change_pin_pass_oldPin, "222222");
        type(change, R.id.force_change_pin_pass_newPin, "135790");
        type(change, R.id.force_change_pin_pass_newPinRetype, "135790");
        screenshot(change.getWindow().getDecorView(), "force_change");
        change.findViewById(R.id.force_change_pin_pass_accept).performClick();
        // Accepting the change goes straight to the main screen.
        Intent main = awaitStartedActivity(change, 20000);
        assertEquals(MTSMainActivity.class.getName(), main.getComponent().getClassName());

        Activity again = logIn("001C000003", "changed77");
        Intent next = awaitStartedActivity(again, 20000);
        assertNotNull("the new password did not log in", next);
        assertEquals(MTSMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Robolectric has no PDF engine: PdfRenderer refuses every file, as a device does one it can't read. */
    @Implements(PdfRenderer.class)
    public static class NoPdfEngine {
        /**
         * The shadowed constructor runs in place of the real one, so every new PdfRenderer throws
         * and the viewer takes its error path.
         */
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            throw new IOException("no PDF engine");
        }
    }
}
