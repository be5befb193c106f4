/*
 * Wraps the platform's dropdown row layout and sets each row's typeface from the asset file its
 * text names, both in the closed spinner and in the open list.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The font spinner's rows: each font file's name, drawn in that font from the assets.
 */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, String[] fontFiles) {
        super(context, android.R.layout.simple_spinner_dropdown_item, fontFiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Loads the typeface from assets each time a row is shown, so the item must be a path
        // relative to the assets folder.
        row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses the same styled row for the dropdown, so each font previews there too.
        return getView(position, convertView, parent);
    }
}
