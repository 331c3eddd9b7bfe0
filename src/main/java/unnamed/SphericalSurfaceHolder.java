/*
 * Plain mutable state: the texture and the surface start null and are reassigned from outside this
 * class.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of a spherical video view that MultiActionRunnable#6 swaps when a new surface
 * texture arrives: the current texture, the surface on it, and the surface listeners
 * (PlayerComponentListener).
 */
public class SphericalSurfaceHolder {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Copy-on-write lets listeners be added or removed while another thread iterates them, without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<PlayerComponentListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();
}
