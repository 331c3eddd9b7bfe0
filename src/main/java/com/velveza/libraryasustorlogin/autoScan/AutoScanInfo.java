/*
 * A Parcelable carrier for one scanned NAS. writeToParcel and the Parcel constructor must keep the
 * same order of eleven values, with useHttps stored as one byte. Reordering either side corrupts
 * every field read after the change. Fields start as empty strings, but a field set to null before
 * parcelling comes back as null.
 */
package com.velveza.libraryasustorlogin.autoScan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A NAS found on the LAN by mDNS, as returned by the server list (extra "nasInfo"). The login
 * screen copies it into a new saved server; services of type "_VELVEZA_INIT._tcp." (NAS not yet
 * initialized) only clear the form.
 */
public class AutoScanInfo implements Parcelable {
    public String serviceType = "";
    public String serviceName = "";
    /** Address of the NAS as found on the LAN, used as host. */
    public String hostName = "";
    public String model = "";
    public String httpPort = "";
    public String httpsPort = "";
    public boolean useHttps;
    /** Port the service was announced on; the fallback when the scheme's port is empty. */
    public String port = "";
    public String macAddress = "";
    public String serialNumber = "";
    public String firmwareVersion = "";

    public AutoScanInfo() {
    }

    protected AutoScanInfo(Parcel in) {
        serviceType = in.readString();
        serviceName = in.readString();
        hostName = in.readString();
        model = in.readString();
        httpPort = in.readString();
        httpsPort = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 0 or 1.
        useHttps = in.readByte() != 0;
        port = in.readString();
        macAddress = in.readString();
        serialNumber = in.readString();
        firmwareVersion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(serviceType);
        out.writeString(serviceName);
        out.writeString(hostName);
        out.writeString(model);
        out.writeString(httpPort);
        out.writeString(httpsPort);
        out.writeByte((byte) (useHttps ? 1 : 0));
        out.writeString(port);
        out.writeString(macAddress);
        out.writeString(serialNumber);
        out.writeString(firmwareVersion);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework looks up CREATOR by this exact name to rebuild instances. newArray
     * sizes the arrays used when typed arrays are read.
     */
    public static final Creator<AutoScanInfo> CREATOR = new Creator<AutoScanInfo>() {
        @Override
        public AutoScanInfo createFromParcel(Parcel in) {
            return new AutoScanInfo(in);
        }

        @Override
        public AutoScanInfo[] newArray(int size) {
            return new AutoScanInfo[size];
        }
    };
}
