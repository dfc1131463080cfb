/*
 * Shows the conditional-order menu, where each row opens a different TF_COO screen through
 * MTSMainActivity.switchContent. initView sets the click handler, then creates
 * TF_COO_ListViewControllerAdapter once and attaches it again whenever the view is recreated.
 * Every onResume requests the stock balance of the viewed account through AccountManager, passing
 * the fragment's callBackRequest.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class ConditionalOrderFragment extends MTSFragment {
    private View view;
    private ListView lvMain;
    private TF_COO_ListViewControllerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.mts_slidemenu_trading_conditional_orders, container, false);
        initView();

        return view;

    }

    private void initView() {
        lvMain = (ListView) view.findViewById(R.id.lv_main_COOList);
        // A divider height of 0 means the rows are drawn with no separators between them.
        lvMain.setDividerHeight(0);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index selects the screen: 0 opens management, 1 TCO, 2 PRO, 3 TS and 4
                // ST, and any other index does nothing. This order relies on the adapter listing
                // its rows in the same sequence.
                switch (i) {
                    case 0:
                        MTSMainActivity.switchContent(new TF_COO_Management(), true);
                        break;

                    case 1:
                        MTSMainActivity.switchContent(new TF_COO_TCO_View(), true);
                        break;
                    case 2:
                        MTSMainActivity.switchContent(new TF_COO_PRO_View(), true);
                        break;

                    case 3:
                        MTSMainActivity.switchContent(new TF_COO_TS_View(), true);
                        break;

                    case 4:
                        MTSMainActivity.switchContent(new TF_COO_ST_View(), true);

                        break;

                    default:


                }
            }
        });
        // The adapter is created only once, so it survives when the view is recreated.
        if (mAdapter == null) {
            mAdapter = new TF_COO_ListViewControllerAdapter(getActivity());
        }
        lvMain.setAdapter(mAdapter);
    }

    @Override
    protected void onClickInternal(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the user returns from one of the sub-screens opened
        // above.
        AccountManager.getInstance().FO_CM_PM_Get_StockBalance(getCurrentAccountViewed(), callBackRequest);
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CONDITIONAL_ORDER;
    }
}
