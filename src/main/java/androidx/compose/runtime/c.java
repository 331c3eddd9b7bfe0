/*
 * Rebuilds a ParcelableSnapshotMutableState from a parcel that holds a value followed by an int
 * naming the mutation policy. Both createFromParcel overloads go through a; the overload without a
 * loader passes null.
 */
package androidx.compose.runtime;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NasRequestHandler;
import unnamed.NeverEqualPolicy;
import unnamed.ReferentialEqualityPolicy;
import unnamed.SnapshotMutationPolicy;
import unnamed.StringFormatter;

public final class c implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel, (ClassLoader) null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return a(parcel, classLoader);
    }

    public static ParcelableSnapshotMutableState a(Parcel parcel, ClassLoader classLoader) {
        // With no loader given, the loader that loaded c is used, so values of the app's own
        // classes can still be read.
        Object value = parcel.readValue(classLoader == null ? c.class.getClassLoader() : classLoader);
        int readInt = parcel.readInt();
        // Policy codes: 0 gives NasRequestHandler.KIND_TEN, 1 NeverEqualPolicy, 2
        // ReferentialEqualityPolicy; any other code, e.g. 3, gives null and leads to the exception
        // below.
        SnapshotMutationPolicy snapshotMutationPolicy = readInt != 0 ? readInt != 1 ? readInt != 2 ? null : ReferentialEqualityPolicy.INSTANCE : NeverEqualPolicy.INSTANCE : NasRequestHandler.KIND_TEN;
        if (snapshotMutationPolicy != null) {
            return new ParcelableSnapshotMutableState(value, snapshotMutationPolicy);
        }
        String message = StringFormatter.wrap(readInt, "Unsupported MutableState policy ", " was restored");
        throw new IllegalStateException(message);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelableSnapshotMutableState[i];
    }
}
