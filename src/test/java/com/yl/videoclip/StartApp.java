package com.yl.videoclip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part of a start: boots the app in Robolectric as a device would (MyApplication, then
 * the activity), follows the activities it starts and the ones that finish (a result goes back to
 * the one that started it for a result), runs the given steps, prints the visible views and writes
 * a PNG of the top window to target/start.png.
 *
 * <p>Properties: {@code activity} (class under com.yl.videoclip, default the launcher
 * main.Activity_Main), {@code extras} (string extras, {@code k=v;k2=v2}) and {@code steps}
 * ({@code ;}-separated: {@code click:id}, {@code text:id=value}, {@code item:id:position} (in a
 * RecyclerView or an AdapterView), {@code seek:id=progress}, {@code drag:id=x1,y1,x2,y2[,x3,y3...]}
 * (a finger moved across the view through each point, in its own pixels), {@code back},
 * {@code allow} or {@code deny} (answers the last permission request), {@code wait:ms},
 * {@code sleep:ms}: real time passes, for background work such as ffmpeg, while the main looper
 * runs what it posts). Run through tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    /**
     * Top activity first. The launched activity is never popped, so settle always has a top.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** How each activity on the stack was started, for the result it hands back when it finishes. */
    private final Map<Activity, ShadowActivity.IntentForResult> startedFor = new HashMap<>();

    @Test
    public void start() throws Exception {
        Device.setUp();
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                "com.yl.videoclip." + System.getProperty("activity", "main.Activity_Main"));
        // Pairs without '=' are skipped. Only the first '=' splits, so a=b=c gives key a the value
        // b=c.
        for (String pair : System.getProperty("extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        launch(intent, null);
        // Empty entries, such as one after a trailing ';', are skipped. settle runs after each
        // step, so the next step sees what was started or finished.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isEmpty()) {
                System.out.println("== step " + step);
                run(step.trim());
                settle();
            }
        }
        print();
    }

    private void launch(Intent intent, ShadowActivity.IntentForResult startedForResult) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + cls.getSimpleName());
        // setup() drives create, start, resume and visible, as a device launch does.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        // The launched activity maps to null and hands no result back.
        startedFor.put(stack.peek().get(), startedForResult);
        settle();
    }

    /** Runs the main looper, then starts what was started and pops what finished, until nothing changes. */
    private void settle() throws ClassNotFoundException {
        while (true) {
            // Idle first, so posted work such as a click's startActivity has run before the
            // started list is read.
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = stack.peek().get();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Every start is logged with its request code too, in the same order.
            ShadowActivity.IntentForResult startedForResult = next == null ? null : shadowOf(top).getNextStartedActivityForResult();
            // A start without a component, an implicit intent, is taken off the list but not
            // followed.
            if (next != null && next.getComponent() != null) {
                // Paused and stopped but not destroyed, so it can be restarted when the new one
                // finishes.
                stack.peek().pause().stop();
                launch(next, startedForResult);
            } else if (top.isFinishing() && stack.size() > 1) {
                System.out.println("== finish " + top.getClass().getSimpleName());
                stack.pop().pause().stop().destroy();
                ShadowActivity.IntentForResult finishedFor = startedFor.remove(top);
                // Restart and start, then the result, then resume: onActivityResult arrives before
                // onResume, as on a device.
                stack.peek().restart().start();
                // A negative request code marks a plain startActivity, which gets no result.
                if (finishedFor != null && finishedFor.requestCode >= 0) {
                    shadowOf(stack.peek().get()).receiveResult(finishedFor.intent,
                            shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                stack.peek().resume();
            } else {
                return;
            }
        }
    }

    private void run(String step) {
        // The limit of 3 keeps the third part whole, as in item:list:4. For seek and drag,
        // parts[1] holds id=value.
        String[] parts = step.split(":", 3);
        Activity top = stack.peek().get();
        switch (parts[0]) {
            case "click":
                find(parts[1]).performClick();
                break;
            case "text":
                // the value may hold ":" (an address), so it is taken from the whole step
                String[] kv = step.substring("text:".length()).split("=", 2);
                ((TextView) find(kv[0])).setText(kv[1]);
                break;
            case "item":
                View list = find(parts[1]);
                int position = Integer.parseInt(parts[2]);
                if (list instanceof AdapterView) {
                    AdapterView<?> grid = (AdapterView<?>) list;
                    // getChildAt counts only shown children, so the item must be on screen:
                    // position 5 with first visible 3 gives child 2.
                    grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position,
                            grid.getItemIdAtPosition(position));
                } else {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
                }
                break;
            case "seek":
                String[] sv = parts[1].split("=", 2);
                ((SeekBar) find(sv[0])).setProgress(Integer.parseInt(sv[1]));
                break;
            case "drag":
                String[] dv = parts[1].split("=", 2);
                View target = find(dv[0]);
                String[] xy = dv[1].split(",");
                long t = SystemClock.uptimeMillis();
                // Index of the last pair's x. Three pairs give 4: moves at the second and third
                // points at t+100 and t+200, and up at the third at t+300.
                int last = xy.length - 2;
                target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                        Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
                for (int i = 2; i <= last; i += 2) {
                    target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE,
                            Float.parseFloat(xy[i]), Float.parseFloat(xy[i + 1]), 0));
                }
                target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * last + 100, MotionEvent.ACTION_UP,
                        Float.parseFloat(xy[last]), Float.parseFloat(xy[last + 1]), 0));
                break;
            case "back":
                // Both down and up are sent, since back is handled on key up.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "allow":
            case "deny":
                // The system's permission dialog: the user answers the last request.
                ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                // All zeros is PERMISSION_GRANTED, so allow leaves the array as is.
                int[] results = new int[request.requestedPermissions.length];
                if (parts[0].equals("allow")) {
                    // Granted in the package manager too, so later permission checks agree with
                    // the answer.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "wait":
                // Fake clock: runs what falls due within ms without real time passing, so
                // background threads get no extra time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                break;
            case "sleep":
                // Real time, checked every 50 ms, with the main looper idled in between so posts
                // from other threads run as they arrive.
                for (long end = System.currentTimeMillis() + Long.parseLong(parts[1]); System.currentTimeMillis() < end; ) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The shown view with that id name, looked up from the topmost window down. */
    private View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = roots();
        // The last root is topmost, so a dialog's view wins over one with the same id beneath it.
        // Views not shown are skipped.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalStateException("no shown view " + idName);
    }

    /** The windows' root views, the last on top. */
    private static List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            roots.add(WindowManagerGlobal.getInstance().getRootView(name));
        }
        return roots;
    }

    private void print() throws Exception {
        List<View> roots = roots();
        System.out.println("== activity " + stack.peek().get().getClass().getName() + ", windows " + roots.size()
                + (stack.peek().get().isFinishing() ? ", finishing" : ""));
        for (View root : roots) {
            print(root, "");
        }
        View top = roots.get(roots.size() - 1);
        // At least 1x1: a window not laid out has size 0, and createBitmap throws on 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), 1), Math.max(top.getHeight(), 1), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        // Relative to the working directory, which must already hold target/.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to " + png.getAbsolutePath());
    }

    private void print(View view, String indent) {
        // INVISIBLE and GONE views are left out together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
