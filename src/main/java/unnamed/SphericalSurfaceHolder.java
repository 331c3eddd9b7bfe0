package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of a spherical video view that MultiActionRunnable#6 swaps when a new surface
 * texture arrives: the current texture, the surface on it, and the h91 surface listeners.
 */
public class SphericalSurfaceHolder {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<h91> videoSurfaceListeners = new CopyOnWriteArrayList<>();
}
