/*
 * Stand-in for the vendor's "shush" ShushScroll, which no registry serves: written from its
 * callers (the list screens' content, error and progress panes). The screens use it as a plain
 * ScrollView: they show or hide it, look up its children and listen for clicks on it.
 */
package com.shush.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ShushScroll extends ScrollView {

    public ShushScroll(Context context) {
        super(context);
    }

    public ShushScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
