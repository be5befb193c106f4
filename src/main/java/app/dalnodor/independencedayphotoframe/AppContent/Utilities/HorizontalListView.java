/*
 * A minimal AdapterView. onLayout asks the adapter for a new view per item and places the views
 * side by side; scrolling moves the whole content with scrollTo; taps are matched against child
 * bounds. A data change or a new adapter sets dataChanged and requests a layout, and only then are
 * the children rebuilt. No views are reused, and there is no selection.
 */
package app.dalnodor.independencedayphotoframe.AppContent.Utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every item of its adapter in one row, as high as the list, and scrolls it sideways. A tap
 * on an item goes to the OnItemClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How far the content can scroll, set in onLayout to the total item width minus the list's
     * width, never below zero.
     */
    private int maxScrollX;
    /**
     * Forces the next onLayout to rebuild even when the bounds are unchanged.
     */
    private boolean dataChanged;
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent claim the DOWN; without that, the later scroll
                // and tap events would not arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so dragging left gives a
                // positive value and scrolls right; the result is clamped to 0 through maxScrollX.
                scrollTo(Math.max(0, Math.min(maxScrollX, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap to content coordinates, since children keep their unscrolled
                // positions.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the item position because onLayout adds one child
                        // per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregisters the old adapter's observer, so its changes no longer trigger layouts
            // here.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Forces a rebuild even if the bounds stay the same.
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so this returns null and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Builds one child per item, left to right, each measured to the list's height; only when the
     * items or the list's bounds have changed, not on every layout pass of the window.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipping here keeps the item views and scroll position stable across ordinary layout
        // passes.
        if (!changed && !dataChanged) {
            return;
        }
        dataChanged = false;
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means every view is new, so the adapter never receives a reused
            // one here.
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // The default parameters take width from the content and height from the list.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Width is unconstrained and height exact, so each item takes the width its content
            // wants at the list's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // For example, items 500 px wide in total in a 300 px list give maxScrollX 200, and a list
        // wider than its items gives 0.
        maxScrollX = Math.max(0, x - (right - left));
        // Keeps the old scroll position but pulls it back if the content got shorter.
        scrollTo(Math.min(getScrollX(), maxScrollX), 0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector goes first, and the base class decides only when it handles nothing.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
