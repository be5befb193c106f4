// Stand-in for the photo-filter library's Filter, which is not served here: a working replacement
// that does its work in Java with a colour matrix instead of a native library.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * A colour effect, applied to every pixel of a bitmap.
 */
public class Filter {

    private final ColorMatrix colorMatrix;

    /**
     * The library's Filter has no ColorMatrix constructor; there a filter is built by adding
     * sub-filters.
     */
    public Filter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    /**
     * Replaces the pixels of the given mutable bitmap with their filtered colours and returns it.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap source = inputImage.copy(Bitmap.Config.ARGB_8888, false);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(inputImage).drawBitmap(source, 0, 0, paint);
        source.recycle();
        return inputImage;
    }
}
