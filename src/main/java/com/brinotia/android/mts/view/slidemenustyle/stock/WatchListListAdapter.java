/*
 * Lists the watch-list favorites from MarketDataManager as rows with alternating backgrounds, each
 * with a delete strip that only one chosen row can reveal. The constructor takes the list from the
 * manager and the index of the row whose strip toggles. setShowDeleteButton changes that index and
 * setDataDto swaps the list, but neither refreshes the view, so the caller must call
 * notifyDataSetChanged afterwards. Tapping delete opens a yes/no dialog. Confirming sends the
 * favorite's name and type to FO_TF_MI_Favourite_Actions, and its callback asks the
 * EditFavoriteListener to reload.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.MTSCallBack;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.EditFavoriteListener;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class WatchListListAdapter extends BaseAdapter{
    private ArrayList<TF_MI_WatchListFavoriteDto> dataDto;
    private LayoutInflater mInflater;
    private EditFavoriteListener listener;
    /**
     * Index of the row whose delete strip flips on its next bind; -1 matches no position, so every
     * strip stays hidden.
     */
    private int positionDeleteButton = -1;
    public WatchListListAdapter(EditFavoriteListener listener, int positionDeleteButton)
    {
        this.listener = listener;
        this.positionDeleteButton = positionDeleteButton;
        dataDto = MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
        // Inflation uses the shared static MTSHelper.context rather than a context passed in by
        // the caller.
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setShowDeleteButton(int position)
    {
        positionDeleteButton = position;
    }
    public void setDataDto(ArrayList<TF_MI_WatchListFavoriteDto> dataDto)
    {
        this.dataDto = dataDto;
    }
    @Override
    public int getCount()
    {
        // A null list yields zero rows, so the ListView draws nothing and never calls getView.
        if(dataDto == null)
            return 0;
        return dataDto.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public TF_MI_WatchListFavoriteDto getItem(int position)
    {
        // Returns null for a null or empty list instead of throwing; on a non-empty list an
        // out-of-range position still throws.
        if(dataDto == null || dataDto.size() == 0) {
            return null;
        }
        return dataDto.get(position);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolderWatchListFavo viewHolder = null;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.tf_mi_edit_favorite_cell_controller, parent, false);
            viewHolder = new ViewHolderWatchListFavo();
            viewHolder.root = convertView.findViewById(R.id.root);
            viewHolder.txtFavoriteName = (TextView)convertView.findViewById(R.id.tf_mi_favorite_name);
            viewHolder.linearDelete = (LinearLayout)convertView.findViewById(R.id.ln_delete_tf_mi_edit_fav);
            viewHolder.btnDelete = (Button)convertView.findViewById(R.id.btn_delete_tf_mi_edit_fav);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolderWatchListFavo) convertView.getTag();
        }
        // Reads dataDto without a null check, relying on getView being asked only for positions
        // below getCount.
        viewHolder.txtFavoriteName.setText(dataDto.get(position).getName());
        viewHolder.btnDelete.setFocusable(false);
        // Even positions get row_3_cell_state and odd ones row_4_cell_state, so position 2 is
        // row_3 and position 3 is row_4.
        if(position%2 == 0)
            viewHolder.root.setBackgroundResource(R.drawable.row_3_cell_state);
        else
            viewHolder.root.setBackgroundResource(R.drawable.row_4_cell_state);
        // For the chosen row the strip's current visibility is flipped, not set. For example, with
        // positionDeleteButton 3 and a hidden strip, one bind shows it and the next
        // notifyDataSetChanged hides it again.
        if(position == positionDeleteButton)
        {
            if(viewHolder.linearDelete.getVisibility() == View.VISIBLE)
            {
                viewHolder.linearDelete.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.linearDelete.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Every other row is forced to GONE, so a recycled view that showed a strip does not
            // carry it over to a different row.
            viewHolder.linearDelete.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that it captures this row's position; it reads
        // dataDto only when the button is tapped.
        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(dataDto.get(position).getName(), dataDto.get(position).type);
            }
        });
        return  convertView;
    }


    private class ViewHolderWatchListFavo
    {
        private View root;
        private TextView txtFavoriteName;
        private LinearLayout linearDelete;
        private Button btnDelete;
    }

    /**
     * Delete watchlist
     */
    private void confirmDelete(final String favName, final int favType) {
        // The message is the confirmDelFV text with "{0}" replaced by the favorite name. If that
        // step throws, for example on a null name, the dialog opens with an empty message.
        String alert = "";
        try
        {
            alert = MTSHelper.getString(R.string.confirmDelFV).replace("{0}", favName);
        }
        catch(Exception e){}

        android.app.AlertDialog.Builder alertDialog = null;
        alertDialog = new android.app.AlertDialog.Builder(MTSHelper.context);
        // set title
        alertDialog.setTitle(MTSHelper.getString(R.string.mts_notice));
        // set dialog message
        alertDialog.setMessage(alert);
        // The positive slot carries the mts_no label and only dismisses the dialog; the negative
        // slot below carries mts_yes and performs the delete.
        alertDialog.setPositiveButton(MTSHelper.getString(R.string.mts_no), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(MTSHelper.getString(R.string.mts_yes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Sends the name and type with an empty string, action code 3 and 0L. The list
                // reloads only when the callback fires, and only if a listener was supplied.
                MarketDataManager.getInstance().FO_TF_MI_Favourite_Actions(
                        favName, "", 3, favType, 0L, new MTSCallBack()
                        {
                            @Override
                            public void notifyData(int requestId)
                            {
                                if(listener != null)
                                {
                                    listener.onLoadData();
                                }
                            }
                        });
            }
        });
        // The dialog is built on MTSHelper.context, so showing it depends on what that shared
        // context is at the time.
        alertDialog.show();
    }
}
