/*
 * Text view that loads the regular font file from the app's assets in its constructor and applies
 * it, except in edit mode.
 */
package mobi.ixtevan.touch.datacalculator.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RegularTextView extends TextView {

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        if (isInEditMode()) {
            return;
        }

        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/regular.ttf"));
    }
}
