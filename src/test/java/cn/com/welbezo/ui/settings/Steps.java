/*
 * Static helpers that the settings tests use to step through screens as a user would. start and
 * open build an activity through the whole lifecycle; next takes the last intent that was started
 * for a result, and back hands the child's result to the parent the way the system does. text,
 * type, click and str read and write views and resources. confirm, newUser, pickAndCrop and
 * pickPictures chain these into flows across several screens. Robolectric's
 * getNextStartedActivityForResult removes the intent it returns, so each next call must follow the
 * call that started that activity, and no other code may take the intent first.
 */
package cn.com.welbezo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import cn.com.welbezo.AppTestSupport;


import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Steps through the settings screens as the user takes them. */
final class Steps {

    private Steps() {
    }

    static <T extends Activity> T start(Class<T> cls) {
        // setup() runs create, start, resume and makes the activity visible, so the views are laid
        // out and their handlers are attached.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The screen the intent starts, after checking its class. */
    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Fails at once if the intent names a different screen; the intent is then passed in so
        // that the activity sees its extras.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent the activity started last for a result. */
    static Intent next(Activity a) {
        // If nothing was started for a result, getNextStartedActivityForResult gives null and
        // reading .intent throws NullPointerException.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Hands the child's result back to the parent, as the system does when the child finishes. */
    static void back(Activity parent, Intent started, Activity child) {
        // The child must have called finish; its result code and data are read from its shadow and
        // delivered with the same intent the parent started.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs work that onActivityResult posted before the test checks the parent.
        AppTestSupport.idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        // performClick on a disabled view would still run its handler, which a user could not do,
        // so the test fails with "disabled" instead.
        assertTrue("disabled", a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for an alert with this message and presses its positive button. */
    static void confirm(String message) {
        // Polls until the latest dialog is showing with exactly this message; String.valueOf turns
        // a missing message into "null", which never matches a real message.
        AppTestSupport.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        // Presses the positive button, then idles so that the work the button posted has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    /** Registers a new account and logs it in, so a test changes no seeded user. */
    static void newUser(String tel, String name) {
        AppTestSupport.server();
        AppTestSupport.post("account/verify", "tel", tel);
        // The SMS code is read from the server for this number after account/verify has been
        // posted, and is then sent with the registration.
        AppTestSupport.post("account/registerbytel", "tel", tel, "code", AppTestSupport.server().smsCode(tel),
                "name", name, "password", "123456");
        AppTestSupport.login(tel, "123456");
    }

    static File png(String name) throws IOException {
        // createTempFile adds random characters to the name, so repeated calls never overwrite an
        // earlier picture.
        File f = File.createTempFile(name, ".png");
        // A 64x48 black RGB image, enough for code that decodes the picture.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Gallery pick, then the crop whose output file the test writes; leaves the upload running. */
    static void pickAndCrop(Activity a) throws IOException {
        // Registers 100000 total, free and available blocks for external storage, so that code
        // reading free space there finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Intent gallery = next(a);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery returns a file URI of a freshly written PNG as the picked picture.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("pick"))));
        Intent crop = next(a);
        // The crop intent's EXTRA_OUTPUT names the file that the activity reads afterwards, so the
        // test writes a 48x48 JPEG there before it reports RESULT_OK.
        File out = new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Picks {@code files} pictures through ImagePickerActivity and the system chooser. */
    static void pickPictures(Activity a, int files) throws IOException {
        // The activity's request is opened as ImagePickerActivity with that intent, so the picker
        // sees extras such as the selection limit.
        Intent pick = next(a);
        Activity picker = open(pick, cn.com.welbezo.ui.imagepicker.ImagePickerActivity.class);
        Intent chooser = next(picker);
        // The first URI is always added, so at least one file is returned even when files is 0;
        // for 4 the loop adds pic1 to pic3, giving four items.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(png("pic0")));
        for (int i = 1; i < files; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(png("pic" + i))));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // The chooser's result goes to the picker, which must then have finished; back checks this
        // and passes the picker's result on to a.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, data);
        back(a, pick, picker);
    }
}
