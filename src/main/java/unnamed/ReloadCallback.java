/*
 * No-argument notification; it carries no result of the reload.
 */
package unnamed;

/** Told when a media store reload (MultiRoleHolder.reloadMediaStore) has run. */
public interface ReloadCallback {
    void onReloaded();
}
