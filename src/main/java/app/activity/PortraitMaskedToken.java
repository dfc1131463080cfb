package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptPortraitActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.MaskedObject;

/**
 * Gson type token for a masked-face response. The activity argument is not used.
 */
public class PortraitMaskedToken extends TypeToken<BaseResultResponse<MaskedObject>> {
        public PortraitMaskedToken(VnptPortraitActivity portraitActivity) {
    }
}
