package com.brinotia.android.mts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Small store of lists in shared preferences (favourite groups, watch lists): strings joined by a
 * separator, objects as Gson JSON.
 */
public class TinyDB {

	/**
	 * List elements must not contain this separator, since it marks the split between elements on
	 * reading.
	 */
	private static final String SEPARATOR = "‚‗‚";

	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	public TinyDB(Context appContext) {
		// The preference file is named after the package plus "_tinydb".
		this(appContext, appContext.getPackageName() + "_tinydb");
	}

	protected TinyDB(Context appContext, String preferenceName) {
		preferences = appContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}

	public ArrayList<String> getListString(String key) {
		String joined = preferences.getString(key, "");
		// A missing key and an empty list both give an empty list.
		if (TextUtils.isEmpty(joined)) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(TextUtils.split(joined, SEPARATOR)));
	}

	public void putListString(String key, ArrayList<String> stringList) {
		checkForNullKey(key);
		String[] myStringList = stringList.toArray(new String[stringList.size()]);
		// apply() changes the in-memory values at once and writes to disk in the background.
		preferences.edit().putString(key, TextUtils.join(SEPARATOR, myStringList)).apply();
	}

	public ArrayList<Object> getListObject(String key, Class<?> mClass) {
		ArrayList<String> objStrings = getListString(key);
		ArrayList<Object> objects = new ArrayList<Object>();
		for (String jObjString : objStrings) {
			// Every stored element is parsed as mClass; the caller casts the results.
			objects.add(gson.fromJson(jObjString, mClass));
		}
		return objects;
	}

	public void putListObject(String key, ArrayList<?> objArray) {
		checkForNullKey(key);
		ArrayList<String> objStrings = new ArrayList<String>();
		for (Object obj : objArray) {
			objStrings.add(gson.toJson(obj));
		}
		putListString(key, objStrings);
	}

	public void remove(String key) {
		preferences.edit().remove(key).apply();
	}

	public void clear() {
		preferences.edit().clear().apply();
	}

	/**
	 * Rejects a null key before anything is written.
	 */
	private void checkForNullKey(String key) {
		if (key == null) {
			throw new NullPointerException();
		}
	}
}
