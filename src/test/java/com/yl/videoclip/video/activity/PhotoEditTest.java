/*
 * Checks the photo editor in two ways. One test feeds it a generated photo, taps through rotate,
 * crop and save, and measures the JPEG it writes. The other matches each filter code against the
 * GPUImage filter class that code yields. The first test needs an ffmpeg executable on the path to
 * make its 400x300 input. The fixed screen qualifier and native graphics mode make the decoded,
 * scaled and cropped sizes real, and the size asserts depend on them.
 */
package com.yl.videoclip.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.yl.videoclip.Device;
import com.yl.videoclip.R;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.GPUFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PhotoEditTest {

    @Test
    public void rotateCropAndSaveWriteANewTurnedPhoto() throws Exception {
        Device.setUp();
        File photo = File.createTempFile("photo", ".jpg");
        // testsrc draws a single 400x300 frame, and a nonzero exit code fails the test before the
        // editor opens.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=400x300",
                "-frames:v", "1", photo.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Photo.class);
        // This type value with the path in "photos" is the same pair the picker test expects the
        // picker to send.
        intent.putExtra("type", "custom_selsct");
        intent.putExtra("photos", photo.getPath());
        Activity_Photo activity = Robolectric.buildActivity(Activity_Photo.class, intent).setup().get();

        // Read at half size (400 px is wider than the 360 px screen), shown at screen width:
        // 360x270; turned: 270x360; the crop frame starts 10% in from each side: 216x288.
        click(activity.llRotating);
        click(activity.llClip);
        click(activity.tvSave);
        click(activity.tvRight);
        // The confirming dialog's right icon is tapped last, and only after that is one JPEG
        // expected in the app's folder.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_right));

        // Only names ending in .jpg are counted, so other files in the app folder do not disturb
        // the count of one.
        File[] saved = new File(FileUtil.getAppNamePath(activity)).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds makes the decode fill only outWidth and outHeight, without building a
        // bitmap.
        size.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        // A delta of 2 allows for rounding in the scale and crop, since 216 is 80% of 270.
        assertEquals(216, size.outWidth, 2);
        assertEquals(288, size.outHeight, 2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** A tap, then the main looper runs (the taps' debouncing lets the next one through). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFilterCodeGivesTheFilterItsEntryIsCastTo() {
        Activity_Photo editor = new Activity_Photo();
        Class<?>[] expected = {GPUImageFilter.class, GPUImageBrightnessFilter.class, GPUImageLevelsFilter.class,
                GPUImageLevelsFilter.class, GPUImageLevelsFilter.class, GPUImageBrightnessFilter.class,
                GPUImageBrightnessFilter.class, GPUImageSaturationFilter.class, GPUImageSaturationFilter.class,
                GPUImageContrastFilter.class, GPUImageGammaFilter.class, GPUImageGrayscaleFilter.class,
                GPUImageKuwaharaFilter.class, GPUImageSketchFilter.class, GPUImageEmbossFilter.class};
        // The lengths must match, so every filter code is checked and none is left over.
        assertEquals(expected.length, editor.filter_type.length);
        for (int i = 0; i < expected.length; i++) {
            // filter_name[i] is the failure message, so a wrong class names the entry that gave
            // it.
            assertEquals(editor.filter_name[i], expected[i], GPUFilter.getGPUImageFilter(editor.filter_type[i]).getClass());
        }
    }
}
