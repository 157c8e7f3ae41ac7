package com.weldetec;

import com.weldetec.interfaces.DoResponse;
import com.weldetec.network.VolleyCallbacks;

import org.json.JSONObject;

/**
 * Success side of map-parameter requests. The parsed JSON is passed on unchanged.
 */
class MapJsonSuccessListener implements VolleyCallbacks.SuccessListener<JSONObject> {
    final DoBase base;
    final DoResponse response;

    MapJsonSuccessListener(DoBase base, DoResponse response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onJsonSuccess(JSONObject json) {
        this.response.success(json);
    }
}
