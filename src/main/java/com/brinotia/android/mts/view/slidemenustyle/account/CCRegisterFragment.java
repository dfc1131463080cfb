/*
 * Registration form opened by CCAgreementFragment when the user agrees. It inflates
 * fragment_cc_register and keeps references to the name, customer id, phone, verification type
 * pager and checkbox. It registers no click listeners, so onClickInternal receives nothing from
 * this layout.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.utils.MTSConstant;

import vn.brinotia.bvsc.mts.R;

public class CCRegisterFragment extends MTSFragment {
    private TextView fullname;
    private TextView customerId;
    private EditText phone;
    private CheckBox checkbox;
    private ViewPager verifyTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cc_register, container, false);

        fullname = (TextView) v.findViewById(R.id.txt_fullname);
        customerId = (TextView) v.findViewById(R.id.txt_customer_id);
        phone = (EditText) v.findViewById(R.id.txt_phone);
        verifyTypes = (ViewPager) v.findViewById(R.id.txt_verification_type);
        // The id is taken from the com.chaos.view library's R, so the layout must define it for
        // checkbox to be found.
        checkbox = (CheckBox) v.findViewById(com.chaos.view.R.id.checkbox);

        return v;
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CC_REGISTER;
    }

    @Override
    protected void onClickInternal(View v) {

    }
}
