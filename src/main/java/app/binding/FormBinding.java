/*
 * Wraps the views of the form layout in one object so callers reach each child through a typed
 * public field instead of calling findViewById. The two inflate methods build the layout from
 * R.layout.form and hand its root to bind. bind looks up every child by id, in a fixed order, and
 * only then calls the private constructor. The finished object therefore never holds a null field.
 * If any id is absent, bind throws a NullPointerException naming that id, and no binding is
 * returned. All fields are final, so a binding stays tied to the one view tree it was built from;
 * inflating again gives a new, separate object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import mobi.ixtevan.touch.R;
import mobi.ixtevan.touch.soldeLia.ui.blocks.LoadingView;
import mobi.ixtevan.touch.soldeLia.ui.input.AppTextInputLayout;

public final class FormBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. bind casts the view it is given to
   * LinearLayout, so the layout's top element must be a LinearLayout or a subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with R.id.addressLayout1, not an id spelled like the field. Search the layout for
   * that id when tracing this field.
   */
  @NonNull
  public final AppTextInputLayout address1layout;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final TextView arrow2;

  @NonNull
  public final TextView labelText;

  /**
   * Filled from R.id.autoLayout1; the "layout" suffix exists only on the field name.
   */
  @NonNull
  public final AppTextInputLayout autoLayout1layout;

  @NonNull
  public final ImageView checkBox1;

  @NonNull
  public final ImageView checkBox2;

  @NonNull
  public final ImageView checkBox3;

  /**
   * Filled from R.id.cityLayout1; as with autoLayout1layout, the field name and the id differ.
   */
  @NonNull
  public final AppTextInputLayout cityLayout1layout;

  @NonNull
  public final AppTextInputLayout commentLayout;

  @NonNull
  public final AppTextInputLayout companyLayout;

  @NonNull
  public final RadioButton createRadio;

  @NonNull
  public final AppTextInputLayout empTypeLayout;

  @NonNull
  public final ImageView errorImage1;

  /**
   * Filled from R.id.errorText1. The field name has three r's and the id has two, so a search for
   * one spelling will not find the other.
   */
  @NonNull
  public final TextView errrorText1;

  @NonNull
  public final AppTextInputLayout htmlLayout;

  @NonNull
  public final AppTextInputLayout htmlLayout1;

  @NonNull
  public final AppTextInputLayout htmlLayout2;

  /**
   * layout0 through layout14 each use the id of the same name, but their types vary. layout0 is a
   * LinearLayout, layout2 a RadioButton, layout4 a plain View, and layout5 a LoadingView.
   */
  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final AppTextInputLayout layout1;

  @NonNull
  public final RadioButton layout2;

  @NonNull
  public final RadioButton layout3;

  /**
   * Declared as plain View, so any widget class under R.id.layout4 is accepted. The other fields
   * require the exact class named, or a subclass of it.
   */
  @NonNull
  public final View layout4;

  /**
   * LoadingView is the app's own widget class. The element under R.id.layout5 must be that class
   * or extend it, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LoadingView layout5;

  @NonNull
  public final RadioButton layout6;

  @NonNull
  public final AppTextInputLayout layout7;

  @NonNull
  public final AppTextInputLayout layout8;

  @NonNull
  public final AppTextInputLayout layout9;

  @NonNull
  public final TextView layout10;

  @NonNull
  public final LinearLayout layout11;

  @NonNull
  public final LinearLayout layout12;

  @NonNull
  public final RadioButton layout13;

  @NonNull
  public final RadioButton layout14;

  /**
   * mainLayout1 through advertLayout4 are bound, in declaration order, to ids layout100 through
   * layout118. For example, mainLayout1 is layout100, passportLayout is layout103, and
   * advertLayout4 is layout118.
   */
  @NonNull
  public final AppTextInputLayout mainLayout1;

  @NonNull
  public final AppTextInputLayout mainLayout2;

  @NonNull
  public final AppTextInputLayout mainLayout3;

  @NonNull
  public final LinearLayout passportLayout;

  @NonNull
  public final AppTextInputLayout loginLayout1;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final LinearLayout menuLayout1;

  @NonNull
  public final LinearLayout menuLayout2;

  @NonNull
  public final RadioButton menuRadio;

  @NonNull
  public final RadioButton menuRadio1;

  @NonNull
  public final AppTextInputLayout menuInput;

  @NonNull
  public final AppTextInputLayout menuInput1;

  @NonNull
  public final AppTextInputLayout menuInput2;

  @NonNull
  public final LinearLayout menuLayout3;

  @NonNull
  public final TextView menuText1;

  @NonNull
  public final AppTextInputLayout advertLayout1;

  @NonNull
  public final AppTextInputLayout advertLayout2;

  @NonNull
  public final AppTextInputLayout advertLayout3;

  @NonNull
  public final AppTextInputLayout advertLayout4;

  /**
   * imageView0 through materialButton3 are bound, in declaration order, to ids layout200 through
   * layout215. For example, imageView0 is layout200 and view0 is layout202.
   */
  @NonNull
  public final ImageView imageView0;

  @NonNull
  public final TextView textView0;

  @NonNull
  public final View view0;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final AppTextInputLayout dateLayout1;

  @NonNull
  public final AppTextInputLayout dateLayout2;

  /**
   * mainLayout4 comes from R.id.layout209 in the layout200 run, not from the layout100 run that
   * holds mainLayout1 to mainLayout3.
   */
  @NonNull
  public final AppTextInputLayout mainLayout4;

  @NonNull
  public final LinearLayout menuLayout4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final MaterialButton materialButton1;

  @NonNull
  public final MaterialButton materialButton2;

  @NonNull
  public final MaterialButton materialButton3;

  /**
   * buttonLayout1 to buttonLayout3 are bound to ids layout301 to layout303; no layout300 is looked
   * up.
   */
  @NonNull
  public final LinearLayout buttonLayout1;

  @NonNull
  public final LinearLayout buttonLayout2;

  @NonNull
  public final LinearLayout buttonLayout3;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has returned
   * non-null. Many neighbouring parameters share a type, such as the runs of AppTextInputLayout.
   * Swapping two arguments in the call from bind would still compile, but it would attach views to
   * the wrong fields.
   */
  private FormBinding(@NonNull LinearLayout rootView, @NonNull AppTextInputLayout address1layout,
      @NonNull ImageView arrow1, @NonNull TextView arrow2, @NonNull TextView labelText,
      @NonNull AppTextInputLayout autoLayout1layout, @NonNull ImageView checkBox1,
      @NonNull ImageView checkBox2, @NonNull ImageView checkBox3,
      @NonNull AppTextInputLayout cityLayout1layout, @NonNull AppTextInputLayout commentLayout,
      @NonNull AppTextInputLayout companyLayout, @NonNull RadioButton createRadio,
      @NonNull AppTextInputLayout empTypeLayout, @NonNull ImageView errorImage1,
      @NonNull TextView errrorText1, @NonNull AppTextInputLayout htmlLayout,
      @NonNull AppTextInputLayout htmlLayout1, @NonNull AppTextInputLayout htmlLayout2,
      @NonNull LinearLayout layout0, @NonNull AppTextInputLayout layout1,
      @NonNull RadioButton layout2, @NonNull RadioButton layout3, @NonNull View layout4,
      @NonNull LoadingView layout5, @NonNull RadioButton layout6,
      @NonNull AppTextInputLayout layout7, @NonNull AppTextInputLayout layout8,
      @NonNull AppTextInputLayout layout9, @NonNull TextView layout10,
      @NonNull LinearLayout layout11, @NonNull LinearLayout layout12,
      @NonNull RadioButton layout13, @NonNull RadioButton layout14,
      @NonNull AppTextInputLayout mainLayout1, @NonNull AppTextInputLayout mainLayout2,
      @NonNull AppTextInputLayout mainLayout3, @NonNull LinearLayout passportLayout,
      @NonNull AppTextInputLayout loginLayout1, @NonNull TextView menuText,
      @NonNull LinearLayout menuLayout1, @NonNull LinearLayout menuLayout2,
      @NonNull RadioButton menuRadio, @NonNull RadioButton menuRadio1,
      @NonNull AppTextInputLayout menuInput, @NonNull AppTextInputLayout menuInput1,
      @NonNull AppTextInputLayout menuInput2, @NonNull LinearLayout menuLayout3,
      @NonNull TextView menuText1, @NonNull AppTextInputLayout advertLayout1,
      @NonNull AppTextInputLayout advertLayout2, @NonNull AppTextInputLayout advertLayout3,
      @NonNull AppTextInputLayout advertLayout4, @NonNull ImageView imageView0,
      @NonNull TextView textView0, @NonNull View view0, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull AppTextInputLayout dateLayout1,
      @NonNull AppTextInputLayout dateLayout2, @NonNull AppTextInputLayout mainLayout4,
      @NonNull LinearLayout menuLayout4, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull MaterialButton materialButton1, @NonNull MaterialButton materialButton2,
      @NonNull MaterialButton materialButton3, @NonNull LinearLayout buttonLayout1,
      @NonNull LinearLayout buttonLayout2, @NonNull LinearLayout buttonLayout3) {
    // Only stores references to the views of the live tree. Changes made through these fields show
    // up on screen, and no state is kept apart from the views.
    this.rootView = rootView;
    this.address1layout = address1layout;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.labelText = labelText;
    this.autoLayout1layout = autoLayout1layout;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.cityLayout1layout = cityLayout1layout;
    this.commentLayout = commentLayout;
    this.companyLayout = companyLayout;
    this.createRadio = createRadio;
    this.empTypeLayout = empTypeLayout;
    this.errorImage1 = errorImage1;
    this.errrorText1 = errrorText1;
    this.htmlLayout = htmlLayout;
    this.htmlLayout1 = htmlLayout1;
    this.htmlLayout2 = htmlLayout2;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.layout8 = layout8;
    this.layout9 = layout9;
    this.layout10 = layout10;
    this.layout11 = layout11;
    this.layout12 = layout12;
    this.layout13 = layout13;
    this.layout14 = layout14;
    this.mainLayout1 = mainLayout1;
    this.mainLayout2 = mainLayout2;
    this.mainLayout3 = mainLayout3;
    this.passportLayout = passportLayout;
    this.loginLayout1 = loginLayout1;
    this.menuText = menuText;
    this.menuLayout1 = menuLayout1;
    this.menuLayout2 = menuLayout2;
    this.menuRadio = menuRadio;
    this.menuRadio1 = menuRadio1;
    this.menuInput = menuInput;
    this.menuInput1 = menuInput1;
    this.menuInput2 = menuInput2;
    this.menuLayout3 = menuLayout3;
    this.menuText1 = menuText1;
    this.advertLayout1 = advertLayout1;
    this.advertLayout2 = advertLayout2;
    this.advertLayout3 = advertLayout3;
    this.advertLayout4 = advertLayout4;
    this.imageView0 = imageView0;
    this.textView0 = textView0;
    this.view0 = view0;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.dateLayout1 = dateLayout1;
    this.dateLayout2 = dateLayout2;
    this.mainLayout4 = mainLayout4;
    this.menuLayout4 = menuLayout4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.materialButton1 = materialButton1;
    this.materialButton2 = materialButton2;
    this.materialButton3 = materialButton3;
    this.buttonLayout1 = buttonLayout1;
    this.buttonLayout2 = buttonLayout2;
    this.buttonLayout3 = buttonLayout3;
  }

  /**
   * Satisfies ViewBinding, narrowing the return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, now typed as LinearLayout.
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. It suits callers that attach the root themselves, such
   * as setContentView.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the layout_
    // attributes on the form's top element are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the form and binds it in one step. When attachToParent is true, parent must be
   * non-null.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here even when attachToParent is true. parent is used only to build
    // correct layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.form, parent, false);
    // With attachToParent true and a null parent, the next call throws a NullPointerException
    // before any binding is made.
    if (attachToParent) {
      // The root is added at the end of parent's children, after inflation. The call to bind below
      // does not depend on whether this ran, because every lookup searches from root downward.
      parent.addView(root);
    }
    // A missing or wrongly typed child makes bind throw here. If parent.addView already ran, the
    // failed root stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view, such as the root of a layout inflated elsewhere or one that includes the
   * form. The view must still be a LinearLayout and must contain every required id.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block turns the lookups into a chain of early exits. The success path returns
    // from inside the block, so the code after it runs only after a break, with id holding the
    // lookup that failed.
    missingId: {
      // id is set before each lookup, not after. That way, when a break leaves the block, id names
      // the view that was not found rather than the last one that was.
      id = R.id.addressLayout1;
      // findChildViewById returns null when nothing under rootView has the id. Its result is cast
      // to the declared type on assignment, so a view of the wrong class throws a
      // ClassCastException here instead of reaching the missing-id message.
      AppTextInputLayout address1layout = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first null, so later ids are never searched. If address1layout and
      // arrow1 are both absent, the message names only R.id.addressLayout1.
      if (address1layout == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      TextView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.autoLayout1;
      AppTextInputLayout autoLayout1layout = ViewBindings.findChildViewById(rootView, id);
      if (autoLayout1layout == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      ImageView checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      ImageView checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      ImageView checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.cityLayout1;
      AppTextInputLayout cityLayout1layout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout1layout == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      AppTextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.companyLayout;
      AppTextInputLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.createRadio;
      RadioButton createRadio = ViewBindings.findChildViewById(rootView, id);
      if (createRadio == null) {
        break missingId;
      }

      id = R.id.empTypeLayout;
      AppTextInputLayout empTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (empTypeLayout == null) {
        break missingId;
      }

      id = R.id.errorImage1;
      ImageView errorImage1 = ViewBindings.findChildViewById(rootView, id);
      if (errorImage1 == null) {
        break missingId;
      }

      // The id is errorText1 while the local and field keep the errrorText1 spelling; see the
      // field for the mismatch.
      id = R.id.errorText1;
      TextView errrorText1 = ViewBindings.findChildViewById(rootView, id);
      if (errrorText1 == null) {
        break missingId;
      }

      id = R.id.htmlLayout;
      AppTextInputLayout htmlLayout = ViewBindings.findChildViewById(rootView, id);
      if (htmlLayout == null) {
        break missingId;
      }

      id = R.id.htmlLayout1;
      AppTextInputLayout htmlLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (htmlLayout1 == null) {
        break missingId;
      }

      id = R.id.htmlLayout2;
      AppTextInputLayout htmlLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (htmlLayout2 == null) {
        break missingId;
      }

      id = R.id.layout0;
      LinearLayout layout0 = ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layout1;
      AppTextInputLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RadioButton layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RadioButton layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      // Typed as View, so this lookup can fail only by being absent, never through a cast.
      id = R.id.layout4;
      View layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      // The second lookup whose class is the app's own widget, not a platform or Material class.
      id = R.id.layout5;
      LoadingView layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layout6;
      RadioButton layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.layout7;
      AppTextInputLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = R.id.layout8;
      AppTextInputLayout layout8 = ViewBindings.findChildViewById(rootView, id);
      if (layout8 == null) {
        break missingId;
      }

      id = R.id.layout9;
      AppTextInputLayout layout9 = ViewBindings.findChildViewById(rootView, id);
      if (layout9 == null) {
        break missingId;
      }

      id = R.id.layout10;
      TextView layout10 = ViewBindings.findChildViewById(rootView, id);
      if (layout10 == null) {
        break missingId;
      }

      id = R.id.layout11;
      LinearLayout layout11 = ViewBindings.findChildViewById(rootView, id);
      if (layout11 == null) {
        break missingId;
      }

      id = R.id.layout12;
      LinearLayout layout12 = ViewBindings.findChildViewById(rootView, id);
      if (layout12 == null) {
        break missingId;
      }

      id = R.id.layout13;
      RadioButton layout13 = ViewBindings.findChildViewById(rootView, id);
      if (layout13 == null) {
        break missingId;
      }

      id = R.id.layout14;
      RadioButton layout14 = ViewBindings.findChildViewById(rootView, id);
      if (layout14 == null) {
        break missingId;
      }

      // From here on, the local names no longer follow the ids. Each of ids layout100 to layout118
      // fills the next field in declaration order, starting with mainLayout1.
      id = R.id.layout100;
      AppTextInputLayout mainLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout1 == null) {
        break missingId;
      }

      id = R.id.layout101;
      AppTextInputLayout mainLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout2 == null) {
        break missingId;
      }

      id = R.id.layout102;
      AppTextInputLayout mainLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout3 == null) {
        break missingId;
      }

      // passportLayout is a LinearLayout under R.id.layout103, between three AppTextInputLayout
      // lookups and the next one.
      id = R.id.layout103;
      LinearLayout passportLayout = ViewBindings.findChildViewById(rootView, id);
      if (passportLayout == null) {
        break missingId;
      }

      id = R.id.layout104;
      AppTextInputLayout loginLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout1 == null) {
        break missingId;
      }

      id = R.id.layout105;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.layout106;
      LinearLayout menuLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout1 == null) {
        break missingId;
      }

      id = R.id.layout107;
      LinearLayout menuLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout2 == null) {
        break missingId;
      }

      id = R.id.layout108;
      RadioButton menuRadio = ViewBindings.findChildViewById(rootView, id);
      if (menuRadio == null) {
        break missingId;
      }

      id = R.id.layout109;
      RadioButton menuRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (menuRadio1 == null) {
        break missingId;
      }

      id = R.id.layout110;
      AppTextInputLayout menuInput = ViewBindings.findChildViewById(rootView, id);
      if (menuInput == null) {
        break missingId;
      }

      id = R.id.layout111;
      AppTextInputLayout menuInput1 = ViewBindings.findChildViewById(rootView, id);
      if (menuInput1 == null) {
        break missingId;
      }

      id = R.id.layout112;
      AppTextInputLayout menuInput2 = ViewBindings.findChildViewById(rootView, id);
      if (menuInput2 == null) {
        break missingId;
      }

      id = R.id.layout113;
      LinearLayout menuLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout3 == null) {
        break missingId;
      }

      id = R.id.layout114;
      TextView menuText1 = ViewBindings.findChildViewById(rootView, id);
      if (menuText1 == null) {
        break missingId;
      }

      id = R.id.layout115;
      AppTextInputLayout advertLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout1 == null) {
        break missingId;
      }

      id = R.id.layout116;
      AppTextInputLayout advertLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout2 == null) {
        break missingId;
      }

      id = R.id.layout117;
      AppTextInputLayout advertLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout3 == null) {
        break missingId;
      }

      id = R.id.layout118;
      AppTextInputLayout advertLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout4 == null) {
        break missingId;
      }

      // Start of the layout200 run. Ids layout200 to layout215 fill imageView0 through
      // materialButton3, including five plain View lookups that accept any class.
      id = R.id.layout200;
      ImageView imageView0 = ViewBindings.findChildViewById(rootView, id);
      if (imageView0 == null) {
        break missingId;
      }

      id = R.id.layout201;
      TextView textView0 = ViewBindings.findChildViewById(rootView, id);
      if (textView0 == null) {
        break missingId;
      }

      id = R.id.layout202;
      View view0 = ViewBindings.findChildViewById(rootView, id);
      if (view0 == null) {
        break missingId;
      }

      id = R.id.layout203;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.layout204;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.layout205;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.layout206;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.layout207;
      AppTextInputLayout dateLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout1 == null) {
        break missingId;
      }

      id = R.id.layout208;
      AppTextInputLayout dateLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout2 == null) {
        break missingId;
      }

      // Uses layout209 for mainLayout4, so the mainLayout fields are spread across two id runs.
      id = R.id.layout209;
      AppTextInputLayout mainLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout4 == null) {
        break missingId;
      }

      id = R.id.layout210;
      LinearLayout menuLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout4 == null) {
        break missingId;
      }

      id = R.id.layout211;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.layout212;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The three MaterialButton lookups need the Material button class or a subclass under these
      // ids; a platform Button would fail the cast.
      id = R.id.layout213;
      MaterialButton materialButton1 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton1 == null) {
        break missingId;
      }

      id = R.id.layout214;
      MaterialButton materialButton2 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton2 == null) {
        break missingId;
      }

      id = R.id.layout215;
      MaterialButton materialButton3 = ViewBindings.findChildViewById(rootView, id);
      if (materialButton3 == null) {
        break missingId;
      }

      // Ids layout301 to layout303 fill the last three fields. After this check passes, every
      // argument the constructor needs is non-null.
      id = R.id.layout301;
      LinearLayout buttonLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout1 == null) {
        break missingId;
      }

      id = R.id.layout302;
      LinearLayout buttonLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout2 == null) {
        break missingId;
      }

      id = R.id.layout303;
      LinearLayout buttonLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout3 == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed. A root that is not a
      // LinearLayout therefore fails with a ClassCastException even when every child id is
      // present.
      return new FormBinding((LinearLayout) rootView, address1layout, arrow1, arrow2, labelText,
          autoLayout1layout, checkBox1, checkBox2, checkBox3, cityLayout1layout, commentLayout,
          companyLayout, createRadio, empTypeLayout, errorImage1, errrorText1, htmlLayout,
          htmlLayout1, htmlLayout2, layout0, layout1, layout2, layout3, layout4, layout5, layout6,
          layout7, layout8, layout9, layout10, layout11, layout12, layout13, layout14, mainLayout1,
          mainLayout2, mainLayout3, passportLayout, loginLayout1, menuText, menuLayout1, menuLayout2,
          menuRadio, menuRadio1, menuInput, menuInput1, menuInput2, menuLayout3, menuText1,
          advertLayout1, advertLayout2, advertLayout3, advertLayout4, imageView0, textView0, view0,
          view1, view2, view3, view4, dateLayout1, dateLayout2, mainLayout4, menuLayout4, textView1,
          textView2, materialButton1, materialButton2, materialButton3, buttonLayout1,
          buttonLayout2, buttonLayout3);
    }
    // getResourceName returns the full package:type/entry form. For a missing arrow2, the text
    // becomes "Missing required view with ID: <package>:id/arrow2".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced, so callers see the
    // same exception type as an access to an absent view would give.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
