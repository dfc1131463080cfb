/*
 * Feeds a list of MINewsGroupDTO categories into platform single-choice rows. Each group's name is
 * rendered from HTML into a CheckedTextView, and recycled rows reuse their holder through the view
 * tag. setData swaps the list and refreshes the attached view.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

public class MINewsCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<MINewsGroupDTO> data;

    public MINewsCategoryAdapter(Context context, ArrayList<MINewsGroupDTO> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return data == null ? 0 : data.size();
    }

    @Override
    public MINewsGroupDTO getItem(int position) {
        // getView calls getName on this result without a check. That is only reachable when
        // getCount is above zero, so the list is non-null there.
        return data == null ? null : data.get(position);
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
            // Inflates the platform's single-choice dialog row, whose text1 view is a
            // CheckedTextView.
            viewCell = inflater.inflate(android.R.layout.select_dialog_singlechoice, parent, false);
            holderCell = new ViewHolder();

            holderCell.text = (CheckedTextView) viewCell.findViewById(android.R.id.text1);

            viewCell.setTag(holderCell);
        } else {
            holderCell = (ViewHolder) viewCell.getTag();
        }

        // Html.fromHtml renders any markup or entities in the group name instead of showing them
        // literally.
        holderCell.text.setText(Html.fromHtml(getItem(position).getName()));

        return viewCell;
    }

    private class ViewHolder {
        private CheckedTextView text;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up after the next notify.
     */
    public void setData(ArrayList<MINewsGroupDTO> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
