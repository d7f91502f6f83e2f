/*
 * Binds a form layout with a LinearLayout root to eighteen child views: text views, text inputs,
 * input layouts, two inner LinearLayouts and a loading view. inflate builds the layout and passes
 * its root to bind, which looks up each child by a fixed id in a fixed order. The first lookup
 * that returns null ends the process with a NullPointerException naming that id; only when all
 * eighteen succeed does the private constructor store them. Every public field of a built binding
 * is therefore non-null, and each is final, so the set of views cannot change later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

public final class TextInputFormBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView label1View;

    public final AppTextInputLayout field1Layout;

    public final TextInputEditText field1Input;

    public final LinearLayout row1Layout;

    public final TextView row1Label;

    public final TextInputEditText field2Input;

    public final TextView label2View;

    public final TextInputEditText field3Input;

    public final TextView label3View;

    public final AppTextInputLayout field4Layout;

    public final AppTextInputLayout field5Layout;

    public final AppTextInputLayout field6Layout;

    public final LoadingView loadingView;

    public final TextView label4View;

    public final TextInputEditText field7Input;

    public final LinearLayout row2Layout;

    public final TextView row2Label;

    public final AppTextInputLayout field8Layout;

    /**
     * Parameters must stay in the same order as the arguments in bind. Several share a type, such
     * as the five AppTextInputLayout and four TextInputEditText views, so swapping two of them
     * still compiles but binds each field to the wrong view.
     */
    private TextInputFormBinding(
        LinearLayout rootView,
        TextView label1View,
        AppTextInputLayout field1Layout,
        TextInputEditText field1Input,
        LinearLayout row1Layout,
        TextView row1Label,
        TextInputEditText field2Input,
        TextView label2View,
        TextInputEditText field3Input,
        TextView label3View,
        AppTextInputLayout field4Layout,
        AppTextInputLayout field5Layout,
        AppTextInputLayout field6Layout,
        LoadingView loadingView,
        TextView label4View,
        TextInputEditText field7Input,
        LinearLayout row2Layout,
        TextView row2Label,
        AppTextInputLayout field8Layout) {
        this.rootView = rootView;
        this.label1View = label1View;
        this.field1Layout = field1Layout;
        this.field1Input = field1Input;
        this.row1Layout = row1Layout;
        this.row1Label = row1Label;
        this.field2Input = field2Input;
        this.label2View = label2View;
        this.field3Input = field3Input;
        this.label3View = label3View;
        this.field4Layout = field4Layout;
        this.field5Layout = field5Layout;
        this.field6Layout = field6Layout;
        this.loadingView = loadingView;
        this.label4View = label4View;
        this.field7Input = field7Input;
        this.row2Layout = row2Layout;
        this.row2Label = row2Label;
        this.field8Layout = field8Layout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TextInputFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextInputFormBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the new root instead of the parent; the parent only
        // supplies layout params, and a manual addView attaches the root when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(2131558552, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextInputFormBinding bind(View rootView) {
        // Resolves every required child view; the first missing one aborts with its resource name.
        int id;
        // id is assigned before every lookup so that after a break it still holds the failing id;
        // for example, if field1Input is missing, the loop stops at its id and the message names
        // that view, even if views later in the order are also missing.
        missingId: {
            // The same id constant is bound as subtitleView in CheckBoxFormBinding.
            id = 2131362061;
            TextView label1View = ViewBindings.findChildViewById(rootView, id);
            if (label1View == null) {
                break missingId;
            }

            id = 2131362131;
            AppTextInputLayout field1Layout = ViewBindings.findChildViewById(rootView, id);
            if (field1Layout == null) {
                break missingId;
            }

            id = 2131362167;
            TextInputEditText field1Input = ViewBindings.findChildViewById(rootView, id);
            if (field1Input == null) {
                break missingId;
            }

            id = 2131362168;
            LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
            if (row1Layout == null) {
                break missingId;
            }

            id = 2131362169;
            TextView row1Label = ViewBindings.findChildViewById(rootView, id);
            if (row1Label == null) {
                break missingId;
            }

            id = 2131362173;
            TextInputEditText field2Input = ViewBindings.findChildViewById(rootView, id);
            if (field2Input == null) {
                break missingId;
            }

            id = 2131362174;
            TextView label2View = ViewBindings.findChildViewById(rootView, id);
            if (label2View == null) {
                break missingId;
            }

            id = 2131362175;
            TextInputEditText field3Input = ViewBindings.findChildViewById(rootView, id);
            if (field3Input == null) {
                break missingId;
            }

            id = 2131362176;
            TextView label3View = ViewBindings.findChildViewById(rootView, id);
            if (label3View == null) {
                break missingId;
            }

            id = 2131362245;
            AppTextInputLayout field4Layout = ViewBindings.findChildViewById(rootView, id);
            if (field4Layout == null) {
                break missingId;
            }

            id = 2131362254;
            AppTextInputLayout field5Layout = ViewBindings.findChildViewById(rootView, id);
            if (field5Layout == null) {
                break missingId;
            }

            id = 2131362302;
            AppTextInputLayout field6Layout = ViewBindings.findChildViewById(rootView, id);
            if (field6Layout == null) {
                break missingId;
            }

            // This id constant is used for the loading view in every binding in this package.
            id = 2131362483;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The same id constant is bound as noteView in CheckBoxFormBinding.
            id = 2131362633;
            TextView label4View = ViewBindings.findChildViewById(rootView, id);
            if (label4View == null) {
                break missingId;
            }

            id = 2131362740;
            TextInputEditText field7Input = ViewBindings.findChildViewById(rootView, id);
            if (field7Input == null) {
                break missingId;
            }

            id = 2131362741;
            LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
            if (row2Layout == null) {
                break missingId;
            }

            id = 2131362742;
            TextView row2Label = ViewBindings.findChildViewById(rootView, id);
            if (row2Label == null) {
                break missingId;
            }

            id = 2131362743;
            AppTextInputLayout field8Layout = ViewBindings.findChildViewById(rootView, id);
            if (field8Layout == null) {
                break missingId;
            }

            // Reached only after all eighteen lookups succeed; the cast needs a LinearLayout root,
            // and the argument order must match the constructor's parameters exactly.
            return new TextInputFormBinding((LinearLayout) rootView, label1View, field1Layout,
                field1Input, row1Layout, row1Label, field2Input, label2View, field3Input, label3View,
                field4Layout, field5Layout, field6Layout, loadingView, label4View, field7Input,
                row2Layout, row2Label, field8Layout);
        }
        // Turns the failing numeric id into its full resource name; Resources throws
        // NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
