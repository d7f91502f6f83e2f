/*
 * Binds a form layout to typed references. inflate loads a fixed layout resource and passes its
 * root to bind. bind looks up each required child by resource ID in a fixed order, and builds the
 * holder only if every lookup succeeds; its public final fields then give direct access to the
 * input layouts, text views, loading indicator and plain views. A missing child ends bind with a
 * NullPointerException naming the first absent ID, so a partly filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

/**
 * Holds one root LinearLayout and nineteen child views. Every field is final and set once by the
 * private constructor, which only bind calls, so the references stay fixed for the life of the
 * binding and point into the view tree given to bind.
 */
public final class AddressFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppTextInputLayout nameLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppTextInputLayout layoutOne;

    @NonNull
    public final AppTextInputLayout layoutTwo;

    @NonNull
    public final AppTextInputLayout layoutThree;

    @NonNull
    public final AppTextInputLayout layoutFour;

    @NonNull
    public final AppTextInputLayout layoutFive;

    @NonNull
    public final View divider;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppTextInputLayout layoutSix;

    @NonNull
    public final View iconOne;

    @NonNull
    public final View iconTwo;

    @NonNull
    public final View iconThree;

    @NonNull
    public final View iconFour;

    @NonNull
    public final View iconFive;

    @NonNull
    public final AppTextInputLayout layoutSeven;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View spacer;

    private AddressFormBinding(@NonNull LinearLayout root,
            @NonNull AppTextInputLayout nameLayout, @NonNull TextView titleText,
            @NonNull AppTextInputLayout layoutOne, @NonNull AppTextInputLayout layoutTwo,
            @NonNull AppTextInputLayout layoutThree, @NonNull AppTextInputLayout layoutFour,
            @NonNull AppTextInputLayout layoutFive, @NonNull View divider,
            @NonNull LoadingView loadingView, @NonNull TextView subtitleText,
            @NonNull AppTextInputLayout layoutSix, @NonNull View iconOne, @NonNull View iconTwo,
            @NonNull View iconThree, @NonNull View iconFour, @NonNull View iconFive,
            @NonNull AppTextInputLayout layoutSeven, @NonNull TextView footerText,
            @NonNull View spacer) {
        this.root = root;
        this.nameLayout = nameLayout;
        this.titleText = titleText;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.divider = divider;
        this.loadingView = loadingView;
        this.subtitleText = subtitleText;
        this.layoutSix = layoutSix;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.layoutSeven = layoutSeven;
        this.footerText = footerText;
        this.spacer = spacer;
    }

    /**
     * Returns the same object bind received as rootView, typed as LinearLayout rather than the
     * interface's View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent, so the layout's root gets no parent-derived layout params and comes back
     * detached.
     */
    @NonNull
    public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // the parent; a non-null parent still supplies layout params for the root's layout
        // attributes.
        View root = inflater.inflate(2131558559, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the attach, so if a child is missing the exception comes after the
        // root has already been added to the parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds the expected children, not only one from inflate; rootView
     * itself must be a LinearLayout or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static AddressFormBinding bind(@NonNull View rootView) {
        // On the first missing child, id still holds its resource ID for the error message.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path below; the block
        // cannot finish normally because its last statement returns.
        missingId: {
            id = 2131361995;
            // Casting a null result does not throw, so the null check after the cast is what
            // catches an absent view; a view of another type under this ID throws
            // ClassCastException instead.
            AppTextInputLayout nameLayout = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = 2131362061;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362084;
            AppTextInputLayout layoutOne = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = 2131362119;
            AppTextInputLayout layoutTwo = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = 2131362263;
            AppTextInputLayout layoutThree = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = 2131362405;
            AppTextInputLayout layoutFour = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFour == null) {
                break missingId;
            }

            id = 2131362408;
            AppTextInputLayout layoutFive = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFive == null) {
                break missingId;
            }

            id = 2131362428;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362483;
            LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131362633;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362740;
            AppTextInputLayout layoutSix = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSix == null) {
                break missingId;
            }

            id = 2131362930;
            View iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = 2131362932;
            View iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = 2131362934;
            View iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = 2131362936;
            View iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = 2131362938;
            View iconFive = ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = 2131362946;
            AppTextInputLayout layoutSeven = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSeven == null) {
                break missingId;
            }

            id = 2131363014;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131363182;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups found a view. Arguments must follow the
            // constructor's parameter order, because several share the type AppTextInputLayout or
            // View and a swap would still compile.
            return new AddressFormBinding((LinearLayout) rootView, nameLayout, titleText, layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, divider, loadingView, subtitleText, layoutSix, iconOne, iconTwo, iconThree, iconFour, iconFive, layoutSeven, footerText, spacer);
        }
        // Turns the numeric ID into its package:type/entry name for a readable message; e.g. if
        // nameLayout is found but titleText is not, id holds the second ID and the message names
        // titleText's resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller that wants to handle a missing view must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
