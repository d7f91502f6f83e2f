package anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slides of a panel anchored at the bottom of its screen (NewsDetailActivity's share panel):
 * in from below its own height, and back out. The caller sets the duration.
 */
public class PanelAnimations {

    public static Animation showAnimation() {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    }

    public static Animation hideAnimation() {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    }
}
