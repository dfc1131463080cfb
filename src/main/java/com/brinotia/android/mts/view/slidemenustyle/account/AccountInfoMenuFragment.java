/*
 * Builds the account section's menu and opens the screen chosen from it. onCreateView inflates the
 * layout, reads the broker flag and calls initView, which wires the list and its click listener.
 * onResume then rebuilds the rows on every resume, showing some entries only when a build flag is
 * set or the account is not a broker. Each row carries a fixed menu code, and the click handler
 * maps that code to a new fragment and hands it to MTSMainActivity.switchContent. onClickInternal
 * handles the buy, sell and close buttons of a place-order panel.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class AccountInfoMenuFragment extends MTSFragment {
    private ListView list_TF_CM_PM_Controller;
    private View view;
    private CommonAdapter mAdapter;
    /**
     * Rows shown in the list; the second DataHolder argument is a fixed menu code (0 to 12) read
     * by the click handler, not the row's screen position.
     */
    private LinkedList<CommonAdapter.DataHolder> tableData;
    private RelativeLayout layoutPlaceOrder;
    private Animation pickerMoveDownAnimation;
    /**
     * Read once per view creation; when true, the change-password, token, authentication-type and
     * email/SMS rows are left out.
     */
    private boolean isBroker;

    public AccountInfoMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_account_info_list, container, false);

        // Set here because onCreateView always runs before onResume, which reads it while building
        // the rows.
        isBroker = AccountManager.getInstance().getIsBrokerAccount();

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //rebuild table data
        tableData = new LinkedList<>();

        // Codes 0, 1, 4, 9 and 10 are always added; the rest depend on the flags. For example, a
        // broker account with every flag off gets five rows with codes 0, 1, 4, 9 and 10.
        tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_list), 0));
        tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_contact_info), 1));

        if (BuildConfig.getInstance().enableContactInfo) {
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_contact_info), 2));
        }

        if (BuildConfig.getInstance().enableAuthorizedPersonInfo) {
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_authorized_person_info), 3));
        }

        tableData.add(new CommonAdapter.DataHolder(getString(R.string.bank_account_money_transfer_online), 4));

        if (BuildConfig.getInstance().isEnnableInternalAccount) {
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_intenal_accounts), 5));
        }

        if (!isBroker)
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_change_password), 6));

        if (BuildConfig.getInstance().isEnnableToken && !isBroker)
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_syn_token), 7));

        if (BuildConfig.getInstance().enableChangeAuthenticationType && !isBroker)
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_change_authentication_type), 8));

        tableData.add(new CommonAdapter.DataHolder(getString(R.string.bank_connection_title), 9));
        tableData.add(new CommonAdapter.DataHolder(getString(R.string.service_info_title), 10));

        if (BuildConfig.getInstance().enableEmailSMSConfiguation && !isBroker) {
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.fo_am_ai_email_conf_title), 11));
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.fo_am_ai_sms_conf_title), 12));
        }

        // The first resume creates the adapter and attaches it to the list; later resumes swap the
        // new rows into the same adapter and notify it, so the list stays bound to one adapter.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter(MTSHelper.context, tableData);

            list_TF_CM_PM_Controller.setAdapter(mAdapter);
        } else {
            mAdapter.setData(tableData);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void initView() {
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context,
                R.anim.picker_move_down);
        list_TF_CM_PM_Controller = (ListView) view.findViewById(R.id.list_tf_cm_pm_listview);
        list_TF_CM_PM_Controller.setDividerHeight(0);
        // If the view is recreated while this fragment instance survives, mAdapter still exists
        // and is reattached at once; onResume then replaces its data.
        if (mAdapter != null)
            list_TF_CM_PM_Controller.setAdapter(mAdapter);

        list_TF_CM_PM_Controller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MTSFragment slideFragment = null;

                // The code is looked up rather than the position used, because omitted rows shift
                // positions. In the broker example above, tapping position 2 reads code 4 and
                // opens BankAccountFragment.
                int menuType = tableData.get(position).position;

                switch (menuType) {

                    case 0:
                        slideFragment = new AccountListFragment();
                        // Only codes 0, 4, 6, 7 and 8 turn on the back button for the opened
                        // fragment.
                        slideFragment.setUsingBackButton(true);
                        break;

                    case 1:
                        slideFragment = new AccountInfoFragment();
                        break;

                    case 2:
                        slideFragment = new ContactInfoFragment();
                        break;

                    case 3:
                        slideFragment = new AuthorizedPersonInfoFragment();
                        break;

                    case 4:
                        slideFragment = new BankAccountFragment();
                        slideFragment.setUsingBackButton(true);
                        break;

                    case 5:
                        slideFragment = new InternalAccountFragment();
                        break;

                    case 6:
                        slideFragment = new ChangePasswordFragment();
                        slideFragment.setUsingBackButton(true);
                        break;

                    case 7:
                        slideFragment = new SynchronizeTokenFragment();
                        slideFragment.setUsingBackButton(true);
                        break;

                    case 8:

                        slideFragment = new ChangeAuthenticatedTypeFragment();
                        slideFragment.setUsingBackButton(true);
                        break;

                    case 9:
                        slideFragment = new BankConnectionFragment();
                        break;

                    case 10:
                        slideFragment = new ServiceInfoFragment();
                        break;

                    case 11:
                        // Codes 11 and 12 use the same fragment class and differ only in the two
                        // code strings and the title passed to newInstance.
                        slideFragment = EmailConfigurationFragment.newInstance("003","004",MTSHelper.getString(R.string.fo_am_ai_email_conf_title));
                        break;

                    case 12:
                        slideFragment = EmailConfigurationFragment.newInstance("006","010",MTSHelper.getString(R.string.fo_am_ai_sms_conf_title));
                        break;

                    // Any code outside 0 to 12 falls back to the account list, so slideFragment is
                    // never null when it reaches switchContent.
                    default:
                        slideFragment = new AccountListFragment();
                        break;
                }

                MTSMainActivity.switchContent(slideFragment, true);
            }
        });
        // Looked up here because both startPlaceOrderActivity and onClickInternal use it, so
        // initView must run before either is called.
        layoutPlaceOrder = (RelativeLayout) view.findViewById(R.id.layout_menu_place_order);

    }

    /**
     * Starts the buy/sell screen with the order type in the "OrderType" extra (0 for buy, 1 for
     * sell, as onClickInternal passes them). It then plays the move-down animation and hides the
     * panel.
     */
    private void startPlaceOrderActivity(int orerType) {
        Intent intent = MTSHelper.createIntent(TF_OE_BuySellActivity.class);
        intent.putExtra("OrderType", orerType);
        MTSHelper.startActivity("TF_OE_BuySellActivity", intent);
        layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
        layoutPlaceOrder.setVisibility(View.GONE);
    }

    @Override
    protected void onClickInternal(View v) {
        int id = v.getId();
        if (id == R.id.btn_menu_place_order_buy) {
            startPlaceOrderActivity(0);
        } else if (id == R.id.btn_menu_place_order_sell) {
            startPlaceOrderActivity(1);
        } else if (id == R.id.btn_menu_place_order_close) {
            layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
            layoutPlaceOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_ACCOUNT_INFO_GROUP;
    }
}
