/*
 * Rebuilds one of four parcelable snapshot-state types from a parcel, with field a choosing the
 * type: 0 double, 1 float, 2 int, any other value long. createFromParcel reads one primitive of
 * that type, and newArray allocates an array of the matching class, so both methods must keep the
 * same mapping. For double and long, the value is put into the object as a state record tagged
 * with the current snapshot's id, not passed through the constructor.
 */
package androidx.compose.runtime;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DoubleStateRecord;
import unnamed.GlobalSnapshot;
import unnamed.LongStateRecord;
import unnamed.Snapshot;
import unnamed.SnapshotKt;
import unnamed.StateObject;
import unnamed.StateRecord;

public final class b implements Parcelable.Creator {
    /**
     * Fixed at construction, so one creator instance always rebuilds the same kind; e.g. b(3)
     * reads a long.
     */
    public final int a;

    public b(int i) {
        this.a = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = this.a;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    long aLong = parcel.readLong();
                    // The assignment to firstRecord below replaces whatever first record this
                    // constructor set up, so the object ends up holding the value read from the
                    // parcel.
                    final StateObject object = new ParcelableSnapshotMutableLongState(3);
                    Snapshot snapshot = SnapshotKt.currentSnapshot();
                    // The record is tagged with the id of whichever snapshot is current while the
                    // parcel is read.
                    final long id = snapshot.getId();
                    final StateRecord longStateRecord = new LongStateRecord(id, aLong);
                    // Outside the global snapshot, chain a second record with id 1
                    if (!(snapshot instanceof GlobalSnapshot)) {
                        longStateRecord.next = new LongStateRecord(1, aLong);
                    }
                    object.firstRecord = longStateRecord;
                    return object;
                } else {
                    return new ParcelableSnapshotMutableIntState(parcel.readInt());
                }
            } else {
                return new ParcelableSnapshotMutableFloatState(parcel.readFloat());
            }
        } else {
            double aDouble = parcel.readDouble();
            // Same steps as the long branch, with a double value and DoubleStateRecord.
            final StateObject object = new ParcelableSnapshotMutableDoubleState(0);
            Snapshot snapshot = SnapshotKt.currentSnapshot();
            final long id = snapshot.getId();
            final StateRecord doubleStateRecord = new DoubleStateRecord(id, aDouble);
            // Outside the global snapshot, chain a second record with id 1
            if (!(snapshot instanceof GlobalSnapshot)) {
                doubleStateRecord.next = new DoubleStateRecord(1, aDouble);
            }
            object.firstRecord = doubleStateRecord;
            return object;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Uses the same mapping as createFromParcel, so arrays match the objects created for the
        // same a.
        int i2 = this.a;
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    return new ParcelableSnapshotMutableLongState[i];
                }
                return new ParcelableSnapshotMutableIntState[i];
            }
            return new ParcelableSnapshotMutableFloatState[i];
        }
        return new ParcelableSnapshotMutableDoubleState[i];
    }
}
