/*
 * A Scroller that multiplies each duration passed to startScroll by a settable factor, so callers
 * can slow down or speed up scrolls.
 */
package app.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaledScroller extends Scroller
{
	private double scaleFactor = 1.0;

	public DurationScaledScroller (Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}

	public void setScaleFactor(double factor){
		scaleFactor = factor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration){
		// The compound assignment truncates back to int: 250 ms at factor 1.5 gives 375.
		duration *= scaleFactor;

		super.startScroll(startX, startY, dx, dy, duration);
	}
}
