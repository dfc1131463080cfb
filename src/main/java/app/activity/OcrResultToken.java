package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.LivenessResult;

/**
 * Gson type token for a liveness response. The constructor argument is not used.
 */
public class OcrResultToken extends TypeToken<BaseResultResponse<LivenessResult>> {

        public OcrResultToken(VnptOcrActivity ocrActivity) {
    }
}
