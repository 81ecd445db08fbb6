/*
 * Static helpers for hiding the keyboard, logging, showing a delayed alert or a confirmation
 * dialog, converting between Date and String, and zero-padding numbers. Most of the methods are
 * static synchronized, so calls to them from different threads run one at a time on the class
 * lock. Failures in the keyboard, logging, parsing and dialog helpers are caught and printed
 * rather than thrown.
 */
package com.selbetia.ukvisit.utilclass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.selbetia.ukvisit.bean.DialogueData;
import com.selbetia.ukvisit.fragment.DialogueConfirmationFragment;
import com.selbetia.ukvisit.sweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilClass {
    /**
     * Uses the decor view's window token, so it works whichever view has focus. Any exception, for
     * example from a null activity, is printed and ignored.
     */
    public static final synchronized void hideSoftKeyboard(final Activity context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final synchronized void showMessage(String tag, String message) {
        try {
            Log.d(tag, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final synchronized void showAlert(final Context context, final String title, final String content) {
        // A Handler made with no Looper argument binds to the calling thread's Looper, so this
        // must be called from a Looper thread such as the UI thread. The dialog is built and shown
        // 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SweetAlertDialog sd_alert = new SweetAlertDialog(context);
                sd_alert.setTitle(title);
                sd_alert.setContentText(content)
                        .setConfirmText("Ok")
                        .show();
            }
        }, 300);

    }

    public static synchronized String DateToString(Date date) {
        // Pattern: four-digit year, two-digit month and day, a literal T, then 24-hour time to the
        // second. There are no milliseconds and no zone, and the device's default time zone is
        // used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String strDate = sdf.format(date);
        return strDate;
    }

    /**
     * Returns null when parsing fails, after printing the ParseException. DateFormat.parse(String)
     * reads from the start of the text, so text left over after a valid date is ignored.
     */
    public static synchronized Date stringToDate(String date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date d = null;
        try {
            d = format.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
     */
    public static String DateToString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String strDate = sdf.format(date);
        return strDate;
    }

    public static synchronized Date stringToDate(String date, String format) {
        DateFormat df = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = df.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Pads to at least two characters: 7 gives "07", 12 gives "12", 123 gives "123", and -5 gives
     * "-5". Each result is also logged at error level under an empty tag.
     */
    public static synchronized String padZero(int value) {
        String s = String.format("%02d", value);
        Log.e("", "----> " + s);
        return s;
    }

    /**
     * Shows a DialogueConfirmationFragment under an empty tag, with the DialogueData stored in its
     * arguments under ARG_data. Any exception is printed and ignored.
     */
    public static void displayDialog(FragmentManager fm, DialogueData data){
        try
        {
            DialogueConfirmationFragment fragment = new DialogueConfirmationFragment();
            fragment.show(fm, "");
            Bundle args = new Bundle();
            args.putSerializable(DialogueConfirmationFragment.ARG_data, data);
            fragment.setArguments(args);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}
