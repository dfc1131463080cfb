package com.brinotia.chart.engine.utils;

/**
 * 默认系统参数配置类
 */

public class Config {
    /**
     * 选择是否支持左侧轴
     */
    public static boolean isEnableLeftAxis = true ;
    /**
     * 选择是否支持右侧轴
     */
    public static boolean isEnableRightAxis = true ;
    /**
     * 选择是否启动删除页卡
     */
    public static boolean isEnableRemoveChart = true ;
    /**
     * 选择是否启动多页卡
     */
    public static boolean enableMultipleTab4Chart ;

    /**
     * 选择是不是开启高级的绘图
     */
    public static boolean enableAdvanceChart ;


}
