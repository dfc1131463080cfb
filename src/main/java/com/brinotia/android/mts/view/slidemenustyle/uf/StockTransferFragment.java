/*
 * Shows a three-entry stock-transfer menu as a list and opens the screen for the tapped entry. The
 * first entry replaces the main content with the transfer screen and a back button. The second and
 * third start the status and history activities through MTSHelper. The inner adapter supplies the
 * three labels from string resources and alternates the row backgrounds.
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

public class StockTransferFragment extends MTSFragment {
    private View view;
    private StockTranferAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_trading_stock_transfer_menu_layout, null);
        adapter = new StockTranferAdapter();
        ListView stockTranferFunction = (ListView) view.findViewById(R.id.stockTransferFunctionListView);
        stockTranferFunction.setAdapter(adapter);
        // The positions here match the order of the labels in StockTranferAdapter.data, so adding
        // or reordering an entry means changing both places. Any other position does nothing.
        stockTranferFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(position == 0) {
                    // StockTransferDetailActivity is created and shown as a fragment through
                    // MTSMainActivity.switchContent.
                    StockTransferDetailActivity fragment = new StockTransferDetailActivity();
                    fragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(fragment,true);
                }
                else if(position == 1) {
                    MTSHelper.startActivity(StockTransferStatusActivity.class, "");
                }
                else if(position == 2) {
                    MTSHelper.startActivity(StockTransferHistoryActivity.class, "StockTransferHistoryActivity");
                }
            }
        });

        return view;
    }

    @Override
    public int getUniqueId() {
        // Returns the constant that identifies this menu fragment.
        return MTSConstant.FRAGMENT_STOCK_TRANSFER_MENU;
    }

    @Override
    protected void onClickInternal(View v) {

    }

    /**
     * Serves a fixed set of three labels that are resolved from resources once, when the adapter
     * is created.
     */
    private class StockTranferAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private  String [] data = {
                MTSHelper.getString(R.string.mts_stockTranfer),
                MTSHelper.getString(R.string.mts_stockTranferStatus),
                MTSHelper.getString(R.string.mts_stockTranferHistory)
        };

        public StockTranferAdapter() {
            mInflater = MTSHelper.getInflater();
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
            // The item id is the position itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.tf_mi_market_list_cell_controller, null);
                viewHolder = new ViewHolder();
                viewHolder.txtName = (TextView) convertView
                        .findViewById(R.id.txtName_tf_mi_market_listview_cell_controller);
                viewHolder.relativeMarKetListView = (RelativeLayout) convertView
                        .findViewById(R.id.relative_tf_mi_market_listview_cell_controller);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txtName.setText(data[position]);
            // Even rows use row_3 and odd rows row_4, the reverse of the pattern in the
            // transfer-detail rows.
            if (position % 2 == 0) {
                viewHolder.relativeMarKetListView
                        .setBackgroundResource(R.drawable.row_3_cell_state);
            } else {
                viewHolder.relativeMarKetListView
                        .setBackgroundResource(R.drawable.row_4_cell_state);
            }

            return convertView;
        }

        /**
         * Holds the label and background views of a recycled menu row.
         */
        private class ViewHolder {
            TextView txtName;
            RelativeLayout relativeMarKetListView;
        }
    }
}
