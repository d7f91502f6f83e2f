/*
 * Image view shown at twice the drawable's intrinsic size, with the drawable as its background.
 * setImageDrawable stores the drawable that onMeasure reads.
 */
package mobi.ixtevan.touch.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TripleImage extends ImageView {

    private Drawable drawable;

    public TripleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setImageResource(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored, so a 48x48 drawable measures 96x96. A drawable must be
        // set before the first measure, since it is read here without a check.
        setMeasuredDimension(drawable.getIntrinsicWidth()*2, drawable.getIntrinsicHeight()*2);
    }

    @SuppressLint("NewApi")
    @Override
    public void setImageDrawable(Drawable drawable) {
        setImageResource(0);
        this.drawable = drawable;

        setBackground(drawable);
    }
}
