/*
 * Holds direct references to 28 child views of the activity_maps layout, plus its ConstraintLayout
 * root, so callers do not repeat id lookups. Both inflate overloads end in bind. bind finds each
 * child by R.id in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Only when every lookup succeeds does it build an instance through the
 * private constructor. Fields are final and set once, so an instance is a read-only snapshot of
 * the views found at bind time.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

/**
 * Instances exist only through bind, so a caller holding one can rely on every public field being
 * non-null, as the annotations promise.
 */
public final class ActivityMapsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind casts
   * the root to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout apartmentIcon;

  @NonNull
  public final ImageView apartmentImg;

  @NonNull
  public final TextView apartmentTxt;

  /**
   * Typed EditText rather than TextView, so callers get the editable-text API without casting.
   */
  @NonNull
  public final EditText geoPlaceName;

  @NonNull
  public final LinearLayout geoPlaceNameLayout;

  /**
   * This is the framework android.widget.Switch, not an AppCompat or Material variant, so its
   * styling and API come from the platform version.
   */
  @NonNull
  public final Switch getAlertsSwitch;

  @NonNull
  public final LinearLayout gymIcon;

  @NonNull
  public final ImageView gymImg;

  @NonNull
  public final TextView gymTxt;

  @NonNull
  public final LinearLayout homeIcon;

  @NonNull
  public final ImageView homeImg;

  @NonNull
  public final TextView homeTxt;

  @NonNull
  public final LinearLayout hotelIcon;

  @NonNull
  public final ImageView hotelImg;

  @NonNull
  public final TextView hotelTxt;

  @NonNull
  public final ImageView ofcImg;

  @NonNull
  public final TextView ofcTxt;

  @NonNull
  public final LinearLayout officeIcon;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final LinearLayout placeslayout;

  @NonNull
  public final TextView pointAddress;

  @NonNull
  public final TextView pointAddressD;

  @NonNull
  public final TextView pressAddressText;

  /**
   * Typed as LottieAnimationView, so showing and animating it go through that library's methods,
   * not ProgressBar's.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * AppCompatButton, so click listeners and tinting follow the AppCompat widget rather than the
   * platform Button.
   */
  @NonNull
  public final AppCompatButton savePlaces;

  @NonNull
  public final LinearLayout schoolIcon;

  @NonNull
  public final ImageView schoolImg;

  @NonNull
  public final TextView schoolTxt;

  /**
   * Many parameters share a type, such as LinearLayout, ImageView and TextView. A swapped argument
   * in bind's constructor call would still compile and silently wire the wrong view, so keep the
   * order identical in both places.
   */
  private ActivityMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout apartmentIcon, @NonNull ImageView apartmentImg,
      @NonNull TextView apartmentTxt, @NonNull EditText geoPlaceName,
      @NonNull LinearLayout geoPlaceNameLayout, @NonNull Switch getAlertsSwitch,
      @NonNull LinearLayout gymIcon, @NonNull ImageView gymImg, @NonNull TextView gymTxt,
      @NonNull LinearLayout homeIcon, @NonNull ImageView homeImg, @NonNull TextView homeTxt,
      @NonNull LinearLayout hotelIcon, @NonNull ImageView hotelImg, @NonNull TextView hotelTxt,
      @NonNull ImageView ofcImg, @NonNull TextView ofcTxt, @NonNull LinearLayout officeIcon,
      @NonNull ImageView placeIcon, @NonNull LinearLayout placeslayout,
      @NonNull TextView pointAddress, @NonNull TextView pointAddressD,
      @NonNull TextView pressAddressText, @NonNull LottieAnimationView progressBar,
      @NonNull AppCompatButton savePlaces, @NonNull LinearLayout schoolIcon,
      @NonNull ImageView schoolImg, @NonNull TextView schoolTxt) {
    this.rootView = rootView;
    this.apartmentIcon = apartmentIcon;
    this.apartmentImg = apartmentImg;
    this.apartmentTxt = apartmentTxt;
    this.geoPlaceName = geoPlaceName;
    this.geoPlaceNameLayout = geoPlaceNameLayout;
    this.getAlertsSwitch = getAlertsSwitch;
    this.gymIcon = gymIcon;
    this.gymImg = gymImg;
    this.gymTxt = gymTxt;
    this.homeIcon = homeIcon;
    this.homeImg = homeImg;
    this.homeTxt = homeTxt;
    this.hotelIcon = hotelIcon;
    this.hotelImg = hotelImg;
    this.hotelTxt = hotelTxt;
    this.ofcImg = ofcImg;
    this.ofcTxt = ofcTxt;
    this.officeIcon = officeIcon;
    this.placeIcon = placeIcon;
    this.placeslayout = placeslayout;
    this.pointAddress = pointAddress;
    this.pointAddressD = pointAddressD;
    this.pressAddressText = pressAddressText;
    this.progressBar = progressBar;
    this.savePlaces = savePlaces;
    this.schoolIcon = schoolIcon;
    this.schoolImg = schoolImg;
    this.schoolTxt = schoolTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's XML layout params against a
    // container, and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams of the parent's
    // type while postponing attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    // When attachToParent is true, parent must be non-null for addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labelled block acts as a single exit for failure. Any failed lookup breaks out with id
    // still naming that view, and the only way out without breaking is the return. Example: if
    // apartment_icon through geo_place_name_layout are found but get_alerts_switch is not, the
    // break leaves id equal to R.id.get_alerts_switch, and the error names that view. Later ids
    // are never checked, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.apartment_icon;
      // ViewBindings.findChildViewById searches only the descendants of rootView and returns null
      // when no child has the id. The generic return is inferred from the local's type, so a view
      // of a different class fails here with a ClassCastException, not the missing-view error.
      LinearLayout apartmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (apartmentIcon == null) {
        break missingId;
      }

      id = R.id.apartment_img;
      ImageView apartmentImg = ViewBindings.findChildViewById(rootView, id);
      if (apartmentImg == null) {
        break missingId;
      }

      id = R.id.apartment_txt;
      TextView apartmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (apartmentTxt == null) {
        break missingId;
      }

      id = R.id.geo_place_name;
      EditText geoPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (geoPlaceName == null) {
        break missingId;
      }

      id = R.id.geo_place_name_layout;
      LinearLayout geoPlaceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (geoPlaceNameLayout == null) {
        break missingId;
      }

      id = R.id.get_alerts_switch;
      Switch getAlertsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (getAlertsSwitch == null) {
        break missingId;
      }

      id = R.id.gym_icon;
      LinearLayout gymIcon = ViewBindings.findChildViewById(rootView, id);
      if (gymIcon == null) {
        break missingId;
      }

      id = R.id.gym_img;
      ImageView gymImg = ViewBindings.findChildViewById(rootView, id);
      if (gymImg == null) {
        break missingId;
      }

      id = R.id.gym_txt;
      TextView gymTxt = ViewBindings.findChildViewById(rootView, id);
      if (gymTxt == null) {
        break missingId;
      }

      id = R.id.home_icon;
      LinearLayout homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_img;
      ImageView homeImg = ViewBindings.findChildViewById(rootView, id);
      if (homeImg == null) {
        break missingId;
      }

      id = R.id.home_txt;
      TextView homeTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeTxt == null) {
        break missingId;
      }

      id = R.id.hotel_icon;
      LinearLayout hotelIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotelIcon == null) {
        break missingId;
      }

      id = R.id.hotel_img;
      ImageView hotelImg = ViewBindings.findChildViewById(rootView, id);
      if (hotelImg == null) {
        break missingId;
      }

      id = R.id.hotel_txt;
      TextView hotelTxt = ViewBindings.findChildViewById(rootView, id);
      if (hotelTxt == null) {
        break missingId;
      }

      id = R.id.ofc_img;
      ImageView ofcImg = ViewBindings.findChildViewById(rootView, id);
      if (ofcImg == null) {
        break missingId;
      }

      id = R.id.ofc_txt;
      TextView ofcTxt = ViewBindings.findChildViewById(rootView, id);
      if (ofcTxt == null) {
        break missingId;
      }

      id = R.id.office_icon;
      LinearLayout officeIcon = ViewBindings.findChildViewById(rootView, id);
      if (officeIcon == null) {
        break missingId;
      }

      id = R.id.place_icon;
      ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.placeslayout;
      LinearLayout placeslayout = ViewBindings.findChildViewById(rootView, id);
      if (placeslayout == null) {
        break missingId;
      }

      id = R.id.point_address;
      TextView pointAddress = ViewBindings.findChildViewById(rootView, id);
      if (pointAddress == null) {
        break missingId;
      }

      id = R.id.point_addressD;
      TextView pointAddressD = ViewBindings.findChildViewById(rootView, id);
      if (pointAddressD == null) {
        break missingId;
      }

      id = R.id.press_address_text;
      TextView pressAddressText = ViewBindings.findChildViewById(rootView, id);
      if (pressAddressText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_places;
      AppCompatButton savePlaces = ViewBindings.findChildViewById(rootView, id);
      if (savePlaces == null) {
        break missingId;
      }

      id = R.id.school_icon;
      LinearLayout schoolIcon = ViewBindings.findChildViewById(rootView, id);
      if (schoolIcon == null) {
        break missingId;
      }

      id = R.id.school_img;
      ImageView schoolImg = ViewBindings.findChildViewById(rootView, id);
      if (schoolImg == null) {
        break missingId;
      }

      id = R.id.school_txt;
      TextView schoolTxt = ViewBindings.findChildViewById(rootView, id);
      if (schoolTxt == null) {
        break missingId;
      }

      // Reached only after all 28 lookups return non-null. The cast here is the point where a
      // non-ConstraintLayout root fails.
      return new ActivityMapsBinding((ConstraintLayout) rootView, apartmentIcon, apartmentImg,
          apartmentTxt, geoPlaceName, geoPlaceNameLayout, getAlertsSwitch, gymIcon, gymImg, gymTxt,
          homeIcon, homeImg, homeTxt, hotelIcon, hotelImg, hotelTxt, ofcImg, ofcTxt, officeIcon,
          placeIcon, placeslayout, pointAddress, pointAddressD, pressAddressText, progressBar,
          savePlaces, schoolIcon, schoolImg, schoolTxt);
    }
    // getResourceName yields the full package:type/entry form, for example ending in
    // id/get_alerts_switch, which makes the message identify the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to handle it and a
    // layout mismatch surfaces as a crash naming the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
