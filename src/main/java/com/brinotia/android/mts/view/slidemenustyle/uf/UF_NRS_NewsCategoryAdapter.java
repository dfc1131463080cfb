/*
 * Supplies the choices for the category dialog, one single-choice row per category with the
 * category id as the item id. getData builds a fresh list each call. When a symbol was given, it
 * first puts in a made-up entry with id -1 whose label joins the "filter by" text and the symbol.
 * The categories cached in NewsDataManager follow in their stored order. The lookup helpers turn a
 * category id into a row position or a name, with a default when the id is missing.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResult;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class UF_NRS_NewsCategoryAdapter extends MTSBaseAdapter<FO_UF_NRS_GetNewsResearchCategoryResult> {
    private String symbol;

    public UF_NRS_NewsCategoryAdapter() {
        inflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public UF_NRS_NewsCategoryAdapter(String symbol) {
        inflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.symbol = symbol;
    }

    @Override
    public long getItemId(int position) {
        // Returns the category id, not the position. The fragment casts it back to int to get
        // selectedCategoryId.
        return data.get(position).id;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        final View itemView;
        // A new row is inflated on every call and the recycled view v is ignored. The platform
        // single-choice layout supplies the check mark that the dialog's selected index drives.
        itemView = inflater.inflate(android.R.layout.select_dialog_singlechoice, parent, false);

        CheckedTextView titleTxt = (CheckedTextView) itemView.findViewById(android.R.id.text1);

        FO_UF_NRS_GetNewsResearchCategoryResult dto = (FO_UF_NRS_GetNewsResearchCategoryResult) getItemByPosition(pos);
        // Category names may contain HTML. fromHtml(...).toString() shows the plain text with the
        // tags removed.
        titleTxt.setText(Html.fromHtml(dto.name).toString());

        return itemView;
    }

    @Override
    public ArrayList<FO_UF_NRS_GetNewsResearchCategoryResult> getData() {
        ArrayList<FO_UF_NRS_GetNewsResearchCategoryResult> newsCategories = new ArrayList<>();
        if (symbol != null) {
            FO_UF_NRS_GetNewsResearchCategoryResult customCategory = new FO_UF_NRS_GetNewsResearchCategoryResult();
            customCategory.id = -1;
            customCategory.name = MTSHelper.getString(R.string.mts_news_filter_by) + symbol;

            newsCategories.add(customCategory);
        }

        if (NewsDataManager.getInstance().getNewsResearchCategories() != null) {
            ArrayList<FO_UF_NRS_GetNewsResearchCategoryResult> unNewsCategories =
                    NewsDataManager.getInstance().getNewsResearchCategories();
            for (int i = 0; i < unNewsCategories.size(); i++) {
                newsCategories.add(unNewsCategories.get(i));
            }
        }
        return newsCategories;
    }

    public int getSelectedIndex(int selectedCategoryId) {
        // Any miss, whether the data is null or no id matches, falls back to position 0, so the
        // dialog always pre-checks the first row.
        if (data == null) {
            return 0;
        }

        for (int i = 0; i < data.size(); i++) {
            FO_UF_NRS_GetNewsResearchCategoryResult category = (FO_UF_NRS_GetNewsResearchCategoryResult) getItemByPosition(i);
            if (selectedCategoryId == category.id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns "" when the data is null or empty or when no entry has the id. The first entry with
     * a matching id wins.
     */
    public String getCategoryName(int id) {
        if (data == null || data.size() == 0) {
            return "";
        }

        for (FO_UF_NRS_GetNewsResearchCategoryResult dto : data) {
            if (dto.id == id) {
                return dto.name;
            }
        }
        return "";
    }
}
