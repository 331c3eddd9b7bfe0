/*
 * Pairs a value type with its Glide Encoder, so a registry can choose an encoder by checking a
 * value's class against type.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

/**
 * A registry entry: the encoder to use for values of type (or a subtype of it).
 */
public final class AdapterEntry {
    public final Class<?> type;
    public final Encoder<?> adapter;

    public AdapterEntry(Class<?> type, Encoder<?> adapter) {
        this.type = type;
        this.adapter = adapter;
    }
}
