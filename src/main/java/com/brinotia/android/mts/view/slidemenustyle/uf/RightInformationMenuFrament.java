/*
 * Shows a three-row menu whose rows open RightInformationInfoFragment,
 * RightInformationStatusFragment or RightInformationHistoryFragment. onCreateView inflates the
 * layout and fills the list from a private adapter that holds three string-resource labels. It
 * also wires a click listener that maps the tapped position to a new fragment, turns on that
 * fragment's back button and hands it to MTSMainActivity.switchContent.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class RightInformationMenuFrament extends MTSFragment {
	private View view;
	private RightInfoAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fo_uf_rir_right_information_menu_layout, null);
		adapter = new RightInfoAdapter();
		ListView listView = (ListView) view.findViewById(R.id.rightInfoMenuListView);
		listView.setAdapter(adapter);
		// A zero divider height removes the gaps between rows, so only the alternating row
		// backgrounds set in getView separate them.
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Positions follow the label order built in the adapter constructor: 0 is
				// RIR_Infomation, 1 is RIR_Status_Title and 2 is RIR_History, so reordering that
				// array means reordering these branches too. Any other position does nothing.
				if (position == 2) {
					RightInformationHistoryFragment frag = new RightInformationHistoryFragment();
					frag.setUsingBackButton(true);
					MTSMainActivity.switchContent(frag, true);
				} else if (position == 0) {
					RightInformationInfoFragment frag = new RightInformationInfoFragment();
					frag.setUsingBackButton(true);
					MTSMainActivity.switchContent(frag, true);
				} else if (position == 1) {
					RightInformationStatusFragment frag = new RightInformationStatusFragment();
					frag.setUsingBackButton(true);
					MTSMainActivity.switchContent(frag, true);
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
		return MTSConstant.FRAGMENT_RIGHT_INFORMATION;
	}
	
	private class RightInfoAdapter extends BaseAdapter {
		private LayoutInflater mInflater = MTSHelper.getInflater();
		private String[] data;
		/**
		 * getString here is the enclosing fragment's method; the adapter is built inside
		 * onCreateView, when the fragment can resolve its resources.
		 */
		public RightInfoAdapter() {
			data = new String[] {
					getString(R.string.RIR_Infomation),
					getString(R.string.RIR_Status_Title),
					getString(R.string.RIR_History)};
		}

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return data[position];
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id because the label array is fixed once the constructor
			// has run.
			return position;
		}

		private class ViewHolder {
			RelativeLayout relativeMarKetListView;
			TextView txtName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means there is no row to recycle, so one is inflated and its
			// views are cached in a ViewHolder tag; recycled rows reuse that tag instead of
			// calling findViewById again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tf_mi_market_list_cell_controller, null);
				holder = new ViewHolder();
				holder.txtName = (TextView) convertView.findViewById(R.id.txtName_tf_mi_market_listview_cell_controller);

				// Set background row
				holder.relativeMarKetListView = (RelativeLayout) convertView.findViewById(R.id.relative_tf_mi_market_listview_cell_controller);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtName.setText(data[position]);

			// Set background row
			if(position % 2 == 0){
				holder.relativeMarKetListView.setBackgroundResource(R.drawable.row_3_cell_state);
			}else{
				holder.relativeMarKetListView.setBackgroundResource(R.drawable.row_4_cell_state);
			}
			return convertView;
		}
	}

}
