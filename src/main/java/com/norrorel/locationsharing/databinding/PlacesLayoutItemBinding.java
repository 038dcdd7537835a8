/*
 * Holds references to eleven child views of one place item layout, including two switches, a map
 * preview image and a loading animation. inflate builds the view tree from the layout resource and
 * passes it to bind, which resolves each child by ID in a fixed order. Either every child is found
 * and a fully populated instance is returned, or an exception names the first ID that was missing.
 * No field changes after construction.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class PlacesLayoutItemBinding implements ViewBinding {
  /**
   * bind requires this root to be a ConstraintLayout; getRoot returns it to the caller.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Both switches use android.widget.Switch, so the layout must declare that class or a subclass
   * of it.
   */
  @NonNull
  public final Switch alertSwitch;

  @NonNull
  public final ImageView deletPlace;

  @NonNull
  public final ImageView ionPlace;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Typed as CardView despite its name; code that uses it as a LinearLayout will not compile.
   */
  @NonNull
  public final CardView linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ImageView mapPreview;

  @NonNull
  public final Switch mapSwitch;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Parameter order must match the argument order in bind. Several neighbours share a type
   * (deletPlace, ionPlace and mapPreview are all ImageViews), so swapping two of them would still
   * compile but bind the wrong view.
   */
  private PlacesLayoutItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull Switch alertSwitch, @NonNull ImageView deletPlace, @NonNull ImageView ionPlace,
      @NonNull LinearLayout linearLayout3, @NonNull CardView linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull ImageView mapPreview,
      @NonNull Switch mapSwitch, @NonNull TextView placeName,
      @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.address = address;
    this.alertSwitch = alertSwitch;
    this.deletPlace = deletPlace;
    this.ionPlace = ionPlace;
    this.linearLayout3 = linearLayout3;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.mapPreview = mapPreview;
    this.mapSwitch = mapSwitch;
    this.placeName = placeName;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand lets bind receive the item's own root, not
    // the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.places_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesLayoutItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order, and the first failure ends the block. If ion_place is absent,
    // address, alert_switch and delet_place have already been found, and linearLayout3 onward are
    // never tried.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.alert_switch;
      Switch alertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitch == null) {
        break missingId;
      }

      id = R.id.delet_place;
      ImageView deletPlace = ViewBindings.findChildViewById(rootView, id);
      if (deletPlace == null) {
        break missingId;
      }

      id = R.id.ion_place;
      ImageView ionPlace = ViewBindings.findChildViewById(rootView, id);
      if (ionPlace == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      CardView linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.mapPreview;
      ImageView mapPreview = ViewBindings.findChildViewById(rootView, id);
      if (mapPreview == null) {
        break missingId;
      }

      id = R.id.map_switch;
      Switch mapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mapSwitch == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // R.id.progressBar is the same constant used by ParentsAdapterLayoutItemBinding, because
      // resource IDs with the same name share one value across layouts; the search is limited to
      // this root's descendants, so the two do not interfere.
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // eleven children are found.
      return new PlacesLayoutItemBinding((ConstraintLayout) rootView, address, alertSwitch,
          deletPlace, ionPlace, linearLayout3, linearLayout6, linearLayout7, mapPreview, mapSwitch,
          placeName, progressBar);
    }
    // Only the first missing ID reaches the message; later views are never checked, so after that
    // one is restored another may still be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
