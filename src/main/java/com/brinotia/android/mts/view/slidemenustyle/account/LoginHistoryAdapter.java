/*
 * Fills a list of login-history rows from the records AccountManager holds, reusing row views
 * through a ViewHolder. Each row gets a background that alternates with its position, formatted
 * login and logout times, and the IP and MAC strings. getData returns AccountManager's list, so
 * the rows follow whatever that list holds.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class LoginHistoryAdapter extends MTSBaseAdapter<FO_AM_AI_GetLoginHistoryDTO> {

    @Override
    protected ArrayList<FO_AM_AI_GetLoginHistoryDTO> getData() {
        return AccountManager.getInstance().getLoginHisDTOs();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views stored in a ViewHolder tag. A recycled row reads the
        // holder back, so findViewById runs once per row view, not once per bind.
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.am_ai_login_list_cell, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.rootCell = (LinearLayout) convertView.findViewById(R.id.am_ai_login_his_rootCell);

            viewHolder.am_ai_login_time = (TextView) convertView.findViewById(R.id.am_ai_login_time);
            viewHolder.am_ai_logout_time = (TextView) convertView.findViewById(R.id.am_ai_logout_time);
            viewHolder.am_ai_login_ip = (TextView) convertView.findViewById(R.id.am_ai_login_ip);
            viewHolder.am_ai_login_mac = (TextView) convertView.findViewById(R.id.am_ai_login_mac);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Even positions get row_4_cell_state and odd positions row_3_cell_state, e.g. positions
        // 0, 1, 2 alternate 4, 3, 4. The background is set on every bind because recycled rows
        // keep the last one.
        if (position % 2 == 0) {
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        FO_AM_AI_GetLoginHistoryDTO loginHis = getItemByPosition(position);

        // Time strings are split into an 8-character date part and the remaining time part
        if (loginHis.loginTime != null) {
            // A non-null time shorter than 8 characters makes substring throw, so at least 8
            // characters are required. A 14-character value splits into characters 0 to 7 and 8 to
            // 13.
            viewHolder.am_ai_login_time.setText(Utils.getStringFormatDateTime(loginHis.loginTime.substring(0, 8),
                    loginHis.loginTime.substring(8, loginHis.loginTime.length())));
        } else {
            // Null times blank the label so a recycled row does not keep the previous record's
            // value.
            viewHolder.am_ai_login_time.setText("");
        }

        if (loginHis.logoutTime != null) {
            viewHolder.am_ai_logout_time.setText(Utils.getStringFormatDateTime(loginHis.logoutTime.substring(0, 8),
                    loginHis.logoutTime.substring(8, loginHis.logoutTime.length())));
        } else {
            viewHolder.am_ai_logout_time.setText("");
        }

        viewHolder.am_ai_login_ip.setText(loginHis.ipAddress);
        viewHolder.am_ai_login_mac.setText(loginHis.macAddress);

        return convertView;
    }

    class ViewHolder {
        LinearLayout rootCell;

        TextView am_ai_login_time;
        TextView am_ai_logout_time;
        TextView am_ai_login_ip;
        TextView am_ai_login_mac;
    }
}
