package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptIdentityActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;

/**
 * Gson type token for a face-compare response. The activity argument is not used.
 */
public class IdentityCompareToken extends TypeToken<BaseResultResponse<CompareFaceObject>> {
    public IdentityCompareToken(VnptIdentityActivity identityActivity) {
    }
}
