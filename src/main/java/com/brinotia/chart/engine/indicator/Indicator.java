package com.brinotia.chart.engine.indicator;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import com.brinotia.chart.engine.EODData;
import com.brinotia.chart.engine.EODDataOutput;
import com.brinotia.chart.engine.chart.parameter.SourceParamAdapter;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;
import com.tictactec.ta.lib.Core;
import com.tictactec.ta.lib.MInteger;

import java.util.LinkedList;

/**
 * Base for chart indicators: subclasses own one IndicatorItem per output line, fill them in
 * putDataInternal, and persist their params through the template methods.
 */
public abstract class Indicator implements EODDataOutput {

	public static final int CLOSE_DATA = 0;
	public static final int OPEN_DATA = 1;
	public static final int HIGH_DATA = 2;
	public static final int LOW_DATA = 3;
	public static final int VOLUME_DATA = 4;

	protected int valueFor = CLOSE_DATA;

	protected MInteger outBegIdx;
	protected MInteger outNBElement;

	protected LinkedList<IndicatorItem> items;

	/**
	 * When defaultValue is true, setParams runs here before the subclass constructor body, so
	 * subclass fields it assigns must not be reset by field initialisers.
	 */
	protected Indicator(boolean defaultValue) {
		outBegIdx = new MInteger();
		outNBElement = new MInteger();
		items = new LinkedList<IndicatorItem>();

		if (defaultValue) {
			/** Load default parameter */
			setParams(getDefaultParams());
		}
	}

	/**
	 * Get Indicator Name
	 */
	public abstract String getName();

	/**
	 * Get minimum and maximum value
	 */
	public double[] getMinMax() {
		// Null means the indicator supplies no fixed range.
		return null;
	}

	@Override
	public void putData(EODData eodData, Core core) {
		putDataInternal(eodData, core);
	}

	public final LinkedList<IndicatorItem> getItems() {
		// Returns a copy of the list, so callers cannot add or remove items; the item objects
		// themselves are shared.
		return new LinkedList<IndicatorItem>(items);
	}
	
	public boolean isPriceLine() {
		return false;
	}

	/**
	 * Get size of Indicator, this function is used to know the number of max points on
	 * indicator
	 */
	public int size() {
		// Starts at zero, so an indicator whose items hold no data reports size 0.
		int max = 0;
		for (IndicatorItem i : items) {
			if (max < i.getLength()) {
				max = i.getLength();
			}
		}

		return max;
	}

	public double[] getValueForData(EODData data) {
		if (valueFor == HIGH_DATA) {
			return data.getHigh();
		}
		if (valueFor == LOW_DATA) {
			return data.getLow();
		}
		if (valueFor == OPEN_DATA) {
			return data.getOpen();
		}
		if (valueFor == VOLUME_DATA) {
			return data.getVolume();
		}

		return data.getClose();
	}

	public final void setValueFor(int valueFor) {
		this.valueFor = valueFor;
	}

	public final int getOutBegIdx() {
		return outBegIdx.value;
	}

	public final int getOutNBElement() {
		return outNBElement.value;
	}

	protected void initValueFor(View view) {
		Spinner sSpinner = (Spinner) view
				.findViewById(R.id.sourceSpinnerView);
		if (sSpinner == null) {
			return;
		}

		SourceParamAdapter adapter = new SourceParamAdapter();
		sSpinner.setAdapter(adapter);
		// indexOf gives -1 when valueFor is not among the adapter's entries.
		sSpinner.setSelection(adapter.getDatas().indexOf(valueFor));
	}

	protected void updateValueFor(View view) {
		Spinner sSpinner = (Spinner) view
				.findViewById(R.id.sourceSpinnerView);
		if (sSpinner != null) {
			// Reads the selection back through the adapter set in initValueFor, so the view must
			// come from getParamAsView.
			valueFor = ((SourceParamAdapter) sSpinner.getAdapter())
							.getItemByPosition(sSpinner.getSelectedItemPosition());
		}
	}

	/**
	 * Do your job to put data
	 */
	protected abstract void putDataInternal(EODData data, Core core);

	/**
	 * Get all parameter and put to view
	 */
	public abstract View getParamAsView();

	/**
	 * Update all parameter
	 */
	public abstract void updateParamOnView(View v);

	/**
	 * Get short info to display on sub chart name This function is used by
	 * sub-chart
	 */
	public abstract String getInfo(Context context);

	/**
	 * Get source data name
	 */
	protected String getSourceName() {
		// Null makes getInfo leave the source out of the label.
		return null;
	}

	/**
	 * Set params
	 */
	public void setParams(int... params) {

	}

	/**
	 * Get Default Parameters array
	 */
	public int[] getDefaultParams() {
		// Null here means setParams is not called by a subclass that keeps the default setParams.
		return null;
	}

	/**
	 * Get Maximum of all periods
	 */
	public abstract int getMaxPeriod();

	/**
	 * The data source and the subclass attributes are written between the Indicator start and end
	 * tags; a template without the source keeps the current one when loaded.
	 */
	public void saveTemplate(StringBuilder buffer) {
		XMLTag.buildStartTag(buffer, "Indicator");
		XMLTag.buildAttributeTag(buffer, "valueFor", valueFor);
		saveTemplateInternal(buffer);
		XMLTag.buildEndTag(buffer, "Indicator");
	}

	public void loadTemplate(XMLObject xmlObject) {
		valueFor = Helper.StringToInt(xmlObject.getAttributeAsString("valueFor"), valueFor);
		loadTemplateInternal(xmlObject);
	}

	protected abstract void saveTemplateInternal(StringBuilder buffer);

	protected abstract void loadTemplateInternal(XMLObject xmlObject);
}
