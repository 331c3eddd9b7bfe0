/*
 * Builds a Retrofit service for the requested interface. It reads the login's base URL again on
 * every create call.
 */
package unnamed;

/**
 * Creates NAS API services (such as RetrofitCommon for the event lists) on the address of the
 * current login.
 */
public final class NotificationApiFactory {
    /** Built at call time, so a service follows the login that is current when it is created. */
    public <T> T create(Class<T> service) {
        return RetrofitProvider.createRetrofit(service, PiLoginState.INSTANCE.getIpUrl());
    }
}
