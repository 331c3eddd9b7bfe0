/*
 * One-method callback that performs a click on the chosen option's button.
 */
package unnamed;

/**
 * Told when a choice is made by a click, as if its button had been pressed.
 */
public interface ChoiceListener {
    void triggerClick();
}
