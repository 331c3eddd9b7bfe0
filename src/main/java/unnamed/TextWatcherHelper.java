/*
 * Immutable holder of a single EditText reference; it adds no behavior of its own.
 */
package unnamed;

import android.widget.EditText;

/**
 * Holds the edit text whose input is watched.
 */
public final class TextWatcherHelper {
    public final EditText editText;

    public TextWatcherHelper(EditText editText) {
        this.editText = editText;
    }
}
