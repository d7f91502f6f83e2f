/*
 * Image view whose height follows its width in the drawable's aspect ratio, with the drawable
 * shown as its background instead of as image content. setImageDrawable keeps the drawable for
 * onMeasure, which uses normal measuring until a drawable is set.
 */
package mobi.ixtevan.touch.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectImage extends ImageView {

    private Drawable drawable;

    public AspectImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setImageResource(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer math, multiplying before dividing: width 1080 with a 400x200 drawable gives
        // 1080*200/400 = 540.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }

    @SuppressLint("NewApi")
    @Override
    public void setImageDrawable(Drawable drawable) {
        setImageResource(0);
        this.drawable = drawable;

        // The drawable is shown as the background so it scales to the measured size
        setBackground(drawable);
    }
}
