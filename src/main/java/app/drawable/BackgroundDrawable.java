package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The screens' background: an opaque white fill behind a layout's root (HomeActivity gives it to
 * every layout set by id) or behind a header.
 */
public class BackgroundDrawable extends Drawable {
    private final Paint paint = new Paint();

    public BackgroundDrawable() {
        this.paint.setColor(0xFFFFFFFF);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(this.getBounds(), this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return this.paint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
