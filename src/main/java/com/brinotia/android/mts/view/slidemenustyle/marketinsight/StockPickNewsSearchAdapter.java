/*
 * Backs a news list with NewsDetailDTO rows, filled from a keyword search against NewsDataManager
 * through updateSearch, or from lists passed to setData and appendData. Nothing is loaded at
 * construction, so the list shows zero rows until one of those three calls runs. getView recycles
 * rows through ViewHolder and lays out the title, date and introduction of each item, and
 * getDataAsArray exports the ids of the current rows in their order.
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

import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.news.NewsDetailDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockPickNewsSearchAdapter extends BaseAdapter {
    private ArrayList<NewsDetailDTO> data;
    /**
     * Search term read by getData; a null or empty value means no results.
     */
    private String keyword;

    private LayoutInflater inflater;

    public StockPickNewsSearchAdapter(Context context, String keyword) {
        this.keyword = keyword;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its three text views cached in its tag only once, so recycled rows
        // skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_stock_pick_news_item, parent, false);
            holder = new ViewHolder();
            // Ánh xạ
            holder.title = (TextView) convertView.findViewById(R.id.contentTitleTextView);
            holder.date = (TextView) convertView.findViewById(R.id.contentDateTextView);
            holder.description = (TextView) convertView.findViewById(R.id.contentDesTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /*Cập nhật dữ liệu*/
        NewsDetailDTO item = getItem(position);
        holder.title.setText(Utils.decodeHTML(item.getTitle()));
        String date = item.getPublishedDate();
        // Both branches set weight, line count and visibility because a recycled row may still
        // carry the other branch's layout: with a date the title gets weight 1 on one line, and
        // without one it gets weight 2 and two lines.
        if (!TextUtils.isEmpty(date)) {
            String formatDate = MTSHelper.parseDate(date, "yyyyMMdd-HHmmss", true);
            holder.date.setText(formatDate);
            holder.date.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
            params.weight = 1;
            holder.title.setLines(1);
            holder.title.setSingleLine(true);
        } else {
            holder.date.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
            params.weight = 2;
            holder.title.setLines(2);
            holder.title.setSingleLine(false);
        }
        holder.description.setText(Utils.decodeHTML(item.getIntroduction(), true));

        return convertView;
    }

    private ArrayList<NewsDetailDTO> getData() {
        // A null or empty keyword yields null instead of a search, which getCount reports as zero
        // rows.
        if (TextUtils.isEmpty(keyword)) {
            return null;
        } else {
            return NewsDataManager.getInstance().searchMINews(keyword);
        }
    }

    public void setData(ArrayList<NewsDetailDTO> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Adds only rows whose id is not yet present, including repeats inside newData itself; for
     * example, held ids 5, 7 plus new ids 7, 9, 9 give 5, 7, 9.
     */
    public void appendData(ArrayList<NewsDetailDTO> newData) {
        if (newData == null || newData.size() == 0) {
            return;
        }

        // With nothing held yet, the given list itself becomes the backing list, so later appends
        // add to that same list object.
        if (data == null) {
            this.data = newData;
        } else {
            ArrayList<Integer> idList = new ArrayList<>();
            for (NewsDetailDTO dto : this.data) {
                idList.add(dto.getId());
            }

            for (NewsDetailDTO newsDetailDTO : newData) {
                if (!idList.contains(newsDetailDTO.getId())) {
                    this.data.add(newsDetailDTO);
                    idList.add(newsDetailDTO.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void updateSearch(String keyword) {
        this.keyword = keyword;
        this.data = getData();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public NewsDetailDTO getItem(int position) {
        // With null data the count is 0, so the list asks for no item and getView never receives
        // the null returned here.
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift whenever rows are added or replaced.
        return position;
    }

    public int[] getDataAsArray() {
        if (data == null || data.size() == 0) {
            return new int[0];
        }

        int[] array = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            array[i] = data.get(i).getId();
        }

        return array;
    }

    private class ViewHolder {
        private TextView title;
        private TextView date;
        private TextView description;
    }
}
