/*
 * Holds the server's configuration entries in one process-wide instance and answers typed lookups
 * on them. updateKey takes the list from the configuration API and skips entries with an empty
 * name or value. It pushes a few values straight into Enums or the PLO flags, and stores each kept
 * entry under its trimmed, lowercased name. It then marks the map as loaded and notifies the
 * registered listener. The getAPIValueByKey overloads lowercase the caller's key and convert the
 * stored string to the type of the supplied default. They return that default when the key is
 * empty or missing and, except for the boolean one, when the value fails to parse.
 */
package com.brinotia.android.mts;

import android.text.TextUtils;

import com.brinotia.android.mts.data.StepPriceManager;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationDTO;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_PriceStepRequest;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Class for key config API response from server
 */

public class AppConfigKeyFromAPI {
    /**
     * Each constant is a configuration name as the server sends it in confName. getAPIValueByKey
     * lowercases whatever key it is given, so lookups match regardless of the letter case used
     * here or by the server.
     */
    public static final String OptionkMarginRatio = "OptionkMarginRatio";
    // Feed Link for snapshot
    public static final String InnoDataFeedLink = "InnoDataFeedLink_UpgradePush";
    /**
     * Unlike its neighbours this key is not final, so other code can reassign the name that
     * lookups of the snapshot URL use.
     */
    public static String MarketDataSnapshotURL = "MarketDataSnapshotURL";
    public static final String EnableLoadTest = "EnableLoadTest";
    public static final String ACR = "ACR";
    public static final String BUY_CR1 = "BUY_CR1";
    public static final String BUY_CR2 = "BUY_CR2";
    public static final String BUY_CR3 = "BUY_CR3";
    public static final String EnableTradingType = "EnableTradingType";
    public static final String UF_MT_IntervalGetCashBalance = "UF_MT_IntervalGetCashBalance";
    public static final String EnableECS207Msg = "EnableECS207Msg";
    public static final String EnableStreamingData = "EnableStreamingData";
    public static final String EnableStreamingDataANDROID = "EnableStreamingDataANDROID";
    // For purchase stock
    public static final String HOSEEnable = "HOSEEnable";
    public static final String HOSEEnableMP = "HOSEEnableMP";
    public static final String HOSEPriceType = "HOSEPriceType";
    public static final String HOSEMaxVolume = "HOSEMaxVolume";
    /**
     * Eight permission keys follow EnableBroker: one CanView and one Can entry for each of Money,
     * Stock, Trade and Account. The self-agent group below repeats the same layout.
     */
    public static final String EnableBroker = "EnableBroker";
    public static final String EnableBrokerCanViewMoney = "EnableBrokerCanViewMoney";
    public static final String EnableBrokerCanViewStock = "EnableBrokerCanViewStock";
    public static final String EnableBrokerCanViewTrade = "EnableBrokerCanViewTrade";
    public static final String EnableBrokerCanViewAccount = "EnableBrokerCanViewAccount";
    public static final String EnableBrokerCanMoney = "EnableBrokerCanMoney";
    public static final String EnableBrokerCanStock = "EnableBrokerCanStock";
    public static final String EnableBrokerCanTrade = "EnableBrokerCanTrade";
    public static final String EnableBrokerCanAccount = "EnableBrokerCanAccount";
    public static final String EnableSelfAgent = "EnableSelfAgent";
    public static final String EnableSelfAgentCanViewMoney = "EnableSelfAgentCanViewMoney";
    public static final String EnableSelfAgentCanViewStock = "EnableSelfAgentCanViewStock";
    public static final String EnableSelfAgentCanViewTrade = "EnableSelfAgentCanViewTrade";
    public static final String EnableSelfAgentCanViewAccount = "EnableSelfAgentCanViewAccount";
    public static final String EnableSelfAgentCanMoney = "EnableSelfAgentCanMoney";
    public static final String EnableSelfAgentCanStock = "EnableSelfAgentCanStock";
    public static final String EnableSelfAgentCanTrade = "EnableSelfAgentCanTrade";
    public static final String EnableSelfAgentCanAccount = "EnableSelfAgentCanAccount";
    public static final String MTAutoApproveEnable = "MTAutoApproveEnable";
    public static final String MTAutoApproveLimit = "MTAutoApproveLimit";
    public static final String MTAutoApproveBeginTime = "MTAutoApproveBeginTime";
    public static final String MTAutoApproveEndTime = "MTAutoApproveEndTime";
    /**
     * The HNX keys mirror the UPCOM block that follows: an enable flag, a price type, a maximum
     * volume, the MTL, MOK, MAK, ATC and ATO switches, and an ETF price check.
     */
    public static final String HNXEnable = "HNXEnable";
    public static final String HNXPriceType = "HNXPriceType";
    public static final String HNXMaxVolume = "HNXMaxVolume";
    public static final String HNXEnableMTL = "HNXEnableMTL";
    public static final String HNXEnableMOK = "HNXEnableMOK";
    //add HNXEnableMAK HNXEnableATC HNXEnableATO
    public static final String HNXEnableMAK = "HNXEnableMAK";
    public static final String HNXEnableATC = "HNXEnableATC";
    public static final String HNXEnableATO = "HNXEnableATO";
    public static final String HNX_ETF_EnableCheckPriceIsDongUnit = "HNX_ETF_EnableCheckPriceIsDongUnit";
    public static final String UPCOMEnable = "UPCOMEnable";
    public static final String UPCOMPriceType = "UPCOMPriceType";
    public static final String UPCOMMaxVolume = "UPCOMMaxVolume";
    public static final String UPCOMEnableMTL = "UPCOMEnableMTL";
    public static final String UPCOMEnableMOK = "UPCOMEnableMOK";
    public static final String UPCOMEnableMAK = "UPCOMEnableMAK";
    public static final String UPCOMEnableATC = "UPCOMEnableATC";
    public static final String UPCOMEnableATO = "UPCOMEnableATO";
    public static final String UPCOM_ETF_EnableCheckPriceIsDongUnit = "UPCOM_ETF_EnableCheckPriceIsDongUnit";
    /**
     * One SOR-in-core switch per exchange: HSX, HNX and UPCOM.
     */
    public static final String EnableHSX_SOR_InCore = "EnableHSX_SOR_InCore";
    public static final String EnableHNX_SOR_InCore = "EnableHNX_SOR_InCore";
    public static final String EnableUPCOM_SOR_InCore = "EnableUPCOM_SOR_InCore";
    /**
     * Begin and end keys come in pairs. The map stores their values as raw strings, so any time
     * parsing and comparison is left to the caller.
     */
    public static final String MoneyTransferBeginTime = "MoneyTransferBeginTime";
    public static final String MoneyTransferEndTime = "MoneyTransferEndTime";
    public static final String CashTransferFee = "CashTransferFee";
    public static final String AdvWithDrawBeginTime = "AdvWithDrawBeginTime";
    public static final String AdvWithDrawEndTime = "AdvWithDrawEndTime";
    public static final String AdvTradeBeginTime = "AdvTradeBeginTime";
    public static final String AdvTradeEndTime = "AdvTradeEndTime";
    public static final String AdvMinFee = "AdvMinFee";
    public static final String AdvTax = "AdvTax";
    public static final String AdvLoanRatio = "AdvLoanRatio";
    public static final String advfeeRatio = "AdvFeeRatio";
	/**
	 * The AM and PM variants repeat the four AdvWithDraw and AdvTrade bounds, each with its own
	 * suffixed key.
	 */
	public static final String AdvWithDrawBeginTimeAM = "AdvWithDrawBeginTimeAM";
    public static final String AdvWithDrawEndTimeAM = "AdvWithDrawEndTimeAM";
    public static final String AdvTradeBeginTimeAM = "AdvTradeBeginTimeAM";
    public static final String AdvTradeEndTimeAM = "AdvTradeEndTimeAM";
    public static final String AdvWithDrawBeginTimePM = "AdvWithDrawBeginTimePM";
    public static final String AdvWithDrawEndTimePM = "AdvWithDrawEndTimePM";
    public static final String AdvTradeBeginTimePM = "AdvTradeBeginTimePM";
    public static final String AdvTradeEndTimePM = "AdvTradeEndTimePM";
    // COO
    public static final String TCOTime4COO = "TCOTime4COO";
    public static final String BeginTime4COO = "BeginTime4COO";
    public static final String EndTime4COO = "EndTime4COO";
    public static final String BeginDate = "BeginDate";
    public static final String EndDate = "EndDate";
    public static final String COOMaxDuration = "COOMaxDuration";
    public static final String COO_EffectiveDate = "COO_EffectiveDate";
    public static final String BeginTime4ExceptStockT34NO = "BeginTime4ExceptStockT34NO";
    public static final String EndTime4ExceptStockT34NO = "EndTime4ExceptStockT34NO";
    // COO
    // Switch OE_ODD
    public static final String BeginDateOddSlot = "BeginDateOddSlot";
    public static final String EndDateOddSlot = "EndDateOddSlot";
    public static final String PriceRatioOddSlot = "PriceRatioOddSlot";
    public static final String AccountOddSlot = "AccountOddSlot";
    // ** Switch OE_ODD **
    public static final String PINMaxLength = "PINMaxLength";
    public static final String PINMinLength = "PINMinLength";
    public static final String PasswordMaxLength = "PasswordMaxLength";
    public static final String PasswordMinLength = "PasswordMinLength";
    public static final String MarketStatusIntervalThread = "MarketStatusIntervalThread";
    public static final String IntervalReload = "IntervalReload";

    public static final String EnableNewMoneyTransferForExternalAccount = "EnableNewMoneyTransferForExternalAccount";
    public static final String EnableSignOnlineForeigner = "EnableSignOnlineForeigner";
    public static final String EnableGroupForMarginAbleList = "EnableGroupForMarginAbleList";

    public static final String InnoDataFeedLink4Android = "InnoDataFeedLink4Android";
    public static final String ListBranchSignaturesReport = "ListBranchSignaturesReport";

    public static final String NumOfMonth = "NumOfMonth";
    public static final String MonthlyFormValue = "MonthlyFormValue";
    public static final String MonthlyToValue = "MonthlyToValue";
    public static final String MonthlyValueRange1 = "MonthlyValueRange1";
    public static final String MonthlyFromValue = "MonthlyFromValue";
    public static final String EnablePriceBoardNavigationBar = "EnablePriceBoardNavigationBar";
    public static final String f = "f";
    public static final String NCTL = "NCTL";
    public static final String beginVolume = "beginVolume";
    public static final String BeginTradingTime = "BeginTradingTime";
    public static final String EndTradingTime = "EndTradingTime";
    public static final String NumberOfBanks = "NumberOfBanks";
    public static final String PageSize = "PageSize";
    public static final String MaxStocksDisplay = "MaxStocksDisplay";
    public static final String MinVolume_OE_PT_Hose = "MinVolume_OE_PT_Hose";
    public static final String MinVolume_OE_PT_UPCOM = "MinVolume_OE_PT_UPCOM";
    public static final String MinVolume_OE_PT_HNX = "MinVolume_OE_PT_HNX";
    public static final String MinVolumeTF_OE_PA_UPCOM = "MinVolumeTF_OE_PA_UPCOM";
    public static final String MinVolumeTF_OE_PA_HNX = "MinVolumeTF_OE_PA_HNX";
    public static final String MinVolumeTF_OE_PA_HSX = "MinVolumeTF_OE_PA_HSX";
    public static final String MT = "MT";
    public static final String MinMoneyTransfer = "MinMoneyTransfer";
    public static final String MaxMoneyTransfer = "MaxMoneyTransfer";
    public static final String CommNVat = "CommNVat";
    public static final String VAT = "VAT";
    public static final String SumComm = "SumComm";
    public static final String SumVAT = "SumVAT";
    public static final String MinAgentCommission = "MinAgentCommission";
    public static final String MaxAgentCommission = "MaxAgentCommission";
    public static final String MinAgentCommissionACP1 = "MinAgentCommissionACP1";
    public static final String MaxAgentCommissionACP1 = "MaxAgentCommissionACP1";
    public static final String MinAgentCommissionACP2 = "MinAgentCommissionACP2";
    public static final String MaxAgentCommissionACP2 = "MaxAgentCommissionACP2";
    public static final String EnableOrderStatusV2 = "EnableOrderStatusV2";
    public static final String MaxmizePutGroupOrder = "MaxmizePutGroupOrder";
    public static final String MaxDueDate = "MaxDueDate";

    public static final String RecommendDayInterval = "RecommendDayInterval";
    public static final String LimitDayInterval = "LimitDayInterval";
    public static final String NumberOfEffectedDates = "NumberOfEffectedDates";
    public static final String LossLimitRatio = "LossLimitRatio";
    public static final String ProfitLimitRatio = "ProfitLimitRatio";
    public static final String ChannelRatio = "ChannelRatio";
    public static final String FeeRatio = "FeeRatio";


    /**
     * Session times come as three keys for each prefix: PRO_, PRO_HNX_ and PRO_UPCOM_.
     */
    public static final String PRO_Session1Time = "PRO_Session1Time";
    public static final String PRO_Session2Time = "PRO_Session2Time";
    public static final String PRO_Session3Time = "PRO_Session3Time";
    public static final String PRO_HNX_Session1Time = "PRO_HNX_Session1Time";
    public static final String PRO_HNX_Session2Time = "PRO_HNX_Session2Time";
    public static final String PRO_HNX_Session3Time = "PRO_HNX_Session3Time";
    public static final String PRO_UPCOM_Session1Time = "PRO_UPCOM_Session1Time";
    public static final String PRO_UPCOM_Session2Time = "PRO_UPCOM_Session2Time";
    public static final String PRO_UPCOM_Session3Time = "PRO_UPCOM_Session3Time";
    public static final String SORMinFee = "SORMinFee";
    public static final String SORFeeRatio = "SORFeeRatio";
    public static final String SORTaxRatio = "SORTaxRatio";
    public static final String SORTaxRatio4LocalOrg = "SORTaxRatio4LocalOrg";
    public static final String SORTaxRatio4ForeignOrg = "SORTaxRatio4ForeignOrg";

    public static final String RIRConfirmDate4SupperAcc = "RIRConfirmDate4SupperAcc";
    public static final String RIRBeforeEndDate = "RIRBeforeEndDate";
    public static final String RIREndTime = "RIREndTime";
    public static final String RIRPrice = "RIRPrice";
    public static final String AllowRIRTransfer = "AllowRIRTransfer";
    public static final String SellTax = "SellTax";



    public static final String PointValue = "PointValue";
    public static final String AccumulationPoint = "AccumulationPoint";
    public static final String EnableChatPrivate4Mobile = "EnableChatPrivate4Mobile";
    public static final String EnableChatRoom4Mobile = "EnableChatRoom4Mobile";
    public static final String EnableChatWithBroker4Mobile = "EnableChatWithBroker4Mobile";
    public static final String EnableChatBroadcast4Mobile = "EnableChatBroadcast4Mobile";
    public static final String StockParValue = "StockParValue";
    public static final String PIN_MinLength = "PIN_MinLength";
    public static final String PIN_MaxLength = "PIN_MaxLength";
    public static final String CAAutoApproveEnable = "CAAutoApproveEnable";
    public static final String CAAutoApproveLimit = "CAAutoApproveLimit";
    public static final String CAAutoApproveCompanyLimit = "CAAutoApproveCompanyLimit";
    public static final String CAAutoApproveBeginTime = "CAAutoApproveBeginTime";
    public static final String CAAutoApproveEndTime = "CAAutoApproveEndTime";
    public static final String FeePackage = "FeePackage";
    public static final String AgentIdList = "AgentIdList";
    public static final String EnableChangeAccountInfo = "EnableChangeAccountInfo";
    public static final String EnableEE_inc_app = "EnableEE_inc_app";
    public static final String IsUseCashAdvanceType = "IsUseCashAdvanceType";

    public static final String SORBeginCalPriceTime = "SORBeginCalPriceTime";
    public static final String SORMarkTime = "SORMarkTime";
    public static final String SORBuyerAccount = "SORBuyerAccount";

    public static final String GroupAcountAdmin = "GroupAcountAdmin";
    public static final String CM_PM_EnableMarginRatio = "CM_PM_EnableMarginRatio";

    /**
     * Lazily created single instance; see getInstance.
     */
    private static AppConfigKeyFromAPI instance;
    /**
     * Config values keyed by the trimmed, lowercased confName. resetApiMap replaces the whole map
     * rather than clearing it.
     */
    private HashMap<String, String> apiMap;
    /**
     * Single listener slot: a second setAPIConfigListener call replaces the first, and null
     * disables notification.
     */
    private APIConfigListener listener;
    /**
     * True once updateKey has finished a pass, even one over an empty list. resetApiMap sets it
     * back to false.
     */
    private boolean isUpdateApiMap = false;
    /**
     * Set from HNX_Enable_PLO and UPCOM_Enable_PLO entries in updateKey and kept outside apiMap,
     * so resetApiMap does not clear them. They keep their last parsed value until another such
     * entry arrives.
     */
    private boolean HNX_Enable_PLO ,UPCOM_Enable_PLO;

    /**
     * Private, so getInstance is the only way in. Starting with resetApiMap ensures apiMap is
     * never null for lookups made before any update.
     */
    private AppConfigKeyFromAPI() {
        resetApiMap();
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static AppConfigKeyFromAPI getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AppConfigKeyFromAPI();
        return instance;
    }

    public void setAPIConfigListener(APIConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Drops every stored value and the loaded flag. Enums values and the PLO flags set by earlier
     * updates stay as they were.
     */
    public void resetApiMap() {
        apiMap = new HashMap<>();
        isUpdateApiMap = false;
    }

    /**
     * lstDto must not be null, since the loop dereferences it. Entries are applied in list order,
     * so when two entries share a name, or names that differ only in case, the later value wins in
     * apiMap.
     */
    public void updateKey(ArrayList<FO_AD_SC_GetAllConfigurationDTO> lstDto) {
        for (FO_AD_SC_GetAllConfigurationDTO dto : lstDto) {
            String confName = dto.confName;
            // Entries without a name or without a value are skipped entirely. They neither reach
            // apiMap nor update any Enums field, so a value stored earlier under that name is left
            // intact.
            if (TextUtils.isEmpty(confName)) {
                continue;
            }
            String valueStr = dto.confValue;
            if (TextUtils.isEmpty(valueStr)) {
                continue;
            }
            // Boolean text is normalised to lowercase, so "TRUE" is stored as "true"; other values
            // are stored unchanged. The Enums assignments below read dto.confValue directly, not
            // this normalised copy.
            if ("true".equalsIgnoreCase(valueStr)) {
                valueStr = "true";
            } else if ("false".equalsIgnoreCase(valueStr)) {
                valueStr = "false";
            }
            // Matched by exact case. Boolean.parseBoolean accepts "true" in any case, and any
            // other text disables the flag.
            if (confName.equals("EnableNewStepPricevalidation")) {
                Enums.enableNewStepPricevalidation = Boolean.parseBoolean(dto.confValue);
                if (Enums.enableNewStepPricevalidation){
                    // GET PRICE STEP
                    FO_AD_SC_PriceStepRequest requestPriceStep = new FO_AD_SC_PriceStepRequest();
                    requestPriceStep.market = "";

                    StepPriceManager.getInstance().getlistPriceStep(requestPriceStep);
                }
            }
            // Max volume values are narrowed from long to int, so a value above Integer.MAX_VALUE
            // wraps instead of being clamped; for example, 2147483648 becomes -2147483648.
            if (confName.equals(HOSEMaxVolume)) {
                Enums.HOSEMaxVolume = (int) Utils.parseLong(dto.confValue);
            }
            if (confName.equals(HNXMaxVolume)) {
                Enums.HNXMaxVolume =  (int) Utils.parseLong(dto.confValue);
            }
            if (confName.equals(UPCOMMaxVolume)) {
                Enums.UPCOMMaxVolume =  (int) Utils.parseLong(dto.confValue);
            }

            if (confName.equals("MaxStockDisplay")) {
                Enums.MaxStockDisplay = (int)Utils.parseLong(dto.confValue);
            }

            // The storage key is trimmed and lowercased with the device locale. Lookups lowercase
            // but do not trim, so a lookup key with surrounding spaces will not match.
            String key = confName.trim().toLowerCase(Locale.getDefault());
            //Get Alert ratio for own stock
            if (dto.confName.equals("AlertRatio4OwnStock")) {
                Enums.alertRatio4OwnStock = dto.confValue;
            }

            // Compared ignoring case, unlike the other special names. The value is parsed, so only
            // "true" in any case sets the flag.
            if(confName.equalsIgnoreCase("HNX_Enable_PLO"))
            {
                HNX_Enable_PLO =  Boolean.parseBoolean(dto.confValue);
            }
            if(confName.equalsIgnoreCase("UPCOM_Enable_PLO"))
            {
                UPCOM_Enable_PLO =  Boolean.parseBoolean(dto.confValue);
            }
            // Only logs the value; the entry is still stored below like any other.
            if (confName.equals(EnableChatWithBroker4Mobile)) {
                MTSHelper.logForDebug("EnableChatWithBroker4Mobile = " + valueStr);
            }

            // Every entry that passed the empty checks is stored here, including those already
            // copied into Enums or the PLO flags, so they can also be read through
            // getAPIValueByKey.
            apiMap.put(key, valueStr);
        }
        // The flag and the listener call come after the loop, so the listener sees the complete
        // set of entries from this pass.
        isUpdateApiMap = true;
        if (listener != null) {
            listener.onKeychange();
        }
    }

    public boolean isHNX_Enable_PLO(){
        return  HNX_Enable_PLO;
    }

    public boolean isUPCOM_Enable_PLO(){
        return  UPCOM_Enable_PLO;
    }

    /**
     * Tells callers whether an updateKey pass has completed since construction or the last
     * resetApiMap.
     */
    public boolean getIsUpdateApiMap(){
        return isUpdateApiMap;
    }

    /**
     * Returns "" for a null or empty key, but null for a key with no stored value. The miss is
     * reported to the bug tracker log before returning.
     */
    public String getAPIValueByKey(String key) {
        if (key == null || "".equals(key)) {
            return "";
        }
        if (!apiMap.containsKey(key.toLowerCase())) {
            MTSHelper.logForBugTracker("API config is missed key: " + key);
        }

        return apiMap.get(key.toLowerCase());
    }

    /**
     * The overload is chosen by the type of the default: getAPIValueByKey(k, 0) lands here, while
     * 0L, 0f, 0.0 and false select the long, float, double and boolean versions.
     */
    public int getAPIValueByKey(String key, int defaultValue) {
        if (key == null || "".equals(key)) {
            return defaultValue;
        }

        if (!apiMap.containsKey(key.toLowerCase())) {
            MTSHelper.logForBugTracker("API config is missed key: " + key);
        }

        String strVal = apiMap.get(key.toLowerCase());
        if (strVal == null) {
            return defaultValue;
        }

        // A stored value such as "12.5" or "1e3" is not a valid int, so the default is returned.
        try {
            return Integer.parseInt(strVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Unlike the int and boolean versions, this one does not log missing keys.
     */
    public long getAPIValueByKey(String key, long defaultValue) {
        if (key == null || "".equals(key)) {
            return defaultValue;
        }

        String strVal = apiMap.get(key.toLowerCase());
        // A missing key yields null, which Long.parseLong rejects with NumberFormatException, so
        // the default comes back through the catch.
        try {
            return Long.parseLong(strVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * A stored "0.15" gives 0.15f; missing or non-numeric values give the default.
     */
    public float getAPIValueByKey(String key, float defaultValue) {
        if (key == null || "".equals(key)) {
            return defaultValue;
        }

        String strVal = apiMap.get(key.toLowerCase());
        if (strVal == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(strVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * A missing key returns the default after logging. A stored value other than "true" in any
     * case returns false rather than the default; for example, a stored "1" gives false.
     */
    public boolean getAPIValueByKey(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (!apiMap.containsKey(key.toLowerCase())) {
            MTSHelper.logForBugTracker("API config is missed key: " + key);
            return defaultValue;
        }

        String strVal = apiMap.get(key.toLowerCase());

        try {
            return Boolean.parseBoolean(strVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Same flow as the float version but in double precision, so a value such as "0.0015" keeps
     * more digits.
     */
    public double getAPIValueByKey(String key, double defaultValue) {
        if (key == null || "".equals(key)) {
            return defaultValue;
        }

        String strVal = apiMap.get(key.toLowerCase());
        if (strVal == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(strVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Called once at the end of each updateKey pass, after all of that pass's entries are stored,
     * so implementers can re-read values there.
     */
    public interface APIConfigListener {
        void onKeychange();
    }
}
