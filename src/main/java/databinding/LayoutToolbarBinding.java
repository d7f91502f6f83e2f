/*
 * Gives the toolbar's back button and title text as typed fields, taken from the layout_toolbar
 * view tree. Callers either call inflate, which inflates without attaching, optionally adds the
 * root to parent and binds, or call bind on a view already in the hierarchy. bind checks
 * backButton, then titleText, and throws NullPointerException naming the first missing one. For
 * example, a tree lacking both reports backButton.
 */
package databinding;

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
 * Binds the student plan screens' toolbar: back button and title.
 */
public final class LayoutToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    private LayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
        @NonNull TextView titleText) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent, when given, supplies layout params even though the inflater never attaches, and
      // the explicit addView then attaches the root once.
      View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.backButton;
        // findChildViewById searches below rootView, so the ImageView may sit at any depth under
        // the root but cannot be the root itself.
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
          break missingId;
        }

        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        return new LayoutToolbarBinding((LinearLayout) rootView, backButton, titleText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
