/*
 * Callback interface with one method, onLoadData, which takes no arguments.
 */
package com.brinotia.android.mts.view;

public interface EditFavoriteListener
{
	public void onLoadData();
}
