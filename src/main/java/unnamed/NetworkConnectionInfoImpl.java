/*
 * An immutable pair of a network type and a mobile subtype, with value equality, a matching hash
 * and a readable toString. equals compares the two fields in turn and treats a null field as equal
 * only to null. hashCode scales the first field's hash by 1000003 and XORs in the second, so equal
 * pairs always hash alike.
 */
package unnamed;

/**
 * Value type holding two fields that may be null. equals and hashCode both treat null as equal
 * only to null.
 */
public final class NetworkConnectionInfoImpl extends g33 {
    public final f33 networkType;
    public final e33 mobileSubtype;

    public NetworkConnectionInfoImpl(f33 networkType, e33 mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof g33) {
            g33 networkConnectionInfo = (g33) obj;

            f33 networkType = this.networkType;
            e33 mobileSubtype = this.mobileSubtype;
            // The other object's fields are read through a cast to this class. The check stops
            // with false at the first field that differs.
            f33 otherNetworkType = ((NetworkConnectionInfoImpl) networkConnectionInfo).networkType;

            if ((networkType == null ? otherNetworkType == null : networkType.equals(otherNetworkType))) {
                e33 otherMobileSubtype = ((NetworkConnectionInfoImpl) networkConnectionInfo).mobileSubtype;

                if (mobileSubtype == null ? otherMobileSubtype == null : mobileSubtype.equals(otherMobileSubtype)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        f33 networkType = this.networkType;
        // Null counts as 0. Int overflow wraps; with both fields null, 1000003 × 1000003 gives
        // -721379959.
        int hash = (((networkType == null ? 0 : networkType.hashCode()) ^ 1000003) * 1000003);
        e33 mobileSubtype = this.mobileSubtype;
        // The second hash is XORed in without a multiply. Only the first field was scaled, so
        // swapping two values between the fields usually changes the hash.
        int hashCode = hash ^ (mobileSubtype != null ? mobileSubtype.hashCode() : 0);

        return hashCode;
    }

    @Override
    public final String toString() {
        // StringBuilder.append writes a null field as the text null, e.g.
        // NetworkConnectionInfo{networkType=null, mobileSubtype=null}.
        StringBuilder sb = new StringBuilder("NetworkConnectionInfo{networkType=");
        sb.append(this.networkType);
        sb.append(", mobileSubtype=");
        sb.append(this.mobileSubtype);
        sb.append("}");

        return sb.toString();
    }
}
