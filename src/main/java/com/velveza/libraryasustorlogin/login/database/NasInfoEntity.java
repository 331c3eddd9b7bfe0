/*
 * Row model for the NAS information table, mapped by hand rather than through Gson:
 * toContentValues writes the four columns by fixed name, and fromCursor reads them back through
 * the four-argument constructor.
 */
package com.velveza.libraryasustorlogin.login.database;

/**
 * Cached NAS information for one login, a row of table_nas_info in LoginDatabaseKt (key hostId +
 * account): the NAS version and the raw JSON data returned with it.
 */
public class NasInfoEntity {
    /**
     * An object made with the no-argument constructor starts with empty keys rather than null.
     */
    private String hostId = "";
    private String account = "";
    private String version;
    private String data;

    public NasInfoEntity() {
    }

    public NasInfoEntity(String hostId, String account, String version, String data) {
        this.hostId = hostId;
        this.account = account;
        this.version = version;
        this.data = data;
    }

    public String getHostId() { return hostId; }
    public void setHostId(String hostId) { this.hostId = hostId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    public android.content.ContentValues toContentValues() {
        android.content.ContentValues v = new android.content.ContentValues();
        // A null version or data is stored as NULL; all four columns are always present in the
        // result.
        v.put("hostId", hostId);
        v.put("account", account);
        v.put("version", version);
        v.put("data", data);
        return v;
    }

    public static NasInfoEntity fromCursor(android.database.Cursor c) {
        // Each lookup throws IllegalArgumentException when the cursor lacks that column; a NULL
        // column becomes a null field.
        return new NasInfoEntity(c.getString(c.getColumnIndexOrThrow("hostId")), c.getString(c.getColumnIndexOrThrow("account")),
                c.getString(c.getColumnIndexOrThrow("version")), c.getString(c.getColumnIndexOrThrow("data")));
    }
}
