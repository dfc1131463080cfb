/*
 * Base list adapter for the parameter pickers. Each subclass supplies its items through getDatas,
 * the constructor stores that list once, and the BaseAdapter methods read count and items from it,
 * using the position itself as the id.
 */
package com.brinotia.chart.engine.chart.parameter;

import android.widget.BaseAdapter;

import java.util.LinkedList;

public abstract class BrinotiaAdapter<T> extends BaseAdapter {

	/**
	 * The empty list from the initializer is replaced in the constructor by whatever getDatas
	 * returns, which may be null.
	 */
	protected LinkedList<T> datas = new LinkedList<>();
	
	/**
	 * Calls the subclass's getDatas before the subclass's own field initializers have run, so
	 * getDatas must not rely on subclass instance fields; the subclasses shown build their lists
	 * from static helpers or literals.
	 */
	protected BrinotiaAdapter() {
		this.datas = getDatas();
	}
	
	public abstract LinkedList<T> getDatas();
	
	/**
	 * A null list counts as zero rows.
	 */
	@Override
	public int getCount() {
		return this.datas == null?0:this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas == null?null:datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Typed counterpart of getItem that returns T, so callers can unbox it straight to an int.
	 */
	public T getItemByPosition(int position) {
		return this.datas.get(position);
	}
}
