/*
 * Adapts a Volley string listener to DoResponse: the text of each successful reply goes straight
 * to success, unparsed.
 */
package com.weldetec;

import com.android.volley.Response;
import com.weldetec.interfaces.DoResponse;

/**
 * Success side of string requests. The body text is passed on as is.
 */
class ResponseSuccessCallback implements Response.Listener<String> {
    /**
     * Stored with the response, but onResponse does not use it.
     */
    final DoBase base;
    final DoResponse<String> response;

    ResponseSuccessCallback(DoBase base, DoResponse<String> response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void onResponse(String text) {
        response.success(text);
    }
}
