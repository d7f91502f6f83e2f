/*
 * Binds a form layout whose root is a LinearLayout to twenty typed child references, among them
 * four RadioButtons, three input layouts and a nested LinearLayout. The two inflate overloads load
 * one fixed layout resource and funnel into bind. bind resolves the children one by one in a fixed
 * sequence and constructs the binding only after the last one is found. Otherwise it throws with
 * the resource name of the first ID that could not be resolved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

/**
 * Immutable once built: every reference is assigned in the private constructor and none can be
 * replaced later, so re-binding a different tree needs a new call to bind.
 */
public final class CardFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RadioButton firstOption;

    @NonNull
    public final View divider;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RadioButton secondOption;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RadioButton thirdOption;

    @NonNull
    public final AppTextInputLayout nameLayout;

    @NonNull
    public final AppTextInputLayout emailLayout;

    /**
     * A LinearLayout child inside the root, distinct from the root object that getRoot returns.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppTextInputLayout phoneLayout;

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
    public final TextView footerText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final View spacer;

    @NonNull
    public final RadioButton fourthOption;

    /**
     * Only bind calls this, after checking each value for null; the parameter list order matches
     * the argument list in bind.
     */
    private CardFormBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
            @NonNull RadioButton firstOption, @NonNull View divider,
            @NonNull LoadingView loadingView, @NonNull RadioButton secondOption,
            @NonNull TextView subtitleText, @NonNull RadioButton thirdOption,
            @NonNull AppTextInputLayout nameLayout, @NonNull AppTextInputLayout emailLayout,
            @NonNull LinearLayout container, @NonNull AppTextInputLayout phoneLayout,
            @NonNull View iconOne, @NonNull View iconTwo, @NonNull View iconThree,
            @NonNull View iconFour, @NonNull View iconFive, @NonNull TextView footerText,
            @NonNull TextView hintText, @NonNull View spacer, @NonNull RadioButton fourthOption) {
        this.root = root;
        this.titleText = titleText;
        this.firstOption = firstOption;
        this.divider = divider;
        this.loadingView = loadingView;
        this.secondOption = secondOption;
        this.subtitleText = subtitleText;
        this.thirdOption = thirdOption;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.container = container;
        this.phoneLayout = phoneLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.footerText = footerText;
        this.hintText = hintText;
        this.spacer = spacer;
        this.fourthOption = fourthOption;
    }

    /**
     * Gives the root from bind typed as LinearLayout, matching the cast bind performs.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and no attach, so the returned root is free to be added
     * anywhere by the caller.
     */
    @NonNull
    public static CardFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so the inflater returns the new root instead of the
        // parent, which bind needs; attaching is done by hand below.
        View root = inflater.inflate(2131558558, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers must pass a parent
        // whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a layout missing a child leaves the root added to the parent
        // when bind throws.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, since it is cast to one when the binding is built, and must
     * contain all twenty IDs below.
     */
    @NonNull
    public static CardFormBinding bind(@NonNull View rootView) {
        // On the first missing child, id still holds its resource ID for the error message.
        int id;
        // Lookups run in this order, so when several children are absent the error always names
        // the earliest one in the sequence.
        missingId: {
            id = 2131362061;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362170;
            // The cast passes a null result through unchanged, so an absent option reaches the
            // null check; a view of another type under this ID fails the cast with
            // ClassCastException.
            RadioButton firstOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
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

            id = 2131362504;
            RadioButton secondOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }

            id = 2131362633;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362869;
            RadioButton thirdOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (thirdOption == null) {
                break missingId;
            }

            id = 2131362907;
            AppTextInputLayout nameLayout = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = 2131362908;
            AppTextInputLayout emailLayout = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = 2131362909;
            // This ID must resolve to a LinearLayout; any other ViewGroup type here makes the cast
            // throw rather than break to the error path.
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131362910;
            AppTextInputLayout phoneLayout = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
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

            id = 2131363003;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131363014;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131363182;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = 2131363212;
            RadioButton fourthOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (fourthOption == null) {
                break missingId;
            }

            // Runs only after all twenty lookups succeed; several neighbouring arguments share a
            // type, so their order must track the constructor's parameters exactly.
            return new CardFormBinding((LinearLayout) rootView, titleText, firstOption, divider, loadingView, secondOption, subtitleText, thirdOption, nameLayout, emailLayout, container, phoneLayout, iconOne, iconTwo, iconThree, iconFour, iconFive, footerText, hintText, spacer, fourthOption);
        }
        // id still holds the value from the failed lookup; e.g. if every view up to divider is
        // found but loadingView is not, the message carries loadingView's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException rather than a checked one, so bind's
        // signature declares nothing and callers opt in to catching it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
