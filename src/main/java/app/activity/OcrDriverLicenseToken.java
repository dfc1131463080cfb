package app.activity;

import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.DriverLicense;

/**
 * Gson type token for a driver-licence OCR response. The argument is not used.
 */
public class OcrDriverLicenseToken extends TypeToken<BaseResultResponse<DriverLicense>> {
        public OcrDriverLicenseToken(VnptOcrActivity ocrActivity) {
    }
}
