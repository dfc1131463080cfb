/*
 * Lists the symbols from StockDataManager that match the fragment's search text, and marks each
 * one as in or out of the favorite group. notifyDataSetChanged re-queries the symbols before
 * redrawing, so each refresh from the fragment both re-filters the list and updates the icons.
 * Tapping a row's icon toggles that symbol through the fragment and refreshes. The second line of
 * each row shows the security name chosen by the active language id.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * List adapter for adding new favorite
 */
public class ManageFavorite_Add_ListAdapter extends BaseAdapter {

    /**
     * The owning fragment, which supplies the search text and the group membership.
     */
    private ManageFavorite_Add_Fragment context;
    private ArrayList<String> symbols;

    ManageFavorite_Add_ListAdapter(ManageFavorite_Add_Fragment context) {
        this.context = context;
        // Queries once at construction, when the fragment's search text may still be null.
        this.symbols = getSymbols();
    }

    @Override
    public int getCount() {
        return symbols == null ? 0 : symbols.size();
    }

    @Override
    public Object getItem(int position) {
        return symbols == null ? null : symbols.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Replaces the list before super notifies, so getCount and getView see the new filter
        // results.
        symbols = getSymbols();
        super.notifyDataSetChanged();
    }

    private ArrayList<String> getSymbols() {
        String searching = context.getSearching();
        // Passes null as the first argument, with the fragment's current search text as the
        // filter.
        return StockDataManager.getInstance().getSymbols(null, searching);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = MTSHelper.getInflater().inflate(
                R.layout.tf_mi_add_favorite_cell_controller,
                parent,
                false
            );
            viewHolder = new ViewHolder();
            viewHolder.root = (
                View) convertView.findViewById(R.id.root
            );
            viewHolder.symbolView = (
                TextView) convertView.findViewById(R.id.tf_mi_add_favorite_name
            );
            viewHolder.securitiesName = (
                TextView) convertView.findViewById(R.id.tf_mi_add_favorite_info
            );
            viewHolder.image = (
                ImageView) convertView.findViewById(R.id.add_favorite
            );
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The symbol is trimmed before the membership check, the toggle and the display.
        final String symbol = symbols.get(position).trim();
        // A checkbox marks a symbol already in the group; the add icon marks one that is not.
        if (context.containtSymbol(symbol)) {
            viewHolder.image.setBackgroundResource(R.drawable.checkbox);
        } else {
            viewHolder.image.setBackgroundResource(R.drawable.bg_ico_add_state);
        }
        if (position % 2 == 0){
            viewHolder.root.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        else {
            viewHolder.root.setBackgroundResource(R.drawable.row_4_cell_state);
        }

        // Rebound on every bind so the listener captures this row's symbol; after toggling it
        // refreshes, which re-queries and redraws all rows.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.addOrRemoveIfNeed(symbol);
                notifyDataSetChanged();
            }
        });

        viewHolder.symbolView.setText(symbol);

        // Security name in English when language id 2 is active
        TF_MI_StaticStockDataDto staticData = StockDataManager.getInstance().getStaticStockData(symbol);
        // Both branches clear the text when no static data exists, so a recycled row never keeps
        // the previous symbol's name.
        int resolve = AppConfig.getInstance().resolveLangId();
        if (resolve == 2) {
            if (staticData != null) {
                viewHolder.securitiesName.setText(staticData.securityNameEN);
            } else {
                viewHolder.securitiesName.setText("");
            }
        } else {
            if (staticData != null) {
                viewHolder.securitiesName.setText(staticData.securityName);
            } else {
                viewHolder.securitiesName.setText("");
            }
        }

        return convertView;
    }

    private class ViewHolder {
        public View root;
        public TextView symbolView;
        public ImageView image;
        public TextView securitiesName;
    }
}
