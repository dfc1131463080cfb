package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.IdentityCard;

/**
 * Gson type token for an identity-card OCR response. The argument is not used.
 */
public class OcrIdentityCardToken extends TypeToken<BaseResultResponse<IdentityCard>> {
        public OcrIdentityCardToken(VnptOcrActivity ocrActivity) {
    }
}
