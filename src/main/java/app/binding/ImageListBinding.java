/*
 * Binds a layout with a LinearLayout root to four child views: an image, a RecyclerView, a loading
 * view and a NestedScrollView. inflate builds the layout and passes its root to bind, which checks
 * each child in turn and throws a NullPointerException naming the first missing id. A binding is
 * created only after every lookup succeeds, so its public fields are never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

public final class ImageListBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final LoadingView loadingView;

    public final NestedScrollView scrollView;

    private ImageListBinding(
        LinearLayout rootView,
        ImageView imageView,
        RecyclerView recyclerView,
        LoadingView loadingView,
        NestedScrollView scrollView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ImageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageListBinding inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view, so root is the inflated view itself;
        // with attachToParent true, parent must not be null.
        View root = inflater.inflate(2131558549, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageListBinding bind(View rootView) {
        // Resolves every required child view; the first missing one aborts with its resource name.
        int id;
        // id is reassigned before each lookup, so after a break it names exactly the child that
        // was not found.
        missingId: {
            id = 2131362308;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362332;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131362483;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131362627;
            // The same id constant identifies the scroll view in ListFormBinding.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only when all four children exist; the root must be a LinearLayout or this
            // cast throws.
            return new ImageListBinding((LinearLayout) rootView, imageView, recyclerView,
                loadingView, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
