/*
 * Settings screen that copies values from the AppConfig singleton into seven toggles and a
 * language spinner. Tapping Done writes the toggles back and saves them, while Back closes without
 * saving. initView must run before loadFromConfig, because loadFromConfig writes to the views and
 * the spinner adapter that initView creates. A language choice takes effect at once: the spinner
 * listener sets it on AppConfig and, on a real change, calls the application's setLocale and
 * reruns loadFromConfig to refresh the screen. Two toggle listeners keep the saved-PIN option from
 * being on while saved-ID is off.
 */
package com.brinotia.android.mts.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinotia.android.mts.MTSApplication;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSOutOfSecurityActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

public class ConfigActivity extends MTSOutOfSecurityActivity {
    
    /**
     * Spinner positions, which index the entries of R.array.language_array, so that array's order
     * must match them. Position 0 is the system language, and it is also used for any language id
     * not listed here.
     */
    private final static int DEFAULT_LANGUAGE_INDEX = 0;
    private final static int DEFAULT_ENGLISH_INDEX = 1;
    private final static int DEFAULT_VIETNAMESE_INDEX = 2;
    private final static int DEFAULT_JAPANESE_INDEX = 3;
    
    private Button btnDone;
    private Button btnBack;    
    private TextView txtNaviTitle;
    private TextView mtsFooterVersionView;
    private TextView autoFillTxt;
    private TextView txtLanguageChange;

    private TextView txtAppName;
    private TextView txtCopyRight;
    private ToggleButton autoFillButton;
    private ToggleButton saveIdButton;
    private ToggleButton priceBoardFullModeButton;
    private ToggleButton watchlistDetailButton;
    private ToggleButton using3GButton;
    private ToggleButton autoLockPreventButton;
    private Spinner languageChangeSpinner;
    private ToggleButton saveIdPassButton;
    
    private TextView saveIdTxt;
    private TextView saveIdPassTxt;
    private TextView priceBoardFullModeTxt;
    private TextView watchlistDetailTxt;
    private TextView using3GTxt;
    private TextView autoLockPreventTxt;
    private TextView using3GNoteTxt;
    private TextView autoLockPreventNoteTxt;

    private Context mContext;
    private TextView txtMacAddress;
    /**
     * Counts taps on the version footer and is never reset, so test mode turns on only at the
     * fifth tap and later taps do nothing more.
     */
    private int countClick = 0;
    private LanguageAdapter spinnerAdapter;
    /**
     * Result code passed to setResult when Done is tapped; this field holds 2, and it is what the
     * unqualified name means inside this class.
     */
    private int RESULT_OK = 2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mts_slidemenu_config_view_layout);
        initView();
        mContext = this;
        // Needs the views and spinnerAdapter set up by initView; it also fills the version footer
        // and selects the spinner position for the stored language.
        loadFromConfig();
        hideKeyBoard();
    }

    private void initView(){
        txtNaviTitle = (TextView)findViewById(R.id.txt_navigation_title);
        mtsFooterVersionView = (TextView)findViewById(R.id.mtsFooterVersionView);
        txtAppName = (TextView) findViewById(R.id.txt_app_name);
        txtCopyRight = (TextView) findViewById(R.id.txt_copy_right);
        txtMacAddress = (TextView)findViewById(R.id.txtMacAddress);

        autoFillButton = (ToggleButton) findViewById(R.id.btn_autofill);
        saveIdButton = (ToggleButton) findViewById(R.id.btn_saveid);
        saveIdPassButton = (ToggleButton) findViewById(R.id.btn_saveid_pass);
        priceBoardFullModeButton = (ToggleButton) findViewById(R.id.btn_detail_price_board);
        watchlistDetailButton = (ToggleButton) findViewById(R.id.btn_detail_watchlist);
        using3GButton = (ToggleButton) findViewById(R.id.btn_using_3g);
        autoLockPreventButton = (ToggleButton) findViewById(R.id.btn_auto_lock_prevent);

        autoFillTxt = (TextView) findViewById(R.id.txt_autofill);
        txtLanguageChange  = (TextView) findViewById(R.id.txt_language_change);
        saveIdTxt = (TextView) findViewById(R.id.txt_saveid);
        saveIdPassTxt = (TextView) findViewById(R.id.txt_saveid_pass);
        priceBoardFullModeTxt = (TextView) findViewById(R.id.txt_detail_price_board);
        watchlistDetailTxt = (TextView) findViewById(R.id.txt_detail_watchlist);
        using3GTxt = (TextView) findViewById(R.id.txt_using_3g);
        autoLockPreventTxt = (TextView) findViewById(R.id.txt_auto_lock_prevent);
        using3GNoteTxt  = (TextView) findViewById(R.id.txt_using_3g_note);
        autoLockPreventNoteTxt  = (TextView) findViewById(R.id.txt_auto_lock_prevent_note);
        
        btnDone = (Button)findViewById(R.id.btn_done_setting);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle states reach AppConfig only here; the language is not part of saveConfig
                // because the spinner listener has already set it.
                saveConfig();
                setResult(RESULT_OK);
                ConfigActivity.this.finish();
            }
        });
        btnBack = (Button)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling saveConfig, so toggle changes are dropped, but a language
                // picked on this screen stays set in AppConfig.
                finish();
            }
        });

        languageChangeSpinner = (Spinner) findViewById(R.id.spinner_language_change);
        // The adapter is built with no items of its own and serves names from its own list through
        // getCount and getItem.
        spinnerAdapter = new LanguageAdapter(this, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageChangeSpinner.setAdapter(spinnerAdapter);
        languageChangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires also when setSelection in loadFromConfig sets the position, and on the
                // first layout. It applies the language at once, not on Done.
                int before = AppConfig.getInstance().getLangId();
                if (DEFAULT_ENGLISH_INDEX == position) {
                    AppConfig.getInstance().setLanguage(Enums.kLang_EN);
                } else if (DEFAULT_VIETNAMESE_INDEX == position) {
                    AppConfig.getInstance().setLanguage(Enums.kLang_VN);
                }  else if (DEFAULT_JAPANESE_INDEX == position) {
                    AppConfig.getInstance().setLanguage(Enums.kLang_JP);
                } else {
                    AppConfig.getInstance().setLanguage(Enums.kLang_System);
                }
                // Example: with Vietnamese stored, loadFromConfig selects position 2, this
                // listener sets kLang_VN again, before equals the new id, and the method returns.
                if (AppConfig.getInstance().getLangId() == before) {
                    return;   // the language in force: nothing to reload (else loadFromConfig comes back here)
                }
                MTSApplication application = (MTSApplication) getApplication();
                application.setLocale();
                // Redraws every label and resets every toggle from AppConfig, so toggle changes
                // not yet saved with Done are reverted by a language change.
                loadFromConfig();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        
        /* Toggle Handler for SaveID_PIN Button */
        saveIdPassButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning saved-PIN on forces saved-ID on; this fires saveIdButton's listener,
                    // which does nothing when the state is checked.
                    saveIdButton.setChecked(isChecked);
                }
            }
        });
        
        /* Toggle Handler for SaveID Button */
        saveIdButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Turning saved-ID off also turns saved-PIN off, so the pair never shows PIN
                    // on with ID off.
                    saveIdPassButton.setChecked(isChecked);
                }
            }
        });

        /* Tapping the version text five times turns on test mode */

        mtsFooterVersionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                countClick++;
                if (countClick == 5) {
                    MTSHelper.showMessage(MTSHelper.getString(R.string.mts_testMode));
                    // Sets the debug flag through MTSHelper after showing the test mode message;
                    // nothing on this screen switches it back off.
                    MTSHelper.setIsDebugMode(true);
                }
            }
        });

        // The UUID line is filled only when the launching intent carries a MacAddress extra;
        // otherwise the view keeps its layout text.
        if(getIntent() != null && getIntent().getStringExtra("MacAddress") != null) {
            String display="UUID: "+getIntent().getStringExtra("MacAddress");
            txtMacAddress.setText(display);
        }
    }
    
	private void loadFromConfig() {
		txtNaviTitle.setText(R.string.mts_setting);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if(pInfo!=null){
            	// Builds the footer from the mts_footer_version format, with versionName and then
            	// versionCode as its arguments, and underlines the whole text; if the package
            	// lookup fails, the footer keeps its previous text.
            	final String versionText = String.format(Locale.getDefault(),getString(R.string.mts_footer_version),pInfo.versionName,pInfo.versionCode);
                SpannableString textSpan = new SpannableString(versionText);
                textSpan.setSpan(new UnderlineSpan(), 0, textSpan.length(), 0);
                mtsFooterVersionView.setText(textSpan);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        txtAppName.setText(R.string.applicationName);
        txtCopyRight.setText(R.string.mts_footer_copyright);
        autoFillTxt.setText(R.string.mts_setting_auto_fill_vol);
        txtLanguageChange.setText(R.string.mts_setting_language);
        saveIdTxt.setText(R.string.mts_setting_save_customer_id);
        saveIdPassTxt.setText(R.string.mts_setting_save_customer_id_detail);
        priceBoardFullModeTxt.setText(R.string.mts_setting_show_detail_price_board);
        watchlistDetailTxt.setText(R.string.mts_setting_show_detail_watchlist);
        using3GTxt.setText(R.string.mts_setting_using_3g);
        autoLockPreventTxt.setText(R.string.mts_setting_autolockscreen);
        using3GNoteTxt.setText(R.string.mts_setting_using_3g_detail);
        autoLockPreventNoteTxt.setText(R.string.mts_setting_autolockscreen_detail);
        btnDone.setText(R.string.mts_done);
        btnBack.setText(R.string.mts_back);
        // Rebuilds the language names from resources, so the spinner entries follow the newly
        // applied locale.
        spinnerAdapter.notifyDataSetChanged();
        
        // Toggle captions are reapplied on every reload so the on and off texts change with the
        // language.
        autoFillButton.setTextOn(getString(R.string.mts_toggle_on));
        autoFillButton.setTextOff(getString(R.string.mts_toggle_off));

        saveIdButton.setTextOn(getString(R.string.mts_toggle_on));
        saveIdButton.setTextOff(getString(R.string.mts_toggle_off));

        saveIdPassButton.setTextOn(getString(R.string.mts_toggle_on));
        saveIdPassButton.setTextOff(getString(R.string.mts_toggle_off));

        watchlistDetailButton.setTextOn(getString(R.string.mts_toggle_on));
        watchlistDetailButton.setTextOff(getString(R.string.mts_toggle_off));

        using3GButton.setTextOn(getString(R.string.mts_toggle_on));
        using3GButton.setTextOff(getString(R.string.mts_toggle_off));

        autoLockPreventButton.setTextOn(getString(R.string.mts_toggle_on));
        autoLockPreventButton.setTextOff(getString(R.string.mts_toggle_off));

        autoFillButton.setChecked(AppConfig.getInstance().autoFillVolumeWhenBuySell);

        saveIdButton.setChecked(AppConfig.getInstance().willSaveID);

        // Because this is set after saveIdButton, a true willSaveID_PIN triggers its listener and
        // turns saved-ID on, so stored ID false with PIN true shows both toggles on.
        saveIdPassButton.setChecked(AppConfig.getInstance().willSaveID_PIN);

        priceBoardFullModeButton.setTextOn(getString(R.string.mts_toggle_on));
        priceBoardFullModeButton.setTextOff(getString(R.string.mts_toggle_off));
        priceBoardFullModeButton.setChecked(AppConfig.getInstance().showPriceBoardFullMode);

        watchlistDetailButton.setChecked(AppConfig.getInstance().showWatchlistDetail);

        using3GButton.setChecked(AppConfig.getInstance().using3G);

        autoLockPreventButton.setChecked(AppConfig.getInstance().autoLockPrevent);
        // Maps the stored language id to a spinner position; any id other than the three listed
        // selects position 0.
        int languageId = AppConfig.getInstance().getLangId();

        if (Enums.kLang_EN == languageId) {
            languageChangeSpinner.setSelection(DEFAULT_ENGLISH_INDEX);
        }  else if (Enums.kLang_VN == languageId) {
            languageChangeSpinner.setSelection(DEFAULT_VIETNAMESE_INDEX);
        } else if (Enums.kLang_JP == languageId) {
            languageChangeSpinner.setSelection(DEFAULT_JAPANESE_INDEX);
        } else {
            languageChangeSpinner.setSelection(DEFAULT_LANGUAGE_INDEX);
        }
    }
	
	private void saveConfig() {
		// Copies each toggle's current state into its AppConfig field; save() runs only after all
		// seven are assigned.
		AppConfig.getInstance().autoFillVolumeWhenBuySell = autoFillButton.isChecked();
        AppConfig.getInstance().willSaveID = saveIdButton.isChecked();
        AppConfig.getInstance().willSaveID_PIN = saveIdPassButton.isChecked();
        AppConfig.getInstance().showPriceBoardFullMode = priceBoardFullModeButton.isChecked();
        AppConfig.getInstance().showWatchlistDetail = watchlistDetailButton.isChecked();
        AppConfig.getInstance().using3G = using3GButton.isChecked();
        AppConfig.getInstance().autoLockPrevent = autoLockPreventButton.isChecked();
		AppConfig.getInstance().save();
	}

    private void hideKeyBoard() {
        // ALWAYS_HIDDEN keeps the soft keyboard hidden when this window takes focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Spinner adapter that keeps its own list of language names, leaving the ArrayAdapter's
     * storage empty; as an inner class it reads the activity's resources.
     */
    private class LanguageAdapter extends ArrayAdapter<String> {

        /**
         * Filled when the adapter is created, from the activity's resources in the locale active
         * at that moment.
         */
        private ArrayList<String> languages = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.language_array)));

        public LanguageAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public String getItem(int position) {
            return languages.get(position);
        }

        @Override
        public void notifyDataSetChanged() {
            // The list is replaced before super.notifyDataSetChanged so that the redrawn views
            // read the new names.
            languages = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.language_array)));
            super.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, which match the index constants used by the spinner listener.
            return position;
        }
    }

}
