/*
 * Binds a larger form layout, also rooted in a LinearLayout, to typed references for its radio
 * buttons, one radio group, nested LinearLayout containers, text input layouts, labels, dividers
 * and loading view. Both inflate overloads inflate the layout and hand the root to bind, and bind
 * can also be called directly on an existing tree. bind resolves each of the 51 required children
 * by id in a fixed order, mostly through R.id fields and in two places through literal integers.
 * It constructs the binding only when all are present; otherwise the first absent id is turned
 * into its resource name and thrown. The resulting object exposes the views as public final fields
 * and holds no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

public final class FormBinding2 implements ViewBinding {
   /**
    * The same view that was passed to bind, kept under its LinearLayout type. getRoot returns it.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Each public field below holds the view found under the R.id of the same name, with two kinds
    * of exception. Ids may carry an underscore the field drops, such as skillsBasicAttributes_01
    * for skillsBasicAttributes01. extraRadioButton and extraInputLayout are found by literal
    * integer ids.
    */
   @NonNull
   public final AppTextInputLayout ambushLevelInputLayout;

   @NonNull
   public final AppTextInputLayout amountInputLayout;

   /**
    * amountRadioButton and amountSubRadioButton are two distinct RadioButtons with their own ids,
    * and bind fails if either is missing.
    */
   @NonNull
   public final RadioButton amountRadioButton;

   @NonNull
   public final RadioButton amountSubRadioButton;

   /**
    * amountTotalInputLayout and amountTotalSubInputLayout, like the other Sub-suffixed pairs, are
    * separate required lookups, and neither is optional.
    */
   @NonNull
   public final AppTextInputLayout amountTotalInputLayout;

   @NonNull
   public final AppTextInputLayout amountTotalSubInputLayout;

   @NonNull
   public final RadioButton armorRadio;

   /**
    * armorRadioContent, carryingRadioContent, carryingRadioSubContent and
    * scoreAndSkillsContentView are typed LinearLayout. The views under those ids must be a
    * LinearLayout or subclass, or the typed assignment in bind throws ClassCastException.
    */
   @NonNull
   public final LinearLayout armorRadioContent;

   @NonNull
   public final AppTextInputLayout armorValueInputLayout;

   @NonNull
   public final AppTextInputLayout armorValueSubInputLayout;

   /**
    * This is the TextView with id attributesLabel, the same id CompactFormBinding binds to its
    * labelsForm field.
    */
   @NonNull
   public final TextView attributesLabel;

   @NonNull
   public final AppTextInputLayout carryingPowerPointsInputLayout;

   @NonNull
   public final AppTextInputLayout carryingPowerPointsSubInputLayout;

   @NonNull
   public final RadioButton carryingRadioButton;

   @NonNull
   public final LinearLayout carryingRadioContent;

   @NonNull
   public final LinearLayout carryingRadioSubContent;

   @NonNull
   public final AppTextInputLayout consumptionInputLayout;

   @NonNull
   public final AppTextInputLayout consumptionSubInputLayout;

   @NonNull
   public final RadioButton damageDiceRadio;

   @NonNull
   public final AppTextInputLayout damageDiceValueInputLayout;

   @NonNull
   public final AppTextInputLayout damageDiceValueSubInputLayout;

   @NonNull
   public final RadioButton extraRadioButton;

   @NonNull
   public final AppTextInputLayout extraInputLayout;

   /**
    * Bound to dividerActorBasicAttributes04 as a plain View, so any view class under that id
    * satisfies the lookup.
    */
   @NonNull
   public final View dividerActorBasicAttributes04;

   /**
    * The view under this id must be the imported LoadingView class or a subclass. This binding
    * only stores the reference and never calls into it.
    */
   @NonNull
   public final LoadingView loadingView;

   @NonNull
   public final AppTextInputLayout magicLevelInputLayout;

   /**
    * rulesLabel uses the same id that CompactFormBinding binds, so both classes depend on that id
    * existing in their layouts.
    */
   @NonNull
   public final TextView rulesLabel;

   @NonNull
   public final LinearLayout scoreAndSkillsContentView;

   @NonNull
   public final RadioButton scoreRadioButton;

   @NonNull
   public final AppTextInputLayout scoreTotalValueInputLayout;

   @NonNull
   public final RadioButton scoreTotalValueRadioButton;

   @NonNull
   public final AppTextInputLayout scoreValueInputLayout;

   @NonNull
   public final AppTextInputLayout scoreValueSubInputLayout;

   @NonNull
   public final AppTextInputLayout skillsBasicAttributes01;

   @NonNull
   public final RadioButton skillsBasicAttributesRadio01;

   @NonNull
   public final RadioButton skillsBasicAttributesRadio02;

   @NonNull
   public final RadioButton skillsBasicAttributesRadio03;

   @NonNull
   public final AppTextInputLayout skillsBasicAttributesValueInputLayout;

   /**
    * The only view bound as a RadioGroup. The RadioButton fields are bound separately, and the
    * layout, not this class, decides whether any of them sit inside this group.
    */
   @NonNull
   public final RadioGroup skillsBasicAttributesRadioGroup;

   /**
    * The separators are typed as plain View, which any view class satisfies, so only a missing id
    * can fail their lookups.
    */
   @NonNull
   public final View skillsBasicAttributesSeparator04;

   @NonNull
   public final View skillsBasicAttributesSeparator05;

   @NonNull
   public final View skillsBasicAttributesSeparator06;

   @NonNull
   public final View skillsBasicAttributesSeparator07;

   /**
    * Separator 09 is declared, passed and looked up before 08. The constructor pairs arguments by
    * position, so the two must keep the same relative order in all three places.
    */
   @NonNull
   public final View skillsBasicAttributesSeparator09;

   @NonNull
   public final View skillsBasicAttributesSeparator08;

   @NonNull
   public final RadioButton skillsRadioButton04;

   @NonNull
   public final AppTextInputLayout skillsSubValueInputLayout;

   @NonNull
   public final TextView skillsTitle;

   /**
    * skillsTitleBasicAttributes is the same id that CompactFormBinding binds to viewTxt.
    */
   @NonNull
   public final TextView skillsTitleBasicAttributes;

   @NonNull
   public final RadioButton skillsValueRadioButton04;

   /**
    * Bound to skillsDivider_04, the same id CompactFormBinding stores in separatorForm2SC.
    */
   @NonNull
   public final View skillsDivider04;

   /**
    * The constructor is private, so bind is its only caller and every field receives a view bind
    * has already checked for null. The 51 child-view arguments after rootView are matched by
    * position and many share a type, so the compiler will not catch two swapped arguments of the
    * same class. Edit the field list, this parameter list, the assignments and bind's call
    * together.
    */
   private FormBinding2(@NonNull LinearLayout rootView,
       @NonNull AppTextInputLayout ambushLevelInputLayout,
       @NonNull AppTextInputLayout amountInputLayout, @NonNull RadioButton amountRadioButton,
       @NonNull RadioButton amountSubRadioButton,
       @NonNull AppTextInputLayout amountTotalInputLayout,
       @NonNull AppTextInputLayout amountTotalSubInputLayout, @NonNull RadioButton armorRadio,
       @NonNull LinearLayout armorRadioContent,
       @NonNull AppTextInputLayout armorValueInputLayout,
       @NonNull AppTextInputLayout armorValueSubInputLayout, @NonNull TextView attributesLabel,
       @NonNull AppTextInputLayout carryingPowerPointsInputLayout,
       @NonNull AppTextInputLayout carryingPowerPointsSubInputLayout,
       @NonNull RadioButton carryingRadioButton, @NonNull LinearLayout carryingRadioContent,
       @NonNull LinearLayout carryingRadioSubContent,
       @NonNull AppTextInputLayout consumptionInputLayout,
       @NonNull AppTextInputLayout consumptionSubInputLayout,
       @NonNull RadioButton damageDiceRadio,
       @NonNull AppTextInputLayout damageDiceValueInputLayout,
       @NonNull AppTextInputLayout damageDiceValueSubInputLayout,
       @NonNull RadioButton extraRadioButton, @NonNull AppTextInputLayout extraInputLayout,
       @NonNull View dividerActorBasicAttributes04, @NonNull LoadingView loadingView,
       @NonNull AppTextInputLayout magicLevelInputLayout, @NonNull TextView rulesLabel,
       @NonNull LinearLayout scoreAndSkillsContentView,
       @NonNull RadioButton scoreRadioButton,
       @NonNull AppTextInputLayout scoreTotalValueInputLayout,
       @NonNull RadioButton scoreTotalValueRadioButton,
       @NonNull AppTextInputLayout scoreValueInputLayout,
       @NonNull AppTextInputLayout scoreValueSubInputLayout,
       @NonNull AppTextInputLayout skillsBasicAttributes01,
       @NonNull RadioButton skillsBasicAttributesRadio01,
       @NonNull RadioButton skillsBasicAttributesRadio02,
       @NonNull RadioButton skillsBasicAttributesRadio03,
       @NonNull AppTextInputLayout skillsBasicAttributesValueInputLayout,
       @NonNull RadioGroup skillsBasicAttributesRadioGroup,
       @NonNull View skillsBasicAttributesSeparator04,
       @NonNull View skillsBasicAttributesSeparator05,
       @NonNull View skillsBasicAttributesSeparator06,
       @NonNull View skillsBasicAttributesSeparator07,
       @NonNull View skillsBasicAttributesSeparator09,
       @NonNull View skillsBasicAttributesSeparator08,
       @NonNull RadioButton skillsRadioButton04,
       @NonNull AppTextInputLayout skillsSubValueInputLayout, @NonNull TextView skillsTitle,
       @NonNull TextView skillsTitleBasicAttributes,
       @NonNull RadioButton skillsValueRadioButton04, @NonNull View skillsDivider04) {
     // Plain assignments with no copying or checks, because the null checks already happened in
     // bind.
     this.rootView = rootView;
     this.ambushLevelInputLayout = ambushLevelInputLayout;
     this.amountInputLayout = amountInputLayout;
     this.amountRadioButton = amountRadioButton;
     this.amountSubRadioButton = amountSubRadioButton;
     this.amountTotalInputLayout = amountTotalInputLayout;
     this.amountTotalSubInputLayout = amountTotalSubInputLayout;
     this.armorRadio = armorRadio;
     this.armorRadioContent = armorRadioContent;
     this.armorValueInputLayout = armorValueInputLayout;
     this.armorValueSubInputLayout = armorValueSubInputLayout;
     this.attributesLabel = attributesLabel;
     this.carryingPowerPointsInputLayout = carryingPowerPointsInputLayout;
     this.carryingPowerPointsSubInputLayout = carryingPowerPointsSubInputLayout;
     this.carryingRadioButton = carryingRadioButton;
     this.carryingRadioContent = carryingRadioContent;
     this.carryingRadioSubContent = carryingRadioSubContent;
     this.consumptionInputLayout = consumptionInputLayout;
     this.consumptionSubInputLayout = consumptionSubInputLayout;
     this.damageDiceRadio = damageDiceRadio;
     this.damageDiceValueInputLayout = damageDiceValueInputLayout;
     this.damageDiceValueSubInputLayout = damageDiceValueSubInputLayout;
     this.extraRadioButton = extraRadioButton;
     this.extraInputLayout = extraInputLayout;
     this.dividerActorBasicAttributes04 = dividerActorBasicAttributes04;
     this.loadingView = loadingView;
     this.magicLevelInputLayout = magicLevelInputLayout;
     this.rulesLabel = rulesLabel;
     this.scoreAndSkillsContentView = scoreAndSkillsContentView;
     this.scoreRadioButton = scoreRadioButton;
     this.scoreTotalValueInputLayout = scoreTotalValueInputLayout;
     this.scoreTotalValueRadioButton = scoreTotalValueRadioButton;
     this.scoreValueInputLayout = scoreValueInputLayout;
     this.scoreValueSubInputLayout = scoreValueSubInputLayout;
     this.skillsBasicAttributes01 = skillsBasicAttributes01;
     this.skillsBasicAttributesRadio01 = skillsBasicAttributesRadio01;
     this.skillsBasicAttributesRadio02 = skillsBasicAttributesRadio02;
     this.skillsBasicAttributesRadio03 = skillsBasicAttributesRadio03;
     this.skillsBasicAttributesValueInputLayout = skillsBasicAttributesValueInputLayout;
     this.skillsBasicAttributesRadioGroup = skillsBasicAttributesRadioGroup;
     this.skillsBasicAttributesSeparator04 = skillsBasicAttributesSeparator04;
     this.skillsBasicAttributesSeparator05 = skillsBasicAttributesSeparator05;
     this.skillsBasicAttributesSeparator06 = skillsBasicAttributesSeparator06;
     this.skillsBasicAttributesSeparator07 = skillsBasicAttributesSeparator07;
     this.skillsBasicAttributesSeparator09 = skillsBasicAttributesSeparator09;
     this.skillsBasicAttributesSeparator08 = skillsBasicAttributesSeparator08;
     this.skillsRadioButton04 = skillsRadioButton04;
     this.skillsSubValueInputLayout = skillsSubValueInputLayout;
     this.skillsTitle = skillsTitle;
     this.skillsTitleBasicAttributes = skillsTitleBasicAttributes;
     this.skillsValueRadioButton04 = skillsValueRadioButton04;
     this.skillsDivider04 = skillsDivider04;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
     // Returns the LinearLayout root that was inflated or passed to bind, not any parent it was
     // attached to.
     return rootView;
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated from a container, and attachToParent false
    // keeps the root detached. The caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The integer is the layout resource to inflate. attachToRoot is always false here, so inflate
    // returns the layout's own root, which bind requires to be a LinearLayout; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(2131558560, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it. The root is
    // then added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // Holds the most recently attempted id. After a break, it names the view whose lookup returned
    // null.
    int id;
    // Breaking out of this labeled block is the single failure path. Each step stores its id
    // before the lookup, so the message names exactly the lookup that returned null.
    missingId: {
      id = R.id.ambushLevelInputLayout;
      // findChildViewById is generic, so its result is cast to AppTextInputLayout at assignment. A
      // view of another class under this id throws ClassCastException instead of taking the break.
      AppTextInputLayout ambushLevelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ambushLevelInputLayout == null) {
        break missingId;
      }

      id = R.id.amountInputLayout;
      AppTextInputLayout amountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountInputLayout == null) {
        break missingId;
      }

      // RadioButton lookups follow the same rule: the view under the id must be a RadioButton or
      // subclass.
      id = R.id.amountRadioButton;
      RadioButton amountRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (amountRadioButton == null) {
        break missingId;
      }

      id = R.id.amountSubRadioButton;
      RadioButton amountSubRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (amountSubRadioButton == null) {
        break missingId;
      }

      id = R.id.amountTotalInputLayout;
      AppTextInputLayout amountTotalInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTotalInputLayout == null) {
        break missingId;
      }

      id = R.id.amountTotalSubInputLayout;
      AppTextInputLayout amountTotalSubInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTotalSubInputLayout == null) {
        break missingId;
      }

      id = R.id.armorRadio;
      RadioButton armorRadio = ViewBindings.findChildViewById(rootView, id);
      if (armorRadio == null) {
        break missingId;
      }

      id = R.id.armorRadioContent;
      LinearLayout armorRadioContent = ViewBindings.findChildViewById(rootView, id);
      if (armorRadioContent == null) {
        break missingId;
      }

      id = R.id.armorValueInputLayout;
      AppTextInputLayout armorValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (armorValueInputLayout == null) {
        break missingId;
      }

      id = R.id.armorValueSubInputLayout;
      AppTextInputLayout armorValueSubInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (armorValueSubInputLayout == null) {
        break missingId;
      }

      // attributesLabel is checked as a TextView. Subclasses of TextView, such as Button or
      // EditText, would also pass the cast.
      id = R.id.attributesLabel;
      TextView attributesLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributesLabel == null) {
        break missingId;
      }

      id = R.id.carryingPowerPointsInputLayout;
      AppTextInputLayout carryingPowerPointsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (carryingPowerPointsInputLayout == null) {
        break missingId;
      }

      id = R.id.carryingPowerPointsSubInputLayout;
      AppTextInputLayout carryingPowerPointsSubInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (carryingPowerPointsSubInputLayout == null) {
        break missingId;
      }

      id = R.id.carryingRadioButton;
      RadioButton carryingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (carryingRadioButton == null) {
        break missingId;
      }

      id = R.id.carryingRadioContent;
      LinearLayout carryingRadioContent = ViewBindings.findChildViewById(rootView, id);
      if (carryingRadioContent == null) {
        break missingId;
      }

      id = R.id.carryingRadioSubContent;
      LinearLayout carryingRadioSubContent = ViewBindings.findChildViewById(rootView, id);
      if (carryingRadioSubContent == null) {
        break missingId;
      }

      id = R.id.consumptionInputLayout;
      AppTextInputLayout consumptionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumptionInputLayout == null) {
        break missingId;
      }

      id = R.id.consumptionSubInputLayout;
      AppTextInputLayout consumptionSubInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumptionSubInputLayout == null) {
        break missingId;
      }

      id = R.id.damageDiceRadio;
      RadioButton damageDiceRadio = ViewBindings.findChildViewById(rootView, id);
      if (damageDiceRadio == null) {
        break missingId;
      }

      id = R.id.damageDiceValueInputLayout;
      AppTextInputLayout damageDiceValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (damageDiceValueInputLayout == null) {
        break missingId;
      }

      id = R.id.damageDiceValueSubInputLayout;
      AppTextInputLayout damageDiceValueSubInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (damageDiceValueSubInputLayout == null) {
        break missingId;
      }

      // Looked up by a literal integer id instead of an R.id field. If it returns null, the
      // failure path passes this same integer to getResourceName.
      id = 2131362334;
      RadioButton extraRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (extraRadioButton == null) {
        break missingId;
      }

      // Also a literal integer id, used to fill extraInputLayout as an AppTextInputLayout.
      id = 2131362402;
      AppTextInputLayout extraInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraInputLayout == null) {
        break missingId;
      }

      id = R.id.dividerActorBasicAttributes04;
      View dividerActorBasicAttributes04 = ViewBindings.findChildViewById(rootView, id);
      if (dividerActorBasicAttributes04 == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.magicLevelInputLayout;
      AppTextInputLayout magicLevelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicLevelInputLayout == null) {
        break missingId;
      }

      id = R.id.rulesLabel;
      TextView rulesLabel = ViewBindings.findChildViewById(rootView, id);
      if (rulesLabel == null) {
        break missingId;
      }

      id = R.id.scoreAndSkillsContentView;
      LinearLayout scoreAndSkillsContentView = ViewBindings.findChildViewById(rootView, id);
      if (scoreAndSkillsContentView == null) {
        break missingId;
      }

      id = R.id.scoreRadioButton;
      RadioButton scoreRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (scoreRadioButton == null) {
        break missingId;
      }

      id = R.id.scoreTotalValueInputLayout;
      AppTextInputLayout scoreTotalValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreTotalValueInputLayout == null) {
        break missingId;
      }

      id = R.id.scoreTotalValueRadioButton;
      RadioButton scoreTotalValueRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (scoreTotalValueRadioButton == null) {
        break missingId;
      }

      id = R.id.scoreValueInputLayout;
      AppTextInputLayout scoreValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreValueInputLayout == null) {
        break missingId;
      }

      id = R.id.scoreValueSubInputLayout;
      AppTextInputLayout scoreValueSubInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreValueSubInputLayout == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributes_01;
      AppTextInputLayout skillsBasicAttributes01 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributes01 == null) {
        break missingId;
      }

      // Three radio buttons with ids _01 to _03 are looked up in turn. If _02 and _03 are both
      // missing, only _02 is reported, because the block stops at the first null.
      id = R.id.skillsBasicAttributesRadio_01;
      RadioButton skillsBasicAttributesRadio01 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesRadio01 == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesRadio_02;
      RadioButton skillsBasicAttributesRadio02 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesRadio02 == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesRadio_03;
      RadioButton skillsBasicAttributesRadio03 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesRadio03 == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesValueInputLayout;
      AppTextInputLayout skillsBasicAttributesValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesValueInputLayout == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesRadioGroup;
      RadioGroup skillsBasicAttributesRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesRadioGroup == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_04;
      View skillsBasicAttributesSeparator04 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesSeparator04 == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_05;
      View skillsBasicAttributesSeparator05 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesSeparator05 == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_06;
      View skillsBasicAttributesSeparator06 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesSeparator06 == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_07;
      View skillsBasicAttributesSeparator07 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesSeparator07 == null) {
        break missingId;
      }

      // _09 is fetched before _08. This order only matters when both are missing, in which case
      // _09 is the one reported.
      id = R.id.skillsBasicAttributesSeparator_09;
      View skillsBasicAttributesSeparator09 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesSeparator09 == null) {
        break missingId;
      }

      id = R.id.skillsBasicAttributesSeparator_08;
      View skillsBasicAttributesSeparator08 = ViewBindings.findChildViewById(rootView, id);
      if (skillsBasicAttributesSeparator08 == null) {
        break missingId;
      }

      id = R.id.skillsRadioButton_04;
      RadioButton skillsRadioButton04 = ViewBindings.findChildViewById(rootView, id);
      if (skillsRadioButton04 == null) {
        break missingId;
      }

      id = R.id.skillsSubValueInputLayout;
      AppTextInputLayout skillsSubValueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (skillsSubValueInputLayout == null) {
        break missingId;
      }

      // skillsTitle and skillsTitleBasicAttributes are distinct ids, and both are required as
      // TextView.
      id = R.id.skillsTitle;
      TextView skillsTitle = ViewBindings.findChildViewById(rootView, id);
      if (skillsTitle == null) {
        break missingId;
      }

      id = R.id.skillsTitleBasicAttributes;
      TextView skillsTitleBasicAttributes = ViewBindings.findChildViewById(rootView, id);
      if (skillsTitleBasicAttributes == null) {
        break missingId;
      }

      id = R.id.skillsValueRadioButton_04;
      RadioButton skillsValueRadioButton04 = ViewBindings.findChildViewById(rootView, id);
      if (skillsValueRadioButton04 == null) {
        break missingId;
      }

      // This is the last lookup. If every earlier view exists but skillsDivider_04 is absent, the
      // message names skillsDivider_04 and no binding is built.
      id = R.id.skillsDivider_04;
      View skillsDivider04 = ViewBindings.findChildViewById(rootView, id);
      if (skillsDivider04 == null) {
        break missingId;
      }

      // Reached only after all 51 lookups succeed. rootView is cast to LinearLayout here, so a
      // root of another class throws ClassCastException even when every child was found.
      return new FormBinding2((LinearLayout) rootView, ambushLevelInputLayout, amountInputLayout,
          amountRadioButton, amountSubRadioButton, amountTotalInputLayout,
          amountTotalSubInputLayout, armorRadio, armorRadioContent, armorValueInputLayout,
          armorValueSubInputLayout, attributesLabel, carryingPowerPointsInputLayout,
          carryingPowerPointsSubInputLayout, carryingRadioButton, carryingRadioContent,
          carryingRadioSubContent, consumptionInputLayout, consumptionSubInputLayout,
          damageDiceRadio, damageDiceValueInputLayout, damageDiceValueSubInputLayout,
          extraRadioButton, extraInputLayout,
          dividerActorBasicAttributes04, loadingView, magicLevelInputLayout, rulesLabel,
          scoreAndSkillsContentView, scoreRadioButton, scoreTotalValueInputLayout,
          scoreTotalValueRadioButton, scoreValueInputLayout, scoreValueSubInputLayout,
          skillsBasicAttributes01,
          skillsBasicAttributesRadio01, skillsBasicAttributesRadio02,
          skillsBasicAttributesRadio03, skillsBasicAttributesValueInputLayout,
          skillsBasicAttributesRadioGroup, skillsBasicAttributesSeparator04,
          skillsBasicAttributesSeparator05, skillsBasicAttributesSeparator06,
          skillsBasicAttributesSeparator07, skillsBasicAttributesSeparator09,
          skillsBasicAttributesSeparator08, skillsRadioButton04, skillsSubValueInputLayout,
          skillsTitle, skillsTitleBasicAttributes, skillsValueRadioButton04, skillsDivider04);
    }
    // Reachable only through break missingId. getResourceName turns the stored integer into a
    // package:type/entry name, for example the name for R.id.rulesLabel when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException carrying that name instead of returning null, so a caller
    // gets either a fully bound FormBinding2 or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
