/*
 * Abstract menu model that records the menu it hangs under and the item that opens it; the
 * root-menu lookup is passed upward through the parent chain.
 */
package unnamed;

/**
 * A sub menu (AppCompat's SubMenuBuilder): the item that opens it and the menu it belongs to.
 */
public abstract class SubMenuHolder extends MenuModel {
    public final MenuModel parentMenu;
    public final Item item;

    public SubMenuHolder(MenuModel parentMenu, Item item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuModel getRootMenu() {
        // Recurses through each parent until one answers for itself, so parentMenu must not be
        // null.
        return parentMenu.getRootMenu();
    }

    /** The menu item that opens the sub menu. */
    public static final class Item {
        public final int id;

        public Item(int id) {
            this.id = id;
        }
    }
}
