/*
 * Runs the whole save path: a sticker is added in the editor, Done is tapped, and the test checks
 * the written JPEG, the media-scanner broadcast, the ShareActivity that opens and the send intent
 * its share button starts. The editor's static url and finaleditedbitmap carry the result from
 * EditActivity to these checks and to ShareActivity.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dalnodor.independencedayphotoframe.AppContent.Activities.EditActivity;
import app.dalnodor.independencedayphotoframe.AppContent.Activities.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * Done saves the composed picture as a JPEG and opens ShareActivity, which shares that file.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Compares only red, green and blue, each within 12 of 255, because JPEG compression shifts
     * colours slightly; alpha is ignored.
     */
    private static void assertNear(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 12);
        assertEquals(Color.green(expected), Color.green(actual), 12);
        assertEquals(Color.blue(expected), Color.blue(actual), 12);
    }

    @Test
    public void doneSavesTheComposedPictureAndShareSendsThatFile() {
        EditActivity editor = Screens.openEditor(0, Color.GREEN);
        StickersTest.addSticker(editor, 0);
        View container = editor.findViewById(R.id.main_frm);
        View sticker = ((ViewGroup) editor.findViewById(R.id.fl_Sticker)).getChildAt(0);

        editor.findViewById(R.id.ll_Done).performClick();

        // No red delete control is drawn any more, so the sticker left edit mode when Done was
        // tapped.
        assertNull(StickersTest.control(sticker, Color.RED));
        File saved = new File(EditActivity.url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoFrame"), saved.getParentFile());
        // Eight digits, an underscore, six digits, such as 12345678_123456.jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(container.getWidth(), picture.getWidth());
        assertEquals(container.getHeight(), picture.getHeight());
        // Near the corner the saved picture shows frame f1's own colour, while (50, 60) lies
        // inside the frame, where the green photo shows through.
        int frameColor = BitmapFactory.decodeResource(editor.getResources(), R.drawable.f1).getPixel(1, 1);
        assertNear(frameColor, picture.getPixel(3, 3));
        assertNear(Color.GREEN, picture.getPixel(50, 60));

        List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, so earlier ones do not matter.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.iv_saved);
        // Same object, not an equal copy: ShareActivity shows the bitmap the editor kept, not one
        // decoded from the file.
        assertSame(EditActivity.finaleditedbitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        share.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
