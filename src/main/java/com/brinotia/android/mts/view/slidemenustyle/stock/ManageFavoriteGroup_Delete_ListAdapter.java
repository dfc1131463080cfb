/*
 * Shows the user's favorite groups as a list with a two-step delete. Tapping a row's minus icon
 * arms that row by storing its name in valueData and redrawing. getView then shows the delete
 * button only on the row whose name matches. Tapping that button passes the group's name, value,
 * type and codeName to the listener. The rows come from MarketDataManager's favorite list unless
 * setData replaces it, and setData only swaps the reference, so the list redraws only on the next
 * notifyDataSetChanged.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ManageFavoriteGroup_Delete_ListAdapter extends BaseAdapter {

    private ArrayList<TF_MI_WatchListFavoriteDto> dataDto;
    private LayoutInflater mInflater;
    /**
     * Name of the row currently armed for deletion, where an empty string means no row is armed.
     * Rows are matched by name, so every row sharing that name shows its delete button at once.
     */
    public String valueData = "";
    private ManageFavoriteGroup_Delete_Listener deleteListener;

    public ManageFavoriteGroup_Delete_ListAdapter(ManageFavoriteGroup_Delete_Listener listener) {
        this.deleteListener = listener;
        // Starts from the favorite list held by MarketDataManager at construction time; setData
        // can replace it later.
        this.dataDto = MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
        // Uses the global MTSHelper.context, so that context must already be set when the adapter
        // is built.
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(ArrayList<TF_MI_WatchListFavoriteDto> data) {
        this.dataDto = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return dataDto == null ? 0 : dataDto.size();
    }

    @Override
    public Object getItem(int position) {
        return dataDto == null ? null : dataDto.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderWatchListFavo viewHolder;
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tf_mi_deleted_group_favorite_cell_view_controller, parent,false);
            viewHolder = new ViewHolderWatchListFavo();
            viewHolder.root = convertView.findViewById(R.id.linear_tf_mi_delete_group_favorite);
            viewHolder.txtFavoriteName = (TextView) convertView.findViewById(R.id.tf_mi_favorite_name);
            viewHolder.ivDeleteFavorite = (ImageView) convertView.findViewById(R.id.delete_favorite);
            viewHolder.ivDeleteConfirm = (Button)convertView.findViewById(R.id.btnDelete_tf_mi_delete_group_favorite);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderWatchListFavo) convertView.getTag();
        }
        viewHolder.txtFavoriteName.setText(dataDto.get(position).getName());

        // The delete button is only shown for the group currently selected for deletion
        if (valueData.length() == 0 || !dataDto.get(position).name.equals(valueData)) {
            viewHolder.ivDeleteConfirm.setVisibility(View.GONE);
            viewHolder.ivDeleteFavorite.setBackgroundResource(R.drawable.ico_sub);
        } else {
            viewHolder.ivDeleteConfirm.setVisibility(View.VISIBLE);
            viewHolder.ivDeleteFavorite.setBackgroundResource(R.drawable.ico_subactive);
        }

        // The anonymous icon listener needs a final reference to this row's holder to read and
        // change its buttons.
        final ViewHolderWatchListFavo finalViewHolder = viewHolder;
        // Alternates row backgrounds by position: position 0 gets row_3_cell_state, 1 gets
        // row_4_cell_state, 2 gets row_3 again.
        if (position % 2 == 0){
            viewHolder.root.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        else {
            viewHolder.root.setBackgroundResource(R.drawable.row_4_cell_state);
        }
        // Listeners are set again on every bind so they capture the current position; a recycled
        // view would otherwise act on the row it showed before.
        viewHolder.ivDeleteConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener, tapping delete does nothing.
                if (deleteListener != null) {
                    deleteListener.onDeleteFavoriteGroup(dataDto.get(position).getName(), dataDto.get(position).value, dataDto.get(position).type, dataDto.get(position).codeName);
                }
            }
        });

        viewHolder.ivDeleteFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing first makes a tap on the armed row disarm it, while a tap on another
                // row moves the mark. For example, with "A" armed, tapping A's icon sees its
                // button visible and leaves valueData empty; tapping B's icon stores "B".
                valueData = "";

                if (finalViewHolder.ivDeleteConfirm.getVisibility() == View.VISIBLE) {
                    finalViewHolder.ivDeleteFavorite.setBackgroundResource(R.drawable.ico_sub);
                }else{
                    valueData = dataDto.get(position).name;
                    finalViewHolder.ivDeleteFavorite.setBackgroundResource(R.drawable.ico_subactive);
                }
                // Redraws every row so the previously armed row loses its delete button and resets
                // its icon.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolderWatchListFavo {
        private TextView txtFavoriteName;
        ImageView ivDeleteFavorite;
        Button ivDeleteConfirm;
        private View root;
    }

    /**
     * Callback that receives the chosen group's fields when its delete button is tapped.
     */
    public interface ManageFavoriteGroup_Delete_Listener {
         void onDeleteFavoriteGroup(String name, String value, int type, long codeName) ;
    }
}
