/*
 * One child entry of a left-menu group: a title and a key, an abstract create that builds its
 * fragment, and drawView, which writes the title and the row background into a child view holder.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

public abstract class MTSExpandleItem {

	protected String name;
	private int key;
	

	public MTSExpandleItem(String name,int key){
		this.name = name;
		this.key = key;
	}
	
	final public String getName(){
		return name;
	}
	
	final public int getKey(){
		return key;
	}

	abstract MTSFragment create();
	
	public void drawView(MTSLeftMenuExpandleAdapter.ChildViewHolder holder){
		holder.m_txtTitle.setText(name);
		holder.m_rl_background.setBackgroundResource(R.drawable.row_child_state);
	}
}
