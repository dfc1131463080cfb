package app.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.telviren.idg.sdk.model.CustomerInformation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.common.AppConfig;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Face-service calls of the SDK's own flows (SDKServiceUtils): add a face to the customer's
 * record, search faces, upload an image. They go to the same server and with the same headers as
 * IdgApiClient, and return the response body text.
 */
public class ApiService {

    public static String addFace(Context context, CustomerInformation customerInformation, String base64Image,
                                 String hashCardFront, String hashCardBack) throws IOException, JSONException {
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
        json.put("client_session", IdgApiClient.buildClientSession());
        String address = url == null || url.isEmpty() ? IdgApiClient.BASE_URL + "/face-service/face/search" : url;
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(new java.net.URL(address))
                .method("POST", RequestBody.create(IdgApiClient.JSON_MEDIA_TYPE, json.toString()))
                .build();
        Call call = new OkHttpClient().newCall(request);
        Response response = call.execute();
        return response.body() != null ? response.body().string() : "";
    }

    /** Uploads the bitmap as the named document image and returns its hash. */
    public static String uploadImage(Context context, Bitmap bitmap, String documentFront, String idNumber, String userId)
            throws IOException {
        return IdgApiClient.uploadImage(context, bitmap, documentFront);
    }
}
