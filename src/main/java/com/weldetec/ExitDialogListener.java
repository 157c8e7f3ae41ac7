/*
 * Dialog click handler used by DoBase.exit; whichever button is pressed, it reports EXIT as
 * FINISHED through the base's callback.
 */
package com.weldetec;

import android.content.DialogInterface;

import com.weldetec.enumer.Callback;
import com.weldetec.enumer.ResultStatus;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final DoBase base;

    ExitDialogListener(DoBase base) {
        this.base = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        base.callback(Callback.EXIT, ResultStatus.FINISHED);
    }
}
