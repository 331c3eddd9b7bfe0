package unnamed;

/** Told when the secondary action of a panel is chosen. */
public interface SecondaryActionListener {
    void onSecondaryAction();
}
