/*
 * Binds the input_form layout. inflate builds the tree and passes its root to bind, which collects
 * two AppTextInputLayout inputs, their two labels and a loading indicator by id into final fields.
 * Callers reach these views through the fields instead of repeated lookups. An instance exists
 * only when all five views were found.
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
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

public final class InputFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppTextInputLayout firstInput;

    @NonNull
    public final TextView label1;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final AppTextInputLayout secondInput;

    @NonNull
    public final TextView label2;

    /**
     * Reached only from bind, so every argument is a non-null view already found under rootView.
     */
    private InputFormBinding(@NonNull LinearLayout rootView,
        @NonNull AppTextInputLayout firstInput, @NonNull TextView label1,
        @NonNull LoadingView loadingView, @NonNull AppTextInputLayout secondInput,
        @NonNull TextView label2) {
      this.rootView = rootView;
      this.firstInput = firstInput;
      this.label1 = label1;
      this.loadingView = loadingView;
      this.secondInput = secondInput;
      this.label2 = label2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and without attaching.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent here only shapes the root's layout params. The child is added by hand below
      // when attachToParent is set, which needs parent to be non-null.
      View root = inflater.inflate(R.layout.input_form, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      // The lookups run in field order. When several views are absent, only the first one in this
      // order is reported, starting with first_input.
      missingId: {
        id = R.id.first_input;
        AppTextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
        if (firstInput == null) {
          break missingId;
        }

        id = R.id.label1;
        TextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 == null) {
          break missingId;
        }

        id = R.id.loading_view;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.second_input;
        AppTextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
        if (secondInput == null) {
          break missingId;
        }

        id = R.id.label2;
        TextView label2 = ViewBindings.findChildViewById(rootView, id);
        if (label2 == null) {
          break missingId;
        }

        // rootView is stored after a cast to LinearLayout, and getRoot returns this same view.
        return new InputFormBinding((LinearLayout) rootView, firstInput, label1, loadingView,
            secondInput, label2);
      }
      // getResourceName turns the failed numeric id into its package:type/name form for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
