/*
 * Text view that sets its typeface from the Helvetica Neue bold font file in the app's assets at
 * construction, doing nothing in edit mode.
 */
package mobi.ixtevan.touch.datacalculator.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaNeueBoldTextView extends TextView {

    public HelveticaNeueBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        if (isInEditMode()) {
            return;
        }

        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/HelveticaNeueBold.ttf"));
    }
}
