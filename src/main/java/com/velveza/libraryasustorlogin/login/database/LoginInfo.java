/*
 * Plain mutable holder of per-session values that NasLoginInfoEntity inherits; no method here
 * checks or converts anything, so callers see exactly what was last set.
 */
package com.velveza.libraryasustorlogin.login.database;

/**
 * Session side of a NAS login: values learned from the NAS at login time (session id, the
 * address that answered, the surveillance app package, the RTC peer). They are not stored in the
 * database; NasLoginInfoEntity adds the stored columns.
 */
public class LoginInfo {
    /** Session id returned by the NAS login call; sent as "sid" on later calls. */
    private String sid = "";
    /** Base URL that answered the login, e.g. "https://192.168.1.10:8001/". */
    private String ipUrl = "";
    /** Surveillance app on the NAS: "nvr" or "webnvr". */
    private String nasAppPackage;
    /** RTC peer id when the NAS is reached through the relay; empty otherwise. */
    private String rtcPeerId = "";
    /** Two-step verification code sent with the next login attempt. */
    private String verifyCode = "";
    /** Version of the surveillance app on the NAS, e.g. "2.9.1.0731"; empty until known. */
    private String appVersion = "";

    /**
     * Setters accept null, so the empty-string defaults hold only until something assigns
     * otherwise.
     */
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getIpUrl() { return ipUrl; }
    public void setIpUrl(String ipUrl) { this.ipUrl = ipUrl; }
    /**
     * Unlike the other fields, which start as empty strings, nasAppPackage starts null, so readers
     * must handle null until a login sets it.
     */
    public String getNasAppPackage() { return nasAppPackage; }
    public void setNasAppPackage(String nasAppPackage) { this.nasAppPackage = nasAppPackage; }
    public String getRtcPeerId() { return rtcPeerId; }
    public void setRtcPeerId(String rtcPeerId) { this.rtcPeerId = rtcPeerId; }
    public String getVerifyCode() { return verifyCode; }
    public void setVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
}
