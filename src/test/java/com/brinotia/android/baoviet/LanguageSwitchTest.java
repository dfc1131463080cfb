package com.brinotia.android.baoviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The flag button of the login screen: each language chosen there shows the login screen, and
 * after login the main screen, its left menu and the order ticket, in that language.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageSwitchTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts its own stub server on the default port. Stopping it after the test
        // frees the port for the next test.
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the flag's list, picks the item (0 Tiếng Việt, 1 English, 2 日本語) and returns the restarted login screen. */
    private static Activity choose(Activity login, int item) throws Exception {
        // The flag button keeps this id whatever language is showing. It is clicked here in
        // Vietnamese, Japanese and English alike.
        login.findViewById(R.id.img_flag_en).performClick();
        // The language list is the latest popup of the application, so it must be read after the
        // click that opens it.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) list.getContentView()).getChildAt(item).performClick();
        // Choosing a language restarts the login screen. Robolectric only records that start, so
        // the intent is awaited here and built by hand.
        Intent again = AppStartTest.awaitStartedActivity(login, 5000);
        assertNotNull("the login screen was not restarted", again);
        // The rebuilt login screen is made from the restart intent, so it reads the newly chosen
        // language.
        return Robolectric.buildActivity(LoginActivity.class, again).setup().get();
    }

    private static String loginButton(Activity login) {
        return ((Button) login.findViewById(R.id.btnLogin)).getText().toString();
    }

    /** Logs in from the login screen: the main screen, its left menu and the order ticket (the menu's Buy) show the words given. */
    private static void mainScreensShow(Activity login, String language, String mainWord, String menuWord, String ticketWord) throws Exception {
        ((EditText) login.findViewById(R.id.activity_startup_tf_customer_id)).setText("001C000001");
        ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText("123456");
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        // Login goes through the stub server, hence a longer wait than for local screens.
        Intent next = AppStartTest.awaitStartedActivity(login, 20000);
        assertNotNull("login did not open the main screen", next);
        FragmentActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        AppStartTest.runFor(3000);
        AppStartTest.screenshot(main.getWindow().getDecorView(), "main_" + language);
        assertTrue("main screen not in " + language, AppStartTest.showsText(main.getWindow().getDecorView(), mainWord));
        main.onBackPressed();   // Back on the main screen opens the left menu
        AppStartTest.runFor(1000);
        AppStartTest.screenshot(main.getWindow().getDecorView(), "menu_" + language);
        // The menu word is searched only inside the menu list, so the same word elsewhere on the
        // main screen does not count.
        assertTrue("left menu not in " + language, AppStartTest.showsText(main.findViewById(R.id.menuItemExpandleListView), menuWord));

        main.findViewById(R.id.btn_leftmenu_buy).performClick();
        Intent buy = AppStartTest.awaitStartedActivity(main, 3000);
        assertNotNull("Buy did not open the order ticket", buy);
        Activity ticket = Robolectric.buildActivity(TF_OE_BuySellActivity.class, buy).setup().get();
        AppStartTest.runFor(1500);
        AppStartTest.screenshot(ticket.getWindow().getDecorView(), "ticket_" + language);
        assertTrue("order ticket not in " + language, AppStartTest.showsText(ticket.getWindow().getDecorView(), ticketWord));
    }

    @Test
    public void eachChosenLanguageShowsOnTheLoginAndMainScreens() throws Exception {
        Activity login = AppStartTest.startApp();
        assertEquals("Đăng nhập", loginButton(login));   // a new user starts in Vietnamese

        login = choose(login, 2);
        AppStartTest.screenshot(login.getWindow().getDecorView(), "login_ja");
        assertEquals("ログイン", loginButton(login));
        assertTrue(AppStartTest.showsText(login.getWindow().getDecorView(), "パスワードをお忘れですか？"));

        mainScreensShow(login, "ja", "市場情報", "取引", "注文する");

        // From a new start the test goes through English and back to Vietnamese. This shows the
        // starting language can be chosen again, not only had on a first start.
        login = choose(AppStartTest.startApp(), 1);
        assertEquals("Log in", loginButton(login));
        login = choose(login, 0);
        assertEquals("Đăng nhập", loginButton(login));
        mainScreensShow(login, "vi", "Thông tin thị trường", "Giao dịch", "Đặt lệnh");
    }
}
