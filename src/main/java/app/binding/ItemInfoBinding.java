/*
 * Binding for the item_info row. inflate builds the row and bind finds its image and text children
 * by id, returning a binding over them or throwing a NullPointerException naming the missing view.
 * The caller sets the text and, if needed, the image.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;

/**
 * Binds the item_info row: a check icon beside one line of text.
 */
public final class ItemInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as ImageView; findChildViewById casts whatever view has this id, so a different type
     * there throws ClassCastException.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    private ItemInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
        @NonNull TextView text) {
      this.rootView = rootView;
      this.image = image;
      this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent; an adapter should use the three-argument form so the row gets its
      // parent's layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so inflate returns the row's own root, not the parent.
      View root = inflater.inflate(R.layout.item_info, parent, false);
      // parent must be non-null when attachToParent is true, since addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemInfoBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      // A null lookup breaks out of this labelled block to the error lines after it.
      missingId: {
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = R.id.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
          break missingId;
        }

        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ItemInfoBinding((LinearLayout) rootView, image, text);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      // The exception is unchecked, so neither inflate nor bind declares it.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
