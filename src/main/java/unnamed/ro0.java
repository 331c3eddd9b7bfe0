package unnamed;

/** Listener event carrying a yc5 value (event 25 of MultiActionRunnable#11). */
public final class ro0 {
    public final yc5 value;

    public ro0(yc5 value) {
        this.value = value;
    }
}
