package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that picks a long value (for example a time): the choice goes to sheetCallback and
 * the sheet hides itself (ActionDispatcher kind 8).
 */
public class BottomSheetHolder extends BottomSheetDialogFragment {
    public Consumer<Long> sheetCallback;
    public BottomSheetBehavior<?> behavior;

    public BottomSheetHolder() {
    }

    public BottomSheetHolder(Consumer<Long> sheetCallback) {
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
