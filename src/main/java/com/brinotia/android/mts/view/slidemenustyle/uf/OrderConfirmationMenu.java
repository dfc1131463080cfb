/*
 * Shows a two-row menu whose rows open the order-confirmation status screen or its history screen.
 * onCreateView inflates the layout, then initview finds the list, attaches the adapter and
 * installs the click listener, in that order, because the listener reads the same tableData the
 * adapter was built from. The adapter and its data are created once and reused if the view is
 * built again.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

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
import com.brinotia.android.mts.view.component.CommonAdapter.DataHolder;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class OrderConfirmationMenu extends MTSFragment{
	private View view;
	private ListView listView;
	/**
	 * Shared between the adapter and the click listener; the listener looks rows up here by their
	 * clicked index.
	 */
	private LinkedList<DataHolder> tableData;
	private CommonAdapter mAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_oc_menu_fragment, container, false);
		initview();
		return view;
	}

	@Override
	protected void onClickInternal(View v) {
		
	}
	private void initview(){
		listView=(ListView)view.findViewById(R.id.uf_oc_menu_listview);
		listView.setDividerHeight(0);
		initAdapter();
		initListener();
		
	}
	
	private void  initAdapter()
	{
		// A non-null adapter means the fragment's view is being rebuilt, so the existing adapter
		// and tableData are reattached instead of duplicated.
		if(mAdapter == null)
		{
			tableData=new LinkedList<DataHolder>();
			// The second argument is the code the click handler reads back as dataHolder.position:
			// 1 opens the status screen, 2 the history screen.
			tableData.add(new DataHolder(getString(R.string.uf_oc_title), 1));
			tableData.add(new DataHolder(getString(R.string.uf_oc_history_title), 2));
			
			mAdapter = new CommonAdapter(MTSHelper.context, tableData);
			listView.setAdapter(mAdapter);
		}else
			listView.setAdapter(mAdapter);
	}
	
	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the second row (position 1) fetches the holder built with code 2 and so
				// opens the history fragment.
				DataHolder dataHolder = tableData.get(position);
				if(dataHolder.position==1){
					MTSFragment fragment=new OrderConfirmationStatusFragment();
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				}
				if(dataHolder.position==2){
					MTSFragment fragment=new OrderConfirmationHistoryFragment();
					fragment.setUsingBackButton(true);
					MTSMainActivity.switchContent(fragment, true);
				}
			}
		});
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_ORDER_CONFIRM_MENU;
	}
}
