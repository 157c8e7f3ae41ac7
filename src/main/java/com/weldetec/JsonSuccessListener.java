/*
 * Volley success listener for requests sent without a parameter map; it forwards the parsed JSON
 * object unchanged to the caller's DoResponse success.
 */
package com.weldetec;

import com.android.volley.Response;
import com.weldetec.interfaces.DoResponse;

import org.json.JSONObject;

class JsonSuccessListener implements Response.Listener<JSONObject> {
    final DoBase base;
    final DoResponse response;

    JsonSuccessListener(DoBase base, DoResponse response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onResponse(JSONObject json) {
        response.success(json);
    }
}
