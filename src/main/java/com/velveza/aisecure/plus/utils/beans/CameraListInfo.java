/*
 * Models a camera list response for Gson. The top level carries success, CameraMaxNum and the JSON
 * array "CameraList", which lands in the field Camera. Each element becomes a Camera holding
 * nested lists of brands, models, stream profiles and format entries. Every unannotated field
 * reads the JSON key spelled exactly like the field, so renaming a field changes which key it
 * reads. Numeric fields are boxed Integers that stay null when their key is missing, and
 * getEnableThisCamera is the only getter that supplies a default.
 */
package com.velveza.aisecure.plus.utils.beans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CameraListInfo {

    private Integer CameraMaxNum;
    /**
     * Kept as an Integer, so a response without "success" yields null and must be checked before
     * unboxing.
     */
    private Integer success;
    /**
     * The annotation is the only link between the JSON key "CameraList" and this field; the field
     * shares its spelling with the nested class Camera but holds the whole list of them.
     */
    @SerializedName("CameraList") private List<Camera> Camera;

    /**
     * Returns the same list Gson filled, not a copy, so changes made through it change this
     * object; it is null when the response had no CameraList.
     */
    public List<Camera> getCamera() {
        return Camera;
    }

    public Integer getCameraMaxNum() {
        return CameraMaxNum;
    }

    public Integer getSuccess() {
        return success;
    }

    /**
     * Stores the given list itself; passing null makes getCamera return null again.
     */
    public void setCamera(List<Camera> camera) {
        Camera = camera;
    }

    public void setCameraMaxNum(Integer cameraMaxNum) {
        CameraMaxNum = cameraMaxNum;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     * One element of CameraList, covering connection details, recording quotas and process ids,
     * ONVIF options and per-camera profiles, each keyed in JSON by its exact field name.
     */
    public static class Camera {

        private Integer ID;
        private String Username;
        private String Password;
        private String CameraName;
        private String IP;
        private Integer Port;
        private Integer ptz;
        private Integer RTSP_Port;
        private Integer Record_Pid;
        private Integer Status;
        private Integer QuotaByDays;
        private Integer QuotaByGigaBytes;
        /**
         * Used is a String while the quotas beside it are Integers; Gson also accepts a JSON
         * number here and stores its text.
         */
        private String Used;
        private Integer DI_Support;
        private String OnvifSelectProfile;
        private Integer OnvifAudioBackChFlag;
        private Integer OnvifAudioBackProtocol;
        private Integer OnvifQualityMethod;
        private Integer WillDoRecycle;
        private Integer WillDoStopRecording;
        private Integer MD_Support;
        private String UserDefinedPath;
        /**
         * Left null by Gson when the key is absent; getEnableThisCamera fills in 1 on first read.
         */
        private Integer EnableThisCamera;
        private Integer Transcode_Pid;
        private Integer Default_LV_Pid;
        private String Preview;
        private String FBRate;
        /**
         * The Brand and Model lists are filled only by Gson through reflection, because their
         * element classes declare no getters for their id and name.
         */
        private java.util.List<Brand> Brand;
        private java.util.List<Model> Model;
        private java.util.List<StreamProfiles> StreamProfiles;
        /**
         * DewarpInfo has no element type, so Gson fills it with generic values: under its default
         * settings, JSON objects become maps and numbers become Double.
         */
        private List<?> DewarpInfo;
        private List<Aformat> Aformat;

        public List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.Aformat> getAformat() {
            return Aformat;
        }

        public void setAformat(List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.Aformat> aformat) {
            Aformat = aformat;
        }

        public List<?> getDewarpInfo() {
            return DewarpInfo;
        }

        public void setDewarpInfo(List<?> dewarpInfo) {
            DewarpInfo = dewarpInfo;
        }

        public java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.Brand> getBrand() {
            return Brand;
        }

        public void setBrand(java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.Brand> brand) {
            Brand = brand;
        }

        public java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.Model> getModel() {
            return Model;
        }

        public void setModel(java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.Model> model) {
            Model = model;
        }

        public java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.StreamProfiles> getStreamProfiles() {
            return StreamProfiles;
        }

        public void setStreamProfiles(java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.StreamProfiles> streamProfiles) {
            StreamProfiles = streamProfiles;
        }

        public Integer getDefault_LV_Pid() {
            return Default_LV_Pid;
        }

        public void setDefault_LV_Pid(Integer default_LV_Pid) {
            Default_LV_Pid = default_LV_Pid;
        }

        public Integer getTranscode_Pid() {
            return Transcode_Pid;
        }

        public void setTranscode_Pid(Integer transcode_Pid) {
            Transcode_Pid = transcode_Pid;
        }

        /**
         * One stream profile, numbered by SPNum and switched by Enable. It carries separate RTSP
         * and ONVIF paths plus its own Quality, FrameRate and BitRate. Its Resolution and Vformat
         * lists hold id and text pairs.
         */
        public static class StreamProfiles {
            private Integer SPNum;
            private Integer Enable;
            private String RtspPath;
            private String OnvifRtspPath;
            private String OnvifProfileToken;
            private Integer Quality;
            private Integer FrameRate;
            private Integer BitRate;
            /**
             * This profile-level UserDefinedPath is read from the profile's JSON object; the
             * camera-level field of the same name comes from the camera's object, and nothing here
             * links the two.
             */
            private String UserDefinedPath;
            private java.util.List<Resolution> Resolution;
            private java.util.List<Vformat> Vformat;

            public String getUserDefinedPath() {
                return UserDefinedPath;
            }

            public void setUserDefinedPath(String userDefinedPath) {
                UserDefinedPath = userDefinedPath;
            }

            public Integer getSPNum() {
                return SPNum;
            }

            public void setSPNum(Integer SPNum) {
                this.SPNum = SPNum;
            }

            public Integer getFrameRate() {
                return FrameRate;
            }

            public void setFrameRate(Integer frameRate) {
                FrameRate = frameRate;
            }

            public Integer getBitRate() {
                return BitRate;
            }

            public void setBitRate(Integer bitRate) {
                BitRate = bitRate;
            }

            public Integer getQuality() {
                return Quality;
            }

            public void setQuality(Integer quality) {
                Quality = quality;
            }

            public Integer getEnable() {
                return Enable;
            }

            public void setEnable(Integer enable) {
                Enable = enable;
            }

            public String getOnvifProfileToken() {
                return OnvifProfileToken;
            }

            public void setOnvifProfileToken(String onvifProfileToken) {
                OnvifProfileToken = onvifProfileToken;
            }

            public String getOnvifRtspPath() {
                return OnvifRtspPath;
            }

            public void setOnvifRtspPath(String onvifRtspPath) {
                OnvifRtspPath = onvifRtspPath;
            }

            public String getRtspPath() {
                return RtspPath;
            }

            public void setRtspPath(String rtspPath) {
                RtspPath = rtspPath;
            }

            public java.util.List<Vformat> getVformat() {
                return Vformat;
            }

            public void setVformat(java.util.List<Vformat> vformat) {
                Vformat = vformat;
            }

            public java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.StreamProfiles.Resolution> getResolution() {
                return Resolution;
            }

            public void setResolution(java.util.List<com.velveza.aisecure.plus.utils.beans.CameraListInfo.Camera.StreamProfiles.Resolution> resolution) {
                Resolution = resolution;
            }

            /**
             * Pairs a lower-case "id" key with format text under the capitalised key "Vfmt".
             */
            public static class Vformat {

                private Integer id;
                private String Vfmt;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getVfmt() {
                    return Vfmt;
                }

                public void setVfmt(String Vfmt) {
                    this.Vfmt = Vfmt;
                }
            }

            /**
             * Same id and text shape as Vformat, with the text under "Vsize".
             */
            public static class Resolution {

                private Integer id;
                private String Vsize;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getVsize() {
                    return Vsize;
                }

                public void setVsize(String Vsize) {
                    this.Vsize = Vsize;
                }
            }
        }

        /**
         * Gson sets id and Bname by reflection; the class offers no getter, so other code can't
         * read them through it.
         */
        public static class Brand {

            private Integer id;
            private String Bname;

        }

        /**
         * Filled the same way as Brand, with the name under "Mname" and no accessors.
         */
        public static class Model {

            private Integer id;
            private String Mname;

        }
        /**
         * Id and text pair with the text under "Afmt", reached through the camera's Aformat list.
         */
        public static class Aformat {
            private Integer id;
            private String Afmt;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getAfmt() {
                return Afmt;
            }

            public void setAfmt(String afmt) {
                Afmt = afmt;
            }
        }

        /**
         * Treats a missing EnableThisCamera as 1 and stores that default back, while a parsed 0
         * stays 0. For example, JSON without the key gives null after parsing, then 1 from this
         * getter, and the field holds 1 from then on. setEnableThisCamera(null) makes the next
         * call default it again.
         */
        public Integer getEnableThisCamera() {
            if (EnableThisCamera == null){
                EnableThisCamera = 1;
            }
            return EnableThisCamera;
        }

        public String getFBRate() {
            return FBRate;
        }

        public void setFBRate(String FBRate) {
            this.FBRate = FBRate;
        }

        public void setEnableThisCamera(Integer enableThisCamera) {
            EnableThisCamera = enableThisCamera;
        }

        public String getUserDefinedPath() {
            return UserDefinedPath;
        }

        public void setUserDefinedPath(String userDefinedPath) {
            UserDefinedPath = userDefinedPath;
        }

        public Integer getMD_Support() {
            return MD_Support;
        }

        public void setMD_Support(Integer MD_Support) {
            this.MD_Support = MD_Support;
        }

        public Integer getWillDoStopRecording() {
            return WillDoStopRecording;
        }

        public void setWillDoStopRecording(Integer willDoStopRecording) {
            WillDoStopRecording = willDoStopRecording;
        }

        public Integer getWillDoRecycle() {
            return WillDoRecycle;
        }

        public void setWillDoRecycle(Integer willDoRecycle) {
            WillDoRecycle = willDoRecycle;
        }

        public Integer getOnvifQualityMethod() {
            return OnvifQualityMethod;
        }

        public void setOnvifQualityMethod(Integer onvifQualityMethod) {
            OnvifQualityMethod = onvifQualityMethod;
        }

        public Integer getOnvifAudioBackProtocol() {
            return OnvifAudioBackProtocol;
        }

        public void setOnvifAudioBackProtocol(Integer onvifAudioBackProtocol) {
            OnvifAudioBackProtocol = onvifAudioBackProtocol;
        }

        public Integer getOnvifAudioBackChFlag() {
            return OnvifAudioBackChFlag;
        }

        public void setOnvifAudioBackChFlag(Integer onvifAudioBackChFlag) {
            OnvifAudioBackChFlag = onvifAudioBackChFlag;
        }

        public String getOnvifSelectProfile() {
            return OnvifSelectProfile;
        }

        public void setOnvifSelectProfile(String onvifSelectProfile) {
            OnvifSelectProfile = onvifSelectProfile;
        }

        public Integer getDI_Support() {
            return DI_Support;
        }

        public void setDI_Support(Integer DI_Support) {
            this.DI_Support = DI_Support;
        }

        public String getUsed() {
            return Used;
        }

        public void setUsed(String used) {
            Used = used;
        }

        public Integer getQuotaByGigaBytes() {
            return QuotaByGigaBytes;
        }

        public void setQuotaByGigaBytes(Integer quotaByGigaBytes) {
            QuotaByGigaBytes = quotaByGigaBytes;
        }

        public Integer getQuotaByDays() {
            return QuotaByDays;
        }

        public void setQuotaByDays(Integer quotaByDays) {
            QuotaByDays = quotaByDays;
        }

        public Integer getStatus() {
            return Status;
        }

        public void setStatus(Integer status) {
            Status = status;
        }

        public Integer getRecord_Pid() {
            return Record_Pid;
        }

        public void setRecord_Pid(Integer record_Pid) {
            Record_Pid = record_Pid;
        }

        public Integer getRTSP_Port() {
            return RTSP_Port;
        }

        public void setRTSP_Port(Integer RTSP_Port) {
            this.RTSP_Port = RTSP_Port;
        }

        public Integer getPort() {
            return Port;
        }

        public void setPort(Integer port) {
            Port = port;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public Integer getPtz() {
            return ptz;
        }

        public void setPtz(Integer ptz) {
            this.ptz = ptz;
        }

        public String getCameraName() {
            return CameraName;
        }

        public void setCameraName(String cameraName) {
            CameraName = cameraName;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String username) {
            Username = username;
        }

        /**
         * The key here is upper-case "ID", whereas CameraInfo and CameraStatusInfo.CameraStatus
         * read lower-case "id".
         */
        public Integer getID() {
            return ID;
        }

        public void setID(Integer id) {
            this.ID = id;
        }

        public String getPreview() {
            return Preview;
        }

        public void setPreview(String preview) {
            Preview = preview;
        }
    }
}
