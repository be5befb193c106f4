/*
 * Stands in for MediaStore.Images.Media.getBitmap in Robolectric tests that install this shadow,
 * so the editor receives the very photo that Screens.servePhoto registered on the content
 * resolver.
 */
package app.dalnodor.independencedayphotoframe;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Test helper: Robolectric's own MediaStore shadow answers getBitmap with a blank 100x100 bitmap
 * whatever the URI holds; this one decodes what the content resolver serves, as Android does.
 */
@Implements(MediaStore.Images.Media.class)
public class GalleryShadow {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed on return; decodeStream gives null if the bytes are not an image.
        try (InputStream input = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
