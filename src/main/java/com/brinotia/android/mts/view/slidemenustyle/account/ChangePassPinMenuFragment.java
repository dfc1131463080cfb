/*
 * Shows a two-row menu that leads either to the password-change screen or to the PIN-change
 * screen. onCreateView inflates the layout and calls initView, which sets up the list, builds or
 * reuses the adapter and then attaches the click listener. The listener reads the tapped row's
 * DataHolder from the same tableData list the adapter was built from, maps its tag to a new
 * screen, and hands that screen to MTSMainActivity.switchContent with the back button turned on.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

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

public class ChangePassPinMenuFragment extends MTSFragment {

    private ListView listView;
    /**
     * Rows behind the adapter. The click listener indexes this list by adapter position, so it
     * must hold the same rows in the same order as the adapter.
     */
    private LinkedList<CommonAdapter.DataHolder> tableData;
    private CommonAdapter mAdapter;
    private View                view;

    public ChangePassPinMenuFragment() { }

    @Override
    protected void onClickInternal(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_account_passpin_menu, container, false);
        initView();
        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.mts_slidemenu_account_passpin_menu_listView);
        listView.setDividerHeight(0);
        initAdapter();
        initListener();
    }

    /**
     * The row list is built only on the first call. Later calls, such as when onCreateView runs
     * again, attach the kept adapter to the newly inflated ListView, which starts with no adapter.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            tableData = new LinkedList<CommonAdapter.DataHolder>();
            // The second DataHolder argument is a tag (1 or 2) that onItemClick maps to a screen.
            // It is not the row index.
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_change_password), 1));
            tableData.add(new CommonAdapter.DataHolder(getString(R.string.mts_account_change_pin_long), 2));
            mAdapter = new CommonAdapter(MTSHelper.context, tableData);
            listView.setAdapter(mAdapter);
        }
        else {
            listView.setAdapter(mAdapter);
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the adapter row. For example, tapping the second row gives position
                // 1, whose tag is 2, so a ChangePinFragment opens.
                CommonAdapter.DataHolder item = tableData.get(position);

                MTSFragment fragment = null;
                if (item.position == 1) {
                    fragment = new ChangePasswordFragment();
                }
                if (item.position == 2) {
                    fragment = new ChangePinFragment();
                }

                // set UsingBack Button Flag
                fragment.setUsingBackButton(true);
                // A new screen object is created on every tap, so no input state carries over
                // between visits.
                MTSMainActivity.switchContent(fragment, true);
            }
        });
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CHANGE_PINPASS_MENU;
    }
}
