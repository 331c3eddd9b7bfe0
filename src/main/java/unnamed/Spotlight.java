/*
 * start adds a clickable overlay to android.R.id.content and fades it in. next replaces the
 * overlay's children with a dim layer holding a round hole and a caption, and finish fades the
 * overlay out and detaches it. A null overlay means no tour is running, and index is the current
 * step.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A spotlight tour: a dimmed overlay on the activity's content with a round hole around the
 * current step's view and its explanation next to it. Tapping the overlay runs the step's
 * listener, which calls next() or finish(). The listener hears the start and the end.
 */
public final class Spotlight {
    public final Activity activity;
    public final List<SpotlightTarget> targets;
    public final long duration;
    public final HintListener listener;
    /**
     * Null while no tour runs; start, next and finish all test it first.
     */
    private FrameLayout overlay;
    /**
     * Starts at -1 so the first next() shows step 0. It is never reset, so start() after finish()
     * runs past the end and finishes at once.
     */
    private int index = -1;

    public Spotlight(Activity activity, List<SpotlightTarget> targets, long duration, HintListener listener) {
        this.activity = activity;
        this.targets = targets;
        this.duration = duration;
        this.listener = listener;
    }

    /** Shows the first step; does nothing when there is no step or the tour already runs. */
    public void start() {
        if (overlay != null || targets.isEmpty()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        // A clickable overlay takes every tap, so views under the dim layer cannot be pressed
        // during the tour.
        overlay.setClickable(true);
        overlay.setAlpha(0f);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.animate().alpha(1f).setDuration(duration).start();
        if (listener != null) listener.enableContainerFlag();
        next();
    }

    /** Moves to the next step, or ends the tour after the last one. */
    public void next() {
        if (overlay == null) return;
        index++;
        if (index >= targets.size()) {
            finish();
            return;
        }
        final SpotlightTarget target = targets.get(index);
        // Drops the previous step's hole and caption before this step's are added.
        overlay.removeAllViews();
        int[] origin = new int[2];
        overlay.getLocationInWindow(origin);
        int[] location = new int[2];
        float cx = 0, cy = 0, radius = 0;
        // With no anchor the radius stays 0, so no circle is cut and the caption sits at the top.
        if (target.anchor != null) {
            target.anchor.getLocationInWindow(location);
            // These are overlay-local coordinates. Example: an anchor at window (100, 400) sized
            // 80x40, with the overlay at (0, 60), gives cx 140, cy 360 and radius 40 + 8 dp.
            cx = location[0] - origin[0] + target.anchor.getWidth() / 2f;
            cy = location[1] - origin[1] + target.anchor.getHeight() / 2f;
            radius = Math.max(target.anchor.getWidth(), target.anchor.getHeight()) / 2f + dp(8);
        }
        overlay.addView(new Hole(activity, cx, cy, radius), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(activity);
        text.setText(target.text);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) dp(24);
        text.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Below the hole in the upper half of the screen, above it in the lower half.
        int height = overlay.getHeight() > 0 ? overlay.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        // Example: height 1600, cy 360 and radius 56 give topMargin 416. With cy 1200 the caption
        // is bottom-aligned with bottomMargin 456.
        if (cy < height / 2f) {
            params.topMargin = (int) (cy + radius);
        } else {
            params.gravity = android.view.Gravity.BOTTOM;
            params.bottomMargin = (int) (height - cy + radius);
        }
        overlay.addView(text, params);
        // The listener is replaced at every step and captures this step's target. With no onClick,
        // a tap simply advances.
        overlay.setOnClickListener(view -> {
            if (target.onClick != null) target.onClick.onClick(view);
            else next();
        });
    }

    /** Removes the overlay and tells the listener the tour ended. */
    public void finish() {
        // Clearing overlay first makes repeated finish() calls, and any later next() call, return
        // early.
        final FrameLayout view = overlay;
        if (view == null) return;
        overlay = null;
        view.setOnClickListener(null);
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }).start();
        // The listener hears the end as the fade starts, not after the view is removed.
        if (listener != null) listener.clearHintPreference();
    }

    /**
     * Converts dp to pixels with the display density; for example, 8 dp is 16 px at density 2.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /** The dimmed layer with a transparent circle at (cx, cy). */
    private static final class Hole extends View {
        private final Paint dim = new Paint();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float cx, cy, radius;

        Hole(Context context, float cx, float cy, float radius) {
            super(context);
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
            dim.setColor(0xCC000000);
            // CLEAR erases pixels in the layer it draws into. The hardware layer confines that to
            // this view, so the content below shows through the hole.
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            // A zero radius skips the circle and leaves the whole screen dimmed.
            if (radius > 0) canvas.drawCircle(cx, cy, radius, clear);
        }
    }
}
