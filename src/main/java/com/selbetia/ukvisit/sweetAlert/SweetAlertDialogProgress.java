/*
 * Progress dialog that uses the ProgressHUD style and the progress_hud layout. onCreate binds the
 * spinner image and the comment text, and show() starts the spinner's frame animation. A comment
 * given to the constructor or to setComment replaces the comment text only when it is non-null.
 */
package com.selbetia.ukvisit.sweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selbetia.ukvisit.R;

/**
 * class to show progress dialog
 */

public class SweetAlertDialogProgress extends Dialog {
    private AnimationDrawable spinner;
    private final Context mContext;
    private String comment;
    private TextView commentTextView;

    public SweetAlertDialogProgress(Context context, String comment) {
        super(context, R.style.ProgressHUD);
        mContext = context;
        this.comment = comment;
    }

    /**
     * Without a comment, the comment view keeps the text from the layout.
     */
    public SweetAlertDialogProgress(Context context) {
        super(context, R.style.ProgressHUD);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_hud);

        ImageView spinnerImageView = findViewById(R.id.spinnerImageView);
        commentTextView = findViewById(R.id.comment);

        if (comment != null) {
            commentTextView.setText(comment);
        }
        // The spinner image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        spinner = (AnimationDrawable) spinnerImageView.getBackground();
        setCanceledOnTouchOutside(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // consume the back key only
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });
    }

    /**
     * Call this only after onCreate has run, since commentTextView is assigned there; a null
     * comment is stored but leaves the shown text unchanged.
     */
    public void setComment(String comment) {
        this.comment = comment;
        if (comment != null)
            commentTextView.setText(comment);

    }

    @Override
    public void show() {
        // On first display, super.show() runs onCreate, which assigns spinner before it is
        // started.
        super.show();
        spinner.start();
    }
}
