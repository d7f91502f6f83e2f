/*
 * Wraps the views of the image_list2 layout. inflate builds the view tree from that layout and
 * passes its root to bind. bind finds the image, the RecyclerView, the loading indicator and three
 * text views by id, and keeps them in final fields for direct access. bind either returns a
 * complete binding or throws, so no field of an existing instance is null.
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

public final class ImageListBinding2 implements ViewBinding {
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

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded.
     */
    private ImageListBinding2(@NonNull LinearLayout rootView, @NonNull ImageView image,
        @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView,
        @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
      this.rootView = rootView;
      this.image = image;
      this.recyclerView = recyclerView;
      this.loadingView = loadingView;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ImageListBinding2 inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no layout params from a container and stays
      // detached until the caller adds it.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageListBinding2 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach set to false lets parent supply the root's layout params but
      // leaves the add to the next step. An attachToParent of true requires a non-null parent,
      // because addView is called on it.
      View root = inflater.inflate(R.layout.image_list2, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ImageListBinding2 bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      // A failed lookup breaks out of this labeled block to the shared error path below, and id
      // still holds the id that failed. For example, if text2 is absent, the message names text2's
      // resource.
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

        // The root is cast here, so a root that is not a LinearLayout fails with a
        // ClassCastException rather than the missing-view error.
        return new ImageListBinding2((LinearLayout) rootView, image, recyclerView, loadingView,
            text1, text2, text3);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
