/*
 * Finds a sticker's edit controls by colour in its drawn view and uses their places to aim
 * touches. Two stickers are added one over the other; the test drags the top one, taps to move
 * edit to the other, doubles that one with its resize control, deletes it with its delete control,
 * and finally taps the frame to leave edit.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.View;

import app.dalnodor.independencedayphotoframe.AppContent.Activities.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stickers: adding, the one in edit, moving, scaling, deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /**
     * The middle of the pixels drawn in exactly this colour (red: delete control, blue: resize
     * control), or null when there are none, so when the sticker is not in edit.
     */
    static float[] control(View sticker, int color) {
        Bitmap drawn = Screens.drawn(sticker);
        float x = 0, y = 0;
        int count = 0;
        for (int j = 0; j < drawn.getHeight(); j++) {
            for (int i = 0; i < drawn.getWidth(); i++) {
                // Only exact matches count, so blended edge pixels are left out; matches at (10,
                // 4) and (12, 4) give (11, 4).
                if (drawn.getPixel(i, j) == color) {
                    x += i;
                    y += j;
                    count++;
                }
            }
        }
        return count == 0 ? null : new float[]{x / count, y / count};
    }

    static void addSticker(EditActivity editor, int position) {
        // Opens the sticker grid; idle lets it lay out before tapItem measures its items.
        editor.findViewById(R.id.ll_Sticker).performClick();
        Screens.idle();
        Screens.tapItem(editor.findViewById(R.id.grid_Sticker), position);
    }

    @Test
    public void stickersAreAddedMovedScaledChosenAndDeleted() {
        EditActivity editor = Screens.openEditor(0, Color.GREEN);
        ViewGroup stickers = editor.findViewById(R.id.fl_Sticker);
        addSticker(editor, 0);
        assertEquals(View.GONE, editor.findViewById(R.id.grid_Sticker).getVisibility());
        View first = stickers.getChildAt(0);
        float[] delete = control(first, Color.RED);
        float[] resize = control(first, Color.BLUE);
        assertNotNull(delete);

        addSticker(editor, 1);
        View second = stickers.getChildAt(1);
        assertNull(control(first, Color.RED));
        assertNotNull(control(second, Color.RED));

        // The second lies on the first; it is dragged 100 px to the right.
        float middleX = (delete[0] + resize[0]) / 2, middleY = (delete[1] + resize[1]) / 2;
        // Halfway between the delete and resize controls is taken as the sticker's middle; the
        // drag goes from there in two 50 px steps.
        Screens.drag(stickers, middleX, middleY, middleX + 50, middleY, middleX + 100, middleY);
        assertEquals(delete[0] + 100, control(second, Color.RED)[0], 1f);

        // Now the first is under the finger there: it becomes the one in edit.
        Screens.drag(stickers, middleX, middleY);
        assertNull(control(second, Color.RED));
        assertNotNull(control(first, Color.RED));

        // Its resize control dragged away from the middle to twice the distance doubles it.
        Screens.drag(stickers, resize[0], resize[1], 2 * resize[0] - middleX, 2 * resize[1] - middleY);
        // The drag above mirrored the control about the middle at twice its distance: with middle
        // 100 and resize at 150 the finger ended at 200, so the delete control at 50 must now sit
        // near 0.
        float[] bigger = control(first, Color.BLUE);
        assertEquals(2 * resize[0] - middleX, bigger[0], 1.5f);
        assertEquals(2 * delete[0] - middleX, control(first, Color.RED)[0], 1.5f);

        // A tap on the moved delete control removes the first sticker, leaving the second at index
        // 0.
        Screens.drag(stickers, 2 * delete[0] - middleX, 2 * delete[1] - middleY);
        assertEquals(1, stickers.getChildCount());
        assertEquals(second, stickers.getChildAt(0));

        Screens.drag(stickers, middleX + 100, middleY);
        assertNotNull(control(second, Color.RED));
        // Only a DOWN is sent, at (5, 5) away from any sticker; that alone must end edit.
        Screens.touch(editor.findViewById(R.id.main_frm), android.view.MotionEvent.ACTION_DOWN, 5, 5);
        assertNull(control(second, Color.RED));
    }
}
