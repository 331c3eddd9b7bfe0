/*
 * Parcelable row model for the older table that also hosts the Gson-based row mapping shared with
 * NasLoginInfoEntity. Writing turns the entity into a Gson tree and copies each name listed in
 * COLUMNS into ContentValues. Reading builds a JSON object from the cursor columns and lets Gson
 * create the entity, so the @SerializedName names are the contract between fields and columns.
 * Parcel transport is separate and hand-written: the constructor and writeToParcel move the same
 * fields in the same order.
 */
package com.velveza.libraryasustorlogin.login.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One saved server of the older Java login library, a row of table_loginInfo in LoginDatabase
 * (key hostId + account). The Java names used by the library screens differ from some column
 * names (serialNumber = hostId, token = passport, httpPort/httpsPort = portHttp/portHttps,
 * macAddress = macArray, hostName = serverName, firmwareVersion = version); Gson keeps the column
 * names, so a JSON copy reads back as NasLoginInfoEntity. Passed between screens as extra "server".
 */
public class LoginInfoEntity implements Parcelable {
    /**
     * The order of this list sets the iteration order for both rowValues and fromRow. Every entry
     * must be a column the cursor has, since fromRow uses getColumnIndexOrThrow, and a name with
     * no matching Gson field would always store NULL.
     */
    public static final String[] COLUMNS = {"host", "account", "password", "port", "description", "isUseHttps", "identifyMessage", "identifyPassport", "passport", "cloudId", "ddns", "hostId", "portHttp", "portHttps", "macArray", "ipArray", "wanIp", "serverName", "isAdministrators", "isAdminGroup", "osbit", "canHotPlug", "canSuspend", "hasLastState", "hasLcm", "hasMyArchive", "hasOtBackup", "model", "serial", "version", "platform", "lanPort", "sataPort", "sataBay", "isFromLocal", "isLocal", "chassis", "wowUserName", "wowPwd", "wowDevices", "enableWow", "modifyTime"};
    public String host;
    /**
     * account and serialNumber start empty rather than null because hostId and account form the
     * key; a row read with NULL in them still gives null, since Gson overwrites these defaults.
     */
    public String account = "";
    public String password;
    public String port;
    public String description;
    @SerializedName("isUseHttps")
    public boolean useHttps;
    public String identifyMessage;
    public String identifyPassport;
    @SerializedName("passport")
    public String token;
    public String cloudId;
    public String ddns;
    @SerializedName("hostId")
    public String serialNumber = "";
    @SerializedName("portHttp")
    public String httpPort;
    @SerializedName("portHttps")
    public String httpsPort;
    @SerializedName("macArray")
    public String macAddress;
    public String ipArray;
    public String wanIp;
    @SerializedName("serverName")
    public String hostName;
    public String isAdministrators;
    public String isAdminGroup;
    public String osbit;
    public String canHotPlug;
    public String canSuspend;
    public String hasLastState;
    public String hasLcm;
    public String hasMyArchive;
    public String hasOtBackup;
    public String model;
    public String serial;
    @SerializedName("version")
    public String firmwareVersion;
    public String platform;
    public String lanPort;
    public String sataPort;
    public String sataBay;
    public String isFromLocal;
    public String isLocal;
    public String chassis;
    public String wowUserName;
    public String wowPwd;
    public String wowDevices;
    public String enableWow;
    public String modifyTime;
    /** Two-step verification code for the next attempt; not stored. */
    public transient String twoStepCode = "";
    /** Selection mark in the server manager list; not stored. */
    public transient boolean selected;

    public LoginInfoEntity() {
    }

    /**
     * Every COLUMNS entry appears in the result, with null fields as NULL, so an insert or update
     * with it sets all columns at once.
     */
    public android.content.ContentValues toContentValues() {
        return rowValues(this, COLUMNS);
    }

    public static LoginInfoEntity fromCursor(android.database.Cursor c) {
        return fromRow(c, COLUMNS, LoginInfoEntity.class);
    }

    /** The one flag column of both login tables: a boolean kept as INTEGER 0/1 (the rest are TEXT). */
    private static final String FLAG_COLUMN = "isUseHttps";
    /**
     * Default Gson: null fields are left out of toJsonTree's tree, and transient and static fields
     * are skipped, so COLUMNS, twoStepCode and selected never reach a row.
     */
    private static final Gson ROWS = new Gson();

    /**
     * Values for a row of the given columns. Each column is taken from the entity's field of that
     * Gson name (the column names are the Gson names, see @SerializedName); a null field stores NULL.
     */
    static android.content.ContentValues rowValues(Object entity, String[] columns) {
        // The whole entity, superclass fields included, goes into the tree; only the names in
        // columns are copied out, so extra fields are ignored.
        JsonObject fields = ROWS.toJsonTree(entity).getAsJsonObject();
        android.content.ContentValues v = new android.content.ContentValues();
        for (String column : columns) {
            JsonElement value = fields.get(column);
            // A null field is absent from the tree because Gson skips nulls by default, so value
            // is null here rather than JsonNull; both cases store NULL.
            if (value == null || value.isJsonNull()) {
                v.putNull(column);
            } else if (FLAG_COLUMN.equals(column)) {
                // The flag goes in as an integer: useHttps true is stored as 1, false as 0.
                v.put(column, value.getAsBoolean() ? 1 : 0);
            } else {
                // Every other column is a String field, so getAsString returns its text unchanged.
                v.put(column, value.getAsString());
            }
        }
        return v;
    }

    /** Reads the current row of a cursor into a new entity of the given type, column by Gson name. */
    static <T> T fromRow(android.database.Cursor c, String[] columns, Class<T> type) {
        JsonObject fields = new JsonObject();
        for (String column : columns) {
            // Throws IllegalArgumentException if the cursor lacks the column, so a query must
            // select every column in the list.
            int index = c.getColumnIndexOrThrow(column);
            if (FLAG_COLUMN.equals(column)) {
                // Reverses the flag encoding: any non-zero integer, such as 1, reads back as true.
                fields.addProperty(column, c.getInt(index) != 0);
            } else {
                // A NULL column gives a null string, which becomes a JSON null and leaves the
                // field null after parsing.
                fields.addProperty(column, c.getString(index));
            }
        }
        // Gson creates the object through its no-argument constructor, so fields not in columns,
        // like twoStepCode, keep their initial values.
        return ROWS.fromJson(fields, type);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side only would shift every later value into the wrong field.
     */
    public LoginInfoEntity(Parcel in) {
        host = in.readString();
        account = in.readString();
        password = in.readString();
        port = in.readString();
        description = in.readString();
        // useHttps travels as an int, 1 or 0, since it is written with writeInt.
        useHttps = in.readInt() != 0;
        identifyMessage = in.readString();
        identifyPassport = in.readString();
        token = in.readString();
        cloudId = in.readString();
        ddns = in.readString();
        serialNumber = in.readString();
        httpPort = in.readString();
        httpsPort = in.readString();
        macAddress = in.readString();
        ipArray = in.readString();
        wanIp = in.readString();
        hostName = in.readString();
        isAdministrators = in.readString();
        isAdminGroup = in.readString();
        osbit = in.readString();
        canHotPlug = in.readString();
        canSuspend = in.readString();
        hasLastState = in.readString();
        hasLcm = in.readString();
        hasMyArchive = in.readString();
        hasOtBackup = in.readString();
        model = in.readString();
        serial = in.readString();
        firmwareVersion = in.readString();
        platform = in.readString();
        lanPort = in.readString();
        sataPort = in.readString();
        sataBay = in.readString();
        isFromLocal = in.readString();
        isLocal = in.readString();
        chassis = in.readString();
        wowUserName = in.readString();
        wowPwd = in.readString();
        wowDevices = in.readString();
        enableWow = in.readString();
        modifyTime = in.readString();
        // twoStepCode crosses screens although it is never stored; selected is not parceled and
        // arrives false.
        twoStepCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(host);
        out.writeString(account);
        out.writeString(password);
        out.writeString(port);
        out.writeString(description);
        // Must stay at the same position as the readInt in the Parcel constructor.
        out.writeInt(useHttps ? 1 : 0);
        out.writeString(identifyMessage);
        out.writeString(identifyPassport);
        out.writeString(token);
        out.writeString(cloudId);
        out.writeString(ddns);
        out.writeString(serialNumber);
        out.writeString(httpPort);
        out.writeString(httpsPort);
        out.writeString(macAddress);
        out.writeString(ipArray);
        out.writeString(wanIp);
        out.writeString(hostName);
        out.writeString(isAdministrators);
        out.writeString(isAdminGroup);
        out.writeString(osbit);
        out.writeString(canHotPlug);
        out.writeString(canSuspend);
        out.writeString(hasLastState);
        out.writeString(hasLcm);
        out.writeString(hasMyArchive);
        out.writeString(hasOtBackup);
        out.writeString(model);
        out.writeString(serial);
        out.writeString(firmwareVersion);
        out.writeString(platform);
        out.writeString(lanPort);
        out.writeString(sataPort);
        out.writeString(sataBay);
        out.writeString(isFromLocal);
        out.writeString(isLocal);
        out.writeString(chassis);
        out.writeString(wowUserName);
        out.writeString(wowPwd);
        out.writeString(wowDevices);
        out.writeString(enableWow);
        out.writeString(modifyTime);
        out.writeString(twoStepCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static field by name when it unparcels the extra, so it must keep
     * that name.
     */
    public static final Creator<LoginInfoEntity> CREATOR = new Creator<LoginInfoEntity>() {
        @Override
        public LoginInfoEntity createFromParcel(Parcel in) {
            return new LoginInfoEntity(in);
        }

        @Override
        public LoginInfoEntity[] newArray(int size) {
            return new LoginInfoEntity[size];
        }
    };
}
