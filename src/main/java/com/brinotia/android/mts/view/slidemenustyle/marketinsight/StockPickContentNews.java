/*
 * Builds collapsible news-group sections inside a root LinearLayout, which must be supplied
 * through initView before updateViews runs. updateViews inflates one category block per group id
 * not yet shown, fills it with at most MAX_SIZE rows via layoutItem, places group 0 near the top,
 * and then calls updateShowHide. updateShowHide leaves three rows open in each group and opens up
 * to ten only in currentSelected. Taps on a header or on View All go through onClick, which
 * toggles currentSelected with setSelected and reports the new value to the Listener. All
 * per-group state (holders, load-more icons, View All views) is kept in SparseArrays keyed by
 * group id.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.news.NewsDetailDTO;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

public class StockPickContentNews implements View.OnClickListener {

	/**
	 * Caps the rows built per group and sets the holder count at which View All is offered.
	 */
	private static final int MAX_SIZE = 10;

	private LayoutInflater inflater;
	private Context context;
	private Listener mListener;

	public void setListener(Listener listener) {
		this.mListener = listener;
	}

	/**
	 * Id of the expanded group, or -1 when none is expanded. It is toggled by setSelected.
	 */
	private int currentSelected = -1;

	/**
	 * Group ids already added to root. updateViews skips these until it is called with isReset.
	 */
	private ArrayList<Integer> reflectedGroups;
	/**
	 * Holder lists are kept per group id across updateViews calls. Their size drives both
	 * hideShowMore and the View All check.
	 */
	private SparseArray<LinkedList<ViewHolder>> viewHolders;
	private SparseArray<ImageView> imgLoadMores;
	private SparseArray<View> txtViewAlls;

	private LinearLayout root;

	public StockPickContentNews(Context context, LayoutInflater inflater, Listener listener) {
		this.inflater = inflater;
		this.context = context;
		this.mListener = listener;

		viewHolders = new SparseArray<LinkedList<ViewHolder>>();
		imgLoadMores = new SparseArray<ImageView>();
		txtViewAlls = new SparseArray<View>();
		reflectedGroups = new ArrayList<Integer>();
	}

	public void initView(LinearLayout root) {
		this.root = root;
	}

	/**
	 * For each of the first min(items.size(), MAX_SIZE) items, inflates a new row, adds it to
	 * parent, and points the holder at the same index (reused or newly added) at that row. For
	 * example, 14 items give 10 rows, while 3 items with 5 existing holders fill holders 0–2 and
	 * hide the roots that holders 3–4 still reference.
	 */
	private void layoutItem(LinearLayout parent, LinkedList<ViewHolder> holders, ArrayList<NewsDetailDTO> items) {
		if (items != null && items.size() != 0) {
			ViewHolder holder;
			NewsDetailDTO item;
			View v;
			int holderSize = holders.size();
			int size = MAX_SIZE;

			if (items.size() < MAX_SIZE) {
				size = items.size();
			}

			for (int i = 0; i < size; i++) {
				v = inflater.inflate(R.layout.layout_stock_pick_news_item, parent, false);

				// A reused holder has its fields overwritten below, so it always refers to the
				// most recently inflated row at that index.
				if (holderSize > i) {
					holder = holders.get(i);
				} else {
					holder = new ViewHolder();
					holders.add(holder);
				}

				item = items.get(i);

				holder.root = (LinearLayout) v.findViewById(R.id.contentLayoutRoot);
				holder.title = (TextView) v.findViewById(R.id.contentTitleTextView);// contentTitle
				holder.date = (TextView) v.findViewById(R.id.contentDateTextView);// contentDate
				holder.desc = (TextView) v.findViewById(R.id.contentDesTextView);// contentDescription
				holder.title.setText(Utils.decodeHTML(item.getTitle()));

				String date = item.getPublishedDate();
				// With a date, the title is single-line with weight 1 next to the shown date.
				// Without one, the date is hidden and the title gets two lines and weight 2.
				if (!TextUtils.isEmpty(date)) {
					date = Utils.getStringFormatDateTime(date, "");
					
					holder.date.setText(date);
					holder.date.setVisibility(View.VISIBLE);

					((LinearLayout.LayoutParams) holder.title.getLayoutParams()).weight = 1;
					holder.title.setLines(1);
					holder.title.setSingleLine(true);
				} else {
					holder.date.setVisibility(View.GONE);

					((LinearLayout.LayoutParams) holder.title.getLayoutParams()).weight = 2;
					holder.title.setLines(2);
					holder.title.setSingleLine(false);
				}

				holder.desc.setText(Utils.decodeHTML(item.getIntroduction(), true));

				if (TextUtils.isEmpty(item.getIntroduction())) {
					holder.desc.setVisibility(View.GONE);
				} else {
					holder.desc.setVisibility(View.VISIBLE);
				}

				// The row carries its own id and the ids of every item in the group (not capped at
				// MAX_SIZE), so the click handler needs no outer state.
				v.setTag(R.string.mts_mi_sp_news_id, item.getId());
				v.setTag(R.string.mts_mi_sp_news_id_list, getNewsIdList(items));

				parent.addView(v);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UF_NRS_NewsDetailActivity.class);
						Bundle bundle = new Bundle();
						int newsId = (Integer) v.getTag(R.string.mts_mi_sp_news_id);

						int[] newsIdList = (int[]) v.getTag(R.string.mts_mi_sp_news_id_list);

						// The index of the tapped id in the list, or -1 if it is absent. It is
						// passed as "id" together with the whole array.
						int currentId = findIdPosition(newsId, newsIdList);

						bundle.putInt("id", currentId);
						bundle.putIntArray("arrIdDataDto", newsIdList);

						intent.putExtras(bundle);
						context.startActivity(intent);

					}
				});

			}

			// Hides the leftover holders beyond this batch.
			while (size < holders.size()) {
				holders.get(size).root.setVisibility(View.GONE);
				size++;
			}
		} else {
			// Null or empty items hide every row the group has recorded.
			for (int i = 0; i < holders.size(); i++) {
				holders.get(i).root.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns an empty array for null or empty input. Otherwise it returns the ids in item order.
	 */
	private int[] getNewsIdList(ArrayList<NewsDetailDTO> items) {
		int[] nidList = {};

		if (items != null && items.size() != 0) {
			nidList = new int[items.size()];

			for (int i = 0; i < items.size(); i++) {
				nidList[i] = items.get(i).getId();
			}

			return nidList;
		}

		return nidList;
	}

	private int findIdPosition(int newsId, int[] newsIdList) {
		if (newsIdList != null && newsIdList.length > 0) {
			for (int i = 0; i < newsIdList.length; i++) {
				if (newsIdList[i] == newsId) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Collapses every group to its first three rows except the selected one, which opens up to
	 * MAX_SIZE rows. The selected group's icon changes to the down arrow, and its View All appears
	 * only once it has at least MAX_SIZE holders.
	 */
	public void updateShowHide() {

		for (int i = 0; i < viewHolders.size(); i++) {
			int pos = viewHolders.keyAt(i);
			hideShowMore(viewHolders.get(pos), currentSelected == pos);
		}

		ImageView imgLoadMore = imgLoadMores.get(currentSelected, null);
		if (null != imgLoadMore)
			imgLoadMore.setBackgroundResource(R.drawable.ic_load_more_down);

		LinkedList<ViewHolder> holder = viewHolders.get(currentSelected);
		if (holder != null && holder.size() >= MAX_SIZE) {
			View viewAll = txtViewAlls.get(currentSelected, null);
			if (null != viewAll)
				viewAll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Groups with fewer than four holders are left unchanged. For the rest, rows from index 3 up
	 * to min(size, MAX_SIZE) - 1 are toggled, so 7 holders with visible false hide indices 3 to 6.
	 */
	private void hideShowMore(LinkedList<ViewHolder> holders, boolean visible) {
		if (holders == null || holders.size() < 4)
			return;

		int size = holders.size();
		int visibility = View.GONE;

		if (size < MAX_SIZE) {
			size = holders.size();
		} else {
			size = MAX_SIZE;
		}

		for (int i = 3; i < size; i++) {

			visibility = visible ? View.VISIBLE : View.GONE;
			holders.get(i).root.setVisibility(visibility);
		}
	}

	/**
	 * Resets the previous group's icon and hides its View All, then toggles the selection. The
	 * same id collapses to -1 and any other id becomes selected. Row visibility is not changed
	 * here.
	 */
	public void setSelected(int groupId) {
		ImageView imgLoadMore = imgLoadMores.get(currentSelected, null);
		if (imgLoadMore != null)
			imgLoadMore.setBackgroundResource(R.drawable.ic_load_more);

		View viewAll = txtViewAlls.get(currentSelected, null);
		if (viewAll != null)
			viewAll.setVisibility(View.GONE);

		if (currentSelected == groupId) {
			currentSelected = -1;
		} else {
			currentSelected = groupId;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

		// Headers and View All views are both tagged with an Integer group id, which this cast
		// relies on. The Listener receives the new currentSelected, which is -1 after a collapse.
		int groupId = (Integer) v.getTag();
		setSelected(groupId);
		if (mListener != null) {
			this.mListener.onNewsGroupViewAll( currentSelected );
		}
	}

	public void updateViews(boolean isReset, ArrayList<MINewsGroupDTO> newsGroups) {
		if (newsGroups == null || newsGroups.size() == 0)
			return;

		if (isReset) {
			// A reset clears only the list of shown ids. Holders and icon maps are kept, and
			// root's existing children are not touched.
			reflectedGroups = new ArrayList<Integer>();
		}

		for (MINewsGroupDTO item : newsGroups) {
			if (reflectedGroups.contains(item.getId()))
				continue;

			View v = inflater.inflate(R.layout.layout_stock_pick_category, root, false);
			v.setTag(item.getId());

			// Header
			View header = v.findViewById(R.id.lspc_layout_header);
			header.setTag(item.getId());
			header.setOnClickListener(this);

			TextView txtHeader = (TextView) v.findViewById(R.id.lspc_txt_header);
			// The name is parsed as HTML, reduced to plain text, and upper-cased using the default
			// locale.
			txtHeader.setText(Html.fromHtml(item.getName()).toString().toUpperCase( Locale.getDefault() ));

			// Load more
			ImageView imgLoadMore = (ImageView) v.findViewById(R.id.lspc_img_load_more);
			// put replaces any earlier entry for the same group id, so the latest inflated block
			// wins.
			imgLoadMores.put(item.getId(), imgLoadMore);

			// View All
			View txtViewAll = v.findViewById(R.id.lspc_txt_viewall);
			txtViewAll.setTag(item.getId());
			txtViewAll.setOnClickListener(this);
			txtViewAlls.put(item.getId(), txtViewAll);

			// No data
			View layoutNoData = v.findViewById(R.id.lspc_layout_no_data);
			// Content
			LinearLayout layoutContent = (LinearLayout) v.findViewById(R.id.lspc_layout_content);
			ArrayList<NewsDetailDTO> items = item.getItems();
			// View holder

			LinkedList<ViewHolder> holder = viewHolders.get(item.getId(), null);

			if (holder != null) {
				layoutItem(layoutContent, holder, item.getItems());
			} else {
				holder = new LinkedList<ViewHolder>();
				viewHolders.put(item.getId(), holder);
				layoutItem(layoutContent, holder, item.getItems());
			}

			// Group 0 goes to index 1 when root already has more than one child, and is appended
			// otherwise. Any other group goes in front when the only child is group 0, so a root
			// holding [0] becomes [5, 0] after adding group 5. This relies on the first child
			// carrying an Integer tag.
			if (item.getId() == 0) {
				if (root.getChildCount() > 1) {
					root.addView(v, 1);
				} else
					root.addView(v);
			} else {
				if (root.getChildCount() == 1) {
					int id = (Integer) root.getChildAt(0).getTag();
					if (id == 0) {
						root.addView(v, 0);
					} else {
						root.addView(v);
					}
				} else
					root.addView(v);
			}
			reflectedGroups.add(item.getId());

			// The content panel is shown when there are items, and the no-data panel when there
			// are none.
			if (items != null && items.size() > 0) {
				layoutContent.setVisibility(View.VISIBLE);
				layoutNoData.setVisibility(View.GONE);
			} else {
				layoutContent.setVisibility(View.GONE);
				layoutNoData.setVisibility(View.VISIBLE);
			}
		}

		// Applies the current expansion state to the groups just added.
		updateShowHide();
	}

	private class ViewHolder {
		private LinearLayout root;
		private TextView title;
		private TextView date;
		private TextView desc;
	}

	/**
	 * Receives the group id after a header or View All tap, or -1 when that tap collapsed the
	 * group.
	 */
	public interface Listener {
		public void onNewsGroupViewAll(int groupId);
	}
}
