/*
 * Keeps the header bar's back, info and title views for the screens that include it;
 * CardActivityBinding, for one, binds it from the included view rather than inflating it. bind
 * checks the three ids in the order back, info, title, and throws on the first one missing, so a
 * valid binding always has all three.
 */
package mobi.ixtevan.touch.databinding;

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
 * Binds the layout_header bar: back button, title and info button.
 */
public final class LayoutHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView info;

    @NonNull
    public final TextView title;

    private LayoutHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
        @NonNull ImageView info, @NonNull TextView title) {
      this.rootView = rootView;
      this.back = back;
      this.info = info;
      this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so the view bind receives is the header's own root and not the
      // parent.
      View root = inflater.inflate(R.layout.layout_header, parent, false);
      if (attachToParent) {
        // parent must be non-null here; a null parent with attachToParent true throws a
        // NullPointerException.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      missingId: {
        // The search stops at the first gap: if both back and title are missing, only back is
        // named.
        id = R.id.back;
        ImageView back = ViewBindings.findChildViewById(rootView, id);
        if (back == null) {
          break missingId;
        }

        id = R.id.info;
        ImageView info = ViewBindings.findChildViewById(rootView, id);
        if (info == null) {
          break missingId;
        }

        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // The root must be a LinearLayout, or the cast fails with a ClassCastException.
        return new LayoutHeaderBinding((LinearLayout) rootView, back, info, title);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
