package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

	//This is the maximum number of items that this list view measures on its own
	private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 99;

	/**
	 * Starts at -1 and is never reassigned, so the ACTION_MOVE branches below do not run.
	 */
	private int listViewTouchAction = -1;

	//Constructor
	public NestedListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.setOnScrollListener(this);
		this.setOnTouchListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
		if (getAdapter() != null && this.getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE) 
		{
			if (listViewTouchAction == MotionEvent.ACTION_MOVE) 
			{
				//handles when the user is actively scrolling the parent list view
				//and reaches the top but hasn't lifted finger or retouched screen
				this.scrollBy(0, -1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	//Sizes the list to the height of its items unless the height is fixed
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int newHeight;


		if (heightMode != MeasureSpec.EXACTLY) { //hasn't been set
			ListAdapter listAdapter = this.getAdapter();
			int totalHeight = 0;

			if (listAdapter != null && !listAdapter.isEmpty()) 
			{

				int listItemCount = listAdapter.getCount();
				int numberOfItemsDisplayed = 0;

				while (numberOfItemsDisplayed < listItemCount && numberOfItemsDisplayed < MAXIMUM_LIST_ITEMS_VIEWABLE) 
				{
					// Each item is built without a recycled view, only to read its height.
					View listItem = listAdapter.getView(numberOfItemsDisplayed, null, this);

					//Item views need list layout params before they can be measured
					if (listItem instanceof ViewGroup) 
					{
						listItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
					}

					// Measured with the list's own specs, so an AT_MOST height also bounds each
					// item.
					listItem.measure(widthMeasureSpec, heightMeasureSpec);
					totalHeight += listItem.getMeasuredHeight();
					numberOfItemsDisplayed = numberOfItemsDisplayed + 1;
				}

				// One divider per measured item, including after the last one.
				totalHeight += this.getDividerHeight() * (numberOfItemsDisplayed);
			}


			// With AT_MOST, the content height is clamped to the parent's limit. With UNSPECIFIED,
			// the list takes the full content height so it can sit inside another scrolling
			// container.
			if (heightMode == MeasureSpec.AT_MOST && totalHeight > heightSize) 
			{
				newHeight = heightSize;
			} 
			else 
			{
				newHeight = totalHeight;
			}
		}
		else
		{
			// An exact height keeps the size super.onMeasure already set.
			newHeight = this.getMeasuredHeight();
		}

		this.setMeasuredDimension(this.getMeasuredWidth(), newHeight);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		if (getAdapter() != null && this.getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE) 
		{
			if (listViewTouchAction == MotionEvent.ACTION_MOVE) 
			{
				//handles when the user is actively scrolling the parent list view
				//and reaches the top but hasn't lifted finger or retouched screen
				this.scrollBy(0, 1);
			}
		}
		// Returning false leaves normal ListView touch handling in place.
		return false;
	}

}
