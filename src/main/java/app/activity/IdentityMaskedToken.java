package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptIdentityActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.MaskedObject;

/**
 * Gson type token for a masked-face response. The activity argument is not used.
 */
public class IdentityMaskedToken extends TypeToken<BaseResultResponse<MaskedObject>> {
    public IdentityMaskedToken(VnptIdentityActivity identityActivity) {
    }
}
