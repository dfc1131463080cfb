package com.brinotia.chart.enginev2;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int area = 0x7f080077;
        public static final int bitmap1 = 0x7f0800e1;
        public static final int dash = 0x7f080156;
        public static final int dot = 0x7f080162;
        public static final int dotdash = 0x7f080164;
        public static final int edittext = 0x7f080167;
        public static final int ic_launcher = 0x7f0801c6;
        public static final int icon_add_active = 0x7f0801ec;
        public static final int icon_add_unactive = 0x7f0801ee;
        public static final int icon_export = 0x7f0801f4;
        public static final int icon_indicator = 0x7f0801f6;
        public static final int indicatoricon = 0x7f080203;
        public static final int line_stroke_1 = 0x7f080212;
        public static final int line_stroke_2 = 0x7f080213;
        public static final int line_stroke_3 = 0x7f080214;
        public static final int line_stroke_4 = 0x7f080215;
        public static final int line_stroke_5 = 0x7f080216;
        public static final int line_stroke_6 = 0x7f080217;
        public static final int line_stroke_7 = 0x7f080218;
        public static final int line_stroke_8 = 0x7f080219;
        public static final int line_style_1 = 0x7f08021a;
        public static final int line_style_2 = 0x7f08021b;
        public static final int line_style_3 = 0x7f08021c;
        public static final int line_style_4 = 0x7f08021d;
        public static final int stroke = 0x7f080308;
        public static final int zoom_in_touch = 0x7f080334;
        public static final int zoom_in_touch_active = 0x7f080335;

        private drawable() {
        }
    }

    public static final class id {
        public static final int boughtView = 0x7f0a00eb;
        public static final int chartItem1 = 0x7f0a02b7;
        public static final int chartItem2 = 0x7f0a02b8;
        public static final int chartItem3 = 0x7f0a02b9;
        public static final int chartItem4 = 0x7f0a02ba;
        public static final int chartItemStyleItemView = 0x7f0a02bb;
        public static final int checkBox1 = 0x7f0a02c5;
        public static final int checkBox2 = 0x7f0a02c6;
        public static final int checkBox3 = 0x7f0a02c7;
        public static final int checkBox4 = 0x7f0a02c8;
        public static final int colorItemView = 0x7f0a02dc;
        public static final int colorSpinner = 0x7f0a02dd;
        public static final int downColorSpinner = 0x7f0a0363;
        public static final int drawderParamLayoutView = 0x7f0a036b;
        public static final int editText1 = 0x7f0a0371;
        public static final int fastD = 0x7f0a03c8;
        public static final int fastK = 0x7f0a03c9;
        public static final int fastPeriod = 0x7f0a03ca;
        public static final int imageView1 = 0x7f0a04da;
        public static final int indicatorParamLayoutView = 0x7f0a0529;
        public static final int itemTextView = 0x7f0a0534;
        public static final int itemView = 0x7f0a0535;
        public static final int lineColorSpinner = 0x7f0a05d4;
        public static final int linear1 = 0x7f0a05d6;
        public static final int linear2 = 0x7f0a05d7;
        public static final int linear3 = 0x7f0a05d8;
        public static final int linear4 = 0x7f0a05d9;
        public static final int lowPeriod = 0x7f0a06ac;
        public static final int parameterSourceLayoutView = 0x7f0a08aa;
        public static final int periodView = 0x7f0a08ba;
        public static final int scrollView1 = 0x7f0a09cf;
        public static final int seekBar = 0x7f0a09fa;
        public static final int signalPeriod = 0x7f0a0a3a;
        public static final int soldView = 0x7f0a0a46;
        public static final int sourceSpinnerView = 0x7f0a0a49;
        public static final int stepView = 0x7f0a0a67;
        public static final int strokeSpinner = 0x7f0a0a99;
        public static final int styleSpinner = 0x7f0a0a9a;
        public static final int styleSpinner1 = 0x7f0a0a9b;
        public static final int styleSpinner2 = 0x7f0a0a9c;
        public static final int styleSpinner3 = 0x7f0a0a9d;
        public static final int textView1 = 0x7f0a0add;
        public static final int textView2 = 0x7f0a0adf;
        public static final int textView3 = 0x7f0a0ae0;
        public static final int txt_content = 0x7f0a0e1c;
        public static final int txt_description = 0x7f0a0e29;
        public static final int upColorSpinner = 0x7f0a0ffb;

        private id() {
        }
    }

    public static final class layout {
        public static final int innochart_parameter_chartitem_style_item_layout = 0x7f0d00eb;
        public static final int innochart_parameter_color_item_layout = 0x7f0d00ec;
        public static final int innochart_parameter_drawder_adx_layout = 0x7f0d00ed;
        public static final int innochart_parameter_drawder_bband_layout = 0x7f0d00ee;
        public static final int innochart_parameter_drawder_cci_layout = 0x7f0d00ef;
        public static final int innochart_parameter_drawder_ema_layout = 0x7f0d00f0;
        public static final int innochart_parameter_drawder_macd_layout = 0x7f0d00f1;
        public static final int innochart_parameter_drawder_mom_layout = 0x7f0d00f2;
        public static final int innochart_parameter_drawder_price_layout = 0x7f0d00f3;
        public static final int innochart_parameter_drawder_roc_layout = 0x7f0d00f4;
        public static final int innochart_parameter_drawder_rsi_layout = 0x7f0d00f5;
        public static final int innochart_parameter_drawder_sf_layout = 0x7f0d00f6;
        public static final int innochart_parameter_drawder_sma_layout = 0x7f0d00f7;
        public static final int innochart_parameter_drawder_style_area_layout = 0x7f0d00f8;
        public static final int innochart_parameter_drawder_style_background_layout = 0x7f0d00f9;
        public static final int innochart_parameter_drawder_style_bar_layout = 0x7f0d00fa;
        public static final int innochart_parameter_drawder_style_candle_layout = 0x7f0d00fb;
        public static final int innochart_parameter_drawder_style_histogram_layout = 0x7f0d00fc;
        public static final int innochart_parameter_drawder_style_horizontal_layout = 0x7f0d00fd;
        public static final int innochart_parameter_drawder_style_line_layout = 0x7f0d00fe;
        public static final int innochart_parameter_drawder_volume_layout = 0x7f0d00ff;
        public static final int innochart_parameter_drawder_wilr_layout = 0x7f0d0100;
        public static final int innochart_parameter_indicator_adx_layout = 0x7f0d0101;
        public static final int innochart_parameter_indicator_bband_layout = 0x7f0d0102;
        public static final int innochart_parameter_indicator_cci_layout = 0x7f0d0103;
        public static final int innochart_parameter_indicator_ema_layout = 0x7f0d0104;
        public static final int innochart_parameter_indicator_macd_layout = 0x7f0d0105;
        public static final int innochart_parameter_indicator_price_layout = 0x7f0d0106;
        public static final int innochart_parameter_indicator_rsi_layout = 0x7f0d0107;
        public static final int innochart_parameter_indicator_sf_layout = 0x7f0d0108;
        public static final int innochart_parameter_indicator_sma_layout = 0x7f0d0109;
        public static final int innochart_parameter_item_image_layout = 0x7f0d010a;
        public static final int innochart_parameter_item_line_style_layout = 0x7f0d010b;
        public static final int innochart_parameter_item_text_layout = 0x7f0d010c;
        public static final int innochart_parameter_layout = 0x7f0d010d;
        public static final int innochart_parameter_layout2 = 0x7f0d010e;
        public static final int innochart_parameter_period_layout = 0x7f0d010f;
        public static final int innochart_parameter_source_layout = 0x7f0d0110;
        public static final int innochart_parameter_style_line_item_layout = 0x7f0d0111;
        public static final int nav_bar_adapter_item = 0x7f0d01e3;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f110682;
        public static final int areWithBreak = 0x7f110685;
        public static final int area = 0x7f110686;
        public static final int borderColor = 0x7f11069a;
        public static final int borderWidth = 0x7f11069b;
        public static final int chart_name_price = 0x7f1106d3;
        public static final int chart_name_volume = 0x7f1106d4;
        public static final int circle = 0x7f1106d8;
        public static final int close = 0x7f1106da;
        public static final int color = 0x7f1106db;
        public static final int column = 0x7f1106dc;
        public static final int cross = 0x7f1106f7;
        public static final int fastD = 0x7f1107c8;
        public static final int fastK = 0x7f1107c9;
        public static final int fastPeriod = 0x7f1107ca;
        public static final int high = 0x7f1107e1;
        public static final int histogram = 0x7f1107e2;
        public static final int indicator = 0x7f1107ed;
        public static final int innochartPeriod = 0x7f1107ee;
        public static final int input = 0x7f1107ef;
        public static final int line = 0x7f110800;
        public static final int lineWidth = 0x7f110801;
        public static final int lineWithBreak = 0x7f110802;
        public static final int low = 0x7f11080b;
        public static final int lowPeriod = 0x7f11080c;
        public static final int lowerBand = 0x7f11080d;
        public static final int opacity = 0x7f110c30;
        public static final int open = 0x7f110c31;
        public static final int overBought = 0x7f110c35;
        public static final int overSold = 0x7f110c36;
        public static final int signalPeriod = 0x7f110cd0;
        public static final int source = 0x7f110cd1;
        public static final int step = 0x7f110cd5;
        public static final int style = 0x7f110d01;
        public static final int symbol = 0x7f110d16;
        public static final int time_line = 0x7f110dac;
        public static final int upperBand = 0x7f110e5e;
        public static final int volume = 0x7f110e60;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f12001a;
        public static final int AppTheme = 0x7f12001b;
        public static final int backgrounHorizontalStyle = 0x7f120346;
        public static final int chartItemSpinnerStyle = 0x7f120347;
        public static final int chartItemStyle = 0x7f120348;
        public static final int chartItemTypeStyle = 0x7f120349;
        public static final int checkBoxStyle = 0x7f12034a;
        public static final int editTextStyle = 0x7f12034b;
        public static final int horizontalStyle = 0x7f12034c;
        public static final int spinnerStyle = 0x7f120350;

        private style() {
        }
    }
}
