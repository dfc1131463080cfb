package com.brinotia.android.baoviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSExpandleItem;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSLeftMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The app as Android starts it: MTSApplication from the manifest, then the manifest's launcher
 * activity, against the stubs/ server on 127.0.0.1. Screens are written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher activity of the manifest, on a device that is on Wi-Fi. */
    public static Activity startApp() throws Exception {
        AccountManager.getInstance().setOwnerAccountList(null); // a new start of the app: no accounts of a user
        AccountManager.getInstance().setDelegateAccountList(null); // of a test before (as logout clears them)
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main looper, and its clock, while the app waits on the server, for about the given time. */
    public static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public static Intent awaitStartedActivity(Activity from, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public static void screenshot(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The Sell button of the portfolio row that holds the symbol, or null; the last row is the total. */
    static View portfolioSellButton(ListView list, String symbol) {
        View sell = null;
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (symbol.equals(((TextView) row.findViewById(R.id.txt_t_portfolio_cell_stock_symbol)).getText().toString())) {
                sell = row.findViewById(R.id.portfolio_cell_btnSell);
            }
        }
        return sell;
    }

    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Activity logIn(String user, String password) throws Exception {
        Activity login = startApp();
        screenshot(login.getWindow().getDecorView(), "login");
        ((EditText) login.findViewById(R.id.activity_startup_tf_customer_id)).setText(user);
        ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText(password);
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        return login;
    }

    /** Logs in and starts the main screen that the login opens. */
    public static MTSMainActivity logInToMain(String user, String password) throws Exception {
        Intent next = awaitStartedActivity(logIn(user, password), 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);
        return main;
    }

    /** Taps the left menu's entry with the given key (MTSExpandleItem.getKey), its group opened first. */
    public static void openMenuEntry(FragmentActivity main, int key) throws Exception {
        MTSLeftMenu menu = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTSLeftMenu) {
                menu = (MTSLeftMenu) f;
            }
        }
        ExpandableListView entries = menu.getView().findViewById(R.id.menuItemExpandleListView);
        ExpandableListAdapter adapter = entries.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((MTSExpandleItem) adapter.getChild(g, c)).getKey() == key) {
                    entries.expandGroup(g);
                    int flat = entries.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    entries.performItemClick(null, flat, adapter.getChildId(g, c));
                    runFor(1500);
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + key);
    }

    /** Utilities > the account-info group screen, then the row with the given label (nth: which of rows alike, from 0). */
    public static void openAccountRow(FragmentActivity main, int label, int nth) throws Exception {
        openMenuEntry(main, 1051);
        screenshot(main.getWindow().getDecorView(), "account_info_group");
        ListView rows = screen(main).findViewById(R.id.list_tf_cm_pm_listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView name = rows.getAdapter().getView(i, null, rows).findViewById(R.id.txtName_tf_mi_market_listview_cell_controller);
            if (name.getText().toString().equals(main.getString(label)) && nth-- == 0) {
                rows.performItemClick(null, i, i);
                runFor(1500);
                return;
            }
        }
        throw new AssertionError("no row " + main.getString(label));
    }

    public static void openAccountRow(FragmentActivity main, int label) throws Exception {
        openAccountRow(main, label, 0);
    }

    /** The screen shown in the main screen's content. */
    public static androidx.fragment.app.Fragment content(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
    }

    /** What is printed from now on (the stub prints its codes), in a copy; it still goes to out as well. */
    static ByteArrayOutputStream copyOutput(PrintStream out) {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (copy) {
                    copy.write(b);
                }
            }
        }, true));
        return copy;
    }

    /** The view of the screen that the main activity shows. */
    public static View screen(FragmentActivity main) {
        return content(main).getView();
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs the app until the condition holds, for at most about 10 s. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            runFor(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void logsInToTheMainScreenWithMenuAndPrices() throws Exception {
        Activity login = logIn("001C000001", "123456");
        Intent next = awaitStartedActivity(login, 20000);
        assertNotNull("login did not open the main screen", next);
        assertEquals(MTSMainActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(3000);
        screenshot(main.getWindow().getDecorView(), "main");
        MTSLeftMenu menu = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTSLeftMenu) {
                menu = (MTSLeftMenu) f;
            }
        }
        assertNotNull("no left menu", menu);
        // The home screen (market insight's shortcuts) opens the market info with its indexes
        main.findViewById(R.id.mi_btn_market_info).performClick();
        runFor(3000);
        assertTrue("no market indexes", showsText(main.getWindow().getDecorView(), "VN-INDEX"));

        // The price board, from its entry in the left menu: the VN30 list with the stub's prices
        ExpandableListView entries = menu.getView().findViewById(R.id.menuItemExpandleListView);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 1920);
        entries.performItemClick(entries.getChildAt(2), 2, entries.getItemIdAtPosition(2));   // after Market, Market insight
        runFor(5000);
        View board = main.getWindow().getDecorView();
        screenshot(board, "price_board");
        assertTrue("no VN30 symbol", showsText(board, "VNM"));
        boolean priced = false;
        for (int thousands = 61; thousands <= 70; thousands++) {
            priced |= showsText(board, thousands + ",");   // VNM's band is 61,4 to 70,6
        }
        assertTrue("no price from the stub's market data", priced);
    }

    @Test
    public void wrongPasswordShowsTheLogonError() throws Exception {
        Activity login = logIn("001C000001", "999999");
        assertNull(awaitStartedActivity(login, 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no error shown", dialog);
        assertTrue(showsText(dialog.getWindow().getDecorView(), login.getString(R.string.ECS3)));
    }
}
