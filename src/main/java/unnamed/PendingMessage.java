/*
 * Delivers an android.os Message synchronously through its target Handler, then recycles it.
 */
package unnamed;

import android.os.Message;

/**
 * A message waiting to be sent. sendToTarget() hands it to its handler at once, on the calling
 * thread (the player's application thread), so it is handled before the call returns.
 */
public final class PendingMessage {
    public Message message;

    public void sendToTarget() {
        Message sent = message;
        message = null;
        sent.getTarget().dispatchMessage(sent);
        // After recycle the Message goes back to the pool and must not be touched.
        sent.recycle();
    }
}
