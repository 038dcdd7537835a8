/*
 * Binds the circles_list_item layout to references for its eleven child views, including a nested
 * RecyclerView, below a ConstraintLayout root. inflate builds the tree and passes the root to
 * bind. bind looks up each child by id and hands them all, with the cast root, to the private
 * constructor. Unlike CirclesListBottonItemBinding, circleByCard here is a LinearLayout found by
 * its own id, so the root appears only once in the binding.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class CirclesListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout abc;

  @NonNull
  public final LinearLayout circleByCard;

  @NonNull
  public final LinearLayout circleByCardMai;

  @NonNull
  public final LinearLayout circleByLayout;

  @NonNull
  public final TextView circleCreatedBy;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final TextView circleType;

  @NonNull
  public final RecyclerView circlesMembers;

  @NonNull
  public final ImageView editCircle;

  @NonNull
  public final CardView linearLayout6;

  @NonNull
  public final AppCompatRadioButton selectCircle;

  private CirclesListItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout abc,
      @NonNull LinearLayout circleByCard, @NonNull LinearLayout circleByCardMai,
      @NonNull LinearLayout circleByLayout, @NonNull TextView circleCreatedBy,
      @NonNull TextView circleName, @NonNull TextView circleType,
      @NonNull RecyclerView circlesMembers, @NonNull ImageView editCircle,
      @NonNull CardView linearLayout6, @NonNull AppCompatRadioButton selectCircle) {
    this.rootView = rootView;
    this.abc = abc;
    this.circleByCard = circleByCard;
    this.circleByCardMai = circleByCardMai;
    this.circleByLayout = circleByLayout;
    this.circleCreatedBy = circleCreatedBy;
    this.circleName = circleName;
    this.circleType = circleType;
    this.circlesMembers = circlesMembers;
    this.editCircle = editCircle;
    this.linearLayout6 = linearLayout6;
    this.selectCircle = selectCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item root has no container layout params. Inside a
    // RecyclerView, the usual choice is the three-argument form with the list as parent and
    // attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirclesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the item root for bind. With
    // attachToParent true, the parent is used directly and must be non-null.
    View root = inflater.inflate(R.layout.circles_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirclesListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of lookups decides which id is reported: if circle_by_card_mai and linearLayout6
    // are both missing, the message names circle_by_card_mai, the earlier one.
    missingId: {
      id = R.id.abc;
      LinearLayout abc = ViewBindings.findChildViewById(rootView, id);
      if (abc == null) {
        break missingId;
      }

      id = R.id.circle_by_card;
      LinearLayout circleByCard = ViewBindings.findChildViewById(rootView, id);
      if (circleByCard == null) {
        break missingId;
      }

      id = R.id.circle_by_card_mai;
      LinearLayout circleByCardMai = ViewBindings.findChildViewById(rootView, id);
      if (circleByCardMai == null) {
        break missingId;
      }

      id = R.id.circle_by_layout;
      LinearLayout circleByLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleByLayout == null) {
        break missingId;
      }

      id = R.id.circle_created_by;
      TextView circleCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (circleCreatedBy == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.circle_type;
      TextView circleType = ViewBindings.findChildViewById(rootView, id);
      if (circleType == null) {
        break missingId;
      }

      id = R.id.circles_members;
      RecyclerView circlesMembers = ViewBindings.findChildViewById(rootView, id);
      if (circlesMembers == null) {
        break missingId;
      }

      id = R.id.editCircle;
      ImageView editCircle = ViewBindings.findChildViewById(rootView, id);
      if (editCircle == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      CardView linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.select_circle;
      AppCompatRadioButton selectCircle = ViewBindings.findChildViewById(rootView, id);
      if (selectCircle == null) {
        break missingId;
      }

      // The root cast comes last, after all eleven lookups succeed; a root that is not a
      // ConstraintLayout then fails with a ClassCastException.
      return new CirclesListItemBinding((ConstraintLayout) rootView, abc, circleByCard,
          circleByCardMai, circleByLayout, circleCreatedBy, circleName, circleType, circlesMembers,
          editCircle, linearLayout6, selectCircle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
