/*
 * Lists right-information rows, each showing a row's offered unit count and price next to an
 * editable volume field. Typing a volume reformats a positive value in place and stores it in the
 * static volume, along with the row's compUnitNew in buyVolume. It then shows volume times price
 * as that row's payment. Both statics are shared by every instance and every row, so getVolume and
 * checkVolume report only the last edit, and setDefault clears volume alone.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RightInformationDetailAdapter extends BaseAdapter {


    /**
     * Static, so one value serves every row and every adapter; it is zero until a row is edited or
     * after setDefault.
     */
    private static double volume;
    /**
     * Set whenever a row's volume is typed, so it holds the compUnitNew of the row last edited.
     */
    private static double buyVolume;

    private LayoutInflater mInflater;
    private ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto;

    public RightInformationDetailAdapter(ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto) {
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Application.LAYOUT_INFLATER_SERVICE);
        this.dataDto = dataDto;
    }

    /**
     * Only swaps the list reference; rows redraw when the list view is next notified or laid out.
     */
    public void setData(ArrayList<FO_UF_RIR_GetRightInfoDTO> dto) {
        this.dataDto = dto;
    }

    public ArrayList<FO_UF_RIR_GetRightInfoDTO> getDataDto() {
        return dataDto;
    }

    /**
     * A null list counts as zero rows.
     */
    public int getCount() {
        if (dataDto == null)
            return 0;
        return dataDto.size();
    }

    public Object getItem(int position) {
        return dataDto.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    public static double getVolume(){
        return volume;
    }

    /**
     * Returns 0 when no volume is held, 1 when it exceeds the last edited row's compUnitNew, and
     * -1 otherwise, equality included. Example: compUnitNew 500 with 600 typed gives 1, and with
     * 500 typed gives -1.
     */
    public static int checkVolume(){
        if(volume==0){
            return 0 ;
        }
        if(volume> buyVolume){

            return 1;
        }else{

            return -1;
        }
    }
    /**
     * buyVolume is left as is, which is harmless here because volume becomes nonzero again only in
     * afterTextChanged, which sets buyVolume in the same step.
     */
    public static void setDefault(){
        volume = 0;
    }

    /**
     * watcher is kept so getView can detach the listener of the item this view showed before.
     */
    private class ViewHolderRightInfo {
        private TextView tvBuyVolume;
        private EditText tvOrderBuy;
        private TextView tvCash;
        private TextView tvSumPayment;
        private TextWatcher watcher;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderRightInfo viewHolder;

        // A new row is inflated only when none is recycled; a recycled one reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fo_uf_rir_information_list_infor_register_row, null);
            viewHolder = new ViewHolderRightInfo();
            viewHolder.tvBuyVolume = (TextView) convertView.findViewById(R.id.tvBuyVolume);
            viewHolder.tvOrderBuy = (EditText) convertView.findViewById(R.id.tvOrderBuy);
            viewHolder.tvCash = (TextView) convertView.findViewById(R.id.tvCash);
            viewHolder.tvSumPayment = (TextView) convertView.findViewById(R.id.tvSumPayment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderRightInfo) convertView.getTag();
        }
        // The previous item's watcher is detached first, so clearing the text leaves the typed
        // volume intact.
        final FO_UF_RIR_GetRightInfoDTO item = dataDto.get(position);
        // String concatenation shows the raw number, unlike the formatted price and payment
        // fields.
        viewHolder.tvBuyVolume.setText("" + item.compUnitNew);
        viewHolder.tvOrderBuy.removeTextChangedListener(viewHolder.watcher);
        // Each redraw starts the field empty, since no per-row volume is kept; the static volume
        // keeps its last value.
        viewHolder.tvOrderBuy.setText("");
        viewHolder.tvCash.setText(Utils.formatStockPriceWithDongUnit(item.price));
        // Matches the empty field until something is typed.
        viewHolder.tvSumPayment.setText("0");




        final ViewHolderRightInfo finalViewHolder = viewHolder;
        // A recycled row keeps only the watcher for its current item, which recomputes using that
        // item's price.
        viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detached while the text is rewritten, so setText below does not call this method
                // again; it is reattached at the end.
                finalViewHolder.tvOrderBuy.removeTextChangedListener(this);
                try {
                    // If parsing throws NumberFormatException, the catch skips the rest, leaving
                    // volume and the payment unchanged.
                    long longval = Utils.parseLong(s.toString());

                    // Zero or negative values are not reformatted; the cursor is moved to the end
                    // because setText would otherwise leave it at the start.
                    if (longval > 0) {
                        finalViewHolder.tvOrderBuy.setText(Utils.formatValueInput(longval));
                        finalViewHolder.tvOrderBuy.setSelection(finalViewHolder.tvOrderBuy.getText().length());
                    }
                    // Read back from the field, so the value comes from the formatted text rather
                    // than from longval.
                    volume = Utils.convertFromString(finalViewHolder.tvOrderBuy.getText().toString());
                    buyVolume = item.compUnitNew;
                    // Example: a volume of 1000 at a price of 12000 gives 12000000, which is then
                    // formatted with the currency unit.
                    double sumPayment = volume * item.price;
                    finalViewHolder.tvSumPayment.setText(Utils.formatStockPriceWithDongUnit(sumPayment));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                finalViewHolder.tvOrderBuy.addTextChangedListener(this);
            }
        };
        // Attached only after the field was cleared above, so that clearing did not fire it.
        viewHolder.tvOrderBuy.addTextChangedListener(viewHolder.watcher);


        return convertView;
    }
}
