/*
 * Immutable bundle of the four inputs a relay connection is built from, passed to the dispatcher
 * as one object; it holds only references, so any later change the caller makes to the server
 * entity or the P2P answer is seen through it.
 */
package unnamed;

import android.content.Context;

import com.velveza.libraryasustorlogin.login.bean.P2PObject;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * What a relay (P2P) connection to a NAS is built from: the server (its cloud id), the P2P
 * answer of the NAS (sid and RTC infos), the context (Android ID) and the session number.
 * TaskDispatcher kind 10 turns it into the data-channel ConnectionData.
 */
public final class ConnectionConfig {
    public final NasLoginInfoEntity server;
    public final P2PObject p2pObject;
    public final Context context;
    public final int sessionId;

    public ConnectionConfig(NasLoginInfoEntity server, P2PObject p2pObject, Context context, int sessionId) {
        this.server = server;
        this.p2pObject = p2pObject;
        this.context = context;
        this.sessionId = sessionId;
    }
}
