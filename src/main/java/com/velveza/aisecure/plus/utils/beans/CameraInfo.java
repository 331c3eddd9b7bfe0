/*
 * Holds one camera entry as read by Gson: the JSON key "liveview" maps to liveView, and every
 * other key matches its field name. UserPrivilege keeps a list of these under "cameras". The int
 * fields read 0 when their key is absent, unlike the Integer fields of the other beans, which stay
 * null.
 */
package com.velveza.aisecure.plus.utils.beans;

import com.google.gson.annotations.SerializedName;

public class CameraInfo {

    private int audio;
    private int id;
    @SerializedName("liveview")
    private int liveView;
    private String name;
    private int playback;
    private int ptz;

    public int getAudio() {
        return audio;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLiveView() {
        return liveView;
    }

    public void setLiveView(int liveView) {
        this.liveView = liveView;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayback() {
        return playback;
    }

    public void setPlayback(int playback) {
        this.playback = playback;
    }

    public int getPtz() {
        return ptz;
    }

    public void setPtz(int ptz) {
        this.ptz = ptz;
    }
}
