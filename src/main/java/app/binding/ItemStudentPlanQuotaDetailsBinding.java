/*
 * Gives typed access to the title and value TextViews of one item_student_plan_quota_details row.
 * inflate builds the row and hands it to bind, which resolves titleText before valueText and
 * throws a NullPointerException naming the first one that is absent. A found pair is stored in
 * final fields, so a returned binding always holds both views.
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
 * Binds one student plan quota row: title and value.
 */
public final class ItemStudentPlanQuotaDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    private ItemStudentPlanQuotaDetailsBinding(@NonNull LinearLayout rootView,
        @NonNull TextView titleText, @NonNull TextView valueText) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ItemStudentPlanQuotaDetailsBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as inflating with a null parent and no attaching. The caller places getRoot() itself.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStudentPlanQuotaDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_student_plan_quota_details, parent, false);
      // The attaching is done here, not by the inflater. parent must be non-null whenever this
      // flag is true.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ItemStudentPlanQuotaDetailsBinding bind(@NonNull View rootView) {
      int id;
      // A break out of this block skips the return, so the only way past it is the throw below. At
      // that point id is still set to the lookup that found nothing.
      missingId: {
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.valueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
          break missingId;
        }

        return new ItemStudentPlanQuotaDetailsBinding((LinearLayout) rootView, titleText,
            valueText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
