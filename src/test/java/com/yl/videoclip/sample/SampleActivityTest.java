/*
 * Starts SampleActivity through create, start and resume with Robolectric, and checks that its
 * content frame has at least one child, so a layout was set.
 */
package com.yl.videoclip.sample;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleActivityTest {

    @Test
    public void opensAndShowsItsLayout() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(content.getChildAt(0));
    }
}
