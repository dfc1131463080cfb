/*
 * A menu entry that shows a count badge next to its title, taken from the number of offline chat
 * notifications in CommunityManager. Subclasses still supply create.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import android.text.TextUtils;
import android.view.View;

import com.brinotia.android.mts.data.CommunityManager;
import com.brinotia.android.mts.dto.community.JChatMessageNotification;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

public abstract class MTSExpandleExtraItem extends MTSExpandleItem {

    public MTSExpandleExtraItem(String name, int key) {
        super(name, key);
    }

    public void drawView(MTSLeftMenuExpandleAdapter.ChildViewHolder holder) {
        super.drawView(holder);
        String extra = getExtra();
        MTSHelper.logForDebug("Total offline messages: "
                + extra);
        // Both branches set visibility because the adapter reuses child rows. getExtra can be
        // overridden, so "0" is treated like empty. Example: three notifications give "3", which
        // is shown, while none give "", which hides the badge.
        if (TextUtils.isEmpty(extra) || extra.equals("0")) {
            holder.txtExtra.setVisibility(View.GONE);
        } else {
            holder.txtExtra.setVisibility(View.VISIBLE);
            holder.txtExtra.setText(extra);
        }
    }

    public String getExtra() {
        ArrayList<JChatMessageNotification> offlineNotification = CommunityManager
                .getInstance().getOfflineNotification();
        if(offlineNotification == null || offlineNotification.size() == 0) {
            return "";
        } else {
            return String.valueOf(offlineNotification.size());
        }
    }

}
