/*
 * Lists BackgroundModel thumbnails through ThumbAdapter, which highlights the item whose position
 * was last passed to selectedPosition.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Adapters;

import android.content.Context;

import app.dalnodor.independencedayphotoframe.AppContent.Models.BackgroundModel;

import java.util.ArrayList;

/**
 * The frames of EditActivity's frame list; the one laid over the photo is marked.
 */
public class BackgroundAdapter extends ThumbAdapter<BackgroundModel> {

    public BackgroundAdapter(Context context, ArrayList<BackgroundModel> backgrounds) {
        super(context, backgrounds);
    }

    @Override
    protected int getImage(BackgroundModel item) {
        return item.getThumb();
    }

    /**
     * Only stores the index; views already built keep their old background until the list asks the
     * adapter for views again.
     */
    public void selectedPosition(int position) {
        selected = position;
    }
}
