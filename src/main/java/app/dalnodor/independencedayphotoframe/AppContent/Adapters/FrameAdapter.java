/*
 * Shows each FrameModel by its thumbnail id, so the frame id it also carries plays no part in
 * drawing the list.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Adapters;

import android.content.Context;

import app.dalnodor.independencedayphotoframe.AppContent.Models.FrameModel;

import java.util.ArrayList;

/**
 * The frames of FrameListActivity's list.
 */
public class FrameAdapter extends ThumbAdapter<FrameModel> {

    public FrameAdapter(Context context, ArrayList<FrameModel> frames) {
        super(context, frames);
    }

    @Override
    protected int getImage(FrameModel item) {
        // The thumbnail, not getFrmId, is drawn, so the list shows the small pictures.
        return item.getThumbId();
    }
}
