/*
 * Robolectric tests of FrameListActivity. A frame tap starts a pick, and the result returned to
 * the screen decides whether the editor starts. As used here, Screens.pick taps a frame, answers
 * the pick with a served photo and returns the Intent that starts the editor.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import app.dalnodor.independencedayphotoframe.AppContent.Activities.EditActivity;
import app.dalnodor.independencedayphotoframe.AppContent.Activities.FrameListActivity;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.Gbls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking a frame and a photo on the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameListTest {

    @Test
    public void pickedFrameAndPhotoGoToTheEditor() {
        FrameListActivity frameList = Screens.startFrameList();

        Intent edit = Screens.pick(frameList, 1, Screens.servePhoto(30, 20, Color.GREEN));
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The frame at position 1 must send f2 as FrmID; 0 is only the default for a missing
        // extra.
        assertEquals(R.drawable.f2, edit.getIntExtra("FrmID", 0));
        // The picked photo lands in Gbls with its size and colour intact.
        assertEquals(30, Gbls.selectedBitmap.getWidth());
        assertEquals(Color.GREEN, Gbls.selectedBitmap.getPixel(5, 5));

        // A second pick replaces both the photo and the frame.
        edit = Screens.pick(frameList, 0, Screens.servePhoto(40, 10, Color.BLUE));
        assertEquals(R.drawable.f1, edit.getIntExtra("FrmID", 0));
        assertEquals(Color.BLUE, Gbls.selectedBitmap.getPixel(5, 5));
    }

    @Test
    public void cancelledPickStaysOnTheList() {
        FrameListActivity frameList = Screens.startFrameList();
        Screens.tapItem(frameList.findViewById(R.id.grid_Frame), 0);
        // The tap starts an activity for a result, and its Intent is answered below.
        Intent pickIntent = shadowOf(frameList).getNextStartedActivity();

        shadowOf(frameList).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);

        // A cancelled pick starts nothing and leaves this screen open.
        assertNull(shadowOf(frameList).getNextStartedActivity());
        assertFalse(frameList.isFinishing());
    }

    @Test
    public void scrolledListTapsTheFrameUnderTheFinger() {
        FrameListActivity frameList = Screens.startFrameList();
        View list = frameList.findViewById(R.id.grid_Frame);
        View sixth = ((android.view.ViewGroup) list).getChildAt(5);

        // Drags the list left until the sixth frame's middle is at the finger, then taps there.
        float middle = (sixth.getLeft() + sixth.getRight()) / 2f;
        Screens.drag(list, middle, 80, middle - 50, 80, 100, 80);
        // The finger ends at x 100, so the scroll equals the whole drag; with the middle at 400,
        // for example, the list scrolls 300.
        assertEquals((int) middle - 100, list.getScrollX());

        Screens.tapItem(list, 5);
        Intent pickIntent = shadowOf(frameList).getNextStartedActivity();
        shadowOf(frameList).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Screens.servePhoto(10, 10, Color.RED)));
        // Position 5 must give f6, so taps still find the right item after scrolling.
        assertEquals(R.drawable.f6, shadowOf(frameList).getNextStartedActivity().getIntExtra("FrmID", 0));
    }
}
