/*
 * Hosts the settings fragment in a bare AppCompatActivity and checks three of its actions. The
 * privacy row opens the web view on a local HTML page filled from string resources, and the
 * password row opens the gesture editor. The feedback row opens a dialog whose text is sent to a
 * backend, which is expected to write what it receives into the file named by the
 * "backend.feedback" system property, so the tests can read back what arrived. Each test starts
 * from Device.setUp() and a freshly added fragment, and tearDown drains the main looper and resets
 * both.
 */
package com.yl.videoclip.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.main.activity.Activity_WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The settings page: privacy policy, feedback to the backend, changing the gesture. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_Video_SettingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppCompatActivity activity;
    private File feedback;

    @Before
    public void setUp() {
        Device.setUp();
        feedback = new File(folder.getRoot(), "feedback.txt");
        // Points the backend at a file inside this test's temporary folder, so each test sees only
        // its own feedback and a missing file means nothing arrived.
        System.setProperty("backend.feedback", feedback.getPath());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Fragment_Video_Setting()).commitNow();
    }

    @After
    public void tearDown() {
        // ButterKnife's click debouncing is re-armed by a posted task: let it run for the next test
        shadowOf(Looper.getMainLooper()).idle();
        // back to the backend, for a test that took it away
        Device.setUp();
        System.clearProperty("backend.feedback");
    }

    @Test
    public void privacyPolicyOpensTheLocalPageWithTheAppsDetails() throws Exception {
        activity.findViewById(R.id.rl_privacy_policy).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), intent.getComponent().getClassName());
        // The "s_url" extra is a URI whose path names a local file. The page is read from disk as
        // UTF-8 so its Chinese text can be matched.
        String page = new String(Files.readAllBytes(new File(Uri.parse(intent.getStringExtra("s_url")).getPath()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(page.contains(activity.getString(R.string.app_name) + " 隐私政策"));
        assertTrue(page.contains("更新日期：" + activity.getString(R.string.update_date)));
        assertTrue(page.contains("联系电话：" + activity.getString(R.string.company_tel)));
    }

    @Test
    public void changeGestureOpensTheGestureEditor() {
        activity.findViewById(R.id.rl_update_pwd).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("setting_upPwd", intent.getStringExtra("type"));
    }

    @Test
    public void feedbackReachesTheBackendAndIsThanked() throws Exception {
        assertEquals("反馈成功，感谢您的反馈", sendFeedback("播放网络视频时没有声音"));
        String line = Files.readAllLines(feedback.toPath(), StandardCharsets.UTF_8).get(0);
        assertTrue(line, line.contains("播放网络视频时没有声音"));
    }

    @Test
    public void feedbackFailsWhenTheBackendIsDownAndEmptyFeedbackIsNotSent() throws Exception {
        assertEquals("反馈内容不能为空", sendFeedback(""));

        // Binding port 0 takes a free port from the system, and the try block closes it again. The
        // proxy port set here therefore has no listener, and the feedback request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        assertEquals("反馈失败，请稍后再试", sendFeedback("播放网络视频时没有声音"));
        // No file means the backend recorded neither the empty attempt nor the failed one.
        assertFalse(feedback.exists());
    }

    /** Types the text into the feedback dialog, confirms it and returns the toast that answers. */
    private String sendFeedback(String text) throws InterruptedException {
        // Clears earlier toasts so the polling loop below waits for this call's answer. Without
        // it, a second call in the same test would return the first call's toast at once.
        ShadowToast.reset();
        activity.findViewById(R.id.rl_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.iv_right).performClick();
        // The answer comes only after the request returns, so the loop drains the main looper and
        // sleeps 50 ms, up to 200 times (about 10 seconds), before giving up.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(ShadowToast.getTextOfLatestToast());
        return ShadowToast.getTextOfLatestToast();
    }
}
