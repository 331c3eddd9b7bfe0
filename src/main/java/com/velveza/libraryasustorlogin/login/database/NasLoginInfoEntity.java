/*
 * Stored login row model that extends the session holder LoginInfo, so one object carries both
 * what is saved and what the current login learned. Its row mapping reuses LoginInfoEntity's Gson
 * helpers with this class's COLUMNS. Only names in that list cross into or out of the database, so
 * the inherited session values and showFlag stay in memory only. migrateLoginInfoEntity copies the
 * shared fields into the older Parcelable form for screens that still use it.
 */
package com.velveza.libraryasustorlogin.login.database;

import com.google.gson.annotations.SerializedName;

/**
 * One saved NAS login, a row of table_nas_login_info in LoginDatabaseKt (key hostId + account).
 * Column names follow DatabaseOpenDelegate; the Java names of ipv6Local/ipv6Global/isUseHttps
 * differ and keep the column name for Gson. showFlag belongs to the cross-app store only.
 */
public class NasLoginInfoEntity extends LoginInfo {
    /** Every stored column, in table order. */
    public static final String[] COLUMNS = {"hostId", "account", "ipv6Local", "ipv6Global", "host", "password", "port", "description", "isUseHttps", "identifyMessage", "identifyPassport", "passport", "cloudId", "ddns", "portHttp", "portHttps", "macArray", "ipArray", "wanIp", "serverName", "serial", "wowUserName", "wowPwd", "wowDevices", "enableWow", "enableWol", "modifyTime"};
    /**
     * Key fields start empty; a row with NULL in them reads back as null because Gson overwrites
     * the default.
     */
    private String hostId = "";
    private String account = "";
    @SerializedName("ipv6Local")
    private String ipv6LocalArray;
    @SerializedName("ipv6Global")
    private String ipv6GlobalArray;
    private String host;
    private String password;
    private String port;
    private String description;
    /**
     * The only boolean column; rowValues stores it as 1 or 0, and fromRow maps any non-zero value
     * back to true.
     */
    @SerializedName("isUseHttps")
    private boolean useHttps;
    private String identifyMessage;
    private String identifyPassport;
    private String passport;
    private String cloudId;
    private String ddns;
    private String portHttp;
    private String portHttps;
    private String macArray;
    private String ipArray;
    private String wanIp;
    private String serverName;
    private String serial;
    private String wowUserName;
    private String wowPwd;
    private String wowDevices;
    private String enableWow;
    /**
     * A string, not a boolean, so it is stored as TEXT. A new object holds "false" until set,
     * while a row read replaces it with the column value, even NULL.
     */
    private String enableWol = "false";
    private String modifyTime;
    /** Per-app visibility flags, comma separated, as kept by the shared login store. */
    private String showFlag;

    public NasLoginInfoEntity() {
    }

    public String getHostId() { return hostId; }
    public void setHostId(String hostId) { this.hostId = hostId; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getIpv6LocalArray() { return ipv6LocalArray; }
    public void setIpv6LocalArray(String ipv6LocalArray) { this.ipv6LocalArray = ipv6LocalArray; }
    public String getIpv6GlobalArray() { return ipv6GlobalArray; }
    public void setIpv6GlobalArray(String ipv6GlobalArray) { this.ipv6GlobalArray = ipv6GlobalArray; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getPort() { return port; }
    public void setPort(String port) { this.port = port; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isUseHttps() { return useHttps; }
    public void setUseHttps(boolean useHttps) { this.useHttps = useHttps; }
    public String getIdentifyMessage() { return identifyMessage; }
    public void setIdentifyMessage(String identifyMessage) { this.identifyMessage = identifyMessage; }
    public String getIdentifyPassport() { return identifyPassport; }
    public void setIdentifyPassport(String identifyPassport) { this.identifyPassport = identifyPassport; }
    public String getPassport() { return passport; }
    public void setPassport(String passport) { this.passport = passport; }
    public String getCloudId() { return cloudId; }
    public void setCloudId(String cloudId) { this.cloudId = cloudId; }
    public String getDdns() { return ddns; }
    public void setDdns(String ddns) { this.ddns = ddns; }
    public String getPortHttp() { return portHttp; }
    public void setPortHttp(String portHttp) { this.portHttp = portHttp; }
    public String getPortHttps() { return portHttps; }
    public void setPortHttps(String portHttps) { this.portHttps = portHttps; }
    public String getMacArray() { return macArray; }
    public void setMacArray(String macArray) { this.macArray = macArray; }
    public String getIpArray() { return ipArray; }
    public void setIpArray(String ipArray) { this.ipArray = ipArray; }
    public String getWanIp() { return wanIp; }
    public void setWanIp(String wanIp) { this.wanIp = wanIp; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getSerial() { return serial; }
    public void setSerial(String serial) { this.serial = serial; }
    public String getWowUserName() { return wowUserName; }
    public void setWowUserName(String wowUserName) { this.wowUserName = wowUserName; }
    public String getWowPwd() { return wowPwd; }
    public void setWowPwd(String wowPwd) { this.wowPwd = wowPwd; }
    public String getWowDevices() { return wowDevices; }
    public void setWowDevices(String wowDevices) { this.wowDevices = wowDevices; }
    public String getEnableWow() { return enableWow; }
    public void setEnableWow(String enableWow) { this.enableWow = enableWow; }
    public String getEnableWol() { return enableWol; }
    public void setEnableWol(String enableWol) { this.enableWol = enableWol; }
    public String getModifyTime() { return modifyTime; }
    public void setModifyTime(String modifyTime) { this.modifyTime = modifyTime; }
    /**
     * showFlag is not in COLUMNS, so toContentValues never writes it and fromCursor never fills
     * it; it stays null on rows read here.
     */
    public String getShowFlag() { return showFlag; }
    public void setShowFlag(String showFlag) { this.showFlag = showFlag; }

    /** Values for a row, keyed by column name. */
    public android.content.ContentValues toContentValues() {
        // Gson also sees the inherited session fields (sid, ipUrl and so on), but since COLUMNS
        // lacks them they are dropped.
        return LoginInfoEntity.rowValues(this, COLUMNS);
    }

    /** Reads the current row of a cursor over table_nas_login_info. */
    public static NasLoginInfoEntity fromCursor(android.database.Cursor c) {
        // The entity comes from Gson's no-argument constructor, so inherited session fields keep
        // their defaults: empty strings, and null for nasAppPackage.
        return LoginInfoEntity.fromRow(c, COLUMNS, NasLoginInfoEntity.class);
    }

    /**
     * Copies the stored fields into the older LoginInfoEntity form used by the Java library
     * screens (hostId becomes serialNumber, portHttp/portHttps become httpPort/httpsPort).
     */
    public LoginInfoEntity migrateLoginInfoEntity() {
        // Only the fields both classes share are copied. ipv6LocalArray, ipv6GlobalArray,
        // enableWol, showFlag and the session values have no counterpart and are lost. The older
        // class's capability fields, such as model, platform or isAdministrators, stay null.
        LoginInfoEntity e = new LoginInfoEntity();
        // Example: hostId "ABC123" becomes serialNumber "ABC123", which Gson still names hostId,
        // so the two classes agree on the stored key.
        e.serialNumber = hostId;
        e.account = account;
        e.host = host;
        e.password = password;
        e.port = port;
        e.description = description;
        e.useHttps = useHttps;
        e.identifyMessage = identifyMessage;
        e.identifyPassport = identifyPassport;
        // passport becomes token, whose Gson name is again passport, so a JSON round trip between
        // the classes keeps the value.
        e.token = passport;
        e.cloudId = cloudId;
        e.ddns = ddns;
        e.httpPort = portHttp;
        e.httpsPort = portHttps;
        e.macAddress = macArray;
        e.ipArray = ipArray;
        e.wanIp = wanIp;
        // serverName maps to hostName, whose Gson name is again serverName.
        e.hostName = serverName;
        e.serial = serial;
        e.wowUserName = wowUserName;
        e.wowPwd = wowPwd;
        e.wowDevices = wowDevices;
        e.enableWow = enableWow;
        e.modifyTime = modifyTime;
        return e;
    }
}
