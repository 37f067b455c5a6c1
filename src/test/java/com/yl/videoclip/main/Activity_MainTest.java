/*
 * Robolectric tests of Activity_Main. The activity is built fresh for each test, so each test
 * starts with the splash launch first in the shadow's started-activity queue. The tests check that
 * the splash finishes and that the bottom icons switch the four ViewPager2 pages once a click lock
 * has passed. They also check that the hub entries require storage permission through two dialogs,
 * and that back asks before finishing. The helpers read the latest dialog's text and the resource
 * an icon was built from. They also skip started intents that carry no component, and answer the
 * last permission request with one result for every permission asked.
 */
package com.yl.videoclip.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.ad.activity.AdSplashActivity;
import com.yl.videoclip.video.activity.Activity_MusicScan;
import com.yl.videoclip.video.activity.Activity_VideoSacn;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The launcher: splash over the main screen, the bottom icons, the hub's permission flow, the exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

    private Activity_Main main;

    @Before
    public void setUp() {
        Device.setUp();
        main = Robolectric.buildActivity(Activity_Main.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs tasks left on the main looper so they do not carry into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsTheSplashWhichFinishesBackAndTheIconsSwitchTheFourPages() {
        // The splash is the first activity main starts.
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(AdSplashActivity.class.getName(), splash.getComponent().getClassName());
        AdSplashActivity splashActivity = Robolectric.buildActivity(AdSplashActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash finishes once its posted work has run.
        assertTrue(splashActivity.isFinishing());

        // the hub's banner opens on its first slide, index 1 in loop mode
        assertEquals(1, ((Banner) main.findViewById(R.id.banner)).getCurrentItem());
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(R.mipmap.image_video_play_checked, icon(R.id.iv_local));

        // taps inside the 1.5 s lock that launch set are ignored
        main.findViewById(R.id.iv_online).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Each pair is an icon id and the page index it selects: online 3, private 1, setting 2,
        // local 0. The order visits every page and ends back on page 0.
        int[][] taps = {{R.id.iv_online, 3}, {R.id.iv_private, 1}, {R.id.iv_setting, 2}, {R.id.iv_local, 0}};
        for (int[] tap : taps) {
            // Advances 1500 ms before each tap so the click lock has expired.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            main.findViewById(tap[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tap[1], pager.getCurrentItem());
        }
        // Back on page 0, the local icon shows its checked image and the setting icon its plain
        // one.
        assertEquals(R.mipmap.image_video_play_checked, icon(R.id.iv_local));
        assertEquals(R.mipmap.image_setting, icon(R.id.iv_setting));
    }

    @Test
    public void hubEntriesAskForStorageFirstAndOpenTheirScreenOnlyWhenGranted() {
        // Drains the splash intent so opened() sees only what the hub entries start.
        shadowOf(main).getNextStartedActivity();
        // asked and granted: the screen opens
        main.findViewById(R.id.rl_video).performClick();
        assertEquals("权限申请", dialogText(R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_confirm).performClick();
        // Robolectric shows no system permission dialog, so the answer is fed straight into the
        // activity's callback.
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Activity_VideoSacn.class.getName(), opened());

        // denied: the result dialog, nothing opens
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.rl_music).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_confirm).performClick();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("权限申请结果", dialogText(R.id.tv_title));
        assertNull(opened());

        // refused in the first dialog: the result dialog at once, no system request
        main.findViewById(R.id.rl_music).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling in the first dialog skips the system request altogether.
        ask.findViewById(R.id.iv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog has replaced the one just cancelled.
        assertTrue(ShadowDialog.getLatestDialog() != ask);
        assertEquals("权限申请结果", dialogText(R.id.tv_title));
        assertNull(opened());

        // already granted: straight through
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.rl_music).performClick();
        assertEquals(Activity_MusicScan.class.getName(), opened());
    }

    @Test
    public void backAsksFirstAndFinishesOnlyOnYes() {
        // onKeyDown returns true, so back is consumed and the activity stays open until the prompt
        // is answered.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确认退出？", dialogText(R.id.tv_title));
        // iv_left closes the prompt and keeps the activity; iv_right, below, finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_left).performClick();
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_right).performClick();
        assertTrue(main.isFinishing());
    }

    /** The next screen of the app that was started, past the system's permission request. */
    private String opened() {
        // Drains the queue and skips intents with no component, such as the permission request. It
        // returns null when no app screen was started.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    private int icon(int id) {
        // getCreatedFromResId tells which mipmap the icon's current drawable was built from.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Uses one result for each permission in the request, all set to the same value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // Replays the request's own code, so the activity matches the answer to its request.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
