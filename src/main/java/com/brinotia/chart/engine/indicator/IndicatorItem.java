package com.brinotia.chart.engine.indicator;

/**
 * One output line of an indicator, kept to at most ITEM_ON_VIEW values.
 */
public class IndicatorItem {
	public static final int ITEM_ON_VIEW = 20000;

	/** Data of all Indicator Items, these data are TA lib data */
	private double[] data;
	private int index;
	private int size;

	protected IndicatorItem() {
	}

	void reset() {
		data = null;
	}

	public int getLength() {
		return data == null ? 0 : data.length;
	}

	void setDatas(double[] data, int index, int size) {
		// No data, or zero index and size together, mean no output, so any earlier data is cleared.
		if (data == null || data.length == 0 || (index == 0 && size == 0)) {
			reset();
			return;
		}
		
		if (data.length <= ITEM_ON_VIEW) {
			/** sometimes TA function return data was NaN, convert them to zero */
			this.data = data;
			for (int i = 0; i < this.data.length; i++) {
				if (Double.isNaN(this.data[i])) {
					this.data[i] = 0;
				} else {
					this.data[i] = data[i];
				}
			}

			this.index = index;
			this.size = size;
		} else {
			this.data = new double[ITEM_ON_VIEW];
			this.index = 0;
			this.size = ITEM_ON_VIEW;

			// Takes the last ITEM_ON_VIEW values before the begin index is subtracted; for 20100
			// values and index 30 the offset is 70.
			int offset = data.length - ITEM_ON_VIEW - index;

			for (int i = 0; i < this.data.length; i++) {
				if (i + offset < 0) {
					this.data[i] = 0;
				} else {
					this.data[i] = data[i + offset];
				}
			}
		}
	}

	/**
	 * Get data at index given
	 */
	public double getValue(int index) {
		if (this.data == null) {
			return 0;
		}
		
		// Index is in input-bar terms; subtracting the begin index maps it into the stored array.
		int idx = index - this.index;
		if (idx < 0 || idx >= size) {
			return 0;
		}

		return data[idx];
	}
}
