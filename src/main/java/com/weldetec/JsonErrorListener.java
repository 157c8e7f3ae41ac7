package com.weldetec;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldetec.interfaces.DoResponse;

/**
 * Passes the VolleyError itself, as the exception, to the caller's DoResponse.
 */
class JsonErrorListener implements Response.ErrorListener {
    final DoBase base;
    final DoResponse response;

    JsonErrorListener(DoBase base, DoResponse response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        response.exception(error);
    }
}
