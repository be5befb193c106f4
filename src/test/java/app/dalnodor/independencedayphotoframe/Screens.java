/*
 * Drives the app the way a user does, so tests go through the real touch and result paths.
 * servePhoto places a one-colour PNG at a content URI, pick taps a frame and answers the gallery
 * request with that URI, and openEditor chains these into a running EditActivity. touch and drag
 * send raw motion events, and idle runs queued main-looper work between steps.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.dalnodor.independencedayphotoframe.AppContent.Activities.EditActivity;
import app.dalnodor.independencedayphotoframe.AppContent.Activities.FrameListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Test helper: drives the screens as a user would, with touches and the gallery's answer.
 */
public class Screens {

    /**
     * Runs the work posted to the main looper that is due, so layout and posted callbacks finish
     * before a test reads views.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A photo of one colour, served at a content URI as the gallery would serve it.
     */
    public static Uri servePhoto(int width, int height, int color) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the gallery photo arrives in exactly the colour asked for.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    public static FrameListActivity startFrameList() {
        FrameListActivity frameList = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        idle();
        return frameList;
    }

    /**
     * Taps frame {@code position} in the list, answers the gallery with the photo and returns the
     * intent that FrameListActivity then starts.
     */
    public static Intent pick(FrameListActivity frameList, int position, Uri photo) {
        tapItem(frameList.findViewById(R.id.grid_Frame), position);
        Intent pickIntent = shadowOf(frameList).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // Delivers RESULT_OK with the photo URI as data to the activity's onActivityResult, as the
        // gallery would.
        shadowOf(frameList).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(photo));
        return shadowOf(frameList).getNextStartedActivity();
    }

    /**
     * EditActivity as FrameListActivity starts it, for frame {@code position} and a photo of one
     * colour.
     */
    public static EditActivity openEditor(int position, int photoColor) {
        Intent edit = pick(startFrameList(), position, servePhoto(200, 200, photoColor));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        idle();
        return editor;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the view, down and event time are the same instant, and the
        // event is recycled only after dispatch returns.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A drag through the given points, as x, y pairs.
     */
    public static void drag(View view, float... points) {
        // Needs at least one x, y pair; an odd count ends in ArrayIndexOutOfBoundsException. For
        // (10, 20, 30, 40) it sends DOWN at (10, 20), then MOVE and UP at (30, 40); a single pair
        // makes a tap.
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
        idle();
    }

    /**
     * Taps, with a finger on the screen, the middle of item {@code position} of a list that shows.
     */
    public static void tapItem(View list, int position) {
        // getChildAt counts laid-out children, so this matches the adapter position only while
        // every item is laid out.
        View item = ((android.view.ViewGroup) list).getChildAt(position);
        // Left and right are in content coordinates, so subtracting the scroll gives the item's
        // visible middle; y is the list's middle, which hits the item only in a single row.
        float x = (item.getLeft() + item.getRight()) / 2f - list.getScrollX();
        drag(list, x, list.getHeight() / 2f);
    }

    public static Bitmap drawn(View view) {
        // A view not yet laid out has width or height 0, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
