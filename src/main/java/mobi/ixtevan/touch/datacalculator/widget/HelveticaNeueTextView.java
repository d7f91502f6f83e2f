/*
 * Text view that sets its typeface from the Helvetica Neue font file in the app's assets at
 * construction, leaving the default typeface in edit mode.
 */
package mobi.ixtevan.touch.datacalculator.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaNeueTextView extends TextView {

    public HelveticaNeueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        if (isInEditMode()) {
            return;
        }

        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/HelveticaNeue.ttf"));
    }
}
