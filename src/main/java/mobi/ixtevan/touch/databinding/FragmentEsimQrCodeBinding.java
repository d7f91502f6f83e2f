package mobi.ixtevan.touch.databinding;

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
 * Binds the eSIM QR information screen: the activation code, its ICCID/PIN/PUK rows and the
 * loading overlay.
 */
public final class FragmentEsimQrCodeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView activationCode;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LoadingView loadingView;

    private FragmentEsimQrCodeBinding(@NonNull FrameLayout rootView,
        @NonNull TextView activationCode, @NonNull RecyclerView recyclerView,
        @NonNull LoadingView loadingView) {
      this.rootView = rootView;
      this.activationCode = activationCode;
      this.recyclerView = recyclerView;
      this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentEsimQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEsimQrCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_esim_qr_code, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentEsimQrCodeBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.activationCode;
        TextView activationCode = ViewBindings.findChildViewById(rootView, id);
        if (activationCode == null) {
          break missingId;
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.loadingView;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        return new FragmentEsimQrCodeBinding((FrameLayout) rootView, activationCode, recyclerView,
            loadingView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
