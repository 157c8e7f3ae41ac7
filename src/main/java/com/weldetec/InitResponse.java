/*
 * Handles the get_channel_params reply for DoBase.init. A network error becomes an INIT failure,
 * and a reply is cached as the base's ext text and passed to initialized.
 */
package com.weldetec;

import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;
import com.weldetec.interfaces.DoResponse;
import com.weldetec.log.DoLog;

import org.json.JSONObject;

class InitResponse implements DoResponse<JSONObject> {
    final DoBase base;

    InitResponse(DoBase base) {
        this.base = base;
    }

    @Override
    public void success(JSONObject element) {
        onInitSuccess(element);
    }

    @Override
    public void exception(Exception e) {
        DoLog.e(e);
        base.callback(Callback.INIT, ResultStatus.ERROR_INIT_FAILURE);
    }

    public void onInitSuccess(JSONObject response) {
        DoLog.d("init success response:" + response.toString());
        try {
            // The reply is cached first, so even if initialized throws, ext() returns this text
            // and a later init skips the fetch.
            base.setCachedExt(response.toString());
            base.initialized(response);
        } catch (Exception e) {
            // Any exception from the subclass's initialized is reported as an INIT failure.
            base.callback(Callback.INIT, ResultStatus.ERROR_INIT_FAILURE);
        }
    }
}
