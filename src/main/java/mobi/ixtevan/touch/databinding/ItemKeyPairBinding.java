/*
 * Holds the root and the two text views of one item_key_pair row, so a list adapter can fill a
 * row's label and value without searching the view again. inflate creates a detached row and
 * passes it to bind, which finds both children and throws naming the first one that is absent.
 */
package mobi.ixtevan.touch.databinding;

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
 * Binds one label/value row of the eSIM QR information screen.
 */
public final class ItemKeyPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView keyText;

    @NonNull
    public final TextView valueText;

    private ItemKeyPairBinding(@NonNull LinearLayout rootView, @NonNull TextView keyText,
        @NonNull TextView valueText) {
      this.rootView = rootView;
      this.keyText = keyText;
      this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemKeyPairBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKeyPairBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The row is inflated unattached so that bind gets the row itself; the adapter passes
      // attachToParent false.
      View root = inflater.inflate(R.layout.item_key_pair, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemKeyPairBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so after a break it still names the child that failed: if
      // keyText is found but valueText is not, the message names valueText.
      int id;
      missingId: {
        id = R.id.keyText;
        TextView keyText = ViewBindings.findChildViewById(rootView, id);
        if (keyText == null) {
          break missingId;
        }

        id = R.id.valueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
          break missingId;
        }

        // The cast assumes the row's root is a LinearLayout.
        return new ItemKeyPairBinding((LinearLayout) rootView, keyText, valueText);
      }
      // getResourceName turns the numeric id into its package:type/name form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
