package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet listing options: the picked index goes to sheetCallback and the sheet hides itself
 * (ActionDispatcher kind 17).
 */
public class OptionPickerSheet extends BottomSheetDialogFragment {
    public Consumer<Integer> sheetCallback;
    public BottomSheetBehavior<?> behavior;

    public OptionPickerSheet() {
    }

    public OptionPickerSheet(Consumer<Integer> sheetCallback) {
        this.sheetCallback = sheetCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        behavior = dialog.getBehavior();
        return dialog;
    }
}
