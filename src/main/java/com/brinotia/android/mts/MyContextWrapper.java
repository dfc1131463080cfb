package com.brinotia.android.mts;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;

import java.util.Locale;

/**
 * Wraps an activity's base context in one whose configuration carries the language chosen in
 * the settings (ids as in MTSApplication.setLocale: 1 Vietnamese, 3 Japanese, else English).
 */
public class MyContextWrapper extends ContextWrapper {

	public MyContextWrapper(Context base) {
		super(base);
	}

	public static ContextWrapper wrapper(Context context) {
		int langId = AppConfig.getInstance().getLangId();
		Locale locale;
		if (langId == Enums.kLang_VN) {
			locale = new Locale("vi");
		} else if (langId == Enums.kLang_JP) {
			locale = new Locale("ja");
		} else {
			locale = new Locale("en");
		}
		Locale.setDefault(locale);
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		return new MyContextWrapper(context.createConfigurationContext(config));
	}
}
