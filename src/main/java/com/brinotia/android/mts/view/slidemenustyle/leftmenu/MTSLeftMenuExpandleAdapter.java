/*
 * Backs the left menu's ExpandableListView. The constructor builds the group list once and each
 * group builds its own children, so flags and account type stay fixed for the life of the adapter.
 * Group rows come from each group's name, icon and key, while child rows are drawn by the item
 * itself through drawView and the adapter only manages the view holder. MTSHelper.context must be
 * an Activity, since both view methods cast it to get a LayoutInflater.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MTSLeftMenuExpandleAdapter extends BaseExpandableListAdapter {

	private ArrayList<MTSExpandleGroup> groups = new ArrayList<MTSExpandleGroup>();

	public MTSLeftMenuExpandleAdapter() {

		// Group positions follow this add order. With market insight enabled, every later group
		// shifts down one position, while getGroupId keeps returning each group's key.
		groups.add(new LeftMenuMarketGroup());
		if(BuildConfig.getInstance().enableMarketInsight){
			groups.add(new LeftMenuMarketInsightGroup());
		}
		groups.add(new LeftMenuStockGroup());
		groups.add(new LeftMenuTradingGroup());
		groups.add(new LeftMenuPaymentGroup());
		groups.add(new LeftMenuReportGroup());
		groups.add(new LeftMenuAssetsManagerGroup());
		groups.add(new LeftMenuAccountGroup());
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getCount();
	}

	@Override
	public MTSExpandleGroup getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public MTSExpandleItem getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groups.get(groupPosition).getKey();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is derived from positions: group 2, child 3 gives 23. Ids stay distinct only
		// while every group has fewer than ten children, and the report group can reach nine.
		return groupPosition * 10 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = ((Activity) MTSHelper.context)
				.getLayoutInflater();
		View groupView = null;
		MTSExpandleGroup group = groups.get(groupPosition);
		// A new row is built on every call and convertView is ignored, so the holder is local and
		// never stored as a tag.
		GroupViewHolder holder = new GroupViewHolder();
		groupView = layoutInflater.inflate(R.layout.left_menu_group_item,
				parent, false);

		holder.m_txtTitle = (TextView) groupView
				.findViewById(R.id.txt_groupname);
		holder.m_groupIcon = (ImageView) groupView
				.findViewById(R.id.img_group_icon);
		holder.m_rl_background = (RelativeLayout) groupView
				.findViewById(R.id.rl_groupbackground);
		holder.m_groupIcon_Arrow = (ImageView) groupView
				.findViewById(R.id.explist_indicator);

		// The arrow reflects the expanded state that the list passes in.
		if (isExpanded) {
			holder.m_groupIcon_Arrow
					.setBackgroundResource(R.drawable.mts_arrow_down_selected);
		} else {
			holder.m_groupIcon_Arrow
					.setBackgroundResource(R.drawable.mts_arrow_next);
		}

		holder.m_txtTitle.setText(group.getName());
		holder.m_groupIcon.setImageResource(group.getResId());
		return groupView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MTSExpandleItem item = groups.get(groupPosition).getItems()
				.get(childPosition);
		LayoutInflater layoutInflater = ((Activity) MTSHelper.context)
				.getLayoutInflater();
		ChildViewHolder holder;
		// A recycled row already carries its ChildViewHolder in its tag, so findViewById runs only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.left_menu_child_item,
					parent, false);
			holder = new ChildViewHolder();
			holder.m_txtTitle = (TextView) convertView.findViewById(R.id.txt_child_item);
			holder.txtExtra = (TextView) convertView.findViewById(R.id.txt_child_item_extra);
			holder.m_rl_background = (RelativeLayout) convertView.findViewById(R.id.rl_childbackground);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		if (item != null) {
			item.drawView(holder);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public static class GroupViewHolder {
		private TextView m_txtTitle;
		private ImageView m_groupIcon;
		private RelativeLayout m_rl_background;
		private ImageView m_groupIcon_Arrow;
	}

	/**
	 * The fields are public so items can write into them from drawView. txtExtra is the badge that
	 * MTSExpandleExtraItem uses.
	 */
	public static class ChildViewHolder {
		public TextView m_txtTitle;
		public RelativeLayout m_rl_background;
		public TextView txtExtra;
	}

}
