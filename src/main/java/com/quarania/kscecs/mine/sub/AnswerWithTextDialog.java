/*
 * Shows a dialog with a multi-line text box and passes the typed answer to a listener when OK is
 * pressed with non-empty text. Cancel, or OK on an empty box, never calls the listener.
 */
package com.quarania.kscecs.mine.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.quarania.kscecs.R;
import com.quarania.kscecs.mylibrary.Tools;

/**
 * 文字回答弹框
 */

public class AnswerWithTextDialog {
    @FunctionalInterface
    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    public static void show(Context context, OnConfirmListener onConfirmListener) {
        EditText editText = new EditText(context);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setLines(5);
        editText.setGravity(Gravity.TOP);
        editText.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The input filters from Tools are built with a limit of 1024.
        editText.setFilters(Tools.byte4TextAndLengthFilter(1024));
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp15);
        editText.setPadding(padding, padding, padding, padding);

        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(editText)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null).create();
        alertDialog.show();
        // The OK listener is replaced after show() because getButton returns null before the
        // dialog is shown. A listener set this way does not dismiss the dialog, so an empty box
        // only shows a toast and the dialog stays open.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (editText.getText().length() == 0) {
                Toast.makeText(context, R.string.input_answer_content, Toast.LENGTH_SHORT).show();
                return;
            }
            alertDialog.dismiss();
            onConfirmListener.onConfirm(editText.getText().toString());
        });
    }
}
