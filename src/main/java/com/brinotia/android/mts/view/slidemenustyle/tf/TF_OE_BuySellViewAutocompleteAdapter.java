package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stock symbol suggestions for the order-entry symbol boxes: the symbols that start with the typed
 * text (any case), in the order of the list handed in.
 */
public class TF_OE_BuySellViewAutocompleteAdapter extends ArrayAdapter<String> {
	private final int resource;
	private final List<String> allSymbols;
	/**
	 * These are the rows on display. getCount and getItem read this list, not the ArrayAdapter's
	 * own storage, and only publishResults changes it.
	 */
	private final ArrayList<String> shown = new ArrayList<String>();
	private final LayoutInflater inflater;
	private Filter filter;

	public TF_OE_BuySellViewAutocompleteAdapter(Context context, int resource, List<String> symbols) {
		super(context, resource);
		this.resource = resource;
		// The filter reads this list on a worker thread, so it keeps its own copy and later edits
		// to the caller's list never reach it. A null list gives no suggestions.
		this.allSymbols = symbols == null ? new ArrayList<String>() : new ArrayList<String>(symbols);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public String getItem(int position) {
		return shown.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
		TextView text = findText(row);
		if (text != null) {
			text.setText(getItem(position));
		}
		return row;
	}

	/** The cell is a TextView or holds one; the first one found shows the symbol. */
	private static TextView findText(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = findText(g.getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					ArrayList<String> found = new ArrayList<String>();
					// Null or blank input gives the prefix "", which every symbol starts with, so
					// the whole list is offered. Both sides are upper-cased with Locale.US, so
					// "vnm" matches "VNM" whatever the device language.
					String prefix = constraint == null ? "" : constraint.toString().trim().toUpperCase(Locale.US);
					for (String symbol : allSymbols) {
						// Null entries are skipped rather than matched.
						if (symbol != null && symbol.toUpperCase(Locale.US).startsWith(prefix)) {
							found.add(symbol);
						}
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					shown.clear();
					if (results != null && results.values != null) {
						shown.addAll((ArrayList<String>) results.values);
					}
					if (shown.isEmpty()) {
						notifyDataSetInvalidated();
					} else {
						notifyDataSetChanged();
					}
				}
			};
		}
		return filter;
	}
}
