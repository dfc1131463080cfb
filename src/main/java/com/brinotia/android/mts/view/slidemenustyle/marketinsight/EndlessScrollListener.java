package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.widget.AbsListView;

/**
 * Scroll listener for list views that load page after page: when the user scrolls to within
 * visibleThreshold rows of the end, onLoadMore is asked for the next page once, until the list
 * grows again.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    // Rows left below the visible ones before the next page is asked for.
    private static final int visibleThreshold = 5;
    /**
     * Pages received so far. The first page shown counts as page 1, so the first onLoadMore asks
     * for page 2.
     */
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starting in the loading state makes the first rows that arrive count as a page rather than
     * trigger a request.
     */
    private boolean loading = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list was emptied: start again from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // The list grew: the page asked for has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        // Example: 20 rows, first visible row 10, 6 visible rows: 10 + 6 + 5 = 21 >= 20, so page 2
        // is asked for with 20 items.
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            // A false return keeps the listener idle, so the next scroll asks again.
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    /**
     * Asks for the next page. Returns true only if more data is actually being loaded.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
