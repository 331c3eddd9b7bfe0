/*
 * Base bottom-sheet fragment for picking one value. Subclasses get a result consumer and, once the
 * dialog has been built, that dialog's BottomSheetBehavior, which is used to hide the sheet.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that picks one value of type T: the choice goes to sheetCallback and the sheet
 * hides itself through behavior (ActionDispatcher kinds 8 and 17). BottomSheetHolder (a long) and
 * OptionPickerSheet (an index) are its two forms.
 */
public abstract class ValueSheet<T> extends BottomSheetDialogFragment {
    public Consumer<T> sheetCallback;
    public BottomSheetBehavior<?> behavior;

    /**
     * Fragment recreation goes through the no-argument constructor, which leaves sheetCallback
     * null, so the callback has to be assigned again before a choice is delivered.
     */
    protected ValueSheet() {
    }

    protected ValueSheet(Consumer<T> sheetCallback) {
        this.sheetCallback = sheetCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog as its
        // default dialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // behavior stays null until onCreateDialog has run, so it cannot be used before the dialog
        // exists.
        behavior = dialog.getBehavior();
        return dialog;
    }
}
