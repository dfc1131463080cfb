/*
 * Feeds an ExpandableListView with a stock transaction statement: each group is one
 * StockTransactionResult shown by its stockName, and its children are the entries of that group's
 * detail list. Every getGroupView and getChildView call inflates a fresh row and fills a new
 * holder, so convertView is never reused. A child whose refType is "Opening" or "Closing" becomes
 * a balance line in the first or second row, and the last child of each group also shows totals
 * summed over all of the group's up and down values. The group list is held by reference and
 * swapped by setData, which does not notify observers itself.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.StockTransactionDetail;
import com.brinotia.android.mts.dto.trading.StockTransactionResult;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockTransactionStatementExpandableAdapter extends BaseExpandableListAdapter { 

	/**
	 * View references into one inflated stock_transaction_row; a new holder is built on every
	 * getChildView call, so it lives only as long as that row and the click listener that captures
	 * it.
	 */
	public static class ChildViewHolder{
		public LinearLayout totalRow;//dong tong cong
		public LinearLayout normalRow;//dong binh thuong
		public RelativeLayout openClose;//ngay dau ky
		public TextView tvOpenClose;//ngay dau ky
		public RelativeLayout dateRoot;//the TD chua NGAY
		public TextView date;//NGAY  
		public RelativeLayout stock_symbolRoot;//the TD chua MA
		public TextView stock_symbol;//MA
		public RelativeLayout detailRoot;//the TD chua CHI TIET
		public TextView up;//TANG
		public TextView down;//GIAM
		public TextView stock_balance;//SO DU CHUNG KHOAN
		public TextView description;//DIEN GIAI
		public TextView upTotal;//TONG CONG - TANG
		public TextView downTotal;//TONG CONG - GIAM
		//normal row 2
		public LinearLayout normalRow2;//dong normal
		public RelativeLayout dateRoot2;//the TD chua NGAY
		public RelativeLayout stock_symbolRoot2;//the TD chua MA
		public RelativeLayout detailRoot2;//the TD chua CHI TIET
		public RelativeLayout openClose2;//ngay dau ky
		public TextView tvOpenClose2;//ngay dau ky
		public TextView stock_balance2;//SO DU CHUNG KHOAN
		/**
		 * Rebuilt on each tap of the description and anchored to it, so each tap opens a new
		 * popup.
		 */
		QuickAction popupQuickAction;
	}
	/**
	 * References into total_asset_expand_list_group_layout, created anew for every group view.
	 */
	public static class GroupViewHolder{
		private ImageView iconArrow;
		private TextView txtName;
		private TextView txtValue;
	}
	
	/**
	 * Copied from MTSHelper.context when the adapter is constructed and used for the inflater and
	 * string lookups, so it must already be set at that point.
	 */
	private Context context;
	/**
	 * Kept by reference, not copied; the fragment passes in its own copy of the manager's list.
	 */
	private ArrayList<StockTransactionResult> groups;

	public StockTransactionStatementExpandableAdapter(ArrayList<StockTransactionResult> groups) {
		this.groups = groups;
		this.context=MTSHelper.context;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as the
	 * fragment does.
	 */
	public void setData(ArrayList<StockTransactionResult> groups) {
		this.groups = groups;
	}
	
	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The size check only covers an empty list; with a non-empty list, groupPosition must be
		// in range and detail must be non-null.
		int size=0;
		if (this.groups.size() > 0) {
			size= this.groups.get(groupPosition).detail.size();
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}
	
	/**
	 * Sums the up value of every detail entry, e.g. ups of 100, 0 and 50 give 150; getChildView
	 * calls this for every child row, so the cost grows with group size.
	 */
	public double getGroupUpTotal(int groupPosition){
		double ret=0;
		StockTransactionResult group = this.groups.get(groupPosition);
    	for (int i=0; i<group.detail.size(); i++) {
			ret+=group.detail.get(i).up;
		}
    	return ret;
	}
	
	/**
	 * Same loop as getGroupUpTotal over the down values, e.g. downs of 20 and 30 give 50.
	 */
	public double getGroupDownTotal(int groupPosition){
		 double ret=0;
		 StockTransactionResult group = this.groups.get(groupPosition);
	     for (int i=0; i<group.detail.size(); i++) {
			ret+=group.detail.get(i).down;
		}
	 	 return ret;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return this.groups.get(groupPosition).detail.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Joins the positions as decimal text with "000" between them, e.g. group 2 and child 15
		// give "2000015", which parses to 2000015.
		String gPosition = groupPosition + "000"+ childPosition;
		long ret =childPosition;
		try {
			// Two large ints plus three zeros can exceed the digits a long can hold; the parse
			// then throws and the id falls back to childPosition alone.
			ret = Long.parseLong(gPosition);
		} catch (Exception e) {}
		return ret;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come only from positions, so they stay the same for a position as long as the data
		// does.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		// The holder is never stored on the view, so it is discarded once the row is filled.
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		GroupViewHolder groupHolder=new GroupViewHolder();

        StockTransactionResult group = (StockTransactionResult) getGroup(groupPosition);

	        // The incoming convertView is overwritten, so a new group row is inflated on every
	        // call.
	        convertView = inflater.inflate(R.layout.total_asset_expand_list_group_layout, null);
	        groupHolder.txtName = (TextView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_name);
	        groupHolder.txtValue = (TextView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_value);
	        groupHolder.iconArrow=(ImageView)convertView.findViewById(R.id.total_asset_expand_list_group_layout_image);
	        if(true==isExpanded) 
	        {
	        	groupHolder.iconArrow.setBackgroundResource(R.drawable.arrow_rotate);
	        }
	        else {
	        	groupHolder.iconArrow.setBackgroundResource(R.drawable.arrow_active);
	        }

	        // A group with no detail entries always gets arrow_rotate, overriding the isExpanded
	        // choice made just above.
	        if (group.detail.size()==0)
	        {
	        	groupHolder.iconArrow.setBackgroundResource(R.drawable.arrow_rotate);
	        }
	        groupHolder.txtName.setText(group.stockName);
	            
	    return convertView; 
	}
	
	@Override 
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) { 
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The child comes from getChild, so both positions must be in range of the current list.
        final StockTransactionDetail child = (StockTransactionDetail) getChild(groupPosition, childPosition);
        final ChildViewHolder viewHolder = new ChildViewHolder();
        convertView = inflater.inflate(R.layout.stock_transaction_row, null);
              viewHolder.totalRow = (LinearLayout)convertView.findViewById(R.id.stock_transaction_row_total);
              viewHolder.normalRow = (LinearLayout)convertView.findViewById(R.id.stock_transaction_row_normal);
              viewHolder.openClose=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_openClose);
              viewHolder.tvOpenClose=(TextView)convertView.findViewById(R.id.stock_transaction_tvOpenClose);
              viewHolder.dateRoot=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_dateRoot);
              viewHolder.date = (TextView)convertView.findViewById(R.id.stock_transaction_date);
              viewHolder.stock_symbolRoot=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_stock_symbolRoot);
              viewHolder.stock_symbol = (TextView)convertView.findViewById(R.id.stock_transaction_stock_symbol);
              viewHolder.detailRoot=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_detailRoot);
              viewHolder.up = (TextView)convertView.findViewById(R.id.stock_transaction_up);
              viewHolder.down = (TextView)convertView.findViewById(R.id.stock_transaction_down);
              viewHolder.stock_balance = (TextView)convertView.findViewById(R.id.stock_transaction_stock_balance);
              viewHolder.description = (TextView)convertView.findViewById(R.id.stock_transaction_description);
              viewHolder.upTotal = (TextView)convertView.findViewById(R.id.stock_transaction_upTotal);
              viewHolder.downTotal= (TextView)convertView.findViewById(R.id.stock_transaction_downTotal);
              //normal row 2
              viewHolder.normalRow2=(LinearLayout)convertView.findViewById(R.id.stock_transaction_row_normal2);
              viewHolder.dateRoot2=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_dateRoot2);
              viewHolder.stock_symbolRoot2=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_stock_symbolRoot2);
              viewHolder.detailRoot2=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_detailRoot2);
              viewHolder.openClose2=(RelativeLayout)convertView.findViewById(R.id.stock_transaction_openClose2);
              viewHolder.tvOpenClose2=(TextView)convertView.findViewById(R.id.stock_transaction_tvOpenClose2);
              viewHolder.stock_balance2 = (TextView)convertView.findViewById(R.id.stock_transaction_stock_balance2);
              
          // The null check guards both equals calls; any other refType matches neither branch and
          // keeps the layout's default visibility.
          if (child.refType!=null && (child.refType.equals("Opening") || child.refType.equals("Closing")))
          {
        	  // An opening row reuses the first normal row: it shows the opening label and
        	  // balance, hides the date, symbol and detail cells and hides the second row.
        	  if (child.refType.equals("Opening"))
        	  {
        		  viewHolder.openClose.setVisibility(View.VISIBLE);
        	      viewHolder.normalRow2.setVisibility(View.GONE);
        	      viewHolder.tvOpenClose.setText(context.getString(R.string.stock_transaction_opening));
        	      viewHolder.stock_balance.setText(Utils.formatAsStockVolume(child.balance));
        	      viewHolder.dateRoot.setVisibility(View.GONE);
        	      viewHolder.stock_symbolRoot.setVisibility(View.GONE);
        	      viewHolder.detailRoot.setVisibility(View.GONE);
        	  }
        	  // A closing row uses the second row instead, showing the closing label and balance
        	  // there and hiding the first normal row.
        	  if (child.refType.equals("Closing"))
        	  {
        		  viewHolder.openClose2.setVisibility(View.VISIBLE);
        	      viewHolder.normalRow.setVisibility(View.GONE);
        	      viewHolder.tvOpenClose2.setText(context.getString(R.string.stock_transaction_closing));
        	      viewHolder.stock_balance2.setText(Utils.formatAsStockVolume(child.balance));
        	      viewHolder.dateRoot2.setVisibility(View.GONE);
        	      viewHolder.stock_symbolRoot2.setVisibility(View.GONE);
        	      viewHolder.detailRoot2.setVisibility(View.GONE);
        	  }
          }
          
          		// These fields are filled for every child, including opening and closing rows
          		// whose cells were hidden above.
          		viewHolder.date.setText(Utils.getStringFormatDateTime(child.transDate, ""));
          		viewHolder.stock_symbol.setText(child.symbol);
          		viewHolder.up.setText(Utils.formatStockPriceWithDongUnit(child.up));
          		viewHolder.down.setText(Utils.formatStockPriceWithDongUnit(child.down));
                viewHolder.description.setText(child.remark);
                // Overwrites the text set on the line above with the trimmed remark passed to
                // Utils.getShortString with 85; remark must be non-null because trim is called on
                // it.
                viewHolder.description.setText(Utils.getShortString(child.remark.trim(), 85));
           		// The click handler checks the untrimmed remark, so only an exactly empty remark
           		// opens no popup.
           		viewHolder.description.setOnClickListener(new View.OnClickListener() {
           			@Override
           			public void onClick(View v) {
           				//show popup with the full remark
           				if (!child.remark.equals(""))
           				{
           					viewHolder.popupQuickAction=new QuickAction(MTSHelper.context, 1);
           					// The popup shows the full, untrimmed remark as its single item.
           					ActionItem item=new ActionItem(1, child.remark, null);
           					viewHolder.popupQuickAction.addActionItem(item);
           					viewHolder.popupQuickAction.show(viewHolder.description);
           				}
           			}
           		});
                
                // Totals are set on every row but made visible only on the last one below.
                viewHolder.upTotal.setText(Utils.formatAsStockVolume(getGroupUpTotal(groupPosition)));
                viewHolder.downTotal.setText(Utils.formatAsStockVolume(getGroupDownTotal(groupPosition)));
                // Runs after the refType branch, so it wins: with 5 children, childPosition 4
                // shows totalRow and normalRow2 even if an Opening row hid normalRow2, while
                // positions 0 to 3 hide normalRow2 even for a Closing row.
                if (childPosition==this.getChildrenCount(groupPosition)-1)
                {
                	viewHolder.totalRow.setVisibility(View.VISIBLE);
                	viewHolder.normalRow2.setVisibility(View.VISIBLE);
                }
                else
                {
                	viewHolder.totalRow.setVisibility(View.GONE);
                	viewHolder.normalRow2.setVisibility(View.GONE);
                }
        return convertView; 
	} 
	

	
	@Override 
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows cannot be selected as children; the description keeps its own click listener.
		return false; 
	} 
}
