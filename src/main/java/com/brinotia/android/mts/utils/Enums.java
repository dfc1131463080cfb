/*
 * Holds only static fields: fixed codes, string keys, limits, unit factors and bit masks, plus
 * non-final fields that act as process-wide state any class can read or overwrite. There are no
 * methods, so no call order is needed; each mutable field keeps its initial value until some other
 * code assigns it, and every reader then sees the latest write. Nothing here synchronizes access,
 * so fields that are shared across threads need care from callers.
 */
package com.brinotia.android.mts.utils;

import com.brinotia.android.mts.dto.trading.FO_AD_SC_PriceStepDTO;

import java.util.ArrayList;

/**
 * class chứa đối tượng trong app
 */
public class Enums {
    //region static variables
    // index của các option
    public static int INDEX_OPTION_TRADING = 0;
    /**
     * The option indexes are non-final and all start at 0 except the CA request index, which
     * starts at 2; any screen can reassign them, and the new value is what every later reader
     * gets.
     */
    public static int INDEX_OPTION_CA_REQUEST = 2;
    public static int INDEX_OPTION_ADVANCE_HISTORY = 0;

    public static int INDEX_OPTION_ORDER_HISTORY = 0;
    public static int INDEX_OPTION_TRANSFER_HISTORY = 0;

    final public static String WILL_SAVE_ID = "save_id";
    public final static String WILL_SAVE_ID_PIN = "save_id_pin";
    /**
     * Starts as an empty string, so readers never see null unless some caller assigns null.
     */
    public static String lastSymbol = "";

    //save array price
    public static ArrayList<FO_AD_SC_PriceStepDTO> priceStepList = new ArrayList<>();

    /**
     * Back-event codes run 0 to 3 and then jump to 9, so values 4 to 8 match no constant here; -1
     * means no pending back event.
     */
    final public static int EVENT_BACK_NON = -1;
    final public static int EVENT_BACK_STARTUP_VIEW_CONTROLLER_ACTIVITY = 0;
    final public static int EVENT_BACK_FO_AM_CAI_AUTHENTICATION_ACTIVITY = 1;
    final public static int EVENT_BACK_TF_OE_BUY_SELL_VIEW_CONTROLLER_ACTIVITY = 2;
    final public static int EVENT_BACK_FO_UF_CA_REQUEST_CONFIRM_CONTROLLER_ACTIVITY = 3;
    final public static int EVENT_BACK_TF_OE_CANCEL_ORDER_VIEW_CONTROLLER_ACTIVITY = 9;
    /**
     * Starts at EVENT_BACK_NON; because it is static, a value stored by one screen stays visible
     * to every other reader until it is overwritten.
     */
    public static int CHECK_EVENT_BACK = EVENT_BACK_NON;

    // check trading account type margin or cash
    public static int ACCOUNT_TYPE = 1;
    public final static int ACCOUNT_TYPE_CASH = 1;
    public final static int ACCOUNT_TYPE_MARGIN = 1;

    final public static String MARKET_KEY = "market";
    final public static String PORTFOLIO_KEY = "porfolio";
    public static int MaxStockDisplay = 50; // max stock in watch list.

    public final static String FAVORITE_KEY = "favourite";
    public final static String RIGHT_MENU_TAG = "rightmenu";
    public final static String FULL_DATA_MODE = "FULL_DATA_MODE";
    static public String name_SYMBOL_PORT;
    static public String name_SYMBOL_T_PORT;
    /**
     * Both indexes start at -1, which no zero-based list position can equal, so a reader can tell
     * "nothing chosen" apart from position 0.
     */
    static public int index_PORTFOLIO = -1;
    static public int index_CA_STATUS = -1;

    public static String newsCategoryTitle = "";
    public static int newsCategoryID = 0;

    public static final double HUGE_VAL = 1.0E+50;
    public static final int DISPLAY_VOL_UNIT = 10; // noVol * 10
    public final static int CHECK_ITEM_SELECT = -1;
    public static int FLAG_TOP_RANKING = 0;
    public static int FLAG_SEARCH_MENU = 0;

    public final static String RETCODE_AGREEMENT = "315";

    public final static String RETCODE_DYNAMICPINFAIL = "536";

    /**
     * An unassigned static boolean defaults to false, so this check is off until some code sets
     * it.
     */
    public static boolean enableNewStepPricevalidation;
    // lan luot tang gia chung khoan
    public static final int STOCK_PRICE_UNIT = 1000;
    /**
     * All four exchange units and U_PRICE equal 1000; for example, 25 * HOSE_PRICE_UNIT gives
     * 25000.
     */
    public static final int HOSE_PRICE_UNIT = 1000;
    public static final int UPCOM_PRICE_UNIT = 1000;
    public static final int HNX_PRICE_UNIT = 1000;
    public static final int MIN_YEAR_CALENDAR = 1900;
    public static final int MAX_YEAR_CALENDAR = 3000;
    public static final int RANGE_CALENDAR_DEFAULT = 7;


    /**
     * Market codes are one-letter Strings, so compare them with equals rather than ==, which tests
     * reference identity.
     */
    public static final String VN30_MARKET_CODE = "V";
    public static final String UPCOM_MARKET_CODE = "U";
    public static final String HOSE_MARKET_CODE = "O";
    public static final String HNX_MARKET_CODE = "N";
    public static final String HNX30_MARKET_CODE = "H";
    public static final String ETF_TYPE = "E";

    //option log
    public final static String MTS_GENERAL_LOG = "MTS";
    public final static String MTS_API_LOG = "MTS_API";

    /**
     * Trading statuses and purchase-power types each run 0, 1, 2, with 0 as the waiting or none
     * case.
     */
    public final static int MTS_TRADING_STATUS_WAITING=0;
    public final static int MTS_TRADING_STATUS_ALLOW=1;
    public final static int MTS_TRADING_STATUS_NOTALLOW=2;

    public final static int MTS_PURCHASE_POWER_TYPE_NONE=0;
    public final static int MTS_PURCHASE_POWER_TYPE_CALL_FORCE_SELL =1;
    public final static int MTS_PURCHASE_POWER_TYPE_CALL_MARGIN =2;

    // Sec type for sm
    public static final int ACC_TYPE_BSC_NORMAL = 1;
    public static final int ACC_TYPE_BSC_T3 = 3;
    public static final int ACC_TYPE_BSC_MARGIN = 6;

    /**
     Types of order
     */
    public static final int ORDER_TYPE_BUY = 0;
    public static final int ORDER_TYPE_SELL = 1;
    public static final int ORDER_TYPE_CANCEL = 2;
    public static final int ORDER_TYPE_MORTAGE_SELL = 3;

    //appConnectState
    public static final int AppConnectStateNone = 0;
    public static final int AppConnectStateAvailable = 1;
    public static final int AppConnectStateUnavailable = 2;

    // Alter order
    public final static char SIDE_BUYC_CODE = 'B';  // sideCode: new funciton
    public final static char SIDE_SELLC_CODE = 'S';
    public final static char SIDE_MORTGAGE_SELL_CODE = 'M'; // mortgage
    /**
     * Alter and cancel codes are digit characters, not numbers: '6' has the int value 54, so
     * comparing it with the integer 6 is false.
     */
    public final static char SIDE_ALTER_BUY_CODE = '6';
    public final static char SIDE_ALTER_SELL_CODE = '7';
    public final static char SIDE_CANCEL_BUY_CODE = '4';
    public final static char SIDE_CANCEL_SELL_CODE = '5';
    /**
     * These are the String forms of the char side codes above; for example,
     * String.valueOf(SIDE_BUYC_CODE).equals(SIDE_BUY_CODE) is true.
     */
    public final static String SIDE_BUY_CODE = "B";
    public final static String SIDE_SELL_CODE = "S";

    public final static String LO_ORDER = "LO";

    // Price manager
    public static final int PRICE_UNKNOWN = 0;
    public static final int PRICE_UP = 1;
    public static final int PRICE_DOWN = 2;
    public static final int PRICE_NOC = 3;
    public static final int PRICE_REF = 4;
    public static final int PRICE_CEIL = 5;
    public static final int PRICE_FLOOR = 6;

    /**
     * From PBCF_SYMBOL to PBCF_FSELL, each flag is a single distinct bit, bit 0 through bit 19.
     * Combine flags with | and test them with &. For example, PBCF_BID1 | PBCF_BID1VOL is 0x6, and
     * (mask & PBCF_PRICE) != 0 checks the price bit.
     */
    public final static long PBCF_NONE = 0x0000000000000000L;
    public final static long PBCF_SYMBOL = 0x0000000000000001L;
    public final static long PBCF_BID1 = 0x0000000000000002L;
    public final static long PBCF_BID1VOL = 0x0000000000000004L;
    public final static long PBCF_BID2 = 0x0000000000000008L;
    public final static long PBCF_BID2VOL = 0x0000000000000010L;
    public final static long PBCF_BID3 = 0x0000000000000020L;
    public final static long PBCF_BID3VOL = 0x0000000000000040L;

    public final static long PBCF_PRICE = 0x0000000000000080L;
    public final static long PBCF_CHANGE = 0x0000000000000100L;
    public final static long PBCF_VOL = 0x0000000000000200L;
    public final static long PBCF_ACCVOL = 0x0000000000000400L;

    public final static long PBCF_OFF1 = 0x0000000000000800L;
    public final static long PBCF_OFF1VOL = 0x0000000000001000L;
    public final static long PBCF_OFF2 = 0x0000000000002000L;
    public final static long PBCF_OFF2VOL = 0x0000000000004000L;
    public final static long PBCF_OFF3 = 0x0000000000008000L;
    public final static long PBCF_OFF3VOL = 0x0000000000010000L;
    public final static long PBCF_CHANGE_PERCENT = 0x0000000000020000L;
    public final static long PBCF_FBUY = 0x0000000000040000L;
    public final static long PBCF_FSELL = 0x0000000000080000L;
    /**
     * 0xFFFFF sets exactly bits 0 to 19, so it equals the OR of all twenty flags above; a flag
     * added at 0x100000 would not be covered by it.
     */
    public final static long PBCF_ALL = 0x00000000000FFFFFL;

    // unit convert
    public static final int U_BILL = 1000000000; //1 Billion

    public static final int U_PRICE = 1000; //1 Thousand
    public static final int U_VOL = 1;
    /**
     * U_BILL and U_MI are ints, so int products overflow beyond 2,147,483,647: 3 * U_BILL would be
     * 3,000,000,000 and 2,500 * U_MI would be 2,500,000,000. Cast one operand to long first.
     */
    public static final int U_MI = 1000000; //1 Million


    /**
     * These volume limits are non-final and can be replaced at runtime. Each maximum is a multiple
     * of its paired value: 500000 of 10, and 999900 of 100.
     */
    public static int HOSEMaxVolume = 500000 , HOSEVolumeSub = 10 ;
    public static int HNXMaxVolume = 999900, HNXVolumeSub = 100 ;
    public static int UPCOMMaxVolume = 999900,UPCOMVolumeSub = 100 ;

    /**
     * Held as a String, so numeric use needs parsing; for example,
     * Integer.parseInt(alertRatio4OwnStock) gives 5.
     */
    public static String alertRatio4OwnStock = "5";



    // order Type code
    public static final int GroupOrderType = 1;
    public static final int SplitOrderType = 0;

    //for language manager
    public final static int kLang_System = 0;
    /**
     * Language codes 1 to 3 name fixed languages, while 0 selects the system setting.
     */
    public final static int kLang_VN = 1;
    public final static int kLang_EN = 2;
    public final static int kLang_JP = 3;

    //fav value
    public static final int kFVAction_AddList = 1;
    /**
     * Favourite actions run 1 to 5 with no 0, so an int left at its default matches none of them.
     */
    public static final int kFVAction_UpdateList = 2;
    public static final int kFVAction_DeleteList = 3;
    public static final int kFVAction_AddSymbol = 4;
    public static final int kFVAction_DeleteSymbol = 5;

    /**
     * Starts at -1, outside any zero-based list range.
     */
    public static int watchListIndex = -1;
    // arrary dataField for getWatchListAllStock API
    public static final String wldf_typeId = "wldf_typeId";
    public static final String wldf_sectorId = "wldf_sectorId";
    public static final String wldf_favId = "wldf_favId";
    public static final String wldf_market = "wldf_market";
    public static final String wldf_marketId = "wldf_marketId";
    public static final String wldf_displayText = "WLDF_DISPLAYTEXT";
    public static final String wldf_orderByType = "wldf_orderByType";
    public static final String wldf_fieldSort = "wldf_fieldSort";
    public static boolean enableValidSSLCertificate = true;

    // Authernticate type
    final public static int Authernticate_TypePIN = 0;
    /**
     * Authentication types run 0 to 4 without gaps, with the PIN type at 0.
     */
    final public static int Authernticate_TypeToken = 1;
    final public static int Authernticate_TypeOther = 2;
    final public static int Authernticate_TypeOTP = 3;
    final public static int Authernticate_TypeMatrix = 4;

    // OrderType
    final public static int REAL_AGENT = 1;
    final public static int FREE_AGENT = 2;
    final public static int SELF_AGENT = 3;
    /**
     * AGENT_NONE is 0 even though it is declared after the agent codes 1 to 3.
     */
    final public static int AGENT_NONE = 0;

    //load link
    final public static int LOAD_SECURITY = 1;
    final public static int LOAD_NOTICE = 2;
    final public static int LOAD_CONTACT = 3;
    final public static int LOAD_REGISTER = 4;
    final public static int LOAD_LINK_MAYBANK = 5;
    final public static int LOAD_LINK_BRINOTIA = 6;
    final public static int LOAD_LINK_MAYBANK_DATA = 7;
    final public static int LOAD_LINK_AGREEMENT = 8;
    final public static int LOAD_LINK_USER_GUIDE = 9;
    final public static int LOAD_MARKET_INSIGHT_CALL = 10;
    /**
     * LOAD_CLAUSE is 0 even though it is listed last; the other load codes run 1 to 10.
     */
    final public static int LOAD_CLAUSE = 0;

    //activity sw code
    final public static int SWITCH_ACTIVITY_TO_MARKET_INFO = 0;
    /**
     * Switch codes run from 0 for market info to 13 for sell without gaps, so each value maps to
     * exactly one target.
     */
    final public static int SWITCH_ACTIVITY_TO_WATCHLIST = 1;
    final public static int SWITCH_ACTIVITY_TO_WATCHLIST_WITH_SEARCH = 2;
    final public static int SWITCH_ACTIVITY_TO_WATCHLIST_WITH_TOP = 3; //top giam/tang

    final public static int SWITCH_ACTIVITY_TO_NEWS_RESEARCH = 4;
    final public static int SWITCH_ACTIVITY_TO_TODAY_ORDER = 5;
    final public static int SWITCH_ACTIVITY_TO_NIGHT_ORDER = 6;
    final public static int SWITCH_ACTIVITY_TO_PURCHASE_POWER = 7;
    final public static int SWITCH_ACTIVITY_TO_ORDER_HISTORY = 8;
    final public static int SWITCH_ACTIVITY_TO_CASH_ADVANCE = 9;
    final public static int SWITCH_ACTIVITY_TO_MONEY_TRANSFER = 10;
    final public static int SWITCH_ACTIVITY_TO_ACCOUNT_INFO = 11;

    final public static int SWITCH_ACTIVITY_TO_BUY = 12;
    final public static int SWITCH_ACTIVITY_TO_SELL = 13;
}
