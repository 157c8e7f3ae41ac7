/*
 * Builds GET URLs by appending encoded query parameters.
 */
package com.weldetec.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class URLHelper {
    /**
     * Appends the parameters as a URL-encoded query, for example genUrl("http://h/p", {a=1}) gives
     * "http://h/p?a=1". An empty or null map leaves the url as it is.
     */
    public static String genUrl(String url, Map params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        final StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Object o : params.entrySet()) {
            final Map.Entry entry = (Map.Entry) o;
            try {
                // Keys and values pass through String.valueOf, so a null value is sent as "null";
                // the parameters follow the map's iteration order.
                sb.append(separator).append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            separator = '&';
        }
        return sb.toString();
    }
}
