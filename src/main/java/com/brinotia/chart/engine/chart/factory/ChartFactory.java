/*
 * Keeps the catalogue of chart kinds: each numeric id from 0 to 14 has a display name, and
 * getChart turns an id plus an Axis into the matching Chart subclass. A ChartFactory instance is
 * one catalogue entry, and its create delegates to getChart with the stored id. init builds a
 * shared static list of these entries once, and getCharts and getSize read that list, so init must
 * run before either of them.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;

import java.util.LinkedList;

public class ChartFactory {

	/**
	 * These ids are used both by getChart and by each chart's initInternal as its chartId, so both
	 * sides must agree on the numbers.
	 */
	public static final int		INDICATOR_PRICE_ID				= 0;	//价格图均线
	public static final int		INDICATOR_VOLUME_ID				= 1;	//成交量均线
	public static final int		INDICATOR_MACD_ID				= 2;	//MACD
	public static final int		INDICATOR_BOLLINGER_BAND_ID		= 3;	//布林带
	public static final int		INDICATOR_SMA_ID				= 4;	//简单移动平均
	public static final int		INDICATOR_EMA_ID				= 5;	//指数移动平均
	public static final int		INDICATOR_RSI_ID				= 6;	//相对强弱指标
	public static final int		INDICATOR_ROC_ID				= 7;	//变动率指标
	public static final int		INDICATOR_WILLR_ID				= 8;	//威廉姆斯%R指标
	public static final int		INDICATOR_CCI_ID				= 9;	//顺势指标
	public static final int		INDICATOR_ADX_ID				= 10;	//平均趋向指标
	public static final int		INDICATOR_SF_ID					= 11;	//慢速随机指标
	public static final int		INDICATOR_MOM_ID				= 12;	//动量线
	public static final int		INDICATOR_OHLC_ID				= 13;	//开高低收
	public static final int		INDICATOR_REF_ID				= 14;	//波型高低点

	/**
	 * These are the display names paired with the ids when init builds the catalogue.
	 */
	public static final String	INDICATOR_PRICE_NAME			= "Price";	//价格图均线
	public static final String	INDICATOR_VOLUME_NAME			= "Volume";	//成交量均线
	public static final String	INDICATOR_MA_VOLUME_NAME		= "MA Volume";	//成交量均量
	public static final String	INDICATOR_MACD_NAME				= "MACD";	//MACD
	public static final String	INDICATOR_BOLLINGER_BAND_NAME	= "BBand";	//布林带
	public static final String	INDICATOR_SMA_NAME				= "SMA";	//简单移动平均
	public static final String	INDICATOR_EMA_NAME				= "EMA";	//指数移动平均
	public static final String	INDICATOR_RSI_NAME				= "RSI";	//相对强弱指标
	public static final String	INDICATOR_ROC_NAME				= "ROC";	//变动率指标
	public static final String	INDICATOR_WILLR_NAME			= "%R";	//威廉姆斯%R指标
	public static final String	INDICATOR_CCI_NAME				= "CCI";	//顺势指标
	public static final String	INDICATOR_ADX_NAME				= "ADX";	//平均趋向指标
	public static final String	INDICATOR_SF_NAME				= "SF";	//慢速随机指标
	public static final String	INDICATOR_MOM_NAME				= "MOM";	//动量线
	public static final String	INDICATOR_OHLC_NAME				= "OHLC";	//开高低收线
	public static final String	INDICATOR_REF_NAME				= "REF";	//波型高低点

	/**
	 * The catalogue id that create passes to getChart.
	 */
	private int					id;
	private String				name;
	/**
	 * The shared list that init builds; it is null until init runs.
	 */
	private static LinkedList<ChartFactory>	chartFactories	= null;

	public ChartFactory(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public Chart create(Axis axis) {
		return getChart(id, axis);
	}

	public static Chart getChart(int chartId, Axis axis) {
		switch (chartId) {
		case INDICATOR_PRICE_ID:
			return new PriceChart(axis);
		case INDICATOR_VOLUME_ID:
			return new VolumeChart(axis);
		case INDICATOR_MACD_ID:
			return new MACDChart(axis);
		case INDICATOR_BOLLINGER_BAND_ID:
			return new BollingerBandChart(axis);
		case INDICATOR_SMA_ID:
			return new SMAChart(axis);
		case INDICATOR_EMA_ID:
			return new EMAChart(axis);
		case INDICATOR_RSI_ID:
			return new RSIChart(axis);
		case INDICATOR_ROC_ID:
			return new ROCChart(axis);
		case INDICATOR_WILLR_ID:
			return new WillRChart(axis);
		case INDICATOR_CCI_ID:
			return new CCIChart(axis);
		case INDICATOR_ADX_ID:
			return new ADXChart(axis);
		case INDICATOR_SF_ID:
			return new SFChart(axis);
		case INDICATOR_MOM_ID:
			return new MOMChart(axis);
		case INDICATOR_OHLC_ID:
			return new OHLCChart(axis);
		case INDICATOR_REF_ID:
			return new RefChart(axis);
		// Any id outside 0 to 14 falls back to a MOMChart instead of failing; for example,
		// getChart(99, axis) returns a MOMChart.
		default:
			return new MOMChart(axis);
		}

	}

	public static LinkedList<ChartFactory> getCharts() {
		// Returns the shared list itself, so any change a caller makes to it alters the catalogue;
		// the result is null before init.
		return chartFactories;
	}

	public static void init() {
		// Repeat calls return at once, so the list is built only once and is never duplicated.
		if (chartFactories != null)
			return;

		chartFactories = new LinkedList<ChartFactory>();

		// Entries are added in id order, so each entry's position in the list equals its id; for
		// example, position 6 holds the RSI entry.
		chartFactories.add(new ChartFactory(INDICATOR_PRICE_ID, INDICATOR_PRICE_NAME));

		chartFactories.add(new ChartFactory(INDICATOR_VOLUME_ID, INDICATOR_VOLUME_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_MACD_ID, INDICATOR_MACD_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_BOLLINGER_BAND_ID, INDICATOR_BOLLINGER_BAND_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_SMA_ID, INDICATOR_SMA_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_EMA_ID, INDICATOR_EMA_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_RSI_ID, INDICATOR_RSI_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_ROC_ID, INDICATOR_ROC_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_WILLR_ID, INDICATOR_WILLR_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_CCI_ID, INDICATOR_CCI_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_ADX_ID, INDICATOR_ADX_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_SF_ID, INDICATOR_SF_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_MOM_ID, INDICATOR_MOM_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_OHLC_ID, INDICATOR_OHLC_NAME));
		chartFactories.add(new ChartFactory(INDICATOR_REF_ID, INDICATOR_REF_NAME));

	}

	public static int getSize() {
		// Requires init to have run first; while the list is still null, this call throws a
		// NullPointerException.
		return chartFactories.size();
	}

}
