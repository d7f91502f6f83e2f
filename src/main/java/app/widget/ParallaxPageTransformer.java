/*
 * Page transformer that slides one child view, found by id, at a fraction of the page width while
 * the pager scrolls.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("NewApi")
public class ParallaxPageTransformer implements ViewPager.PageTransformer {
	private int targetViewId;
	public ParallaxPageTransformer(int targetViewId) {
		this.targetViewId = targetViewId;
	}
	
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (view.findViewById(targetViewId)!=null) {
        	view = view.findViewById(targetViewId);
        }
        if (position <= 0) {
            if (view.getId()==targetViewId) {
                // The offset is width times -position over 1.4: a 1080-wide page at position -0.5
                // moves 385.7 px right; pages past position 1 are not touched.
                view.setTranslationX(pageWidth * -position / 1.4f);
            } else {
            	view.setTranslationX(0);
            }
        } else if (position <= 1) { // (0,1]
            view.setTranslationX(pageWidth * -position / 1.4f);
        }

    }
}
