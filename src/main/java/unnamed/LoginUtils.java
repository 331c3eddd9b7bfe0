/*
 * Two static helpers: a lazily created DataHolder shared by the whole process, and a lookup from
 * login error codes to localized messages. The holder is built under a lock on the first call and
 * then handed out directly. The message lookup reads string resources and puts the app name into
 * the app-specific messages.
 */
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
        // The first check runs without the lock, so once the holder exists, later calls return it
        // without synchronizing.
        DataHolder holder = DataHolder.instance;
        if (holder == null) {
            synchronized (DataHolder.class) {
                // Re-read inside the lock: two threads can both pass the first check, the first
                // one to enter creates the holder, and the second finds it here.
                holder = DataHolder.instance;
                if (holder == null) {
                    holder = new DataHolder(-1, false);
                    DataHolder.instance = holder;
                }
            }
        }
        return holder;
    }

    /**
     * The user-facing message of a login error code (same table as the library login screen);
     * codes without an entry give the unknown-error message.
     */
    public static String getErrorMessage(android.content.Context context, int errorCode) {
        // The app name is read on every call, even for codes whose message does not use it.
        String appName = context.getString(com.velveza.aisecure.plus.R.string.app_name);
        switch (errorCode) {
            case 5000: return context.getString(com.velveza.aisecure.plus.R.string.SESSION_TIMEOUT);
            // Several codes share one message; for example, 3001 and 5006 both give CONFIG_ERROR.
            case 3001: case 5006: return context.getString(com.velveza.aisecure.plus.R.string.CONFIG_ERROR);
            case 5302: case 5303: return context.getString(com.velveza.aisecure.plus.R.string.INCORRECT_PARAMETER);
            case 5001: return context.getString(com.velveza.aisecure.plus.R.string.ACCOUNT_PASSWORD_ERROR);
            case 5002: case 5003: return context.getString(com.velveza.aisecure.plus.R.string.account_error_message);
            case 9001: case 9002: return context.getString(com.velveza.aisecure.plus.R.string.try_later);
            case 9000: return context.getString(com.velveza.aisecure.plus.R.string.NETWORK_ERROR);
            case 9202: return context.getString(com.velveza.aisecure.plus.R.string.UNABLE_USE_AIMASTER_BY_USER_ACCOUNT);
            // The formatted messages take the app name as their argument; for example, 9203
            // inserts app_name into APP_PRIVILEGE_REQUIRED.
            case 9203: return context.getString(com.velveza.aisecure.plus.R.string.APP_PRIVILEGE_REQUIRED, appName);
            case 9204: return context.getString(com.velveza.aisecure.plus.R.string.app_enable, appName);
            case 9205: return context.getString(com.velveza.aisecure.plus.R.string.app_exist_check, appName);
            case 9208: case 9209: return context.getString(com.velveza.aisecure.plus.R.string.cloud_id_error_message);
            case 9210: return context.getString(com.velveza.aisecure.plus.R.string.NOTE_DEVICE_PORT_CONFLICT);
            case 9211: return context.getString(com.velveza.aisecure.plus.R.string.ip_address_format_is_invalid);
            case 6200: return context.getString(com.velveza.aisecure.plus.R.string.error_two_step_authentication_failed);
            // Any code without a case, such as 1234, gives unknown_error.
            default: return context.getString(com.velveza.aisecure.plus.R.string.unknown_error);
        }
    }
}
