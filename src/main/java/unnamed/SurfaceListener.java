/*
 * Ties a TextureView's surface lifecycle to a CameraPlayer. A Surface wrapping the texture is
 * stored on the player before its video starts. Size changes are forwarded only while a video
 * player exists. On destruction, playback stops before the Surface is released and cleared.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Surface of a live-view picture: the player draws into it once it exists (and starts its video
 * then), and stops when it goes away.
 */
public final class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraPlayer player;

    public SurfaceListener(CameraPlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface must be set before startVideo so the player has a target to render into.
        player.surface = new Surface(surfaceTexture);
        player.startVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Skipped while no video player exists; the player's stored video size, not the new view
        // size, is what gets passed on.
        if (player.videoPlayer != null) {
            player.resizeTexture(player.videoWidth, player.videoHeight);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Stopping first keeps the player from drawing into a Surface that is about to be
        // released.
        player.stop();
        if (player.surface != null) {
            player.surface.release();
            player.surface = null;
        }
        // Returning true tells TextureView that the SurfaceTexture may be released once this call
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Frames are counted by the VideoPlayer itself.
    }
}
