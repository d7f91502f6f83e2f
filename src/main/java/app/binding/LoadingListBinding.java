/*
 * Binds the loading_list layout, whose LinearLayout root holds a LoadingView and a RecyclerView
 * with the id list. bind finds both by id and also stores the root a second time as listContainer.
 * Callers thus get the indicator, the list and its container from one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

public final class LoadingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Same object as rootView: bind assigns it from the cast root, not from a lookup.
     */
    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    private LoadingListBinding(@NonNull LinearLayout rootView, @NonNull LoadingView loadingView,
        @NonNull LinearLayout listContainer, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.loadingView = loadingView;
      this.listContainer = listContainer;
      this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      // When it is false, the root stays detached.
      View root = inflater.inflate(R.layout.loading_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      missingId: {
        id = R.id.loading_view;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        // There is no lookup here: the container is the root itself. This step therefore never
        // triggers the missing-view error, only a ClassCastException when the root is not a
        // LinearLayout.
        LinearLayout listContainer = (LinearLayout) rootView;

        // If loading_view exists but list does not, the exception names list.
        id = R.id.list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        return new LoadingListBinding((LinearLayout) rootView, loadingView, listContainer,
            recyclerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
