/*
 * Gives typed, non-null access to the views of the sos_setup layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up twenty required views by id, wraps the included toolbar in its own binding, and passes
 * them all to the private constructor. A binding is therefore only built when every view is
 * present; otherwise bind throws instead of returning. Callers keep the instance, reach the views
 * through its final fields, and use getRoot as the view to display.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class SosSetupBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot. bind casts the given view to
   * ConstraintLayout, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout contact1Layout;

  @NonNull
  public final LinearLayout contact2Layout;

  @NonNull
  public final LinearLayout contact3Layout;

  /**
   * Not a view but the binding of the included toolbar layout. It is built in bind from the view
   * found under custom_toolbar, so reach the toolbar's own views through this object.
   */
  @NonNull
  public final CustomToolbarBinding customToolbar;

  @NonNull
  public final CardView done;

  @NonNull
  public final CardView l1;

  @NonNull
  public final CardView l2;

  @NonNull
  public final CardView l3;

  @NonNull
  public final TextView phName1;

  @NonNull
  public final TextView phName2;

  @NonNull
  public final TextView phName3;

  @NonNull
  public final TextView phNumber1;

  @NonNull
  public final TextView phNumber2;

  @NonNull
  public final TextView phNumber3;

  @NonNull
  public final ImageView pickContact1;

  @NonNull
  public final ImageView pickContact2;

  @NonNull
  public final ImageView pickContact3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  /**
   * Private, with bind as its only caller. bind passes each argument only after a null check,
   * which is what keeps the NonNull fields true.
   */
  private SosSetupBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout back,
      @NonNull LinearLayout contact1Layout, @NonNull LinearLayout contact2Layout,
      @NonNull LinearLayout contact3Layout, @NonNull CustomToolbarBinding customToolbar,
      @NonNull CardView done, @NonNull CardView l1, @NonNull CardView l2, @NonNull CardView l3,
      @NonNull TextView phName1, @NonNull TextView phName2, @NonNull TextView phName3,
      @NonNull TextView phNumber1, @NonNull TextView phNumber2, @NonNull TextView phNumber3,
      @NonNull ImageView pickContact1, @NonNull ImageView pickContact2,
      @NonNull ImageView pickContact3, @NonNull TextView textView, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.back = back;
    this.contact1Layout = contact1Layout;
    this.contact2Layout = contact2Layout;
    this.contact3Layout = contact3Layout;
    this.customToolbar = customToolbar;
    this.done = done;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.phName1 = phName1;
    this.phName2 = phName2;
    this.phName3 = phName3;
    this.phNumber1 = phNumber1;
    this.phNumber2 = phNumber2;
    this.phNumber3 = phNumber3;
    this.pickContact1 = pickContact1;
    this.pickContact2 = pickContact2;
    this.pickContact3 = pickContact3;
    this.textView = textView;
    this.textView5 = textView5;
  }

  /**
   * Returns the same root instance on every call; this is the view to set as content or add to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static SosSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build the root's layout params; attaching is
   * done afterwards with addView. Calling this with attachToParent true and a null parent fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static SosSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sos_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy matches sos_setup, including one inflated elsewhere. The ids
   * are checked in the order written, so if both done and l1 are absent, the error names done.
   */
  @NonNull
  public static SosSetupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back;
      // The lookup searches the views below rootView, so these ids must sit on descendants of the
      // root.
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.contact1_layout;
      LinearLayout contact1Layout = ViewBindings.findChildViewById(rootView, id);
      if (contact1Layout == null) {
        break missingId;
      }

      id = R.id.contact2_layout;
      LinearLayout contact2Layout = ViewBindings.findChildViewById(rootView, id);
      if (contact2Layout == null) {
        break missingId;
      }

      id = R.id.contact3_layout;
      LinearLayout contact3Layout = ViewBindings.findChildViewById(rootView, id);
      if (contact3Layout == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, so whatever that bind does happens
      // before any of the later ids here are checked.
      CustomToolbarBinding binding_customToolbar = CustomToolbarBinding.bind(customToolbar);

      id = R.id.done;
      CardView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.l1;
      CardView l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      CardView l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      CardView l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.ph_name_1;
      TextView phName1 = ViewBindings.findChildViewById(rootView, id);
      if (phName1 == null) {
        break missingId;
      }

      id = R.id.ph_name_2;
      TextView phName2 = ViewBindings.findChildViewById(rootView, id);
      if (phName2 == null) {
        break missingId;
      }

      id = R.id.ph_name_3;
      TextView phName3 = ViewBindings.findChildViewById(rootView, id);
      if (phName3 == null) {
        break missingId;
      }

      id = R.id.ph_number_1;
      TextView phNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (phNumber1 == null) {
        break missingId;
      }

      id = R.id.ph_number_2;
      TextView phNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (phNumber2 == null) {
        break missingId;
      }

      id = R.id.ph_number_3;
      TextView phNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (phNumber3 == null) {
        break missingId;
      }

      id = R.id.pick_contact1;
      ImageView pickContact1 = ViewBindings.findChildViewById(rootView, id);
      if (pickContact1 == null) {
        break missingId;
      }

      id = R.id.pick_contact2;
      ImageView pickContact2 = ViewBindings.findChildViewById(rootView, id);
      if (pickContact2 == null) {
        break missingId;
      }

      id = R.id.pick_contact3;
      ImageView pickContact3 = ViewBindings.findChildViewById(rootView, id);
      if (pickContact3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The cast assumes the layout root is a
      // ConstraintLayout.
      return new SosSetupBinding((ConstraintLayout) rootView, back, contact1Layout, contact2Layout,
          contact3Layout, binding_customToolbar, done, l1, l2, l3, phName1, phName2, phName3,
          phNumber1, phNumber2, phNumber3, pickContact1, pickContact2, pickContact3, textView,
          textView5);
    }
    // Reached only through a break, so id is the missing view's. The name reads like
    // "com.norrorel.locationsharing:id/done" and ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
