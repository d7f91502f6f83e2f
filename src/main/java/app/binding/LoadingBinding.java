/*
 * Binds the item_loading layout, a ConstraintLayout root with one required LoadingView child.
 * inflate creates the tree, and bind looks up loading_view, then returns a binding or throws with
 * that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Only bind builds instances, and only after loading_view was found.
     */
    private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingView loadingView) {
      this.rootView = rootView;
      this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false, so inflate returns the layout's own root rather than parent,
      // which is the view bind expects.
      View root = inflater.inflate(R.layout.item_loading, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      // With a single lookup, this labeled block has one exit to the error path.
      missingId: {
        id = R.id.loading_view;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        // The root must be a ConstraintLayout; any other root type fails here with a
        // ClassCastException.
        return new LoadingBinding((ConstraintLayout) rootView, loadingView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
