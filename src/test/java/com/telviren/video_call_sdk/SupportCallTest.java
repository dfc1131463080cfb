package com.telviren.video_call_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObserver;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.config.SDKConfig;
import com.telviren.video_call_sdk.model.request.AcceptCallParam;
import com.telviren.video_call_sdk.model.request.CreateCallParam;
import com.telviren.video_call_sdk.model.request.RegisterDeviceParam;
import com.telviren.video_call_sdk.network.VideoCallApiUtils;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * A customer answers a video call from support: both devices register, support calls the
 * customer, the customer accepts; the SDK's own API client talks to the stub server and the
 * observers hear each state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportCallTest {
    private StubServer server;
    private String savedUrl;
    private final List<String> heard = new ArrayList<>();

    private final CallHandlingObserver observer = new CallHandlingObserver() {
        @Override
        public void onCreateCall(String roomId) {
            heard.add("CREATE_CALL " + roomId);
        }

        @Override
        public void onAcceptCall(String roomId) {
            heard.add("ACCEPTED");
        }

        @Override
        public void onRejectCall(String roomId) {
            heard.add("REJECTED");
        }

        @Override
        public void onEndCall(String roomId) {
            heard.add("FINISHED");
        }

        @Override
        public void onTimeOut(String roomId) {
            heard.add("TIMEOUT");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        savedUrl = Constants.PRD_URL;
        Constants.PRD_URL = server.baseUrl();
        AppCode.ENV = Constants.PRD;
        AppCode.CLIENT_ID = "vc-client";
        AppCode.CLIENT_SECRET = "vc-secret";
        AppCode.ACCESS_TOKEN_SDK = "";
        SDKConfig.setApplication(RuntimeEnvironment.getApplication());
        CallHandlingObservable.getInstance().registerObserver(observer);
    }

    @After
    public void tearDown() {
        CallHandlingObservable.getInstance().removeObserver(observer);
        Constants.PRD_URL = savedUrl;
        server.stop();
    }

    private RegisterDeviceParam device(String deviceId, String person) {
        RegisterDeviceParam param = new RegisterDeviceParam();
        param.setDeviceId(deviceId);
        param.setPersonIdApp(person);
        param.setPersonName(person);
        param.setTopicUsing("topic_" + deviceId);
        param.setDeviceToken("push-" + deviceId);
        param.setIdgTokenId("vc-token-id");
        param.setTokenIdApp("app-mobile");
        return param;
    }

    @Test
    public void customerAnswersSupportCall() {
        Application app = RuntimeEnvironment.getApplication();
        // No token yet: the first request gets 401, the SDK fetches a token and tries again.
        assertTrue(VideoCallApiUtils.postRegisterDevice(app, device("support-device", "support")));
        assertTrue(VideoCallApiUtils.postRegisterDevice(app, device("customer-device", "001C000001")));

        CreateCallParam call = new CreateCallParam();
        call.setCallerId("support");
        call.setCallerName("Support");
        call.setDeviceId("support-device");
        call.setCallerIdDest("001C000001");
        call.setReciverCallers(new ArrayList<>());
        call.setIdgTokenId("vc-token-id");
        call.setTokenIdAppSrc("app-broker");
        call.setTokenIdAppDest("app-mobile");
        call.setVersion("3.0.0");
        assertTrue(VideoCallApiUtils.postCreateCall(app, call));
        String room = AppCode.roomIdCall;
        assertFalse(room.isEmpty());
        assertEquals(room, SharePref.getInstance().get("ROOM_ID", String.class));

        AcceptCallParam accept = new AcceptCallParam();
        accept.setCallerId("001C000001");
        accept.setDeviceId("customer-device");
        accept.setDeviceIds(Collections.singletonList("customer-device"));
        accept.setIdgTokenId("vc-token-id");
        accept.setRoomId(room);
        accept.setTokenIdApp("app-mobile");
        assertTrue(VideoCallApiUtils.postAcceptCall(app, accept));

        assertEquals(Arrays.asList("CREATE_CALL " + room, "ACCEPTED"), heard);
    }
}
