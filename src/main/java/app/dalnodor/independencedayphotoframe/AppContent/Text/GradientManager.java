/*
 * Holds one Random and the target size; each call builds a new LinearGradient, so the colours
 * differ every time.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.Random;

/**
 * Makes gradients in random colours that run across a view of the given size.
 */
public class GradientManager {

    private final Random random = new Random();
    /**
     * Only x and y are read, as the gradient's end point in pixels; the context is not kept.
     */
    private final Point size;

    public GradientManager(Context context, Point size) {
        this.size = size;
    }

    /**
     * Three random opaque colours from the top left corner to the bottom right one.
     */
    public Shader getRandomLinearGradient() {
        int[] colors = {randomColor(), randomColor(), randomColor()};
        // Null positions spread the three colours evenly with the middle one at the centre, and
        // MIRROR reflects the pattern beyond the corners.
        return new LinearGradient(0, 0, size.x, size.y, colors, null, Shader.TileMode.MIRROR);
    }

    private int randomColor() {
        // nextInt(256) gives 0 to 255, each channel's full range, and Color.rgb makes the colour
        // opaque.
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
