/*
 * Holds one stock's technical-view record and turns its raw numbers into display values: formatted
 * prices, Android string and color resource ids for four indicators, tooltips and a formatted
 * date. The signal and color getters share one pattern. A positive indicator maps to the positive
 * color and an up, active or expand string, a negative one maps to the negative color and a down,
 * inactive or collapse string, and exactly zero maps to neutral and not-available. getToolTip
 * picks a format string by layout view id and fills it with the matching value, an operator from
 * getOperator and the parameter text.
 */
package com.brinotia.android.mts.dto.stock;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_MI_GetTechnicalViewDTO {

    public int id;
    public String stockSymbol;
    public String stockName;
    public String stockType;

    /**
     * trend, mACD, momentum and volume are used only for their sign in the signal and color
     * getters, so their magnitude never reaches the UI through this class.
     */
    public double trend;
    public double mACD;
    public double momentum;
    public long volume;

    public double weekHigh52;
    public double weekLow52;

    public double lastPrice;
    public long lastVolume;

    public String lastDate;
    public String createDate;
    public String modifiedDate;

    public String volume_Parameters;
    public String mACD_Parameters;
    public String momentum_Parameters;
    public String trend_Parameters;

    /**
     * Thresholds for the tooltips: volume_Value is compared with lastVolume and trend_Value with
     * lastPrice, while mACD_Value and momentum_Value are compared with their _Condition fields.
     */
    public long volume_Value;
    public double mACD_Value;
    public double momentum_Value;
    public double trend_Value;

    public double momentum_Condition;
    public double mACD_Condition;

    public String remark ;


    /**
     * The three price getters delegate to the same Utils formatter, while the trend tooltip
     * formats lastPrice through formatAsStockValue instead.
     */
    public String getValueWeekHigh52(){
        return Utils.formatStockPrice1Decial(weekHigh52);
    }

    public String getValueWeekLow52(){
        return  Utils.formatStockPrice1Decial(weekLow52);
    }

    public String getLastPrice(){
        return  Utils.formatStockPrice1Decial(lastPrice);
    }

    public int getTrendSignal(){
        if(trend > 0) {
            return R.string.mts_up;
        }else if(trend < 0){
            return R.string.mts_down;
        }
        return R.string.mts_not_available;
    }

    public int getTrendColor(){
        if(trend > 0) {
            return R.color.mi_spd_value_positive_color;
        }else if(trend < 0){
            return R.color.mi_spd_value_negative_color;
        }
        return R.color.mi_spd_value_neutral_color;
    }

    public int getMACDSignal(){
        if(mACD > 0) {
            return R.string.mts_active;
        }else if(mACD < 0){
            return R.string.mts_inactive;
        }
        return R.string.mts_not_available;
    }

    public int getMACDColor(){
        if(mACD > 0) {
            return R.color.mi_spd_value_positive_color;
        }else if(mACD < 0){
            return R.color.mi_spd_value_negative_color;
        }
        return R.color.mi_spd_value_neutral_color;
    }

    public int getMomentumSignal(){
        if(momentum > 0) {
            return R.string.mts_active;
        }else if(momentum < 0){
            return R.string.mts_inactive;
        }
        return R.string.mts_not_available;
    }

    public int getMomentumColor(){
        if(momentum > 0) {
            return R.color.mi_spd_value_positive_color;
        }else if(momentum < 0){
            return R.color.mi_spd_value_negative_color;
        }
        return R.color.mi_spd_value_neutral_color;
    }

    /**
     * Returns a string resource id chosen from the sign of volume, not the volume count itself.
     */
    public int getVolume(){
        if(volume > 0){
            return R.string.mts_expand;
        }else if(volume < 0){
            return R.string.mts_collapse;
        }
        return R.string.mts_not_available;
    }

    public int getVolumeColor(){
        if(volume > 0){
            return R.color.mi_spd_value_positive_color;
        }else if(volume < 0){
            return R.color.mi_spd_value_negative_color;
        }
        return R.color.mi_spd_value_neutral_color;
    }

    /**
     * Values closer than 0.01 count as equal and yield ">=". For example, a=10.005 and b=10.01
     * give a delta of 0.005 and so ">=", even though a is smaller. Otherwise the result is ">="
     * when a exceeds b and "<" when it is below. Long volume arguments are widened to double.
     */
    private String getOperator(double a, double b){
        double delta = Math.abs(a-b) ;
        if(delta < 0.01 ){
            return ">=";
        }

        if(a > b){
            return ">=";
        }else{
            return "<";
        }
    }

    /**
     * Returns null for any id other than the four indicator layouts. The argument order differs
     * per branch and must match the placeholders of each format string. Volume and trend put the
     * current value first, while momentum and MACD put the parameter text first.
     */
    public String getToolTip(Context context, int id){
        String toolTip = null;
        if(id == R.id.mi_spd_layout_volume){
            toolTip = context.getString(R.string.Technical_View_ToolTip_Volume);
            return String.format(Locale.getDefault(), toolTip, Utils.formatStockVolume(lastVolume), getOperator(lastVolume,volume_Value),volume_Parameters, Utils.formatStockVolume(volume_Value) );
        }else if(id == R.id.mi_spd_layout_momentum){
            toolTip = context.getString(R.string.Technical_View_ToolTip_Momentum);
            return String.format(Locale.getDefault(), toolTip,  momentum_Parameters, Utils.formatAsStockValue(momentum_Value, true), getOperator(momentum_Value,momentum_Condition), Utils.formatAsStockValue(momentum_Condition, true) );
        }else if(id == R.id.mi_spd_layout_macd){
            toolTip = context.getString(R.string.Technical_View_ToolTip_MACD);
            return String.format(Locale.getDefault(), toolTip, mACD_Parameters, Utils.formatAsStockValue(mACD_Value, true), getOperator(mACD_Value,mACD_Condition), Utils.formatAsStockValue(mACD_Condition, true)  );
        }else if(id == R.id.mi_spd_layout_trend){
            toolTip = context.getString(R.string.Technical_View_ToolTip_Trend);
            return String.format(Locale.getDefault(), toolTip, Utils.formatAsStockValue(lastPrice, true), getOperator(lastPrice,trend_Value), trend_Parameters, Utils.formatAsStockValue(trend_Value, true) );
        }

        return null;
    }

    /**
     * Parses lastDate in yyyyMMdd-HHmmss form and keeps only the date part, day-first when
     * AppConfig reports isVieLang and month-first otherwise. A null or empty lastDate gives "-"
     * without parsing.
     */
    public String getLastDate(){
        if (TextUtils.isEmpty(lastDate)){
            return "-";
        }
        String patternOrg = "yyyyMMdd-HHmmss";
        String patternDest = "dd/MM/yyyy";
        if(!AppConfig.getInstance().isVieLang()){
            patternDest = "MM/dd/yyyy";
        }

        return MTSHelper.parseDate(lastDate,patternOrg,patternDest);

    }
}
