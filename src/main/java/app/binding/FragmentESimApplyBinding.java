/*
 * Binds the fragment_e_sim_apply layout to typed fields. inflate builds the view tree and bind
 * finds its five required children by id, returning a binding over them or throwing a
 * NullPointerException that names the first id it could not find. The binding holds references
 * only; text, clicks and showing the loading view are up to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;

/**
 * Binds the eSIM offer screen: the offer text, the support, QR-code and continue buttons, and the
 * loading overlay.
 */
public final class FragmentESimApplyBinding implements ViewBinding {
    /**
     * The layout's top view; bind casts the root it is given to FrameLayout, which draws later
     * children over earlier ones.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button supportButton;

    @NonNull
    public final Button viewMyESimQRCode;

    @NonNull
    public final Button continueToNext;

    /**
     * The app's own view type; it is found and type-checked the same way as the buttons.
     */
    @NonNull
    public final LoadingView loadingView;

    private FragmentESimApplyBinding(@NonNull FrameLayout rootView, @NonNull TextView message,
        @NonNull Button supportButton, @NonNull Button viewMyESimQRCode,
        @NonNull Button continueToNext, @NonNull LoadingView loadingView) {
      this.rootView = rootView;
      this.message = message;
      this.supportButton = supportButton;
      this.viewMyESimQRCode = viewMyESimQRCode;
      this.continueToNext = continueToNext;
      this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentESimApplyBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentESimApplyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Kept unattached so inflate returns this layout's root, not the parent; attaching happens
      // next.
      View root = inflater.inflate(R.layout.fragment_e_sim_apply, parent, false);
      // When attachToParent is true, parent must be non-null since addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentESimApplyBinding bind(@NonNull View rootView) {
      int id;
      // Every lookup that returns null breaks out of this block, leaving id at the view that was
      // missing.
      missingId: {
        id = R.id.message;
        // findChildViewById is generic, so the result is cast to the declared type; a view of
        // another type under this id throws ClassCastException.
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message == null) {
          break missingId;
        }

        id = R.id.supportButton;
        Button supportButton = ViewBindings.findChildViewById(rootView, id);
        if (supportButton == null) {
          break missingId;
        }

        id = R.id.viewMyESimQRCode;
        Button viewMyESimQRCode = ViewBindings.findChildViewById(rootView, id);
        if (viewMyESimQRCode == null) {
          break missingId;
        }

        id = R.id.continueToNext;
        Button continueToNext = ViewBindings.findChildViewById(rootView, id);
        if (continueToNext == null) {
          break missingId;
        }

        id = R.id.loadingView;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        // Reached only after all five views were found; the root cast needs a FrameLayout at the
        // top of the layout.
        return new FragmentESimApplyBinding((FrameLayout) rootView, message, supportButton,
            viewMyESimQRCode, continueToNext, loadingView);
      }
      // Turns the failed id into its package:id/entry name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
