/*
 * A Robolectric test of EditActivity's effect list. It taps effects and moves the main looper's
 * clock on by two seconds so the delayed work runs. Then it compares the pixel at 50,50 of the
 * shown bitmap with the photo's colour.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.dalnodor.independencedayphotoframe.AppContent.Activities.EditActivity;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.Gbls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The effect list: a filter shows after two seconds on a copy of the photo; item 0 the original.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    private static Bitmap shown(EditActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.gal_img)).getDrawable()).getBitmap();
    }

    @Test
    public void effectsFilterACopyOfThePhotoAndTheFirstItemRestoresIt() {
        int color = Color.rgb(200, 120, 60);
        EditActivity editor = Screens.openEditor(0, color);
        Bitmap original = Gbls.selectedBitmap;
        View effects = editor.findViewById(R.id.hvEffect);
        View progress = editor.findViewById(R.id.llProgress);
        editor.findViewById(R.id.ll_effect).performClick();
        Screens.idle();

        Screens.tapItem(effects, 1);
        // Right after the tap only the progress view has changed; the original is still shown.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertSame(original, shown(editor));
        // Moves the main looper's clock on two seconds so the delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, progress.getVisibility());
        int first = shown(editor).getPixel(50, 50);
        assertNotEquals(color, first);
        // The source bitmap keeps its colour, so the filter worked on a copy.
        assertEquals(color, original.getPixel(50, 50));

        Screens.tapItem(effects, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int second = shown(editor).getPixel(50, 50);
        assertNotEquals(color, second);
        // Two different effects must give different results.
        assertNotEquals(first, second);

        Screens.tapItem(effects, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Item 0 puts back the same bitmap object, not a filtered copy.
        assertSame(original, shown(editor));
        assertEquals(View.GONE, progress.getVisibility());
    }
}
