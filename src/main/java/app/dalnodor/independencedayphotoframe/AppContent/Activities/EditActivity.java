/*
 * Runs a photo-frame editor: the picture from Gbls.selectedBitmap sits under a frame drawable
 * picked by the launching intent, and the user can swap frames, fade the picture, apply a
 * FilterPack effect, or place image and text stickers. Toolbar clicks toggle one tool panel and
 * close the others, while touches on the frame or container close all panels and clear sticker
 * edit mode. Stickers live both in mStickers and in fl_Sticker, with mCurrentView the one in edit
 * mode. Text goes out through static addedText to AddTextActivity and comes back as static
 * textBitmap. Done flattens main_frm into static finaleditedbitmap, saves it as a JPEG, opens
 * ShareActivity and shows a loaded interstitial.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.dalnodor.independencedayphotoframe.AppContent.Adapters.BackgroundAdapter;
import app.dalnodor.independencedayphotoframe.AppContent.Adapters.EffectAdapter;
import app.dalnodor.independencedayphotoframe.AppContent.Adapters.StickerAdapter;
import app.dalnodor.independencedayphotoframe.AppContent.Models.BackgroundModel;
import app.dalnodor.independencedayphotoframe.AppContent.Models.FrameModel;
import app.dalnodor.independencedayphotoframe.AppContent.MyTouch.MultiTouchListener;
import app.dalnodor.independencedayphotoframe.AppContent.StickerView.OnTouch;
import app.dalnodor.independencedayphotoframe.AppContent.StickerView.StickerView;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.Gbls;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.HorizontalListView;
import app.dalnodor.independencedayphotoframe.AppContent.Utilities.Utility;
import app.dalnodor.independencedayphotoframe.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Handles clicks on the back, tool and Done buttons itself through onClick; list clicks, seek bar
 * changes and touches use anonymous listeners set up in bindView and the set-up helpers it calls.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ll_Opacity, ll_effect, ll_Sticker, ll_text, ll_frame, ll_Done;
    private ImageView ivBack, frame_img, gal_img;
    private BackgroundAdapter bckgroundAdapter;
    ArrayList<BackgroundModel> backgroundList = new ArrayList<>();
    private int frmId;
    private Bundle bundle;
    private HorizontalListView hlv_Frame;
    /**
     * Mutable copy of Gbls.selectedBitmap that the most recent filter was run on; a fresh copy
     * replaces it on every filter pick.
     */
    private Bitmap filteredImage;
    /**
     * Filter picked by the latest effect click. It is read only when the delayed runnable fires,
     * not at click time.
     */
    Filter currentFilter;
    /**
     * Position of the last effect click; it is only used in log output.
     */
    private int effextpos;
    private EffectAdapter effectAdapter;
    private StickerAdapter stickerAdapter;
    private SeekBar seek_pic;
    private LinearLayout ll_opacity;
    /**
     * Flattened capture of main_frm made on Done. Being static, it stays reachable from other
     * classes after this activity starts ShareActivity.
     */
    public static Bitmap finaleditedbitmap;
    private FrameLayout main_frm;
    private CardView llProgress;
    /**
     * Stickers and text stickers in the order they were added, with onTop moving one to the end.
     * Kept alongside the children of fl_Sticker, and a deleted sticker is removed from both.
     */
    private ArrayList<View> mStickers;
    private int stickerId;

    static {
        // Loads the NativeImageProcessor native library once, when the class is initialised, so it
        // is in place before any photofilters Filter is processed.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Request code for AddTextActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int ADD_TEXT_FLAG = 1234;
    /**
     * Sticker currently in edit mode; setCurrentEdit and onEdit keep a single sticker in edit at a
     * time. Null until the first sticker is added.
     */
    private StickerView mCurrentView;
    private Dialog textDialog;
    private FrameLayout fl_Sticker;

    private HorizontalListView grid_effect;
    private HorizontalListView grid_Sticker;

    private InterstitialAd interstitialAd;
    ArrayList<FrameModel> filterFrames;

    ArrayList<Integer> stickerIds;
    /**
     * Rendered text image that onActivityResult reads when AddTextActivity returns RESULT_OK; this
     * class never assigns it.
     */
    public static Bitmap textBitmap;
    /**
     * url holds the absolute path of the last saved JPEG; addedText holds the text typed in the
     * add-text dialog and is stored before AddTextActivity starts.
     */
    public static String url, addedText;

    EditText textInput;
    TextView textDoneButton;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so the no-title
        // request comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // Creating the ad and starting its load here gives it time to load before the user taps
        // Done; showFBInterstitial does nothing if it has not loaded by then.
        initFBInterstitial(EditActivity.this);
        loadFBInterstitial();

        // The launching intent must carry extras with an int under FrmID that is a drawable
        // resource id. bundle is null when there are no extras, and getInt returns 0 for a missing
        // key.
        bundle = getIntent().getExtras();
        frmId = bundle.getInt("FrmID");

        bindView();
    }

    private void bindBottom() {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindView() {

        mStickers = new ArrayList<View>();
        main_frm = (FrameLayout) findViewById(R.id.main_frm);
        main_frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        gal_img = (ImageView) findViewById(R.id.gal_img);
        // Shows the shared input bitmap; the effect handlers also read Gbls.selectedBitmap as the
        // unfiltered source.
        gal_img.setImageBitmap(Gbls.selectedBitmap);
        gal_img.setOnTouchListener(new MultiTouchListener());

        frame_img = (ImageView) findViewById(R.id.frame_img);
        // frmId from the intent picks the starting frame drawable shown over the photo.
        frame_img.setImageDrawable(getResources().getDrawable(frmId));

        // Touching the frame clears sticker edit mode and closes all four tool panels. Returning
        // false leaves the touch unconsumed, so other handlers further along the dispatch chain
        // can still receive it.
        frame_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                borderRemover.removeBorder();
                hlv_Frame.setVisibility(View.GONE);
                ll_opacity.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                grid_effect.setVisibility(View.GONE);
                return false;
            }
        });

        // A view holds one touch listener, so this replaces the one set above on main_frm with one
        // that closes panels the same way the frame listener does.
        main_frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                borderRemover.removeBorder();
                hlv_Frame.setVisibility(View.GONE);
                ll_opacity.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                grid_effect.setVisibility(View.GONE);
                return false;
            }
        });

        /*========== Frame List ===========*/
        hlv_Frame = (HorizontalListView) findViewById(R.id.hlv_Frame);
        // Must run after hlv_Frame is found, because setFrame sets the adapter on it.
        setFrame();

        /*========== Seek bar for change opacity ===========*/
        ll_opacity = (LinearLayout) findViewById(R.id.ll_opacity);
        seek_pic = (SeekBar) findViewById(R.id.seek_pic);
        seek_Pic_change();

        /*========== Add Sticker ===========*/
        fl_Sticker = (FrameLayout) findViewById(R.id.fl_Sticker);

        // setStickerList also finds grid_Sticker, which the panel-closing code in the touch
        // listeners and onClick depends on.
        setStickerList();

        /*========== Set Effect ===========*/
        setEffectList();


        // Each tool button routes to onClick, which switches on the view id.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        ll_frame.setOnClickListener(this);
        ll_Opacity = (LinearLayout) findViewById(R.id.ll_Opacity);
        ll_Opacity.setOnClickListener(this);
        ll_effect = (LinearLayout) findViewById(R.id.ll_effect);
        ll_effect.setOnClickListener(this);
        ll_Sticker = (LinearLayout) findViewById(R.id.ll_Sticker);
        ll_Sticker.setOnClickListener(this);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        ll_text.setOnClickListener(this);
        ll_Done = (LinearLayout) findViewById(R.id.ll_Done);
        ll_Done.setOnClickListener(this);
    }

    /**
     * Fills backgroundList, binds it to hlv_Frame and, on a click, marks that position selected
     * and swaps frame_img to the clicked model's frame drawable. Example: tapping position 2 shows
     * the third entry, R.drawable.f3.
     */
    private void setFrame() {
        BackgroundArrayList();
        bckgroundAdapter = new BackgroundAdapter(this, backgroundList);
        hlv_Frame.setAdapter(bckgroundAdapter);
        hlv_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bckgroundAdapter.selectedPosition(position);
                bckgroundAdapter.notifyDataSetChanged();
                frame_img.setImageResource(backgroundList.get(position).getFrame());

            }
        });
    }

    /**
     * Rebuilds backgroundList with 21 entries, f1 to f21 in order, so list position n maps to
     * drawable f(n+1). Both constructor arguments receive the same drawable.
     */
    private void BackgroundArrayList() {
        backgroundList = new ArrayList<>();
        backgroundList.add(new BackgroundModel(R.drawable.f1, R.drawable.f1));
        backgroundList.add(new BackgroundModel(R.drawable.f2, R.drawable.f2));
        backgroundList.add(new BackgroundModel(R.drawable.f3, R.drawable.f3));
        backgroundList.add(new BackgroundModel(R.drawable.f4, R.drawable.f4));
        backgroundList.add(new BackgroundModel(R.drawable.f5, R.drawable.f5));
        backgroundList.add(new BackgroundModel(R.drawable.f6, R.drawable.f6));
        backgroundList.add(new BackgroundModel(R.drawable.f7, R.drawable.f7));
        backgroundList.add(new BackgroundModel(R.drawable.f8, R.drawable.f8));
        backgroundList.add(new BackgroundModel(R.drawable.f9, R.drawable.f9));
        backgroundList.add(new BackgroundModel(R.drawable.f10, R.drawable.f10));
        backgroundList.add(new BackgroundModel(R.drawable.f11, R.drawable.f11));
        backgroundList.add(new BackgroundModel(R.drawable.f12, R.drawable.f12));
        backgroundList.add(new BackgroundModel(R.drawable.f13, R.drawable.f13));
        backgroundList.add(new BackgroundModel(R.drawable.f14, R.drawable.f14));
        backgroundList.add(new BackgroundModel(R.drawable.f15, R.drawable.f15));
        backgroundList.add(new BackgroundModel(R.drawable.f16, R.drawable.f16));
        backgroundList.add(new BackgroundModel(R.drawable.f17, R.drawable.f17));
        backgroundList.add(new BackgroundModel(R.drawable.f18, R.drawable.f18));
        backgroundList.add(new BackgroundModel(R.drawable.f19, R.drawable.f19));
        backgroundList.add(new BackgroundModel(R.drawable.f20, R.drawable.f20));
        backgroundList.add(new BackgroundModel(R.drawable.f21, R.drawable.f21));
    }

    private void seek_Pic_change() {
        // Each progress value goes straight to setImageAlpha, which takes 0 for fully transparent
        // and 255 for opaque. Only the photo fades, not the frame drawn over it.
        seek_pic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                gal_img.setImageAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Builds the sticker strip. A tap creates a new StickerView with the chosen drawable, wires
     * its delete, edit and bring-to-top callbacks, adds it to fl_Sticker and mStickers, makes it
     * the one sticker in edit mode and closes the strip.
     */
    private void setStickerList() {

        setArraylistForSticker();
        grid_Sticker = (HorizontalListView) findViewById(R.id.grid_Sticker);
        stickerAdapter = new StickerAdapter(this, stickerIds);
        grid_Sticker.setAdapter(stickerAdapter);
        grid_Sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final StickerView stickerView = new StickerView(EditActivity.this);
                stickerId = stickerIds.get(position);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {

                    @Override
                    public void onDeleteClick() {
                        // Removed from both the list and the layout so the two stay matched.
                        mStickers.remove(stickerView);
                        fl_Sticker.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Turns edit mode off on the previous sticker and on for the touched one,
                        // keeping one sticker in edit at a time.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the sticker to the end of mStickers, returning early when it is
                        // already last. Example with stickers A, B, C: onTop(A) gives B, C, A.
                        // Only the list order changes here.
                        int position = mStickers.indexOf(stickerView);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mStickers.remove(position);
                        mStickers.add(mStickers.size(), stickerTemp);
                    }
                });
                FrameLayout. LayoutParams flp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
                stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                // addView with flp applies those params to the view, replacing the 200 by 200
                // centred params set just above, so the sticker view is laid out to fill
                // fl_Sticker.
                fl_Sticker.addView(stickerView, flp);
                mStickers.add(stickerView);
                // Tracked in mStickers before setCurrentEdit, so the new sticker is both listed
                // and the only one in edit mode.
                setCurrentEdit(stickerView);

                grid_Sticker.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 26 sticker drawables, s1 to s26; position n in the strip maps to s(n+1).
     */
    private void setArraylistForSticker() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
    }

    /**
     * Moves edit mode to the given sticker, first turning it off on the previous one. The null
     * check covers the first sticker, when none is current yet.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Builds the effect strip. A tap shows llProgress, marks the item, records what to apply (the
     * original for position 0, a FilterPack filter for 1 to 16), and after a 2000 ms delay a
     * runnable applies that choice and hides llProgress.
     */
    private void setEffectList() {
        grid_effect = (HorizontalListView) findViewById(R.id.hvEffect);

        setArraylistForFilter();

        effectAdapter = new EffectAdapter(this, filterFrames);
        llProgress = (CardView) findViewById(R.id.llProgress);
        grid_effect.setAdapter(effectAdapter);

        grid_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                llProgress.setVisibility(View.VISIBLE);
                effectAdapter.setSelectedItem(position);
                effectAdapter.notifyDataSetChanged();
                effextpos = position;
                switch (position) {

                    case 0:
                        // Position 0 sets a flag instead of a filter; currentFilter keeps its
                        // previous value and is not used in this case.
                        setOriginalImage = true;
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 1:
                        currentFilter = FilterPack.getBlueMessFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 2:
                        currentFilter = FilterPack.getAweStruckVibeFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 3:
                        currentFilter = FilterPack.getLimeStutterFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 4:
                        currentFilter = FilterPack.getNightWhisperFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 5:
                        currentFilter = FilterPack.getAmazonFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 6:
                        currentFilter = FilterPack.getAdeleFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 7:
                        currentFilter = FilterPack.getCruzFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 8:
                        currentFilter = FilterPack.getMetropolis(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 9:
                        currentFilter = FilterPack.getAudreyFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 10:
                        currentFilter = FilterPack.getRiseFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 11:
                        currentFilter = FilterPack.getMarsFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 12:
                        currentFilter = FilterPack.getAprilFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 13:
                        currentFilter = FilterPack.getHaanFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 14:
                        currentFilter = FilterPack.getOldManFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 15:
                        currentFilter = FilterPack.getClarendon(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                    case 16:
                        currentFilter = FilterPack.getStarLitFilter(getApplicationContext());
                        Log.i("", "onItemClick: " + effextpos);
                        break;
                }


                // A Handler made with no arguments posts to the current thread's looper, so the
                // filter runs on the main thread. The runnable reads setOriginalImage and
                // currentFilter when it runs. Example: tapping position 3 and then position 0
                // within the delay posts two runnables; the first sees the flag, shows the
                // original and clears the flag, and the second then applies the position 3 filter.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (setOriginalImage) {

                            gal_img.setImageBitmap(Gbls.selectedBitmap);
                            setOriginalImage = false;
                            llProgress.setVisibility(View.GONE);
                        } else {
                            // Each filter runs on a new mutable ARGB_8888 copy of the unfiltered
                            // input, so effects replace one another instead of stacking.
                            filteredImage = Gbls.selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            gal_img.setImageBitmap(currentFilter.processFilter(filteredImage));
                            llProgress.setVisibility(View.GONE);

                        }
                    }
                }, 2000);

            }
        });
    }

    /**
     * 17 entries match positions 0 to 16 in the effect switch; every entry uses the same
     * thumbnail.
     */
    private void setArraylistForFilter() {
        filterFrames = new ArrayList<>();
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
        filterFrames.add(new FrameModel(R.mipmap.theme_thumb));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ll_frame:
                borderRemover.removeBorder();
                if (hlv_Frame.getVisibility() == View.VISIBLE)
                    hlv_Frame.setVisibility(View.GONE);
                else
                    hlv_Frame.setVisibility(View.VISIBLE);

                ll_opacity.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                grid_effect.setVisibility(View.GONE);
                break;
            case R.id.ll_Opacity:
                borderRemover.removeBorder();
                if (ll_opacity.getVisibility() == View.VISIBLE)
                    ll_opacity.setVisibility(View.GONE);
                else
                    ll_opacity.setVisibility(View.VISIBLE);

                hlv_Frame.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                grid_effect.setVisibility(View.GONE);

                break;
            case R.id.ll_Sticker:
                borderRemover.removeBorder();
                if (grid_Sticker.getVisibility() == View.VISIBLE)
                    grid_Sticker.setVisibility(View.GONE);
                else
                    grid_Sticker.setVisibility(View.VISIBLE);

                hlv_Frame.setVisibility(View.GONE);
                ll_opacity.setVisibility(View.GONE);
                grid_effect.setVisibility(View.GONE);
                break;

            case R.id.ll_effect:
                borderRemover.removeBorder();
                if (grid_effect.getVisibility() == View.VISIBLE)
                    grid_effect.setVisibility(View.GONE);
                else
                    grid_effect.setVisibility(View.VISIBLE);

                hlv_Frame.setVisibility(View.GONE);
                ll_opacity.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                break;
            case R.id.ll_Done:
                // Edit mode is cleared and the panels are closed before the capture, which draws
                // main_frm exactly as it looks at that moment.
                borderRemover.removeBorder();
                hlv_Frame.setVisibility(View.GONE);
                ll_opacity.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                grid_effect.setVisibility(View.GONE);
                Create_save_image();
                // The ad is shown after ShareActivity has been started; if no ad has loaded,
                // nothing more happens.
                showFBInterstitial();
                break;
            case R.id.ll_text:
                borderRemover.removeBorder();
                hlv_Frame.setVisibility(View.GONE);
                ll_opacity.setVisibility(View.GONE);
                grid_Sticker.setVisibility(View.GONE);
                grid_effect.setVisibility(View.GONE);
                DisplayAddTextDialogs();
                break;
        }
    }

    /**
     * Shows a dialog for typing text. Done with empty input only shows a toast and leaves the
     * dialog open; otherwise the text goes into the static addedText, the dialog closes, and
     * AddTextActivity starts with ADD_TEXT_FLAG, whose result onActivityResult handles.
     */
    private void DisplayAddTextDialogs() {

        context = EditActivity.this;
        textDialog = new Dialog(context);
        textDialog.setContentView(R.layout.dialog_add_text);
        textInput = (EditText) textDialog.findViewById(R.id.edit_addText);
        textDoneButton = (TextView) textDialog.findViewById(R.id.btn_text_done);
        textDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = textInput.getText().toString();
                if (!input.isEmpty()) {
                    addedText = input;
                    textDialog.cancel();
                    startActivityForResult(new Intent(EditActivity.this, AddTextActivity.class), ADD_TEXT_FLAG);
                } else {
                    Toast.makeText(getApplicationContext(), "Enter text first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        textDialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back is handled only on a key release that was not canceled, so the dialog
                // closes once per press; returning true marks the key as consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    textDialog.cancel();
                    return true;
                }
                return false;
            }
        });

        textDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case ADD_TEXT_FLAG:
                    final StickerView stickerView = new StickerView(EditActivity.this);
                    stickerView.setBitmap(textBitmap);
                    stickerView.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            mStickers.remove(stickerView);
                            fl_Sticker.removeView(stickerView);
                        }

                        @Override
                        public void onEdit(StickerView stickerView) {
                            mCurrentView.setInEdit(false);
                            mCurrentView = stickerView;
                            mCurrentView.setInEdit(true);
                        }

                        @Override
                        public void onTop(StickerView stickerView) {
                            int position = mStickers.indexOf(stickerView);
                            if (position == mStickers.size() - 1) {
                                return;
                            }
                            StickerView stickerTemp = (StickerView) mStickers.remove(position);
                            mStickers.add(mStickers.size(), stickerTemp);
                        }
                    });
                    FrameLayout. LayoutParams flp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
                    stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                    fl_Sticker.addView(stickerView, flp);
                    mStickers.add(stickerView);
                    setCurrentEdit(stickerView);

            }
        }
    }


    /**
     * Implements the StickerView OnTouch callback by turning off edit mode on the current sticker,
     * if there is one. The panel and touch handlers call it directly before closing panels.
     */
    OnTouch borderRemover = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };


    /**
     * Set by the effect click for position 0 and cleared by the delayed runnable after it restores
     * the original image.
     */
    private boolean setOriginalImage = false;

    /**
     * Captures main_frm into finaleditedbitmap, writes it to storage, then opens ShareActivity
     * with request code 101. The save runs on the main thread and finishes before the next
     * activity starts.
     */
    private void Create_save_image() {

        finaleditedbitmap = getMainFrameBitmap(main_frm);
        saveImage(finaleditedbitmap);

        Intent next = new Intent(this, ShareActivity.class);
        startActivityForResult(next, 101);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a timestamp-named file in
     * Utility.Edit_Folder_name under external storage, then asks the media scanner to index it.
     * The yyyyMMdd_HHmmss pattern has one-second resolution, so two saves within the same second
     * get the same name and the second overwrites the first.
     */
    private void saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File myDir = new File(root + "/" + Utility.Edit_Folder_name);
        // mkdirs creates any missing parent folders and returns false without error when the
        // folder already exists.
        myDir.mkdirs();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String fileName = timeStamp + ".jpg";

        File file = new File(myDir, fileName);
        String path = "file://" + root+ "/"+Utility.Edit_Folder_name+ "/" + fileName;
        // url is set before the write, so it holds this path even if the write below fails.
        url = root+ "/"+Utility.Edit_Folder_name+ "/" + fileName;
        // Any exception while opening, compressing, flushing or closing is caught and only
        // printed; the scanner broadcast is then skipped, and the caller still goes on to
        // ShareActivity.
        try {
            OutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(path)));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Draws the container and all its children into a new ARGB_8888 bitmap of the container's
     * current size. The view must already be laid out, because Bitmap.createBitmap throws for a
     * width or height of zero.
     */
    private Bitmap getMainFrameBitmap(FrameLayout container) {
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }


/*************** FB Interstitial *********************/

    private void initFBInterstitial(Context context) {
        // The placement id comes from the fb_interstitial string resource. Every listener callback
        // is empty, so a failed load or a dismissal triggers nothing here.
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

    }

    /**
     * Starts loading the ad once per activity creation; the null check covers a call made before
     * initFBInterstitial.
     */
    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Shows the ad only once it has finished loading; otherwise the call does nothing and does not
     * retry.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }



/*********************************************************/


}
