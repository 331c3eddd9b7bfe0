/*
 * Keeps listeners in one public ArrayList with no element type, so readers must cast what they
 * take out.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A group of listeners told about inset changes.
 */
public final class InsetsListenerGroup {
    public final ArrayList listeners = new ArrayList();
}
