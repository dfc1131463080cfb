/*
 * Defines the price board group of the left menu, with key 2, a title and an icon only. items
 * stays null, so getCount reports zero children.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.utils.MTSHelper;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuStockGroup extends MTSExpandleGroup {

    @Override
    void init() {
        this.setKey(2);
        this.setName(MTSHelper.getString(R.string.mts_tab_priceboard));
        this.setResId(R.drawable.mts_menubar_report);
    }

}
