/*
 * Robolectric tests that drive EditActivity through the Screens helpers. They open the editor with
 * a frame index and a photo colour, click tools, tap list items and send raw touches, then read
 * back drawables, visibility, alpha and view transforms. Frames are compared by the pixel at 1,1
 * of the shown bitmap and of the decoded resource.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.dalnodor.independencedayphotoframe.AppContent.Activities.EditActivity;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.Gbls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The edit screen: photo under the frame, panels, frame change, opacity, gestures and back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    private static int framePixel(ImageView frame) {
        // The cast requires the frame to be set as a bitmap drawable.
        return ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(1, 1);
    }

    private static int resourcePixel(EditActivity editor, int drawable) {
        // Decodes the resource afresh, so equality compares content, not identity.
        return BitmapFactory.decodeResource(editor.getResources(), drawable).getPixel(1, 1);
    }

    @Test
    public void photoShowsUnderThePickedFrameAndAnotherFrameReplacesIt() {
        // Opening with index 1 should show frame f2, as checked below.
        EditActivity editor = Screens.openEditor(1, Color.GREEN);
        ImageView photo = editor.findViewById(R.id.gal_img);
        ImageView frame = editor.findViewById(R.id.frame_img);
        // The photo view must show the very bitmap held in Gbls, not a copy.
        assertSame(Gbls.selectedBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(resourcePixel(editor, R.drawable.f2), framePixel(frame));

        editor.findViewById(R.id.ll_frame).performClick();
        // Runs the pending main-looper work so the frame list is laid out before the tap.
        Screens.idle();
        ViewGroup frames = editor.findViewById(R.id.hlv_Frame);
        Screens.tapItem(frames, 2);

        assertEquals(resourcePixel(editor, R.drawable.f3), framePixel(frame));
        // The tapped item gets the highlight colour from ThumbAdapter, and item 1 has none.
        assertEquals(0xFFFFC107, ((ColorDrawable) frames.getChildAt(2).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) frames.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void eachToolTogglesItsPanelAndTouchingTheFrameClosesThem() {
        EditActivity editor = Screens.openEditor(0, Color.GREEN);
        int[] tools = {R.id.ll_frame, R.id.ll_Opacity, R.id.ll_effect, R.id.ll_Sticker};
        int[] panels = {R.id.hlv_Frame, R.id.ll_opacity, R.id.hvEffect, R.id.grid_Sticker};
        // Each tool must show only its own panel and hide the other three.
        for (int i = 0; i < tools.length; i++) {
            editor.findViewById(tools[i]).performClick();
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, editor.findViewById(panels[j]).getVisibility());
            }
        }
        // Clicking the open tool again hides its panel.
        editor.findViewById(R.id.ll_Sticker).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.grid_Sticker).getVisibility());

        editor.findViewById(R.id.ll_Opacity).performClick();
        // A single DOWN on the photo container must close the open panel.
        Screens.touch(editor.findViewById(R.id.main_frm), MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.GONE, editor.findViewById(R.id.ll_opacity).getVisibility());
    }

    @Test
    public void opacitySetsThePhotosAlpha() {
        EditActivity editor = Screens.openEditor(0, Color.GREEN);
        ((SeekBar) editor.findViewById(R.id.seek_pic)).setProgress(100);
        assertEquals(100, ((ImageView) editor.findViewById(R.id.gal_img)).getImageAlpha());
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoScaleAndTurnIt() {
        EditActivity editor = Screens.openEditor(0, Color.GREEN);
        View container = editor.findViewById(R.id.main_frm);
        View photo = editor.findViewById(R.id.gal_img);

        // Two steps of 30,20 each add up to a shift of 60,40.
        Screens.drag(container, 100, 100, 130, 120, 160, 140);
        assertEquals(60f, photo.getTranslationX(), 0.01f);
        assertEquals(40f, photo.getTranslationY(), 0.01f);

        // The first finger's DOWN sets a baseline without moving anything.
        pointers(container, MotionEvent.ACTION_DOWN, 150, 150);
        // Pointer index 1 is packed into the action, as for a second finger going down; the new
        // count only resets the baseline.
        pointers(container, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 250, 150);
        // The midpoint stays at 200,150 while the span grows from 100 to 200, so the scale doubles
        // with no turn.
        pointers(container, MotionEvent.ACTION_MOVE, 100, 150, 300, 150);
        // Same span and midpoint but now vertical, so the only change is a 90 degree turn.
        pointers(container, MotionEvent.ACTION_MOVE, 200, 50, 200, 250);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
        // The fingers' midpoint stayed put, so the photo did not move.
        assertEquals(60f, photo.getTranslationX(), 0.01f);
    }

    @Test
    public void backArrowLeavesTheEditor() {
        EditActivity editor = Screens.openEditor(0, Color.GREEN);
        editor.findViewById(R.id.ivBack).performClick();
        // isFinishing shows that finish was called.
        assertTrue(editor.isFinishing());
    }

    /**
     * A touch event with one pointer per x, y pair.
     */
    private static void pointers(View view, int action, float... xy) {
        // Integer division drops an odd trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the order of the pairs, so each finger keeps its id across calls.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Both times are now; the two 1s are the x and y precision, and the remaining zeros are
        // meta state, buttons, device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatching goes through the view's touch listener, as a real touch would.
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
