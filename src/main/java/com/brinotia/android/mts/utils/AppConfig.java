/*
 * Holds process-wide app settings in one lazily created shared instance, backed by
 * SharedPreferences. load() must run first, because it stores the preferences and editor that
 * every other read and write uses. loadDefaults() then picks the service URL and the fee defaults.
 * User changes sit in the public fields until save() writes them together. Some setters, such as
 * language, counters, fingerprint and URL, commit right away. Per-order PIN state lives only in
 * memory, in pinCodeMap.
 */
package com.brinotia.android.mts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.data.AccountManager;

import java.util.HashMap;

import vn.brinotia.bvsc.mts.R;

public class AppConfig {
    private static AppConfig instance = null;

    /**
     * Creates the instance on first call. The second null check inside the lock stops two threads
     * that both saw null from each building their own copy.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public String currentServiceUrl;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    public HashMap<String, Object> colorConfigs;
    public HashMap<String, Object> sessionTimesConfigs;
    public HashMap<String, Object> fontConfigs;
    public HashMap<String, String> wlParameters;

    // Site config for eKyc
    public String eKYCBaseURL = "http://127.0.0.1:18080/ekyc/";

    /**
     * Save account information when logging
     */
    public boolean willSaveID;
    /**
     * When true, load() also reads the password, and reads the user name even if willSaveID is
     * false.
     */
    public boolean willSaveID_PIN;
    public String userNameSaved;
    public String passwordSaved;
    public String strPortfolio;
    public float FeeRatioConfiguration;
    public String FeeRatioChanelID;

    /**
     * Maps a type key to a map from order number to PassInfo. Only the five type keys created by
     * initPinCodeMap exist, and nothing here persists this map.
     */
    private HashMap<String, HashMap<String, PassInfo>> pinCodeMap = new HashMap<>();
    private int langId = 0;
    public static final boolean ENABLE_SPAM_LOG = true;
    public boolean showPriceBoardFullMode = false;
    public boolean showWatchlistDetail = false;
    public boolean using3G = true;
    public boolean autoLockPrevent = false;
    public boolean autoFillVolumeWhenBuySell = true;

    private boolean isFirstRun = true;
    private String tmpDataFingerPrint;

    /**
     * Empty, so the fields get their values only from their initializers, load and loadDefaults.
     */
    private AppConfig() {


    }

    public int getLangId() {
        return langId;
    }

    /**
     * Reads pref, so load must have run first. Non-debuggable builds always use the first server
     * in the array. Debuggable builds use the URL stored by updateLinkAPI, or the second entry
     * when none was stored, so the array needs at least two entries.
     */
    public void loadDefaults(Context c) {
        String[] cfg = c.getResources().getStringArray(R.array.choice_server);
        if (!MTSHelper.isDebuggableMode()) {
            currentServiceUrl = cfg[0];
        } else {
            String saveUrl = pref.getString("savedUrl", "");
            if (saveUrl.equals("")) {
                currentServiceUrl = cfg[1];
            } else {
                currentServiceUrl = saveUrl;
            }
        }
        FeeRatioConfiguration = 0;
        FeeRatioChanelID = "W";
    }

    /**
     * Keeps the preferences and one editor that later writes reuse. It also rebuilds pinCodeMap,
     * so PIN state from before is reset.
     */
    public void load(Context context, SharedPreferences _pref) {
        pref = _pref;
        editor = pref.edit();

        willSaveID = pref.getBoolean("save_id", false);
        willSaveID_PIN = pref.getBoolean("save_id_pin", false);

        if (willSaveID) {
            userNameSaved = pref.getString("userName", "");
        }

        if (willSaveID_PIN) {
            userNameSaved = pref.getString("userName", "");
            passwordSaved = pref.getString("password", "");
        }

        initPinCodeMap();

        langId = pref.getInt("saveLanguage", Enums.kLang_VN); // Default: Vie
        showPriceBoardFullMode = pref.getBoolean("showPriceBoardFullMode", false);
        showWatchlistDetail = pref.getBoolean("showWatchlistDetail", true);
        using3G = pref.getBoolean("using3G", false);
        autoLockPrevent = pref.getBoolean("autoLockPrevent", false);
    }

    public void initPinCodeMap() {
        pinCodeMap.put("UF", new HashMap<String, PassInfo>());
        pinCodeMap.get("UF").put("", new PassInfo("", false));
        pinCodeMap.put("TF_OE", new HashMap<String, PassInfo>());
        pinCodeMap.get("TF_OE").put("", new PassInfo("", false));
        pinCodeMap.put("TF_OE_AUC", new HashMap<String, PassInfo>());
        pinCodeMap.get("TF_OE_AUC").put("", new PassInfo("", false));
        pinCodeMap.put("TF_OE_FUND", new HashMap<String, PassInfo>());
        pinCodeMap.get("TF_OE_FUND").put("", new PassInfo("", false));
        pinCodeMap.put("TF_COO", new HashMap<String, PassInfo>());
        pinCodeMap.get("TF_COO").put("", new PassInfo("", false));
    }

    /**
     * Gives back a new, unstored PassInfo when the type or the order is unknown. Changes to that
     * object are lost unless they are passed to updatePassInfo.
     */
    public PassInfo getPassInfo(String type, String orderNo) {
        if (pinCodeMap.get(type) == null || pinCodeMap.get(type).get(orderNo) == null) {
            return new PassInfo("", false);
        } else {
            return pinCodeMap.get(type).get(orderNo);
        }
    }

    /**
     * A type outside the five keys makes get return null, and the resulting exception is caught
     * and logged, so nothing is stored.
     */
    public void updatePassInfo(String type, String orderNo, PassInfo passInfo) {
        try {
            pinCodeMap.get(type).put(orderNo, passInfo);
        } catch (Exception ex) {
            Log.e("AppConfig", "updatePassInfo" + ex.toString());
        }
    }

    /**
     * Only this method writes the login fields and display flags. Setting them on the fields
     * without calling save keeps them in memory only.
     */
    public void save() {
        editor.putBoolean("save_id", willSaveID);
        editor.putBoolean("save_id_pin", willSaveID_PIN);
        Log.d("TEXXXT", willSaveID + "," + willSaveID_PIN);
        // Example: willSaveID true and willSaveID_PIN false stores the user name and clears the
        // stored password.
        if (willSaveID && !willSaveID_PIN) {
            editor.putString("userName", userNameSaved);
            editor.putString("password", "");
        }

        if (willSaveID && willSaveID_PIN) {
            editor.putString("userName", userNameSaved);
            editor.putString("password", passwordSaved);
        }

        // This branch wins whenever willSaveID is false, even if willSaveID_PIN is true, and
        // removes both keys.
        if (!willSaveID) {
            editor.remove("userName");
            editor.remove("password");
        }

        editor.putInt("saveLanguage", langId);
        editor.putBoolean("showPriceBoardFullMode", showPriceBoardFullMode);
        editor.putBoolean("showWatchlistDetail", showWatchlistDetail);
        editor.putBoolean("using3G", using3G);
        editor.putBoolean("autoLockPrevent", autoLockPrevent);
        editor.commit();
    }

    /**
     * wlParameters is never set in this class, so the caller must fill it before calling this.
     * Each entry is written through Utils.savePreferences.
     */
    public void saveDefaultWatchlist() {
        for (String key : wlParameters.keySet()) {
            Utils.savePreferences(key, wlParameters.get(key), pref);
        }
    }

    public int resolveLangId() {
        return langId;
    }

    public boolean isVieLang() {
        return langId == Enums.kLang_VN;
    }

    /**
     * Commits the URL under the same key loadDefaults reads. It then marks the account as not
     * logged in and resets MTSProcessManager.
     */
    public void updateLinkAPI(String _link) {
        currentServiceUrl = _link;
        editor.putString("savedUrl", currentServiceUrl);
        editor.commit();
        AccountManager.getInstance().setLogging(false);
        MTSProcessManager.reset();
    }

    /**
     * Replaces every inner map with a fresh one, so all PassInfo entries are dropped.
     */
    public void resetAll() {
        initPinCodeMap();
    }

    /**
     * Commits at once, unlike the fields that wait for save(). The value is also read back by the
     * next load.
     */
    public void setLanguage(int langId) {
        this.langId = langId;

        editor.putInt("saveLanguage", langId);
        editor.commit();
    }

    /**
     * Only English gets month-first dates. Vietnamese and any other id get day-first, for example
     * 31/12/2024.
     */
    public String getDateTimePattern() {
        if (langId == Enums.kLang_EN) {
            return "MM/dd/yyyy";
        }
        return "dd/MM/yyyy";
    }

    /**
     * Commits immediately. getLoginCounter returns 0 until a value has been saved.
     */
    public void saveLoginCounter(int counter) {
        editor.putInt("LoginCounter", counter);
        editor.commit();
    }

    public int getLoginCounter() {
        return pref.getInt("LoginCounter", 0);
    }

    public void saveForgotPasswordCounter(int counter) {
        editor.putInt("ForgotPasswordCounter", counter);
        editor.commit();
    }

    public int getForgotPasswordCounter() {
        return pref.getInt("ForgotPasswordCounter", 0);
    }

    public boolean isRegisteredFingerPrint() {
        return pref.getBoolean("PREF_REGISTERED_FINGERPRINT", false);
    }

    public void setRegisteredFingerPrint(boolean isRegistered) {
        editor.putBoolean("PREF_REGISTERED_FINGERPRINT", isRegistered);
        editor.commit();
    }

    public String getFingerPrintData() {
        return pref.getString("PREF_DATA_FINGERPRINT", "");
    }

    /**
     * Writes whatever setTmpDataFingerPrint last stored, so that must be called first.
     */
    public void saveFingerPrintData() {
        editor.
                putString("PREF_DATA_FINGERPRINT",
                        tmpDataFingerPrint);
        editor.commit();
    }

    public void setTmpDataFingerPrint(String data) {
        tmpDataFingerPrint = data;
    }

    public String getTmpDataFingerPrint() {
        return tmpDataFingerPrint;
    }

    /**
     * Kept in memory only. It starts true in each new process because nothing here persists it.
     */
    public void setFirstRun(boolean isFirstRun) {
        this.isFirstRun = isFirstRun;
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }
}
