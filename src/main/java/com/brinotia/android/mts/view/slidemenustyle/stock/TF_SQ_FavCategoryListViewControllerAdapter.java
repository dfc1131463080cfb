package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.android.mts.dto.market.FavoriteItemDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Adapter cho danh sách các nhóm cổ phiếu yêu thích.
 */
public class TF_SQ_FavCategoryListViewControllerAdapter extends MTSBaseAdapter<FavoriteItemDTO> {
    /**
     * Fragment cung cấp dữ liệu.
     */
    private FavCategoryFragment mContext;

    /**
     * Inflater lấy View của cây giao diện.
     */
    private LayoutInflater mInflater;

    /**
     * Class chứa các view của giao diện.
     */
    private class ViewHolderWatchListFavo {
        /**
         * Phần Gốc (dùng để đặt nền cho từng dòng).
         */
        private View root;

        /**
         * Text hiển thị của nhóm yêu thích.
         */
        private TextView txtFavoriteName;
    }

    /**
     * Constructor.
     *
     * @param newContext Đối tượng context mà chứa đối tượng sẽ tạo ra.
     */
    public TF_SQ_FavCategoryListViewControllerAdapter(FavCategoryFragment newContext) {
        super();
        this.mContext = newContext;
        // The fragment must already be attached, since the inflater is taken from its activity.
        mInflater = LayoutInflater.from(mContext.getActivity());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderWatchListFavo view;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.tf_mi_edit_favorite_cell_controller, parent, false);
            view = new ViewHolderWatchListFavo();
            view.root = convertView.findViewById(R.id.root);
            view.txtFavoriteName = (TextView)convertView
                    .findViewById(R.id.tf_mi_favorite_name);

            convertView.setTag(view);
        } else {
            view = (ViewHolderWatchListFavo)convertView.getTag();
        }

        // data must hold the position; unlike StockListAdapter there is no bounds check here.
        view.txtFavoriteName.setText(data.get(position).getName());
        // Even and odd rows get alternating backgrounds, and it is set on every bind so recycled
        // views don't keep the wrong one.
        if (position % 2 == 0) {
            view.root.setBackgroundResource(R.drawable.row_3_cell_state);
        } else {
            view.root.setBackgroundResource(R.drawable.row_4_cell_state);
        }

        return convertView;
    }

    @Override
    protected ArrayList<FavoriteItemDTO> getData() {
        // With no fragment the list is empty rather than null.
        if (mContext == null) {
            return new ArrayList<FavoriteItemDTO>();
        }
        // The cast needs getDatas to return an ArrayList at runtime, or it throws
        // ClassCastException.
        return (ArrayList<FavoriteItemDTO>) mContext.getDatas();
    }
}
