/*
 * Draws a gray rounded thumb at the right edge of this frame and keeps it in step with an attached
 * RecyclerView. setRecyclerView wires scroll and layout listeners that both call updateThumb. That
 * method maps the list's scroll offset to the thumb's vertical translation, or hides the whole
 * view when nothing can scroll. Touches work the other way: the touch's height fraction picks an
 * adapter position, and the list jumps there.
 */
package com.velveza.libraryasustorscroller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast scroller placed beside a RecyclerView: a thumb that follows the list's scroll position and,
 * when dragged, scrolls the list to the matching position. Hidden while the list fits the screen.
 */
public class VelvezaScroller extends FrameLayout {
    private final View thumb;
    private RecyclerView recyclerView;

    /**
     * Moves the thumb on every scroll, whether by finger, fling or scrollToPosition.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            updateThumb();
        }
    };

    public VelvezaScroller(Context context) {
        this(context, null);
    }

    public VelvezaScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VelvezaScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp sizes are converted with the screen density: the thumb is 6 by 48 dp, with a 3 dp
        // corner radius.
        float density = context.getResources().getDisplayMetrics().density;
        thumb = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.GRAY);
        shape.setCornerRadius(3 * density);
        thumb.setBackground(shape);
        addView(thumb, new LayoutParams((int) (6 * density), (int) (48 * density), android.view.Gravity.END));
        // Stays hidden until a list is attached and can scroll.
        setVisibility(GONE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches the scroll listener from the previous list, so that list no longer moves this
        // thumb.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            // Layout changes alter range and extent, for example when items are added, so the
            // thumb is recomputed then too.
            recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    updateThumb();
                }
            });
        }
        updateThumb();
    }

    private void updateThumb() {
        if (recyclerView == null) {
            setVisibility(GONE);
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        if (range <= extent) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: range 2000, extent 500 and offset 750 give 0.5; in a 500 px view with a 48 px
        // thumb, the thumb moves down 226 px. The divisor is positive because range is greater
        // than extent here.
        float fraction = offset / (float) (range - extent);
        thumb.setTranslationY(fraction * (getHeight() - thumb.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int count = recyclerView.getAdapter().getItemCount();
                // Consumes the touch when there is nothing to scroll to, which also avoids
                // dividing by a zero height.
                if (count == 0 || getHeight() == 0) {
                    return true;
                }
                // Clamped to 0..1 because a drag can leave the view's bounds.
                float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                // With 100 items, a touch at 75% of the height gives position 75; at the very
                // bottom, 1.0 × 100 = 100 is capped to 99.
                int position = Math.min(count - 1, (int) (fraction * count));
                recyclerView.scrollToPosition(position);
                // Keeps every parent from intercepting the rest of the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            default:
                // ACTION_UP and other actions get FrameLayout's default handling.
                return super.onTouchEvent(event);
        }
    }
}
