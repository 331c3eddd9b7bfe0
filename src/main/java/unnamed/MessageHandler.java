/*
 * Wraps an Android Handler. obtainMessage fills a fresh PendingMessage with a Message from the
 * handler's pool, and post queues a runnable directly.
 */
package unnamed;

import android.os.Handler;

/** Sends messages to a handler; {@link PendingMessage}s hold them until they are sent. */
public final class MessageHandler {
    public final Handler handler;

    public MessageHandler(Handler handler) {
        this.handler = handler;
    }

    public PendingMessage obtainMessage(int what, Object obj) {
        PendingMessage pending = obtainSystemMessage();
        pending.message = handler.obtainMessage(what, obj);
        return pending;
    }

    /**
     * Returns a new, empty PendingMessage on every call; its message stays unset until
     * obtainMessage fills it.
     */
    public static PendingMessage obtainSystemMessage() {
        return new PendingMessage();
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
