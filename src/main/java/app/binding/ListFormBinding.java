/*
 * Binds a layout with a LinearLayout root to seven child views: a RecyclerView, a loading view, a
 * NestedScrollView, an image and three text views. Both inflate overloads end in bind, and bind
 * also works on any view whose layout holds these ids. Lookups run in a fixed order; the first
 * missing view stops the process with a NullPointerException carrying that view's resource name.
 * Otherwise the private constructor stores every reference, so none of the public fields is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

public final class ListFormBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public final LoadingView loadingView;

    public final NestedScrollView scrollView;

    public final TextView subtitleView;

    public final ImageView imageView;

    public final TextView statusView;

    private ListFormBinding(
        LinearLayout rootView,
        RecyclerView recyclerView,
        TextView titleView,
        LoadingView loadingView,
        NestedScrollView scrollView,
        TextView subtitleView,
        ImageView imageView,
        TextView statusView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.statusView = statusView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListFormBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it returns the new root rather than the parent; attaching is
        // done by hand below, and that needs a non-null parent.
        View root = inflater.inflate(2131558550, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListFormBinding bind(View rootView) {
        // Resolves every required child view; the first missing one aborts with its resource name.
        int id;
        // A break jumps to the error code after the block; id still holds the value that failed,
        // which is why it is declared outside the block.
        missingId: {
            id = 2131362155;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362480;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131362483;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131362627;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131362695;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131362732;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // This id constant is the one CheckBoxFormBinding binds as actionView, so both layouts
            // contain a view with this id.
            id = 2131363134;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // Runs only once all seven lookups return views; the cast requires a LinearLayout root
            // and throws ClassCastException otherwise.
            return new ListFormBinding((LinearLayout) rootView, recyclerView, titleView,
                loadingView, scrollView, subtitleView, imageView, statusView);
        }
        // getResourceName gives the id's full resource name for the message and throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
