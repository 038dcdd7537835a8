/*
 * Binds one over_speed_alerts_layout_item row, exposing a profile image, two text views, a Switch,
 * a SeekBar, a LinearLayout and a Lottie progress animation. inflate builds the layout, optionally
 * attaches it to a parent, and calls bind. bind resolves seven ids beneath the root in a fixed
 * order and throws on the first absent one, so every field of a returned binding is set. The
 * ConstraintLayout cast means the root must be of that type.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class OverSpeedAlertsLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEditProfile;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final SeekBar speedAdjust;

  @NonNull
  public final TextView speedChange;

  @NonNull
  public final Switch speedLimitSwitch;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userProfile;

  /**
   * Private, and only bind calls it, after confirming that every argument is non-null.
   */
  private OverSpeedAlertsLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEditProfile, @NonNull LottieAnimationView progressBar,
      @NonNull SeekBar speedAdjust, @NonNull TextView speedChange, @NonNull Switch speedLimitSwitch,
      @NonNull TextView userName, @NonNull ImageView userProfile) {
    this.rootView = rootView;
    this.llEditProfile = llEditProfile;
    this.progressBar = progressBar;
    this.speedAdjust = speedAdjust;
    this.speedChange = speedChange;
    this.speedLimitSwitch = speedLimitSwitch;
    this.userName = userName;
    this.userProfile = userProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverSpeedAlertsLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToParent false lets the inflater give the row LayoutParams that
   * match that parent while leaving the row unattached; true adds it at once and requires a
   * non-null parent.
   */
  @NonNull
  public static OverSpeedAlertsLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.over_speed_alerts_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call performs seven descendant lookups; keeping the returned binding avoids repeating
   * them for the same root.
   */
  @NonNull
  public static OverSpeedAlertsLayoutItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llEditProfile;
      LinearLayout llEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (llEditProfile == null) {
        break missingId;
      }

      // R.id.progressBar is the same id used in over_speed_alerts_layout, but the search is
      // confined to this root's descendants, so the result comes from this row's subtree only.
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.speed_adjust;
      SeekBar speedAdjust = ViewBindings.findChildViewById(rootView, id);
      if (speedAdjust == null) {
        break missingId;
      }

      id = R.id.speed_change;
      TextView speedChange = ViewBindings.findChildViewById(rootView, id);
      if (speedChange == null) {
        break missingId;
      }

      id = R.id.speed_limit_switch;
      Switch speedLimitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speedLimitSwitch == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_profile;
      ImageView userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new OverSpeedAlertsLayoutItemBinding((ConstraintLayout) rootView, llEditProfile,
          progressBar, speedAdjust, speedChange, speedLimitSwitch, userName, userProfile);
    }
    // The name has the "package:type/entry" form. For example, a missing speed_adjust yields
    // "Missing required view with ID: com.norrorel.locationsharing:id/speed_adjust".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so nothing forces callers to catch it, and it also escapes from
    // both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
