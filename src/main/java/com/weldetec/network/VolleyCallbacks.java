package com.weldetec.network;

/**
 * The callbacks that the requests deliver to on the main thread.
 */
public interface VolleyCallbacks {
    interface SuccessListener<T> {
        void onJsonSuccess(T response);
    }

    interface ErrorListener {
        void onJsonError(RequestError error);
    }
}
