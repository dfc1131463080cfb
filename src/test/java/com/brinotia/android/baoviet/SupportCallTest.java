package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.brinotia.MTS.core.MyFirebaseMessagingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable;
import com.telviren.video_call_sdk.screen.IncommingActivity;
import com.telviren.video_call_sdk.screen.JoinVideoCallActivity;
import com.telviren.video_call_sdk.utils.FunctionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import stubserver.StompRelay;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * Support calls a customer who has logged in. The test does the push service's part only: it
 * hands the app's push receiver (MyFirebaseMessagingService, from the manifest) its token and the
 * messages that the stub gives for it. Support's side is the stub's video-call router over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportCallTest {
    private static final String PUSH_TOKEN = "push-token-1";
    private StubServer server;
    private String supportToken;
    private String room;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // The app's statics outlive a test, but the clock starts again: an earlier test's tap on a
        // call button would make the next tap a "double click" that is ignored
        ReflectionHelpers.setStaticField(FunctionUtils.class, "lastClickTime", 0L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A request of support's side to the stub's video-call router; its JSON reply. */
    private JsonObject support(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (supportToken != null) c.setRequestProperty("Authorization", "Bearer " + supportToken);
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String calling() {
        return support("GET", "/router-service/api/v3/check-call?roomId=" + room, null)
                .getAsJsonObject("object").get("calling").getAsString();
    }

    private static Intent started(Activity from, Class<?> screen) throws Exception {
        for (Intent next; (next = awaitStartedActivity(from, 10000)) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " did not open");
    }

    /** Support calls the customer; the push service brings the invitation. */
    private void call(MyFirebaseMessagingService push) {
        int sent = server.videoCall.pushesTo(PUSH_TOKEN).size();
        room = support("POST", "/router-service/api/v3/create-call", "{\"callerId\":\"support\",\"callerName\":\"Support desk\","
                + "\"deviceId\":\"support-desk\",\"callerIdDest\":\"001C000001\"}").getAsJsonObject("object").get("roomId").getAsString();
        push.onMessageReceived(Collections.singletonMap("data", server.videoCall.pushesTo(PUSH_TOKEN).get(sent)));
    }

    /** Support calls the customer; the call screen rings. */
    private IncommingActivity ring(MyFirebaseMessagingService push, Activity from) throws Exception {
        call(push);
        IncommingActivity incoming = Robolectric.buildActivity(IncommingActivity.class, started(from, IncommingActivity.class)).setup().get();
        runFor(500);
        screenshot(incoming.getWindow().getDecorView(), "incoming_call");
        assertTrue("no caller shown", showsText(incoming.getWindow().getDecorView(), "Support desk"));
        return incoming;
    }

    /** Support calls; the customer accepts on the ringing screen; the call screen opens. */
    private JoinVideoCallActivity answer(MyFirebaseMessagingService push, Activity from) throws Exception {
        ring(push, from).findViewById(R.id.btnIncomingAccept).performClick();
        return Robolectric.buildActivity(JoinVideoCallActivity.class, started(from, JoinVideoCallActivity.class)).setup().get();
    }

    /** The customer logs in on Wi-Fi with the push service's token; support's desk is registered. */
    private Activity logInForCalls(MyFirebaseMessagingService push) throws Exception {
        // The phone is on Wi-Fi: Android's sticky connectivity broadcast reaches the login screen
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        push.onNewToken(PUSH_TOKEN);
        Activity main = logInToMain("001C000001", "123456");
        await("the device did not register for calls", () -> ShadowToast.showedToast("Đăng ký video call cho thiết bị thành công!"));

        supportToken = support("POST", "/auth-service/oauth/token",
                "{\"grant_type\":\"client_credentials\",\"client_id\":\"vc-client\",\"client_secret\":\"vc-secret\"}").get("access_token").getAsString();
        support("POST", "/router-service/api/v3/register-device",
                "{\"deviceId\":\"support-desk\",\"topicUsing\":\"support_desk\",\"personIdApp\":\"support\",\"personName\":\"Support desk\"}");
        return main;
    }

    @Test
    public void customerAnswersThenDeclinesSupportCalls() throws Exception {
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Activity main = logInForCalls(push);

        JoinVideoCallActivity call = answer(push, main);
        runFor(500);
        screenshot(call.getWindow().getDecorView(), "video_call");
        assertTrue("no call room shown", showsText(call.getWindow().getDecorView(), room));
        assertEquals("ACCEPTED", calling());

        call.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the call was not recorded ended", () -> "FINISHED".equals(calling()));

        ring(push, main).findViewById(R.id.btnIncomingDecline).performClick();
        await("the call was not recorded rejected", () -> "REJECTED".equals(calling()));
    }

    @Test
    public void aCallWhileTheAppIsInTheBackgroundRingsAsANotification() throws Exception {
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Activity main = logInForCalls(push);
        // The customer has left the app: Android reports its process as cached, not in the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(main.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        call(push);
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        await("no incoming-call notification", () -> shadowOf(notifications).getNotification(1234) != null);
        Notification ringing = shadowOf(notifications).getNotification(1234);
        assertTrue("the call rings only once", (ringing.flags & Notification.FLAG_INSISTENT) != 0);
    }

    @Test
    public void aCallEndedAfterTheSocketDroppedOnceStillEnds() throws Exception {
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Activity main = logInForCalls(push);
        JoinVideoCallActivity call = answer(push, main);
        runFor(1000);

        // The network drops the call screen's socket once; the app reconnects at once
        StompRelay relay = server.videoCall.relay;
        relay.dropConnections();
        runFor(1000);
        await("the app did not reconnect its socket", () -> !relay.getConnections().isEmpty());

        // Support hangs up: the customer's side hears FINISHED, long before 20 retries 3 s apart
        support("POST", "/router-service/api/v3/end-call", "{\"roomId\":\"" + room + "\",\"deviceId\":\"support-desk\"}");
        await("the call screen did not end after support hung up", call::isFinishing);
    }

    @Test
    public void theMainScreenIsNotKeptForCallsAfterItCloses() throws Exception {
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Activity main = logInForCalls(push);
        Instrumentation closing = InstrumentationRegistry.getInstrumentation();
        closing.callActivityOnPause(main);
        closing.callActivityOnStop(main);
        closing.callActivityOnDestroy(main);
        List<?> observers = ReflectionHelpers.getField(CallHandlingObservable.getInstance(), "observers");
        assertFalse("the closed main screen is still told of calls", observers.contains(main));
    }
}
