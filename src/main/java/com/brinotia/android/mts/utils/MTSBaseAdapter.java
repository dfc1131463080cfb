package com.brinotia.android.mts.utils;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list adapters whose rows come from a data manager: subclasses return the current
 * list from getData, which is read again on every notifyDataSetChanged, and inflate their rows
 * with the inflater of MTSHelper's context.
 */
public abstract class MTSBaseAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected ArrayList<T> data;

	public MTSBaseAdapter() {
		// MTSHelper.context must be set before any adapter is created.
		inflater = LayoutInflater.from(MTSHelper.context);
	}

	/**
	 * The rows to show; null means none.
	 */
	protected abstract ArrayList<T> getData();

	@Override
	public void notifyDataSetChanged() {
		// The list is read again before the base call, so the views that ask for the count see the
		// new rows.
		data = getData();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Loads the rows on the first count if no refresh has happened yet; a null list counts as
		// zero rows.
		if (data == null) {
			data = getData();
		}
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemByPosition(position);
	}

	public T getItemByPosition(int position) {
		// Out-of-range positions and a missing list give null instead of throwing.
		if (data == null || position < 0 || position >= data.size()) {
			return null;
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids do not follow a row across reloads.
		return position;
	}
}
