/*
 * Row binding for item_esim_more_info: inflate builds the row and bind returns a binding over its
 * two text views, or throws a NullPointerException naming the first one it could not find. It
 * holds references only; the texts are set by the caller.
 */
package app.binding;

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
 * Binds one eSIM "more info" row: title and body.
 */
public final class ItemEsimMoreInfoBinding implements ViewBinding {
    /**
     * The row's top view; bind casts the given root to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    private ItemEsimMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
        @NonNull TextView bodyText) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemEsimMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given here, so a list adapter should call the three-argument form with its
      // parent to get proper row layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEsimMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Left unattached so inflate returns the row itself, not the parent.
      View root = inflater.inflate(R.layout.item_esim_more_info, parent, false);
      // attachToParent true needs a non-null parent, because addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemEsimMoreInfoBinding bind(@NonNull View rootView) {
      int id;
      // titleText is checked before bodyText; a null from either breaks out with id at that view.
      missingId: {
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.bodyText;
        TextView bodyText = ViewBindings.findChildViewById(rootView, id);
        if (bodyText == null) {
          break missingId;
        }

        return new ItemEsimMoreInfoBinding((LinearLayout) rootView, titleText, bodyText);
      }
      // Names the missing view as package:id/entry for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
