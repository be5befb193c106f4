/*
 * Lets the user style the text held in EditActivity.addedText in a preview TextView, then turn it
 * into a bitmap that EditActivity reads. bind() looks up every control and wires listeners that
 * change the preview's size, font, bold/italic, underline/strike, shadow, color, emboss/deboss
 * mask filter and gradient shader. The shadow listeners share shadowDx, shadowDy, shadowRadius and
 * mPickedColorForShadow, and each one re-applies all four together. The done button draws the
 * preview into a bitmap, trims its transparent edges, doubles its size, stores it in the static
 * EditActivity.textBitmap and finishes with RESULT_OK.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.dalnodor.independencedayphotoframe.AppContent.Text.FontAdapter;
import app.dalnodor.independencedayphotoframe.AppContent.Text.GradientManager;
import app.dalnodor.independencedayphotoframe.AppContent.Text.HrColorAdapter;
import app.dalnodor.independencedayphotoframe.R;

import java.util.ArrayList;
import java.util.Random;

public class AddTextActivity extends AppCompatActivity {
    TextView textView;
    SeekBar textSizeSeekBar;

    LinearLayout shadowIconsLayout;
    ImageView shadowOffsetIcon;
    ImageView shadowRadiusIcon;
    ImageView shadowColorIcon;
    ImageView boldIcon;
    ImageView italicIcon;
    ImageView underlineIcon;
    ImageView doneButton;
    ImageView strikeIcon;
    SeekBar shadowOffsetSeekBar;
    SeekBar shadowRadiusSeekBar;
    Gallery shadowColorGallery;
    Gallery textColorGallery;
    ImageView shadowDoneIcon;

    /**
     * Current shadow offset and blur radius, kept here because every shadow change re-applies all
     * values through setShadowLayer.
     */
    float shadowDx;
    float shadowDy;
    float shadowRadius;
    private int mPickedColorForShadow = Color.BLACK;
    private int mPickedColorForText = Color.BLACK;
    FontAdapter fontAdapter;
    private Spinner spinner_font;
    /**
     * Asset font names; a spinner position is used directly as an index here, so this array and
     * the adapter stay in the same order.
     */
    String[] fontFiles = {
            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.ttf",
            "font5.ttf",
            "font6.ttf",
            "font7.ttf",
            "font8.ttf",
            "font9.ttf",
            "font10.ttf",
            "font11.ttf",
            "font12.ttf",
            "font13.ttf",
            "font14.ttf",
            "font15.ttf",
            "font16.ttf",
            "font17.ttf",
            "font18.ttf",
            "font19.ttf",
            "font20.ttf",
            "font21.ttf"
    };
    private int mWidth;
    private int mHeight;
    private Random mRandom = new Random();

    private GradientManager mGradientManager;
    private RadioGroup rg_gradiant;
    private RadioButton rb_normal;
    private Shader shader;
    private HrColorAdapter shadowColorAdapter;
    private HrColorAdapter textColorAdapter;
    /**
     * Each flag is true while its style is not applied; a click applies the style and sets the
     * flag to false, and the next click removes it and sets it back to true.
     */
    Boolean boldState = true;
    Boolean italicState = true;
    Boolean strikeState = true;
    Boolean underlineState = true;

    /**
     * Font currently picked in the spinner; the bold and italic toggles reapply their style on top
     * of it so the chosen font is kept.
     */
    private Typeface type;
    private int textsize = 25;
    /**
     * Hold the bitmap and canvas from the latest loadBitmapFromView call; each call replaces both.
     */
    public static Bitmap viewBitmap;
    public static Canvas viewCanvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        // Runs once per creation; no listener can fire before the views are found here.
        bind();
    }

    private void bind() {


        textView = (TextView) findViewById(R.id.txt_text);
        textView.setText(EditActivity.addedText);

        textSizeSeekBar = (SeekBar) findViewById(R.id.seek_txt_size);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's progress is offset by 15, so progress 10 gives size 25, the same as
                // the field's starting value; TextView.setTextSize takes scaled pixels.
                textsize = progress + 15;
                textView.setTextSize(textsize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowIconsLayout = (LinearLayout) findViewById(R.id.ll_shadow_icons);
        shadowOffsetIcon = (ImageView) findViewById(R.id.iv_shadow_offset);
        shadowRadiusIcon = (ImageView) findViewById(R.id.iv_shadow_radius);
        shadowColorIcon = (ImageView) findViewById(R.id.iv_shadow_color);
        // The icon listeners refer to seek bars, the gallery and the done icon that are only found
        // further down in bind(); this works because clicks arrive after bind() has finished.
        shadowOffsetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a shadow icon swaps the icon row for that single control plus the done
                // icon; the done icon swaps them back.
                shadowIconsLayout.setVisibility(View.GONE);
                shadowOffsetSeekBar.setVisibility(View.VISIBLE);
                shadowDoneIcon.setVisibility(View.VISIBLE);
            }
        });
        shadowRadiusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowIconsLayout.setVisibility(View.GONE);
                shadowRadiusSeekBar.setVisibility(View.VISIBLE);
                shadowDoneIcon.setVisibility(View.VISIBLE);
            }
        });
        shadowColorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowIconsLayout.setVisibility(View.GONE);
                shadowColorGallery.setVisibility(View.VISIBLE);
                shadowDoneIcon.setVisibility(View.VISIBLE);
            }
        });
        shadowDoneIcon = (ImageView) findViewById(R.id.iv_shadow_done);
        shadowDoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowIconsLayout.setVisibility(View.VISIBLE);
                shadowOffsetSeekBar.setVisibility(View.GONE);
                shadowRadiusSeekBar.setVisibility(View.GONE);
                shadowColorGallery.setVisibility(View.GONE);
                shadowDoneIcon.setVisibility(View.GONE);
            }
        });
        shadowOffsetSeekBar = (SeekBar) findViewById(R.id.seek_shadow_offset);
        shadowOffsetSeekBar.setMax(50);
        // Progress runs 0 to 50 and the listener subtracts 25, so the middle value 25 gives no
        // offset, 0 gives -25 and 50 gives +25 on both axes.
        shadowOffsetSeekBar.setProgress(25);
        shadowOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A single value sets both dx and dy, so the shadow always moves diagonally.
                shadowDx = shadowDy = progress - 25;
                // The emboss or deboss filter is removed and the normal option is checked so the
                // shadow can be seen; if that check changes the selection, the group's listener
                // also runs and sets a new random gradient.
                textView.getPaint().setMaskFilter(null);
                rb_normal.setChecked(true);
                textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, mPickedColorForShadow);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shadowRadiusSeekBar = (SeekBar) findViewById(R.id.seek_shadow_radius);
        shadowRadiusSeekBar.setMax(20);
        // Progress 0 to 20 plus 2 gives a radius of 2 to 22; the default 5 gives 7.
        shadowRadiusSeekBar.setProgress(5);
        shadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowRadius = progress + 2;
                textView.getPaint().setMaskFilter(null);
                rb_normal.setChecked(true);
                textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, mPickedColorForShadow);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // setProgress ran before the listeners were attached, so no listener has set the shadow
        // values yet; they are computed here with the same formulas, giving dx = dy = 0 and radius
        // 7.
        shadowDx = shadowOffsetSeekBar.getProgress() - 25;
        shadowDy = shadowOffsetSeekBar.getProgress() - 25;
        shadowRadius = shadowRadiusSeekBar.getProgress() + 2;

        shadowColorGallery = (Gallery) findViewById(R.id.gl_shadow_color);
        // One color list feeds both galleries, so a clicked position means the same color in each.
        final ArrayList<Integer> colors = HSVColors();
        shadowColorAdapter = new HrColorAdapter(this, colors);
        shadowColorGallery.setAdapter(shadowColorAdapter);
        shadowColorGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPickedColorForShadow = colors.get(position);
                textView.getPaint().setMaskFilter(null);
                rb_normal.setChecked(true);
                // The radius and offset from the seek bars are kept; only the shadow color
                // changes.
                textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, mPickedColorForShadow);
            }
        });

        textColorGallery = (Gallery) findViewById(R.id.gl_text_color);

        textColorAdapter = new HrColorAdapter(this, colors);
        textColorGallery.setAdapter(textColorAdapter);

        textColorGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPickedColorForText = colors.get(position);
                // The gradient shader is removed first, because the paint's shader would otherwise
                // cover the solid color.
                textView.getPaint().setShader(null);
                textView.setTextColor(mPickedColorForText);
            }
        });


        fontAdapter = new FontAdapter(getApplicationContext(), fontFiles);
        // Starts as the first font so the style toggles have a typeface before anything is picked
        // in the spinner.
        type = Typeface.createFromAsset(getAssets(), fontFiles[0]);
        spinner_font = (Spinner) findViewById(R.id.spinner_font);
        spinner_font.setAdapter(fontAdapter);

        spinner_font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each selection loads the typeface from assets again; the view gets the plain
                // typeface, while the bold and italic flags keep their values.
                type = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                textView.setTypeface(type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        boldIcon = (ImageView) findViewById(R.id.iv_bold);
        italicIcon = (ImageView) findViewById(R.id.iv_italik);
        underlineIcon = (ImageView) findViewById(R.id.iv_ul);
        strikeIcon = (ImageView) findViewById(R.id.iv_stroke);

        boldIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new style depends on both flags: with italic already on (italicState false)
                // turning bold on gives BOLD_ITALIC and turning it off gives ITALIC.
                if (boldState){
                    if (!italicState){
                        textView.setTypeface(type, Typeface.BOLD_ITALIC);
                    }
                    else {
                        textView.setTypeface(type, Typeface.BOLD);
                    }
                    boldState = false;
                }
                else{
                    if (!italicState){
                        textView.setTypeface(type, Typeface.ITALIC);
                    }
                    else {
                        textView.setTypeface(type, Typeface.NORMAL);
                    }
                    boldState = true;
                }
            }
        });
        italicIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the bold toggle: with bold already on (boldState false) turning italic
                // on gives BOLD_ITALIC and turning it off gives BOLD.
                if (italicState){
                    if (!boldState){
                        textView.setTypeface(type, Typeface.BOLD_ITALIC);
                    }
                    else {
                        textView.setTypeface(type, Typeface.ITALIC);
                    }
                    italicState = false;
                }
                else{
                    if (!boldState){
                        textView.setTypeface(type, Typeface.BOLD);
                    }
                    else {
                        textView.setTypeface(type, Typeface.NORMAL);
                    }
                    italicState = true;
                }


            }
        });

        underlineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (underlineState){
                    // Paint flags are combined with OR, so setting underline keeps any
                    // strike-through flag that is already set.
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    underlineState = false;
                    if (!strikeState){
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }

                else{
                    // Clears only the underline, so anti-aliasing and strike-through stay.
                    textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    underlineState = true;
                }

            }
        });

        strikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (strikeState){
                    // OR keeps an underline that is already on; the inner check sets it again when
                    // underlineState says it is active.
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    strikeState = false;
                    if (!underlineState){
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }

                else{
                    // Clears only the strike-through, so anti-aliasing and underline stay.
                    textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    strikeState = true;
                }
            }
        });

        rg_gradiant = (RadioGroup) findViewById(R.id.rg_gradiant);
        rb_normal = (RadioButton) findViewById(R.id.rb_normal);

        rg_gradiant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Emboss and deboss clear the shadow before setting their mask filter, so the two
                // effects are never shown together.
                if (checkedId == R.id.rb_normal) {
                    textView.getPaint().setMaskFilter(null);

                } else if (checkedId == R.id.rb_emboss) {

                    // Light direction {1, 5, 1}, ambient 0.8, specular 8 and blur 7 give a raised
                    // look; deboss below lights from {0, -1, 0.5} with specular 13.
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1f, 5f, 1f}, 0.8f, 8, 7f);
                    textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                    textView.getPaint().setMaskFilter(emboss);
                } else if (checkedId == R.id.rb_deboss) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{0f, -1f, 0.5f}, 0.8f, 13, 7f);
                    textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                    textView.getPaint().setMaskFilter(emboss);
                }

                // Runs for every option, normal included, so each change of selection also puts a
                // new random gradient on the text.
                ApplyGradiant();

            }
        });

        doneButton = (ImageView) findViewById(R.id.btn_text_done_2);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawing cache is wrapped in a new, unattached ImageView so that
                // loadBitmapFromView measures and draws it at its own size.
                ImageView img = new ImageView(getApplicationContext());
                textView.buildDrawingCache();
                img.setImageBitmap(textView.getDrawingCache());
                EditActivity.textBitmap = loadBitmapFromView(img);
                // Cuts off fully transparent rows and columns so only the drawn text is kept.
                EditActivity.textBitmap = trimTransparentBorders(EditActivity.textBitmap);

                // Doubles width and height; filter false picks the nearest pixel, so the enlarged
                // text keeps hard edges.
                EditActivity.textBitmap = Bitmap.createScaledBitmap(EditActivity.textBitmap,
                        EditActivity.textBitmap.getWidth() * 2,
                        EditActivity.textBitmap.getHeight() * 2,
                        false);

                // Turns the drawing cache off again now that its pixels have been copied.
                textView.setDrawingCacheEnabled(false);


                // RESULT_OK tells the calling activity that EditActivity.textBitmap holds new
                // text.
                AddTextActivity.this.setResult(RESULT_OK);
                AddTextActivity.this.finish();


            }
        });


    }

    private static int columnWidth = 80;

    /**
     * Return an ArrayList of HSV colors.
     */
    public static ArrayList HSVColors() {
        // Builds the palette in four groups: full-saturation hues, lighter tints, darker shades,
        // then grays.
        final ArrayList items = new ArrayList();

        // Hue runs 0, 20, ... 360, so each hue loop runs 19 times; this one adds 19 fully
        // saturated colors.
        for (int hDegree = 0; hDegree <= 360; hDegree += 20) {
            int hsvColor = HSVColor(hDegree, 1f, 1f);
            items.add(hsvColor);
        }

        // Three tints per hue at saturation 0.25, 0.5 and 0.75, full brightness: 57 entries.
        for (int hDegree = 0; hDegree <= 360; hDegree += 20) {

            int hsvColor = HSVColor(hDegree, 0.25f, 1f);
            items.add(hsvColor);

            hsvColor = HSVColor(hDegree, 0.50f, 1f);
            items.add(hsvColor);

            hsvColor = HSVColor(hDegree, 0.75f, 1f);
            items.add(hsvColor);
        }

        // Two shades per hue at brightness 0.5 and 0.75, full saturation: 38 entries.
        for (int hDegree = 0; hDegree <= 360; hDegree += 20) {

            int hsvColor = HSVColor(hDegree, 1f, 0.5f);
            items.add(hsvColor);

            hsvColor = HSVColor(hDegree, 1f, 0.75f);
            items.add(hsvColor);
        }

        // Zero saturation gives grays from black upward; steps of 0.1f add up rounding error, so
        // whether the last step reaches 1 depends on float rounding.
        for (float vColor = 0f; vColor <= 1f; vColor += 0.1f) {
            int hsvColor = HSVColor(0f, 0f, vColor);
            items.add(hsvColor);
        }

        return items;
    }

    public static int HSVColor(float hValue, float sValue, float vValue) {
        // Alpha 255 makes every palette color fully opaque.
        int alpha = 255;

        float[] hsvColor = new float[3];

        hsvColor[0] = hValue;
        hsvColor[1] = sValue;
        hsvColor[2] = vValue;

        return Color.HSVToColor(alpha, hsvColor);
    }


    /**
     * Draws a view into a new ARGB_8888 bitmap and returns it, measuring and laying the view out
     * first when it has not been measured.
     */
    public static Bitmap loadBitmapFromView(View v) {
        // A view that is not attached, like the ImageView from the done button, has measured
        // height 0 and goes through this branch.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewBitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
                    v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);

            // Laying out at the origin matches the view to the bitmap so draw fills it from its
            // top-left corner.
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(viewCanvas);

            return viewBitmap;
        } else {
            viewBitmap = Bitmap.createBitmap(v.getWidth(),
                    v.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            // A measured view keeps its current bounds, and the bitmap takes its current width and
            // height.
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(viewCanvas);
        }

        return viewBitmap;
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel whose alpha is above 0, or null when
     * no such pixel exists.
     */
    Bitmap trimTransparentBorders(Bitmap bitmap) {
        //get the size of the image to be trimmed
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Bounds start inverted so the first visible pixel sets all four; for a 10x10 image with
        // visible pixels only at (2,3) and (5,7) they end as minx 2, maxx 5, miny 3, maxy 7,
        // giving a 4x5 result.
        int minx = width, miny = height, maxx = -1, maxy = -1;
        //scan through all the pixels
        for (int y = 0; y < height; ++y){
            for (int x = 0; x < width; ++x) {
                //if it's non-transparent
                if (((bitmap.getPixel(x, y) >> 24) & 0xFF) > 0) {
                    if (x < minx) minx = x;
                    if (x > maxx) maxx = x;
                    if (y < miny) miny = y;
                    if (y > maxy) maxy = y;
                }
            }
        }

        // means all pixels are transparent
        if ((maxx < minx) || (maxy < miny)) return null;

        //return a subimage that only contains non-transparent pixels
        return Bitmap.createBitmap(bitmap, minx, miny, (maxx - minx) + 1, (maxy - miny) + 1);
    }

    /**
     * Builds a fresh GradientManager sized to the view's current width and height, then sets a
     * random linear gradient from it as the paint's shader.
     */
    private void ApplyGradiant() {

        mWidth = textView.getWidth();
        mHeight = textView.getHeight();
        Point point = new Point(mWidth, mHeight);
        mGradientManager = new GradientManager(getApplicationContext(), point);
        shader = mGradientManager.getRandomLinearGradient();
        // Switches the view to a software layer before the shader is applied to its paint.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.getPaint().setShader(shader);

    }

}
