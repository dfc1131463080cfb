package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.utils.SDKEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.activity.OcrIdentityCardToken;
import app.common.AppConfig;
import app.common.ServerUrls;
import stubserver.StubServer;

/**
 * An ID card is read: the front and back photos are uploaded, then OCR of the stored hashes
 * answers the card's details, parsed the way the capture screens parse them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdCardReadingTest {
    private StubServer server;
    private String savedUrl;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        savedUrl = IdgApiClient.BASE_URL;
        IdgApiClient.BASE_URL = server.baseUrl();
        AppConfig.useDifferentServer = false;
        AppConfig.documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
    }

    @After
    public void tearDown() {
        IdgApiClient.BASE_URL = savedUrl;
        AppConfig.useDifferentServer = false;
        ServerUrls.livenessUrl = "";
        ServerUrls.liveness_3d = "";
        server.stop();
    }

    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.setPixel(3, 3, Color.WHITE);
        return bitmap;
    }

    @Test
    public void frontAndBackAreUploadedAndRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String front = IdgApiClient.uploadFront(app, photo(Color.BLUE));
        String rear = IdgApiClient.uploadRear(app, photo(Color.GREEN));
        assertFalse(front.isEmpty());
        assertFalse(rear.isEmpty());

        String json = IdgApiClient.ocrId();
        BaseResultResponse<IdentityCard> result = new Gson().fromJson(json, new OcrIdentityCardToken(null).getType());
        assertEquals("IDG-00000000", result.getMessage());
        assertFalse(result.getObject().getId().isEmpty());
        assertFalse(result.getObject().getName().isEmpty());
    }

    /** The caller's own server, with a 3D liveness address too: the plain liveness check goes to its plain address. */
    @Test
    public void livenessOnTheCallersServerUsesItsLivenessAddress() throws Exception {
        AppConfig.useDifferentServer = true;
        ServerUrls.livenessUrl = server.baseUrl() + "/ai/v1/face/liveness";
        ServerUrls.liveness_3d = server.baseUrl() + "/ai/v1/face/liveness-3d";
        IdgApiClient.uploadPortrait(RuntimeEnvironment.getApplication(), photo(Color.YELLOW));
        JsonObject reply = JsonParser.parseString(IdgApiClient.checkLiveness()).getAsJsonObject();
        assertEquals("IDG-00000000", reply.get("message").getAsString());
        assertEquals("success", reply.getAsJsonObject("object").get("liveness").getAsString());
    }
}
