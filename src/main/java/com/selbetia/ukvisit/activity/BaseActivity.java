package com.selbetia.ukvisit.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.selbetia.ukvisit.utilclass.UtilClass;

/**
 * Base of the app's activities; fragments cast their host to it.
 */
public class BaseActivity extends AppCompatActivity {

    public void hideSoftKeyboard() {
        UtilClass.hideSoftKeyboard(this);
    }
}
