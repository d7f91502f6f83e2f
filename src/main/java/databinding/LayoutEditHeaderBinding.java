/*
 * Holds the header's title and next text views behind one object, built from an inflated or an
 * existing view. inflate runs the layout through the inflater and then calls bind. bind looks up
 * title first, then next, and leaves the labeled block at the first one that is absent, so the
 * exception names just that id. Only when both are found is the binding built around the
 * LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;

/**
 * Binds the student plan form header: title and the next action.
 */
public final class LayoutEditHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView next;

    private LayoutEditHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
        @NonNull TextView next) {
      this.rootView = rootView;
      this.title = title;
      this.next = next;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutEditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEditHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_edit_header, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutEditHeaderBinding bind(@NonNull View rootView) {
      int id;
      // Breaking out of this labeled block skips the constructor and falls through to the throw,
      // with the id last tried.
      missingId: {
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.next;
        TextView next = ViewBindings.findChildViewById(rootView, id);
        if (next == null) {
          break missingId;
        }

        // title and next are both non-null here, matching their NonNull fields.
        return new LayoutEditHeaderBinding((LinearLayout) rootView, title, next);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
