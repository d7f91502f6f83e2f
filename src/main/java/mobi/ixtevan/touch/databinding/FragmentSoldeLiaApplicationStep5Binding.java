package mobi.ixtevan.touch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

/**
 * Binds the fragment_solde_lia_application_step5 layout: the employment status choices, the
 * employee, business-owner and not-employed sections, and the cancel and submit labels.
 */
public final class FragmentSoldeLiaApplicationStep5Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout businessOwnerLayout;

    @NonNull
    public final LinearLayout employeeAdditionalIncome;

    @NonNull
    public final LinearLayout employeeLayout;

    @NonNull
    public final AppTextInputLayout inputLayout1;

    @NonNull
    public final AppTextInputLayout inputLayout10;

    @NonNull
    public final AppTextInputLayout inputLayout11;

    @NonNull
    public final AppTextInputLayout inputLayout12;

    @NonNull
    public final AppTextInputLayout inputLayout13;

    @NonNull
    public final AppTextInputLayout inputLayout16;

    @NonNull
    public final AppTextInputLayout inputLayout17;

    @NonNull
    public final AppTextInputLayout inputLayout18;

    @NonNull
    public final AppTextInputLayout inputLayout19;

    @NonNull
    public final AppTextInputLayout inputLayout2;

    @NonNull
    public final AppTextInputLayout inputLayout20;

    @NonNull
    public final AppTextInputLayout inputLayout3;

    @NonNull
    public final AppTextInputLayout inputLayout4;

    @NonNull
    public final AppTextInputLayout inputLayout5;

    @NonNull
    public final AppTextInputLayout inputLayout6;

    @NonNull
    public final AppTextInputLayout inputLayout8;

    @NonNull
    public final AppTextInputLayout inputLayout9;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final AppTextInputLayout nameOfFamilyMember;

    @NonNull
    public final LinearLayout notEmployedLayout;

    @NonNull
    public final AppTextInputLayout otherSource;

    @NonNull
    public final RadioButton radioButton1;

    @NonNull
    public final RadioButton radioButton10;

    @NonNull
    public final RadioButton radioButton11;

    @NonNull
    public final RadioButton radioButton12;

    @NonNull
    public final RadioButton radioButton13;

    @NonNull
    public final RadioButton radioButton2;

    @NonNull
    public final RadioButton radioButton3;

    @NonNull
    public final RadioButton radioButton4;

    @NonNull
    public final RadioButton radioButton5;

    @NonNull
    public final RadioButton radioButton6;

    @NonNull
    public final RadioButton radioButton7;

    @NonNull
    public final RadioButton radioButton8;

    @NonNull
    public final RadioButton radioButton9;

    @NonNull
    public final View step5;

    private FragmentSoldeLiaApplicationStep5Binding(@NonNull FrameLayout rootView,
        @NonNull LinearLayout businessOwnerLayout, @NonNull LinearLayout employeeAdditionalIncome,
        @NonNull LinearLayout employeeLayout, @NonNull AppTextInputLayout inputLayout1,
        @NonNull AppTextInputLayout inputLayout10, @NonNull AppTextInputLayout inputLayout11,
        @NonNull AppTextInputLayout inputLayout12, @NonNull AppTextInputLayout inputLayout13,
        @NonNull AppTextInputLayout inputLayout16, @NonNull AppTextInputLayout inputLayout17,
        @NonNull AppTextInputLayout inputLayout18, @NonNull AppTextInputLayout inputLayout19,
        @NonNull AppTextInputLayout inputLayout2, @NonNull AppTextInputLayout inputLayout20,
        @NonNull AppTextInputLayout inputLayout3, @NonNull AppTextInputLayout inputLayout4,
        @NonNull AppTextInputLayout inputLayout5, @NonNull AppTextInputLayout inputLayout6,
        @NonNull AppTextInputLayout inputLayout8, @NonNull AppTextInputLayout inputLayout9,
        @NonNull TextView label1, @NonNull TextView label2, @NonNull LoadingView loadingView,
        @NonNull AppTextInputLayout nameOfFamilyMember, @NonNull LinearLayout notEmployedLayout,
        @NonNull AppTextInputLayout otherSource, @NonNull RadioButton radioButton1,
        @NonNull RadioButton radioButton10, @NonNull RadioButton radioButton11,
        @NonNull RadioButton radioButton12, @NonNull RadioButton radioButton13,
        @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
        @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5,
        @NonNull RadioButton radioButton6, @NonNull RadioButton radioButton7,
        @NonNull RadioButton radioButton8, @NonNull RadioButton radioButton9, @NonNull View step5) {
      this.rootView = rootView;
      this.businessOwnerLayout = businessOwnerLayout;
      this.employeeAdditionalIncome = employeeAdditionalIncome;
      this.employeeLayout = employeeLayout;
      this.inputLayout1 = inputLayout1;
      this.inputLayout10 = inputLayout10;
      this.inputLayout11 = inputLayout11;
      this.inputLayout12 = inputLayout12;
      this.inputLayout13 = inputLayout13;
      this.inputLayout16 = inputLayout16;
      this.inputLayout17 = inputLayout17;
      this.inputLayout18 = inputLayout18;
      this.inputLayout19 = inputLayout19;
      this.inputLayout2 = inputLayout2;
      this.inputLayout20 = inputLayout20;
      this.inputLayout3 = inputLayout3;
      this.inputLayout4 = inputLayout4;
      this.inputLayout5 = inputLayout5;
      this.inputLayout6 = inputLayout6;
      this.inputLayout8 = inputLayout8;
      this.inputLayout9 = inputLayout9;
      this.label1 = label1;
      this.label2 = label2;
      this.loadingView = loadingView;
      this.nameOfFamilyMember = nameOfFamilyMember;
      this.notEmployedLayout = notEmployedLayout;
      this.otherSource = otherSource;
      this.radioButton1 = radioButton1;
      this.radioButton10 = radioButton10;
      this.radioButton11 = radioButton11;
      this.radioButton12 = radioButton12;
      this.radioButton13 = radioButton13;
      this.radioButton2 = radioButton2;
      this.radioButton3 = radioButton3;
      this.radioButton4 = radioButton4;
      this.radioButton5 = radioButton5;
      this.radioButton6 = radioButton6;
      this.radioButton7 = radioButton7;
      this.radioButton8 = radioButton8;
      this.radioButton9 = radioButton9;
      this.step5 = step5;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentSoldeLiaApplicationStep5Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSoldeLiaApplicationStep5Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_solde_lia_application_step5, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentSoldeLiaApplicationStep5Binding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      missingId: {
        id = R.id.businessOwnerLayout;
        LinearLayout businessOwnerLayout = ViewBindings.findChildViewById(rootView, id);
        if (businessOwnerLayout == null) {
          break missingId;
        }

        id = R.id.employeeAdditionalIncome;
        LinearLayout employeeAdditionalIncome = ViewBindings.findChildViewById(rootView, id);
        if (employeeAdditionalIncome == null) {
          break missingId;
        }

        id = R.id.employeeLayout;
        LinearLayout employeeLayout = ViewBindings.findChildViewById(rootView, id);
        if (employeeLayout == null) {
          break missingId;
        }

        id = R.id.inputLayout1;
        AppTextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout1 == null) {
          break missingId;
        }

        id = R.id.inputLayout10;
        AppTextInputLayout inputLayout10 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout10 == null) {
          break missingId;
        }

        id = R.id.inputLayout11;
        AppTextInputLayout inputLayout11 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout11 == null) {
          break missingId;
        }

        id = R.id.inputLayout12;
        AppTextInputLayout inputLayout12 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout12 == null) {
          break missingId;
        }

        id = R.id.inputLayout13;
        AppTextInputLayout inputLayout13 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout13 == null) {
          break missingId;
        }

        id = R.id.inputLayout16;
        AppTextInputLayout inputLayout16 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout16 == null) {
          break missingId;
        }

        id = R.id.inputLayout17;
        AppTextInputLayout inputLayout17 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout17 == null) {
          break missingId;
        }

        id = R.id.inputLayout18;
        AppTextInputLayout inputLayout18 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout18 == null) {
          break missingId;
        }

        id = R.id.inputLayout19;
        AppTextInputLayout inputLayout19 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout19 == null) {
          break missingId;
        }

        id = R.id.inputLayout2;
        AppTextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout2 == null) {
          break missingId;
        }

        id = R.id.inputLayout20;
        AppTextInputLayout inputLayout20 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout20 == null) {
          break missingId;
        }

        id = R.id.inputLayout3;
        AppTextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout3 == null) {
          break missingId;
        }

        id = R.id.inputLayout4;
        AppTextInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout4 == null) {
          break missingId;
        }

        id = R.id.inputLayout5;
        AppTextInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout5 == null) {
          break missingId;
        }

        id = R.id.inputLayout6;
        AppTextInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout6 == null) {
          break missingId;
        }

        id = R.id.inputLayout8;
        AppTextInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout8 == null) {
          break missingId;
        }

        id = R.id.inputLayout9;
        AppTextInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout9 == null) {
          break missingId;
        }

        id = R.id.label1;
        TextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 == null) {
          break missingId;
        }

        id = R.id.label2;
        TextView label2 = ViewBindings.findChildViewById(rootView, id);
        if (label2 == null) {
          break missingId;
        }

        id = R.id.loadingView;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.nameOfFamilyMember;
        AppTextInputLayout nameOfFamilyMember = ViewBindings.findChildViewById(rootView, id);
        if (nameOfFamilyMember == null) {
          break missingId;
        }

        id = R.id.notEmployedLayout;
        LinearLayout notEmployedLayout = ViewBindings.findChildViewById(rootView, id);
        if (notEmployedLayout == null) {
          break missingId;
        }

        id = R.id.otherSource;
        AppTextInputLayout otherSource = ViewBindings.findChildViewById(rootView, id);
        if (otherSource == null) {
          break missingId;
        }

        id = R.id.radioButton1;
        RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton1 == null) {
          break missingId;
        }

        id = R.id.radioButton10;
        RadioButton radioButton10 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton10 == null) {
          break missingId;
        }

        id = R.id.radioButton11;
        RadioButton radioButton11 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton11 == null) {
          break missingId;
        }

        id = R.id.radioButton12;
        RadioButton radioButton12 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton12 == null) {
          break missingId;
        }

        id = R.id.radioButton13;
        RadioButton radioButton13 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton13 == null) {
          break missingId;
        }

        id = R.id.radioButton2;
        RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton2 == null) {
          break missingId;
        }

        id = R.id.radioButton3;
        RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton3 == null) {
          break missingId;
        }

        id = R.id.radioButton4;
        RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton4 == null) {
          break missingId;
        }

        id = R.id.radioButton5;
        RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton5 == null) {
          break missingId;
        }

        id = R.id.radioButton6;
        RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton6 == null) {
          break missingId;
        }

        id = R.id.radioButton7;
        RadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton7 == null) {
          break missingId;
        }

        id = R.id.radioButton8;
        RadioButton radioButton8 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton8 == null) {
          break missingId;
        }

        id = R.id.radioButton9;
        RadioButton radioButton9 = ViewBindings.findChildViewById(rootView, id);
        if (radioButton9 == null) {
          break missingId;
        }

        id = R.id.step5;
        View step5 = ViewBindings.findChildViewById(rootView, id);
        if (step5 == null) {
          break missingId;
        }

        return new FragmentSoldeLiaApplicationStep5Binding((FrameLayout) rootView,
        businessOwnerLayout, employeeAdditionalIncome, employeeLayout, inputLayout1, inputLayout10,
        inputLayout11, inputLayout12, inputLayout13, inputLayout16, inputLayout17, inputLayout18,
        inputLayout19, inputLayout2, inputLayout20, inputLayout3, inputLayout4, inputLayout5,
        inputLayout6, inputLayout8, inputLayout9, label1, label2, loadingView, nameOfFamilyMember,
        notEmployedLayout, otherSource, radioButton1, radioButton10, radioButton11, radioButton12,
        radioButton13, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6,
        radioButton7, radioButton8, radioButton9, step5);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
