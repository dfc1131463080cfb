/*
 * Watches a ListView's scrolling to start paged loading and to report scroll direction.
 * initLoadMore must be called to attach the fragment as the list's scroll listener. On each scroll
 * it checks whether the last item has been reached while the list is moving. If so and canLoadMore
 * is true, it sets isLoadingMore and calls onLoadMore. A subclass must call onLoadMoreComplete to
 * allow the next trigger. Direction changes are reported to the listener, when one is set, only
 * when they change.
 */
package com.brinotia.android.mts.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public abstract class LoadMoreFragment extends MTSFragment implements AbsListView.OnScrollListener {
	
	private ListviewScrollingListener listener;
    private int lastVisibleItem = 0;
    /**
     * -1 until the first move; 1 when the first visible index grows, 2 when it shrinks.
     */
    private int scrollingDirection = -1;
    /**
     * Last state reported by onScrollStateChanged, or -1 before any has arrived.
     */
    private int scrollingState = -1;
    private boolean stopScrollTab = false;
    /**
     * Blocks repeated triggers while a page is pending. Only onLoadMoreComplete clears it.
     */
    private boolean isLoadingMore = false;
    /**
     * Subclasses set this false when no more pages exist. onLoadMoreStart then returns without
     * loading.
     */
    protected boolean canLoadMore = true;
    protected ListView listView;
	
    /**
     * Attaches this fragment as scroll listener of the list.
     * @param lsLoadMore
     */
	protected void initLoadMore(ListView lsLoadMore){
		this.listView = lsLoadMore;
		listView.setOnScrollListener(this);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrollingState = scrollState;
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            stopScrollTab = false;
        }
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(stopScrollTab){
            return;
        }
        
        calculateLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
        
        // The listener is notified only when the direction flips, not on every scroll event.
        if (firstVisibleItem > lastVisibleItem) {
            if(scrollingDirection != 1){
                scrollingDirection = 1;
                if(listener != null){
                    listener.onScrollChanged(scrollingDirection);
                }
            }
        } else if (firstVisibleItem < lastVisibleItem) {
            if(scrollingDirection != 2){
                scrollingDirection = 2;
                if(listener != null){
                    listener.onScrollChanged(scrollingDirection);
                }
            }
        }
        lastVisibleItem = firstVisibleItem;
	}
	
	private void calculateLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount){
		if(isLoadingMore) return;
		// When everything fits on screen, for example 10 visible of 10 total, no load is started.
		if (visibleItemCount == totalItemCount) return;
		
        // True once the last item is visible, for example first 15 plus 5 visible against a total
        // of 20.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

        // Requires a non-idle scroll state, so a scroll callback that fires while the list is idle
        // does not start a load.
        if(loadMore && scrollingState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            onLoadMoreStart();
        }
	}
	
	protected void onLoadMoreStart(){
		if(!canLoadMore) return;
		
		isLoadingMore = true;
		onLoadMore();
	}
	
	/**
	 * Load more here
	 */
	protected void onLoadMore(){
		
	}
	
	protected void onLoadMoreComplete(){
		isLoadingMore = false;
	}
	
	@Override
	protected void onClickInternal(View v) {
		
	}
	
	public interface ListviewScrollingListener{
        void onScrollChanged(int direction);
    }

}
