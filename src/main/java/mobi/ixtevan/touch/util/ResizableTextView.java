/*
 * Single-line text view that shrinks its text size until the text fits between its paddings.
 * Fitting runs once per text: setText clears the flag, and the next onSizeChanged or onDraw refits
 * and sets it again. The size only goes down, one pixel per step.
 */
package mobi.ixtevan.touch.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ResizableTextView extends TextView {

    boolean textFitted = false;

    public ResizableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSingleLine();
    }

    private void fitTextToWidth(int textWidth) {
        try {
            float currentTextWidth;
            int i;
            // Stops once the measured width drops below the available width, or after 100 steps. A
            // width equal to the space still shrinks, and a zero or negative space runs all 100
            // steps.
            for (currentTextWidth = getPaint().measureText(getText().toString()), i = 0;
                 currentTextWidth >= textWidth && i < 100;
                 currentTextWidth = getPaint().measureText(getText().toString()), i++) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when measuring threw, so a failed fit is not retried until the text changes.
        textFitted = true;
    }

    private void configureSingleLine(){
        setSingleLine(true);
        setMaxLines(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(!textFitted)
            fitTextToWidth(getWidth() - getPaddingLeft() - getPaddingRight());

        super.onDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        if(!textFitted)
            fitTextToWidth(w - getPaddingLeft() - getPaddingRight());
        // Posted so that a later layout pass measures the view with the shrunk size.
        post(new Runnable() {
            @Override
            public void run() {
                if(textFitted)
                        requestLayout();
            }
        });

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        textFitted = false;
        super.setText(text, type);
    }
}
