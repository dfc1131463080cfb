/*
 * Declares the app's shared constants as static final fields of one class: a block of FRAGMENT_
 * int codes that together cover every value from 1000 to 1158 exactly once, plus page size, news
 * category ids, status polling times, authentication and order side codes, a price unit, and
 * account, transfer and group order validation types. The class holds no state and computes
 * nothing; other code reads these fields directly. Java copies int, char and String constants like
 * these into the classes that use them, so a changed value takes effect only where those classes
 * are recompiled.
 */
package com.brinotia.android.mts.utils;

/**
 * Declares no instance fields or methods, so an instance would carry nothing; all use goes through
 * the static fields.
 */
public class MTSConstant {



    /**
     * PAGE_SIZE.
     */
    public static final int PAGE_ISZE = 10;

    /**
     * FRAGMENT_MARKET_DETAIL.
     */
    public static final int FRAGMENT_MARKET_DETAIL = 1001;
    /**
     * FRAGMENT_MARKET_INFO.
     */
    public static final int FRAGMENT_MARKET_INFO = 1000;


    /**
     * From here the FRAGMENT_ codes continue the 1000 and 1001 pair above. The full set fills 1000
     * to 1158 with no gaps or repeats, so a new code can take 1159 without a clash, while reusing
     * any lower number would make two codes indistinguishable.
     */
    public static final int FRAGMENT_NEWS_LIST = 1002;
    public static final int FRAGMENT_ALL_NEWS_LIST = 1003;
    public static final int FRAGMENT_HOT_NEWS_LIST = 1004;
    /**
     * 1149 is declared here, away from its numeric neighbours 1148 and 1150 further down; the
     * order of declaration has no effect on the values.
     */
    public static final int FRAGMENT_LEFT_MENU = 1149;
    /**
     * 1152 likewise sits between 1151 and 1153, which are declared further down.
     */
    public static final int FRAGMENT_USERGUIDE_FEEDBACK = 1152;

    public static final int FRAGMENT_ACCOUNT_INFO = 1005;
    /**
     * 1051 breaks the run 1005, 1006 and on; its neighbouring values 1050 and 1052 belong to
     * FRAGMENT_CONDITIONAL_ORDER and FRAGMENT_MONEY.
     */
    public static final int FRAGMENT_ACCOUNT_INFO_GROUP = 1051;
    /**
     * The run resumes at 1006 and climbs by one per line to 1021 at FRAGMENT_INTERNAL_ACCOUNT.
     */
    public static final int FRAGMENT_ACCOUNT_LIST = 1006;
    public static final int FRAGMENT_AUTH_PERSON_INFO = 1007;
    public static final int FRAGMENT_BANK_ACCOUNT = 1008;
    public static final int FRAGMENT_CHANGE_AUTH_TYPE = 1009;
    public static final int FRAGMENT_CHANGE_PINPASS_MENU = 1010;
    public static final int FRAGMENT_CHANGE_PIN = 1011;
    public static final int FRAGMENT_CHANGE_PASSWORD = 1012;
    public static final int FRAGMENT_CONTACT_INFO = 1013;
    public static final int FRAGMENT_CC_AGREEMENT = 1014;
    public static final int FRAGMENT_CC_CHANGE = 1015;
    public static final int FRAGMENT_CC_REGISTER = 1016;
    public static final int FRAGMENT_CC_VIEW_MORE = 1017;
    public static final int FRAGMENT_EDIT_ACCOUNT_INFO = 1018;
    public static final int FRAGMENT_EDIT_ACCOUNT_GENDER = 1019;
    public static final int FRAGMENT_EDIT_ACCOUNT_BIRTHDAY = 1020;
    public static final int FRAGMENT_INTERNAL_ACCOUNT = 1021;

    /**
     * Continues at 1022 and rises by one per line through 1037 at FRAGMENT_ROOM_LIST.
     */
    public static final int FRAGMENT_SYNC_TOKEN = 1022;
    public static final int FRAGMENT_NOTIFICATION = 1023;
    public static final int FRAGMENT_NOTIFICATION_PRICE_REGISTER = 1024;
    public static final int FRAGMENT_NOTIFICATION_PRICE_HISTORY = 1025;
    public static final int FRAGMENT_NOTIFICATION_INDEX_REGISTER = 1026;
    public static final int FRAGMENT_NOTIFICATION_INDEX_HISTORY = 1027;
    public static final int FRAGMENT_NOTIFICATION_REGISTER_HISTORY = 1028;
    public static final int FRAGMENT_NOTIFICATION_SETTING = 1029;
    public static final int FRAGMENT_BANK_CONNECTION = 1030;
    public static final int FRAGMENT_SERVICE_INFO = 1031;
    public static final int FRAGMENT_EMAIL_CONFIGUATION = 1032;
    public static final int FRAGMENT_LOGIN_HISTORY = 1033;
    public static final int FRAGMENT_LOGIN_SESSION = 1034;
    public static final int FRAGMENT_CHANGE_ACCOUNT_INFO_HISTORY = 1035;
    public static final int FRAGMENT_CONTACT_LIST = 1036;
    public static final int FRAGMENT_ROOM_LIST = 1037;


    public static final int FRAGMENT_GROUP_MESSAGE = 1038;
    public static final int FRAGMENT_OFFLINE_MESSAGE = 1039;
    /**
     * These two mixed-case names are still plain int codes, 1040 and 1041, in the same numbering
     * as the rest.
     */
    public static final int FRAGMENT_TF_OS_NightOrdersDetail = 1040;
    public static final int FRAGMENT_TF_OS_TodayOrdersDetail = 1041;
    public static final int FRAGMENT_LIST_PROPERTIES = 1042;
    public static final int FRAGMENT_PORTFOLIO = 1043;
    public static final int FRAGMENT_TOTAL_PORTFOLIO = 1044;

    public static final int FRAGMENT_CASH_ADVANCE = 1045;
    public static final int FRAGMENT_CASH_ADVANCE_REQ = 1046;
    public static final int FRAGMENT_CASH_ADVANCE_CONFIRM = 1047;
    public static final int FRAGMENT_CASH_ADVANCE_HIS = 1048;
    public static final int FRAGMENT_CASH_BALANCE = 1049;

    public static final int FRAGMENT_CONDITIONAL_ORDER = 1050;
    /**
     * 1052 follows 1050 directly because 1051 is already taken by FRAGMENT_ACCOUNT_INFO_GROUP.
     */
    public static final int FRAGMENT_MONEY = 1052;
    public static final int FRAGMENT_TOTAL_LOAN = 1053;
    public static final int FRAGMENT_ORDER_CONFIRM_MENU = 1054;
    public static final int FRAGMENT_CONFIRM_MENU = 1055;
    public static final int FRAGMENT_ORDER_CONFIRM_STATUS = 1056;
    public static final int FRAGMENT_ORDER_CONFIRM_HIS = 1057;
    public static final int FRAGMENT_AUCTION_MENU = 1058;
    public static final int FRAGMENT_AUCTION_REG = 1059;
    public static final int FRAGMENT_AUCTION_REG_CONF = 1060;
    public static final int FRAGMENT_AUCTION_STATUS = 1061;
    public static final int FRAGMENT_AUCTION_HISTORY = 1062;
    public static final int FRAGMENT_FUND_MENU = 1063;
    public static final int FRAGMENT_FUND_REG = 1064;
    public static final int FRAGMENT_FUND_REG_ACCEPT = 1065;
    public static final int FRAGMENT_FUND_STATUS = 1066;
    public static final int FRAGMENT_FUND_HIS = 1067;

    /**
     * Ten codes, 1068 to 1077, one per line.
     */
    public static final int FRAGMENT_GUA_MENU = 1068;
    public static final int FRAGMENT_GUA_BROKER_INFO = 1069;
    public static final int FRAGMENT_GUA_STATUS = 1070;
    public static final int FRAGMENT_GUA_HIS = 1071;
    public static final int FRAGMENT_GUA_RETRIEVE = 1072;
    public static final int FRAGMENT_GUA_RETRIEVE_CONF = 1073;
    public static final int FRAGMENT_GUA_ADD_CUSTODY = 1074;
    public static final int FRAGMENT_GUA_ADD_CUSTODY_CONF = 1075;
    public static final int FRAGMENT_GUA_ADD_ACCOUNTNO = 1076;
    public static final int FRAGMENT_GUA_ADD_ACCOUNTNO_CONF = 1077;

    public static final int FRAGMENT_KH_STATUS = 1078;
    public static final int FRAGMENT_KH_CONFIRM = 1079;
    public static final int FRAGMENT_KH_HIS = 1080;
    public static final int FRAGMENT_KH_MENU = 1081;
    public static final int FRAGMENT_P_MENU = 1082;
    public static final int FRAGMENT_PA_MENU = 1083;
    public static final int FRAGMENT_PA_STATUS = 1084;
    public static final int FRAGMENT_PA_NEW = 1085;
    public static final int FRAGMENT_PA_NEW_CONF = 1086;
    public static final int FRAGMENT_PT_GROUP = 1087;
    public static final int FRAGMENT_PT_GROUP_CONF = 1088;
    public static final int FRAGMENT_PT_FIRM1 = 1089;
    public static final int FRAGMENT_PT_FIRM1_CONF = 1090;

    public static final int FRAGMENT_CONDITIONAL_ARAISING = 1091;
    public static final int FRAGMENT_CONDITIONAL_MANAGEMENT = 1092;
    public static final int FRAGMENT_CONDITIONAL_MANAGEMENT_DETAIL = 1093;
    public static final int FRAGMENT_CONDITIONAL_PRO = 1094;
    public static final int FRAGMENT_CONDITIONAL_TS = 1095;
    public static final int FRAGMENT_CONDITIONAL_TCO = 1096;
    public static final int FRAGMENT_CONDITIONAL_ST = 1097;
    public static final int FRAGMENT_CONDITIONAL_ST_DETAIL = 1098;

    // Chuyển khoản tiền
    public static final int FRAGMENT_MONEY_TRANSFER_MENU = 1099;
    /**
     * The run that starts at 1099 with FRAGMENT_MONEY_TRANSFER_MENU continues here one per line to
     * 1110, including the order codes 1107 to 1110 with no break in numbering.
     */
    public static final int FRAGMENT_MONEY_TRANSFER_ID_CARD = 1100;
    public static final int FRAGMENT_MONEY_TRANSFER_ORDER_BANK = 1101;
    public static final int FRAGMENT_MONEY_TRANSFER_INTERNAL = 1102;
    public static final int FRAGMENT_MONEY_TRANSFER = 1103;
    public static final int FRAGMENT_MONEY_TRANSFER_CONF = 1104;
    public static final int FRAGMENT_MONEY_TRANSFER_STATUS = 1105;
    public static final int FRAGMENT_MONEY_TRANSFER_HISTORY = 1106;
    public static final int FRAGMENT_TODAY_ORDER = 1107;
    public static final int FRAGMENT_NIGHT_ORDER = 1108;
    public static final int FRAGMENT_ORDER_HISTORY  = 1109;
    public static final int FRAGMENT_ORDER_HISTORY_DETAIL  = 1110;

    // Chuyển khoản chứng khoán
    public static final int FRAGMENT_STOCK_TRANSFER_MENU = 1111;
    public static final int FRAGMENT_STOCK_TRANSFER = 1112;
    public static final int  FRAGMENT_MONEY_TRANSACTION_STATEMENT = 1113;
    public static final int  FRAGMENT_STOCK_TRANSACTION_STATEMENT = 1114;
    public static final int FRAGMENT_REALIZE_GAIN_LOSS = 1115;

    public static final int FRAGMENT_RIGHT_INFORMATION = 1116;
    public static final int FRAGMENT_RIGHT_INFORMATION_HIS = 1117;
    public static final int FRAGMENT_RIGHT_INFORMATION_STATUS = 1118;
    public static final int FRAGMENT_RIGHT_INFORMATION_INFO = 1119;
    public static final int FRAGMENT_RIGHT_INFORMATION_REG = 1120;
    public static final int FRAGMENT_RIGHT_INFORMATION_REG_CONFIRM = 1121;


    public static final int FRAGMENT_TERM_DEPOSIT_MENU = 1122;
    public static final int FRAGMENT_SAVING_MONEY = 1123;
    public static final int FRAGMENT_TERM_DEPOSIT_CONFIRM = 1124;
    public static final int FRAGMENT_SAV_HIS = 1125;
    public static final int FRAGMENT_SAV_WD_INPUT = 1126;
    public static final int FRAGMENT_SAV_WD_CONFIRM = 1127;

    public static final int FRAGMENT_SAVING_MANAGEMENT = 1128;

    public static final int FRAGMENT_VMR9000 = 1129 ;
    public static final int FRAGMENT_VMR0001 = 1130 ;
    public static final int FRAGMENT_ROOM_MARGIN = 1131 ;

    public static final int FRAGMENT_LOAN_INFO = 1132;
    public static final int FRAGMENT_STOCK_LIST = 1133;
    public static final int FRAGMENT_DETAIL_VIEW_MARGIN_STOCK = 1134;

    /**
     * FRAGMENT_FAVORITE_MENU takes 1136 while the next line takes 1135; the swap only affects
     * reading order, and the group still covers 1135 to 1141.
     */
    public static final int FRAGMENT_FAVORITE_MENU = 1136;
    public static final int FRAGMENT_EDIT_FAVORRITE = 1135;
    public static final int FRAGMENT_MANAGE_FAVORRITE = 1137;
    public static final int FRAGMENT_MANAGE_FAVORITE_ADD = 1138;
    public static final int FRAGMENT_MANAGE_FAVORITE_GROUP = 1139;
    public static final int FRAGMENT_MANAGE_FAVORITE_GROUP_DEL = 1140;
    public static final int FRAGMENT_FAVORITE_CATEGORY = 1141;

    public static final int FRAGMENT_NAV = 1142;
    public static final int FRAGMENT_MARKET_INSIGHT  = 1143;
    public static final int FRAGMENT_STOCK_PICK_STOCK = 1144;
    public static final int FRAGMENT_STOCK_PICK_NEWS = 1145;
    public static final int FRAGMENT_STOCK_PICK_DETAIL = 1146;
    public static final int FRAGMENT_MI_NEWS_LIST = 1147;

    /**
     * 1149, the value missing between 1148 and 1150, is FRAGMENT_LEFT_MENU near the top.
     */
    public static final int FRAGMENT_RIGHT_MENU = 1148;
    public static final int FRAGMENT_STOCK_DETAIL = 1150;
    public static final int FRAGMENT_MARKET_INSIGHT_DETAIL  = 1151;

    /**
     * These six lines, declared out of order, together use 1153 to 1158, the highest FRAGMENT_
     * codes; 1158 is the current maximum.
     */
    public static final int FRAGMENT_RPT_ASSETS_INFO = 1156;
    public static final int FRAGMENT_QRY_ACCOUNT_INFO = 1157;
    public static final int FRAGMENT_FINGERPRINT_REGISTRATION = 1158;
    public static final int FRAGMENT_TOTAL_ASSET_PAGER= 1155;
    public static final int FRAGMENT_TOTAL_ASSET = 1154;
    public static final int FRAGMENT_FEEDBACK = 1153;

    /**
     * NEWS CATEGORY BY SYMBOL ID.
     */
    public static final int NEWS_CATEGORY_BY_SYMBOL_ID = -1;
    /**
     * NEWS CATEGORY ALL ID.
     */
    public static final int NEWS_CATEGORY_ALL_ID = 1;

    /**
     * START_TIME_TO_REQUEST_STATUS (the time period the application will request status of orders from server).
     */
    public static final long START_TIME_TO_REQUEST_STATUS = 50L;
    /**
     * TIME_DELAY_TO_REQUEST_STATUS (the time delay the application to request data every time).
     */
    public static final long TIME_DELAY_TO_REQUEST_STATUS = 5000L;

    /**
     * Auth_TypePIN is 0, which is also the default value of an int field that was never assigned,
     * so such a field compares equal to this constant.
     */
    public static final int Auth_TypePIN = 0;
    /**
     * Auth_PINCODE, 15, is a separate code from Auth_TypePIN; the two do not form a range.
     */
    public static final int Auth_PINCODE = 15;

    /**
     * SIDE TYPE CONSTANT.
     */
    public static final String SIDE_TYPE_BUY = "B";
    /**
     * Each side exists as both a char and a one-character String. Chars compare with ==, as in c
     * == SIDE_TYPE_BUYC, while the String form needs equals; SIDE_TYPE_BUY.charAt(0) equals
     * SIDE_TYPE_BUYC.
     */
    public static final char SIDE_TYPE_BUYC = 'B';
    public static final char SIDE_TYPE_SELLC = 'S';
    public static final String SIDE_TYPE_SELL = "S";
    //Hủy mua
    public static final char SIDE_TYPE_CANCEL_BUY = '4';
    //Hủy bán
    public static final char SIDE_TYPE_CANCEL_SELL = '5';
    //Thay đổi trạng thái mua, không dùng
    public static final char SIDE_TYPE_ALTER_BUY = '6';
    //Thay đổi trạng thái bán, không dùng
    public static final char SIDE_TYPE_ALTER_SELL = '7';
    /**
     * The cancel and alter codes above are digit chars, so '4' has the numeric value 52 and is not
     * equal to the int 4; 'M' here, like them, has no String twin.
     */
    public static final char SIDE_TYPE_MORTGAGE_SELL = 'M';


    /**
     * STOCK PRICE UNIT
     */
    public static final int STOCK_PRICE_UNIT =  1000;

    /**
     * ACCOUNT TYPE CONSTANT
     */
    public static final int ACCOUNT_TYPE_MARGIN = 6;
    /**
     * Account types 1 and 6 are not a contiguous range, so each value has to be tested for by
     * equality rather than by a bound.
     */
    public static final int ACCOUNT_TYPE_NORMAL = 1;

    /**
     * TRANSFER TYPE CONSTANT
     */
    public static final int TRANSFER_TYPE_INTERNAL = 3;

    /**
     * Transfer types 3 and 7 likewise stand alone; no constant here takes 4 to 6.
     */
    public static final int TRANSFER_TYPE_INTERNAL_CASHMARGIN = 7;

    /**
     * Validate group order
     */
    public static final int  GROUP_ORDER_VALIDATION_TYPE_1 = 0;
    /**
     * The suffix numbers run one above the values: TYPE_1 is 0, TYPE_2 is 1 and TYPE_3 is 2.
     */
    public static final int  GROUP_ORDER_VALIDATION_TYPE_2 = 1;
    public static final int  GROUP_ORDER_VALIDATION_TYPE_3 = 2;


}
