package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logIn;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.brinotia.android.mts.dto.account.FO_UF_MT_GetCustomerLookupDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.MoneyTransferActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.MoneyTransferConfirmActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.MoneyTransferInternalAccountActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.MoneyTransferRegisteredBankAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * Internal money transfer: from sub-account 0001000011 to the customer's own 0001000012, found by
 * customer id and ID card, confirmed with the PIN; the cash moves on the server.
 * Also a transfer to a registered bank account, from the left menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoneyTransferTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Fragment content(MTSMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mts_main_content_layout);
    }

    private static void await(String what, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            runFor(100);
        }
        assertTrue(what, done.getAsBoolean());
    }


    @Test
    public void cashMovesBetweenSubAccounts() throws Exception {
        Intent next = awaitStartedActivity(logIn("001C000001", "123456"), 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        runFor(2000);
        double from = server.store.account("0001000011").cash;
        double to = server.store.account("0001000012").cash;

        MTSMainActivity.switchContent(new MoneyTransferActivity(), true);
        runFor(500);
        View start = content(main).getView();
        await("balance not loaded", () -> start.findViewById(R.id.btn_money_transfer_uf_mt).isEnabled());
        runFor(500);
        ((Spinner) start.findViewById(R.id.mts_combobox_spinner)).setSelection(2);
        start.findViewById(R.id.btn_money_transfer_uf_mt).performClick();
        runFor(500);

        assertTrue(content(main) instanceof MoneyTransferInternalAccountActivity);
        View form = content(main).getView();
        ((EditText) form.findViewById(R.id.uf_mt_beneficiaryId)).setText("001C000001");
        ((EditText) form.findViewById(R.id.uf_mt_beneficiaryIdentifierCard)).setText("079085000123");
        form.findViewById(R.id.uf_mt_btnCheckIdentifierCard).performClick();
        Gallery accounts = form.findViewById(R.id.internalAccountListView);
        await("no accounts found", () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
        accounts.setSelection(1);
        runFor(300);
        ((EditText) form.findViewById(R.id.et_transfer_amount_uf_mt_money_transfer_internal_account_view)).setText("1000000");
        form.findViewById(R.id.btn_accept_uf_mt_money_transfer_internal_account_view).performClick();
        runFor(500);

        assertTrue(content(main) instanceof MoneyTransferConfirmActivity);
        View confirm = content(main).getView();
        confirm.findViewById(R.id.action_accept_confirm_btnAccept).performClick();
        await("no PIN asked", () -> confirm.findViewById(R.id.action_accept_confirm_pinCodeRoot).getVisibility() == View.VISIBLE);
        ((EditText) confirm.findViewById(R.id.orderConfirmPin)).setText("123456");
        confirm.findViewById(R.id.action_accept_confirm_btnConfirm).performClick();

        await("the cash did not move", () -> server.store.account("0001000012").cash == to + 1000000);
        assertEquals(from - 1000000, server.store.account("0001000011").cash, 0.5);
        main.finish();
    }

    /** Money transfer > the first choice, then the form of the given kind of transfer (0 bank accounts, 2 internal). */
    private static View openTransferForm(MTSMainActivity main, int kind) throws Exception {
        View menu = PaymentsJobsTest.openMenu(main, R.string.mts_moneytransfer);
        PaymentsJobsTest.tapRow(menu.findViewById(R.id.list_fo_uf_mt_controller), main.getString(R.string.mts_moneytransfer));
        View start = content(main).getView();
        await("balance not loaded", () -> start.findViewById(R.id.btn_money_transfer_uf_mt).isEnabled());
        ((Spinner) start.findViewById(R.id.mts_combobox_spinner)).setSelection(kind);
        start.findViewById(R.id.btn_money_transfer_uf_mt).performClick();
        runFor(500);
        return content(main).getView();
    }

    /** A second customer's ID card checked after the first: the account and the name taken are the second customer's. */
    @Test
    public void aSecondLookupTakesTheSecondCustomersAccount() throws Exception {
        MTSMainActivity main = PaymentsJobsTest.mainScreen();
        View form = openTransferForm(main, 2);
        Gallery accounts = form.findViewById(R.id.internalAccountListView);
        EditText card = form.findViewById(R.id.uf_mt_beneficiaryIdentifierCard);
        card.setText("079085000123");
        form.findViewById(R.id.uf_mt_btnCheckIdentifierCard).performClick();
        await("no accounts found", () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
        card.setText("001090000789");
        form.findViewById(R.id.uf_mt_btnCheckIdentifierCard).performClick();
        await("the second customer's account is not found", () -> accounts.getAdapter().getCount() == 1);
        runFor(300);
        assertEquals("0001000021", ((FO_UF_MT_GetCustomerLookupDTO) accounts.getSelectedItem()).accountNo);
        assertEquals("Pham Thi Dung", ((EditText) form.findViewById(R.id.uf_mt_beneficiaryName)).getText().toString());
        main.finish();
    }

    /** Reset, then the ID card checked: the customer id set for the user stays, and the accounts are found. */
    @Test
    public void aCheckAfterResetFindsTheAccounts() throws Exception {
        MTSMainActivity main = PaymentsJobsTest.mainScreen();
        View form = openTransferForm(main, 2);
        form.findViewById(R.id.btn_reset_uf_mt_money_transfer_internal_account_view).performClick();
        ((EditText) form.findViewById(R.id.uf_mt_beneficiaryIdentifierCard)).setText("079085000123");
        form.findViewById(R.id.uf_mt_btnCheckIdentifierCard).performClick();
        Gallery accounts = form.findViewById(R.id.internalAccountListView);
        await("no accounts found after reset", () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() == 2);
        main.finish();
    }

    /** The ID card and a name typed in, then Accept without a check: no account is found, and nothing is sent. */
    @Test
    public void aTypedNameWithoutACheckFindsNoAccount() throws Exception {
        MTSMainActivity main = PaymentsJobsTest.mainScreen();
        View form = openTransferForm(main, 2);
        ((EditText) form.findViewById(R.id.uf_mt_beneficiaryIdentifierCard)).setText("079085000123");
        ((EditText) form.findViewById(R.id.uf_mt_beneficiaryName)).setText("Nguyen Van An");
        ((EditText) form.findViewById(R.id.et_transfer_amount_uf_mt_money_transfer_internal_account_view)).setText("1000000");
        form.findViewById(R.id.btn_accept_uf_mt_money_transfer_internal_account_view).performClick();
        runFor(300);
        assertTrue(content(main) instanceof MoneyTransferInternalAccountActivity);
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.ECI045)));
        main.finish();
    }

    /** The ID card's lookup fails: the failure is said and the waiting indicator goes. */
    @Test
    public void aFailedLookupTakesTheWaitingIndicatorAway() throws Exception {
        server.on("FO_UF_MT_GetCustomerLookup", r -> "");   // a reply the app cannot read fails the call, as a lost line does
        MTSMainActivity main = PaymentsJobsTest.mainScreen();
        View form = openTransferForm(main, 2);
        ((EditText) form.findViewById(R.id.uf_mt_beneficiaryIdentifierCard)).setText("079085000123");
        form.findViewById(R.id.uf_mt_btnCheckIdentifierCard).performClick();
        await("the failure is not said", () -> showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.money_transfer_err_res)));
        assertFalse("the waiting indicator stays", MTSHelper.processDialog.isShowing());
        main.finish();
    }

    /** Money transfer > the first choice (registered bank accounts): the form, once its two accounts are listed. */
    private static View openBankTransferForm(MTSMainActivity main) throws Exception {
        View form = openTransferForm(main, 0);
        assertTrue(content(main) instanceof MoneyTransferRegisteredBankAccountActivity);
        Gallery banks = form.findViewById(R.id.moneyTransferBankRegisteredListView);
        await("no bank accounts", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        return form;
    }

    /** To the first registered bank account; an amount over what may be transferred is refused first. */
    @Test
    public void cashGoesToARegisteredBankAccount() throws Exception {
        MTSMainActivity main = PaymentsJobsTest.mainScreen();
        double from = server.store.account("0001000011").cash;

        View form = openBankTransferForm(main);
        screenshot(main.getWindow().getDecorView(), "bank_transfer");
        EditText amount = form.findViewById(R.id.et_amount_send_uf_mt_money_transfer_bank_account_account_view);
        amount.setText("600000000");
        form.findViewById(R.id.btn_accept_uf_mt_money_transfer_bank_account_account_view).performClick();
        runFor(300);
        assertTrue("over the balance not refused", showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.ECI242)));
        ShadowDialog.getLatestDialog().dismiss();

        amount.setText("2000000");
        form.findViewById(R.id.btn_accept_uf_mt_money_transfer_bank_account_account_view).performClick();
        runFor(500);
        assertTrue(content(main) instanceof MoneyTransferConfirmActivity);
        View confirm = content(main).getView();
        screenshot(main.getWindow().getDecorView(), "bank_transfer_confirm");
        PaymentsJobsTest.acceptWithPin(confirm);
        double fee = Store.num(server.store.config.get("CashTransferFee"));
        await("the cash did not leave", () -> server.store.account("0001000011").cash == from - 2000000 - fee);
        await("the app did not take the reply", () -> showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.tf_oe_gua_stran_success)));

        View menu2 = PaymentsJobsTest.openMenu(main, R.string.mts_moneytransfer);
        PaymentsJobsTest.tapRow(menu2.findViewById(R.id.list_fo_uf_mt_controller), main.getString(R.string.mts_moneytransfer_status));
        screenshot(main.getWindow().getDecorView(), "money_transfer_status");
        content(main).getView().findViewById(R.id.btn_action_uf_mt_money_transfer_status_view).performClick();
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "money_transfer_status_action");
        menu2 = PaymentsJobsTest.openMenu(main, R.string.mts_moneytransfer);
        PaymentsJobsTest.tapRow(menu2.findViewById(R.id.list_fo_uf_mt_controller), main.getString(R.string.mts_moneytransfer_history));
        screenshot(main.getWindow().getDecorView(), "money_transfer_history");
        View history = content(main).getView();
        ListView rows = history.findViewById(R.id.list_uf_mi_transfer_history);
        history.findViewById(R.id.btn_transfer_history_rejected).performClick();
        await("the waiting transfer is listed as rejected", () -> rows.getCount() == rows.getFooterViewsCount());
        history.findViewById(R.id.btn_transfer_history_all).performClick();
        await("the transfer is not listed under All", () -> rows.getCount() > rows.getFooterViewsCount());
        main.finish();
    }

    /** A waiting bank transfer is cancelled from its row: a long press on the row opens Cancel, the PIN confirms, the cash comes back. */
    @Test
    public void aWaitingTransferIsCancelledFromItsRow() throws Exception {
        MTSMainActivity main = PaymentsJobsTest.mainScreen();
        double from = server.store.account("0001000011").cash;
        View form = openBankTransferForm(main);
        ((EditText) form.findViewById(R.id.et_amount_send_uf_mt_money_transfer_bank_account_account_view)).setText("2000000");
        form.findViewById(R.id.btn_accept_uf_mt_money_transfer_bank_account_account_view).performClick();
        runFor(500);
        PaymentsJobsTest.acceptWithPin(content(main).getView());
        await("the cash did not leave", () -> server.store.account("0001000011").cash < from);
        runFor(1000); // the app takes the answer before the screen is left

        PaymentsJobsTest.tapRow(PaymentsJobsTest.openMenu(main, R.string.mts_moneytransfer).findViewById(R.id.list_fo_uf_mt_controller),
                main.getString(R.string.mts_moneytransfer_status));
        View status = content(main).getView();
        ListView rows = status.findViewById(R.id.listMoneyStatusView);
        await("the transfer is not listed", () -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0).findViewById(R.id.uf_mt_money_trasfer_status_cell);
        row.performClick();
        row.performLongClick();
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "mt-status");
        status.findViewById(R.id.btn_cancel_money_transfer_history).performClick();
        await("no PIN asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text)).setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
        await("the cash did not come back", () -> server.store.account("0001000011").cash == from);
        await("the row is not shown as cancelled", () -> showsText(rows, main.getString(R.string.MT_Canceled)));
        main.finish();
    }
}
