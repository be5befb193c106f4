/*
 * Lists stickers given directly as drawable ids, so each item is its own image; no setter here
 * marks one as selected.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * The stickers of EditActivity's sticker list, one drawable id each.
 */
public class StickerAdapter extends ThumbAdapter<Integer> {

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, stickerIds);
    }

    @Override
    protected int getImage(Integer item) {
        // Unboxes the id, so a null entry would throw here.
        return item;
    }
}
