/*
 * Binds the eSIM host layout's root LinearLayout and the header view found inside it, wrapping the
 * header in its own LayoutHeaderBinding. inflate builds the view tree and hands it to bind, which
 * either returns a complete binding or throws naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.databinding.LayoutHeaderBinding;

/**
 * Binds the eSIM host screen: the header above the nav_host container.
 */
public final class ActivityESimsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutHeaderBinding layoutHeader;

    private ActivityESimsBinding(@NonNull LinearLayout rootView,
        @NonNull LayoutHeaderBinding layoutHeader) {
      this.rootView = rootView;
      this.layoutHeader = layoutHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityESimsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityESimsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated with attach false so the root takes its layout params from parent, then added by
      // hand only when attachToParent is true, in which case parent must not be null.
      View root = inflater.inflate(R.layout.activity_e_sims, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityESimsBinding bind(@NonNull View rootView) {
      int id;
      // The labelled block exits early when the view is missing, and id still holds that view's id
      // for the error message.
      missingId: {
        id = R.id.layoutHeader;
        View layoutHeader = ViewBindings.findChildViewById(rootView, id);
        if (layoutHeader == null) {
          break missingId;
        }
        LayoutHeaderBinding binding_layoutHeader = LayoutHeaderBinding.bind(layoutHeader);

        // The root is cast to LinearLayout, so bind must be given this layout's root or the cast
        // throws.
        return new ActivityESimsBinding((LinearLayout) rootView, binding_layoutHeader);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
