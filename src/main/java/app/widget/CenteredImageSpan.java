/*
 * Image span that keeps one drawable per span behind a weak reference and draws it vertically
 * shifted by the text's font metrics. getSize reports the drawable's right edge as the span width
 * and copies the paint's metrics into fm, so the line height follows the text rather than the
 * image. draw then translates the canvas by x and the computed offset before drawing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    private int offsetY = 0;
    private int offsetX = 0;

    private WeakReference<Drawable> drawableRef;

    /**
     * Reuses the drawable while the weak reference still holds it; once it has been collected,
     * getDrawable is called again and the result is cached anew.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        int imageHeight = b.getIntrinsicHeight();

        // calculate y to draw the image so that the center of the image is placed on the center of the text
        int txtAscent = paint.getFontMetricsInt().ascent;
        int txtDescent = paint.getFontMetricsInt().descent;
        // Example: an image 40 high with ascent -28 and descent 7 gives (40 - 7 - 28) / 2 = 2
        // after integer truncation; the gap between the line bottom and the drawable's bounds
        // bottom is then added.
        int transY = ((imageHeight - txtDescent)+txtAscent)/2;
        transY += bottom - b.getBounds().bottom;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }



    @Override
    public int getSize(Paint paint, CharSequence text, int start,
                       int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            fm.ascent = paint.getFontMetricsInt().ascent;
            fm.descent = paint.getFontMetricsInt().descent;

            fm.top = paint.getFontMetricsInt().top;
            fm.bottom = paint.getFontMetricsInt().bottom;
        }

        return rect.right;
    }
}
