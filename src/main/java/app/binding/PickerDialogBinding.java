/*
 * Holds the close button, the search field term and the RecyclerView of the picker_dialog layout,
 * each resolved once so dialog code can wire clicks, text input and the list adapter without
 * further lookups. Callers either inflate through one of the two inflate methods or pass an
 * already inflated root to bind; both paths end in the same checks. If any of the three ids is
 * absent, bind throws rather than returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;

/**
 * Binds the picker_dialog layout: a close button, a search term field and the list of pickers
 * (recycler_view).
 */
public final class PickerDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final EditText term;

    @NonNull
    public final RecyclerView recyclerView;

    private PickerDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
        @NonNull EditText term, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.closeButton = closeButton;
      this.term = term;
      this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.picker_dialog, parent, false);
      // With attachToParent, addView puts the root at the end of parent. With false, the caller
      // must place getRoot() itself.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PickerDialogBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so after a break it names the view that failed. If
      // closeButton and term are found but recycler_view is not, the message reports
      // recycler_view.
      int id;
      missingId: {
        id = R.id.closeButton;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.term;
        EditText term = ViewBindings.findChildViewById(rootView, id);
        if (term == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        // Reached only when all three lookups succeed. The cast requires the layout's root to be a
        // LinearLayout.
        return new PickerDialogBinding((LinearLayout) rootView, closeButton, term, recyclerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
