/*
 * Text view that loads the bold font file from the app's assets and applies it as its typeface
 * when built, skipping the load in edit mode.
 */
package mobi.ixtevan.touch.datacalculator.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        if (isInEditMode()) {
            return;
        }

        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/bold.ttf"));
    }
}
