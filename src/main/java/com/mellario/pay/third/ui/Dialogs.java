/*
 * Static helpers that build a dialog, show it at once, and return the shown instance so callers
 * can dismiss it later. One builds a platform AlertDialog; the other shows a ResultDialog that
 * touching outside does not cancel.
 */
package com.mellario.pay.third.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class Dialogs {
    public static Dialog showAlertDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog;

        // A null or empty title or message is skipped rather than set.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            builder.setMessage(message);
        }
        // The positive button is added only when both its text and its listener are given;
        // otherwise the dialog has no button.
        if (buttonText != null && listener != null) {
            builder.setPositiveButton(buttonText, listener);
        }

        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static Dialog showResultDialog(Context context, String title, String hint, int iconRes, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        ResultDialog resultDialog;

        resultDialog = new ResultDialog(context, title, hint, iconRes, leftListener, rightListener);
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.show();
        return resultDialog;
    }
}
