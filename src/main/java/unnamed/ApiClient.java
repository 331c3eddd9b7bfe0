/*
 * Builds a service for the current NAS, reading the base URL on every call, so after a new login
 * later services go to the new address.
 */
package unnamed;

/**
 * Retrofit services on the NAS the app is logged in to (PiLoginState.getIpUrl()).
 */
public class ApiClient {
    public static <T> T create(Class<T> service) {
        return ServiceFactory.create(service, PiLoginState.getIpUrl());
    }
}
