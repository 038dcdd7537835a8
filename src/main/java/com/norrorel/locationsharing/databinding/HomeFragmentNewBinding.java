/*
 * Collects the views of the home screen layout into one object: seven required child views, one
 * optional text view, and the root itself exposed as constrainHome. bind looks up each required
 * view by ID and throws at the first absent one. tv_actual_text is looked up without that check,
 * so its field may be null. inflate builds home_fragment_new and passes its root to bind.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

/**
 * View binding for the new home fragment layout
 */
public final class HomeFragmentNewBinding implements ViewBinding {
  /**
   * The same object as constrainHome; both hold the root view that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView changeCircleIcon;

  /**
   * Root layout
   */
  @NonNull
  public final ConstraintLayout constrainHome;

  @NonNull
  public final CardView gpsUpdate;

  @NonNull
  public final CardView mapType;

  /**
   * Loader
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Panic / Distress button
   */
  @NonNull
  public final CardView sos;

  /**
   * Null whenever the inflated layout lacks tv_actual_text, so every use needs a null check.
   */
  @Nullable
  public final TextView tvActualText;

  /**
   * Typed TextView, so the view under user_icon_img must be a TextView or a subclass; an ImageView
   * there would fail the cast in bind.
   */
  @NonNull
  public final TextView userIconImg;

  /**
   * Icon
   */
  @NonNull
  public final FrameLayout userIconLayout;

  private HomeFragmentNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView changeCircleIcon, @NonNull ConstraintLayout constrainHome,
      @NonNull CardView gpsUpdate, @NonNull CardView mapType,
      @NonNull LottieAnimationView progressBar, @NonNull CardView sos,
      @Nullable TextView tvActualText, @NonNull TextView userIconImg,
      @NonNull FrameLayout userIconLayout) {
    this.rootView = rootView;
    this.changeCircleIcon = changeCircleIcon;
    this.constrainHome = constrainHome;
    this.gpsUpdate = gpsUpdate;
    this.mapType = mapType;
    this.progressBar = progressBar;
    this.sos = sos;
    this.tvActualText = tvActualText;
    this.userIconImg = userIconImg;
    this.userIconLayout = userIconLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required lookups stop at the first null, while the optional lookup between sos and
   * user_icon_img never stops the chain.
   */
  @NonNull
  public static HomeFragmentNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_circle_icon;
      CardView changeCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeCircleIcon == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for, since findChildViewById only
      // looks at views below rootView.
      ConstraintLayout constrainHome = (ConstraintLayout) rootView;

      id = R.id.gps_update;
      CardView gpsUpdate = ViewBindings.findChildViewById(rootView, id);
      if (gpsUpdate == null) {
        break missingId;
      }

      id = R.id.map_type;
      CardView mapType = ViewBindings.findChildViewById(rootView, id);
      if (mapType == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sos;
      CardView sos = ViewBindings.findChildViewById(rootView, id);
      if (sos == null) {
        break missingId;
      }

      // Optional view, may be absent from some layout variants
      TextView tvActualText = ViewBindings.findChildViewById(rootView, R.id.tv_actual_text);

      // The optional lookup above never set id, so a failure from this point still reports the
      // right ID.
      id = R.id.user_icon_img;
      TextView userIconImg = ViewBindings.findChildViewById(rootView, id);
      if (userIconImg == null) {
        break missingId;
      }

      id = R.id.user_icon_layout;
      FrameLayout userIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (userIconLayout == null) {
        break missingId;
      }

      // Reached only when all seven required lookups succeeded; tvActualText may still be null
      // here.
      return new HomeFragmentNewBinding((ConstraintLayout) rootView, changeCircleIcon,
          constrainHome, gpsUpdate, mapType, progressBar, sos, tvActualText, userIconImg,
          userIconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
