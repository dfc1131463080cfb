package app.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.telviren.idg.sdk.model.CustomerInformation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.common.AppConfig;
import d.u;
import d.w;
import d.x;
import d.z;

/**
 * Face-service calls of the SDK's own flows (SDKServiceUtils): add a face to the customer's
 * record, search faces, upload an image. They go to the same server and with the same headers as
 * IdgApiClient, and return the response body text.
 */
public class ApiService {

    public static String addFace(Context context, CustomerInformation customerInformation, String base64Image,
                                 String hashCardFront, String hashCardBack) throws IOException, JSONException {
        // These are static fields of IdgApiClient and must be set before addFace reads them, so
        // calls running at the same time share them.
        IdgApiClient.portraitImage = base64Image;
        IdgApiClient.frontImage = hashCardFront;
        IdgApiClient.rearImage = hashCardBack;
        return IdgApiClient.addFace(customerInformation);
    }

    public static String searchFace(Context context, String url, String base64Portrait, String pageNum, String pageSize)
            throws IOException, JSONException {
        JSONObject json = new JSONObject();
        json.put("img", base64Portrait);
        json.put("page_num", pageNum);
        json.put("page_size", pageSize);
        // page_num and page_size are sent as the strings given, not as numbers.
        json.put("client_session", IdgApiClient.buildClientSession());
        // A null or empty url falls back to the search path on BASE_URL.
        String address = url == null || url.isEmpty() ? IdgApiClient.BASE_URL + "/face-service/face/search" : url;
        x request = new x.a_2()
                .a("Content-Type", "application/json")
                .a("Authorization", AppConfig.tokenId)
                .a("Token-id", AppConfig.tokenKey)
                .a("Token-key", AppConfig.signingSecret)
                .a("mac-address", AppConfig.accessToken)
                .a(new java.net.URL(address))
                .a("POST", z.a(IdgApiClient.JSON_MEDIA_TYPE, json.toString()))
                .a();
        w call = new u().a(request);
        d.a0 response = call.a();
        // Returns "" rather than null when response.g is null.
        return response.g != null ? response.g.l() : "";
    }

    /** Uploads the bitmap as the named document image and returns its hash. */
    public static String uploadImage(Context context, Bitmap bitmap, String documentFront, String idNumber, String userId)
            throws IOException {
        return IdgApiClient.uploadImage(context, bitmap, documentFront);
    }
}
