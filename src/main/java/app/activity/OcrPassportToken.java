package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.Passport;

/**
 * Gson type token for a passport OCR response. The argument is not used.
 */
public class OcrPassportToken extends TypeToken<BaseResultResponse<Passport>> {
        public OcrPassportToken(VnptOcrActivity ocrActivity) {
    }
}
