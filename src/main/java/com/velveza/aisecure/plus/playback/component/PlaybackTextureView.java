/*
 * Shows playback video on a TextureView and feeds touch gestures to a scale detector and a gesture
 * detector. Each detector is built with a listener that holds this view. Once a parent group is
 * set, touches are taken from that group rather than from this view. reset returns the view's
 * scale and translation to identity.
 */
package com.velveza.aisecure.plus.playback.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.ViewGroup;

import unnamed.GestureEventListener;
import unnamed.PlaybackGestureListener;
import unnamed.ScaleListener;
import unnamed.ScaleRatioChangeListener;
import unnamed.TouchListener;

public class PlaybackTextureView extends TextureView {
    public GestureEventListener gestureEventListener;
    /**
     * These fields are static, so calling setMaxScaleSize or setDoubleClickScaleSize on any
     * instance changes the limits for every PlaybackTextureView.
     */
    public static float maxScaleSize = 5.0f;
    public static float doubleClickScaleSize = 2.0f;
    public final PlaybackGestureListener gestureListener;
    public final GestureDetector gestureDetector;
    public final ScaleListener scaleListener;
    public float scaleRatio = 1.0f;
    public ScaleRatioChangeListener scaleRatioChangeListener;
    public int touchStartX = 0;
    public int touchStartY = 0;
    public boolean enableScale = true;
    public final ScaleGestureDetector scaleGestureDetector;
    public ViewGroup viewGroup;

    public PlaybackTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scaleListener = new ScaleListener(this);
        this.scaleGestureDetector = new ScaleGestureDetector(context, scaleListener);
        this.gestureListener = new PlaybackGestureListener(this);
        this.gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setDoubleClickScaleSize(float scaleSize) {
        doubleClickScaleSize = scaleSize;
    }

    public void setEnableScale(boolean enable) {
        this.enableScale = enable;
    }

    public void setGestureEventListener(GestureEventListener listener) {
        this.gestureEventListener = listener;
    }

    public void setMaxScaleSize(float maxSize) {
        maxScaleSize = maxSize;
    }

    public void setScaleRatioChangeListener(ScaleRatioChangeListener listener) {
        this.scaleRatioChangeListener = listener;
    }

    public void setViewGroup(ViewGroup group) {
        // A null group is ignored and leaves any earlier setup in place. Otherwise this view stops
        // being clickable, and the group's touch listener receives the touches.
        if (group != null) {
            this.viewGroup = group;
            setClickable(false);
            viewGroup.setOnTouchListener(new TouchListener(2, this));
        }
    }

    /** Drops any zoom and pan, back to the unscaled, centred view. */
    public void reset() {
        // scaleRatio is reset along with the view's own scale, so both stay at 1.
        scaleRatio = 1.0f;
        setScaleX(1.0f);
        setScaleY(1.0f);
        setTranslationX(0.0f);
        setTranslationY(0.0f);
    }
}
