package com.brinotia.android.mts.utils;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import vn.brinotia.bvsc.mts.R;

public class BuildConfig {
    private static BuildConfig instance;
    public static BuildConfig getInstance() {
        if(instance == null) {
            synchronized(AppConfig.class) {
                if(instance == null) {
                    instance = new BuildConfig();
                }
            }
        }
        return instance;
    }
    public final boolean isTF_OE_BUY_SELL_ONLY_FOR_API_DATA;
    public final boolean isEnableUPCOM;
    public final boolean isEnableSlideMenu;
    public final boolean isShowTabLabel;
    public final boolean enableBuySellStockChart;
    public final boolean enableGroupOrder;
    public final boolean enableMortageSell;
    public final int numberMaxGroupOrder;
    public final boolean enableSplitOrder ;
    public final String PartnerName;
    public final boolean isEnnableTotalPortfolio;
    public final boolean isEnnableBalance;
    public final boolean isEnableListProperties;
    public final Boolean confirmOrderActions;
    public final Boolean EnableMP;
    public final Boolean enableNightOrder;
    public final Boolean checkATC;
    public final int isCheckCashBalance;
    public final Boolean EnableCheckCreditType;
    public final Boolean IsCheckCash;
    public final Boolean isCheckStockVal;
    public final Boolean enableTopRanking;
    public final String defaultWatchlist;
    public final Boolean enableNewsCategory;
    public final Boolean enableAutoApprove;
    public final Boolean enableHNX_SOR_InCore;
    public final Boolean enableHSX_SOR_InCore;
    public final Boolean enableUPCOM_SOR_InCore;
    public final Boolean IsUseCashAdvanceType;
    public final Boolean EnableTradingType;
    public final int fetchHoseDataInterval;
    public final int fetchHnxDataInterval;
    public final int fetchUpcomDataInterval;
    public final int fetchOrdersInterval;
    public final int fetchPorfolioInterval;
    public final int fetchNewsInterval;
    public final int fetchMarketTransactionInterval;
    public final Boolean HNXChangeEnable;
    public final Boolean HNXEnableMTL;
    public final Boolean HNXEnableATO;
    public final Boolean HNXEnableATC;
    public final Boolean HNXEnableMOK;
    public final Boolean HNXEnableMAK;
    public final Boolean HNXEnableSBO;
    public final Boolean HNXEnableOBO;
    public final Boolean HNXEnableSMALLERSO;
    public final Boolean HNXEnableBIGGERSO;
    public final Boolean HNXEnableIO;
    public final Boolean UPCOMEnableMTL;
    public final Boolean UPCOMEnableATO;
    public final Boolean UPCOMEnableATC;
    public final Boolean UPCOMEnableMOK;
    public final Boolean UPCOMEnableMAK;
    public final Boolean UPCOMEnableSBO;
    public final Boolean UPCOMEnableOBO;
    public final Boolean UPCOMEnableSMALLERSO;
    public final Boolean UPCOMEnableBIGGERSO;
    public final Boolean UPCOMEnableIO;
    public final Boolean isEnnableDynamicPIN;
    public final Boolean isEnnableToken;
    public final Boolean isEnnableMatrix;
    public final Boolean isEnnableInternalAccount;
    public final Boolean enableOrderInBreakingTime;
    public final int maxBreakingNews;
    public final String ChannelId;
    public final int groupOrderValidationStepPrice;
    public final boolean enableFunctionTransferStock ;
    public final boolean enableChangeStockOnEditOrder ;
    public final boolean enableChangeAccountOnEditOrder ;
    public final boolean enableChangeOrderTypeOnEditOrder ;
    public final boolean enableShowTransferFeeByKeyWithdrawIndentityCardOnTransferMoney;
    public final boolean enableConditionalOrder ;
    public final boolean enableStockTransfer;
    public final boolean enableMoneyTransfer ;
    public final LinkedList<Integer> moneyTransferNormalKeysAllow ;
    public final LinkedList<Integer> moneyTransferMarginKeysAllow ;
    public final LinkedList<Integer> moneyTransferLinkKeysAllow ;
    public final boolean enableMoneyTransferCustomFee;
    public final boolean enableFunctionMoneyTransactionStatement;
    public final boolean enableFunctionStockTransactionStatement;
    public final boolean isEnableRealizedGainLoss ;
    public final boolean isEnableRightInformation ;
    public final boolean isEnableTermDeposit ;
    public final String signalRAddress ;
    public final boolean enableMarketInsight ;
    public final boolean enableEditNightOrder ;
    public final boolean enableEditAccountInfo ;
    public final boolean enableAuthorizedPersonInfo ;
    public final boolean enableContactInfo ;
    public final boolean enableContactCenter ;
    public final boolean enableEmailSMSConfiguation ;
    public final boolean EnableDisplayConfirmIndentureOnline ;
    public final boolean EnableDisplayOpenFundOrder ;
    public final boolean EnableDisplayNAV ;
    public final boolean enableDisplayCashBalanceTotal ;
    public final boolean enableOrderStatusV2 ;
    public final boolean enableButtonWithoutMoney ;
    public final boolean enableButtonPayment ;
    public final boolean EnableHistoryTransferMoneyFilter ;
    public final boolean EnableMoneyTransferStatus ;
    public final boolean EnableDisplayFullAccountType ;
    public final boolean EnableChangeOrder ;
    public final boolean useIntradayChart ;
    public final boolean enableForeignBuySell ;
    public final boolean enableWithdrawToCashAdvance ;
    public final int PasswordMinLength ;
    public final int PasswordMaxLength ;
    public final int PINMinLength ;
    public final int PINMaxLength ;
    public final int maxFailLogin ;
    public final int maxFailLogin_Pre ;
    public final int MaxFailLogin_Waittime ;
    public final boolean EnableGroupForMarginAbleList ;
    public final boolean EnableValidSSLCertificate ;
    public final boolean PreventScreenCaptureNonSecure ;
    public final boolean EnableDisplayTotalShare ;
    public final boolean EnableBroker ;
    public final boolean EnableSelfAgent ;
    public final String MoneyTransferStatus_TimeFormat ;
    public final boolean usingGetAccountInfoForInternalTransfer ;
    public final Boolean enableHNX30;
    public final boolean enableContactPhoneList ;
    public final boolean enableInternalStatus ;
    public final boolean enableBankStatus ;
    public final boolean enableMoveAssetsManager ;
    public final boolean enableCheckBankStatus ;
    public final boolean enableCheckInternalStatus ;
    public final boolean enableOptionTransferWithdrawByPowerPurchase;
    public final boolean CashBalance_EnableT3 ;
    public final boolean AccountInfomation_Phone_SMS ;
    public final boolean AccountInfomation_Margin_Group ;
    public final boolean enableMoneyTransferFeeExcluding;
    public final boolean styleRangeTimeButton ;
    public final boolean Portfolio_SwapHeaderT1vsT2 ;
    public final boolean isEnable_FO_CM_PM_TotalAsset;
    public final boolean isEnable_FO_CM_PM_Search_Money;
    public final boolean isEnable_TotalLoan;
    public final boolean enableUseLocalFavorite;
    public final boolean enableSearchStock;
    public final boolean enableChangeAuthenticationType;
    public final boolean enableCancelMultipleOrder;
    public final Boolean disablefavViewList;
    public final boolean enableFingerPrint;

    public int fetchMarketDataInterval  = 5000;

// We don't use namespaces
    private final String ns = null;
    private final String XML_TAG_DICT = "dict";
    private final String XML_TAG_KEY = "key";
    private final String XML_TAG_VALUE_STRING = "string";
    private final String XML_TAG_VALUE_BOOL_TRUE = "true";
    private final String XML_TAG_VALUE_BOOL_FALSE = "false";
    private final String XML_TAG_VALUE_INTEGER = "integer";
    private final String XML_TAG_VALUE_FLOAT = "float";
    private final String XML_TAG_VALUE_BOOLEAN = "boolean";
    private final String XML_TAG_VALUE_REAL = "real";
    private final String XML_TAG_COLORS = "Colors";
    private final String XML_TAG_FONTS = "Fonts";
    private final String XML_TAG_SESSIONTIMESS = "SessionTimes";

    private String currentKey = "";

    private BuildConfig()
    {
        Resources res = MTSHelper.context.getResources();
        //------------------------------------------------------------------------------------------//
        try {
            InputStream is = MTSHelper.context.getAssets().open("build_config_dynamic.xml");
            int size = is.available();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), size );
            StringBuilder strBuild = new StringBuilder();
            String line;
            while((line = reader.readLine()) != null) {
                strBuild.append(line);
            }
            String fileContent = strBuild.toString();
            //Open and parse XML File from assets
            parseXMLConfigs(fileContent);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        //-----------------------------------------------------------------------------------------//
        this.isTF_OE_BUY_SELL_ONLY_FOR_API_DATA = (Boolean) appConfigs.get("isTF_OE_BUY_SELL_ONLY_FOR_API_DATA");
        this.isEnableUPCOM= (Boolean)appConfigs.get("isEnableUPCOM");
        this.isEnableSlideMenu= (Boolean)appConfigs.get("isEnableSlideMenu");
        this.isShowTabLabel= (Boolean)appConfigs.get("isShowTabLabel");
        this.enableBuySellStockChart= (Boolean)appConfigs.get("enableBuySellStockChart");

        this.enableGroupOrder =(Boolean)appConfigs.get("enableGroupOrder");
        this.enableMortageSell =(Boolean)appConfigs.get("enableMortageSell");
        this.numberMaxGroupOrder =(Integer)appConfigs.get("numberMaxGroupOrder");
        this.enableSplitOrder = (Boolean) appConfigs.get("enableSplitOrder");
        //###Channel configuration from Customize Channel###//
        this.PartnerName = (String) appConfigs.get("PartnerName");
        //###Account Infomation Screen###//
        this.isEnnableTotalPortfolio = (Boolean)appConfigs.get("enableTotalPortfolio");
        this.isEnnableBalance = (Boolean)appConfigs.get("isEnnableBalance");
        this.isEnableListProperties=(Boolean)appConfigs.get("enableListProperties");
        //###END###//
        //###Setting Screen###//
        //confirm order action
        this.confirmOrderActions = (Boolean)appConfigs.get("confirmOrderActions");
        this.EnableMP = (Boolean)appConfigs.get("EnableMP");
        this.enableNightOrder = (Boolean)appConfigs.get("enableNightOrder");
        this.checkATC = (Boolean)appConfigs.get("checkATC");
        this.isCheckCashBalance = (Integer)appConfigs.get("isCheckCashBalance");
        this.EnableCheckCreditType = (Boolean)appConfigs.get("EnableCheckCreditType");
        this.IsCheckCash = (Boolean)appConfigs.get("IsCheckCash");
        this.isCheckStockVal = (Boolean)appConfigs.get("isCheckStockVal");
        this.enableTopRanking= (Boolean)appConfigs.get("enableTopRanking");
        this.defaultWatchlist = (String)appConfigs.get("defaultWatchlist");
        this.enableNewsCategory = (Boolean)appConfigs.get("enableNewsCategory");
        this.enableAutoApprove = (Boolean)appConfigs.get("enableAutoApprove");
        this.enableHNX_SOR_InCore =(Boolean)appConfigs.get("enableHNX_SOR_InCore");
        this.enableHSX_SOR_InCore =(Boolean)appConfigs.get("enableHSX_SOR_InCore");
        this.enableUPCOM_SOR_InCore =(Boolean)appConfigs.get("enableUPCOM_SOR_InCore");
        this.IsUseCashAdvanceType =(Boolean)appConfigs.get("IsUseCashAdvanceType");
        this.EnableTradingType =(Boolean)appConfigs.get("EnableTradingType");
        this.fetchHoseDataInterval =(Integer)appConfigs.get("fetchHoseDataInterval");
        this.fetchHnxDataInterval =(Integer)appConfigs.get("fetchHnxDataInterval");
        this.fetchUpcomDataInterval =(Integer)appConfigs.get("fetchUpcomDataInterval");
        this.fetchOrdersInterval =(Integer)appConfigs.get("fetchOrdersInterval");
        this.fetchPorfolioInterval =(Integer)appConfigs.get("fetchPorfolioInterval");
        this.fetchNewsInterval =(Integer)appConfigs.get("fetchNewsInterval");
        this.fetchMarketTransactionInterval= (Integer)appConfigs.get("fetchMarketTransactionInterval");
        //HNX
        this.HNXChangeEnable =(Boolean)appConfigs.get("HNXChangeEnable");
        this.HNXEnableMTL =(Boolean)appConfigs.get("HNXEnableMTL");
        this.HNXEnableATO =(Boolean)appConfigs.get("HNXEnableATO");
        this.HNXEnableATC =(Boolean)appConfigs.get("HNXEnableATC");
        this.HNXEnableMOK =(Boolean)appConfigs.get("HNXEnableMOK");
        this.HNXEnableMAK =(Boolean)appConfigs.get("HNXEnableMAK");
        this.HNXEnableSBO =(Boolean)appConfigs.get("HNXEnableSBO");
        this.HNXEnableOBO =(Boolean)appConfigs.get("HNXEnableOBO");
        this.HNXEnableSMALLERSO =(Boolean)appConfigs.get("HNXEnableSMALLERSO");
        this.HNXEnableBIGGERSO =(Boolean)appConfigs.get("HNXEnableBIGGERSO");
        this.HNXEnableIO =(Boolean)appConfigs.get("HNXEnableIO");
        //UPCOM
        this.UPCOMEnableMTL =(Boolean)appConfigs.get("UPCOMEnableMTL");
        this.UPCOMEnableATO =(Boolean)appConfigs.get("UPCOMEnableATO");
        this.UPCOMEnableATC =(Boolean)appConfigs.get("UPCOMEnableATC");
        this.UPCOMEnableMOK =(Boolean)appConfigs.get("UPCOMEnableMOK");
        this.UPCOMEnableMAK =(Boolean)appConfigs.get("UPCOMEnableMAK");
        this.UPCOMEnableSBO =(Boolean)appConfigs.get("UPCOMEnableSBO");
        this.UPCOMEnableOBO =(Boolean)appConfigs.get("UPCOMEnableOBO");
        this.UPCOMEnableSMALLERSO =(Boolean)appConfigs.get("UPCOMEnableSMALLERSO");
        this.UPCOMEnableBIGGERSO =(Boolean)appConfigs.get("UPCOMEnableBIGGERSO");
        this.UPCOMEnableIO =(Boolean)appConfigs.get("UPCOMEnableIO");

        this.isEnnableDynamicPIN =(Boolean)appConfigs.get("isEnnableDynamicPIN");
        this.isEnnableToken =(Boolean)appConfigs.get("isEnnableToken");
        this.isEnnableMatrix =(Boolean)appConfigs.get("isEnnableMatrix");
        this.isEnnableInternalAccount =(Boolean)appConfigs.get("isEnnableInternalAccount");
        this.enableOrderInBreakingTime =(Boolean)appConfigs.get("enableOrderInBreakingTime");
        this.maxBreakingNews =(Integer)appConfigs.get("maxBreakingNews");
        this.ChannelId =(String)appConfigs.get("ChannelId");

        this.groupOrderValidationStepPrice = (Integer)appConfigs.get("groupOrderValidationStepPrice");
        this.enableFunctionTransferStock = (Boolean)appConfigs.get("enableFunctionTransferStock");
        this.enableChangeStockOnEditOrder = (Boolean)appConfigs.get("enableChangeStockOnEditOrder");
        this.enableChangeAccountOnEditOrder = (Boolean)appConfigs.get("enableChangeAccountOnEditOrder");
        this.enableChangeOrderTypeOnEditOrder = (Boolean)appConfigs.get("enableChangeOrderTypeOnEditOrder");
        this.enableShowTransferFeeByKeyWithdrawIndentityCardOnTransferMoney = (Boolean)appConfigs.get("enableShowTransferFeeByKeyWithdrawIndentityCardOnTransferMoney");
        this.enableConditionalOrder = (Boolean)appConfigs.get("enableConditionalOrder");
        this.enableStockTransfer = (Boolean)appConfigs.get("enableStockTransfer");

        this.enableMoneyTransfer = (Boolean)appConfigs.get("enableMoneyTransfer");
        this.moneyTransferNormalKeysAllow = new LinkedList<>();
        int[] intArray = res.getIntArray(R.array.moneyTransferNormalKeysAllow);
        for (int i = 0; i < intArray.length; i++) {
            moneyTransferNormalKeysAllow.add(intArray[i]);
        }

        this.moneyTransferMarginKeysAllow = new LinkedList<>();
        int[] intArray2 = res.getIntArray(R.array.moneyTransferMarginKeysAllow);
        for (int i = 0; i < intArray2.length; i++) {
            moneyTransferMarginKeysAllow.add(intArray2[i]);
        }

        this.moneyTransferLinkKeysAllow = new LinkedList<>();
        int[] intArray3 = res.getIntArray(R.array.moneyTransferLinkKeysAllow);
        for (int i = 0; i < intArray3.length; i++) {
            moneyTransferLinkKeysAllow.add(intArray3[i]);
        }
        this.enableMoneyTransferCustomFee = (Boolean)appConfigs.get("enableMoneyTransferCustomFee");
        this.enableFunctionMoneyTransactionStatement = (Boolean)appConfigs.get("enableFunctionMoneyTransactionStatement");
        this.enableFunctionStockTransactionStatement = (Boolean)appConfigs.get("enableFunctionStockTransactionStatement");

        this.isEnableRealizedGainLoss = (Boolean)appConfigs.get("isEnableRealizedGainLoss");
        this.isEnableRightInformation = (Boolean)appConfigs.get("isEnableRightInformation");
        this.isEnableTermDeposit = (Boolean)appConfigs.get("isEnableTermDeposit");
        this.signalRAddress = (String)appConfigs.get("signalRAddress");
        this.enableMarketInsight = (Boolean)appConfigs.get("enableMarketInsight");
        this.enableEditNightOrder = (Boolean)appConfigs.get("enableEditNightOrder");
        this.enableEditAccountInfo = (Boolean)appConfigs.get("enableEditAccountInfo");
        this.enableAuthorizedPersonInfo = (Boolean)appConfigs.get("enableAuthorizationInfo") ;
        this.enableContactInfo = (Boolean)appConfigs.get("enableContactInfo") ;
        this.enableContactCenter = (Boolean)appConfigs.get("enableContactCenter") ;
        this.enableEmailSMSConfiguation = (Boolean)appConfigs.get("enableEmailSMSConfiguation");
        this.EnableDisplayConfirmIndentureOnline = res.getBoolean(R.bool.EnableDisplayConfirmIndentureOnline);
        this.EnableDisplayOpenFundOrder = res.getBoolean(R.bool.EnableDisplayOpenFundOrder);
        this.EnableDisplayNAV = res.getBoolean(R.bool.EnableDisplayNAV);
        this.enableDisplayCashBalanceTotal = res.getBoolean(R.bool.enableDisplayCashBalanceTotal);
        this.enableOrderStatusV2 = res.getBoolean(R.bool.EnableOrderStatusV2);
        this.enableButtonWithoutMoney = res.getBoolean(R.bool.enableButtonWithoutMoney );
        this.enableButtonPayment = res.getBoolean(R.bool.enableButtonPayment );
        this.EnableHistoryTransferMoneyFilter = res.getBoolean(R.bool.EnableHistoryTransferMoneyFilter );
        this.EnableMoneyTransferStatus = res.getBoolean(R.bool.EnableMoneyTransferStatus );
        this.EnableDisplayFullAccountType = res.getBoolean(R.bool.EnableDisplayFullAccountType );
        this.EnableChangeOrder = res.getBoolean(R.bool.EnableChangeOrder );
        this.useIntradayChart = res.getBoolean(R.bool.useIntradayChart);
        this.enableForeignBuySell = res.getBoolean(R.bool.enableForeignBuySell);
        this.enableWithdrawToCashAdvance = res.getBoolean(R.bool.enableWithdrawToCashAdvance);
        this.PasswordMinLength = res.getInteger(R.integer.PasswordMinLength);
        this.PasswordMaxLength = res.getInteger(R.integer.PasswordMaxLength);
        this.PINMinLength = res.getInteger(R.integer.PasswordMinLength);
        this.PINMaxLength = res.getInteger(R.integer.PasswordMaxLength);
        this.maxFailLogin = res.getInteger(R.integer.maxFailLogin);
        this.maxFailLogin_Pre = res.getInteger(R.integer.maxFailLogin_Pre);
        this.MaxFailLogin_Waittime = res.getInteger(R.integer.MaxFailLogin_Waittime);

        this.EnableGroupForMarginAbleList = res.getBoolean(R.bool.EnableGroupForMarginAbleList);
        this.EnableValidSSLCertificate = res.getBoolean(R.bool.EnableValidSSLCertificate);
        this.PreventScreenCaptureNonSecure = res.getBoolean(R.bool.PreventScreenCaptureNonSecure);
        this.EnableDisplayTotalShare = res.getBoolean(R.bool.EnableDisplayTotalShare);
        this.EnableBroker = res.getBoolean(R.bool.EnableBroker);
        this.EnableSelfAgent = res.getBoolean(R.bool.EnableSelfAgent);
        this.MoneyTransferStatus_TimeFormat = res.getString(R.string.MoneyTransferStatus_TimeFormat);
        this.usingGetAccountInfoForInternalTransfer = res.getBoolean(R.bool.usingGetAccountInfoForInternalTransfer);
        this.enableHNX30 = res.getBoolean(R.bool.enableHNX30);
        this.enableContactPhoneList  = res.getBoolean(R.bool.enableContactPhoneList);
        this.enableInternalStatus  = res.getBoolean(R.bool.enableInternalStatus);

        this.enableBankStatus  = res.getBoolean(R.bool.enableBankStatus);
        this.enableMoveAssetsManager  = res.getBoolean(R.bool.enableMoveAssetsManager);
        this.enableCheckBankStatus  = res.getBoolean(R.bool.enableCheckBankStatus);
        this.enableCheckInternalStatus  = res.getBoolean(R.bool.enableCheckInternalStatus);
        this.enableOptionTransferWithdrawByPowerPurchase = res.getBoolean(R.bool.enableOptionTransferWithdrawByPowerPurchase);
        this.CashBalance_EnableT3 = res.getBoolean(R.bool.CashBalance_EnableT3);
        this.AccountInfomation_Phone_SMS = res.getBoolean(R.bool.AccountInfomation_Phone_SMS);
        this.AccountInfomation_Margin_Group = res.getBoolean(R.bool.AccountInfomation_Margin_Group);
        this.enableMoneyTransferFeeExcluding = res.getBoolean(R.bool.moneytransfer_fee_excluding);
        this.styleRangeTimeButton = res.getBoolean(R.bool.styleRangeTimeButton);
        this.Portfolio_SwapHeaderT1vsT2 = res.getBoolean(R.bool.Portfolio_SwapHeaderT1vsT2);

        this.isEnable_FO_CM_PM_TotalAsset = (Boolean)appConfigs.get("enable_FO_CM_PM_TotalAsset");

        this.isEnable_FO_CM_PM_Search_Money = (Boolean)appConfigs.get("isEnable_FO_CM_PM_Search_Money");
        this.isEnable_TotalLoan = (Boolean)appConfigs.get("isEnable_TotalLoan");
        this.enableUseLocalFavorite= (Boolean)appConfigs.get("enableUseLocalFavorite");
        this.enableSearchStock= (Boolean)appConfigs.get("enableSearchStock");

        this.enableChangeAuthenticationType = (Boolean)appConfigs.get("enableChangeAuthenticationType");
        this.enableCancelMultipleOrder = (Boolean)appConfigs.get("enableCancelMultipleOrder");
        this.disablefavViewList = (Boolean)appConfigs.get("disablefavViewList");

        enableFingerPrint = res.getBoolean(R.bool.enableFingerprint);

    }

    private void parseXMLConfigs(String fileContent) throws XmlPullParserException, IOException {
        appConfigs = new HashMap<>();
        fontConfigs = new HashMap<>();
        sessionTimesConfigs = new HashMap<>();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();

        parser.setInput(new StringReader(fileContent));
        parser.nextTag();
        readKeys(parser);
    }

    /**
     * Reads the top-level dict and stores each key/value pair in appConfigs.
     * The Fonts and SessionTimes dicts are read into their own maps.
     */
    private void readKeys(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_DICT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(XML_TAG_KEY)) {
                currentKey = readKeyContent(parser);
            } else if (name.equals(XML_TAG_VALUE_STRING)) {
                if(!currentKey.equals("")) {
                    String value = readStringAttibute(parser);
                    // "YES"/"NO" strings are stored as booleans
                    if(value.toUpperCase(MTSHelper.getLocate()).equals("YES")) {
                        appConfigs.put(currentKey, true);
                    } else if(value.toUpperCase(MTSHelper.getLocate()).equals("NO")) {
                        appConfigs.put(currentKey, false);
                    } else {
                        appConfigs.put(currentKey, value);
                    }
                    currentKey = "";
                }
            } else if (name.equals(XML_TAG_VALUE_BOOL_TRUE)) {
                if(!currentKey.equals("")) {
                    appConfigs.put(currentKey, true);
                    currentKey = "";
                }
                parser.nextTag();
            } else if (name.equals(XML_TAG_VALUE_BOOL_FALSE)) {
                if(!currentKey.equals("")) {
                    appConfigs.put(currentKey, false);
                    currentKey = "";
                }
                parser.nextTag();
            } else if (name.equals(XML_TAG_VALUE_INTEGER)) {
                if(!currentKey.equals("")) {
                    appConfigs.put(currentKey, readIntergerAttribute(parser));
                    currentKey = "";
                }
            } else if (name.equals(XML_TAG_VALUE_FLOAT)) {
                if(!currentKey.equals("")) {
                    appConfigs.put(currentKey, readFloatAttribute(parser));
                    currentKey = "";
                }
            } else if (XML_TAG_VALUE_BOOLEAN.equals(name)) {
                if(!currentKey.equals("")) {
                    appConfigs.put(currentKey, readBooleanAttribute(parser));
                    currentKey = "";
                }
            } else if (name.equals(XML_TAG_DICT)) {
                if(currentKey.equals(XML_TAG_COLORS)) { // BYPASS Color
                    skip(parser);

                }
                else if(currentKey.equals(XML_TAG_FONTS)) // FONT
                {
                    readFontKeys(parser);
                }
                else if(currentKey.equals(XML_TAG_SESSIONTIMESS))// SESSION TIMES
                {
                    readSessionTimesKeys(parser);
                }
                else {
                    skip(parser);
                }
            }
            else {
                skip(parser);
            }
        }
    }


    /**
     * Reads the Fonts dict into fontConfigs.
     */
    private void readFontKeys(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_DICT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(XML_TAG_KEY)) {
                currentKey = readKeyContent(parser);
            } else if (name.equals(XML_TAG_VALUE_STRING)) {
                if(!currentKey.equals("")) {
                    String value = readStringAttibute(parser);
                    fontConfigs.put(currentKey, value);
                    currentKey = "";
                }
            }
            else {
                skip(parser);
            }
        }
    }
    /**
     * Reads the SessionTimes dict into sessionTimesConfigs.
     */
    private void readSessionTimesKeys(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_DICT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(XML_TAG_KEY)) {
                currentKey = readKeyContent(parser);
            } else if (name.equals(XML_TAG_VALUE_STRING)) {
                if(!currentKey.equals("")) {
                    String value = readStringAttibute(parser);
                    sessionTimesConfigs.put(currentKey, value);
                    currentKey = "";
                }
            }
            else {
                skip(parser);
            }
        }
    }
    private final String readKeyContent(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_KEY);
        String key = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, XML_TAG_KEY);
        return key;
    }
    private final String readStringAttibute(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_VALUE_STRING);
        String key = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, XML_TAG_VALUE_STRING);
        return key;
    }
    private Integer readIntergerAttribute(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_VALUE_INTEGER);
        String strIntVal = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, XML_TAG_VALUE_INTEGER);
        return Integer.parseInt(strIntVal);
    }
    private boolean readBooleanAttribute(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_VALUE_BOOLEAN);
        String strIntVal = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, XML_TAG_VALUE_BOOLEAN);
        return Boolean.parseBoolean(strIntVal);
    }
    private float readFloatAttribute(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, XML_TAG_VALUE_FLOAT);
        String strIntVal = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, XML_TAG_VALUE_FLOAT);
        return Float.parseFloat(strIntVal);
    }

    /**
     * Common utility method for reading text between tags.
     */
    private final String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Skip will ignore nodes we aren't really handling (i.e. nested dicts).
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }


    //###Define Key from XML File###//
    private HashMap<String, Object> appConfigs; //Key-Value model
    private HashMap<String, Object> fontConfigs;
    private HashMap<String, Object> sessionTimesConfigs;
}
