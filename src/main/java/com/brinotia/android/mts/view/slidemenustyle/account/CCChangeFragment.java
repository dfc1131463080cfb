/*
 * Inflates the form for changing these settings and keeps references to its fields. The fields are
 * the customer's name and id, the phone, the PIN, its confirmation and a PIN code with a save
 * toggle, a checkbox, and pagers for verification type and language. Update and reset are
 * registered with the fragment as their click listener, so their taps arrive in onClickInternal.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.utils.MTSConstant;

import vn.brinotia.bvsc.mts.R;

public class CCChangeFragment extends MTSFragment {
    private TextView fullname;
    private TextView customerId;
    private EditText phone;
    private EditText ccpin;
    private EditText pinCode;
    private EditText ccpinConfirm;
    private ToggleButton savePin;
    private CheckBox checkbox;
    private ViewPager verifyTypes;
    private ViewPager language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cc_change, container, false);

        fullname = (TextView) v.findViewById(R.id.txt_fullname);
        customerId = (TextView) v.findViewById(R.id.txt_customer_id);
        phone = (EditText) v.findViewById(R.id.txt_phone);
        ccpin = (EditText) v.findViewById(R.id.txt_ccpin);
        ccpinConfirm = (EditText) v.findViewById(R.id.txt_confirm_ccpin);
        pinCode = (EditText) v.findViewById(R.id.orderConfirmPin);
        savePin = (ToggleButton) v.findViewById(R.id.orderConfirmSavePin);
        verifyTypes = (ViewPager) v.findViewById(R.id.txt_verification_type);
        language = (ViewPager) v.findViewById(R.id.txt_language);
        // This id comes from the com.chaos.view library's R, not the app's R, so
        // fragment_cc_change must contain a view with that id or checkbox stays null.
        checkbox = (CheckBox) v.findViewById(com.chaos.view.R.id.checkbox);

        // The fragment is the listener for both buttons, so MTSFragment routes their taps to
        // onClickInternal below.
        v.findViewById(R.id.btn_update).setOnClickListener(this);
        v.findViewById(R.id.btn_reset).setOnClickListener(this);

        return v;
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CC_CHANGE;
    }

    @Override
    protected void onClickInternal(View v) {
    }
}
