/*
 * Reuses FrameAdapter's thumbnail drawing for effects and adds a setter for the highlighted
 * position kept in ThumbAdapter.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Adapters;

import android.content.Context;

import app.dalnodor.independencedayphotoframe.AppContent.Models.FrameModel;

import java.util.ArrayList;

/**
 * The effects of EditActivity's effect list; the one applied is marked.
 */
public class EffectAdapter extends FrameAdapter {

    public EffectAdapter(Context context, ArrayList<FrameModel> effects) {
        super(context, effects);
    }

    /**
     * Stores the index only; the highlight shows once the list rebuilds its item views.
     */
    public void setSelectedItem(int position) {
        selected = position;
    }
}
