/*
 * Binds the list_loading layout, whose root LinearLayout holds an image, a RecyclerView, a loading
 * indicator and nine numbered text views. inflate creates the tree and forwards the root to bind.
 * bind checks the twelve child ids one after another, then either builds the binding with all of
 * them or throws, naming the first absent one. The fields are final and public, so callers read
 * them directly. getRoot returns the inflated root, for the caller to place on screen or in a
 * container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

public final class ListLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    @NonNull
    public final TextView text7;

    @NonNull
    public final TextView text8;

    @NonNull
    public final TextView text9;

    /**
     * The twelve child views and the root arrive in the same order bind finds them. Keep this
     * parameter order in step with the constructor call in bind when adding a view.
     */
    private ListLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
        @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView,
        @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
        @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6,
        @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9) {
      this.rootView = rootView;
      this.image = image;
      this.recyclerView = recyclerView;
      this.loadingView = loadingView;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
      this.text4 = text4;
      this.text5 = text5;
      this.text6 = text6;
      this.text7 = text7;
      this.text8 = text8;
      this.text9 = text9;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      // This is the view to place on screen or add to a container when inflate was called without
      // attaching.
      return rootView;
    }

    @NonNull
    public static ListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as inflate(inflater, null, false): the root stays detached and has no parent.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLoadingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is always inflated with attachToRoot set to false, and attaching, when asked
      // for, happens through addView. This way inflate returns the layout's own root, not the
      // parent, and that root is what bind receives.
      View root = inflater.inflate(R.layout.list_loading, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ListLoadingBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      // Each step assigns id before its lookup, so a break leaves id at the view that failed. For
      // example, if text3 is absent but text4 through text9 exist, the exception names text3 and
      // the later ids are never searched.
      missingId: {
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.loading_view;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.text1;
        TextView text1 = ViewBindings.findChildViewById(rootView, id);
        if (text1 == null) {
          break missingId;
        }

        id = R.id.text2;
        TextView text2 = ViewBindings.findChildViewById(rootView, id);
        if (text2 == null) {
          break missingId;
        }

        id = R.id.text3;
        TextView text3 = ViewBindings.findChildViewById(rootView, id);
        if (text3 == null) {
          break missingId;
        }

        id = R.id.text4;
        TextView text4 = ViewBindings.findChildViewById(rootView, id);
        if (text4 == null) {
          break missingId;
        }

        id = R.id.text5;
        TextView text5 = ViewBindings.findChildViewById(rootView, id);
        if (text5 == null) {
          break missingId;
        }

        id = R.id.text6;
        TextView text6 = ViewBindings.findChildViewById(rootView, id);
        if (text6 == null) {
          break missingId;
        }

        id = R.id.text7;
        TextView text7 = ViewBindings.findChildViewById(rootView, id);
        if (text7 == null) {
          break missingId;
        }

        id = R.id.text8;
        TextView text8 = ViewBindings.findChildViewById(rootView, id);
        if (text8 == null) {
          break missingId;
        }

        id = R.id.text9;
        TextView text9 = ViewBindings.findChildViewById(rootView, id);
        if (text9 == null) {
          break missingId;
        }

        // Reached only when all twelve lookups returned non-null views.
        return new ListLoadingBinding((LinearLayout) rootView, image, recyclerView, loadingView,
            text1, text2, text3, text4, text5, text6, text7, text8, text9);
      }
      // The failed id is resolved to its resource name through the root's Resources, so the
      // message shows a readable name instead of a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
