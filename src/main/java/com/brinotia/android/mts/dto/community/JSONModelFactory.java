/*
 * Builds one typed model from a JSON object, and JSONResultObject calls it once per Result
 * element.
 */
package com.brinotia.android.mts.dto.community;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONModelFactory<T extends  JSONBaseObject>{
   	public abstract T createModel(JSONObject jsonObject) throws JSONException;
}
