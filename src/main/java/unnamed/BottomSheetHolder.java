/*
 * Only fixes ValueSheet's type to Long; both constructors pass straight to ValueSheet, the
 * no-argument one without a callback.
 */
package unnamed;

import androidx.core.util.Consumer;

/**
 * Bottom sheet that picks a long value (for example a time): the choice goes to sheetCallback and
 * the sheet hides itself (ActionDispatcher kind 8).
 */
public class BottomSheetHolder extends ValueSheet<Long> {
    public BottomSheetHolder() {
    }

    public BottomSheetHolder(Consumer<Long> sheetCallback) {
        super(sheetCallback);
    }
}
