/*
 * Binds a list of put-through order DTOs to list rows for a PutThroughStatusFragment. getView
 * inflates the row layout only when no recycled view is offered, caches its child views in a
 * ViewHolder kept as the row's tag, then fills them from the DTO at that position. Each row's
 * action button carries its DTO as a tag, and a click hands that DTO back to the parent fragment's
 * onClickDeleteAds. The list is held by reference, and setDatas swaps it without calling
 * notifyDataSetChanged, so redrawing is left to the caller.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class PutThroughStatusAdapter extends BaseAdapter {

    /**
     * Fragment that receives the row button clicks through onClickDeleteAds.
     */
    private PutThroughStatusFragment parent;
    private LayoutInflater inflater;
    /**
     * Taken from MTSHelper.context rather than from the fragment, and used both to get the
     * inflater and to resolve row strings.
     */
    private Context context;
    private ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO> datas;
    private int selectedIndex = -1;

    /**
     * datas must be non-null before the list asks for a count, because getCount calls size() on it
     * directly.
     */
    public PutThroughStatusAdapter(ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO> datas, PutThroughStatusFragment parent) {
        context = MTSHelper.context;
        this.datas = datas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parent = parent;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO> getDatas() {
        return datas;
    }

    /**
     * Only replaces the reference; rows already shown keep their old contents until
     * notifyDataSetChanged is called on this adapter.
     */
    public void setDatas(ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO> datas) {
        this.datas = datas;
    }

    public FO_TF_OE_PT_Get_PutThroughOrderDTO getData(int position) {
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * The position doubles as the id, so an id names a slot in the current list and not a
     * particular order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;// view lookup cache stored in tag

        // Inflation and the findViewById lookups run once per row view; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tf_oe_pt_status_list_row, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.rootCell = (LinearLayout) convertView.findViewById(R.id.tf_oe_pt_rootCell);
            viewHolder.tf_oe_pt_status_symbol = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_symbol);
            viewHolder.tf_oe_pt_status_sellCustomerNo = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_sellCustomerNo);
            viewHolder.tf_oe_pt_status_sellAccountNo = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_sellAccountNo);
            viewHolder.tf_oe_pt_status_status = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_status);
            viewHolder.tf_oe_pt_status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.tf_oe_pt_status_volume = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_volume);
            viewHolder.tf_oe_pt_status_ref = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_ref);
            viewHolder.tf_oe_pt_status_tradingVolume = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_tradingVolume);
            viewHolder.tf_oe_pt_status_mortgageVolume = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_mortgageVolume);
            viewHolder.tf_oe_pt_status_no = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_no);
            viewHolder.btnConfirm = (Button) convertView.findViewById(R.id.tf_oe_pt_action);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Positions 0, 2, 4… get row_4_cell_state and 1, 3, 5… get row_3_cell_state. The
        // background is reset on every bind because a recycled view may still carry the other one.
        if (position % 2 == 0) {
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        // Final copy so that the anonymous click listener below can capture the holder.
        final ViewHolder finalViewHolder = viewHolder;
        FO_TF_OE_PT_Get_PutThroughOrderDTO datum = datas.get(position);
        // The tag is replaced on every bind, so a click reads the DTO the row shows now rather
        // than the one bound when its view was first created.
        viewHolder.btnConfirm.setTag(datum);

        if (datum != null) {
            viewHolder.tf_oe_pt_status_symbol.setText(datum.symbol);
            viewHolder.tf_oe_pt_status_sellCustomerNo.setText(datum.sellCustomerNo);
            viewHolder.tf_oe_pt_status_sellAccountNo.setText(datum.sellAccountNo);
            // firm_type 1 shows the 1firm string; any other value, including 0, shows the 2firm
            // string.
            viewHolder.tf_oe_pt_status_status.setText(datum.firm_type == 1 ? context.getString(R.string.tf_oe_pt_1firm) : context.getString(R.string.tf_oe_pt_2firm));
            viewHolder.tf_oe_pt_status_volume.setText(Utils.formatAsStockVolume(datum.volume));
            viewHolder.tf_oe_pt_status_ref.setText(Utils.formatStockPrice(datum.price));
            viewHolder.tf_oe_pt_status_tradingVolume.setText(Utils.formatAsStockVolume(datum.tradingVolume));
            viewHolder.tf_oe_pt_status_mortgageVolume.setText(Utils.formatAsStockVolume(datum.mortgageVolume));

            // tradingType 1 maps to the trading label and 2 to the pledge label. Every other
            // value, for example 0 or 3, falls through to the mixed label.
            if (datum.tradingType == 1) {
                viewHolder.tf_oe_pt_status_no.setText(context.getString(R.string.mts_trading));
            } else if (datum.tradingType == 2) {
                viewHolder.tf_oe_pt_status_no.setText(context.getString(R.string.total_assets_pledge_stock));
            } else {
                viewHolder.tf_oe_pt_status_no.setText(context.getString(R.string.MixedStockStatic));
            }
            viewHolder.tf_oe_pt_status.setText(Utils.getTFOEPTStatus(datum.status));

            // A new listener is set on each bind. It reads the DTO from the button's tag at click
            // time, not from datum, and passes it to the parent.
            viewHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FO_TF_OE_PT_Get_PutThroughOrderDTO dto = (FO_TF_OE_PT_Get_PutThroughOrderDTO) finalViewHolder.btnConfirm.getTag();
                    parent.onClickDeleteAds(dto);
                }
            });
        }

        return convertView;
    }

    /**
     * Per-row cache of child views. It is created once per inflated row and stored with setTag, so
     * getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        LinearLayout rootCell;
        TextView tf_oe_pt_status_symbol;
        TextView tf_oe_pt_status_sellCustomerNo;
        TextView tf_oe_pt_status_sellAccountNo;
        TextView tf_oe_pt_status_volume;
        TextView tf_oe_pt_status_status;
        TextView tf_oe_pt_status;
        TextView tf_oe_pt_status_ref;
        TextView tf_oe_pt_status_tradingVolume;
        TextView tf_oe_pt_status_mortgageVolume;
        TextView tf_oe_pt_status_no;
        Button btnConfirm;
    }
}
