package androidx.appcompat.widget;

import unnamed.MenuModel;
import unnamed.MenuPresenterCallback;

/**
 * The fields of an action menu presenter that its sub menu callback (MultiRoleHolder) reads and
 * writes: q is the presenter's own menu, M the id of the open sub menu's item, s the outer callback.
 */
public class b {
    public MenuModel q;
    public int M;
    public MenuPresenterCallback s;
}
