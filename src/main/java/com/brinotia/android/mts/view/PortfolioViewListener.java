package com.brinotia.android.mts.view;

/**
 * The portfolio screen behind a portfolio list: reloads its data, and switches to the view of the
 * given index (Enums.index_PORTFOLIO, ...).
 */
public interface PortfolioViewListener {
	void refresh();

	/**
	 * position is a view index such as Enums.index_PORTFOLIO, not a row.
	 */
	void setViews(int position);
}
