/*
 * Loading image view that paints a filled pie wedge in a theme color over its image, inside a
 * square area set in from the view's edges. setPercentage only stores the share, and the wedge
 * appears on the next onDraw.
 */
package mobi.ixtevan.touch.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.shush.util.ui.ImageViewLoading;

import mobi.ixtevan.touch.R;

public class PercentImageView extends ImageViewLoading {

    Paint paint;
    RectF arcBounds;
    float percentage = 0;

    public PercentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PercentImageView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.second_theme_color_1));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(percentage != 0) {
            // Offsets of the pie area inside the image, as fractions of the view size
            double leftOffsetPercentage = 0.1259259259259259;
            // For a 1000x1000 view this gives a left edge of 125, a top of 209 and a diameter of
            // 750, so the square runs from (125,209) to (875,959).
            int right = (int) (getWidth() * leftOffsetPercentage);
            int top = (int) (getHeight() * 0.2097902097902098);
            int diameter = (getWidth() - (right * 2));
            arcBounds.set(right, top, right + diameter, top + diameter);
            // The sweep starts at 12 o'clock (-90 degrees) and runs clockwise; a fraction of 0.25
            // sweeps 90 degrees.
            canvas.drawArc(arcBounds,-90, 360 * percentage, true, paint);
        }
    }

    public void setPercentage(float v) {
        // Input is on a 0 to 100 scale; 25 is kept as 0.25, and 0 means no wedge is drawn.
        this.percentage = v/100;
    }
}
