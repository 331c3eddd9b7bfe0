/*
 * Models a camera status response for Gson: a success value plus a JSON array under "list", each
 * element becoming a CameraStatus. Every status field is an Integer keyed by its exact field name,
 * such as "cam_status" or "rec_status", and stays null when its key is absent. The getters and
 * setters only pass values through.
 */
package com.velveza.aisecure.plus.utils.beans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CameraStatusInfo {

    private Integer success;
    /**
     * Only the annotation ties the key "list" to this field; without it Gson would look for
     * "cameraStatus".
     */
    @SerializedName("list") private List<CameraStatus> cameraStatus;

    public List<CameraStatus> getCameraStatus() {
        return cameraStatus;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setCameraStatus(List<CameraStatus> cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     * Its id comes from the lower-case key "id", while CameraListInfo.Camera reads "ID", so code
     * pairing the two responses compares values read from differently spelled keys.
     */
    public static class CameraStatus {

        /**
         * Field names mix snake case and capitals because each one is its JSON key verbatim;
         * renaming one changes which key is read.
         */
        private Integer at_status;
        private Integer cam_status;
        /**
         * Unlike CameraListInfo.Camera.getEnableThisCamera, the getter for this field adds no
         * default, so a missing key reads as null.
         */
        private Integer EnableThisCamera;
        private Integer id;
        private Integer manual_rec_btn_status;
        private Integer patrol_path_id;
        private Integer md_status;
        private Integer OnvifAudioBackProtocol;
        private Integer OnvifAudioBackChFlag;
        private Integer rec_status;

        public Integer getAt_status() {
            return at_status;
        }

        public void setAt_status(Integer at_status) {
            this.at_status = at_status;
        }

        public Integer getCam_status() {
            return cam_status;
        }

        public Integer getOnvifAudioBackChFlag() {
            return OnvifAudioBackChFlag;
        }

        public void setOnvifAudioBackChFlag(Integer onvifAudioBackChFlag) {
            OnvifAudioBackChFlag = onvifAudioBackChFlag;
        }

        public Integer getOnvifAudioBackProtocol() {
            return OnvifAudioBackProtocol;
        }

        public void setOnvifAudioBackProtocol(Integer onvifAudioBackProtocol) {
            OnvifAudioBackProtocol = onvifAudioBackProtocol;
        }

        public Integer getMd_status() {
            return md_status;
        }

        public void setMd_status(Integer md_status) {
            this.md_status = md_status;
        }

        public Integer getEnableThisCamera() {
            return EnableThisCamera;
        }

        public void setEnableThisCamera(Integer enableThisCamera) {
            EnableThisCamera = enableThisCamera;
        }

        public void setCam_status(Integer cam_status) {
            this.cam_status = cam_status;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getManual_rec_btn_status() {
            return manual_rec_btn_status;
        }

        public void setManual_rec_btn_status(Integer manual_rec_btn_status) {
            this.manual_rec_btn_status = manual_rec_btn_status;
        }

        public Integer getPatrol_path_id() {
            return patrol_path_id;
        }

        public void setPatrol_path_id(Integer patrol_path_id) {
            this.patrol_path_id = patrol_path_id;
        }

        public Integer getRec_status() {
            return rec_status;
        }

        public void setRec_status(Integer rec_status) {
            this.rec_status = rec_status;
        }
    }
}
