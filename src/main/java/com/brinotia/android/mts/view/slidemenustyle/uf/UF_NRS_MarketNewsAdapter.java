/*
 * Feeds a ListView with market-news rows read from the NewsDataManager singleton or from a list
 * given to the constructor. Every notifyDataSetChanged call replaces that list from the manager.
 * The search flag, set through either setSearch overload, picks between the manager's search-key
 * results and its full list, so callers set it before notifying. getView binds rows with the same
 * cell layout and holder pattern as the hot news adapter. It hides the date or introduction view
 * when its text is empty.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Adapter for the market news list
 */
public class UF_NRS_MarketNewsAdapter extends BaseAdapter {

    /**
     * May be null, which getCount treats as empty; a list passed to the constructor lasts only
     * until the first notifyDataSetChanged.
     */
    private ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> dataDto;
    private LayoutInflater mInflater = null;

    /**
     * Read only by notifyDataSetChanged to choose which manager list to load.
     */
    private boolean isSearch;
    private String search;

    /**
     * Both constructors build the inflater from MTSHelper.context, so that static context has to
     * be set before either is called.
     */
    public UF_NRS_MarketNewsAdapter(){
        this.dataDto = NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch();
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public UF_NRS_MarketNewsAdapter(ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> dataDto) {
        this.dataDto = dataDto;
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Returns the field itself, so changes made through it show in the next redraw.
     */
    public ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> getDataDto() {
		return dataDto;
	}

    @Override
    public int getCount() {
        return dataDto == null ? 0 : dataDto.size();
    }

    public final boolean isSearch() {
        return isSearch;
    }

    public final void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    public final String getSearch() {
        return search;
    }

    /**
     * An empty string turns search mode off, while any other value, null included, turns it on.
     * The key itself is only stored for getSearch.
     */
    public final void setSearch(String search) {
        isSearch = !"".equals(search);
        this.search = search;
    }

    @Override
    public FO_UF_NRS_ResearchNewsResearchDataDto getItem(int position) {
        return dataDto.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reloads dataDto before the base class tells observers, so the redraw reads the new list; for
     * example, after setSearch("abc") it shows getFO_UF_NRS_SearchNewsResearchBySearchKey results.
     */
    @Override
    public void notifyDataSetChanged() {
        if(isSearch){
            dataDto = NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearchBySearchKey();
        }else{
            dataDto = NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        NewsCellHolder holder = null;

        if (convertView == null) {
            holder = new NewsCellHolder();
            view = mInflater.inflate(
                    R.layout.uf_nrs_news_research_list_cell_controller, parent,
                    false);
            holder.rela_uf_nrs_new_research_list_cell_controller = (LinearLayout) view
                    .findViewById(R.id.rela_uf_nrs_new_research_list_cell_controller);
            holder.txtTitle = (TextView) view
                    .findViewById(R.id.txt_title_uf_nrs_new_research_list_cell_controller);
            holder.txtDate = (TextView) view.findViewById(R.id.txt_date);
            holder.txtDescription = (TextView) view
                    .findViewById(R.id.txt_content_uf_nrs_new_research_list_cell_controller);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NewsCellHolder) view.getTag();
        }

        // notifyDataSetChanged can swap in a shorter or null list, so out-of-range positions
        // return the view unbound, keeping whatever a recycled view last showed.
        if (dataDto == null || dataDto.size() <= position) {
            return view;
        }

        {
            String title = dataDto.get(position).title;
            title = Utils.decodeHTML(title, true);
            holder.txtTitle.setText(title);
        }

        {
            String publishDate = dataDto.get(position).publishedDate;

            if (!TextUtils.isEmpty(publishDate)) {
                // Unlike the hot news adapter, no created time is passed, only an empty string.
                String strDate = Utils.getStringFormatDateTime(publishDate,
                        "");
                holder.txtDate.setText(strDate);
                holder.txtDate.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams mLayoutWeight = (LinearLayout.LayoutParams) holder.txtTitle
                        .getLayoutParams();
                mLayoutWeight.weight = 1;
                holder.txtTitle.setLines(1);
                holder.txtTitle.setSingleLine(true);
            } else {
                holder.txtDate.setVisibility(View.GONE);
                LinearLayout.LayoutParams mLayoutWeight = (LinearLayout.LayoutParams) holder.txtTitle
                        .getLayoutParams();
                mLayoutWeight.weight = 2;
                holder.txtTitle.setLines(2);
                holder.txtTitle.setSingleLine(false);
            }
        }

        {
            String description = dataDto.get(position).introduction;

            if (!TextUtils.isEmpty(description)) {
                description = Utils.decodeHTML(description, true);
            }
            // Tested on the decoded value, and visibility is set in both branches so a recycled
            // row hidden earlier reappears when its new introduction has text.
            if(TextUtils.isEmpty(description)) {
                holder.txtDescription.setVisibility(View.GONE);
            }else {
                holder.txtDescription.setVisibility(View.VISIBLE);
            }
            holder.txtDescription.setText(description);

        }

        return view;
    }

    /**
     * Caches a cell's child views so binding a recycled row needs no lookups.
     */
    private class NewsCellHolder {
        private LinearLayout rela_uf_nrs_new_research_list_cell_controller;
        private TextView txtTitle;
        private TextView txtDate;
        private TextView txtDescription;
    }

}
