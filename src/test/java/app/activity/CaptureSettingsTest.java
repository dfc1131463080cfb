package app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.AppConfig;
import app.network.IdgApiClient;

/**
 * The launch extras of a capture screen reach the settings that the screens and the API client
 * read (they were stored under other names, so every request went out without the caller's
 * tokens, challenge code, document type or SDK version).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CaptureSettingsTest {

    public static class Host extends BaseActivity {
        @Override
        public int getLayoutResId() {
            return R.layout.fragment_ekyc_qr_result;
        }

        @Override
        public void setupViews() {
        }
    }

    @Test
    public void launchExtrasReachTheSettingsTheApiClientReads() {
        Intent intent = new Intent();
        intent.putExtra("ACCESS_TOKEN", "Bearer abc");
        intent.putExtra("TOKEN_ID", "token-id");
        intent.putExtra("TOKEN_KEY", "token-key");
        intent.putExtra("CHALLENGE_CODE", "CH-42");
        intent.putExtra("DOCUMENT_TYPE", SDKEnum.DocumentTypeEnum.PASSPORT.getValue());
        intent.putExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.ADVANCED.getValue());
        intent.putExtra("CAMERA_FOR_PORTRAIT", SDKEnum.CameraTypeEnum.BACK.getValue());
        intent.putExtra("CHANGE_BASE_URL", "http://127.0.0.1:18081");

        String baseUrl = IdgApiClient.BASE_URL;
        Robolectric.buildActivity(Host.class, intent).setup();
        String usedBaseUrl = IdgApiClient.BASE_URL;
        IdgApiClient.BASE_URL = baseUrl;

        assertEquals("Bearer abc", AppConfig.accessToken);
        assertEquals("token-id", AppConfig.tokenId);
        assertEquals("token-key", AppConfig.tokenKey);
        assertEquals("CH-42", AppConfig.challengeCode);
        assertEquals(SDKEnum.DocumentTypeEnum.PASSPORT.getValue(), AppConfig.documentType.intValue());
        assertEquals(SDKEnum.VersionSDKEnum.ADVANCED.getValue(), AppConfig.sdkVersionType);
        assertEquals(SDKEnum.CameraTypeEnum.BACK.getValue(), AppConfig.cameraType);
        assertEquals("http://127.0.0.1:18081", usedBaseUrl);
    }
}
