/*
 * AppCompat's AlertDialog with chained setters that each return the dialog, so the message, button
 * and listener can be set in one expression before show().
 */
package com.selbetia.ukvisit.sweetAlert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Message dialog with one confirm button. Without a confirm listener the button only dismisses.
 */
public class SweetAlertDialog extends AlertDialog {

    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        // The listener is looked up when the button is pressed, not when the button is made. This
        // means setConfirmClickListener may be called before or after setConfirmText and still
        // takes effect.
        setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
