/*
 * Feeds the total-asset groups built by TotalAssetFragment.setData to an ExpandableListView.
 * Counts and items come straight from the list passed in. Ids are derived from positions, and each
 * getGroupView or getChildView call inflates a new row and fills in its name and value text. Child
 * rows cannot be selected.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.android.mts.view.component.ExpandableListChild;
import com.brinotia.android.mts.view.component.ExpandableListGroup;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TotalAssetListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Kept by reference. Every group needs a non-null items list, because the count and child
     * lookups call into it directly.
     */
    private ArrayList<ExpandableListGroup> groups;
    
    public TotalAssetListAdapter(Context context, ArrayList<ExpandableListGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Joins group and child positions with "000" into one id
        String id = groupPosition + "000" + childPosition;
        // Example: group 2, child 5 joins to "200005", giving id 200005. If the joined text cannot
        // be parsed, for instance because it is beyond the long range, the child position alone is
        // used.
        long IntId = childPosition;
        try{
        	 IntId = Long.parseLong(id);
        }catch(Exception e){   }        
        return IntId;
    }

    @Override
    public boolean hasStableIds() {
        // Ids depend only on positions. These stay fixed for one adapter, since the fragment
        // builds a new list and a new adapter on each reload.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ExpandableListGroup group = (ExpandableListGroup) getGroup(groupPosition);
        GroupViewHolder holder = new GroupViewHolder();
        // A new row is inflated on every call, and the passed convertView is not reused. The
        // holder only groups the looked-up views for this one bind.
        convertView = inflater.inflate(R.layout.total_asset_expand_list_group_layout, null);

        holder.txtName = (TextView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_name);
        holder.txtValue = (TextView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_value);
        holder.iconArrow = (ImageView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_image);
        
        // Expanded groups show arrow_rotate and collapsed ones show arrow_active.
        if (true == isExpanded) {
        	holder.iconArrow.setBackgroundResource(R.drawable.arrow_rotate);
        } else {
        	holder.iconArrow.setBackgroundResource(R.drawable.arrow_active);
        }

        // Checked after the expand state, so a group with no children shows arrow_rotate either
        // way. Examples are equity, excess margin, ME/MS, or any group whose rows were all zero.
        if (group.getItems().size() == 0) {
        	holder.iconArrow.setBackgroundResource(R.drawable.arrow_rotate);
        }
        
        holder.txtName.setText(group.getName());
        holder.txtValue.setText(group.getValue());
        
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ExpandableListChild child = (ExpandableListChild) getChild(groupPosition, childPosition);
        ChildViewHolder holder = new ChildViewHolder();
        // The child row's arrow view is looked up but never set here, so it keeps what the layout
        // gives it.
        convertView = inflater.inflate(R.layout.total_asset_expand_list_child_layout, null);

        holder.txtName = (TextView) convertView.findViewById(R.id.total_asset_expand_list_child_layout_name);
        holder.txtValue = (TextView) convertView.findViewById(R.id.total_asset_expand_list_child_layout_value);
        holder.iconArrow = (ImageView) convertView.findViewById(R.id.total_asset_expand_list_child_layout_image);
        
        holder.txtName.setText(child.getName());
        holder.txtValue.setText(child.getValue());
        
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes every child row non-selectable.
        return false;
    }

    public static class GroupViewHolder {
    	private TextView txtName;
    	private TextView txtValue;
        private ImageView iconArrow;
    }

    public static class ChildViewHolder {
    	public TextView txtName;
        public TextView txtValue;
        private ImageView iconArrow;
    }
}
