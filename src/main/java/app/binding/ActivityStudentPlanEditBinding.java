/*
 * Maps the activity_student_plan_edit layout to typed fields. inflate builds the views and bind
 * finds the header include, eight EditText fields and the submit button by id, in the order the
 * fields are declared. The first view it cannot find stops the lookups and is reported by resource
 * name in a NullPointerException. The binding only holds references; reading, checking and
 * submitting the form are left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import databinding.LayoutEditHeaderBinding;
import mobi.ixtevan.touch.R;

/**
 * Binds the student plan form: the text fields, the date and university/branch fields that open
 * pickers, and submit.
 */
public final class ActivityStudentPlanEditBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts the view it is given to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Binding of the included header layout, built from the view under R.id.header.
     */
    @NonNull
    public final LayoutEditHeaderBinding header;

    @NonNull
    public final EditText name;

    @NonNull
    public final EditText date1;

    @NonNull
    public final EditText uni;

    @NonNull
    public final EditText branch;

    @NonNull
    public final EditText major;

    @NonNull
    public final EditText date2;

    @NonNull
    public final EditText email;

    @NonNull
    public final EditText address;

    @NonNull
    public final Button submit;

    /**
     * Reached only from bind, with every view already found, so no argument here is null.
     */
    private ActivityStudentPlanEditBinding(@NonNull LinearLayout rootView,
        @NonNull LayoutEditHeaderBinding header, @NonNull EditText name, @NonNull EditText date1,
        @NonNull EditText uni, @NonNull EditText branch, @NonNull EditText major,
        @NonNull EditText date2, @NonNull EditText email, @NonNull EditText address,
        @NonNull Button submit) {
      this.rootView = rootView;
      this.header = header;
      this.name = name;
      this.date1 = date1;
      this.uni = uni;
      this.branch = branch;
      this.major = major;
      this.date2 = date2;
      this.email = email;
      this.address = address;
      this.submit = submit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityStudentPlanEditBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent; the caller attaches getRoot, for instance through setContentView.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStudentPlanEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so inflate returns this layout's root instead of the parent;
      // attaching is done separately below.
      View root = inflater.inflate(R.layout.activity_student_plan_edit, parent, false);
      // Needs a non-null parent when attachToParent is true, as addView is called on it.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityStudentPlanEditBinding bind(@NonNull View rootView) {
      int id;
      // A null from any lookup breaks here to the code after the block, with id holding the id
      // that failed.
      missingId: {
        id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
          break missingId;
        }
        // The header's binding is built as soon as its view is found, before any form field is
        // looked up.
        LayoutEditHeaderBinding binding_header = LayoutEditHeaderBinding.bind(header);

        id = R.id.name;
        EditText name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
          break missingId;
        }

        id = R.id.date1;
        EditText date1 = ViewBindings.findChildViewById(rootView, id);
        if (date1 == null) {
          break missingId;
        }

        id = R.id.uni;
        EditText uni = ViewBindings.findChildViewById(rootView, id);
        if (uni == null) {
          break missingId;
        }

        id = R.id.branch;
        EditText branch = ViewBindings.findChildViewById(rootView, id);
        if (branch == null) {
          break missingId;
        }

        id = R.id.major;
        EditText major = ViewBindings.findChildViewById(rootView, id);
        if (major == null) {
          break missingId;
        }

        id = R.id.date2;
        EditText date2 = ViewBindings.findChildViewById(rootView, id);
        if (date2 == null) {
          break missingId;
        }

        id = R.id.email;
        EditText email = ViewBindings.findChildViewById(rootView, id);
        if (email == null) {
          break missingId;
        }

        id = R.id.address;
        EditText address = ViewBindings.findChildViewById(rootView, id);
        if (address == null) {
          break missingId;
        }

        id = R.id.submit;
        Button submit = ViewBindings.findChildViewById(rootView, id);
        if (submit == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ActivityStudentPlanEditBinding((LinearLayout) rootView, binding_header, name,
            date1, uni, branch, major, date2, email, address, submit);
      }
      // The resource name, of the form package:id/entry, tells which of the ten views the layout
      // lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
