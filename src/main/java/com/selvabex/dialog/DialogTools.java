package com.selvabex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvabex.newcity.R;

/**
 * Shows the app's yes/no questions.
 */
public class DialogTools {
    private static DialogTools instance;

    public static DialogTools getInstance() {
        if (instance == null) {
            instance = new DialogTools();
        }
        return instance;
    }

    /** A question with 确定 (runs ok) and 取消 (closes); an empty title shows none. */
    public void showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, ok)
                .setNegativeButton(R.string.views_cancel, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
