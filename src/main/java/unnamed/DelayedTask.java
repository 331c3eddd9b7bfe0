/*
 * run switches on kind. For kind 6 it posts itself again every 1000 ms, and the chain stops at the
 * first run that finds the video stopped, fpsView null or no delayHandler. Other kinds do nothing.
 */
package unnamed;

/**
 * Runnable chosen by kind. Kind 6: the live-view OSD frame rate of a CameraPlayer is refreshed
 * every second while its video runs.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                CameraPlayer player = (CameraPlayer) target;
                if (!player.videoStarted || player.fpsView == null) {
                    return;
                }
                player.updateFps();
                if (player.delayHandler != null) {
                    player.delayHandler.postDelayed(this, 1000);
                }
                return;
            }
            default:
                return;
        }
    }
}
