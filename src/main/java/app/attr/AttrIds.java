package app.attr;

import mobi.ixtevan.touch.R;

/**
 * Attribute sets of the app's own views, for obtainStyledAttributes.
 */
public final class AttrIds {

    /**
     * AppTextInputLayout's attributes (res/values/ui_attrs.xml); it reads them by index, 3 to 13.
     */
    public static final int[] appTextInputLayout = R.styleable.AppTextInputLayout;

    private AttrIds() {
    }
}
