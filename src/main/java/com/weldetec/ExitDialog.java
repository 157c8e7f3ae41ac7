/*
 * Holds one AlertDialog with a confirm message and a single positive button. Each toggleDialog
 * call either shows a newly built dialog or dismisses the one on screen.
 */
package com.weldetec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before the game exits. Its one button goes to the listener given to toggleDialog.
 */
class ExitDialog {
    final Activity activity;
    private AlertDialog dialog;

    /**
     * appId and appKey identify the game; the plain dialog does not use them.
     */
    ExitDialog(Activity activity, int appId, String appKey) {
        this.activity = activity;
    }

    /**
     * Shows the dialog, or dismisses it when it is showing.
     */
    void toggleDialog(DialogInterface.OnClickListener listener) {
        // A call made while the dialog is showing only dismisses it, so two calls in a row close
        // it again without running the listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        dialog = new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？").setPositiveButton("退出", listener).create();
        dialog.show();
    }
}
