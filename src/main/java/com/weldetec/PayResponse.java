/*
 * Handles the upload_order reply for DoBase.pay. A reply with a code key, or a network error,
 * becomes a PAY failure on the base's callback. Any other reply is passed to the subclass's
 * payWithDoParam.
 */
package com.weldetec;

import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;
import com.weldetec.interfaces.DoResponse;
import com.weldetec.log.DoLog;

import org.json.JSONObject;

class PayResponse implements DoResponse<JSONObject> {
    final DoBase base;

    PayResponse(DoBase base) {
        this.base = base;
    }

    @Override
    public void success(JSONObject element) {
        onPayUploaded(element);
    }

    @Override
    public void exception(Exception e) {
        DoLog.e(e);
        base.callback(Callback.PAY, ResultStatus.ERROR_PAY_FAILURE);
    }

    public void onPayUploaded(JSONObject response) {
        DoLog.d(response.toString());
        if (response.has("code")) {
            base.callback(Callback.PAY, ResultStatus.ERROR_PAY_FAILURE);
        } else {
            base.payWithDoParam(response);
        }
    }
}
