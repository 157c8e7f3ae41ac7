/*
 * A string request that folds its params into the URL query through URLHelper.genUrl before
 * handing the URL to StringRequest. Whatever the method, the params travel in the URL and the body
 * stays empty.
 */
package com.weldetec.network.tools;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.weldetec.utils.URLHelper;

import java.util.Map;

/**
 * A GET whose parameters go in the query, and whose reply is the body's text.
 */
public class StringMapRequest extends StringRequest {
    public StringMapRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, URLHelper.genUrl(url, params), listener, errorListener);
    }
}
