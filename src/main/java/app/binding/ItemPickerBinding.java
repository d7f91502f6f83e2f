/*
 * Binds one item_picker row. inflate builds the row and bind finds label, its only required child,
 * returning a binding over it or throwing a NullPointerException naming the id. The caller writes
 * the text into label.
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
 * Binds the item_picker row of app.picker.PickerAdapter: the picker name in label.
 */
public final class ItemPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView label;

    /**
     * Private; instances come only from bind, after label has been found.
     */
    private ItemPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView label) {
      this.rootView = rootView;
      this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemPickerBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is passed; a list adapter should use the three-argument form so the row gets
      // layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPickerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so inflate returns the row, which bind expects, not the parent.
      View root = inflater.inflate(R.layout.item_picker, parent, false);
      // attachToParent true needs a non-null parent, because addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemPickerBinding bind(@NonNull View rootView) {
      int id;
      // A missing label breaks out of this block to the error lines that follow.
      missingId: {
        id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
          break missingId;
        }

        // Needs a LinearLayout at the top of the row, or the cast throws ClassCastException.
        return new ItemPickerBinding((LinearLayout) rootView, label);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
