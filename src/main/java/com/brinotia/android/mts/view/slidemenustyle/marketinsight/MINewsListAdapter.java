/*
 * Shows NewsDetailDTO records as rows with a title, an optional date and an introduction. setData
 * replaces the list, while addData appends pages and then refreshes the view. getDataAsArray
 * reports the record ids in display order. Rows are recycled through a ViewHolder stored in the
 * view tag, so getView resets every property it changes on each call.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.news.NewsDetailDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MINewsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<NewsDetailDTO> data;

    /**
     * The list starts as null and counts as empty until setData or addData supplies items.
     */
    public MINewsListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public NewsDetailDTO getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewCell = convertView;

        ViewHolder holderCell;

        if (viewCell == null) {
            holderCell = new ViewHolder();

            viewCell = inflater.inflate(R.layout.uf_nrs_news_research_list_cell_controller, parent, false);

            holderCell.txtTitle = (TextView) viewCell.findViewById(R.id.txt_title_uf_nrs_new_research_list_cell_controller);
            holderCell.txtDate = (TextView) viewCell.findViewById(R.id.txt_date);
            holderCell.txtDescription = (TextView) viewCell.findViewById(R.id.txt_content_uf_nrs_new_research_list_cell_controller);

            viewCell.setTag(holderCell);
        } else {
            holderCell = (ViewHolder) viewCell.getTag();
        }

        // The title is HTML-decoded through Utils.decodeHTML before display. This reads the list
        // directly, which is safe because getView only runs for positions below getCount.
        String title = Utils.decodeHTML(data.get(position).getTitle(), true);
        holderCell.txtTitle.setText(title);

        String publishedDate = data.get(position).getPublishedDate();
        // A row with a date shows it and gives the title weight 1 on a single line. A row without
        // a date hides it and gives the title weight 2 over two lines. Both branches must set all
        // three properties, or a recycled row would keep the previous row's layout.
        if (!TextUtils.isEmpty(publishedDate)) {
            String date = MTSHelper.parseDate(publishedDate, "yyyyMMdd-HHmmss", true);
            holderCell.txtDate.setText(date);
            holderCell.txtDate.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) holderCell.txtTitle.getLayoutParams()).weight = 1;
            holderCell.txtTitle.setLines(1);
            holderCell.txtTitle.setSingleLine(true);
        } else {
            holderCell.txtDate.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) holderCell.txtTitle.getLayoutParams()).weight = 2;
            holderCell.txtTitle.setLines(2);
            holderCell.txtTitle.setSingleLine(false);
        }

        // The introduction is HTML-decoded in the same way as the title.
        String description = Utils.decodeHTML(data.get(position).getIntroduction(), true);
        holderCell.txtDescription.setText(description);

        return viewCell;
    }

    private class ViewHolder {
        private TextView txtTitle;
        private TextView txtDate;
        private TextView txtDescription;
    }

    public void setData(ArrayList<NewsDetailDTO> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A null page is ignored. When nothing is loaded yet, the passed list itself is adopted, so
     * later appends also grow the caller's list.
     */
    public void addData(ArrayList<NewsDetailDTO> data) {
        if (data == null) {
            return;
        }

        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the ids in row order, for example rows with ids 5 and 9 give [5, 9]. A null or empty
     * list gives an empty array.
     */
    public int[] getDataAsArray() {
        if (data == null || data.size() == 0) return new int[0];

        int[] mData = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            mData[i] = data.get(i).getId();
        }

        return mData;
    }
}
