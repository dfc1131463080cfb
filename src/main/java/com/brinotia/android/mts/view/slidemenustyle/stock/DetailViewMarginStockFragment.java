/*
 * Shows margin details for one symbol in a basket: the price rate and loan ratio passed to
 * newInstance, and the remaining room fetched from MarketAPICLient. The values travel as fragment
 * arguments, are read into fields in onCreate and are written into the views in onCreateView,
 * which also starts the room request. A successful response stores the room in mRestRoom and calls
 * notifyData(0), and updateData is where that field is written into its view.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetRemainRoomRequest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetRemainRoomResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public class DetailViewMarginStockFragment extends MTSFragment {

    private static final String ARG_PRICE_RATE = "ArgPriceRate";
    private static final String ARG_BASKET_ID = "ArgBasketId";
    private static final String ARG_SYMBOL = "ArgSymbol";
    private static final String ARG_RATIO_LOAN = "ArgRatioLoan";

    private long mRPriceRate;
    private long mRatioLoan;
    private String mBasketId;
    private String mSymbol;

    private TextView tvPriceRate;
    private TextView tvRestRoom;
    private TextView tvRatioLoan;

    private long mRestRoom;
    private View view;

    public DetailViewMarginStockFragment() {
    }

    /**
     * The values go into arguments rather than constructor parameters so they are kept when the
     * system recreates the fragment through the empty constructor.
     */
    public static DetailViewMarginStockFragment newInstance(long rPriceRate, String basketId, String symbol, long ratioLoan) {
        DetailViewMarginStockFragment fragment = new DetailViewMarginStockFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PRICE_RATE, rPriceRate);
        args.putString(ARG_BASKET_ID, basketId);
        args.putString(ARG_SYMBOL, symbol);
        args.putLong(ARG_RATIO_LOAN, ratioLoan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_DETAIL_VIEW_MARGIN_STOCK;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, 0 for the two longs and null for
        // basket and symbol, and those values go into the request unchanged.
        if (getArguments() != null) {
            mRPriceRate = getArguments().getLong(ARG_PRICE_RATE);
            mBasketId = getArguments().getString(ARG_BASKET_ID);
            mSymbol = getArguments().getString(ARG_SYMBOL);
            mRatioLoan = getArguments().getLong(ARG_RATIO_LOAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.mts_detail_view_magin_stock, container, false);
        tvPriceRate = (TextView) view.findViewById(R.id.detail_view_margin_stock_tvPriceRate);
        tvRestRoom = (TextView) view.findViewById(R.id.detail_view_margin_stock_tvRestRoom);
        tvRatioLoan = (TextView) view.findViewById(R.id.detail_view_margin_stock_tvRatioLoan);
        // Price rate and loan ratio are known locally and shown at once, while the room view is
        // filled only through updateData; a new room request is sent each time the view is
        // created.
        Utils.formatMoneySplitLine(tvPriceRate, mRPriceRate);
        tvRatioLoan.setText(Utils.formatStockChangePct_ForPieChart(mRatioLoan));
        loadRemainRoom();
        return view;
    }

    @Override
    protected void updateData(int requestId) {
        // Writes the value stored by loadRemainRoom, which is still 0 before any successful
        // response.
        Utils.formatMoneySplitLine(tvRestRoom, mRestRoom);
    }

    private void loadRemainRoom() {
        FO_CM_PM_GetRemainRoomRequest request = new FO_CM_PM_GetRemainRoomRequest();
        request.symbol = mSymbol;
        request.basketId = mBasketId;
        MarketAPICLient.getInstance().FO_CM_PM_GetRemainRoom(request, new APICallBack<FO_CM_PM_GetRemainRoomResponse>() {
            @Override
            public void onSuccess(FO_CM_PM_GetRemainRoomResponse data) {
                // An error response only shows its message, and onFailed does nothing, so in both
                // cases mRestRoom and its view are left as they were.
                if (data.hasError()) {
                    MTSHelper.showMessage("loadRemainRoom onSuccess hasError" + data.getErrorString());
                } else if (data.result != null && data.result.size() > 0) {
                    // Uses only the first result entry; with none the field stays empty, as on a failed call.
                    mRestRoom = data.result.get(0).remain;
                    notifyData(0);
                }
            }

            @Override
            public void onFailed(Throwable ex) {
            }
        });
    }

    @Override
    protected void onClickInternal(View v) {

    }

}
