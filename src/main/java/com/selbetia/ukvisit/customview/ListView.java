package com.selbetia.ukvisit.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An android.widget.ListView under the app's own name; it adds nothing.
 */
public class ListView extends android.widget.ListView {

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
