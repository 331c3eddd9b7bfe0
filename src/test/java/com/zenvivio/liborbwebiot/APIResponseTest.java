/*
 * A short check of APIResponse: a valid JSON reply must fill its status fields, and an unparseable
 * string must give an error response with fixed fallback values.
 */
package com.zenvivio.liborbwebiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: the tunnel library's reply parsing (its natives are not loaded). */
@RunWith(RobolectricTestRunner.class)
public class APIResponseTest {

    @Test
    public void readsStatusFieldsOfAReply() throws Exception {
        // Every value is a string, matching the string comparisons on the parsed fields below.
        JSONObject reply = new JSONObject().put("api_status", "success").put("user_status_code", "1")
                .put("api_status_code", "Dri003").put("messages", "registered");
        APIResponse ok = new APIResponse(reply.toString());
        assertTrue(ok.isSuccess());
        assertEquals("1", ok.user_status_code);
        // The status code is kept exactly as given, even though it matches a failure-named
        // constant, while isSuccess still reports success.
        assertEquals(APIResponse.ERR_DEVICE_SID_REGISTERED_FAIL, ok.api_status_code);
        assertEquals("registered", ok.messages);
    }

    @Test
    public void brokenReplyIsAnError() throws Exception {
        // The constructor does not throw on broken input; it leaves an error status, an empty
        // status code, the unknown user code as text and no message.
        APIResponse broken = new APIResponse("{not json");
        assertFalse(broken.isSuccess());
        assertEquals("error", broken.api_status);
        assertEquals("", broken.api_status_code);
        assertEquals(String.valueOf(APIResponse.STATUS_CODE_UNKONW), broken.user_status_code);
        assertNull(broken.messages);
        // A field that holds no number reads as 0.
        assertEquals(0, APIResponse.jsongetDouble("rate", new JSONObject().put("rate", "fast")), 0);
    }
}
