/*
 * One static field written and read from several screens; it lasts as long as the process and
 * starts as null.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Utilities;

import android.graphics.Bitmap;

/**
 * State shared between the screens: the photo picked in FrameListActivity, edited in EditActivity.
 */
public class Gbls {
    public static Bitmap selectedBitmap;
}
