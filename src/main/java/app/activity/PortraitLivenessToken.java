package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptPortraitActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;

/**
 * Gson type token for a liveness response. The activity argument is not used.
 */
public class PortraitLivenessToken extends TypeToken<BaseResultResponse<LivenessResult>> {
        public PortraitLivenessToken(VnptPortraitActivity portraitActivity) {
    }
}
