/*
 * Binds a LinearLayout-rooted form layout to twenty-one typed child views: input layouts, radio
 * buttons, text views, a loading indicator, a nested LinearLayout and several plain views. inflate
 * loads one fixed layout resource, attaches it to a parent only on request, and passes the root to
 * bind. bind finds each child by ID in a set order and returns a fully populated, unchangeable
 * binding. If any lookup fails it throws with the failing ID's resource name instead.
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
 * All twenty-one child references and the root are final and non-null after construction; the only
 * way to get an instance is through bind or the inflate overloads that call it.
 */
public final class ContactFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RadioButton firstOption;

    @NonNull
    public final RadioButton secondOption;

    @NonNull
    public final View divider;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppTextInputLayout emailLayout;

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
    public final AppTextInputLayout nameLayout;

    @NonNull
    public final AppTextInputLayout phoneLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RadioButton thirdOption;

    /**
     * A nested LinearLayout separate from the root; both are typed LinearLayout, so they are easy
     * to confuse when reading the constructor.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RadioButton fourthOption;

    @NonNull
    public final View spacer;

    /**
     * Assigns each argument to the field of the same name without validation, relying on bind to
     * have rejected nulls first.
     */
    private ContactFormBinding(@NonNull LinearLayout root, @NonNull TextView titleText,
            @NonNull RadioButton firstOption, @NonNull RadioButton secondOption,
            @NonNull View divider, @NonNull LoadingView loadingView,
            @NonNull TextView subtitleText, @NonNull AppTextInputLayout emailLayout,
            @NonNull View iconOne, @NonNull View iconTwo, @NonNull View iconThree,
            @NonNull View iconFour, @NonNull View iconFive, @NonNull AppTextInputLayout nameLayout,
            @NonNull AppTextInputLayout phoneLayout, @NonNull TextView errorText,
            @NonNull TextView hintText, @NonNull TextView footerText,
            @NonNull RadioButton thirdOption, @NonNull LinearLayout container,
            @NonNull RadioButton fourthOption, @NonNull View spacer) {
        this.root = root;
        this.titleText = titleText;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.divider = divider;
        this.loadingView = loadingView;
        this.subtitleText = subtitleText;
        this.emailLayout = emailLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.nameLayout = nameLayout;
        this.phoneLayout = phoneLayout;
        this.errorText = errorText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.thirdOption = thirdOption;
        this.container = container;
        this.fourthOption = fourthOption;
        this.spacer = spacer;
    }

    /**
     * Exposes the rootView given to bind, narrowed to LinearLayout by the cast in bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent and no attach; the root comes back unattached and
     * without parent-derived layout params.
     */
    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false keeps the inflater's return value equal to the layout's root,
        // which bind needs; a non-null parent still shapes the root's layout params.
        View root = inflater.inflate(2131558557, parent, false);
        // parent must be non-null when this is true, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before binding, so if bind throws, the root is already in the parent.
        return bind(root);
    }

    /**
     * Needs rootView to be a LinearLayout that contains every ID below; the cast at construction
     * throws ClassCastException otherwise.
     */
    @NonNull
    public static ContactFormBinding bind(@NonNull View rootView) {
        // On the first missing child, id still holds its resource ID for the error message.
        int id;
        // Breaking this label jumps past the return to the throw below, so control reaches the
        // error path only through a failed lookup.
        missingId: {
            id = 2131362061;
            // A null lookup result survives the cast, so the following check catches an absent
            // view; a present view of the wrong class throws ClassCastException here instead.
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362420;
            RadioButton firstOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }

            id = 2131362421;
            RadioButton secondOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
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

            id = 2131362918;
            AppTextInputLayout emailLayout = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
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

            id = 2131362981;
            AppTextInputLayout nameLayout = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = 2131362982;
            AppTextInputLayout phoneLayout = (AppTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = 2131363003;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = 2131363004;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = 2131363014;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131363167;
            RadioButton thirdOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (thirdOption == null) {
                break missingId;
            }

            id = 2131363168;
            // The cast requires this ID to hold a LinearLayout; a different ViewGroup subclass
            // makes the cast throw instead of reaching the null check.
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363169;
            RadioButton fourthOption = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (fourthOption == null) {
                break missingId;
            }

            id = 2131363182;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // Reached only after all twenty-one children were found; the argument order must match
            // the constructor's parameters, since same-typed neighbours could be swapped without a
            // compile error.
            return new ContactFormBinding((LinearLayout) rootView, titleText, firstOption, secondOption, divider, loadingView, subtitleText, emailLayout, iconOne, iconTwo, iconThree, iconFour, iconFive, nameLayout, phoneLayout, errorText, hintText, footerText, thirdOption, container, fourthOption, spacer);
        }
        // Resolves id to its package:type/entry name, which throws Resources.NotFoundException if
        // the ID is unknown to the view's resources; e.g. if all lookups up to emailLayout succeed
        // and iconOne fails, the message names iconOne's resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child surfaces as NullPointerException, so code binding layouts that may lack
        // a view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
