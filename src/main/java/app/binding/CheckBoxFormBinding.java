/*
 * Holds typed references to the twelve child views of one form layout whose root is a
 * LinearLayout: a check box, a loading view, an input layout and nine text views. The inflate
 * overloads build the layout and pass its root to bind, which can also be called on a view
 * inflated elsewhere. bind looks up each child by id, throws on the first one missing, and only
 * then calls the private constructor, so every public field of a built instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

public final class CheckBoxFormBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final CheckBox checkBox;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView detailView;

    public final LoadingView loadingView;

    public final TextView infoView;

    public final TextView noteView;

    public final TextView hintView;

    public final AppTextInputLayout inputLayout;

    public final TextView captionView;

    public final TextView footerView;

    public final TextView actionView;

    /**
     * Private, so bind is the only way to create an instance; that is what guarantees no field is
     * ever null.
     */
    private CheckBoxFormBinding(
        LinearLayout rootView,
        CheckBox checkBox,
        TextView titleView,
        TextView subtitleView,
        TextView detailView,
        LoadingView loadingView,
        TextView infoView,
        TextView noteView,
        TextView hintView,
        AppTextInputLayout inputLayout,
        TextView captionView,
        TextView footerView,
        TextView actionView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.loadingView = loadingView;
        this.infoView = infoView;
        this.noteView = noteView;
        this.hintView = hintView;
        this.inputLayout = inputLayout;
        this.captionView = captionView;
        this.footerView = footerView;
        this.actionView = actionView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root gets no layout params from a container and stays unattached; the
     * caller must add getRoot() to a hierarchy itself.
     */
    public static CheckBoxFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckBoxFormBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the new root instead of the parent, while the
        // parent still supplies layout params; attaching happens by hand below. If attachToParent
        // is true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(2131558553, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckBoxFormBinding bind(View rootView) {
        // Resolves every required child view; the first missing one aborts with its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor call, and
        // falls through to the throw below. Since id always holds the last id tried, the message
        // names the view that was not found. When several views are missing, only the first in
        // this lookup order is reported.
        missingId: {
            id = 2131361823;
            // findChildViewById searches the root's descendants and returns null rather than
            // throwing when nothing matches.
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = 2131361933;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131362061;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131362275;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            // This id constant is the one every binding in this package uses for its loading view.
            id = 2131362483;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131362489;
            TextView infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = 2131362633;
            TextView noteView = ViewBindings.findChildViewById(rootView, id);
            if (noteView == null) {
                break missingId;
            }

            id = 2131362696;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = 2131362700;
            AppTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = 2131362701;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = 2131362749;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = 2131363134;
            TextView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type fails with a
            // ClassCastException, and only after all twelve lookups have succeeded.
            return new CheckBoxFormBinding((LinearLayout) rootView, checkBox, titleView,
                subtitleView, detailView, loadingView, infoView, noteView, hintView, inputLayout,
                captionView, footerView, actionView);
        }
        // Converts the numeric id into its full resource name so the message is readable;
        // Resources throws NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
