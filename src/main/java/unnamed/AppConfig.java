/*
 * Caches the base URL derived from PiLoginState.loginInfo and rebuilds it lazily. Every reader
 * goes through ensureLoaded, which compares the login object by identity with the one last used.
 * isClassEntry is a separate helper for jar entry names and shares nothing with the cache.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Kind-switch helper. Kind 16 is PiLoginState's cache of values derived from the current login:
 * the NAS base URL with a trailing slash, used to build request and stream URLs. reset() drops
 * it when a new login starts; refresh(), load(), prepare() and ensureLoaded() rebuild it when the
 * login changed since it was last built.
 */
public final class AppConfig {
    public final int kind;

    /**
     * source is the login object that baseUrl was built from; replacing loginInfo with a new
     * object, even an equal one, triggers a rebuild.
     */
    private NasLoginInfoEntity source;
    private String baseUrl;

    public AppConfig(int kind) {
        this.kind = kind;
    }

    /** Forgets the derived values; the next read rebuilds them from PiLoginState.loginInfo. */
    public synchronized void reset() {
        source = null;
        baseUrl = null;
    }

    /** Rebuilds the derived values if the login changed since they were built. */
    public synchronized void ensureLoaded() {
        NasLoginInfoEntity info = PiLoginState.loginInfo;
        // With no login, source becomes null and the fallback URL is cached. Because info and
        // source then both stay null, later calls keep that URL until reset runs or a login
        // appears.
        if (baseUrl == null || info != source) {
            source = info;
            String url = info != null ? info.getIpUrl() : null;
            if (url == null || url.isEmpty()) {
                url = "http://0.0.0.0";
            }
            // At most one slash is added: "abc" becomes "abc/", and "abc/" is kept as it is.
            baseUrl = url.endsWith("/") ? url : url + "/";
        }
    }

    /**
     * Not synchronized itself, but the lock is taken inside ensureLoaded.
     */
    public void refresh() {
        ensureLoaded();
    }

    public void load() {
        ensureLoaded();
    }

    public void prepare() {
        ensureLoaded();
    }

    /** NAS base URL of the current login, ending with "/". */
    public synchronized String getBaseUrl() {
        ensureLoaded();
        return baseUrl;
    }

    /**
     * Whether a jar entry is kept in the classpath index: every entry except .class files
     * (compared ignoring case), as class files are not resources.
     */
    public static boolean isClassEntry(FilePath fileName) {
        String name = fileName.name();
        // Compares the last six characters ignoring case, so "A.CLASS" is dropped. For a name
        // shorter than six characters the offset is negative, regionMatches returns false, and the
        // entry is kept.
        return !name.regionMatches(true, name.length() - 6, ".class", 0, 6);
    }
}
