/*
 * Plain mutable holder with no logic of its own; all three public fields are read and written
 * directly, with no locking or validation.
 */
package androidx.appcompat.widget;

import unnamed.MenuModel;
import unnamed.MenuPresenterCallback;

/**
 * The fields of an action menu presenter that its sub menu callback (MultiRoleHolder) reads and
 * writes: the presenter's own menu, the id of the open sub menu's item and the outer callback.
 */
public class ActionMenuPresenterState {
    public MenuModel menu;
    public int openSubMenuId;
    public MenuPresenterCallback callback;
}
