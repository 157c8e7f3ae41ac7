package com.weldetec.network.tools;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.weldetec.network.RequestQueue;

import java.io.File;

public class RequestQueueFactory {
    /**
     * A started queue over HttpURLConnection, caching in the app's cache folder.
     */
    public static RequestQueue newRequestQueue(Context context) {
        final File cacheDir = new File(context.getCacheDir(), "volley");
        final RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
