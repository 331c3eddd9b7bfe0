/*
 * Holds one Gson; LazyKt.lazy builds it on the first getValue, and every later read shares it.
 */
package unnamed;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Reads the NAS's network interfaces (NetworkInterfaceLoader); holds the shared Gson, made on
 * first use.
 */
public final class NetworkRepository {
    public final Lazy<Gson> gsonLazy = LazyKt.lazy(Gson::new);
}
