/*
 * Exposes the raw close, open, high and low series as items 0 to 3 for a price line, like the OHLC
 * indicator; only its name differs.
 */
package com.brinotia.chart.engine.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.brinotia.chart.engine.EODData;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;
import com.tictactec.ta.lib.Core;

public class PriceIndicator extends Indicator {
	
	public PriceIndicator() {
		// Loads no defaults, since there are no parameters.
		super(false);
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		// Each item gets index 0 and its full length, so bar i reads element i. Series over
		// ITEM_ON_VIEW keep their last ITEM_ON_VIEW values, and NaN entries are zeroed in the
		// returned arrays themselves.
		items.get(0).setDatas(data.getClose(), 0, data.getClose().length);
		items.get(1).setDatas(data.getOpen(), 0, data.getOpen().length);
		items.get(2).setDatas(data.getHigh(), 0, data.getHigh().length);
		items.get(3).setDatas(data.getLow(), 0, data.getLow().length);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getParamAsView() {
		View content = Helper.getInflater().inflate(
				R.layout.innochart_parameter_indicator_price_layout, null);

		// valueFor is shown and edited here but not read by putDataInternal.
		initValueFor(content);

		return content;
	}

	@Override
	public void updateParamOnView(View v) {
		updateValueFor(v);
	}

	@Override
	public String getInfo(Context context) {
		return context.getString(R.string.chart_name_price);
	}

	@Override
	public String getName() {
		return "Price";
	}

	@Override
	public boolean isPriceLine() {
		return true;
	}

	@Override
	public int getMaxPeriod() {
		// Raw series need no lookback.
		return 0;
	}

	/**
	 * Nothing is written, so a template holds only valueFor.
	 */
	@Override
	protected void saveTemplateInternal(StringBuilder buffer) {
		
	}

	@Override
	protected void loadTemplateInternal(XMLObject xmlObject) {
		
	}
}
