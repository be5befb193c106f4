/*
 * Pairs two drawable ids, thumb for the list entry and frame for the picture drawn over the photo,
 * both fixed once constructed.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Models;

/**
 * One frame of EditActivity's frame list: its thumbnail and the drawable laid over the photo.
 */
public class BackgroundModel {

    private int thumb;
    private int frame;

    public BackgroundModel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrame() {
        return frame;
    }
}
