/*
 * Shows the finished picture and hands the saved file to other apps. Both come from static fields
 * of EditActivity: finaleditedbitmap for the preview and url for the file. EditActivity must
 * therefore have set both before this screen starts.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import app.dalnodor.independencedayphotoframe.R;

import java.io.File;

/**
 * Shows the picture EditActivity has just saved and shares the saved file.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ImageView savedImage = (ImageView) findViewById(R.id.iv_saved);
        // The preview is the same bitmap object EditActivity holds, so nothing is decoded from
        // disk here.
        savedImage.setImageBitmap(EditActivity.finaleditedbitmap);

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The file is shared through a file-scheme Uri built from the saved path, and the
                // chooser asks for the receiving app every time.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity.url)));
                startActivity(Intent.createChooser(share, "Share picture"));
            }
        });
    }
}
