/*
 * Checks two rules under Robolectric. A content URI handed back to the picker is turned into a
 * file path by reading the data column the content resolver returns for it. The initial-letter
 * helper puts a blank string under '#' and skips leading spaces otherwise.
 */
package cn.com.welbezo.ui.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

import cn.com.welbezo.utils.TextDateUtils;

/** The picked-picture path and the contact initial that the picture and contact jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerRulesTest {

    @Test
    public void contentUriOfAFileProviderIsResolvedThroughItsDataColumn() {
        Uri picked = Uri.parse("content://com.example.fileprovider/images/p0.jpg");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][] {{"/sdcard/DCIM/p0.jpg"}});
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // The fake resolver answers a query on exactly this URI with the one-row cursor, and the
        // expected path comes only from that row. It must be registered before the result is
        // delivered below.
        shadowOf(picker.getContentResolver()).setCursor(picked, row);
        // The chooser request started during setup is taken so the result can be delivered back to
        // it.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Uri file = (Uri) shadowOf(picker).getResultIntent()
                .getParcelableArrayExtra(ImagePickerActivity.EXTRA_SELECTED_IMAGE_URIS)[0];
        assertEquals("/sdcard/DCIM/p0.jpg", file.getPath());
    }

    @Test
    public void blankPinyinFallsUnderHash() {
        assertEquals("#", TextDateUtils.getInitialLetter("  "));
        // A leading space is skipped and the lower-case first letter comes back upper-cased as
        // 'W'.
        assertEquals("W", TextDateUtils.getInitialLetter(" wangfang"));
    }
}
