/*
 * Base of a closable menu; getRootMenu returns this unless a subclass overrides it.
 */
package unnamed;

/**
 * A menu (AppCompat's MenuBuilder): it can be closed, and sub menus lead to their root menu.
 */
public abstract class MenuModel {
    /** A top-level menu is its own root. */
    public MenuModel getRootMenu() {
        return this;
    }

    public abstract void close(boolean closeAllMenus);
}
