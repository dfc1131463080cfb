/*
 * Sends identity-verification requests over OkHttp and keeps the server-side hashes of captured
 * images in static fields that later calls read. The upload methods save a bitmap to a file, post
 * it as multipart form data and keep the "hash" from the JSON reply; the OCR, liveness, face, mask
 * and add-face calls then post JSON bodies built from those hashes plus AppConfig values. Each
 * request builds its own pinned client, picks either an override URL from ServerUrls or a path
 * under BASE_URL, blocks on execute() and returns the raw reply body as a string. uploadFront
 * clears every stored hash and the cached session first, so within one flow the front must be
 * uploaded before the rear and the portrait.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import app.activity.BaseActivity;
import app.common.AppConfig;
import app.common.ServerUrls;
import app.common.ViewUtils;

import app.storage.ImageStore;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.CustomerInformation;
import com.telviren.idg.sdk.utils.SDKEnum;

import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.ByteString;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IdgApiClient {
    /**
     * Media type given to every JSON body here; its utf-8 charset is what RequestBody.create uses
     * to encode the string.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static String BASE_URL = "http://127.0.0.1:18080";

    /**
     * Read at the start of each request, so changing it affects only requests built afterwards; it
     * is the only pin given to the pinner.
     */
    public static String certPin = "sha256/AxKqc1KojuWgLiQX2SMep8hASsxhL/2mrMBcEtvbk1Q=";

    /**
     * Image hashes returned by the upload service and reused by the JSON calls; "" means nothing
     * has been stored yet.
     */
    public static String frontImage = "";
    public static String rearImage = "";
    public static String portraitImage = "";
    public static String scan3dImage = "";
    public static String nearImage = "";
    /**
     * Unlike its siblings this starts as null and becomes "" only after resetImages runs; org.json
     * drops a key whose put value is null, so far_img is left out of the body in that state.
     */
    public static String farImage;
    /**
     * Cache for buildClientSession; it stays fixed across calls until resetImages blanks it.
     */
    public static String clientSession = "";

    /**
     * Clearing clientSession here makes the next buildClientSession produce a new value with a
     * fresh timestamp, so each reset starts a new session for the server.
     */
    public static void resetImages() {
        frontImage = "";
        rearImage = "";
        portraitImage = "";
        clientSession = "";
        nearImage = "";
        farImage = "";
        scan3dImage = "";
    }

    /**
     * Starts a new capture flow: everything stored, including the rear hash and session, is
     * cleared before the front is uploaded. The result is "" when the bitmap is null or recycled
     * or the reply has no hash.
     */
    public static String uploadFront(Context context, Bitmap frontBitmap) throws IOException {
        resetImages();
        frontImage = IdgApiClient.uploadImage(context, frontBitmap, "front");
        // In test-auto mode a non-blank configured value replaces the uploaded hash. A blank one
        // keeps the upload result, which is "" when the upload gave no hash.
        if (AppConfig.isTestAuto) {
            if (!ViewUtils.isBlank(AppConfig.frontHashData)) {
                frontImage = AppConfig.frontHashData;
            }
        }
        return frontImage;
    }

    /**
     * Replaces only the rear hash and does not reset anything, so it must follow uploadFront,
     * which would otherwise wipe the value stored here.
     */
    public static String uploadRear(Context context, Bitmap rearBitmap) throws IOException {
        rearImage = IdgApiClient.uploadImage(context, rearBitmap, "rear");
        if (AppConfig.isTestAuto) {
            if (!ViewUtils.isBlank(AppConfig.rearHashData)) {
                rearImage = AppConfig.rearHashData;
            }
        }
        return rearImage;
    }

    /**
     * Uploads the given bitmap under the title "portrait" and keeps the hash for verifyFace,
     * checkLiveness, compareFaces and checkMask.
     */
    public static String uploadPortrait(Context context, Bitmap frontBitmap) throws IOException {
        portraitImage = IdgApiClient.uploadImage(context, frontBitmap, "portrait");
        // Same override rule as the front, using AppConfig.portraitHashData.
        if (AppConfig.isTestAuto) {
            if (!ViewUtils.isBlank(AppConfig.portraitHashData)) {
                portraitImage = AppConfig.portraitHashData;
            }
        }
        return portraitImage;
    }

    /**
     * Posts the stored front hash, plus the rear hash when present, for OCR and returns the reply
     * body unparsed.
     */
    public static String ocrId() throws IOException, JSONException {
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        // The pinner holds one pin, certPin, for the API host. build() drops duplicate pins and
        // keeps their order.
        final CertificatePinner certificatePinner = pins.build();
        // callTimeout bounds the whole call at 40 s, while connect, read and write each get 30 s;
        // a fresh client is built on every call.
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        // The caller's URL is used only when useDifferentServer is on and that URL is non-blank.
        // Otherwise the BASE_URL path is used. challengeCode is appended to the query without
        // encoding.
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.idCardAuthUrl)) {
            // new URL throws MalformedURLException, an IOException, if the override has no known
            // protocol, so a bad override surfaces to the caller as a failed request.
            url = new URL(ServerUrls.idCardAuthUrl + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/ai/v1/ocr/id?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        // "type" is set only for the kinds listed here. An identity card gets 9 only when
        // typeIdentity equals CCGC. Any other case leaves the key out of the body.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            json.put("type", 5);//5-hochieu, 6-GPLX, 7-QDND
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            json.put("type", 6);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            json.put("type", 7);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                json.put("type", 9);
            }
        }
        // Sent even when empty, so the server receives "img_front": "" if uploadFront produced no
        // hash.
        json.put("img_front", frontImage);
        // The back image is optional: with an empty rear hash the key is omitted rather than sent
        // empty.
        if (!rearImage.equals("")) {
            json.put("img_back", rearImage);
        }
        if (AppConfig.isHasCount15s) {
            // crop_param is built from the first two cropParams joined by a comma, for example 12
            // and 34 give "12,34". The array needs at least two entries. Without the 15s flag an
            // empty string is sent.
            json.put("crop_param", BaseActivity.cropParams[0] + "," + BaseActivity.cropParams[1]);
        } else {
            json.put("crop_param", "");
        }
        // The three values below come from AppConfig and the session cache at call time;
        // buildClientSession fills the cache if it is blank.
        json.put("validate_postcode", AppConfig.validatePostcode);
        json.put("client_session", buildClientSession());
        json.put("token", "YOUR_API_TOKEN");

        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        // OkHttp rejects a null header value, which is why androidId is mapped to ""; accessToken,
        // tokenId and tokenKey must be non-null before any call here.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        // execute() blocks the calling thread and returns normally for any HTTP status, so server
        // errors arrive as a body to parse rather than as an exception.
        Response response = client.newCall(request).execute();
        // string() reads the whole body and closes it; a reply with no body yields "".
        return response.body() != null ? response.body().string() : "";
    }

    /**
     * Posts whatever farImage, nearImage and scan3dImage hold at call time; no method here sets
     * those three, only resetImages clears them.
     */
    public static String checkLiveness3d() throws IOException, JSONException {
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.liveness_3d)) {
            url = new URL(ServerUrls.liveness_3d + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/ai/v1/face/liveness-3d?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        // If farImage is still null (no reset has run yet) this put leaves far_img out of the
        // body.
        json.put("far_img", farImage);
        json.put("near_img", nearImage);
        json.put("scan3d", scan3dImage);
        String token = "YOUR_API_TOKEN";
        json.put("token", token);
        json.put("client_session", buildClientSession());
        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        json.toString();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();// Execute the request
        return response.body() != null ? response.body().string() : "";

    }


    /**
     * Compares the stored portrait hash against AppConfig.verifyId; unlike ocrId and the liveness
     * calls, this body carries no token field.
     */
    public static String verifyFace() throws IOException, JSONException {
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.compareFaceByIdUrl)) {
            url = new URL(ServerUrls.compareFaceByIdUrl + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/face-service/face/verify?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        json.put("img", portraitImage);
        json.put("id_card", AppConfig.verifyId);
        json.put("client_session", buildClientSession());
        json.put("id_type", AppConfig.idType);
        json.put("unit", AppConfig.unitAddFace);


        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();// Execute the request
        return response.body() != null ? response.body().string() : "";
    }

    /**
     * Sends a document-side image and a face image for comparison, each chosen by a fallback rule.
     */
    public static String compareFaces() throws IOException, JSONException {
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.compareFaceUrl)) {
            url = new URL(ServerUrls.compareFaceUrl + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/ai/v1/face/compare?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        // This local variable shadows the static field. A non-blank hashImageCompare replaces the
        // front hash for this request only and leaves the field unchanged.
        String frontImage = IdgApiClient.frontImage;
        if (!ViewUtils.isBlank(AppConfig.hashImageCompare)) {
            frontImage = AppConfig.hashImageCompare;
        }
        json.put("img_front", frontImage);

        // The portrait wins when non-blank, otherwise the far image is used; e.g. portraitImage ""
        // and farImage "f1" send "img_face": "f1", and a null farImage leaves img_face out.
        String portraitImage = !ViewUtils.isBlank(IdgApiClient.portraitImage) ? IdgApiClient.portraitImage : IdgApiClient.farImage;
        json.put("img_face", portraitImage);
        json.put("client_session", buildClientSession());
        String token = "YOUR_API_TOKEN";
        json.put("token", token);
        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();// Execute the request
        return response.body() != null ? response.body().string() : "";
    }

    /**
     * Sends only the portrait hash. With useDifferentServer on it uses the livenessUrl override URL.
     */
    public static String checkLiveness() throws IOException, JSONException {
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.livenessUrl)) {
            url = new URL(ServerUrls.livenessUrl + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/ai/v1/face/liveness?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        // Takes portraitImage as is, with no farImage fallback, so an empty portrait hash is sent
        // as "".
        json.put("img", portraitImage);
        String token = "YOUR_API_TOKEN";
        json.put("token", token);
        json.put("client_session", buildClientSession());
        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();// Execute the request
        return response.body() != null ? response.body().string() : "";
    }


    /**
     * Posts one face image for the mask check; the body has no token field.
     */
    public static String checkMask() throws IOException, JSONException {
        long timeStart = System.currentTimeMillis();
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.checkFaceMaskUrl)) {
            url = new URL(ServerUrls.checkFaceMaskUrl + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/ai/v1/face/mask?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        // org.json removes a key when put is given null, so face_bbox and face_lmark do not appear
        // in the sent body.
        json.put("face_bbox", null);
        json.put("face_lmark", null);
        // Same fallback as compareFaces: the far image is used only when the portrait hash is
        // blank.
        String portraitImageUp = !ViewUtils.isBlank(portraitImage) ? portraitImage : IdgApiClient.farImage;
        json.put("img", portraitImageUp);
        json.put("client_session", buildClientSession());
        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();// Execute the request
        return response.body() != null ? response.body().string() : "";
    }


    /**
     * Registers a face record built from the caller's CustomerInformation; a null argument throws
     * NullPointerException at toJSON() before any request is sent.
     */
    public static String addFace(CustomerInformation customerInformation) throws IOException, JSONException {
        long timeStart = System.currentTimeMillis();
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.addFaceUrl)) {
            url = new URL(ServerUrls.addFaceUrl + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/face-service/face/add?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        // As in checkMask, these null puts leave bbox and landmark out of the body.
        json.put("bbox", null);
        json.put("landmark", null);
        json.put("customer_information", customerInformation.toJSON());
        // The same unitAddFace value is also sent by verifyFace, so both calls target the same
        // unit.
        json.put("unit", AppConfig.unitAddFace);
        json.put("client_session", buildClientSession());
        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();// Execute the request
        String bodyStr = response.body() != null ? response.body().string() : "";
        long timeStartEn = System.currentTimeMillis();
        return bodyStr;
    }

    /**
     * Returns the cached session while it is non-blank, and builds a new one only after a reset.
     * Example layout: platform_model_34_Device_3.1.1_<androidId>_1700000000000. If building
     * fails, the earlier (possibly blank) value is returned.
     */
    public static String buildClientSession() {
        if (!ViewUtils.isBlank(clientSession)) {
            return clientSession;
        }
        try {
            // A null androidId becomes the text "null" in the concatenation below rather than
            // failing.
            String macAddress = AppConfig.androidId;
            String osVersion = String.valueOf(Build.VERSION.SDK_INT);
            String deviceModel = Build.MODEL;
            // Strips brackets, most punctuation and spaces so the model fits between underscores,
            // e.g. "Pixel 7 (A)" becomes "Pixel7A"; a null Build.MODEL throws here and lands in
            // the catch.
            deviceModel = deviceModel.replaceAll("[\\[\\]^/,'*:!><~@#$%+=?|\"\\\\() ]+", "");
            String deviceType = AppConfig.isEmulator ? "Simulator" : "Device";
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // Seven fields joined by underscores: platform, model, SDK level, device type, fixed
            // SDK version, androidId and epoch millis.
            String sessionValue = AppConfig.platform + "_" + deviceModel + "_" + osVersion + "_" + deviceType + "_" + "3.1.1" + "_" + macAddress + "_" + timeStamp;
            clientSession = sessionValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientSession;
    }

    /**
     * Maps a server error code to a localized message: the two listed codes mean a connection
     * problem, everything else gets the generic text. A null code throws NullPointerException.
     */
    public static String getErrorMessage(Context context, String code) {
        String message = "";
        if (code.equals("IDG-00000050") || code.equals("IDG-00010004")) {
            message = context.getResources().getString(R.string.cannot_connect_server);
        } else {
            message = context.getResources().getString(R.string.other_errors);
        }
        return message;
    }

    /**
     * Same mapping as getErrorMessage with one extra code treated as a connection problem, and a
     * comparison-specific message for all other codes.
     */
    public static String getCompareErrorMessage(Context context, String code) {
        String message;
        if (code.equals("IDG-00000050") || code.equals("IDG-00010004") || code.equals("IDG-00000500")) {
            message = context.getResources().getString(R.string.cannot_connect_server);
        } else {
            message = context.getResources().getString(R.string.other_errors_compare);
        }
        return message;
    }

    /**
     * Uploads a file already on disk, named nameFile + ".jpg" in the form, and returns the hash
     * from the reply, or "" when none can be read.
     */
    public static String uploadFile(String pathFile, String nameFile) throws IOException, JSONException {
        long currentTime = System.currentTimeMillis();
        File file;
        file = new File(pathFile);
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        // A random UUID serves as the multipart boundary, so each body has its own separator.
        String boundary = java.util.UUID.randomUUID().toString();
        // multipart/form-data body with the image file, a title and a description
        List<MultipartBody.Part> parts = new ArrayList<>();
        ByteString boundaryBytes = ByteString.encodeUtf8(boundary);
        MediaType formType = MultipartBody.FORM;
        // MultipartBody.FORM is multipart/form-data, so both checks pass as written.
        if (formType == null) {
            throw new NullPointerException("type == null");
        }
        if (!formType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }
        // The file is read only while the body is written during execute(), so a missing path
        // fails there with an IOException, not here.
        parts.add(MultipartBody.Part.createFormData("file", nameFile + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), file)));
        // Passing null as the filename makes these plain form fields; their text is the same for
        // every upload.
        parts.add(MultipartBody.Part.createFormData("title", null, RequestBody.create(null, "ocr front")));
        parts.add(MultipartBody.Part.createFormData("description", null, RequestBody.create(null, "ocr front old type")));
        // With the three parts added above, this check passes.
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundaryBytes.utf8()).setType(formType);
        for (MultipartBody.Part part : parts) {
            bodyBuilder.addPart(part);
        }
        MultipartBody requestBody = bodyBuilder.build();
        URL url;
        // Unlike the JSON calls, the upload URL gets no challenge_code query parameter.
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.uploadFileUrl)) {
            url = new URL(ServerUrls.uploadFileUrl);
        } else {
            url = new URL(BASE_URL + "/file-service/v1/addFile");
        }

        // No Content-Type header is set here; OkHttp takes it, boundary included, from the
        // MultipartBody.
        Request request = new Request.Builder()
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();

        Response responseCall = client.newCall(request).execute();
        String hash = "";
        // A reply like {"object":{"hash":"abc"}} yields "abc"; invalid JSON or a missing key
        // raises JSONException, which is caught so the method returns "". An IOException while
        // reading the body still propagates.
        try {
            if (responseCall.body() != null) {
                String response = responseCall.body().string();
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("object") && jsonObject.getJSONObject("object") != null
                        && jsonObject.getJSONObject("object").getString("hash") != null) {
                    hash = jsonObject.getJSONObject("object").getString("hash");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        return hash;
    }

    /**
     * Returns "" without any network call when the bitmap is null or recycled; otherwise it saves
     * the bitmap to a file under the given title and uploads that file.
     */
    public static String uploadImage(Context context, Bitmap bitmap, String title) throws IOException {
        long currentTime = System.currentTimeMillis();
        String hash = "";
        if (bitmap != null && !bitmap.isRecycled()) {
            // The returned path is the file sent in the "file" part, named title + ".jpg", e.g.
            // "front.jpg".
            String fileName = ImageStore.saveBitmap(context, bitmap, title);
            File file = new File(fileName);
            CertificatePinner.Builder pins = new CertificatePinner.Builder();
            final String[] pema = {certPin};
            for (String pin : pema) {
                pins.add("api.identity.example", pin);
            }
            final CertificatePinner certificatePinner = pins.build();
            OkHttpClient baseClient = new OkHttpClient();
            final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                    .certificatePinner(certificatePinner)
                    .callTimeout(40000, TimeUnit.MILLISECONDS)
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000, TimeUnit.MILLISECONDS);
            final OkHttpClient client = clientBuilder.build();
            String boundary = java.util.UUID.randomUUID().toString();
            // multipart/form-data body with the image file, a title and a description
            List<MultipartBody.Part> parts = new ArrayList<>();
            ByteString boundaryBytes = ByteString.encodeUtf8(boundary);
            MediaType formType = MultipartBody.FORM;
            if (formType == null) {
                throw new NullPointerException("type == null");
            }
            if (!formType.type().equals("multipart")) {
                throw new IllegalArgumentException("multipart != " + formType);
            }
            parts.add(MultipartBody.Part.createFormData("file", title + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), file)));
            parts.add(MultipartBody.Part.createFormData("title", null, RequestBody.create(null, "ocr front")));
            parts.add(MultipartBody.Part.createFormData("description", null, RequestBody.create(null, "ocr front old type")));
            if (parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundaryBytes.utf8()).setType(formType);
            for (MultipartBody.Part part : parts) {
                bodyBuilder.addPart(part);
            }
            MultipartBody requestBody = bodyBuilder.build();
            URL url;
            if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.uploadFileUrl)) {
                url = new URL(ServerUrls.uploadFileUrl);
            } else {
                url = new URL(BASE_URL + "/file-service/v1/addFile");
            }

            Request request = new Request.Builder()
                    .addHeader("Authorization", AppConfig.accessToken)
                    .addHeader("Token-id", AppConfig.tokenId)
                    .addHeader("Token-key", AppConfig.tokenKey)
                    .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                    .url(url)
                    .method("POST", requestBody)
                    .build();

            Response responseCall = client.newCall(request).execute();
            try {
                if (responseCall.body() != null) {
                    String response = responseCall.body().string();
                    JSONObject jsonObject = new JSONObject(response);
                    // Without the has("object") guard used in uploadFile, a reply lacking "object"
                    // throws JSONException here; the catch below turns that into the same ""
                    // result.
                    if (jsonObject.getJSONObject("object") != null && jsonObject.getJSONObject("object").getString("hash") != null) {
                        hash = jsonObject.getJSONObject("object").getString("hash");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            long endTime = System.currentTimeMillis();
            return hash;
        }
        return hash;
    }

    /**
     * Front-only OCR: always sends the caller's type code and only the front hash, never the rear.
     */
    public static String ocrIdFront(int type) throws IOException, JSONException {
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.scanocr_front)) {
            url = new URL(ServerUrls.scanocr_front + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/ai/v1/ocr/id/front?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("img_front", frontImage);
        json.put("client_session", buildClientSession());
        json.put("token", "YOUR_API_TOKEN");

        // Same crop_param rule as ocrId, so BaseActivity.cropParams needs at least two entries
        // when the 15s flag is set.
        if (AppConfig.isHasCount15s) {
            json.put("crop_param", BaseActivity.cropParams[0] + "," + BaseActivity.cropParams[1]);
        } else {
            json.put("crop_param", "");
        }
        json.put("validate_postcode", AppConfig.validatePostcode);

        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();
        return response.body() != null ? response.body().string() : "";
    }

    /**
     * Posts the caller's image string directly rather than a stored hash, so it works without a
     * prior upload.
     */
    public static String checkCardLiveness(String imageBase64) throws IOException, JSONException {
        long timeStart = System.currentTimeMillis();
        CertificatePinner.Builder pins = new CertificatePinner.Builder();
        final String[] pema = {certPin};
        for (String pin : pema) {
            pins.add("api.identity.example", pin);
        }
        final CertificatePinner certificatePinner = pins.build();
        OkHttpClient baseClient = new OkHttpClient();
        final OkHttpClient.Builder clientBuilder = baseClient.newBuilder()
                .certificatePinner(certificatePinner)
                .callTimeout(40000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS);
        final OkHttpClient client = clientBuilder.build();
        URL url;
        if (AppConfig.useDifferentServer && !ViewUtils.isBlank(ServerUrls.card_liveness)) {
            url = new URL(ServerUrls.card_liveness + "?challenge_code=" + AppConfig.challengeCode);
        } else {
            url = new URL(BASE_URL + "/ai/v1/card/liveness?challenge_code=" + AppConfig.challengeCode);
        }

        JSONObject json = new JSONObject();
        json.put("img", imageBase64);
        // Same mapping as ocrId for the first three kinds, but identity cards get no type here
        // whatever typeIdentity holds.
        if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            json.put("type", 5);//5-hochieu, 6-GPLX, 7-QDND
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            json.put("type", 6);
        } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            json.put("type", 7);
        }
        json.put("client_session", buildClientSession());
        // Same crop_param rule as ocrId; unlike it, this body has no token or validate_postcode
        // field.
        if (AppConfig.isHasCount15s) {
            json.put("crop_param", BaseActivity.cropParams[0] + "," + BaseActivity.cropParams[1]);
        } else {
            json.put("crop_param", "");
        }
        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", AppConfig.accessToken)
                .addHeader("Token-id", AppConfig.tokenId)
                .addHeader("Token-key", AppConfig.tokenKey)
                .addHeader("mac-address", AppConfig.androidId == null ? "" : AppConfig.androidId)
                .url(url)
                .method("POST", requestBody)
                .build();
        Response response = client.newCall(request).execute();// Execute the request
        String result = response.body() != null ? response.body().string() : "";
        long timeEnd = System.currentTimeMillis();
        return result;
    }

}
