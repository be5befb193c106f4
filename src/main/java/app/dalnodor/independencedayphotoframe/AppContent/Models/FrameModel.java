/*
 * Holds a list item's thumbnail id and frame id, both fixed once the object is built.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Models;

/**
 * One item of a thumbnail list: the drawable shown in the list and, for frames, the frame drawable
 * that is sent on.
 */
public class FrameModel {

    private int thumbId;
    private int frmId;

    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    /**
     * For an item with a single picture, both getters return the same id.
     */
    public FrameModel(int thumbId) {
        this(thumbId, thumbId);
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}
