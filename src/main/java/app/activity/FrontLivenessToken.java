package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptFrontActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;

/**
 * Gson type token that keeps the full generic type of a liveness response for parsing.
 */
public class FrontLivenessToken extends TypeToken<BaseResultResponse<LivenessResult>> {

        /**
         * The activity argument is not used.
         */
        public FrontLivenessToken(VnptFrontActivity frontActivity) {
    }
}
