/*
 * Binds the circles_list_botton_item layout to references for its ten child views and to the root
 * itself. inflate builds the tree and hands its root to bind, which resolves each child by id in a
 * fixed order. bind stops at the first missing child with a NullPointerException that names it.
 * The root, a ConstraintLayout, is stored twice: as rootView, returned by getRoot, and as the
 * public circleByCard field. Both refer to the same view object, so any change made through one
 * shows through the other.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class CirclesListBottonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout abc;

  /**
   * This is the same object as rootView. bind takes it from the root rather than by lookup, so it
   * cannot trigger the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout circleByCard;

  @NonNull
  public final LinearLayout circleByLayout;

  @NonNull
  public final TextView circleCreatedBy;

  @NonNull
  public final LinearLayout circleLayoutBottom;

  @NonNull
  public final CardView circleListLayout;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final TextView circleType;

  @NonNull
  public final ImageView editCircle;

  @NonNull
  public final TextView primaryTxt;

  @NonNull
  public final AppCompatRadioButton selectCircle;

  private CirclesListBottonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout abc, @NonNull ConstraintLayout circleByCard,
      @NonNull LinearLayout circleByLayout, @NonNull TextView circleCreatedBy,
      @NonNull LinearLayout circleLayoutBottom, @NonNull CardView circleListLayout,
      @NonNull TextView circleName, @NonNull TextView circleType, @NonNull ImageView editCircle,
      @NonNull TextView primaryTxt, @NonNull AppCompatRadioButton selectCircle) {
    this.rootView = rootView;
    this.abc = abc;
    this.circleByCard = circleByCard;
    this.circleByLayout = circleByLayout;
    this.circleCreatedBy = circleCreatedBy;
    this.circleLayoutBottom = circleLayoutBottom;
    this.circleListLayout = circleListLayout;
    this.circleName = circleName;
    this.circleType = circleType;
    this.editCircle = editCircle;
    this.primaryTxt = primaryTxt;
    this.selectCircle = selectCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclesListBottonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached item with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirclesListBottonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root, not the parent, which is what
    // bind needs. A true attachToParent then adds the root to parent, so parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.circles_list_botton_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirclesListBottonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.abc;
      LinearLayout abc = ViewBindings.findChildViewById(rootView, id);
      if (abc == null) {
        break missingId;
      }

      // The root is cast here, after the abc check but before the rest. A root that is not a
      // ConstraintLayout but still has abc fails with a ClassCastException, while one that is
      // missing abc reports abc first.
      ConstraintLayout circleByCard = (ConstraintLayout) rootView;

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

      id = R.id.circle_layout_bottom;
      LinearLayout circleLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (circleLayoutBottom == null) {
        break missingId;
      }

      id = R.id.circle_list_layout;
      CardView circleListLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleListLayout == null) {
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

      id = R.id.editCircle;
      ImageView editCircle = ViewBindings.findChildViewById(rootView, id);
      if (editCircle == null) {
        break missingId;
      }

      id = R.id.primary_txt;
      TextView primaryTxt = ViewBindings.findChildViewById(rootView, id);
      if (primaryTxt == null) {
        break missingId;
      }

      id = R.id.select_circle;
      AppCompatRadioButton selectCircle = ViewBindings.findChildViewById(rootView, id);
      if (selectCircle == null) {
        break missingId;
      }

      // The first two arguments are the same view, filling the constructor's rootView and
      // circleByCard slots.
      return new CirclesListBottonItemBinding(circleByCard, abc, circleByCard, circleByLayout,
          circleCreatedBy, circleLayoutBottom, circleListLayout, circleName, circleType, editCircle,
          primaryTxt, selectCircle);
    }
    // With ten lookups in order, an item missing both circle_name and select_circle reports
    // circle_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
