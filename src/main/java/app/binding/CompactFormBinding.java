/*
 * Binds a form layout whose root is a LinearLayout to typed references for its text input layouts,
 * labels, separators and loading view. Callers can use either inflate overload, and both end in
 * bind, or they can call bind directly on a view tree they already hold. bind looks up each
 * required child by id in a fixed order and builds an instance only when all 21 are found.
 * Otherwise it throws with the resource name of the first missing id. An instance holds nothing
 * but these final view references.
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

public final class CompactFormBinding implements ViewBinding {
   /**
    * getRoot returns this field. It is the same view bind received, cast to LinearLayout, so a
    * layout whose root is another class fails in bind with a ClassCastException.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppTextInputLayout asaInputLayout;

   @NonNull
   public final AppTextInputLayout defInputLayout;

   /**
    * Holds the child with id attributesLabel. The field name and the id differ, so search the
    * layout for attributesLabel when changing this view.
    */
   @NonNull
   public final TextView labelsForm;

   @NonNull
   public final AppTextInputLayout maxPALayoutForm;

   @NonNull
   public final AppTextInputLayout maxPPLayoutForm;

   @NonNull
   public final AppTextInputLayout maxPVLayoutForm;

   @NonNull
   public final AppTextInputLayout minPPLayoutForm;

   @NonNull
   public final AppTextInputLayout minPVLayoutForm;

   /**
    * Holds the child with id dividerActorBasicAttributes04, typed as a plain View.
    */
   @NonNull
   public final View separatorForm2;

   @NonNull
   public final LoadingView loadingView;

   @NonNull
   public final AppTextInputLayout mapLayoutForm;

   @NonNull
   public final TextView rulesLabel;

   /**
    * This field and the next four are bound to skillsBasicAttributesSeparator_04 through _08 in
    * turn. Each field's number is one above its id's number, for example separatorForm05SC to _04.
    */
   @NonNull
   public final View separatorForm05SC;

   @NonNull
   public final View separatorForm06SC;

   @NonNull
   public final View separatorForm07SC;

   @NonNull
   public final View separatorForm08SC;

   @NonNull
   public final View separatorForm09SC;

   /**
    * Holds the child with id skillsBasicAttributesSeparator_09. It is typed as a plain View, so
    * any view class under that id satisfies the lookup.
    */
   @NonNull
   public final View footerActions;

   @NonNull
   public final AppTextInputLayout viewLayoutForm;

   /**
    * Holds the TextView with id skillsTitleBasicAttributes.
    */
   @NonNull
   public final TextView viewTxt;

   /**
    * Holds the child with id skillsDivider_04.
    */
   @NonNull
   public final View separatorForm2SC;

   /**
    * The constructor is private, so bind is the only way to build an instance, and every field is
    * therefore non-null. Arguments are matched by position and several share a type, so a swapped
    * pair of View or AppTextInputLayout arguments would still compile but bind views to the wrong
    * fields. Keep this order matching bind's call.
    */
   private CompactFormBinding(@NonNull LinearLayout rootView,
       @NonNull AppTextInputLayout asaInputLayout, @NonNull AppTextInputLayout defInputLayout,
       @NonNull TextView labelsForm, @NonNull AppTextInputLayout maxPALayoutForm,
       @NonNull AppTextInputLayout maxPPLayoutForm, @NonNull AppTextInputLayout maxPVLayoutForm,
       @NonNull AppTextInputLayout minPPLayoutForm, @NonNull AppTextInputLayout minPVLayoutForm,
       @NonNull View separatorForm2, @NonNull LoadingView loadingView,
       @NonNull AppTextInputLayout mapLayoutForm, @NonNull TextView rulesLabel,
       @NonNull View separatorForm05SC, @NonNull View separatorForm06SC,
       @NonNull View separatorForm07SC, @NonNull View separatorForm08SC,
       @NonNull View separatorForm09SC, @NonNull View footerActions,
       @NonNull AppTextInputLayout viewLayoutForm, @NonNull TextView viewTxt,
       @NonNull View separatorForm2SC) {
     this.rootView = rootView;
     this.asaInputLayout = asaInputLayout;
     this.defInputLayout = defInputLayout;
     this.labelsForm = labelsForm;
     this.maxPALayoutForm = maxPALayoutForm;
     this.maxPPLayoutForm = maxPPLayoutForm;
     this.maxPVLayoutForm = maxPVLayoutForm;
     this.minPPLayoutForm = minPPLayoutForm;
     this.minPVLayoutForm = minPVLayoutForm;
     this.separatorForm2 = separatorForm2;
     this.loadingView = loadingView;
     this.mapLayoutForm = mapLayoutForm;
     this.rulesLabel = rulesLabel;
     this.separatorForm05SC = separatorForm05SC;
     this.separatorForm06SC = separatorForm06SC;
     this.separatorForm07SC = separatorForm07SC;
     this.separatorForm08SC = separatorForm08SC;
     this.separatorForm09SC = separatorForm09SC;
     this.footerActions = footerActions;
     this.viewLayoutForm = viewLayoutForm;
     this.viewTxt = viewTxt;
     this.separatorForm2SC = separatorForm2SC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
     // Gives code that knows only the ViewBinding interface access to the inflated LinearLayout
     // root.
     return rootView;
  }

  @NonNull
  public static CompactFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params generated from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With false, inflate returns
    // the inflated root itself, which bind needs, while a non-null parent is still used to build
    // the root's layout params. With true it would return parent instead, and bind would search
    // that tree.
    View root = inflater.inflate(2131558561, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that returned null.
    int id;
    // Each step stores its id first, then breaks out of this block on null, which skips the
    // return. Lookups run in order, so when several views are missing only the first one in this
    // sequence is reported.
    missingId: {
      id = R.id.asaInputLayout;
      // findChildViewById searches the children of rootView, and its result is cast to the
      // declared type at assignment. A view of a different class under this id throws
      // ClassCastException instead of taking the break.
      AppTextInputLayout asaInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (asaInputLayout == null) {
        break missingId;
      }

      id = R.id.defInputLayout;
      AppTextInputLayout defInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (defInputLayout == null) {
        break missingId;
      }

      id = R.id.attributesLabel;
      TextView labelsForm = ViewBindings.findChildViewById(rootView, id);
      if (labelsForm == null) {
        break missingId;
      }

      id = R.id.maxPALayoutForm;
      AppTextInputLayout maxPALayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (maxPALayoutForm == null) {
        break missingId;
      }

      id = R.id.maxPPLayoutForm;
      AppTextInputLayout maxPPLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (maxPPLayoutForm == null) {
        break missingId;
      }

      id = R.id.maxPVLayoutForm;
      AppTextInputLayout maxPVLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (maxPVLayoutForm == null) {
        break missingId;
      }

      id = R.id.minPPLayoutForm;
      AppTextInputLayout minPPLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (minPPLayoutForm == null) {
        break missingId;
      }

      id = R.id.minPVLayoutForm;
      AppTextInputLayout minPVLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (minPVLayoutForm == null) {
        break missingId;
      }

      id = R.id.dividerActorBasicAttributes04;
      View separatorForm2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorForm2 == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mapLayoutForm;
      AppTextInputLayout mapLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (mapLayoutForm == null) {
        break missingId;
      }

      id = R.id.rulesLabel;
      TextView rulesLabel = ViewBindings.findChildViewById(rootView, id);
      if (rulesLabel == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_04;
      View separatorForm05SC = ViewBindings.findChildViewById(rootView, id);
      if (separatorForm05SC == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_05;
      View separatorForm06SC = ViewBindings.findChildViewById(rootView, id);
      if (separatorForm06SC == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_06;
      View separatorForm07SC = ViewBindings.findChildViewById(rootView, id);
      if (separatorForm07SC == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_07;
      View separatorForm08SC = ViewBindings.findChildViewById(rootView, id);
      if (separatorForm08SC == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_08;
      View separatorForm09SC = ViewBindings.findChildViewById(rootView, id);
      if (separatorForm09SC == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_09;
      View footerActions = ViewBindings.findChildViewById(rootView, id);
      if (footerActions == null) {
        break missingId;
      }

      id = R.id.viewLayoutForm;
      AppTextInputLayout viewLayoutForm = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutForm == null) {
        break missingId;
      }

      id = R.id.skillsTitleBasicAttributes;
      TextView viewTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewTxt == null) {
        break missingId;
      }

      id = R.id.skillsDivider_04;
      View separatorForm2SC = ViewBindings.findChildViewById(rootView, id);
      if (separatorForm2SC == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so the constructor never receives
      // null.
      return new CompactFormBinding((LinearLayout) rootView, asaInputLayout, defInputLayout,
          labelsForm, maxPALayoutForm, maxPPLayoutForm, maxPVLayoutForm, minPPLayoutForm,
          minPVLayoutForm, separatorForm2, loadingView, mapLayoutForm, rulesLabel,
          separatorForm05SC, separatorForm06SC, separatorForm07SC, separatorForm08SC,
          separatorForm09SC, footerActions, viewLayoutForm, viewTxt, separatorForm2SC);
    }
    // Reached only through a break. For example, if defInputLayout is absent, id still holds
    // R.id.defInputLayout, and getResourceName turns it into the package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers get either a fully bound
    // instance or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
