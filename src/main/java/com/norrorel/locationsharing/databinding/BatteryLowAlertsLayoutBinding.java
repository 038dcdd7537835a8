/*
 * Holds direct references to the named child views of the battery_low_alerts_layout tree, so
 * callers avoid repeated ID lookups. Both inflate overloads lead into bind. bind finds every
 * required child by ID, wraps the custom_toolbar child in its own OkBatteryToolbarBinding, and
 * only then builds the object. All fields are final and are set once in the private constructor.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class BatteryLowAlertsLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final RecyclerView circleUserList;

  /**
   * This is a nested binding, not the raw view, so reach the toolbar's own children through this
   * object.
   */
  @NonNull
  public final OkBatteryToolbarBinding customToolbar;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout topLayout;

  private BatteryLowAlertsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout back,
      @NonNull RecyclerView circleUserList, @NonNull OkBatteryToolbarBinding customToolbar,
      @NonNull LottieAnimationView progressBar, @NonNull TextView textView,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.circleUserList = circleUserList;
    this.customToolbar = customToolbar;
    this.progressBar = progressBar;
    this.textView = textView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryLowAlertsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryLowAlertsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, so the returned view stays the inflated root.
    View root = inflater.inflate(R.layout.battery_low_alerts_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryLowAlertsLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the ID that was missing.
    int id;
    missingId: {
      id = R.id.adaptive_banner;
      FrameLayout adaptiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBanner == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.circle_user_list;
      RecyclerView circleUserList = ViewBindings.findChildViewById(rootView, id);
      if (circleUserList == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // The included view is bound before progressBar is looked up, so whatever this call does
      // happens ahead of the remaining lookups.
      OkBatteryToolbarBinding binding_customToolbar = OkBatteryToolbarBinding.bind(customToolbar);

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BatteryLowAlertsLayoutBinding((ConstraintLayout) rootView, adaptiveBanner, back,
          circleUserList, binding_customToolbar, progressBar, textView, topLayout);
    }
    // id still holds the last ID assigned before the break, so the message names the first missing
    // view as a resource name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
