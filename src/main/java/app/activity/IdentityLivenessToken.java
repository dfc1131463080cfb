package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptIdentityActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;

/**
 * Gson type token for a liveness response. The activity argument is not used.
 */
public class IdentityLivenessToken extends TypeToken<BaseResultResponse<LivenessResult>> {

    public IdentityLivenessToken(VnptIdentityActivity identityActivity) {
    }
}
