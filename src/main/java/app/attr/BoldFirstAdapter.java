/*
 * Spinner adapter that draws the first drop-down entry in bold and every other entry in normal
 * weight. It swaps in the spinner_dropdown layout in place of the one BaseItemAdapter sets.
 */
package app.attr;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mobi.ixtevan.touch.R;

public class BoldFirstAdapter<T> extends BaseItemAdapter<T> {

    public BoldFirstAdapter(Context context, int spinner_item, List<T> items){
        super(context,spinner_item,items);
        // Replaces the drop-down layout that the superclass constructor just set. The new layout
        // must contain tv_item_name, which getDropDownView looks up.
        setDropDownViewResource(R.layout.spinner_dropdown);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v=super.getDropDownView(position,convertView,parent);
        if(position==0) {
            //Show the item label at position 0 in bold
            TextView tv= (TextView) v.findViewById(R.id.tv_item_name);
            tv.setTypeface((Typeface) null, Typeface.BOLD);
        }
        else {
            // Resetting to normal matters because a recycled convertView may have been row 0 and
            // still be bold.
            TextView tv= (TextView) v.findViewById(R.id.tv_item_name);
            tv.setTypeface((Typeface) null, Typeface.NORMAL);
        }
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v= super.getView(position, convertView, parent);
        return v;
    }
}
