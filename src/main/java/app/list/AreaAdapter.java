package app.list;

import android.content.Context;

import app.attr.BaseItemAdapter;

import mobi.ixtevan.touch.R;

/**
 * One text row per name (areas, subjects, options); getItem returns the name at that position.
 */
public class AreaAdapter extends BaseItemAdapter<String> {

    public AreaAdapter(Context context, String[] names) {
        super(context, R.layout.area_item, names);
    }
}
