package com.weldetec.network.tools;

import com.android.volley.toolbox.StringRequest;
import com.weldetec.network.RequestError;
import com.weldetec.network.VolleyCallbacks;
import com.weldetec.utils.URLHelper;

import java.util.Map;

/**
 * A GET whose parameters go in the query, and whose reply is the body's text.
 */
public class StringMapRequest extends StringRequest {
    public StringMapRequest(int method, String url, Map<String, String> params, VolleyCallbacks.SuccessListener<String> listener,
                            VolleyCallbacks.ErrorListener errorListener) {
        super(method, URLHelper.genUrl(url, params), listener::onJsonSuccess, error -> errorListener.onJsonError(new RequestError(error)));
    }
}
