/*
 * Binds a layout with a ConstraintLayout root to its single loading view. inflate builds the
 * layout and passes the root to bind, which throws a NullPointerException naming the missing id if
 * the loading view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

public final class LoadingOverlayBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final LoadingView loadingView;

    private LoadingOverlayBinding(
        ConstraintLayout rootView,
        LoadingView loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LoadingOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingOverlayBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // With false the inflater returns the inflated root itself; a non-null parent is needed
        // only when attachToParent is true.
        View root = inflater.inflate(2131558551, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingOverlayBinding bind(View rootView) {
        // Resolves the required child view; if it is missing, aborts with its resource name.
        int id;
        missingId: {
            id = 2131362483;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // Unlike the other bindings, the root here must be a ConstraintLayout, or this cast
            // throws ClassCastException.
            return new LoadingOverlayBinding((ConstraintLayout) rootView, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
