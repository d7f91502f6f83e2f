/*
 * Binds the fragment_solde_lia_rewards_history layout to typed fields. inflate builds the view
 * tree and bind looks up six required children by id, returning a binding over them or throwing a
 * NullPointerException with the missing view's name. Nothing here fills the texts, fills the list
 * or switches tabs; the caller does that through the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

/**
 * Binds the fragment_solde_lia_rewards_history layout: the balance, the two tabs over one list,
 * and the loading view.
 */
public final class FragmentSoldeLiaRewardsHistoryBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind requires it to be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView balanceAmount;

    @NonNull
    public final TextView balanceData;

    /**
     * Both tabs are plain TextViews; which one is active and what recyclerView shows is left to
     * the caller.
     */
    @NonNull
    public final TextView historyTab;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView transactionsTab;

    /**
     * Parameters follow the lookup order in bind, which is alphabetical by id name, from
     * balance_amount to transactions_tab.
     */
    private FragmentSoldeLiaRewardsHistoryBinding(@NonNull FrameLayout rootView,
        @NonNull TextView balanceAmount, @NonNull TextView balanceData,
        @NonNull TextView historyTab, @NonNull LoadingView loadingView,
        @NonNull RecyclerView recyclerView, @NonNull TextView transactionsTab) {
      this.rootView = rootView;
      this.balanceAmount = balanceAmount;
      this.balanceData = balanceData;
      this.historyTab = historyTab;
      this.loadingView = loadingView;
      this.recyclerView = recyclerView;
      this.transactionsTab = transactionsTab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentSoldeLiaRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the caller must attach getRoot itself.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSoldeLiaRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned view is this layout's root, which bind expects, not
      // the parent.
      View root = inflater.inflate(R.layout.fragment_solde_lia_rewards_history, parent, false);
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentSoldeLiaRewardsHistoryBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      // break missingId skips the return and falls through to the error lines after the block.
      missingId: {
        id = R.id.balance_amount;
        TextView balanceAmount = ViewBindings.findChildViewById(rootView, id);
        if (balanceAmount == null) {
          break missingId;
        }

        id = R.id.balance_data;
        TextView balanceData = ViewBindings.findChildViewById(rootView, id);
        if (balanceData == null) {
          break missingId;
        }

        id = R.id.history_tab;
        TextView historyTab = ViewBindings.findChildViewById(rootView, id);
        if (historyTab == null) {
          break missingId;
        }

        id = R.id.loading_view;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.transactions_tab;
        TextView transactionsTab = ViewBindings.findChildViewById(rootView, id);
        if (transactionsTab == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentSoldeLiaRewardsHistoryBinding((FrameLayout) rootView, balanceAmount,
        balanceData, historyTab, loadingView, recyclerView, transactionsTab);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      // NullPointerException is unchecked, so callers of inflate and bind are not forced to handle
      // a missing view.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
