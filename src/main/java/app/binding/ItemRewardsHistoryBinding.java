/*
 * Binds one item_rewards_history row. inflate builds the row and bind finds its two text views by
 * id, returning a binding over them or throwing a NullPointerException naming the missing one. The
 * texts are set by the caller; the binding only holds the views.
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
 * Binds the item_rewards_history row: a month and the data earned in it.
 */
public final class ItemRewardsHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Fields are declared in id order, data_text before month_text, the same order bind looks them
     * up.
     */
    @NonNull
    public final TextView dataText;

    @NonNull
    public final TextView monthText;

    /**
     * Private; reached only from bind, once both text views are found.
     */
    private ItemRewardsHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView dataText,
        @NonNull TextView monthText) {
      this.rootView = rootView;
      this.dataText = dataText;
      this.monthText = monthText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so an adapter should use the three-argument form to give the row
      // layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Left unattached so inflate returns the row rather than the parent.
      View root = inflater.inflate(R.layout.item_rewards_history, parent, false);
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemRewardsHistoryBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      // Any null lookup breaks out of this block to the error lines after it.
      missingId: {
        id = R.id.data_text;
        TextView dataText = ViewBindings.findChildViewById(rootView, id);
        if (dataText == null) {
          break missingId;
        }

        id = R.id.month_text;
        TextView monthText = ViewBindings.findChildViewById(rootView, id);
        if (monthText == null) {
          break missingId;
        }

        // The cast needs a LinearLayout at the top of the row and throws ClassCastException
        // otherwise.
        return new ItemRewardsHistoryBinding((LinearLayout) rootView, dataText, monthText);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      // An unchecked exception, so neither inflate nor bind declares it.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
