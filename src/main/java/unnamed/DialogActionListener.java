/*
 * Declares the single callback a dialog's owner uses to make the dialog redraw its content.
 */
package unnamed;

/**
 * Asks a dialog to redraw its content.
 */
public interface DialogActionListener {
    void refreshView();
}
