/*
 * A display for TextureView built from two Robolectric shadows that share the PICTURES map. A
 * picture is a pair of bitmaps: one for drawing into and one that is shown. A laid-out Texture
 * creates its SurfaceTexture and a picture of its size. A Buffer, made on that texture, hands out
 * a Canvas over the drawing bitmap and copies it into the shown bitmap on each post. The view's
 * draw and getBitmap read only the shown bitmap. All access to PICTURES is synchronized on the
 * map, because frames may be posted from threads other than the one that draws the view.
 */
package com.velveza.aisecure.plus.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's display path for TextureView, which Robolectric lacks ("TextureView is not
 * supported"): once laid out, a TextureView gets a SurfaceTexture and tells its listener; a
 * Surface made on that texture draws into the texture's picture; the view shows the last posted
 * picture and getBitmap() copies it. Used with @Config(shadows = {DeviceDisplay.Texture.class,
 * DeviceDisplay.Buffer.class}).
 */
public final class DeviceDisplay {
    /** The picture of each SurfaceTexture: [0] drawn into, [1] last posted. */
    static final Map<SurfaceTexture, Bitmap[]> PICTURES = new WeakHashMap<>();

    private DeviceDisplay() {
    }

    @Implements(TextureView.class)
    public static class Texture extends org.robolectric.shadows.ShadowView {
        @RealObject TextureView view;
        /**
         * The texture is null until the first non-empty size. isAvailable, getBitmap and draw all
         * treat null as "no picture yet".
         */
        SurfaceTexture texture;

        @Implementation
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Sizes of zero or less are ignored, since Bitmap.createBitmap refuses them, and the
            // view stays without a texture.
            if (w <= 0 || h <= 0) return;
            // The same texture is kept across resizes. Only the first size creates it, and that
            // choice decides which listener callback runs.
            boolean fresh = texture == null;
            if (fresh) texture = new SurfaceTexture(false);
            synchronized (PICTURES) {
                // Every size change replaces both bitmaps at the new size, so the previous picture
                // is gone until the next post.
                PICTURES.put(texture, new Bitmap[] {Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888),
                        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)});
            }
            TextureView.SurfaceTextureListener l = view.getSurfaceTextureListener();
            // Without a listener the texture is still made. A listener set later gets no callback
            // until the next size change.
            if (l == null) return;
            if (fresh) l.onSurfaceTextureAvailable(texture, w, h);
            else l.onSurfaceTextureSizeChanged(texture, w, h);
        }

        @Implementation
        protected SurfaceTexture getSurfaceTexture() {
            return texture;
        }

        @Implementation
        protected boolean isAvailable() {
            return texture != null;
        }

        @Implementation
        protected Bitmap getBitmap() {
            if (texture == null) return null;
            synchronized (PICTURES) {
                // Callers get an immutable copy of the shown bitmap, so nothing they do changes
                // what the view shows.
                Bitmap shown = PICTURES.get(texture)[1];
                return shown.copy(Bitmap.Config.ARGB_8888, false);
            }
        }

        @Implementation
        protected void draw(Canvas canvas) {
            if (texture == null) return;
            synchronized (PICTURES) {
                // The shown bitmap is drawn unscaled at the view's top-left corner.
                canvas.drawBitmap(PICTURES.get(texture)[1], 0, 0, null);
            }
        }
    }

    @Implements(Surface.class)
    public static class Buffer {
        SurfaceTexture texture;
        /**
         * release only sets this flag. After that isValid returns false, but the picture stays in
         * PICTURES while its texture is reachable.
         */
        boolean released;

        @Implementation
        protected void __constructor__(SurfaceTexture surfaceTexture) {
            texture = surfaceTexture;
        }

        @Implementation
        protected boolean isValid() {
            return texture != null && !released;
        }

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            synchronized (PICTURES) {
                // Each lock returns a new Canvas over the drawing bitmap. The dirty rectangle is
                // ignored, so the whole picture can be drawn on.
                return new Canvas(PICTURES.get(texture)[0]);
            }
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
            synchronized (PICTURES) {
                Bitmap[] p = PICTURES.get(texture);
                // Posting copies the whole drawing bitmap into the shown one under the lock.
                // Readers therefore see only frames that were completely drawn.
                new Canvas(p[1]).drawBitmap(p[0], 0, 0, null);
            }
        }

        @Implementation
        protected void release() {
            released = true;
        }
    }
}
