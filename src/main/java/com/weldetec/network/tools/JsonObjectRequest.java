package com.weldetec.network.tools;

import com.weldetec.network.RequestError;
import com.weldetec.network.VolleyCallbacks;

import org.json.JSONObject;

/**
 * A request whose body (may be null) and reply are JSON.
 */
public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {
    public JsonObjectRequest(int method, String url, JSONObject body, VolleyCallbacks.SuccessListener<JSONObject> listener,
                             VolleyCallbacks.ErrorListener errorListener) {
        super(method, url, body, listener::onJsonSuccess, error -> errorListener.onJsonError(new RequestError(error)));
    }
}
