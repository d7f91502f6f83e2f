/*
 * Stand-in for the vendor's "shush" ShushListView, which no registry serves: written from its
 * callers (the centres, outlets, points-of-presence, payments and services screens). The screens
 * use it as a plain ListView: an adapter, an item click listener, shown or hidden.
 */
package com.shush.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ShushListView extends ListView {

    public ShushListView(Context context) {
        super(context);
    }

    public ShushListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
