/*
 * Turns raw touch events into translation, uniform scale and rotation of the touched view by
 * comparing each event with the one before it. At most two pointers count. The previous event's
 * values live in the last* fields, so one instance mixes state if it is attached to several views.
 */
package app.dalnodor.independencedayphotoframe.AppContent.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two, it also scales it by the change of the distance
 * between them and rotates it by the change of their angle. Points are taken in the parent's
 * coordinates, so the view's own movement does not feed back into the next step.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Works on a copy, recycled below, so the event handed on stays untouched.
        MotionEvent ev = MotionEvent.obtain(event);
        ev.transform(view.getMatrix());
        int action = ev.getActionMasked();
        // A finger being lifted no longer counts.
        int lifted = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float[] points = new float[4];
        int count = 0;
        for (int i = 0; i < ev.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                points[2 * count] = ev.getX(i);
                points[2 * count + 1] = ev.getY(i);
                count++;
            }
        }
        ev.recycle();
        // After the last finger lifts or a cancel, nothing counts, so the next gesture starts from
        // a fresh baseline instead of old values.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            count = 0;
        }
        // With one finger this is the point itself; with two it is their midpoint, so spreading
        // both fingers evenly leaves the view in place.
        float x = count == 2 ? (points[0] + points[2]) / 2 : points[0];
        float y = count == 2 ? (points[1] + points[3]) / 2 : points[1];
        // With one finger, slots 2 and 3 stay zero, so span and angle mean nothing; they are only
        // used when two fingers count.
        float span = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));

        // A change in the finger count only resets the baseline, so adding or lifting a finger
        // never makes the view jump.
        if (action == MotionEvent.ACTION_MOVE && count > 0 && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // The lastSpan check avoids dividing by zero when both fingers were at one point. For
            // example, fingers that go from 100 apart to 200 apart double the scale.
            if (count == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                // The rotation adds the change of the line between the fingers, for example 90
                // degrees when it turns from horizontal to vertical.
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // Stored on every event, DOWN and UP included, so each MOVE compares with the event just
        // before it.
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        lastCount = count;
        return true;
    }
}
