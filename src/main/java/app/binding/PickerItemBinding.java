/*
 * Binds one picker_item row: a LinearLayout clickArea, then typeText and nameText, looked up in
 * that order under the root. Whoever inflates the row, with or without a parent, gets back a
 * binding whose fields are final and non-null, or a NullPointerException naming the first missing
 * id. clickArea and the root returned by getRoot are distinct views, even though both are
 * LinearLayouts.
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
 * Binds the picker_item row of app.picker2.PickerAdapter: type and name inside the clickable
 * clickArea.
 */
public final class PickerItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id among the root's descendants, so it is a separate view from rootView.
     */
    @NonNull
    public final LinearLayout clickArea;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView nameText;

    private PickerItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clickArea,
        @NonNull TextView typeText, @NonNull TextView nameText) {
      this.rootView = rootView;
      this.clickArea = clickArea;
      this.typeText = typeText;
      this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PickerItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater gets parent only for layout params; the false third argument keeps it from
      // attaching, which the next lines do on request.
      View root = inflater.inflate(R.layout.picker_item, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PickerItemBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.clickArea;
        LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
        if (clickArea == null) {
          break missingId;
        }

        id = R.id.typeText;
        TextView typeText = ViewBindings.findChildViewById(rootView, id);
        if (typeText == null) {
          break missingId;
        }

        id = R.id.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
          break missingId;
        }

        return new PickerItemBinding((LinearLayout) rootView, clickArea, typeText, nameText);
      }
      // The message uses the last id assigned. For example, a layout lacking nameText reports
      // nameText even though clickArea and typeText were found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
