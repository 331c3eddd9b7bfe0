/*
 * Plain Gson target: each field is filled from its SerializedName key, and a key missing from the
 * JSON leaves the field at false, 0 or null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A NAS JSON reply as the older login library reads it: "success", and either the session values
 * of a login (sid, passport, host_id, server_name, nas_app) or "error_code"/"error_msg".
 */
public class ServerResponse {
    @SerializedName("success")
    public boolean success;
    /**
     * errorCode stays 0 when the reply has no error_code, so 0 cannot be told apart from an absent
     * code.
     */
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMessage;
    @SerializedName("sid")
    public String sid;
    @SerializedName("passport")
    public String passport;
    @SerializedName("host_id")
    public String hostId;
    @SerializedName("server_name")
    public String serverName;
    @SerializedName("nas_app")
    public String nasApp;
}
