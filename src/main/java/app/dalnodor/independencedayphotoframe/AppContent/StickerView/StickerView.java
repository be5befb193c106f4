/*
 * Keeps one bitmap and a Matrix that maps bitmap pixels to view coordinates; drawing, hit testing
 * and the control positions all derive from that matrix through corners. A DOWN picks a mode
 * (delete, resize or drag), each MOVE changes the matrix by the step since lastX and lastY, and UP
 * reports a delete only if the finger is still on the control. The OperationListener hears about
 * edits, raises and deletes, and edit mode changes only through setInEdit.
 */
package app.dalnodor.independencedayphotoframe.AppContent.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the photo, placed by a matrix, at first centred in the view. In edit mode it
 * has a border, a delete control (red) at its top left and a resize and rotate control (blue) at
 * its bottom right. A touch outside the picture and its controls is left to the views under it.
 */
public class StickerView extends View {

    /**
     * Radius in pixels of both controls, used for drawing and for hit tests alike, so the touch
     * area matches the circle.
     */
    private static final float CONTROL_RADIUS = 30f;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;
    private static final int MODE_DELETE = 3;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean placed;
    private boolean inEdit;
    private int mode = MODE_NONE;
    private float lastX, lastY;
    private OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes the next layout centre the new picture, dropping any earlier move,
        // scale or turn.
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width check waits for a real size, and placed keeps later layouts from undoing the
        // user's changes.
        if (!placed && bitmap != null && right > left) {
            // For example, a 100 px wide picture in a 300 px wide view starts at x 100.
            matrix.setTranslate((right - left - bitmap.getWidth()) / 2f, (bottom - top - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /**
     * The picture's corners in view coordinates: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The matrix carries position, scale and turn, so the bitmap needs no other transform.
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
            controlPaint.setColor(Color.RED);
            // The controls sit on the mapped corners, so they follow the picture when it is scaled
            // or turned.
            canvas.drawCircle(c[0], c[1], CONTROL_RADIUS, controlPaint);
            controlPaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], CONTROL_RADIUS, controlPaint);
        }
    }

    private boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap pixels, so a plain rectangle check works even for a
        // turned or scaled picture.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture the view takes no touches, so they reach the views beneath.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first, so where the two controls overlap on a very small
                // picture, delete wins.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= CONTROL_RADIUS) {
                    mode = MODE_DELETE;
                } else if (inEdit && Math.hypot(x - c[4], y - c[5]) <= CONTROL_RADIUS) {
                    mode = MODE_RESIZE;
                } else if (isInBitmap(x, y)) {
                    mode = MODE_DRAG;
                    // Only a touch on the picture itself asks the owner to mark it for editing and
                    // bring it to the front; the controls exist only in edit mode anyway.
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Returning false on DOWN leaves the whole gesture to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // lastX and lastY hold the previous event, so each MOVE adds only the step
                    // since then.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_RESIZE) {
                    // Scales and turns about the picture's centre, following the control.
                    float cx = (c[0] + c[4]) / 2;
                    float cy = (c[1] + c[5]) / 2;
                    // For example, with the centre at 100,100 and the finger moving from 150,100
                    // to 200,100, the distance grows from 50 to 100, giving scale 2 and no turn.
                    double oldDistance = Math.hypot(lastX - cx, lastY - cy);
                    // A zero old distance would divide by zero, so that step skips scaling but
                    // still turns.
                    if (oldDistance > 0) {
                        float scale = (float) (Math.hypot(x - cx, y - cy) / oldDistance);
                        matrix.postScale(scale, scale, cx, cy);
                    }
                    // The turn is the change of the finger's angle around the centre in degrees,
                    // for example 0 to 90 when it moves from right of the centre to below it.
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                // Redraws on every MOVE, even in delete mode, where nothing changed.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A delete needs both DOWN and UP on the red control, so sliding off it abandons
                // the delete.
                if (mode == MODE_DELETE && Math.hypot(x - c[0], y - c[1]) <= CONTROL_RADIUS && operationListener != null) {
                    operationListener.onDeleteClick();
                }
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Stored after every event, so the next MOVE measures from here.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Callbacks to the sticker's owner: a completed tap on delete, and a touch on the picture,
     * which calls onEdit and then onTop.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
