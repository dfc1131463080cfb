// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView (served only as an
// apklib that does not build here): a ListView that can be pulled to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Attrs are not passed to the ListView in this stub, unlike the library, which builds its list
 * from them.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        return lv.getChildCount() == 0
                || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        int count = lv.getCount();
        if (count == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
