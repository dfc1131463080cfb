/*
 * Shows a menu of put-through order screens and opens the chosen one. The list rows are rebuilt on
 * every resume from three string resources, each paired with a screen code. A row click reads the
 * code stored in that row, builds the matching fragment with a back button, and hands it to the
 * main activity to display.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class MenuPFragment extends MTSFragment {

	private View view;
	private ListView listView;
	private CommonAdapter mAdapter;
	private LinkedList<CommonAdapter.DataHolder> tableData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_p_menu, container, false);
		initView();
		return view;
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.tf_oe_p_menu_listView);
		listView.setDividerHeight(0);

	}

	@Override
	public void onResume() {
		super.onResume();
		initAdapter();
		initListener();
	}

	/**
	 * Runs on each onResume, so the list is rebuilt with fresh labels every time. The second
	 * argument of each DataHolder is a screen code, not a list index: row 0 carries 2, row 1
	 * carries 3, and row 2 carries 4.
	 */
	private void initAdapter() {
		tableData = new LinkedList<CommonAdapter.DataHolder>();
		tableData.add(new CommonAdapter.DataHolder(
				getString(R.string.tf_oe_pt_group_title), 2));
		tableData.add(new CommonAdapter.DataHolder(
				getString(R.string.tf_oe_pt_status_title), 3));
		tableData.add(new CommonAdapter.DataHolder(
				getString(R.string.tf_oe_pt_status_history), 4));
		mAdapter = new CommonAdapter(MTSHelper.context, tableData);
		// The adapter is cleared before the new one is attached, so the ListView drops any rows
		// from the previous resume.
		listView.setAdapter(null);
		listView.setAdapter(mAdapter);
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				MTSFragment newFrag = null;
				// The click position indexes tableData, and that item's stored code picks the
				// screen. For example, a tap on row 1 reads code 3 and opens the status screen
				// with status true.
				CommonAdapter.DataHolder clickedItem = tableData.get(position);
				if (clickedItem.position == 1) {
					newFrag = new PutThroughOneFirmFragment();
				}
				if (clickedItem.position == 2) {
					newFrag = new PutThroughGroupFragment();
				}
				if (clickedItem.position == 3) {
					newFrag = new PutThroughStatusFragment().setStatus(true);
				}
				// Codes 3 and 4 open the same status fragment and differ only in the flag passed
				// to setStatus, for the status and status-history rows.
				if (clickedItem.position == 4) {
					newFrag = new PutThroughStatusFragment().setStatus(false);
				}
				newFrag.setUsingBackButton(true);
				MTSMainActivity.switchContent(newFrag, true);
			}
		});
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_P_MENU;
	}

	@Override
	protected void onClickInternal(View eventOrigin) {

	}
}
