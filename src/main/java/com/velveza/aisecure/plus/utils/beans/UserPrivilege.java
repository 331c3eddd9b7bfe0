package com.velveza.aisecure.plus.utils.beans;

import java.util.List;

import unnamed.sd4;

/**
 * Privileges of the signed-in role, plus a success field. Each privilege is an Integer and reads
 * null until set, so unboxing to int needs a null check first.
 */
public class UserPrivilege {

    /**
     * Each annotation string is the all-lowercase form of its camelCase field name. Renaming a
     * field leaves that string unchanged.
     */
    @sd4("adsetting") private Integer adSetting;
    @sd4("alertreminder") private Integer alertReminder;
    @sd4("alertsetting") private Integer alertSetting;
    @sd4("archive") private Integer archive;
    @sd4("cam") private Integer cam;
    @sd4("cms") private Integer cms;
    @sd4("description") private String description;
    @sd4("eventaction") private Integer eventAction;
    @sd4("exportlog") private Integer exportLog;
    @sd4("exportrecord") private Integer exportRecord;
    @sd4("license") private Integer license;
    @sd4("log") private Integer log;
    @sd4("loginportal") private Integer loginPortal;
    @sd4("maintenance") private Integer maintenance;
    @sd4("manualrecord") private Integer manualRecord;
    @sd4("map") private Integer map;
    @sd4("mountrecsettings") private Integer mountRecSettings;
    @sd4("notification") private Integer notification;
    @sd4("privilege") private Integer privilege;
    @sd4("quickstart") private Integer quickstart;
    @sd4("roleid") private Integer roleId;
    /**
     * Both spellings are listed in the annotation, while the field, getter and setter keep the
     * "sanpShot" spelling, so callers must use getSanpShot.
     */
    @sd4(value = "sanpshot", alternate = "snapshot") private Integer sanpShot;
    @sd4("success") private Integer success;
    /**
     * Entries are CameraInfo, whose int fields read 0 rather than null when unset.
     */
    @sd4("cameras") private List<CameraInfo> cameras;
    /**
     * maps and slaveCameras have no element type, so callers must check and cast each element.
     */
    @sd4("maps") private List<?> maps;
    @sd4("slavecameras") private List<?> slaveCameras;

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
     * Returns the stored list, not a copy, so edits through it change this object.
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
