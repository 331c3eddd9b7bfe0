package com.zenvivio.liborbwebiot;

import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API response object
 */

public class APIResponse implements Cloneable, Serializable {
    /**
     * Holds the common status fields of a server JSON reply. The int and String code constants
     * exist for callers to compare against; nothing in this class reads them.
     */
    private static final String TAG = "APIResponse";
    /**
     * The constant CONN_ERROR_NONE.
     */
// Error codes
/* Error code with CONN_ERROR */
    public static final int CONN_ERROR_NONE = (0);
    /**
     * The constant CONN_SERVER_POST_UNKNOWDATA.
     */
    public static final int CONN_SERVER_POST_UNKNOWDATA = (1001);
    /**
     * The constant CONN_SERVER_UNKNOWNROLE.
     */
    public static final int CONN_SERVER_UNKNOWNROLE = (1002);
    /**
     * The constant CONN_SERVER_INVALID_SID.
     */
    public static final int CONN_SERVER_INVALID_SID = (1003);
    /**
     * The constant CONN_SERVER_NO_VALID_TAT.
     */
    public static final int CONN_SERVER_NO_VALID_TAT = (1004);
    /**
     * The constant CONN_SERVER_HOST_NOT_EXIST.
     */
    public static final int CONN_SERVER_HOST_NOT_EXIST = (1005);
    /**
     * The constant CONN_SERVER_UNKNOWNINFO_ERROR.
     */
    public static final int CONN_SERVER_UNKNOWNINFO_ERROR = (1006);
    /**
     * The constant CONN_HOST_NOT_NETWORK.
     */
    public static final int CONN_HOST_NOT_NETWORK = (1102);
    /**
     * The constant CONN_CLIENT_CONNECT_HOST_TIMEOUT.
     */
    public static final int CONN_CLIENT_CONNECT_HOST_TIMEOUT = (3001);
    /**
     * The constant CONN_CLIENT_CONNECT_HOST_FAIL.
     */
    public static final int CONN_CLIENT_CONNECT_HOST_FAIL = (3002);
    /**
     * The constant CONN_CLIENT_SESSION_ID_NOT_REGISTERED.
     */
    public static final int CONN_CLIENT_SESSION_ID_NOT_REGISTERED = (3003);
    /**
     * The constant CONN_CLIENT_SESSION_ID_ALREADY_REGISTERED.
     */
    public static final int CONN_CLIENT_SESSION_ID_ALREADY_REGISTERED = (3004);
    /**
     * The constant CONN_CLIENT_TUNNEL_NOT_EXIST.
     */
    public static final int CONN_CLIENT_TUNNEL_NOT_EXIST = (3005);
    /**
     * The constant CONN_CLIENT_LOCAL_PORT_ALREADY_USED.
     */
    public static final int CONN_CLIENT_LOCAL_PORT_ALREADY_USED = (3006);
    /**
     * The constant CONN_CLIENT_LOCAL_PORT_NOT_MAPPED.
     */
    public static final int CONN_CLIENT_LOCAL_PORT_NOT_MAPPED = (3007);
    /**
     * The constant CONN_CLIENT_LOCAL_PORT_NOT_LISTENED.
     */
    public static final int CONN_CLIENT_LOCAL_PORT_NOT_LISTENED = (3008);
    /**
     * The constant CONN_CLIENT_MISSING_CONFIGURATION.
     */
    public static final int CONN_CLIENT_MISSING_CONFIGURATION = (3009);
    /**
     * The constant CONN_CLIENT_NOMEMORY.
     */
    public static final int CONN_CLIENT_NOMEMORY = (3010);
    /**
     * The constant CONN_CLIENT_CONNECT_TAT_FAIL.
     */
    public static final int CONN_CLIENT_CONNECT_TAT_FAIL = (3011);
    /**
     * The constant CONN_CLIENT_REG_NIC_FAIL_RSP.
     */
    public static final int CONN_CLIENT_REG_NIC_FAIL_RSP = (3012);
    /**
     * The constant CONN_CLIENT_DOMAIN_ERROR.
     */
/* Error code with CONN_CLIENT_ERROR */
    public static final int CONN_CLIENT_DOMAIN_ERROR = (3100);
    /**
     * The constant CONN_CLIENT_CLOSE_CONNECT.
     */
    public static final int CONN_CLIENT_CLOSE_CONNECT = (3101);
    /**
     * The constant CONN_CLIENT_NOT_NETWORK.
     */
    public static final int CONN_CLIENT_NOT_NETWORK = (3102);
    /**
     * The constant CONN_CLIENT_RENDEZVOUS_SERVER_ERROR.
     */
    public static final int CONN_CLIENT_RENDEZVOUS_SERVER_ERROR = (3000);
    /**
     * The constant CONN_CLIENT_SDK_VERSION_ERROR.
     */
    public static final int CONN_CLIENT_SDK_VERSION_ERROR = (3900);


    /**
     * The constant CONN_HOST_RENDEZVOUS_SERVER_ERROR.
     */
/* Error code with CONN_HOST_ERROR */
    public static final int CONN_HOST_RENDEZVOUS_SERVER_ERROR = (2000);
    /**
     * The constant CONN_HOST_REGISTER_TAT_SERVER_TIMEOUT.
     */
    public static final int CONN_HOST_REGISTER_TAT_SERVER_TIMEOUT = (2001);
    /**
     * The constant CONN_HOST_REGISTER_TAT_SERVER_FAIL.
     */
    public static final int CONN_HOST_REGISTER_TAT_SERVER_FAIL = (2002);
    /**
     * The constant CONN_HOST_SESSION_ID_NOT_REGISTERED.
     */
    public static final int CONN_HOST_SESSION_ID_NOT_REGISTERED = (2003);
    /**
     * The constant CONN_HOST_SESSION_ID_ALREADY_REGISTERED.
     */
    public static final int CONN_HOST_SESSION_ID_ALREADY_REGISTERED = (2004);
    /**
     * The constant CONN_HOST_TUNNEL_NOT_EXIST.
     */
    public static final int CONN_HOST_TUNNEL_NOT_EXIST = (2005);
    /**
     * The constant CONN_HOST_LOCAL_PORT_ALREADY_USED.
     */
    public static final int CONN_HOST_LOCAL_PORT_ALREADY_USED = (2006);
    /**
     * The constant CONN_HOST_LOCAL_PORT_NOT_MAPPED.
     */
    public static final int CONN_HOST_LOCAL_PORT_NOT_MAPPED = (2007);
    /**
     * The constant CONN_HOST_LOCAL_PORT_NOT_LISTENED.
     */
    public static final int CONN_HOST_LOCAL_PORT_NOT_LISTENED = (2008);
    /**
     * The constant CONN_HOST_MISSING_CONFIGURATION.
     */
    public static final int CONN_HOST_MISSING_CONFIGURATION = (2009);
    /**
     * The constant CONN_HOST_NOMEMORY.
     */
    public static final int CONN_HOST_NOMEMORY = (2010);

    /**
     * The constant BJ_INVALID_SID.
     */
    public static final int BJ_INVALID_SID = (4000);
    /**
     * The constant BJ_INVALID_TIMEOUT.
     */
    public static final int BJ_INVALID_TIMEOUT = (4001);
    /**
     * The constant BJ_HOST_EXISTED.
     */
    public static final int BJ_HOST_EXISTED = (4002);
    /**
     * The constant BJ_NOMEMORY.
     */
    public static final int BJ_NOMEMORY = (4003);
    /**
     * The constant BJ_TIMEOUT.
     */
    public static final int BJ_TIMEOUT = (4004);
    /**
     * The constant BJ_UNKNOWN.
     */
    public static final int BJ_UNKNOWN = (4005);

    /**
     * The Api status.
     */
// Server response
    public String api_status;
    /**
     * The User status code.
     */
    public String user_status_code;
    /**
     * The Api status code.
     */
    public String api_status_code;
    /**
     * The Messages.
     */
    public String messages;

    /**
     * The constant API_SUCCESS.
     */
    public static final String API_SUCCESS = "success";
    /**
     * The constant STATUS_CODE_SIGNUP.
     */
    public static final int STATUS_CODE_SIGNUP = 0;
    /**
     * The constant STATUS_CODE_LOGIN.
     */
    public static final int STATUS_CODE_LOGIN = 1;
    /**
     * The constant STATUS_CODE_LOGOUT.
     */
    public static final int STATUS_CODE_LOGOUT = -1;
    /**
     * The constant STATUS_CODE_DELETE.
     */
    public static final int STATUS_CODE_DELETE = -2;
    /**
     * The constant STATUS_CODE_UNKONW.
     */
    public static final int STATUS_CODE_UNKONW = -3;

    /**
     * The constant ERR_MQTT_DEVICE_AUTH_FAIL.
     */
    public static final String ERR_MQTT_DEVICE_AUTH_FAIL = "M0001";
    /**
     * The constant ERR_MQTT_PHONE_AUTH_FAIL.
     */
    public static final String ERR_MQTT_PHONE_AUTH_FAIL = "M0002";
    /**
     * The constant ERR_MQTT_PARAMETER_FAIL.
     */
    public static final String ERR_MQTT_PARAMETER_FAIL = "M0003";

    /**
     * The constant ERR_DEVICE_PARAMETER_FAIL.
     */
    public static final String ERR_DEVICE_PARAMETER_FAIL = "Dri001";
    /**
     * The constant ERR_DEVICE_PKEY_EXPIRED_FAIL.
     */
    public static final String ERR_DEVICE_PKEY_EXPIRED_FAIL = "Dri002";
    /**
     * The constant ERR_DEVICE_SID_REGISTERED_FAIL.
     */
    public static final String ERR_DEVICE_SID_REGISTERED_FAIL = "Dri003";
    /**
     * The constant ERR_DEVICE_ERR1_FAIL.
     */
    public static final String ERR_DEVICE_ERR1_FAIL = "Dri004";
    /**
     * The constant ERR_DEVICE_ERR2_FAIL.
     */
    public static final String ERR_DEVICE_ERR2_FAIL = "Dri005";
    /**
     * The constant ERR_DEVICEAUTH_ERR1_FAIL.
     */
    public static final String ERR_DEVICEAUTH_ERR1_FAIL = "Dat001";
    /**
     * The constant ERR_DEVICEAUTH_ERR2_FAIL.
     */
    public static final String ERR_DEVICEAUTH_ERR2_FAIL = "Dat002";
    /**
     * The constant ERR_DEVICEAUTH_ERR3_FAIL.
     */
    public static final String ERR_DEVICEAUTH_ERR3_FAIL = "Dat003";
    /**
     * The constant ERR_DEVICEAUTH_ERR4_FAIL.
     */
    public static final String ERR_DEVICEAUTH_ERR4_FAIL = "Dat004";
    /**
     * The constant ERR_PHONE_PARAMETER_FAIL.
     */
    public static final String ERR_PHONE_PARAMETER_FAIL = "Ph001";
    /**
     * The constant ERR_PHONE_EXISTS_FAIL.
     */
    public static final String ERR_PHONE_EXISTS_FAIL = "Ph002";
    /**
     * The constant ERR_PHONE_DATAUPDATE_FAIL.
     */
    public static final String ERR_PHONE_DATAUPDATE_FAIL = "Ph003";
    /**
     * The constant ERR_USER_PARAMETER_FAIL.
     */
    public static final String ERR_USER_PARAMETER_FAIL = "U0021";
    /**
     * The constant ERR_USER_USERREMOVED_FAIL.
     */
    public static final String ERR_USER_USERREMOVED_FAIL = "U0022";
    /**
     * The constant ERR_USER_NOTACTIVATED_FAIL.
     */
    public static final String ERR_USER_NOTACTIVATED_FAIL = "U0023";
    /**
     * The constant ERR_GENERAL_PARAMETER_FAIL.
     */
    public static final String ERR_GENERAL_PARAMETER_FAIL = "G0041";
    /**
     * The constant ERR_GENERAL_CTK_UTK_FAIL.
     */
    public static final String ERR_GENERAL_CTK_UTK_FAIL = "G0042";
    /**
     * The constant ERR_GENERAL_CTK_FAIL.
     */
    public static final String ERR_GENERAL_CTK_FAIL = "G0043";
    /**
     * The constant ERR_GENERAL_UTK_FAIL.
     */
    public static final String ERR_GENERAL_UTK_FAIL = "G0044";
    /**
     * The constant ERR_GENERAL_DATAUPDATE_FAIL.
     */
    public static final String ERR_GENERAL_DATAUPDATE_FAIL = "G0045";
    /**
     * The constant ERR_GENERAL_NODATA_FAIL.
     */
    public static final String ERR_GENERAL_NODATA_FAIL = "G0046";
    /**
     * The constant ERR_USER_REGISTRATION_FAIL.
     */
    public static final String ERR_USER_REGISTRATION_FAIL = "U0001";
    /**
     * The constant ERR_USER_ACTIVATION_FAIL.
     */
    public static final String ERR_USER_ACTIVATION_FAIL = "U0011";

    /**
     * Instantiates a new APIResponse.
     *
     * @param strJson the str json
     */
    public APIResponse(String strJson) {
        // Null or malformed JSON is caught by the broad catch and only logged; nothing is thrown
        // to the caller. Fields read before the failure keep their values. Later fields stay null
        // until the defaults below fill them.
        try {
            JSONObject json = new JSONObject(strJson);
            api_status = jsongetString("api_status", json);
            user_status_code = jsongetString("user_status_code", json);
            api_status_code = jsongetString("api_status_code", json);
            messages = jsongetString("messages", json);
        } catch (Exception e) {
            Log.v(TAG, "JSONException " + e.toString());
        }

        // Defaults: a missing api_status becomes "error", so isSuccess() is false. A missing
        // user_status_code becomes "-3", the text form of STATUS_CODE_UNKONW. messages is left
        // null when absent.
        if (api_status == null) api_status = "error";
        if (api_status_code == null) api_status_code = "";
        if (user_status_code == null)
            user_status_code = String.valueOf(STATUS_CODE_UNKONW);
    }

    /**
     * Jsongetint.
     *
     * @param psName   the ps name
     * @param jsonData the json data
     * @return the int
     */
    static public int jsongetInt(String psName, JSONObject jsonData) {
        // A missing key or a non-numeric value yields 0, which cannot be told apart from a real 0.
        // org.json coerces numeric strings and truncates decimals, e.g. "12" gives 12 and 3.9
        // gives 3.
        int retVal = 0;
        try {
            retVal = jsonData.getInt(psName);
        } catch (JSONException e) {
            retVal = 0;
        }
        return retVal;
    }

    /**
     * Jsongetlong.
     *
     * @param psName   the ps name
     * @param jsonData the json data
     * @return the long
     */
    static public long jsongetLong(String psName, JSONObject jsonData) {
        long retVal = 0;
        try {
            // Same rules as jsongetInt, with a long result; a missing key gives 0.
            retVal = jsonData.getLong(psName);
        } catch (JSONException e) {
            retVal = 0;
        }
        return retVal;
    }

    /**
     * Jsongetdouble.
     *
     * @param psName   the ps name
     * @param jsonData the json data
     * @return the double
     */
    static public double jsongetDouble(String psName, JSONObject jsonData) {
        double retVal = 0;
        try {
            // Reads the value through its text form, so both 2.5 and "2.5" give 2.5. A missing key
            // or a text that is no number gives 0.
            retVal = Double.parseDouble(jsonData.getString(psName));
        } catch (JSONException | NumberFormatException e) {
            retVal = 0;
        }
        return retVal;
    }

    /**
     * Jsongetboolbystring.
     *
     * @param psName   the ps name
     * @param jsonData the json data
     * @param psValue  the ps value
     * @return the boolean
     */
    static public boolean jsongetBoolByString(String psName,
                                              JSONObject jsonData, String psValue) {
        boolean retVal = false;
        try {
            // Only the stored value is lower-cased, so psValue must be passed in lower case. For
            // example, "TRUE" matches psValue "true" but never "True". A missing key gives false.
            String strGet = jsonData.getString(psName);
            if (strGet != null && strGet.toLowerCase().equals(psValue)) {
                retVal = true;
            } else {
                retVal = false;
            }
        } catch (JSONException e) {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Jsongetjsonarray.
     *
     * @param psName   the ps name
     * @param jsonData the json data
     * @return the json array
     */
    static public JSONArray jsongetJSONArray(String psName, JSONObject jsonData) {
        try {
            // Returns null and logs when the key is missing or its value is not an array, because
            // the cast failure is caught too.
            JSONArray jsonA = (JSONArray) jsonData.get(psName);
            return jsonA;
        } catch (Exception e) {
            Log.d(TAG, "jsongetJSONArray Error = " + e.toString());
            return null;
        }

    }

    /**
     * jsoninsertJSONArray
     *
     * @param psName
     * @param jsonData
     * @param pValueList
     */
    static public void jsoninsertJSONArray(String psName, JSONObject jsonData, ArrayList<String> pValueList) {
        try {
            // Appends to the caller's list without clearing it first. A missing key or a non-array
            // value leaves the list unchanged and is only logged.
            JSONArray jsonA = jsonData.getJSONArray(psName);
            if (jsonA != null && jsonA.length() > 0) {
                for (int i = 0; i < jsonA.length(); i++) {
                    String item = jsonA.getString(i);
                    if (item != null)
                        pValueList.add(item);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "jsoninsertJSONArray Error = " + e.toString());
        }
    }

    /**
     * Jsongetstring.
     *
     * @param psName   the ps name
     * @param jsonData the json data
     * @return the string
     */
    static public String jsongetString(String psName, JSONObject jsonData) {
        String retVal = null;
        try {
            String strGet = jsonData.getString(psName);
            // Takes the characters as ISO-8859-1 bytes and decodes them as UTF-8, which turns text
            // mis-decoded as Latin-1 back into proper Unicode, e.g. "Ã©" becomes "é". Plain ASCII
            // passes through unchanged. Characters above U+00FF cannot be encoded as ISO-8859-1
            // and come out as '?'. A missing key gives null.
            retVal = new String(strGet.getBytes("ISO-8859-1"), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            retVal = null;
        }
        return retVal;
    }

    public boolean isSuccess() {
        // Exact, case-sensitive match on "success", so "Success" counts as a failure.
        return api_status != null && api_status.equals(API_SUCCESS);
    }

    @Override
    public APIResponse clone() throws CloneNotSupportedException {
        // Field-by-field copy. Every instance field is an immutable String, so the copies share
        // them without either one seeing changes from the other. The class implements Cloneable,
        // so the declared exception is never thrown here.
        return (APIResponse) super.clone();
    }

}
