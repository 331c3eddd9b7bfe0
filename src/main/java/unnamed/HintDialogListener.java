/*
 * Three argument-less callbacks, none with a default, so every implementer must provide all three.
 */
package unnamed;

/**
 * Events of a hint or confirm dialog: shown, dismissed, confirmed.
 */
public interface HintDialogListener {
    void onShow();

    void onDismiss();

    void onConfirm();
}
