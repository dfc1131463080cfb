package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.content;
import static com.brinotia.android.baoviet.AppStartTest.screen;
import static com.brinotia.android.baoviet.AppStartTest.type;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openAccountRow;
import static com.brinotia.android.baoviet.AppStartTest.openMenuEntry;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static com.brinotia.android.baoviet.PriceAlertTest.openNotificationItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Fail;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The Utilities group of the left menu, as 001C000001 uses it: index alerts, alert settings,
 * switching accounts, contact information and its change history, the authentication type and the
 * token, the login history, auctions and contracts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesJobsTest {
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

    /** Lays the screen out (writing it to target/screens/name.png) and tells whether it shows every text. */
    static boolean shows(MTSMainActivity main, String name, View part, String... texts) {
        try {
            screenshot(main.getWindow().getDecorView(), name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (String text : texts) {
            if (!showsText(part, text)) {
                return false;
            }
        }
        return true;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
    }

    @Test
    public void indexAlertIsAddedAndListed() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openNotificationItem(main, 3);
        ListAdapter indexes = ((AutoCompleteTextView) screen(main).findViewById(R.id.mts_common_autocomplete_autoCompleteTextView)).getAdapter();
        for (int i = 0; i < indexes.getCount(); i++) {
            assertFalse("not an index: " + indexes.getItem(i), String.valueOf(indexes.getItem(i)).startsWith("RES_"));
        }
        type(screen(main), R.id.mts_common_autocomplete_autoCompleteTextView, "VN30-Index");
        type(screen(main), R.id.notify_index_fragment_editText_minIndex, "1200");
        screenshot(main.getWindow().getDecorView(), "index_alert_form");
        screen(main).findViewById(R.id.btnAccept).performClick();
        confirm();
        await("the server kept no index alert", () -> customer.notifiers.size() == 1);
        runFor(1000); // the app takes the answer before the screen is left

        openNotificationItem(main, 4);
        await("the index alert is not listed", () -> shows(main, "index_alerts", screen(main), "VN30-Index", Utils.formatAsStockVolume(1200L)));
        ListView alerts = screen(main).findViewById(R.id.notify_index_fragment_listView);
        alerts.getOnItemLongClickListener().onItemLongClick(alerts, alerts.getChildAt(0), 0, 0);
        runFor(1000);
        screenshot(main.getWindow().getDecorView(), "index_alert_options");
    }

    @Test
    public void alertSettingIsSavedAndShown() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openNotificationItem(main, 6);
        screen(main).findViewById(R.id.btnAccept).performClick();
        confirm();
        await("the server kept no setting", () -> customer.notifySettings.size() == 1);
        View list = screen(main).findViewById(R.id.notify_setting_fragment_listLayout);
        await("the saved setting is not shown", () -> shows(main, "alert_settings", list, main.getString(R.string.Notifier_SettingPrice)));
    }

    static View accountCell(MTSMainActivity main, String accountNo) {
        ViewGroup owners = screen(main).findViewById(R.id.listview_owner_account);
        for (int i = 0; i < owners.getChildCount(); i++) {
            View cell = owners.getChildAt(i).findViewById(R.id.layout_am_cai_cell_controller);
            if (cell.isShown() && accountNo.equals(((TF_AM_AI_AccountListResult2) cell.getTag()).accountNo)) {
                return cell;
            }
        }
        return null;
    }

    /** Utilities > account list, then the account's row: it becomes the default account. */
    static void switchAccount(MTSMainActivity main, String account) throws Exception {
        openAccountRow(main, R.string.mts_account_list);
        await("no row for " + account, () -> accountCell(main, account) != null);
        accountCell(main, account).performClick();
        await("not switched to " + account, () -> account.equals(AccountManager.getInstance().getDefaultAccountId()));
        runFor(1000);
    }

    @Test
    public void switchesToTheSubAccountAndBack() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        switchAccount(main, "0001000012");
        switchAccount(main, "0001000011");
        screenshot(main.getWindow().getDecorView(), "account_list");
        assertTrue(accountCell(main, "0001000012") != null && accountCell(main, "0001000011") != null);
    }

    @Test
    public void updatesPhoneAndAddressThenEmail() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.mts_account_contact_info);
        await("no contact data", () -> showsText(screen(main), customer.address));
        screenshot(main.getWindow().getDecorView(), "account_info");
        screen(main).findViewById(R.id.account_info_btn_edit).performClick();
        screenshot(main.getWindow().getDecorView(), "account_info_edit");
        type(screen(main), R.id.account_info_txt_phone, "02839998888");
        type(screen(main), R.id.account_info_txt_Address, "1 Nguyen Hue, District 1");
        screen(main).findViewById(R.id.account_info_btn_update).performClick();
        await("the server kept no address", () -> "1 Nguyen Hue, District 1".equals(customer.address));
        assertEquals("02839998888", customer.telephone);
        await("Edit is not offered again after the update", () -> screen(main).findViewById(R.id.account_info_btn_edit).isShown());

        typeANewEmail(main);
        screenshot(main.getWindow().getDecorView(), "edit_email");
        assertEquals(main.getString(R.string.uf_save_pin), ((TextView) screen(main).findViewById(R.id.orderConfirmSavePin)).getText().toString());
        screen(main).findViewById(R.id.fragment_eai_btn_accept).performClick();
        await("the server kept no e-mail", () -> "an.nguyen@example.org".equals(customer.email));
        await("the change is not said in words that fit it", () -> ShadowToast.showedToast("Đã thực hiện thay đổi."));
        await("the new e-mail is not shown", () -> showsText(screen(main), "an.nguyen@example.org"));

        openMenuEntry(main, 1035);
        String today = Utils.getStringFormatDateTime(Req.today(), "");
        View changes = screen(main).findViewById(R.id.am_cai_change_his_listView);
        await("the change is not in the history", () -> shows(main, "change_history", changes, "1 Nguyen Hue, District 1", today));
        assertTrue("the change type is not in words", showsText(changes, "Contact information") && showsText(changes, "E-mail"));
    }

    @Test
    public void contactUpdateRefusedByTheServerIsSaid() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        server.on("FO_AM_CAI_New", r -> { throw Fail.msg("The address cannot be changed now."); });
        openAccountRow(main, R.string.mts_account_contact_info);
        await("no contact data", () -> showsText(screen(main), customer.address));
        screen(main).findViewById(R.id.account_info_btn_edit).performClick();
        type(screen(main), R.id.account_info_txt_Address, "1 Nguyen Hue, District 1");
        screen(main).findViewById(R.id.account_info_btn_update).performClick();
        await("the refusal is not said", () -> ShadowToast.showedToast("The address cannot be changed now."));
    }

    /** Contact information left before the contact center's refusal comes: the refusal is said, and the app goes on. */
    @Test
    public void contactInfoLeftBeforeTheContactCenterRefusalIsSaid() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        server.on("FO_AM_CC_GetCC", r -> {
            java.util.concurrent.locks.LockSupport.parkNanos(3_000_000_000L);   // the user goes back before the answer comes
            throw Fail.msg("The contact center is not available.");
        });
        openAccountRow(main, R.string.mts_account_contact_info, 1);
        main.onBackPressed();
        await("the refusal is not said", () -> ShadowToast.showedToast("The contact center is not available."));
    }

    /** Account > contact information > e-mail: the new address and the PIN typed in, not yet sent. */
    private void typeANewEmail(MTSMainActivity main) throws Exception {
        openAccountRow(main, R.string.mts_account_contact_info, 1);
        await("no contact e-mail", () -> showsText(screen(main), customer.email));
        screen(main).findViewById(R.id.img_contact_email).performClick();
        runFor(1000);
        type(screen(main), R.id.fragment_eai_edt_new_value, "an.nguyen@example.org");
        type(screen(main), R.id.orderConfirmPin, "123456");
    }

    @Test
    public void emailChangeAnsweredAfterLeavingTheFormIsSaidAndKeepsTheScreen() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        typeANewEmail(main);
        screen(main).findViewById(R.id.fragment_eai_btn_accept).performClick();
        main.onBackPressed();   // back on the contact screen before the server answers
        await("the change is not said", () -> ShadowToast.showedToast("Đã thực hiện thay đổi."));
        assertEquals("an.nguyen@example.org", customer.email);
        assertTrue("the contact screen was left", screen(main).findViewById(R.id.img_contact_email) != null);
    }

    @Test
    public void changesTheAuthenticationTypeToTokenAndBack() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.mts_account_change_authentication_type);
        screen(main).findViewById(R.id.btn_authentication_use_token).performClick();
        type(screen(main), R.id.linear_authentication_use_token_when_auth_type_is_pin_etPin, "123456");
        type(screen(main), R.id.linear_authentication_use_token_when_auth_type_is_pin_etSerialNumber, "TK0001");
        type(screen(main), R.id.linear_authentication_use_token_when_auth_type_is_pin_etNewToken, "123456");
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "auth_to_token");
        screen(main).findViewById(R.id.linear_authentication_use_token_when_auth_type_is_pin_btnAccept).performClick();
        await("not switched to token", () -> customer.authType == 1);
        // the app takes the answer (its success dialog) before the screen is left
        await("no success shown", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.change_authernticate_success)));

        openAccountRow(main, R.string.mts_account_change_authentication_type);
        View matrixCode = screen(main).findViewById(R.id.linear_authentication_use_matrix_etMatrixCode);
        await("no form back to the PIN", matrixCode::isShown);
        ((TextView) matrixCode).setText("123456");
        screenshot(main.getWindow().getDecorView(), "auth_back_to_pin");
        screen(main).findViewById(R.id.linear_authentication_use_matrix_btnAcceptChangeMatrixToPin).performClick();
        await("not back to the PIN", () -> customer.authType == 0);
    }

    @Test
    public void synchronizesTheToken() throws Exception {
        customer.authType = 1;
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openAccountRow(main, R.string.mts_account_syn_token);
        await("the token fields are off", () -> screen(main).findViewById(R.id.txt_customer_token1).isEnabled());
        type(screen(main), R.id.txt_customer_token1, "123456");
        type(screen(main), R.id.txt_customer_token2, "654321");
        screenshot(main.getWindow().getDecorView(), "token_sync");
        screen(main).findViewById(R.id.fragment_ast_btn_accept).performClick();
        await("no success shown", () -> main.getString(R.string.tokensync_successful).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Adds an index alert from Utilities > Notifications: the index, then the value in the box. */
    private void addIndexAlert(MTSMainActivity main, String index, int box, String value, int count) throws Exception {
        openNotificationItem(main, 3);
        type(screen(main), R.id.mts_common_autocomplete_autoCompleteTextView, index);
        type(screen(main), box, value);
        screen(main).findViewById(R.id.btnAccept).performClick();
        confirm();
        await("the server kept no alert on " + index, () -> customer.notifiers.size() == count);
    }

    /** VN-Index above 1,000 and HNX below 300 are raised at the indexes' values, each with its side; VN30 below 1,200 is not. */
    @Test
    public void raisedIndexAlertsShowTheirSideAndValue() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        addIndexAlert(main, "VN-Index", R.id.notify_index_fragment_editText_maxIndex, "1000", 1);
        addIndexAlert(main, "HNX-Index", R.id.notify_index_fragment_editText_minIndex, "300", 2);
        addIndexAlert(main, "VN30-Index", R.id.notify_index_fragment_editText_minIndex, "1200", 3);

        openNotificationItem(main, 5);
        View list = screen(main).findViewById(R.id.notify_listView);
        await("the raised index alerts are not listed", () -> shows(main, "raised_index_alerts", list,
                "VN-Index", main.getString(R.string.Notifier_MaxIndex) + " ≥ ",
                "HNX-Index", main.getString(R.string.Notifier_MinIndex) + " ≤ "));
        for (Map<String, Object> raised : customer.notifierHistory) {
            double index = "N".equals(raised.get("market")) ? 229 : 1265;
            assertEquals("raised at another value", index, Store.num(raised.get("matchedValue")), 15);
        }
    }

    @Test
    public void loginHistoryListsEachLoginOnce() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        openMenuEntry(main, 1033);
        ListView list = screen(main).findViewById(R.id.am_ai_login_his_listView);
        String ip = (String) customer.loginHistory.get(0).get("ipAddress");
        await("the login is not listed", () -> shows(main, "login_history", list, ip));
        runFor(2000);
        shows(main, "login_history", list);
        assertEquals("the week's one login (the seed's is older), and the footer", 2, list.getAdapter().getCount());
    }

    /** An auction from Utilities > Auctions: its information, a registration with the PIN, its status, cancelling it, the history. */
    @Test
    public void auctionIsRegisteredCancelledAndInTheHistory() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        List<Map<String, Object>> registrations = server.store.account("0001000011").auctionRegistrations;
        String company = "Saigon Water Supply Corporation";
        openAuctionRow(main, R.string.tf_oe_auc_title_infor, company);
        screen(main).findViewById(R.id.tf_oe_auc_btnAction).performClick();
        screen(main).findViewById(R.id.tf_oe_auc_btnActionReg).performClick();
        runFor(1000);
        PaymentsJobsTest.acceptWithPin(screen(main));
        await("not registered", () -> registrations.size() == 1);
        runFor(1000); // the app takes the answer before the screen is left
        screenshot(main.getWindow().getDecorView(), "auction_register");

        openAuctionRow(main, R.string.tf_oe_auc_status, company);
        screen(main).findViewById(R.id.tf_oe_auc_btnAction).performClick();
        screen(main).findViewById(R.id.tf_oe_auc_btnActionCancel).performClick();
        await("no PIN asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text)).setText("123456");
        confirm();
        await("not cancelled", () -> Store.num(registrations.get(0).get("cancelStatus")) == 2);

        openAuctionRow(main, R.string.tf_oe_auc_his, company);
        // The registration's "yyyyMMdd HHmmss", shown as the day and the time
        assertTrue("the registration's date and time", showsText(screen(main), Utils.getStringFormatDateTime(Req.today(), "") + " - "));
    }

    /** A row picked before a new search that lists fewer auctions: the actions open with nothing picked. */
    @Test
    public void auctionActionsAfterASearchThatListsFewer() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        String company = "Mekong Port Company";   // the second of two
        openAuctionRow(main, R.string.tf_oe_auc_title_infor, company);
        server.store.auctions.removeIf(x -> company.equals(x.get("companyName")));
        screen(main).findViewById(R.id.mts_common_filter_btnSearch).performClick();
        ListView list = screen(main).findViewById(R.id.tf_oe_auc_listView);
        await("the search still lists two", () -> list.getAdapter().getCount() == 1);
        screen(main).findViewById(R.id.tf_oe_auc_btnAction).performClick();
        runFor(500);
        assertFalse("Register is on with nothing picked", screen(main).findViewById(R.id.tf_oe_auc_btnActionReg).isEnabled());
    }

    /** The auctions screen left before its search, which finds none, answers: the app goes on. */
    @Test
    public void auctionsLeftBeforeASearchThatFindsNone() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        server.on("FO_TF_OE_AUC_Get_Auction_List", r -> {
            java.util.concurrent.locks.LockSupport.parkNanos(3_000_000_000L);   // the user opens another screen before the answer comes
            return List.of();
        });
        openMenuEntry(main, 1058);
        PaymentsJobsTest.tapRow(screen(main).findViewById(R.id.tf_oe_auc_listMenu), main.getString(R.string.tf_oe_auc_title_infor));
        openMenuEntry(main, 1078);
        runFor(3000);
        assertTrue("the contracts screen is not shown", screen(main).findViewById(R.id.list_fo_uf_ca_controller).isShown());
    }

    /** Utilities > Auctions, the row with the label, then that screen's row of the company. */
    private static void openAuctionRow(MTSMainActivity main, int label, String company) throws Exception {
        openMenuEntry(main, 1058);
        PaymentsJobsTest.tapRow(screen(main).findViewById(R.id.tf_oe_auc_listMenu), main.getString(label));
        ListView list = screen(main).findViewById(R.id.tf_oe_auc_listView);
        await("no " + company, () -> shows(main, "auction_" + main.getResources().getResourceEntryName(label), list, company));
        PaymentsJobsTest.tapRow(list, company);
    }

    /** The margin account's contract, from Utilities > Contracts. */
    @Test
    public void contractsAreListed() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        switchAccount(main, "0001000012");
        openMenuEntry(main, 1078);
        PaymentsJobsTest.tapRow(screen(main).findViewById(R.id.list_fo_uf_ca_controller), main.getString(R.string.uf_kh_title));
        await("the contract is not listed", () -> shows(main, "contracts", screen(main), "KH0001"));
    }
}
