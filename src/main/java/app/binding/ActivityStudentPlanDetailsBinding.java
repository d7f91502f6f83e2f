/*
 * Ties the activity_student_plan_details layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which finds each required child by id and returns a binding holding all
 * of them, or throws naming the first id it could not find. Nothing here sets text, lists or
 * listeners; callers do that through the fields and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import databinding.LayoutToolbarBinding;
import mobi.ixtevan.touch.R;

/**
 * Binds the student plan profile details screen.
 */
public final class ActivityStudentPlanDetailsBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. bind casts it to LinearLayout, so the layout
     * must have one at its top.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding over the included toolbar layout, built from the view found under
     * R.id.toolbar.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView feeDescriptionText;

    @NonNull
    public final TextView payAsYouGoText;

    /**
     * Only the list view is held; its adapter and items are set by whoever uses the binding.
     */
    @NonNull
    public final RecyclerView quotaList;

    @NonNull
    public final Button confirmButton;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivityStudentPlanDetailsBinding(@NonNull LinearLayout rootView,
        @NonNull LayoutToolbarBinding toolbar, @NonNull TextView nameText,
        @NonNull TextView descriptionText, @NonNull TextView feeDescriptionText,
        @NonNull TextView payAsYouGoText, @NonNull RecyclerView quotaList,
        @NonNull Button confirmButton) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.nameText = nameText;
      this.descriptionText = descriptionText;
      this.feeDescriptionText = feeDescriptionText;
      this.payAsYouGoText = payAsYouGoText;
      this.quotaList = quotaList;
      this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityStudentPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent and no attach, so the root gets no layout params from a parent; the caller adds
      // getRoot itself, for example with setContentView.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStudentPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false even when attaching, so that inflate returns the layout's own root
      // rather than the parent, which is what bind needs; parent still supplies the layout params.
      View root = inflater.inflate(R.layout.activity_student_plan_details, parent, false);
      // With attachToParent true, parent must be non-null, because addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityStudentPlanDetailsBinding bind(@NonNull View rootView) {
      int id;
      // Each failed lookup breaks out of this block to the error lines below with id left at the
      // missing view; reaching the return means all seven were found.
      missingId: {
        id = R.id.toolbar;
        // The include is fetched as a plain View because its own binding class wraps it on the
        // next step.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

        id = R.id.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
          break missingId;
        }

        id = R.id.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
          break missingId;
        }

        id = R.id.feeDescriptionText;
        TextView feeDescriptionText = ViewBindings.findChildViewById(rootView, id);
        if (feeDescriptionText == null) {
          break missingId;
        }

        id = R.id.payAsYouGoText;
        TextView payAsYouGoText = ViewBindings.findChildViewById(rootView, id);
        if (payAsYouGoText == null) {
          break missingId;
        }

        id = R.id.quotaList;
        RecyclerView quotaList = ViewBindings.findChildViewById(rootView, id);
        if (quotaList == null) {
          break missingId;
        }

        id = R.id.confirmButton;
        Button confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
          break missingId;
        }

        return new ActivityStudentPlanDetailsBinding((LinearLayout) rootView, binding_toolbar,
            nameText, descriptionText, feeDescriptionText, payAsYouGoText, quotaList,
            confirmButton);
      }
      // getResourceName gives the package-qualified name, of the form package:id/entry, so the
      // message says which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
