/*
 * Wraps an inflated profile row so callers reach its profileName text without looking it up. Both
 * inflate overloads end in bind. bind finds each required child by id and builds the binding only
 * when all of them are found; otherwise it throws, naming the missing id's resource. getRoot
 * returns the row's root, ready to be added to a list or a parent.
 */
package databinding;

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
 * Binds one row of the other student plan profiles.
 */
public final class ItemStudentPlanProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView profileName;

    private ItemStudentPlanProfileBinding(@NonNull LinearLayout rootView,
        @NonNull TextView profileName) {
      this.rootView = rootView;
      this.profileName = profileName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemStudentPlanProfileBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStudentPlanProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is inflated with attachToParent false, so parent only supplies layout params
      // and the add stays in this method. Passing attachToParent true therefore needs a non-null
      // parent.
      View root = inflater.inflate(R.layout.item_student_plan_profile, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemStudentPlanProfileBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.profileName;
        TextView profileName = ViewBindings.findChildViewById(rootView, id);
        if (profileName == null) {
          break missingId;
        }

        // The root itself must be a LinearLayout, or this cast throws ClassCastException.
        return new ItemStudentPlanProfileBinding((LinearLayout) rootView, profileName);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
