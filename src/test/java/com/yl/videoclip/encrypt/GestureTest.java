/*
 * Robolectric tests that drive the safe's gesture screens with simulated touches and check the
 * prompt text, the stored password and the next started activity. draw turns grid point numbers
 * into touch coordinates on the gesture view. idle advances the main looper's clock so the
 * screens' delayed prompt resets run before the next drawing. storedGesture reads the saved
 * password back through PublicSQLiteOpenHelper. The verify screen needs a gesture already saved,
 * either by the edit screen earlier in the same test or inserted directly.
 */
package com.yl.videoclip.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yl.videoclip.R;
import com.yl.videoclip.encrypt.activity.Activity_Encrypt_Home;
import com.yl.videoclip.encrypt.activity.GestureEditActivity;
import com.yl.videoclip.encrypt.activity.GestureVerifyActivity;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The safe's gesture password: set twice on GestureEditActivity, checked on GestureVerifyActivity,
 * drawn with touch events on the 3x3 grid (points 1-9, left to right, top to bottom).
 */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /**
     * The test reads the edit screen's saved gesture back through this helper, so it must open the
     * same database under the same application context.
     */
    private final PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(RuntimeEnvironment.getApplication());

    /** Draws through the given points (1-9) of the screen's gesture grid, then lifts. */
    static void draw(Activity activity, int containerId, int... points) {
        // The touch target is the first child of the container's first child; a change in that
        // nesting breaks the casts or sends the touches elsewhere.
        View line = ((ViewGroup) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0)).getChildAt(0);
        // The grid is taken as square and spanning the view's width, so both x and y use this
        // width-based cell size.
        float cell = line.getWidth() / 3f;
        // Every event shares one timestamp, so downTime and eventTime are equal throughout the
        // gesture.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // A gesture of one point still gets a DOWN and then the UP below.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Point 6 gives column (6-1)%3 = 2, so x = 2.5 cells; row (6-1)/3 = 1 gives y = 1.5
            // cells. With a 300 px wide view that is (250, 150), the centre of the right middle
            // cell.
            float x = cell * ((points[i] - 1) % 3 + 0.5f);
            float y = cell * ((points[i] - 1) / 3 + 0.5f);
            line.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            if (i == points.length - 1) {
                // The UP at the last point's coordinates ends the gesture; without it the screen
                // never judges the drawing.
                line.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static void idle(long millis) {
        // Tests wait 1000 ms after each judged drawing so the screen's posted reset runs before
        // the next input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String tip(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String storedGesture() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Returns null when queryGestureTableCount reports false, so tests can assert that nothing
        // was saved.
        return helper.queryGestureTableCount(db) ? helper.queryGesturePassword(db) : null;
    }

    @Test
    public void setsTheGestureTwiceThenOpensTheSafeAndLetsItIn() {
        // With type "home", the edit screen goes on to Activity_Encrypt_Home once both drawings
        // match, as asserted below.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GestureEditActivity.class).putExtra("type", "home");
        GestureEditActivity editActivity = Robolectric.buildActivity(GestureEditActivity.class, edit).setup().get();

        draw(editActivity, R.id.fl_edit_gesture_container, 1, 2, 3, 6, 9);
        assertEquals(editActivity.getString(R.string.drawguestureagain), tip(editActivity, R.id.tv_edit_texttip));
        idle(1000);
        draw(editActivity, R.id.fl_edit_gesture_container, 1, 2, 3, 6, 9);
        assertEquals(editActivity.getString(R.string.your_gesture_code), tip(editActivity, R.id.tv_edit_texttip));
        idle(1000);

        // The saved password is the point digits in drawing order: 1,2,3,6,9 becomes "12369".
        assertEquals("12369", storedGesture());
        assertEquals("12369", FileUtil.getFilePwd(editActivity));
        assertEquals(Activity_Encrypt_Home.class.getName(),
                shadowOf(editActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editActivity.isFinishing());

        // Built without extras, this screen checks against the gesture the edit screen saved just
        // above.
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
        draw(verify, R.id.fl_verify_gesture_container, 1, 2, 3, 6, 9);
        assertEquals(Activity_Encrypt_Home.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void refusesATooShortGestureAndASecondOneThatDiffers() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GestureEditActivity.class).putExtra("type", "home");
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class, edit).setup().get();

        // Three points are refused as too short; the four-point gesture further down is accepted.
        draw(activity, R.id.fl_edit_gesture_container, 1, 2, 3);
        assertEquals(activity.getString(R.string.drawguesturewarning), tip(activity, R.id.tv_edit_texttip));
        idle(1000);
        assertEquals(activity.getString(R.string.set_gesture_pattern), tip(activity, R.id.tv_edit_texttip));

        // Still the first input: a valid gesture now is taken as the first one.
        draw(activity, R.id.fl_edit_gesture_container, 1, 4, 7, 8);
        assertEquals(activity.getString(R.string.drawguestureagain), tip(activity, R.id.tv_edit_texttip));
        idle(1000);
        // This second gesture has five points against the first's four, so it is refused as
        // different.
        draw(activity, R.id.fl_edit_gesture_container, 1, 4, 7, 8, 9);
        assertEquals(activity.getString(R.string.drawagain), tip(activity, R.id.tv_edit_texttip));
        idle(1000);
        // A short second gesture is refused as too short, not as different.
        draw(activity, R.id.fl_edit_gesture_container, 1, 4);
        assertEquals(activity.getString(R.string.drawguesturewarning), tip(activity, R.id.tv_edit_texttip));
        idle(1000);

        // After a mismatch and a too-short attempt, nothing is saved, nothing is started and the
        // screen stays open.
        assertNull(storedGesture());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Matching 1,4,7,8 still succeeds, so the first gesture was kept through both refusals.
        draw(activity, R.id.fl_edit_gesture_container, 1, 4, 7, 8);
        idle(1000);
        assertEquals("1478", storedGesture());
    }

    @Test
    public void verifyRefusesAWrongGestureAndTakesTheRightOneAfter() {
        // Stored directly as "7415963", which is the drawing order 7,4,1,5,9,6,3 used below.
        helper.insertGestureInfo(helper.getWritableDatabase(), "7415963", "8");
        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();

        // This gesture is the stored one without its last point 3, so it is judged wrong.
        draw(activity, R.id.fl_verify_gesture_container, 7, 4, 1, 5, 9, 6);
        assertEquals(activity.getString(R.string.gesture_verify_wrong), tip(activity, R.id.tv_verify_texttip));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The wrong gesture stays on show for a second; drawing in that time is not taken.
        draw(activity, R.id.fl_verify_gesture_container, 7, 4, 1, 5, 9, 6, 3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1000);
        draw(activity, R.id.fl_verify_gesture_container, 7, 4, 1, 5, 9, 6, 3);
        assertEquals(Activity_Encrypt_Home.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
