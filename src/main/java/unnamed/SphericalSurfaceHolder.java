package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of a spherical video view that MultiActionRunnable#6 swaps when a new surface
 * texture arrives: u the current texture, v the surface on it, o the surface listeners
 * (PlayerComponentListener).
 */
public class SphericalSurfaceHolder {
    public SurfaceTexture u;
    public Surface v;
    public final CopyOnWriteArrayList<PlayerComponentListener> o = new CopyOnWriteArrayList<>();
}
