/*
 * Read-only details view: it inflates fragment_cc_view_more and binds the name, customer id,
 * phone, registration time, last update time, verification type and language pagers, and a
 * checkbox. No listeners are set, and nothing in the fragment itself fills the fields.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.utils.MTSConstant;

import vn.brinotia.bvsc.mts.R;

public class CCViewMoreFragment extends MTSFragment {
    private TextView fullname;
    private TextView customerId;
    /**
     * Unlike the register and change forms, the phone here is a TextView, so it cannot be edited
     * on this screen.
     */
    private TextView phone;
    private TextView regTime;
    private TextView lastUpdate;
    private CheckBox checkbox;
    private ViewPager verifyTypes;
    private ViewPager language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cc_view_more, container, false);

        fullname = (TextView) v.findViewById(R.id.txt_fullname);
        customerId = (TextView) v.findViewById(R.id.txt_customer_id);
        phone = (TextView) v.findViewById(R.id.txt_phone);
        regTime = (TextView) v.findViewById(R.id.txt_register_time);
        lastUpdate = (TextView) v.findViewById(R.id.txt_last_update);
        verifyTypes = (ViewPager) v.findViewById(R.id.txt_verification_type);
        language = (ViewPager) v.findViewById(R.id.txt_language);
        // The checkbox id comes from the com.chaos.view library's R rather than the app's.
        checkbox = (CheckBox) v.findViewById(com.chaos.view.R.id.checkbox);

        return v;
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CC_VIEW_MORE;
    }

    @Override
    protected void onClickInternal(View v) {

    }
}
