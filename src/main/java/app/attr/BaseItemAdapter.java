/*
 * Spinner adapter over an array or a List that uses the given layout for the closed spinner and
 * spinner_dropdown_simple for drop-down rows. Both view overrides return the superclass views
 * unchanged, and BoldFirstAdapter builds on them.
 */
package app.attr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import mobi.ixtevan.touch.R;

public class BaseItemAdapter<T> extends ArrayAdapter<T> {

    public BaseItemAdapter(Context context, int textViewResourceId, T[] items){
        super(context, textViewResourceId, items);
        setDropDownViewResource(R.layout.spinner_dropdown_simple);
    }

    public BaseItemAdapter(Context context, int textViewResourceId, List<T> items){
        super(context, textViewResourceId, items);
        setDropDownViewResource(R.layout.spinner_dropdown_simple);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Returned as built; BoldFirstAdapter calls this and then styles the row.
        View v=super.getDropDownView(position,convertView,parent);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v= super.getView(position, convertView, parent);
        return v;
    }
}
