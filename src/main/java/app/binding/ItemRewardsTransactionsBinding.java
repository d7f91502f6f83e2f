/*
 * Wraps an inflated item_rewards_transactions row and keeps direct references to its four
 * TextViews, so callers set text without searching the view tree. Both inflate overloads end in
 * bind, which either builds the binding or throws; the row's root must be a LinearLayout, because
 * bind casts it.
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
 * Binds the item_rewards_transactions row: title, date, amount and the megabytes earned.
 */
public final class ItemRewardsTransactionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView mbs;

    @NonNull
    public final TextView titleText;

    private ItemRewardsTransactionsBinding(@NonNull LinearLayout rootView,
        @NonNull TextView amountText, @NonNull TextView dateText, @NonNull TextView mbs,
        @NonNull TextView titleText) {
      this.rootView = rootView;
      this.amountText = amountText;
      this.dateText = dateText;
      this.mbs = mbs;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent. The root gets no layout params from a container and stays detached
     * until the caller places getRoot().
     */
    @NonNull
    public static ItemRewardsTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * inflate is told not to attach, so parent here only supplies layout params. Attaching happens
     * afterwards through addView, which needs parent to be non-null whenever attachToParent is
     * true.
     */
    @NonNull
    public static ItemRewardsTransactionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_rewards_transactions, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemRewardsTransactionsBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      missingId: {
        id = R.id.amount_text;
        TextView amountText = ViewBindings.findChildViewById(rootView, id);
        if (amountText == null) {
          break missingId;
        }

        id = R.id.date_text;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
          break missingId;
        }

        id = R.id.mbs;
        TextView mbs = ViewBindings.findChildViewById(rootView, id);
        if (mbs == null) {
          break missingId;
        }

        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        // The cast assumes the layout's root is a LinearLayout. A root of another type fails here
        // with a ClassCastException rather than the missing-view error below.
        return new ItemRewardsTransactionsBinding((LinearLayout) rootView, amountText, dateText,
        mbs, titleText);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName turns the int id into its package:type/name form. For example, an absent
      // mbs view gives a message ending in id/mbs.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
