/*
 * Shows a two-entry menu, server favorites and local favorites, and opens a WatchListFragment for
 * the entry the user picks. onCreateView inflates the layout, and initView then finds the list,
 * attaches the adapter and sets the click listener, in that order, because the last two need the
 * ListView. The adapter and its backing list are built once and reattached whenever the view is
 * created again.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class WatchListMenuFragment extends MTSFragment
{
    private ListView listView;

    /**
     * Each DataHolder pairs a label with a marker value, 0 for the server entry and 1 for the
     * local one; the click handler branches on that marker rather than on the row position.
     */
    private LinkedList<CommonAdapter.DataHolder> tableData;
    private CommonAdapter mAdapter;

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.mts_stock_fav_menu_fragment, container, false);
        initView();
        return view;
    }

    private void initView()
    {
        listView = (ListView) view.findViewById(R.id.stock_fav_menu_listView);
        initAdapter();
        initListener();
    }


    private void initAdapter()
    {

        // When the view is recreated, the existing adapter is attached to the new ListView instead
        // of being rebuilt, so tableData keeps the same two entries.
        if (mAdapter == null)
        {
            tableData = new LinkedList<>();
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_fav_server), 0));
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_fav_local), 1));

            mAdapter = new CommonAdapter(MTSHelper.context, tableData);
            listView.setAdapter(mAdapter);
        }
        else
        {
            listView.setAdapter(mAdapter);
        }
    }

    private void initListener()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                WatchListFragment watchListFragment;
                // Marker 0 opens WatchListFragment(false); any other marker opens
                // WatchListFragment(true). For example, tapping the second row, whose marker is 1,
                // passes true.
                if(tableData.get(position).position == 0)
                {
                    watchListFragment = new WatchListFragment(false);
                }
                else
                {
                    watchListFragment = new WatchListFragment(true);
                }
                // The back button is enabled before the fragment is handed to
                // MTSMainActivity.switchContent with true.
                watchListFragment.setUsingBackButton(true);
                MTSMainActivity.switchContent(watchListFragment, true);
            }
        });
    }

    @Override
    protected void onClickInternal(View v)
    {

    }

    @Override
    public int getUniqueId()
    {
        return MTSConstant.FRAGMENT_FAVORITE_MENU;
    }
}
