/*
 * Dispatches each status code to the object in target by kind; the cast in each case assumes a
 * matching kind and target were passed together, and an unknown kind ignores every code.
 */
package unnamed;

/**
 * Listener on CameraCapabilities chosen by kind. Kind 4: a live-view page refreshes its player and
 * buttons whenever the camera states were reloaded (code 0); error codes are left to the tab.
 */
public final class CameraStatusListener implements StatusListener {
    public final int kind;
    public final Object target;

    public CameraStatusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStatus(int code) {
        switch (kind) {
            case 4: {
                SingleChannelFragment fragment = (SingleChannelFragment) target;
                // isAdded skips a page already detached from its activity, whose views can no
                // longer be refreshed.
                if (code == CameraCapabilities.STATUS_UPDATED && fragment.isAdded()) {
                    fragment.refreshCameraState();
                }
                return;
            }
            default:
                return;
        }
    }
}
