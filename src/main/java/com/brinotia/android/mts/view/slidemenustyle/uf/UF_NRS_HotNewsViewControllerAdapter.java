/*
 * Feeds a ListView with breaking-news rows taken from the list passed to the constructor, one row
 * per position. getView inflates the research-list cell layout only when no recycled view is
 * offered. It keeps that cell's child views in a NewsCellHolder stored as the view's tag, so
 * recycled rows skip findViewById. Each row shows the HTML-decoded title, a publish date when one
 * exists, and the decoded description, on a background that alternates by position.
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

import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsDto;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class UF_NRS_HotNewsViewControllerAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private ArrayList<UF_NRS_BreakingNewsDto> dataDto;

	public UF_NRS_HotNewsViewControllerAdapter(Context context,
			ArrayList<UF_NRS_BreakingNewsDto> dataDto) {
		this.dataDto = dataDto;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView for a position.
		return dataDto == null ? 0 : dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		NewsCellHolder holder = null;

		// A recycled view already carries its holder as its tag; only a fresh inflation has to
		// look up the child views.
		if (convertView == null) {
			holder = new NewsCellHolder();
			view = mInflater.inflate(
					R.layout.uf_nrs_news_research_list_cell_controller, parent,
					false);
			holder.rootCell = (LinearLayout) view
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

		{
			String title = dataDto.get(position).title;
			title = Utils.decodeHTML(title, true);
			holder.txtTitle.setText(title);
		}

		{
			String publishDate = dataDto.get(position).publishedDate;

			// With a date, the title shares the row with it at weight 1 on a single line. Without
			// one, the date is removed from layout and the title gets weight 2 and two lines. Both
			// branches set every property because a recycled view keeps the previous row's
			// settings.
			if (!TextUtils.isEmpty(publishDate)) {
				String strDate = Utils.getStringFormatDateTime(publishDate,
						dataDto.get(position).createdTime);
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
			String description = dataDto.get(position).description;

			// Only non-empty descriptions are decoded; an empty or null one is set unchanged,
			// which still overwrites a recycled row's old text.
			if (!TextUtils.isEmpty(description)) {
				description = Utils.decodeHTML(description, true);
			}
			holder.txtDescription.setText(description);

		}

		// Positions 0, 2, 4 get row_4_cell_state and positions 1, 3, 5 get row_3_cell_state,
		// striping the list.
		if (position % 2 == 0) {
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}

		return view;
	}

	private class NewsCellHolder {
		private LinearLayout rootCell;
		private TextView txtTitle;
		private TextView txtDate;
		private TextView txtDescription;
	}

}
