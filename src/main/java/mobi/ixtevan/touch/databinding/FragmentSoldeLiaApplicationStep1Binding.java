package mobi.ixtevan.touch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Binds the fragment_solde_lia_application_step1 layout: the applicant's identity, document,
 * nationality and residency fields, the three image slots, and the cancel and submit buttons.
 */
public final class FragmentSoldeLiaApplicationStep1Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppTextInputLayout additionalIncome;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView deleteBackImage;

    @NonNull
    public final AppTextInputLayout documenType;

    @NonNull
    public final ImageView frontImage;

    @NonNull
    public final AppTextInputLayout idIssuanceCountry;

    @NonNull
    public final AppTextInputLayout idIssuanceDate;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final AppTextInputLayout inputLayout10;

    @NonNull
    public final AppTextInputLayout inputLayout11;

    @NonNull
    public final AppTextInputLayout inputLayout12;

    @NonNull
    public final AppTextInputLayout inputLayout14;

    @NonNull
    public final AppTextInputLayout inputLayout15;

    @NonNull
    public final AppTextInputLayout inputLayout16;

    @NonNull
    public final AppTextInputLayout inputLayout18;

    @NonNull
    public final AppTextInputLayout inputLayout19;

    @NonNull
    public final AppTextInputLayout inputLayout2;

    @NonNull
    public final AppTextInputLayout inputLayout20;

    @NonNull
    public final AppTextInputLayout inputLayout21;

    @NonNull
    public final AppTextInputLayout inputLayout22;

    @NonNull
    public final AppTextInputLayout inputLayout25;

    @NonNull
    public final AppTextInputLayout inputLayout26;

    @NonNull
    public final AppTextInputLayout inputLayout27;

    @NonNull
    public final AppTextInputLayout inputLayout4;

    @NonNull
    public final AppTextInputLayout inputLayout5;

    @NonNull
    public final AppTextInputLayout inputLayout6;

    @NonNull
    public final AppTextInputLayout inputLayout9;

    @NonNull
    public final LinearLayout isLebanesLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final AppTextInputLayout nationality1;

    @NonNull
    public final LinearLayout nationality1Layout;

    @NonNull
    public final LinearLayout nationality1TaxSection;

    @NonNull
    public final AppTextInputLayout nationality2;

    @NonNull
    public final LinearLayout nationality2Layout;

    @NonNull
    public final LinearLayout nationality2TaxSection;

    @NonNull
    public final AppTextInputLayout placeOfRegistration;

    @NonNull
    public final RadioButton radio1;

    @NonNull
    public final RadioButton radio2;

    @NonNull
    public final RadioButton radio3;

    @NonNull
    public final RadioButton radio4;

    @NonNull
    public final RadioButton radio5;

    @NonNull
    public final RadioButton radio6;

    @NonNull
    public final RadioButton radio7;

    @NonNull
    public final RadioButton radio8;

    @NonNull
    public final AppTextInputLayout registryNumber;

    @NonNull
    public final ImageView selfieImage;

    @NonNull
    public final LinearLayout taxSection;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    @NonNull
    public final TextView uploadBack;

    @NonNull
    public final LinearLayout uploadedBackImageLayout;

    @NonNull
    public final LinearLayout uploadedFrontImageLayout;

    @NonNull
    public final LinearLayout uploadedSelfieImageLayout;

    @NonNull
    public final TextView uploadFront;

    @NonNull
    public final TextView uploadSelfie;

    private FragmentSoldeLiaApplicationStep1Binding(@NonNull FrameLayout rootView,
        @NonNull AppTextInputLayout additionalIncome, @NonNull ImageView backImage,
        @NonNull ImageView deleteBackImage, @NonNull AppTextInputLayout documenType,
        @NonNull ImageView frontImage, @NonNull AppTextInputLayout idIssuanceCountry,
        @NonNull AppTextInputLayout idIssuanceDate, @NonNull ImageView image3,
        @NonNull ImageView image4, @NonNull AppTextInputLayout inputLayout10,
        @NonNull AppTextInputLayout inputLayout11, @NonNull AppTextInputLayout inputLayout12,
        @NonNull AppTextInputLayout inputLayout14, @NonNull AppTextInputLayout inputLayout15,
        @NonNull AppTextInputLayout inputLayout16, @NonNull AppTextInputLayout inputLayout18,
        @NonNull AppTextInputLayout inputLayout19, @NonNull AppTextInputLayout inputLayout2,
        @NonNull AppTextInputLayout inputLayout20, @NonNull AppTextInputLayout inputLayout21,
        @NonNull AppTextInputLayout inputLayout22, @NonNull AppTextInputLayout inputLayout25,
        @NonNull AppTextInputLayout inputLayout26, @NonNull AppTextInputLayout inputLayout27,
        @NonNull AppTextInputLayout inputLayout4, @NonNull AppTextInputLayout inputLayout5,
        @NonNull AppTextInputLayout inputLayout6, @NonNull AppTextInputLayout inputLayout9,
        @NonNull LinearLayout isLebanesLayout, @NonNull LoadingView loadingView,
        @NonNull AppTextInputLayout nationality1, @NonNull LinearLayout nationality1Layout,
        @NonNull LinearLayout nationality1TaxSection, @NonNull AppTextInputLayout nationality2,
        @NonNull LinearLayout nationality2Layout, @NonNull LinearLayout nationality2TaxSection,
        @NonNull AppTextInputLayout placeOfRegistration, @NonNull RadioButton radio1,
        @NonNull RadioButton radio2, @NonNull RadioButton radio3, @NonNull RadioButton radio4,
        @NonNull RadioButton radio5, @NonNull RadioButton radio6, @NonNull RadioButton radio7,
        @NonNull RadioButton radio8, @NonNull AppTextInputLayout registryNumber,
        @NonNull ImageView selfieImage, @NonNull LinearLayout taxSection, @NonNull TextView text2,
        @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
        @NonNull TextView text6, @NonNull TextView uploadBack,
        @NonNull LinearLayout uploadedBackImageLayout,
        @NonNull LinearLayout uploadedFrontImageLayout,
        @NonNull LinearLayout uploadedSelfieImageLayout, @NonNull TextView uploadFront,
        @NonNull TextView uploadSelfie) {
      this.rootView = rootView;
      this.additionalIncome = additionalIncome;
      this.backImage = backImage;
      this.deleteBackImage = deleteBackImage;
      this.documenType = documenType;
      this.frontImage = frontImage;
      this.idIssuanceCountry = idIssuanceCountry;
      this.idIssuanceDate = idIssuanceDate;
      this.image3 = image3;
      this.image4 = image4;
      this.inputLayout10 = inputLayout10;
      this.inputLayout11 = inputLayout11;
      this.inputLayout12 = inputLayout12;
      this.inputLayout14 = inputLayout14;
      this.inputLayout15 = inputLayout15;
      this.inputLayout16 = inputLayout16;
      this.inputLayout18 = inputLayout18;
      this.inputLayout19 = inputLayout19;
      this.inputLayout2 = inputLayout2;
      this.inputLayout20 = inputLayout20;
      this.inputLayout21 = inputLayout21;
      this.inputLayout22 = inputLayout22;
      this.inputLayout25 = inputLayout25;
      this.inputLayout26 = inputLayout26;
      this.inputLayout27 = inputLayout27;
      this.inputLayout4 = inputLayout4;
      this.inputLayout5 = inputLayout5;
      this.inputLayout6 = inputLayout6;
      this.inputLayout9 = inputLayout9;
      this.isLebanesLayout = isLebanesLayout;
      this.loadingView = loadingView;
      this.nationality1 = nationality1;
      this.nationality1Layout = nationality1Layout;
      this.nationality1TaxSection = nationality1TaxSection;
      this.nationality2 = nationality2;
      this.nationality2Layout = nationality2Layout;
      this.nationality2TaxSection = nationality2TaxSection;
      this.placeOfRegistration = placeOfRegistration;
      this.radio1 = radio1;
      this.radio2 = radio2;
      this.radio3 = radio3;
      this.radio4 = radio4;
      this.radio5 = radio5;
      this.radio6 = radio6;
      this.radio7 = radio7;
      this.radio8 = radio8;
      this.registryNumber = registryNumber;
      this.selfieImage = selfieImage;
      this.taxSection = taxSection;
      this.text2 = text2;
      this.text3 = text3;
      this.text4 = text4;
      this.text5 = text5;
      this.text6 = text6;
      this.uploadBack = uploadBack;
      this.uploadedBackImageLayout = uploadedBackImageLayout;
      this.uploadedFrontImageLayout = uploadedFrontImageLayout;
      this.uploadedSelfieImageLayout = uploadedSelfieImageLayout;
      this.uploadFront = uploadFront;
      this.uploadSelfie = uploadSelfie;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentSoldeLiaApplicationStep1Binding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSoldeLiaApplicationStep1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_solde_lia_application_step1, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentSoldeLiaApplicationStep1Binding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; the first missing id is reported.
      int id;
      missingId: {
        id = R.id.additionalIncome;
        AppTextInputLayout additionalIncome = ViewBindings.findChildViewById(rootView, id);
        if (additionalIncome == null) {
          break missingId;
        }

        id = R.id.backImage;
        ImageView backImage = ViewBindings.findChildViewById(rootView, id);
        if (backImage == null) {
          break missingId;
        }

        id = R.id.deleteBackImage;
        ImageView deleteBackImage = ViewBindings.findChildViewById(rootView, id);
        if (deleteBackImage == null) {
          break missingId;
        }

        id = R.id.documenType;
        AppTextInputLayout documenType = ViewBindings.findChildViewById(rootView, id);
        if (documenType == null) {
          break missingId;
        }

        id = R.id.frontImage;
        ImageView frontImage = ViewBindings.findChildViewById(rootView, id);
        if (frontImage == null) {
          break missingId;
        }

        id = R.id.idIssuanceCountry;
        AppTextInputLayout idIssuanceCountry = ViewBindings.findChildViewById(rootView, id);
        if (idIssuanceCountry == null) {
          break missingId;
        }

        id = R.id.idIssuanceDate;
        AppTextInputLayout idIssuanceDate = ViewBindings.findChildViewById(rootView, id);
        if (idIssuanceDate == null) {
          break missingId;
        }

        id = R.id.image3;
        ImageView image3 = ViewBindings.findChildViewById(rootView, id);
        if (image3 == null) {
          break missingId;
        }

        id = R.id.image4;
        ImageView image4 = ViewBindings.findChildViewById(rootView, id);
        if (image4 == null) {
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

        id = R.id.inputLayout14;
        AppTextInputLayout inputLayout14 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout14 == null) {
          break missingId;
        }

        id = R.id.inputLayout15;
        AppTextInputLayout inputLayout15 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout15 == null) {
          break missingId;
        }

        id = R.id.inputLayout16;
        AppTextInputLayout inputLayout16 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout16 == null) {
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

        id = R.id.inputLayout21;
        AppTextInputLayout inputLayout21 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout21 == null) {
          break missingId;
        }

        id = R.id.inputLayout22;
        AppTextInputLayout inputLayout22 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout22 == null) {
          break missingId;
        }

        id = R.id.inputLayout25;
        AppTextInputLayout inputLayout25 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout25 == null) {
          break missingId;
        }

        id = R.id.inputLayout26;
        AppTextInputLayout inputLayout26 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout26 == null) {
          break missingId;
        }

        id = R.id.inputLayout27;
        AppTextInputLayout inputLayout27 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout27 == null) {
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

        id = R.id.inputLayout9;
        AppTextInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout9 == null) {
          break missingId;
        }

        id = R.id.isLebanesLayout;
        LinearLayout isLebanesLayout = ViewBindings.findChildViewById(rootView, id);
        if (isLebanesLayout == null) {
          break missingId;
        }

        id = R.id.loadingView;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.nationality1;
        AppTextInputLayout nationality1 = ViewBindings.findChildViewById(rootView, id);
        if (nationality1 == null) {
          break missingId;
        }

        id = R.id.nationality1Layout;
        LinearLayout nationality1Layout = ViewBindings.findChildViewById(rootView, id);
        if (nationality1Layout == null) {
          break missingId;
        }

        id = R.id.nationality1TaxSection;
        LinearLayout nationality1TaxSection = ViewBindings.findChildViewById(rootView, id);
        if (nationality1TaxSection == null) {
          break missingId;
        }

        id = R.id.nationality2;
        AppTextInputLayout nationality2 = ViewBindings.findChildViewById(rootView, id);
        if (nationality2 == null) {
          break missingId;
        }

        id = R.id.nationality2Layout;
        LinearLayout nationality2Layout = ViewBindings.findChildViewById(rootView, id);
        if (nationality2Layout == null) {
          break missingId;
        }

        id = R.id.nationality2TaxSection;
        LinearLayout nationality2TaxSection = ViewBindings.findChildViewById(rootView, id);
        if (nationality2TaxSection == null) {
          break missingId;
        }

        id = R.id.placeOfRegistration;
        AppTextInputLayout placeOfRegistration = ViewBindings.findChildViewById(rootView, id);
        if (placeOfRegistration == null) {
          break missingId;
        }

        id = R.id.radio1;
        RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
        if (radio1 == null) {
          break missingId;
        }

        id = R.id.radio2;
        RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
        if (radio2 == null) {
          break missingId;
        }

        id = R.id.radio3;
        RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
        if (radio3 == null) {
          break missingId;
        }

        id = R.id.radio4;
        RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
        if (radio4 == null) {
          break missingId;
        }

        id = R.id.radio5;
        RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
        if (radio5 == null) {
          break missingId;
        }

        id = R.id.radio6;
        RadioButton radio6 = ViewBindings.findChildViewById(rootView, id);
        if (radio6 == null) {
          break missingId;
        }

        id = R.id.radio7;
        RadioButton radio7 = ViewBindings.findChildViewById(rootView, id);
        if (radio7 == null) {
          break missingId;
        }

        id = R.id.radio8;
        RadioButton radio8 = ViewBindings.findChildViewById(rootView, id);
        if (radio8 == null) {
          break missingId;
        }

        id = R.id.registryNumber;
        AppTextInputLayout registryNumber = ViewBindings.findChildViewById(rootView, id);
        if (registryNumber == null) {
          break missingId;
        }

        id = R.id.selfieImage;
        ImageView selfieImage = ViewBindings.findChildViewById(rootView, id);
        if (selfieImage == null) {
          break missingId;
        }

        id = R.id.taxSection;
        LinearLayout taxSection = ViewBindings.findChildViewById(rootView, id);
        if (taxSection == null) {
          break missingId;
        }

        id = R.id.text2;
        TextView text2 = ViewBindings.findChildViewById(rootView, id);
        if (text2 == null) {
          break missingId;
        }

        id = R.id.text3;
        TextView text3 = ViewBindings.findChildViewById(rootView, id);
        if (text3 == null) {
          break missingId;
        }

        id = R.id.text4;
        TextView text4 = ViewBindings.findChildViewById(rootView, id);
        if (text4 == null) {
          break missingId;
        }

        id = R.id.text5;
        TextView text5 = ViewBindings.findChildViewById(rootView, id);
        if (text5 == null) {
          break missingId;
        }

        id = R.id.text6;
        TextView text6 = ViewBindings.findChildViewById(rootView, id);
        if (text6 == null) {
          break missingId;
        }

        id = R.id.uploadBack;
        TextView uploadBack = ViewBindings.findChildViewById(rootView, id);
        if (uploadBack == null) {
          break missingId;
        }

        id = R.id.uploadedBackImageLayout;
        LinearLayout uploadedBackImageLayout = ViewBindings.findChildViewById(rootView, id);
        if (uploadedBackImageLayout == null) {
          break missingId;
        }

        id = R.id.uploadedFrontImageLayout;
        LinearLayout uploadedFrontImageLayout = ViewBindings.findChildViewById(rootView, id);
        if (uploadedFrontImageLayout == null) {
          break missingId;
        }

        id = R.id.uploadedSelfieImageLayout;
        LinearLayout uploadedSelfieImageLayout = ViewBindings.findChildViewById(rootView, id);
        if (uploadedSelfieImageLayout == null) {
          break missingId;
        }

        id = R.id.uploadFront;
        TextView uploadFront = ViewBindings.findChildViewById(rootView, id);
        if (uploadFront == null) {
          break missingId;
        }

        id = R.id.uploadSelfie;
        TextView uploadSelfie = ViewBindings.findChildViewById(rootView, id);
        if (uploadSelfie == null) {
          break missingId;
        }

        return new FragmentSoldeLiaApplicationStep1Binding((FrameLayout) rootView, additionalIncome,
        backImage, deleteBackImage, documenType, frontImage, idIssuanceCountry, idIssuanceDate,
        image3, image4, inputLayout10, inputLayout11, inputLayout12, inputLayout14, inputLayout15,
        inputLayout16, inputLayout18, inputLayout19, inputLayout2, inputLayout20, inputLayout21,
        inputLayout22, inputLayout25, inputLayout26, inputLayout27, inputLayout4, inputLayout5,
        inputLayout6, inputLayout9, isLebanesLayout, loadingView, nationality1, nationality1Layout,
        nationality1TaxSection, nationality2, nationality2Layout, nationality2TaxSection,
        placeOfRegistration, radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8,
        registryNumber, selfieImage, taxSection, text2, text3, text4, text5, text6, uploadBack,
        uploadedBackImageLayout, uploadedFrontImageLayout, uploadedSelfieImageLayout, uploadFront,
        uploadSelfie);
      }
      // id holds the lookup that just failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
