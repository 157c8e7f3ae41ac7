package com.weldetec;

import com.weldetec.interfaces.DoResponse;
import com.weldetec.network.VolleyCallbacks;

/**
 * Success side of string requests. The body text is passed on as is.
 */
class ResponseSuccessCallback implements VolleyCallbacks.SuccessListener<String> {
    final DoBase base;
    final DoResponse<String> response;

    ResponseSuccessCallback(DoBase base, DoResponse<String> response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onJsonSuccess(String text) {
        response.success(text);
    }
}
