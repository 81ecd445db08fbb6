package com.selbetia.ukvisit.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView under the app's own name; it adds nothing.
 */
public class AutofitRecyclerView extends RecyclerView {

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
