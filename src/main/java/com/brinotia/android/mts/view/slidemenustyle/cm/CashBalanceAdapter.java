/*
 * Shows the cash balance of the account held by AccountManager as a list with exactly one row. The
 * data is read when the adapter is built and read again on each notifyDataSetChanged. getView
 * fills the cached views of that row. curDis, set through setCurDis, picks the figure shown in the
 * amount field. curType, set through setCurType, picks the pair of figures shown in the two lower
 * fields. A click on the row's button is passed to the ClickBuyButtonListener given at
 * construction.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_CM_PM_CashBalanceDTO;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class CashBalanceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ClickBuyButtonListener onClickBuyButtonListener;
    /**
     * Latest cash balance snapshot; it may be null, and getView then only updates the button
     * state.
     */
    private TF_CM_PM_CashBalanceDTO mData;

    /**
     * Only 0, 1 and 2 have cases in getView; any other value, such as 3, leaves the two lower
     * fields with whatever an earlier bind wrote.
     */
    private int curType = 0;
    /**
     * Only 0 to 3 have cases in getView; any other value leaves txtAmount as it was.
     */
    private int curDis = 0;

    /**
     * The inflater comes from MTSHelper.context, so that context must be set before the adapter is
     * built.
     */
    public CashBalanceAdapter(ClickBuyButtonListener fragment) {
        super();
        mData = AccountManager.getInstance().getFO_CM_PM_Get_CashBalance();
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickBuyButtonListener = fragment;
    }

    // ClickBuyButton
    public interface ClickBuyButtonListener {
        public void onClickBuyButton();
    }

    public void setCurDis(int position) {
        this.curDis = position;
    }

    public void setCurType(int position) {
        this.curType = position;
    }

    /**
     * The data is re-read before super is called so that the getView calls it triggers bind the
     * newest object.
     */
    @Override
    public void notifyDataSetChanged() {
        mData = AccountManager.getInstance().getFO_CM_PM_Get_CashBalance();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row reports disabled so the row itself takes no clicks; the button inside the row
     * still does.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // Always one row, so getItem returns the whole DTO whatever the position.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashBalanceViewHolder holder;

        // The view is inflated and the holder built once per new view; the listener calls through
        // the field, so a recycled view needs no new listener.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tf_cm_pm_cash_balance_cell_controller, parent, false);
            holder = new CashBalanceViewHolder();
            holder.txtCredit = (TextView) convertView.findViewById(R.id.txtbuyCreditCell);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            holder.txtDebt = (TextView) convertView.findViewById(R.id.txtDebtBalCell);
            holder.txtWTR = (TextView) convertView.findViewById(R.id.txtWTRBalCell);
            holder.txtWTS = (TextView) convertView.findViewById(R.id.txtWTSBalCell);
            holder.btnAction = (Button) convertView.findViewById(R.id.cash_balance_actions);
            holder.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBuyButtonListener.onClickBuyButton();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (CashBalanceViewHolder) convertView.getTag();
        }
        // The enabled state follows the data at each bind, so a recycled view does not keep the
        // state of the data present when it was inflated.
        if (mData != null && mData.canBuy == 1) {
            holder.btnAction.setEnabled(true);
        } else {
            holder.btnAction.setEnabled(false);
        }

        // With no data the view keeps its old texts, and the button has already been disabled
        // above.
        if (null == mData) {
            return convertView;
        }

        //khach hang da nap tien vao
        Utils.formatMoneySplitLine(holder.txtCredit, (long) mData.available);

        // For example, after setCurDis(2) the amount field shows withDrawable with three as the
        // format argument.
        switch (curDis) {
            case 0:
                holder.txtAmount.setText(Utils.getStringFromNumberReturnMinus((double) mData.cashBalance, 3));
                break;
            case 1:
                holder.txtAmount.setText(Utils.getStringFromNumberReturnMinus((double) mData.payment, 3));
                break;
            case 2:
                holder.txtAmount.setText(Utils.getStringFromNumberReturnMinus((double) mData.withDrawable, 3));
                break;
            case 3:
                holder.txtAmount.setText(Utils.getStringFromNumberReturnMinus((double) mData.advanceLine, 3));
                break;
        }

        switch (curType) {
            case 0:
                holder.txtWTR.setText(Utils.getStringFromNumberReturnMinus((double) mData.wTS_T1, 3));
                holder.txtWTS.setText(Utils.getStringFromNumberReturnMinus((double) mData.WTR_T2, 3));
                break;
            case 1:
                holder.txtWTR.setText(Utils.getStringFromNumberReturnMinus((double) mData.boughtVal, 3));
                holder.txtWTS.setText(Utils.getStringFromNumberReturnMinus((double) mData.wTR_T1, 3));
                break;
            // In this case the first lower field always shows a zero volume rather than a DTO
            // value.
            case 2:
                holder.txtWTR.setText(Utils.formatStockVolume(0L));
                holder.txtWTS.setText(Utils.getStringFromNumberReturnMinus((double) mData.soldVal, 3));
                break;
            default:
                break;
        }

        holder.txtDebt.setText(Utils.getStringFromNumberReturnMinus((double) mData.overdue, 3));
        return convertView;
    }

    /**
     * Returns a fixed order O, V, N, then H and U only when their flags are on; with both flags on
     * the list holds five entries.
     */
    protected ArrayList<String> getData() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("O");
        list.add("V");
        list.add("N");
        if (BuildConfig.getInstance().enableHNX30)
            list.add("H");
        if (BuildConfig.getInstance().isEnableUPCOM)
            list.add("U");

        return list;
    }

    /**
     * ViewHolder
     *
     */
    class CashBalanceViewHolder {
        public TextView txtCredit;
        public TextView txtAmount;
        public TextView txtDebt;
        public TextView txtWTR;
        public TextView txtWTS;
        public Button btnAction;
    }
}
