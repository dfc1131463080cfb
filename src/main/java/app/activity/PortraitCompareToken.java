package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptPortraitActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;

/**
 * Gson type token for a face-compare response. The activity argument is not used.
 */
public class PortraitCompareToken extends TypeToken<BaseResultResponse<CompareFaceObject>> {
        public PortraitCompareToken(VnptPortraitActivity portraitActivity) {
    }
}
