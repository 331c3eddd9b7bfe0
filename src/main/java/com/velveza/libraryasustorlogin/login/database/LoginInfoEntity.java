package com.velveza.libraryasustorlogin.login.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One saved server of the older Java login library, a row of table_loginInfo in LoginDatabase
 * (key hostId + account). The Java names used by the library screens differ from some column
 * names (serialNumber = hostId, token = passport, httpPort/httpsPort = portHttp/portHttps,
 * macAddress = macArray, hostName = serverName, firmwareVersion = version); Gson keeps the column
 * names, so a JSON copy reads back as NasLoginInfoEntity. Passed between screens as extra "server".
 */
public class LoginInfoEntity implements Parcelable {
    public static final String[] COLUMNS = {"host", "account", "password", "port", "description", "isUseHttps", "identifyMessage", "identifyPassport", "passport", "cloudId", "ddns", "hostId", "portHttp", "portHttps", "macArray", "ipArray", "wanIp", "serverName", "isAdministrators", "isAdminGroup", "osbit", "canHotPlug", "canSuspend", "hasLastState", "hasLcm", "hasMyArchive", "hasOtBackup", "model", "serial", "version", "platform", "lanPort", "sataPort", "sataBay", "isFromLocal", "isLocal", "chassis", "wowUserName", "wowPwd", "wowDevices", "enableWow", "modifyTime"};
    public String host;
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

    public android.content.ContentValues toContentValues() {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("host", host);
        v.put("account", account);
        v.put("password", password);
        v.put("port", port);
        v.put("description", description);
        v.put("isUseHttps", useHttps ? 1 : 0);
        v.put("identifyMessage", identifyMessage);
        v.put("identifyPassport", identifyPassport);
        v.put("passport", token);
        v.put("cloudId", cloudId);
        v.put("ddns", ddns);
        v.put("hostId", serialNumber);
        v.put("portHttp", httpPort);
        v.put("portHttps", httpsPort);
        v.put("macArray", macAddress);
        v.put("ipArray", ipArray);
        v.put("wanIp", wanIp);
        v.put("serverName", hostName);
        v.put("isAdministrators", isAdministrators);
        v.put("isAdminGroup", isAdminGroup);
        v.put("osbit", osbit);
        v.put("canHotPlug", canHotPlug);
        v.put("canSuspend", canSuspend);
        v.put("hasLastState", hasLastState);
        v.put("hasLcm", hasLcm);
        v.put("hasMyArchive", hasMyArchive);
        v.put("hasOtBackup", hasOtBackup);
        v.put("model", model);
        v.put("serial", serial);
        v.put("version", firmwareVersion);
        v.put("platform", platform);
        v.put("lanPort", lanPort);
        v.put("sataPort", sataPort);
        v.put("sataBay", sataBay);
        v.put("isFromLocal", isFromLocal);
        v.put("isLocal", isLocal);
        v.put("chassis", chassis);
        v.put("wowUserName", wowUserName);
        v.put("wowPwd", wowPwd);
        v.put("wowDevices", wowDevices);
        v.put("enableWow", enableWow);
        v.put("modifyTime", modifyTime);
        return v;
    }

    public static LoginInfoEntity fromCursor(android.database.Cursor c) {
        LoginInfoEntity e = new LoginInfoEntity();
        e.host = c.getString(c.getColumnIndexOrThrow("host"));
        e.account = c.getString(c.getColumnIndexOrThrow("account"));
        e.password = c.getString(c.getColumnIndexOrThrow("password"));
        e.port = c.getString(c.getColumnIndexOrThrow("port"));
        e.description = c.getString(c.getColumnIndexOrThrow("description"));
        e.useHttps = c.getInt(c.getColumnIndexOrThrow("isUseHttps")) != 0;
        e.identifyMessage = c.getString(c.getColumnIndexOrThrow("identifyMessage"));
        e.identifyPassport = c.getString(c.getColumnIndexOrThrow("identifyPassport"));
        e.token = c.getString(c.getColumnIndexOrThrow("passport"));
        e.cloudId = c.getString(c.getColumnIndexOrThrow("cloudId"));
        e.ddns = c.getString(c.getColumnIndexOrThrow("ddns"));
        e.serialNumber = c.getString(c.getColumnIndexOrThrow("hostId"));
        e.httpPort = c.getString(c.getColumnIndexOrThrow("portHttp"));
        e.httpsPort = c.getString(c.getColumnIndexOrThrow("portHttps"));
        e.macAddress = c.getString(c.getColumnIndexOrThrow("macArray"));
        e.ipArray = c.getString(c.getColumnIndexOrThrow("ipArray"));
        e.wanIp = c.getString(c.getColumnIndexOrThrow("wanIp"));
        e.hostName = c.getString(c.getColumnIndexOrThrow("serverName"));
        e.isAdministrators = c.getString(c.getColumnIndexOrThrow("isAdministrators"));
        e.isAdminGroup = c.getString(c.getColumnIndexOrThrow("isAdminGroup"));
        e.osbit = c.getString(c.getColumnIndexOrThrow("osbit"));
        e.canHotPlug = c.getString(c.getColumnIndexOrThrow("canHotPlug"));
        e.canSuspend = c.getString(c.getColumnIndexOrThrow("canSuspend"));
        e.hasLastState = c.getString(c.getColumnIndexOrThrow("hasLastState"));
        e.hasLcm = c.getString(c.getColumnIndexOrThrow("hasLcm"));
        e.hasMyArchive = c.getString(c.getColumnIndexOrThrow("hasMyArchive"));
        e.hasOtBackup = c.getString(c.getColumnIndexOrThrow("hasOtBackup"));
        e.model = c.getString(c.getColumnIndexOrThrow("model"));
        e.serial = c.getString(c.getColumnIndexOrThrow("serial"));
        e.firmwareVersion = c.getString(c.getColumnIndexOrThrow("version"));
        e.platform = c.getString(c.getColumnIndexOrThrow("platform"));
        e.lanPort = c.getString(c.getColumnIndexOrThrow("lanPort"));
        e.sataPort = c.getString(c.getColumnIndexOrThrow("sataPort"));
        e.sataBay = c.getString(c.getColumnIndexOrThrow("sataBay"));
        e.isFromLocal = c.getString(c.getColumnIndexOrThrow("isFromLocal"));
        e.isLocal = c.getString(c.getColumnIndexOrThrow("isLocal"));
        e.chassis = c.getString(c.getColumnIndexOrThrow("chassis"));
        e.wowUserName = c.getString(c.getColumnIndexOrThrow("wowUserName"));
        e.wowPwd = c.getString(c.getColumnIndexOrThrow("wowPwd"));
        e.wowDevices = c.getString(c.getColumnIndexOrThrow("wowDevices"));
        e.enableWow = c.getString(c.getColumnIndexOrThrow("enableWow"));
        e.modifyTime = c.getString(c.getColumnIndexOrThrow("modifyTime"));
        return e;
    }

    public LoginInfoEntity(Parcel in) {
        host = in.readString();
        account = in.readString();
        password = in.readString();
        port = in.readString();
        description = in.readString();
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
        twoStepCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(host);
        out.writeString(account);
        out.writeString(password);
        out.writeString(port);
        out.writeString(description);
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
        return 0;
    }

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
