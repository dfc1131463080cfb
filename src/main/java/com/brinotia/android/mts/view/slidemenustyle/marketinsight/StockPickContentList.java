/*
 * Connects a ListView to a StockPickStockListAdapter and to StockDataManager change notifications.
 * setMainView creates the adapter, so refresh, notifyDataChanged and performFilter, which use it
 * without a null check, depend on setMainView having run first, while both updateList overloads
 * tolerate a missing adapter. Adapter updates coming from callbacks are posted to the UI thread,
 * and tapping a row marks that pick selected in StockDataManager before opening the detail screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.view.StockChangeListener;
import com.brinotia.android.mts.view.StockListListener;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.DynamicChange;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener;

import java.util.HashMap;

public class StockPickContentList implements StockChangeListener, StockListListener {
	private StockPickStockListAdapter adapter;
	private StockPickFragment fragment;
	private Activity activity;
	private ListView stockListView;
	private StockListBaseListener listener;
	/**
	 * The last category passed to updateList(int), reused by updateList(). It is 0 until set.
	 */
	private int selectedId;

	public StockPickContentList(StockPickFragment f, Activity a,StockListBaseListener listener) {
		fragment = f;
		activity = a;
		this.listener = listener;

	}

	/**
	 * Registers this object with StockDataManager each time it is called, then builds a new
	 * adapter around the shared listener.
	 */
	void setMainView(ListView mainView) {
		StockDataManager.getInstance().registerStockChangeListener(this);
		adapter = new StockPickStockListAdapter(listener);
		stockListView = mainView;
		stockListView.setAdapter(adapter);
		stockListView.setFooterDividersEnabled(true);
		View footerView = new View(activity);
		
		// An empty plain View is added as a non-selectable footer with null data. Together with
		// footer dividers enabled, this draws a divider after the last row.
		stockListView.addFooterView(footerView, null, false);
		stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> gridView, View view, int position, long itemId) {
				// A null symbol from the adapter ends the click with no keyboard change and no
				// navigation.
				String itemSymbol = adapter.getItemByPosition(position);
				if (itemSymbol == null)
					return;
				fragment.hideSoftKeyboard(fragment.edtSearch);
				// The detail screen opens only when StockDataManager accepts the symbol as the
				// selected pick.
				if (StockDataManager.getInstance().setStockPickSelected(itemSymbol)) {
					MTSMainActivity.switchContent(new StockPickDetailFragment(), true);
				}
			}
		});

	}

	public  void refresh() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void notifyDataChanged(HashMap<String, DynamicChange> changedItems, TF_MI_DynamicStockDataDto stockData) {
		// Highlighting is posted with runOnUiThread because adapter views may only be changed on
		// the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.highLightChange(changedItems);
			}
		});

	}

	public void performFilter(String filterText) {
		adapter.notifyDataSetChanged();
	}

	public void updateList() {
		if (adapter != null) {
			adapter.updateData(selectedId);
		}
	}

	/**
	 * Stores the category first, so a later call to updateList() reloads the same one.
	 */
	public void updateList(int categoryId) {
		selectedId = categoryId;
		if (adapter != null) {
			adapter.updateData(selectedId);
		}
	}
}
