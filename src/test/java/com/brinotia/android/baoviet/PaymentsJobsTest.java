package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSExpandleItem;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSLeftMenu;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_CA_StatusControllerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The Payment group of the left menu, as 001C000001 uses it: cash advance, stock transfer, rights,
 * savings, and a contract's confirmation; each confirmed with the PIN and seen on the stub.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentsJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static MTSMainActivity mainScreen() throws Exception {
        Intent next = awaitStartedActivity(logIn("001C000001", "123456"), 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);
        return main;
    }

    static Fragment content(MTSMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
    }

    static void await(String what, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            runFor(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Opens the left menu's group that holds the entry, then taps the entry. */
    static View openMenu(MTSMainActivity main, int entry) throws Exception {
        MTSLeftMenu menu = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTSLeftMenu) {
                menu = (MTSLeftMenu) f;
            }
        }
        ExpandableListView list = menu.getView().findViewById(R.id.menuItemExpandleListView);
        ExpandableListAdapter items = list.getExpandableListAdapter();
        for (int g = 0; g < items.getGroupCount(); g++) {
            for (int c = 0; c < items.getChildrenCount(g); c++) {
                if (((MTSExpandleItem) items.getChild(g, c)).getName().equals(main.getString(entry))) {
                    if (!list.isGroupExpanded(g)) {
                        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                        runFor(300);
                    }
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    runFor(1500);
                    return content(main).getView();
                }
            }
        }
        throw new AssertionError("no menu entry " + main.getString(entry));
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (holds(row, text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                runFor(1500);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().equals(text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Accept, then the PIN (the seed's 123456) and Confirm, on a confirm screen. */
    static void acceptWithPin(View confirm) throws Exception {
        confirm.findViewById(R.id.action_accept_confirm_btnAccept).performClick();
        await("no PIN asked", () -> confirm.findViewById(R.id.action_accept_confirm_pinCodeRoot).isShown());
        ((EditText) confirm.findViewById(R.id.orderConfirmPin)).setText("123456");
        confirm.findViewById(R.id.action_accept_confirm_btnConfirm).performClick();
    }

    /** Two advances on the sold stock's cash: the cash arrives, and status and history list both. */
    @Test
    public void cashAdvancesArriveAndAreListed() throws Exception {
        MTSMainActivity main = mainScreen();
        for (int n = 1; n <= 2; n++) {
            double before = server.store.account("0001000011").cash;
            View menu = openMenu(main, R.string.mts_cashadvance_title);
            tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_title));
            ListView rows = content(main).getView().findViewById(R.id.list_ca_request);
            await("no sold stock cash", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
            screenshot(main.getWindow().getDecorView(), "cash_advance");
            EditText amount = rows.getChildAt(0).findViewById(R.id.mts_ca_cash_advanced_value);
            amount.setText("10000000");
            amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
            content(main).getView().findViewById(R.id.action_cont_res_btnCont).performClick();
            runFor(500);
            View confirm = content(main).getView();
            screenshot(main.getWindow().getDecorView(), "cash_advance_confirm");
            acceptWithPin(confirm);
            // 10,000,000 less the fee of 10.8% a year for 2 days: 6,000
            await("advance " + n + " not paid", () -> server.store.account("0001000011").cash == before + 9994000);
        }

        View menu = openMenu(main, R.string.mts_cashadvance_title);
        tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_status));
        Activity status = Robolectric.buildActivity(FO_UF_CA_StatusControllerActivity.class,
                awaitStartedActivity(main, 5000)).setup().get();
        ListView today = status.findViewById(R.id.listCashAdvaceView);
        await("status lists no advances", () -> today.getAdapter() != null && today.getAdapter().getCount() == 2);
        status.finish();
        tapRow(menu.findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.mts_cashadvance_history));
        ListView history = content(main).getView().findViewById(R.id.listCAHistoryView);
        await("history lists no advances", () -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        screenshot(main.getWindow().getDecorView(), "cash_advance_history");
    }
}
