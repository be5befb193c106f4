/*
 * Launches the app through the package manager's launch intent, as a home screen would, and checks
 * that the first screen is FrameListActivity, shown full screen with all 21 frames laid out.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: the activity that the manifest names for MAIN/LAUNCHER.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheFrameListFullScreenWithEveryFrame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's MAIN/LAUNCHER entry; without one it is null and the next
        // line fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is found by name, so the test follows whatever activity the manifest names.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Screens.idle();

        AdapterView<?> frames = (AdapterView<?>) activity.findViewById(R.id.grid_Frame);
        boolean fullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        // Printed only for the test log; the assertions below decide the result.
        System.out.println("Started " + activity.getClass().getSimpleName() + (fullScreen ? ", full screen," : "")
                + " showing " + frames.getAdapter().getCount() + " frames in a row of "
                + frames.getWidth() + "x" + frames.getHeight() + " px; tap one to pick a photo.");

        assertEquals("FrameListActivity", activity.getClass().getSimpleName());
        assertTrue(fullScreen);
        assertEquals(21, frames.getAdapter().getCount());
        // All 21 are children at once, which Screens.tapItem relies on when it picks an item by
        // child index.
        assertEquals(21, frames.getChildCount());
    }
}
