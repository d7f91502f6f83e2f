package mobi.ixtevan.touch.util;

import app.widget.DurationScaledScroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerCustomDuration extends ViewPager {

    private DurationScaledScroller scroller = null;

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller();
    }

    // Swaps ViewPager's private scroller for one whose duration can be scaled
    private void replaceScroller() {
        try {
            Class<?> viewpager = ViewPager.class;

            // The field names j and l0 must match the ViewPager class present at runtime. If
            // either lookup fails, the exception is swallowed and the default scroller stays.
            Field scroller = viewpager.getDeclaredField("j");
            scroller.setAccessible(true);

            Field interpolator = viewpager.getDeclaredField("l0");
            interpolator.setAccessible(true);

            // l0 is read with a null receiver, so it must be a static field.
            this.scroller = new DurationScaledScroller(getContext(), (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {}
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setScaleFactor(scrollFactor);
    }
}
