package unnamed;

/**
 * Login helpers shared by the launcher and the login screen.
 */
public final class LoginUtils {
    private LoginUtils() {
    }

    /**
     * The process-wide DataHolder that runs the saved-login loading and merging (created on first
     * use; -1: it is not used as a kind-switch callback).
     */
    public static DataHolder getDataHolder() {
        DataHolder holder = DataHolder.instance;
        if (holder == null) {
            synchronized (DataHolder.class) {
                holder = DataHolder.instance;
                if (holder == null) {
                    holder = new DataHolder(-1, false);
                    DataHolder.instance = holder;
                }
            }
        }
        return holder;
    }
}
