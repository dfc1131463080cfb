/*
 * Shows the service settings of a customer account: whether online and phone trading are enabled,
 * and the maximum credit limit. onCreateView inflates the layout, and initView binds the widgets,
 * fills an account gallery from AccountManager, requests data for the account given by
 * getCurrentAccountViewed and then wires the listeners. Choosing an account in the gallery,
 * directly or with the left and right arrows, issues a new request through loadData. The parent's
 * updateData hook then reads the customer info that AccountManager holds and writes it into the
 * text views. lstAccount backs the gallery adapter, and the arrow handlers use its size as their
 * bound.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ServiceInfoFragment extends MTSFragment {

    private View view;

    // elements
    private TextView tvOnlineTrading;     // service_info_onlineTrading
    private TextView tvPhoneTrading;     // service_info_phoneTrading
    private ImageView ivChangeAccountNoLeft;     // service_info_changeAccountNoLeft
    private ImageView ivChangeAccountNoRight;     // service_info_changeAccountNoRight
    private Gallery galleryAccountNo;    // service_info_accountNo
    private TextView tvCreditLimit;     // service_info_creditLimit

    /**
     * Account numbers that back the gallery; the arrow handlers use its size as the upper bound
     * for the selected position.
     */
    private ArrayList<String> lstAccount;

    public ServiceInfoFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every widget through it, so initView must run
        // after this assignment.
        view = inflater.inflate(R.layout.mts_slidemenu_service_info_layout, container, false);

        // init service info view
        initView();
        setUsingBackButton(true);

        return view;
    }

    private void initView() {
        tvOnlineTrading = (TextView) view.findViewById(R.id.service_info_onlineTrading);
        tvPhoneTrading = (TextView) view.findViewById(R.id.service_info_phoneTrading);
        ivChangeAccountNoLeft = (ImageView) view.findViewById(R.id.service_info_changeAccountNoLeft);
        ivChangeAccountNoRight = (ImageView) view.findViewById(R.id.service_info_changeAccountNoRight);
        galleryAccountNo = (Gallery) view.findViewById(R.id.service_info_accountNo);
        tvCreditLimit = (TextView) view.findViewById(R.id.service_info_creditLimit);

        // The adapter and lstAccount are set before loadData and initListener, so the arrow
        // handlers find the list filled when they first read it.
        initAccountGallery();
        loadData(getCurrentAccountViewed());
        initListener();
    }

    private void initListener() {
        galleryAccountNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast assumes the adapter's items are the account-number strings it was built
                // from; a null selection issues no request.
                Object object = galleryAccountNo.getSelectedItem();
                if (object == null) {
                    return;
                } else {
                    String accNo = (String) object;
                    loadData(accNo);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ivChangeAccountNoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lstAccount == null || lstAccount.size() <= 0) {
                    return;
                }
                // Steps one account back, and does nothing at position 0, so the left arrow stops
                // at the first account; changing the selection lets the item-selected listener
                // load the new account.
                int index = galleryAccountNo.getSelectedItemPosition();
                if (index > 0)
                    galleryAccountNo.setSelection(index - 1);

            }
        });
        ivChangeAccountNoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lstAccount == null || lstAccount.size() <= 0) {
                    return;
                }
                // Stops at the last position: with three accounts and index 2, the test 2 < 2
                // fails and the selection stays.
                int index = galleryAccountNo.getSelectedItemPosition();
                if (index < lstAccount.size() - 1)
                    galleryAccountNo.setSelection(index + 1);
            }
        });
    }

    private void initAccountGallery() {
        lstAccount = AccountManager.getInstance().getAccountListAsString();
        TF_OE_BuySellAdapter adapterAccount = new TF_OE_BuySellAdapter(getActivity(), lstAccount);
        galleryAccountNo.setAdapter(adapterAccount);
    }

    private void loadData(String acccountNo) {
        // Nothing is returned here; the request carries callBackRequest's key, and updateData
        // reads the customer info that AccountManager holds.
        AccountManager.getInstance().getCustomerInfo(acccountNo, callBackRequest.key());
    }

    @Override
    protected void updateData(int dataKey) {
        // Reads whatever customer info AccountManager currently holds; the dataKey argument does
        // not select it.
        TF_AM_AI_CustomerInfoDTO data = AccountManager.getInstance().getCustomerInfo();

        try {
            // Only the exact string "Y" counts as enabled; "y", "N" or any other value shows the
            // no text.
            if (data.tradeonline.equals("Y")) {
                tvOnlineTrading.setText(MTSHelper.getString(R.string.mts_yes));
            } else {
                tvOnlineTrading.setText(MTSHelper.getString(R.string.mts_no));
            }

            if (data.tradetelephone.equals("Y")) {
                tvPhoneTrading.setText(MTSHelper.getString(R.string.mts_yes));
            } else {
                tvPhoneTrading.setText(MTSHelper.getString(R.string.mts_no));
            }

            // mrcrlimitmax is displayed with the stock-volume formatter.
            tvCreditLimit.setText(Utils.formatAsStockVolume(data.mrcrlimitmax));

        } catch (Exception e) {
            MTSHelper.showMessage("Service Info has Error");
        }
    }

    @Override
    protected void onClickInternal(View v) {

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_SERVICE_INFO;
    }
}
