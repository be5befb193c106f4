/*
 * Has one method with no arguments, so the implementer itself must know which sticker is in edit
 * mode.
 */
package app.dalnodor.independencedayphotoframe.AppContent.StickerView;

/**
 * Takes the sticker that is in edit mode out of it.
 */
public interface OnTouch {
    void removeBorder();
}
