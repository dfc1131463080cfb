/*
 * Shows a two-row menu with a user guide entry and a feedback entry. onCreateView inflates the
 * layout, attaches the inner adapter to the list and installs a click listener. Tapping the
 * feedback row replaces the main content with a FeedbackFragment through
 * MTSMainActivity.switchContent. The adapter supplies the row labels from a fixed string array and
 * recycles cell views with a view holder.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class UserGuideAndFeedbackMenuFragment extends MTSFragment {

    private FO_AM_AI_UserGuideFeedBackAdapter mAdapter;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        view = inflater.inflate(R.layout.fo_am_ai_user_guide_feedback_menu, container, false);
        mAdapter = new FO_AM_AI_UserGuideFeedBackAdapter();

        ListView listView = (ListView) view.findViewById(R.id.fo_am_ai_listViewMenu);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Position 1 is the feedback label in the adapter's data array; no other position
                // switches content here.
                if(index == 1){
                    MTSMainActivity.switchContent(new FeedbackFragment(), true);
                }
            }
        });

        return view;
    }
    @Override
    protected void onClickInternal(View v) {

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_USERGUIDE_FEEDBACK;
    }

    // Adapter

    class FO_AM_AI_UserGuideFeedBackAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Labels are resolved once, when the adapter is built, and their order sets the positions
         * the click listener checks.
         */
        private String[] data = new String[] {
                MTSHelper.getString(R.string.FO_AM_AI_UserGuide),
                MTSHelper.getString(R.string.FO_AM_AI_Feedback)
        };

        public FO_AM_AI_UserGuideFeedBackAdapter() {
            // Gets the inflater from MTSHelper's context rather than from the fragment's activity.
            mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int i) {
            return data[i];
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, which stays stable because the array never changes.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell is inflated only when the list has none to recycle; its widget lookups
            // are cached in a ViewHolder stored as the view's tag, so recycled cells skip
            // findViewById.
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.tf_mi_market_list_cell_controller, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.txtName_tf_mi_market_listview_cell_controller);
                holder.relativeMarKetListView = (RelativeLayout) convertView.findViewById(R.id.relative_tf_mi_market_listview_cell_controller);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Background and label are set on every call because a recycled cell may have shown
            // another row.
            holder.relativeMarKetListView.setBackgroundResource(R.drawable.row_3_cell_state);
            holder.tvName.setText(data[i]);
            return convertView;
        }

        /**
         * Holds the two widgets of one cell so they can be reused.
         */
        class ViewHolder {
            TextView tvName;
            RelativeLayout relativeMarKetListView;
        }
    }
}
