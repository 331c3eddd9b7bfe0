/*
 * Models a user privilege response for Gson, with each JSON key named by @SerializedName so the
 * Java fields can use camel case. Most entries are Integer flags that stay null when their key is
 * missing, and description is plain text. The cameras list becomes CameraInfo objects, while maps
 * and slaveCameras keep untyped elements. The getters and setters only read and write the fields,
 * so the meaning of each flag's values is left to the callers.
 */
package com.velveza.aisecure.plus.utils.beans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserPrivilege {

    /**
     * Because every field names its key explicitly, renaming a Java field leaves parsing
     * unchanged, but editing an annotation string changes which JSON key is read.
     */
    @SerializedName("adsetting") private Integer adSetting;
    @SerializedName("alertreminder") private Integer alertReminder;
    @SerializedName("alertsetting") private Integer alertSetting;
    @SerializedName("archive") private Integer archive;
    @SerializedName("cam") private Integer cam;
    @SerializedName("cms") private Integer cms;
    @SerializedName("description") private String description;
    @SerializedName("eventaction") private Integer eventAction;
    @SerializedName("exportlog") private Integer exportLog;
    @SerializedName("exportrecord") private Integer exportRecord;
    @SerializedName("license") private Integer license;
    @SerializedName("log") private Integer log;
    @SerializedName("loginportal") private Integer loginPortal;
    @SerializedName("maintenance") private Integer maintenance;
    @SerializedName("manualrecord") private Integer manualRecord;
    @SerializedName("map") private Integer map;
    @SerializedName("mountrecsettings") private Integer mountRecSettings;
    @SerializedName("notification") private Integer notification;
    @SerializedName("privilege") private Integer privilege;
    @SerializedName("quickstart") private Integer quickstart;
    @SerializedName("roleid") private Integer roleId;
    /**
     * Gson reads this field from either "sanpshot" or "snapshot", so responses with either
     * spelling fill it; when serialized, only the first name, "sanpshot", is written.
     */
    @SerializedName(value = "sanpshot", alternate = "snapshot") private Integer sanpShot;
    /**
     * success is read from the same object as the privilege flags, so one instance carries both
     * the status and the flags.
     */
    @SerializedName("success") private Integer success;
    /**
     * Elements are built as CameraInfo, whose int fields default to 0 for keys a camera entry
     * omits.
     */
    @SerializedName("cameras") private List<CameraInfo> cameras;
    /**
     * maps and slaveCameras have no element type, so Gson fills them with generic values (maps for
     * JSON objects, Double for numbers by default), and callers must cast or inspect them.
     */
    @SerializedName("maps") private List<?> maps;
    @SerializedName("slavecameras") private List<?> slaveCameras;

    public Integer getAdSetting() {
        return adSetting;
    }

    public void setAdSetting(Integer adSetting) {
        this.adSetting = adSetting;
    }

    public Integer getAlertReminder() {
        return alertReminder;
    }

    public void setAlertReminder(Integer alertReminder) {
        this.alertReminder = alertReminder;
    }

    public Integer getAlertSetting() {
        return alertSetting;
    }

    public void setAlertSetting(Integer alertSetting) {
        this.alertSetting = alertSetting;
    }

    public Integer getArchive() {
        return archive;
    }

    public void setArchive(Integer archive) {
        this.archive = archive;
    }

    public Integer getCam() {
        return cam;
    }

    public void setCam(Integer cam) {
        this.cam = cam;
    }

    public Integer getCms() {
        return cms;
    }

    public void setCms(Integer cms) {
        this.cms = cms;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getEventAction() {
        return eventAction;
    }

    public void setEventAction(Integer eventAction) {
        this.eventAction = eventAction;
    }

    public Integer getExportLog() {
        return exportLog;
    }

    public void setExportLog(Integer exportLog) {
        this.exportLog = exportLog;
    }

    public Integer getExportRecord() {
        return exportRecord;
    }

    public void setExportRecord(Integer exportRecord) {
        this.exportRecord = exportRecord;
    }

    public Integer getLicense() {
        return license;
    }

    public void setLicense(Integer license) {
        this.license = license;
    }

    public Integer getLog() {
        return log;
    }

    public void setLog(Integer log) {
        this.log = log;
    }

    public Integer getLoginPortal() {
        return loginPortal;
    }

    public void setLoginPortal(Integer loginPortal) {
        this.loginPortal = loginPortal;
    }

    public Integer getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(Integer maintenance) {
        this.maintenance = maintenance;
    }

    public Integer getManualRecord() {
        return manualRecord;
    }

    public void setManualRecord(Integer manualRecord) {
        this.manualRecord = manualRecord;
    }

    public Integer getMap() {
        return map;
    }

    public void setMap(Integer map) {
        this.map = map;
    }

    public Integer getMountRecSettings() {
        return mountRecSettings;
    }

    public void setMountRecSettings(Integer mountRecSettings) {
        this.mountRecSettings = mountRecSettings;
    }

    public Integer getNotification() {
        return notification;
    }

    public void setNotification(Integer notification) {
        this.notification = notification;
    }

    public Integer getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Integer privilege) {
        this.privilege = privilege;
    }

    public Integer getQuickstart() {
        return quickstart;
    }

    public void setQuickstart(Integer quickstart) {
        this.quickstart = quickstart;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    /**
     * Returns the value from whichever of the two accepted keys was present, or null if neither
     * was.
     */
    public Integer getSanpShot() {
        return sanpShot;
    }

    public void setSanpShot(Integer sanpShot) {
        this.sanpShot = sanpShot;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     * Returns the list Gson created, not a copy, so changes made through it alter this object.
     */
    public List<CameraInfo> getCameras() {
        return cameras;
    }

    public void setCameras(List<CameraInfo> cameras) {
        this.cameras = cameras;
    }

    public List<?> getMaps() {
        return maps;
    }

    public void setMaps(List<?> maps) {
        this.maps = maps;
    }

    public List<?> getSlaveCameras() {
        return slaveCameras;
    }

    public void setSlaveCameras(List<?> slaveCameras) {
        this.slaveCameras = slaveCameras;
    }
}
