package com.weldetec.network;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * Volley's queue under the SDK's name. Replies are delivered on the main looper.
 */
public class RequestQueue extends com.android.volley.RequestQueue {
    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
