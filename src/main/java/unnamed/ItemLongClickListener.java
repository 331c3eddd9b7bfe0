/*
 * Returns whether the long press was consumed; an implementation returns true to stop any further
 * handling.
 */
package unnamed;

import android.view.View;

/**
 * Long press on a row of the server manager list. The default does not consume the press, so a
 * listener that overrides nothing leaves long presses to the normal tap handling.
 */
public interface ItemLongClickListener {
    default <T> boolean onItemLongClick(View itemView, T data) {
        return false;
    }
}
