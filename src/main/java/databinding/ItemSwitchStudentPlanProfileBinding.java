/*
 * Holds the switchable profile row's root and its profileName text as fields. inflate reads the
 * layout through the inflater, adds the root to parent only on request, and passes it to bind.
 * bind resolves the single required child, or throws NullPointerException carrying that child's
 * resource name. The binding is only created after the lookup succeeds.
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
 * Binds one row of the student plan profiles to switch to.
 */
public final class ItemSwitchStudentPlanProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView profileName;

    private ItemSwitchStudentPlanProfileBinding(@NonNull LinearLayout rootView,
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
    public static ItemSwitchStudentPlanProfileBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no layout params from one and is never attached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwitchStudentPlanProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_switch_student_plan_profile, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemSwitchStudentPlanProfileBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // id is set before each lookup, so the throw below names the view that was missing.
        id = R.id.profileName;
        TextView profileName = ViewBindings.findChildViewById(rootView, id);
        if (profileName == null) {
          break missingId;
        }

        return new ItemSwitchStudentPlanProfileBinding((LinearLayout) rootView, profileName);
      }
      // getResourceName turns the int id into its package:type/name text for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
