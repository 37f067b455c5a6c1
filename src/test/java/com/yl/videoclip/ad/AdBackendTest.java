package com.yl.videoclip.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.yl.videoclip.Device;
import com.yl.videoclip.ad.activity.AdSplashActivity;
import com.yl.videoclip.ad.inter.UserInfo;
import com.yl.videoclip.ad.util.ADUtils;
import com.yl.videoclip.app.Constant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The ad switch and the feedback, as the app fetches and sends them to its backend. */
@RunWith(RobolectricTestRunner.class)
public class AdBackendTest {

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; the feedback test points
     * the backend's file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Device.setUp();
    }

    @After
    public void tearDown() {
        // back to the backend and its own feedback file, for a test that changed them
        Device.setUp();
        System.clearProperty("backend.feedback");
    }

    @Test
    public void splashFetchesTheAdSwitchAndGoesOnWithNoAd() throws Exception {
        // The flags are set to values the fetch must change: the loop below waits for
        // REQUEST_AD_SWITCH to turn true, and GMSplashAd must end up false.
        Constant.REQUEST_AD_SWITCH = false;
        Constant.GMSplashAd = true;
        Constant.GMNativeAd = true;

        Activity splash = Robolectric.buildActivity(AdSplashActivity.class).setup().get();
        // This is asserted straight after setup and before any waiting, so the activity finishes
        // without waiting for the switch answer.
        assertTrue(splash.isFinishing());

        // Polls at most 200 times with a 50 ms sleep, about 10 s of real time. Each round idles
        // the main looper so that work posted by the background request runs. The loop stops as
        // soon as the switch is recorded.
        for (int i = 0; i < 200 && !Constant.REQUEST_AD_SWITCH; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(Constant.REQUEST_AD_SWITCH);
        assertFalse(Constant.GMSplashAd);
        // GMNativeAd was set true above, so this passes only if the fetched switch also turned the
        // native ad off as ADUtils reads it.
        assertFalse(new ADUtils("GMNativeAd", splash).regex());
    }

    @Test
    public void feedbackReachesTheBackend() throws Exception {
        File file = new File(folder.getRoot(), "feedback.txt");
        // The feedback goes to a file in the temp folder, so the test sees exactly what this one
        // request wrote.
        System.setProperty("backend.feedback", file.getPath());

        // The content holds spaces, non-ASCII text and "&", and the contact holds "=". Any of
        // these garbled on the way would show up in the field comparisons below.
        String[] answer = send("播放 卡顿 & 闪退", "qq=12345");

        assertEquals("Success", answer[0]);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        JSONObject feedback = new JSONObject(lines.get(0));
        assertEquals("播放 卡顿 & 闪退", feedback.getString("feedbackContent"));
        assertEquals("qq=12345", feedback.getString("contact"));
    }

    @Test
    public void feedbackFailsWhenTheBackendIsDown() throws Exception {
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so the
        // proxied request cannot connect; tearDown puts the real port back.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }

        String[] answer = send("播放卡顿", "");

        assertEquals("fail " + Constant.FAIL_AND_AGAIN, answer[0]);
    }

    /** Sends the feedback as the settings page does and waits for the answer: "Success" or "fail code". */
    private static String[] send(String query, String contact) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back its answer, because captured
        // locals must be effectively final. The latch blocks the test thread until either callback
        // fires.
        String[] answer = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        new UserInfo().toProblem(query, contact, new UserInfo.Success() {
            @Override
            public void Success(String data, String msg) {
                answer[0] = "Success";
                done.countDown();
            }

            @Override
            public void fail(int code, String msg) {
                answer[0] = "fail " + code;
                done.countDown();
            }
        });
        // A 20 s timeout fails the test rather than leaving it hanging when neither callback runs.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return answer;
    }
}
