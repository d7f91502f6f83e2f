/*
 * Binds the student plan layout: its root LinearLayout, a toolbar wrapped in its own
 * LayoutToolbarBinding, four text views, three recycler views and a button. inflate builds the
 * view tree and passes it to bind, which looks up each view by id in a fixed order. bind returns
 * the binding only when all nine are found; otherwise it throws naming the first missing id. The
 * fields are final and set once, so a binding always refers to the views of the tree it was built
 * from.
 */
package databinding;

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
 * Binds the student plan screen: the current profile with its quotas, the profiles to switch to,
 * the other profiles and the form button.
 */
public final class ActivityStudentPlanBinding implements ViewBinding {
    /**
     * The tree's root as given to bind. getRoot hands it out unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView profileNameText;

    @NonNull
    public final TextView profileFeeText;

    @NonNull
    public final TextView profileDescriptionText;

    @NonNull
    public final TextView payAsYouGoText;

    @NonNull
    public final RecyclerView quotaRV;

    @NonNull
    public final RecyclerView studentPlanSwitchProfilesRV;

    @NonNull
    public final RecyclerView studentPlanProfilesRV;

    @NonNull
    public final Button formButton;

    /**
     * Private, so a binding is made only through bind after every view has been found, and no
     * field is null.
     */
    private ActivityStudentPlanBinding(@NonNull LinearLayout rootView,
        @NonNull LayoutToolbarBinding toolbar, @NonNull TextView profileNameText,
        @NonNull TextView profileFeeText, @NonNull TextView profileDescriptionText,
        @NonNull TextView payAsYouGoText, @NonNull RecyclerView quotaRV,
        @NonNull RecyclerView studentPlanSwitchProfilesRV,
        @NonNull RecyclerView studentPlanProfilesRV, @NonNull Button formButton) {
      this.rootView = rootView;
      this.toolbar = toolbar;
      this.profileNameText = profileNameText;
      this.profileFeeText = profileFeeText;
      this.profileDescriptionText = profileDescriptionText;
      this.payAsYouGoText = payAsYouGoText;
      this.quotaRV = quotaRV;
      this.studentPlanSwitchProfilesRV = studentPlanSwitchProfilesRV;
      this.studentPlanProfilesRV = studentPlanProfilesRV;
      this.formButton = formButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityStudentPlanBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and without attaching.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStudentPlanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach false lets the root take layout params from parent without
      // being added. It is added below only when attachToParent is true, which then needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.activity_student_plan, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityStudentPlanBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup sets id before searching, so when a view is absent the break leaves id on that
      // view and the message below names it. For example, a layout lacking quotaRV fails there
      // even if the later views exist.
      missingId: {
        id = R.id.toolbar;
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        // The toolbar is bound through its own binding class, which resolves the views inside that
        // included layout.
        LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

        id = R.id.profileNameText;
        // findChildViewById searches below rootView, and its result is assigned to the declared
        // type unchecked, so the view under this id must be a TextView or the assignment throws.
        TextView profileNameText = ViewBindings.findChildViewById(rootView, id);
        if (profileNameText == null) {
          break missingId;
        }

        id = R.id.profileFeeText;
        TextView profileFeeText = ViewBindings.findChildViewById(rootView, id);
        if (profileFeeText == null) {
          break missingId;
        }

        id = R.id.profileDescriptionText;
        TextView profileDescriptionText = ViewBindings.findChildViewById(rootView, id);
        if (profileDescriptionText == null) {
          break missingId;
        }

        id = R.id.payAsYouGoText;
        TextView payAsYouGoText = ViewBindings.findChildViewById(rootView, id);
        if (payAsYouGoText == null) {
          break missingId;
        }

        id = R.id.quotaRV;
        RecyclerView quotaRV = ViewBindings.findChildViewById(rootView, id);
        if (quotaRV == null) {
          break missingId;
        }

        id = R.id.studentPlanSwitchProfilesRV;
        RecyclerView studentPlanSwitchProfilesRV = ViewBindings.findChildViewById(rootView, id);
        if (studentPlanSwitchProfilesRV == null) {
          break missingId;
        }

        id = R.id.studentPlanProfilesRV;
        RecyclerView studentPlanProfilesRV = ViewBindings.findChildViewById(rootView, id);
        if (studentPlanProfilesRV == null) {
          break missingId;
        }

        id = R.id.formButton;
        Button formButton = ViewBindings.findChildViewById(rootView, id);
        if (formButton == null) {
          break missingId;
        }

        // Reached only when all nine lookups succeeded. The root is cast to LinearLayout, so bind
        // must be given this layout's root.
        return new ActivityStudentPlanBinding((LinearLayout) rootView, binding_toolbar,
            profileNameText, profileFeeText, profileDescriptionText, payAsYouGoText, quotaRV,
            studentPlanSwitchProfilesRV, studentPlanProfilesRV, formButton);
      }
      // getResourceName turns the id into its full resource name for the message, and the
      // exception is thrown instead of returning a partial binding.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
