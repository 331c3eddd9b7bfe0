/*
 * A mutable holder filled field by field; its strings start empty rather than null, except
 * nasAppPackage, which starts as "nvr".
 */
package unnamed;

/**
 * What a successful login call returned: the session id, the passport to reuse on the next login,
 * and the NAS identity (host id, server name, surveillance app package).
 */
public final class SessionInfo {
    public String sid = "";
    public String passport = "";
    public String hostId = "";
    public String serverName = "";
    public String nasAppPackage = "nvr";
    public String ipUrl = "";
}
