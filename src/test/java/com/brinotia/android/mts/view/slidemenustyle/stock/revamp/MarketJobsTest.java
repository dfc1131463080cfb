package com.brinotia.android.mts.view.slidemenustyle.stock.revamp;

import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openMenuEntry;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.leftmenu.MTSLeftMenu;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.StockPickDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import stubserver.Fail;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The market jobs from the left menu: watch lists and lists of the price board, market info,
 * news, market insight.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarketJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MTSMainActivity openMain() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        runFor(1000);
        return main;
    }

    /** Taps the header of the left menu's group with the given key (MTSExpandleGroup.getKey). */
    private static void tapGroup(MTSMainActivity main, int key) throws Exception {
        ExpandableListView entries = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MTSLeftMenu) {
                entries = f.getView().findViewById(R.id.menuItemExpandleListView);
            }
        }
        for (int g = 0; g < entries.getExpandableListAdapter().getGroupCount(); g++) {
            if (entries.getExpandableListAdapter().getGroupId(g) == key) {
                int flat = entries.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                entries.performItemClick(null, flat, key);
                runFor(3000);
                return;
            }
        }
        throw new AssertionError("no menu group " + key);
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static View screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layOut(root);
        return root;
    }

    private static View content(MTSMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout).getView();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row or view showing the text, as a finger would: the list row it is in, or its clickable parent. */
    private static void tap(Activity activity, String text) throws Exception {
        View v = find(screen(activity), text);
        assertNotNull("'" + text + "' is not shown", v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        runFor(3000);
    }

    /** The list row that shows the text. */
    private static View rowOf(Activity activity, String text) {
        View row = find(screen(activity), text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Waits until the activity shows the text. */
    private static boolean awaitText(Activity activity, String text) throws Exception {
        for (int i = 0; i < 100 && !showsText(screen(activity), text); i++) {
            runFor(200);
        }
        return showsText(screen(activity), text);
    }

    /** Price board, then its list chooser (the header above the board). */
    private static void openListChooser(MTSMainActivity main) throws Exception {
        tapGroup(main, 2);   // Price board
        content(main).findViewById(R.id.tf_mi_left_view_header).performClick();
        runFor(2000);
    }

    @Test
    public void deletesOneOfTwoWatchLists() throws Exception {
        MTSMainActivity main = openMain();
        openListChooser(main);
        tap(main, main.getString(R.string.PriceBoard_FavFavorite));
        content(main).findViewById(R.id.btn_fa_category_cancel).performClick();   // Manage
        runFor(2000);
        content(main).findViewById(R.id.add_group_favorite).performClick();
        runFor(2000);
        ((EditText) content(main).findViewById(R.id.edt_new_text)).setText("Banks");
        content(main).findViewById(R.id.btn_favorite_add).performClick();
        runFor(2000);
        Dialog created = ShadowDialog.getLatestDialog();
        assertTrue("no word of the new list", showsText(created.getWindow().getDecorView(), main.getString(R.string.PriceBoard_FavAddAlertSuccess)));
        created.dismiss();
        main.onBackPressed();
        runFor(2000);

        content(main).findViewById(R.id.delete_group_favorite).performClick();
        runFor(1000);
        assertTrue(awaitText(main, "Banks"));
        screenshot(screen(main), "watch_list_delete");
        rowOf(main, "Banks").findViewById(R.id.delete_favorite).performClick();
        runFor(500);
        View confirm = rowOf(main, "Banks").findViewById(R.id.btnDelete_tf_mi_delete_group_favorite);
        confirm.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        screenshot(ask.getWindow().getDecorView(), "watch_list_delete_confirm");
        assertTrue(showsText(ask.getWindow().getDecorView(), "Banks"));
        ask.findViewById(R.id.dialog_btn_positive).performClick();
        runFor(3000);
        screenshot(screen(main), "watch_list_deleted");
        assertTrue("the delete is not said done", showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.PriceBoard_FavDeleteAlertSuccess)));

        assertTrue("the other list stays", awaitText(main, "My stocks"));
        assertFalse("the deleted list is still listed", showsText(screen(main), "Banks"));
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> f : server.store.customer("001C000001").favourites) {
            names.add(f.get("name"));
        }
        assertEquals("[My stocks]", names.toString());
    }

    /** A delete the server refuses is not said done, and the list stays. */
    @Test
    public void refusedWatchListDeleteIsNotSaidDone() throws Exception {
        server.on("FO_TF_MI_Favourite_Actions", r -> {
            throw Fail.msg("The watch list is in use.");
        });
        MTSMainActivity main = openMain();
        openListChooser(main);
        tap(main, main.getString(R.string.PriceBoard_FavFavorite));
        content(main).findViewById(R.id.btn_fa_category_cancel).performClick();   // Manage
        runFor(2000);
        content(main).findViewById(R.id.delete_group_favorite).performClick();
        runFor(1000);
        assertTrue(awaitText(main, "My stocks"));
        rowOf(main, "My stocks").findViewById(R.id.delete_favorite).performClick();
        runFor(500);
        rowOf(main, "My stocks").findViewById(R.id.btnDelete_tf_mi_delete_group_favorite).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        runFor(3000);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("the refused delete is said done", showsText(shown.getWindow().getDecorView(), main.getString(R.string.PriceBoard_FavDeleteAlertSuccess)));
        }
        assertEquals(1, server.store.customer("001C000001").favourites.size());
    }

    @Test
    public void watchListKeptOnThePhoneOpensTheTappedOne() throws Exception {
        MTSMainActivity main = openMain();
        Field local = BuildConfig.class.getField("enableUseLocalFavorite");
        local.setAccessible(true);
        local.set(BuildConfig.getInstance(), true);   // a build that keeps watch lists on the phone too
        try {
            openListChooser(main);
            tap(main, main.getString(R.string.PriceBoard_FavFavorite));
            content(main).findViewById(R.id.btn_fa_category_cancel).performClick();   // Manage
            runFor(2000);
            tap(main, main.getString(R.string.mts_fav_local));
            content(main).findViewById(R.id.add_group_favorite).performClick();
            runFor(2000);
            ((EditText) content(main).findViewById(R.id.edt_new_text)).setText("Banks");
            content(main).findViewById(R.id.btn_favorite_add).performClick();
            runFor(1000);
            tap(main, "Banks");
            TextView opened = content(main).findViewById(R.id.txt_group_favorite_name);
            assertEquals("Banks", opened == null ? null : opened.getText().toString());
        } finally {
            local.set(BuildConfig.getInstance(), false);
        }
    }

    @Test
    public void opensTwoNewsItems() throws Exception {
        MTSMainActivity main = openMain();
        openMenuEntry(main, 1002);   // News and research
        assertTrue(awaitText(main, "VN-Index gains on bank stocks"));
        tap(main, "VN-Index gains on bank stocks");
        Intent open = awaitStartedActivity(main, 5000);
        assertNotNull("no news detail opened", open);
        Activity detail = Robolectric.buildActivity(UF_NRS_NewsDetailActivity.class, open).setup().get();
        assertTrue("the first news item is empty", awaitText(detail, "VN-Index gains on bank stocks"));
        screenshot(screen(detail), "news_detail");
        detail.findViewById(R.id.uf_nrs_news_research_detail_next).performClick();
        assertTrue("the second news item is empty", awaitText(detail, "Liquidity falls ahead of holidays"));
    }

    @Test
    public void hnx30ListAndIndex() throws Exception {
        MTSMainActivity main = openMain();
        openListChooser(main);
        tap(main, main.getString(R.string.PriceBoard_FavMarkets));
        tap(main, main.getString(R.string.PriceBoard_HNX30));
        assertTrue("no HNX30 member", awaitText(main, "SHS") && awaitText(main, "PVS"));
        assertFalse("the board still shows another list", showsText(screen(main), "VNM"));
        screenshot(screen(main), "hnx30_list");

        openMenuEntry(main, 1000);   // Market info
        assertTrue(awaitText(main, "HNX30-INDEX"));
        screenshot(screen(main), "hnx30_index");
        double value = 0;
        for (String text : texts(rowOf(main, "HNX30-INDEX"))) {
            if (text.matches("\\d+,\\d+")) {
                value = Double.parseDouble(text.replace(',', '.'));
            }
        }
        assertTrue("HNX30 index value " + value, value > 400 && value < 560);   // reference 478,5
    }

    @Test
    public void recommendedStocksList() throws Exception {
        MTSMainActivity main = openMain();
        openListChooser(main);
        tap(main, main.getString(R.string.mts_stock_sq_wl_list));
        assertTrue("no recommended stock", awaitText(main, "FPT") && awaitText(main, "HPG"));
        assertFalse("the board still shows another list", showsText(screen(main), "VNM"));
        screenshot(screen(main), "sq_wl_list");
    }

    @Test
    public void marketInsightStockPicksAndNewsResearch() throws Exception {
        MTSMainActivity main = openMain();
        tapGroup(main, 1);   // Market insight: opens its entries, not the price board
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout) instanceof PriceBoardNewFragment);
        openMenuEntry(main, 1144);   // Stock picks
        assertTrue("no pick", awaitText(main, "MWG"));
        screenshot(screen(main), "stock_picks");
        tap(main, "MWG");
        runFor(2000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout) instanceof StockPickDetailFragment);
        assertTrue("no detail of the pick", awaitText(main, "MWG"));
        screenshot(screen(main), "stock_pick_detail");

        openMenuEntry(main, 1145);   // News and research
        assertTrue("no news research", awaitText(main, "FPT reports 20% profit growth"));
        screenshot(screen(main), "news_research");
    }

    /** A pick whose technical view the server has no entry for: the detail opens with that panel not available. */
    @Test
    public void stockPickWithNoTechnicalView() throws Exception {
        server.on("FO_UF_MI_GetTechnicalView", r -> new ArrayList<>());
        MTSMainActivity main = openMain();
        tapGroup(main, 1);
        openMenuEntry(main, 1144);   // Stock picks
        assertTrue("no pick", awaitText(main, "MWG"));
        tap(main, "MWG");
        runFor(2000);
        assertTrue("no detail of the pick", awaitText(main, "MWG"));
        assertTrue("the technical view is not marked not available", showsText(content(main), main.getString(R.string.mts_not_available)));
    }

    /** Market insight > stock picks, then the pick's row: its detail. */
    private static void openPick(MTSMainActivity main, String symbol) throws Exception {
        tapGroup(main, 1);
        openMenuEntry(main, 1144);   // Stock picks
        assertTrue("no pick", awaitText(main, symbol));
        tap(main, symbol);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout) instanceof StockPickDetailFragment);
    }

    /** Back from a pick before the server refuses its technical view (code 633): the app goes on. */
    @Test
    public void stockPickLeftBeforeItsTechnicalViewIsRefused() throws Exception {
        server.on("FO_UF_MI_GetTechnicalView", r -> {
            LockSupport.parkNanos(5_000_000_000L);   // the user goes back before the answer comes
            throw new Fail("633", "No data");
        });
        MTSMainActivity main = openMain();
        openPick(main, "MWG");
        main.onBackPressed();
        runFor(4000);
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout) instanceof StockPickDetailFragment);
    }

    /** A pick with two related news items, then a stock of its sector with one: the pick's news are gone. */
    @Test
    public void relatedNewsOfTheLastStockGoWhenTheNextHasOne() throws Exception {
        Map<String, Object> more = new java.util.HashMap<>(server.store.news.get(0));   // VN-Index gains on bank stocks: VCB, SHB
        more.put("id", 106);
        more.put("title", "Vietcombank raises its capital");
        more.put("quotes", "VCB");
        server.store.news.add(more);
        MTSMainActivity main = openMain();
        tapGroup(main, 1);
        openMenuEntry(main, 1144);   // Stock picks
        find(screen(main), "Dividend picks").performClick();   // the category's radio button
        runFor(3000);
        tap(main, "VCB");
        assertTrue("no related news", awaitText(main, "Vietcombank raises its capital"));
        screenshot(screen(main), "stock_pick_vcb");
        ViewGroup comparables = content(main).findViewById(R.id.mi_spd_com_listview);
        for (int i = 0; i < comparables.getChildCount(); i++) {
            if (find(comparables.getChildAt(i), "SHB") != null) {
                touch(comparables, comparables.getChildAt(i));
                break;
            }
        }
        runFor(2000);
        assertEquals("SHB", ((TextView) content(main).findViewById(R.id.mi_spd_name)).getText().toString());
        screenshot(screen(main), "stock_pick_next_stock");
        assertFalse("VCB's news still shown", showsText(content(main), "Vietcombank raises its capital"));
    }

    /** The news search's loading row at the list's end, tapped: nothing opens, the results stay; a result opens. */
    @Test
    public void newsSearchLoadingRowTapped() throws Exception {
        MTSMainActivity main = openMain();
        openPick(main, "FPT");
        content(main).findViewById(R.id.mi_spd_btn_search).performClick();
        content(main).findViewById(R.id.mi_sp_segment_news).performClick();
        ((EditText) content(main).findViewById(R.id.mi_sp_edt_search)).setText("FPT");
        assertTrue("no news found", awaitText(main, "FPT reports 20% profit growth"));
        ListView results = content(main).findViewById(R.id.mi_spd_lv_search_news);
        touch(results, results.getChildAt(results.getChildCount() - 1));   // the loading row
        assertNull("the loading row opened something", awaitStartedActivity(main, 1000));
        assertTrue(showsText(results, "FPT reports 20% profit growth"));
        touch(results, results.getChildAt(0));
        assertNotNull("the result does not open", awaitStartedActivity(main, 3000));
    }

    /** A finger's tap on a row of a list. */
    private static void touch(ViewGroup list, View row) throws Exception {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        runFor(1000);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
