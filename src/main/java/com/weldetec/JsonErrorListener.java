package com.weldetec;

import com.weldetec.interfaces.DoResponse;
import com.weldetec.network.RequestError;
import com.weldetec.network.VolleyCallbacks;

/**
 * Passes the RequestError itself, as the exception, to the caller's DoResponse.
 */
class JsonErrorListener implements VolleyCallbacks.ErrorListener {
    final DoBase base;
    final DoResponse response;

    JsonErrorListener(DoBase base, DoResponse response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onJsonError(RequestError error) {
        response.exception(error);
    }
}
