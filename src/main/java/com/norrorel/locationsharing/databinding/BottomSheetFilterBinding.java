/*
 * Exposes the twenty required child views of the bottom_sheet_filter tree as final public fields.
 * These include the radio buttons, the radio group, the reset and apply cards and the scroll view.
 * Callers either inflate the layout through one of the two inflate overloads or hand an existing
 * tree to bind. Both paths end in bind, which looks up each view by ID in a fixed order and builds
 * the instance only when every lookup succeeds. No field is nullable, so code using an instance
 * never needs to null-check a child.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class BottomSheetFilterBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ResetText;

  @NonNull
  public final CardView applyFilter;

  @NonNull
  public final RadioButton batteryAlert;

  @NonNull
  public final RadioButton blockMember;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final LinearLayout changeNewCircleLayout;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final RadioButton geofenceAlert;

  @NonNull
  public final RadioButton leftMember;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final RadioButton memberApprove;

  @NonNull
  public final RadioButton memberDelete;

  @NonNull
  public final RadioButton memberJoin;

  @NonNull
  public final RadioButton newMember;

  @NonNull
  public final RadioButton overspeedAlert;

  @NonNull
  public final RadioButton placeCreate;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final CardView resetFilter;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view3;

  /**
   * Private, so instances come only from bind, which has already found every argument before this
   * runs.
   */
  private BottomSheetFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ResetText,
      @NonNull CardView applyFilter, @NonNull RadioButton batteryAlert,
      @NonNull RadioButton blockMember, @NonNull TextView cardText,
      @NonNull LinearLayout changeNewCircleLayout, @NonNull LinearLayout close,
      @NonNull RadioButton geofenceAlert, @NonNull RadioButton leftMember,
      @NonNull LinearLayout linearLayout6, @NonNull RadioButton memberApprove,
      @NonNull RadioButton memberDelete, @NonNull RadioButton memberJoin,
      @NonNull RadioButton newMember, @NonNull RadioButton overspeedAlert,
      @NonNull RadioButton placeCreate, @NonNull RadioGroup radioGroup,
      @NonNull CardView resetFilter, @NonNull ScrollView scrollview, @NonNull View view3) {
    this.rootView = rootView;
    this.ResetText = ResetText;
    this.applyFilter = applyFilter;
    this.batteryAlert = batteryAlert;
    this.blockMember = blockMember;
    this.cardText = cardText;
    this.changeNewCircleLayout = changeNewCircleLayout;
    this.close = close;
    this.geofenceAlert = geofenceAlert;
    this.leftMember = leftMember;
    this.linearLayout6 = linearLayout6;
    this.memberApprove = memberApprove;
    this.memberDelete = memberDelete;
    this.memberJoin = memberJoin;
    this.newMember = newMember;
    this.overspeedAlert = overspeedAlert;
    this.placeCreate = placeCreate;
    this.radioGroup = radioGroup;
    this.resetFilter = resetFilter;
    this.scrollview = scrollview;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no parent until the caller adds it.
   */
  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view; attaching, if asked, happens in the next step.
    View root = inflater.inflate(R.layout.bottom_sheet_filter, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFilterBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the ID that was missing.
    int id;
    missingId: {
      id = R.id.Reset_text;
      TextView ResetText = ViewBindings.findChildViewById(rootView, id);
      if (ResetText == null) {
        break missingId;
      }

      id = R.id.apply_filter;
      CardView applyFilter = ViewBindings.findChildViewById(rootView, id);
      if (applyFilter == null) {
        break missingId;
      }

      id = R.id.battery_alert;
      RadioButton batteryAlert = ViewBindings.findChildViewById(rootView, id);
      if (batteryAlert == null) {
        break missingId;
      }

      id = R.id.block_member;
      RadioButton blockMember = ViewBindings.findChildViewById(rootView, id);
      if (blockMember == null) {
        break missingId;
      }

      // Example: if card_text is absent, the four earlier lookups succeed, id is set to
      // R.id.card_text here, the null check breaks out, and the thrown message ends with a name
      // such as package:id/card_text.
      id = R.id.card_text;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.change_new_circle_layout;
      LinearLayout changeNewCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeNewCircleLayout == null) {
        break missingId;
      }

      // The declared type is checked when the generic lookup result is assigned, so if the XML
      // view type differs from LinearLayout, this line fails with ClassCastException.
      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.geofence_alert;
      RadioButton geofenceAlert = ViewBindings.findChildViewById(rootView, id);
      if (geofenceAlert == null) {
        break missingId;
      }

      id = R.id.left_member;
      RadioButton leftMember = ViewBindings.findChildViewById(rootView, id);
      if (leftMember == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.member_approve;
      RadioButton memberApprove = ViewBindings.findChildViewById(rootView, id);
      if (memberApprove == null) {
        break missingId;
      }

      id = R.id.member_delete;
      RadioButton memberDelete = ViewBindings.findChildViewById(rootView, id);
      if (memberDelete == null) {
        break missingId;
      }

      id = R.id.member_join;
      RadioButton memberJoin = ViewBindings.findChildViewById(rootView, id);
      if (memberJoin == null) {
        break missingId;
      }

      id = R.id.new_member;
      RadioButton newMember = ViewBindings.findChildViewById(rootView, id);
      if (newMember == null) {
        break missingId;
      }

      id = R.id.overspeed_alert;
      RadioButton overspeedAlert = ViewBindings.findChildViewById(rootView, id);
      if (overspeedAlert == null) {
        break missingId;
      }

      id = R.id.place_create;
      RadioButton placeCreate = ViewBindings.findChildViewById(rootView, id);
      if (placeCreate == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reset_filter;
      CardView resetFilter = ViewBindings.findChildViewById(rootView, id);
      if (resetFilter == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means all twenty views were
      // found.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetFilterBinding((ConstraintLayout) rootView, ResetText, applyFilter,
          batteryAlert, blockMember, cardText, changeNewCircleLayout, close, geofenceAlert,
          leftMember, linearLayout6, memberApprove, memberDelete, memberJoin, newMember,
          overspeedAlert, placeCreate, radioGroup, resetFilter, scrollview, view3);
    }
    // Because later lookups never run after a break, only the first missing ID is reported, even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
