/*
 * Wraps the caller's DoResponse for the create_order request. A reply that carries a code key is
 * reported as a PAY failure through the base. Any other reply goes to the caller's success, and
 * network errors are logged and forwarded to the caller's exception.
 */
package com.weldetec;

import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;
import com.weldetec.interfaces.DoResponse;
import com.weldetec.log.DoLog;

import org.json.JSONObject;

class OrderResponse implements DoResponse<JSONObject> {
    final DoBase base;
    final DoResponse response;

    OrderResponse(DoBase base, DoResponse response) {
        this.base = base;
        this.response = response;
    }

    @Override
    public void success(JSONObject element) {
        onOrderCreated(element);
    }

    @Override
    public void exception(Exception e) {
        DoLog.e(e);
        response.exception(e);
    }

    public void onOrderCreated(JSONObject response) {
        DoLog.d(response.toString());
        if (response.has("code")) {
            base.callback(Callback.PAY, ResultStatus.ERROR_PAY_FAILURE);
        } else {
            this.response.success(response);
        }
    }
}
