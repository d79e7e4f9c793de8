/*
 * Queues GET requests that return text on the application's shared Volley queue, each tagged so
 * that a group can be cancelled together.
 */
package com.zalrezo.elfin.net.volley;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zalrezo.elfin.AppContext;

public class VolleyManager {

    public static void requestStringGet(String url, String tag, VolleyRequestManager listener) {
        // One listener object serves as both the success and the error listener; the tag is what
        // cancelAllReq later matches.
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, listener);
        request.setTag(tag);
        AppContext.getInstance().getRequestQueue().add(request);
    }

    /**
     * Cancels every pending request with this tag.
     */
    public static void cancelAllReq(Object tag) {
        AppContext.getInstance().getRequestQueue().cancelAll(tag);
    }
}
