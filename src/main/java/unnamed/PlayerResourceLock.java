/*
 * One class for three locks, told apart by kind; stayAwake is its only own state. For kinds 1 and
 * 2, turning it off sets the player's wake mode to none, which affects both locks at once.
 */
package unnamed;

import androidx.media3.common.C;

/**
 * A system resource the player holds while it plays. Kind 0: audio focus (release() stops the
 * player handling it). Kind 1: wake lock, kind 2: wifi lock (setStayAwake(false) drops the
 * player's wake mode, which lets go of both locks).
 */
public final class PlayerResourceLock {
    private final int kind;
    private final PlayerImpl player;
    public boolean stayAwake;

    public PlayerResourceLock(int kind, PlayerImpl player) {
        this.kind = kind;
        this.player = player;
    }

    public void release() {
        if (kind == 0) {
            player.setAudioAttributes(player.getAudioAttributes(), false);
        } else {
            setStayAwake(false);
        }
    }

    public void setStayAwake(boolean stayAwake) {
        this.stayAwake = stayAwake;
        // Turning it on changes nothing in the player; only the flag is stored.
        if (kind != 0 && !stayAwake) {
            player.setWakeMode(C.WAKE_MODE_NONE);
        }
    }
}
