/*
 * Gives typed access to the eight child views of the geofencing dialog layout: four text views,
 * one image, one linear layout and two cards. inflate creates geo_fencing_dialog and passes its
 * root to bind. bind checks each ID in turn and builds the binding only when all are present;
 * otherwise it throws an exception naming the first absent one. Fields are final and set once, and
 * the outer view is private and reached through getRoot.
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

/**
 * View binding for the geofencing dialog layout
 */
public final class GeoFencingDialogBinding implements ViewBinding {
  /**
   * Expected to be a ConstraintLayout; bind casts without checking, so a different outer element
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTxt2;

  @NonNull
  public final TextView bottomTxt3;

  @NonNull
  public final TextView bottomTxt4;

  /**
   * The button layout
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CardView noExit;

  /**
   * Dialog image view
   */
  @NonNull
  public final ImageView screenImg;

  @NonNull
  public final TextView welcomeTxt;

  @NonNull
  public final CardView yesMore;

  private GeoFencingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomTxt2, @NonNull TextView bottomTxt3, @NonNull TextView bottomTxt4,
      @NonNull LinearLayout buttonLayout, @NonNull CardView noExit, @NonNull ImageView screenImg,
      @NonNull TextView welcomeTxt, @NonNull CardView yesMore) {
    this.rootView = rootView;
    this.bottomTxt2 = bottomTxt2;
    this.bottomTxt3 = bottomTxt3;
    this.bottomTxt4 = bottomTxt4;
    this.buttonLayout = buttonLayout;
    this.noExit = noExit;
    this.screenImg = screenImg;
    this.welcomeTxt = welcomeTxt;
    this.yesMore = yesMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoFencingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoFencingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when attachToParent is true, because attaching through the inflater
    // would return parent instead of the dialog's own root.
    View root = inflater.inflate(R.layout.geo_fencing_dialog, parent, false);
    // A true attachToParent needs a non-null parent; the single-argument inflate always passes
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported when several are missing: bottom_txt2 is
   * checked first and yes_more last.
   */
  @NonNull
  public static GeoFencingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_txt2;
      TextView bottomTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTxt2 == null) {
        break missingId;
      }

      id = R.id.bottom_txt3;
      TextView bottomTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTxt3 == null) {
        break missingId;
      }

      id = R.id.bottom_txt4;
      TextView bottomTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTxt4 == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.no_exit;
      CardView noExit = ViewBindings.findChildViewById(rootView, id);
      if (noExit == null) {
        break missingId;
      }

      id = R.id.screen_img;
      ImageView screenImg = ViewBindings.findChildViewById(rootView, id);
      if (screenImg == null) {
        break missingId;
      }

      id = R.id.welcome_txt;
      TextView welcomeTxt = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTxt == null) {
        break missingId;
      }

      id = R.id.yes_more;
      CardView yesMore = ViewBindings.findChildViewById(rootView, id);
      if (yesMore == null) {
        break missingId;
      }

      // All eight views were found; the root is cast only now, so a missing child is reported
      // before a wrong root type would be.
      return new GeoFencingDialogBinding((ConstraintLayout) rootView, bottomTxt2, bottomTxt3,
          bottomTxt4, buttonLayout, noExit, screenImg, welcomeTxt, yesMore);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
