/*
 * Holds the card_activity layout's root LinearLayout together with the header's own binding, so a
 * screen reaches both without repeated lookups. inflate always inflates the layout detached, adds
 * it to parent itself when asked, and then hands it to bind. bind checks the required header child
 * and throws if it is absent.
 */
package mobi.ixtevan.touch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;

/**
 * Binds the card_activity layout: the layout_header bar over the navHost container of the card
 * graph.
 */
public final class CardActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutHeaderBinding layoutHeader;

    private CardActivityBinding(@NonNull LinearLayout rootView,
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
    public static CardActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static CardActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false makes the returned view the layout's own root rather
      // than the parent, which is the view bind expects.
      View root = inflater.inflate(R.layout.card_activity, parent, false);
      if (attachToParent) {
        // With attachToParent true, parent must not be null, or this throws a
        // NullPointerException.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static CardActivityBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      missingId: {
        id = R.id.layout_header;
        View layoutHeader = ViewBindings.findChildViewById(rootView, id);
        if (layoutHeader == null) {
          break missingId;
        }
        // The header's back, info and title are then checked by LayoutHeaderBinding.bind, which
        // throws for its own missing ids.
        LayoutHeaderBinding binding_layoutHeader = LayoutHeaderBinding.bind(layoutHeader);

        // The cast holds only while the layout's root is a LinearLayout; any other root fails here
        // with a ClassCastException.
        return new CardActivityBinding((LinearLayout) rootView, binding_layoutHeader);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
