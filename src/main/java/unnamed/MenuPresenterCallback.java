/*
 * Callbacks a menu presenter reports to: sub menu selection, which answers whether it was handled,
 * and menu closing.
 */
package unnamed;

/**
 * Told when a presenter's menu (or a sub menu) is opened or closed (AppCompat menu presenter callback).
 */
public interface MenuPresenterCallback {
    /** A sub menu was selected; true when the callback handled it. */
    boolean onItemSelected(MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
}
