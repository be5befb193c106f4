/*
 * Turns each colour int into a bare View filled with that colour, sized 60 by 60 for a Gallery.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Text;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import java.util.ArrayList;

/**
 * One square colour swatch per colour, for AddTextActivity's colour galleries.
 */
public class HrColorAdapter extends ArrayAdapter<Integer> {

    public HrColorAdapter(Context context, ArrayList<Integer> colors) {
        // Resource 0 is passed because getView builds each view itself and inflates nothing.
        super(context, 0, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView != null ? convertView : new View(getContext());
        // The 60 is in pixels, not dp, so the swatch looks smaller on denser screens.
        swatch.setLayoutParams(new Gallery.LayoutParams(60, 60));
        swatch.setBackgroundColor(getItem(position));
        return swatch;
    }
}
