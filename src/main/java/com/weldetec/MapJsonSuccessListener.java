/*
 * Volley success listener for requests sent with a parameter map; it forwards the parsed JSON
 * object unchanged to the caller's DoResponse success.
 */
package com.weldetec;

import com.android.volley.Response;
import com.weldetec.interfaces.DoResponse;

import org.json.JSONObject;

class MapJsonSuccessListener implements Response.Listener<JSONObject> {
    final DoBase base;
    final DoResponse response;

    MapJsonSuccessListener(DoBase base, DoResponse response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onResponse(JSONObject json) {
        this.response.success(json);
    }
}
