/*
 * Builds a two-row menu that opens the indenture status screen or the indenture history screen.
 * onCreateView inflates the layout, then initView finds the list, fills it through initAdapter and
 * wires taps through initListener. Each tap reads the row's index tag and pushes a new fragment
 * through MTSMainActivity.switchContent with its back button turned on.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class ConfirmIndentureMenuFragment extends MTSFragment {

    private ListView listView;
    private View view;
    /**
     * Rows in display order; this is the same list handed to the adapter, so a click position
     * indexes it directly.
     */
    private LinkedList<CommonAdapter.DataHolder> tableData;
    private CommonAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.mts_slidemenu_confirm_indebture, container, false);
        initView();
        return view;
    }


    /**
     * listView must be found first, because both initAdapter and initListener use it.
     */
    private void initView() {
        listView = (ListView) view.findViewById(R.id.list_fo_uf_ca_controller);
        listView.setDividerHeight(0);
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // If the fragment keeps its adapter while its view is rebuilt, the old adapter and rows
        // are reused on the new ListView instead of being built again.
        if(mAdapter == null){
            tableData = new LinkedList<>();

            // The post-increments tag the rows 0 and 1, which are the exact values onItemClick
            // branches on.
            int i = 0;
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.uf_kh_title), i++));
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.uf_kh_title_his), i++));

            mAdapter = new CommonAdapter(MTSHelper.context, tableData);
            listView.setAdapter(mAdapter);
        }else
            listView.setAdapter(mAdapter);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CommonAdapter.DataHolder holder = tableData.get(position);

                // Dispatch uses the holder's stored index rather than the raw position; any other
                // index does nothing.
                if(holder.position == 0){
                    ConfirmIndentureStatusFragment fragment = new ConfirmIndentureStatusFragment();
                    fragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(fragment, true);
                }else if(holder.position == 1){
                    ConfirmIndentureHistoryFragment fragment = new ConfirmIndentureHistoryFragment();
                    fragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(fragment, true);
                }
            }
        });
    }

    @Override
    protected void onClickInternal(View view) {

    }

    @Override
    public int getUniqueId() {
        // Identifies this screen as the FRAGMENT_KH_MENU fragment.
        return MTSConstant.FRAGMENT_KH_MENU;
    }
}
