/*
 * Opens the activity under Robolectric on a set-up device, checks the title it shows and checks
 * that tapping the back icon starts finishing it.
 */
package com.yl.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_localTest {

    @Test
    public void showsItsTitleAndTheBackIconCloses() {
        Device.setUp();
        Activity_local activity = Robolectric.buildActivity(Activity_local.class).setup().get();

        assertEquals("第一个跳转", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        // isFinishing is true once finish has been called, even before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }
}
