/*
 * Stand-in for the vendor's "shush" AspectImageViewLoading, which no registry serves: written from
 * its caller (NewsDetailActivity, which sets a loaded picture as its background). An
 * ImageViewLoading that keeps its picture's proportions: its height follows its width by the
 * aspect ratio of the image or, when it has none, of its background.
 */
package com.shush.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.shush.util.ui.ImageViewLoading;

public class AspectImageViewLoading extends ImageViewLoading {

    public AspectImageViewLoading(Context context) {
        super(context);
    }

    public AspectImageViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable picture = getDrawable() != null ? getDrawable() : getBackground();
        if (picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * picture.getIntrinsicHeight() / picture.getIntrinsicWidth());
        }
    }
}
