/*
 * Base for the image lists. Subclasses only map an item to a drawable id, and getView turns it
 * into a padded ImageView that fills the list's height. The highlight index starts at -1, which
 * matches no position, so nothing is marked until a subclass sets it.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one picture per item for a HorizontalListView, each as high as the list. The item at
 * {@code selected} gets a coloured background, so the chosen one stands out.
 */
public abstract class ThumbAdapter<T> extends ArrayAdapter<T> {

    protected int selected = -1;

    public ThumbAdapter(Context context, ArrayList<T> items) {
        // Resource id 0 is passed because getView builds its own views and never inflates a
        // layout.
        super(context, 0, items);
    }

    /**
     * The drawable id shown for an item.
     */
    protected abstract int getImage(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        // Turns 4 dp into pixels, for example 8 px at density 2.
        int padding = (int) (4 * getContext().getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        // With WRAP_CONTENT width and the height fixed by the list, adjustViewBounds lets the
        // width follow the picture's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(getImage(getItem(position)));
        // Every view sets its background either way, so a reused view never keeps an old
        // highlight.
        imageView.setBackgroundColor(position == selected ? Color.parseColor("#FFC107") : Color.TRANSPARENT);
        return imageView;
    }
}
