/*
 * Shows a horizontal list of frame images; tapping one records its index and opens the system
 * image picker. The picked image is loaded into the shared Gbls.selectedBitmap, and EditActivity
 * starts with the chosen frame's id under "FrmID", after which a Facebook interstitial is shown if
 * one has loaded. When EditActivity returns RESULT_OK, this activity also finishes with RESULT_OK,
 * passing the result back to its own caller. A single interstitial is created and loaded in
 * onCreate, and a result other than RESULT_OK is ignored.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import app.dalnodor.independencedayphotoframe.AppContent.Adapters.FrameAdapter;
import app.dalnodor.independencedayphotoframe.AppContent.Models.FrameModel;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.Gbls;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.HorizontalListView;
import app.dalnodor.independencedayphotoframe.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class FrameListActivity extends AppCompatActivity {

    /**
     * Request codes that onActivityResult uses to tell the picker's result apart from
     * EditActivity's.
     */
    private static final int RE_GALLERY = 1;
    private static final int ACT_FLAG = 111;
    private static final int MY_REQUEST_CODE = 2;
    ArrayList<FrameModel> frameModels ;
    HorizontalListView frameListView;
    FrameAdapter frameAdapter;
    private InterstitialAd interstitialAd;
    Uri selectedImageUri;
 /**
  * Index of the tapped frame in frameModels, read when the picker returns.
  */
 int  selectedFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this line stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_frame_list);

        // Loading starts here so the ad has time to arrive before the user has picked a frame and
        // an image.
        initFBInterstitial(this);
        loadFBInterstitial();

        setArraylistForFrame();

        frameListView = (HorizontalListView) findViewById(R.id.grid_Frame);

        frameAdapter = new FrameAdapter(FrameListActivity.this, frameModels);
        frameListView.setAdapter(frameAdapter);

        frameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedFrame = i;
                openGallery();
            }
        });

    }

    private void setArraylistForFrame() {
        frameModels = new ArrayList<>();
        // Each model is given the same drawable twice, and the list order is the order shown by
        // the adapter.
        frameModels.add(new FrameModel(R.drawable.f1, R.drawable.f1));
        frameModels.add(new FrameModel(R.drawable.f2,  R.drawable.f2));
        frameModels.add(new FrameModel(R.drawable.f3,  R.drawable.f3));
        frameModels.add(new FrameModel(R.drawable.f4,  R.drawable.f4));
        frameModels.add(new FrameModel(R.drawable.f5,  R.drawable.f5));
        frameModels.add(new FrameModel(R.drawable.f6,  R.drawable.f6));
        frameModels.add(new FrameModel(R.drawable.f7,  R.drawable.f7));
        frameModels.add(new FrameModel(R.drawable.f8,  R.drawable.f8));
        frameModels.add(new FrameModel(R.drawable.f9,  R.drawable.f9));
        frameModels.add(new FrameModel(R.drawable.f10, R.drawable.f10));
        frameModels.add(new FrameModel(R.drawable.f11, R.drawable.f11));
        frameModels.add(new FrameModel(R.drawable.f12, R.drawable.f12));
        frameModels.add(new FrameModel(R.drawable.f13, R.drawable.f13));
        frameModels.add(new FrameModel(R.drawable.f14, R.drawable.f14));
        frameModels.add(new FrameModel(R.drawable.f15, R.drawable.f15));
        frameModels.add(new FrameModel(R.drawable.f16, R.drawable.f16));
        frameModels.add(new FrameModel(R.drawable.f17, R.drawable.f17));
        frameModels.add(new FrameModel(R.drawable.f18, R.drawable.f18));
        frameModels.add(new FrameModel(R.drawable.f19, R.drawable.f19));
        frameModels.add(new FrameModel(R.drawable.f20, R.drawable.f20));
        frameModels.add(new FrameModel(R.drawable.f21, R.drawable.f21));


    }

    private void openGallery() {
        // ACTION_PICK on the external images collection lets the user choose a single image, which
        // comes back in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RE_GALLERY);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_GALLERY:
                    // The picked image's content URI from the returned intent.
                    selectedImageUri = data.getData();
                    try {
                        // The full-size bitmap is decoded into a shared static field instead of an
                        // intent extra; an error is only printed, and EditActivity is started
                        // either way.
                        Gbls.selectedBitmap =
                                MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intentEdit = new Intent(FrameListActivity.this, EditActivity.class);
                    // The position saved on tap picks the frame whose id is passed on.
                    intentEdit.putExtra("FrmID", frameModels.get(selectedFrame).getFrmId());
                    startActivityForResult(intentEdit, ACT_FLAG);
                    // The ad is shown right after EditActivity is started.
                    showFBInterstitial();
                    break;
                case ACT_FLAG:
                    // EditActivity finished with RESULT_OK, so this screen closes and reports
                    // RESULT_OK to its own caller.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }


    private void initFBInterstitial(final Context mContext) {
        // The ad placement id is read from string resources; every listener callback is empty, so
        // load failures and dismissals are ignored.
        interstitialAd = new InterstitialAd(this, mContext.getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void loadFBInterstitial() {

        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    public void showFBInterstitial() {
        // show() is only called once the ad has loaded; otherwise nothing is shown, and no new
        // load is started.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
