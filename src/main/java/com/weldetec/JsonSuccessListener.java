package com.weldetec;

import com.weldetec.interfaces.DoResponse;
import com.weldetec.network.VolleyCallbacks;

import org.json.JSONObject;

/**
 * Adapts the queue's success callback to DoResponse. The parsed JSON is passed on as is.
 */
class JsonSuccessListener implements VolleyCallbacks.SuccessListener<JSONObject> {
    final DoBase base;
    final DoResponse response;

    JsonSuccessListener(DoBase base, DoResponse response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onJsonSuccess(JSONObject json) {
        response.success(json);
    }
}
