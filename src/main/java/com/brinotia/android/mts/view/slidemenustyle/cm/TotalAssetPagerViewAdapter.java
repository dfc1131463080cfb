/*
 * Shows one total-asset record across two swipeable pages of a ViewPager. The constructor keeps
 * the record and gets an inflater from the shared MTSHelper context. When the pager asks for a
 * page, instantiateItem inflates the layout for that position, binds eight figures from the record
 * into it through initAssetPage1 or initAssetPage2, and returns the view as the page key. Every
 * figure passes through Utils.formatAsStockVolume before display, and each TextView field points
 * at the most recently inflated copy of its page.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Response;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import vn.brinotia.bvsc.mts.R;

public class TotalAssetPagerViewAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private FO_CM_PM_TotalAsset_Response.TotalAssetItem mData;

    public TotalAssetPagerViewAdapter(FO_CM_PM_TotalAsset_Response.TotalAssetItem data){
        // The record is read only when a page is built, so it must be non-null by the time the
        // pager first instantiates a page; the pages show the values it holds at that moment.
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = data;
    }

    @Override
    public int getCount() { // Count of page
        // Fixed at two: position 0 gets the first layout, and every other position falls to the
        // default branch, which builds the second.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page object.
        return view == ((View) object);
    }

    @NonNull
    @Override // Creates the page for the given position
    public Object instantiateItem(@NonNull View container, int position) { // position: index of page
        View view = null;
        switch (position) {
            case 0:
                view = mInflater.inflate(R.layout.total_asset_page_1, null, false);
                initAssetPage1(view);
                break;
            default:
                view = mInflater.inflate(R.layout.total_asset_page_2, null, false);
                initAssetPage2(view);
                break;
        }

        ((ViewPager) container).addView(view, 0);
        // The view is returned as the page key that isViewFromObject matches. destroyItem removes
        // it again.
        return view;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Views of the first page, reassigned each time that page is inflated.
     */
    private TextView
        total_assets_portfolio_value,
        total_assets_cash_balance,
        total_assets_cash_available_amt,
        total_assets_total_assets,
        total_assets_net_assets_value,
        total_assets_rtt,
        total_assets_rat,
        total_assets_rdt;

    /**
     * Views of the second page, likewise reassigned each time it is inflated.
     */
    private TextView
        total_assets_debt_amt,
        total_assets_custody_fee,
        total_assets_sms_fee,
        total_assets_pending_buy_amt,
        total_assets_total_debt,
        total_assets_rat_require_amt,
        total_assets_rdt_require_amt,
        total_assets_required_deposit_amt;

    /**
     * Looks up the eight first-page views and then fills each one with its matching record field;
     * each lookup must come before its setText call, and each id must exist in total_asset_page_1
     * or the call dereferences null.
     */
    private void initAssetPage1(View view) {
        total_assets_portfolio_value = (TextView) view.findViewById(R.id.total_assets_portfolio_value);
        total_assets_cash_balance = (TextView) view.findViewById(R.id.total_assets_cash_balance);
        total_assets_cash_available_amt = (TextView) view.findViewById(R.id.total_assets_cash_available_amt);
        total_assets_total_assets = (TextView) view.findViewById(R.id.total_assets_total_assets);
        total_assets_net_assets_value = (TextView) view.findViewById(R.id.total_assets_net_assets_value);
        total_assets_rtt = (TextView) view.findViewById(R.id.total_assets_rtt);
        total_assets_rat = (TextView) view.findViewById(R.id.total_assets_rat);
        total_assets_rdt = (TextView) view.findViewById(R.id.total_assets_rdt);

        total_assets_portfolio_value.setText(Utils.formatAsStockVolume(mData.portfolioValue));
        total_assets_cash_balance.setText(Utils.formatAsStockVolume(mData.bALANCE));
        total_assets_cash_available_amt.setText(Utils.formatAsStockVolume(mData.caAvailableAmt));
        total_assets_total_assets.setText(Utils.formatAsStockVolume(mData.totalAssetValue));
        total_assets_net_assets_value.setText(Utils.formatAsStockVolume(mData.netAssetValue));
        // The rtt view takes mRRATE, and these rate-like values go through the same volume
        // formatter as the amounts.
        total_assets_rtt.setText(Utils.formatAsStockVolume(mData.mRRATE));
        total_assets_rat.setText(Utils.formatAsStockVolume(mData.rat));
        total_assets_rdt.setText(Utils.formatAsStockVolume(mData.rdt));
    }

    /**
     * Same pattern for the second page: eight lookups in total_asset_page_2, then eight formatted
     * values.
     */
    private void initAssetPage2(View view) {
        total_assets_debt_amt = (TextView) view.findViewById(R.id.total_assets_debt_amt);
        total_assets_custody_fee = (TextView) view.findViewById(R.id.total_assets_custody_fee);
        total_assets_sms_fee = (TextView) view.findViewById(R.id.total_assets_sms_fee);
        total_assets_pending_buy_amt = (TextView) view.findViewById(R.id.total_assets_pending_buy_amt);
        total_assets_total_debt = (TextView) view.findViewById(R.id.total_assets_total_debt);
        total_assets_rat_require_amt = (TextView) view.findViewById(R.id.total_assets_rat_require_amt);
        total_assets_rdt_require_amt = (TextView) view.findViewById(R.id.total_assets_rdt_require_amt);
        total_assets_required_deposit_amt = (TextView) view.findViewById(R.id.total_assets_required_deposit_amt);

        total_assets_debt_amt.setText(Utils.formatAsStockVolume(mData.debtAmt));
        total_assets_custody_fee.setText(Utils.formatAsStockVolume(mData.dEPOFEEAMT));
        total_assets_sms_fee.setText(Utils.formatAsStockVolume(mData.sMSFee));
        total_assets_pending_buy_amt.setText(Utils.formatAsStockVolume(mData.pendingBuyAmt));
        total_assets_total_debt.setText(Utils.formatAsStockVolume(mData.tOTALODAMT));
        total_assets_rat_require_amt.setText(Utils.formatAsStockVolume(mData.ratRequiredAmt));
        total_assets_rdt_require_amt.setText(Utils.formatAsStockVolume(mData.rdtRequiredAmt));
        total_assets_required_deposit_amt.setText(Utils.formatAsStockVolume(mData.requiredDepositAmt));
    }
}
