/*
 * Checks text from both ends. enterText types into the editor's dialog and returns the started
 * intent; an empty entry must start nothing. AddTextActivity is built with that intent, its Done
 * returns RESULT_OK after leaving a rendered bitmap in EditActivity.textBitmap, and the result
 * handed back to the editor must add one sticker in edit. The second test styles the preview
 * through each control and checks that bold, italic, underline and strike toggle independently and
 * that emboss and shadow radius exclude each other.
 */
package app.dalnodor.independencedayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.dalnodor.independencedayphotoframe.AppContent.Activities.AddTextActivity;
import app.dalnodor.independencedayphotoframe.AppContent.Activities.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Text: the dialog, styling in AddTextActivity and the text coming back as a sticker.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Enters the text in EditActivity's dialog and returns the intent that then starts.
     */
    private static Intent enterText(EditActivity editor, String text) {
        editor.findViewById(R.id.ll_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_addText)).setText(text);
        dialog.findViewById(R.id.btn_text_done).performClick();
        // Null when Done starts nothing, as for empty text.
        return shadowOf(editor).getNextStartedActivity();
    }

    private static AddTextActivity start(Intent intent) {
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, intent).setup().get();
        Screens.idle();
        return addText;
    }

    @Test
    public void emptyTextIsRefusedAndTextComesBackAsAStickerInEdit() {
        EditActivity editor = Screens.openEditor(0, Color.GREEN);
        assertNull(enterText(editor, ""));
        // Empty text shows this toast and leaves the dialog open.
        assertEquals("Enter text first", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent intent = enterText(editor, "Hello");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AddTextActivity addText = start(intent);
        assertEquals("Hello", ((TextView) addText.findViewById(R.id.txt_text)).getText().toString());

        addText.findViewById(R.id.btn_text_done_2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        assertTrue(EditActivity.textBitmap.getWidth() > 0);

        // The result carries no data, so the sticker can only come from state the editor already
        // holds, such as the static textBitmap.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        Screens.idle();
        ViewGroup stickers = editor.findViewById(R.id.fl_Sticker);
        assertEquals(1, stickers.getChildCount());
        assertNotNull(StickersTest.control(stickers.getChildAt(0), Color.RED));
    }

    @Test
    public void eachControlStylesThePreviewAndTheTogglesCombine() {
        // Set before the start, since the empty Intent below carries no text.
        EditActivity.addedText = "Hello";
        AddTextActivity addText = start(new Intent());
        TextView text = addText.findViewById(R.id.txt_text);

        ((SeekBar) addText.findViewById(R.id.seek_txt_size)).setProgress(20);
        // Progress 20 must give 35; getTextSize reports pixels.
        assertEquals(35f, text.getTextSize(), 0.01f);

        // Choosing the offset tool hides the shadow icon row; its done button hides the seek bar
        // again.
        addText.findViewById(R.id.iv_shadow_offset).performClick();
        assertEquals(View.GONE, addText.findViewById(R.id.ll_shadow_icons).getVisibility());
        ((SeekBar) addText.findViewById(R.id.seek_shadow_offset)).setProgress(30);
        addText.findViewById(R.id.iv_shadow_done).performClick();
        assertEquals(View.GONE, addText.findViewById(R.id.seek_shadow_offset).getVisibility());
        addText.findViewById(R.id.iv_shadow_radius).performClick();
        ((SeekBar) addText.findViewById(R.id.seek_shadow_radius)).setProgress(10);
        addText.findViewById(R.id.iv_shadow_color).performClick();
        AdapterView<?> shadowColors = addText.findViewById(R.id.gl_shadow_color);
        assertEquals(View.VISIBLE, shadowColors.getVisibility());
        // A click on position 0 with no view picks the first shadow colour, expected to be red.
        shadowColors.performItemClick(null, 0, 0);
        // The offset progress 30, the radius progress 10 and the colour must all apply together.
        assertEquals(5f, text.getShadowDx(), 0.01f);
        assertEquals(12f, text.getShadowRadius(), 0.01f);
        assertEquals(Color.RED, text.getShadowColor());

        ((AdapterView<?>) addText.findViewById(R.id.gl_text_color)).performItemClick(null, 12, 12);
        // Position 12 of the text colours is expected to be blue.
        assertEquals(Color.BLUE, text.getCurrentTextColor());

        Typeface firstFont = text.getTypeface();
        ((Spinner) addText.findViewById(R.id.spinner_font)).setSelection(2);
        // Idle so that the spinner's selection callback, which arrives through the looper, has
        // run.
        Screens.idle();
        assertNotSame(firstFont, text.getTypeface());

        addText.findViewById(R.id.iv_bold).performClick();
        addText.findViewById(R.id.iv_italik).performClick();
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        // A second bold click removes bold only and keeps italic.
        addText.findViewById(R.id.iv_bold).performClick();
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());

        addText.findViewById(R.id.iv_ul).performClick();
        addText.findViewById(R.id.iv_stroke).performClick();
        int both = Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
        // Masked with both flags so that other paint flags, such as the anti-alias flag checked
        // below, do not matter.
        assertEquals(both, text.getPaintFlags() & both);
        // Turning underline off keeps strike-through.
        addText.findViewById(R.id.iv_ul).performClick();
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, text.getPaintFlags() & both);
        assertTrue(text.getPaint().isAntiAlias());

        ((RadioButton) addText.findViewById(R.id.rb_emboss)).setChecked(true);
        // Emboss sets a mask filter and a shader and drops the shadow radius to 0.
        assertTrue(text.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        assertNotNull(text.getPaint().getShader());
        assertEquals(0f, text.getShadowRadius(), 0.01f);
        ((SeekBar) addText.findViewById(R.id.seek_shadow_radius)).setProgress(4);
        // Moving the shadow radius afterwards clears the emboss filter and turns the style back to
        // normal.
        assertNull(text.getPaint().getMaskFilter());
        assertTrue(((RadioButton) addText.findViewById(R.id.rb_normal)).isChecked());
    }
}
