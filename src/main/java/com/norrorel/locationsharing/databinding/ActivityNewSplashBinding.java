/*
 * Binds the activity_new_splash layout. It resolves four child views under a ConstraintLayout root
 * in a fixed order and fails fast, naming the first id that is absent. Both inflate paths funnel
 * into bind, which alone calls the private constructor.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ActivityNewSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appNameTextView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed CardView, not ImageView. Any image content sits inside it and is not referenced by this
   * class.
   */
  @NonNull
  public final CardView logoImageView;

  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityNewSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appNameTextView, @NonNull LinearLayout contentLayout,
      @NonNull CardView logoImageView, @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.appNameTextView = appNameTextView;
    this.contentLayout = contentLayout;
    this.logoImageView = logoImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params match its type; attaching is done separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Example: if appNameTextView and content_layout are found but logoImageView is not, the break
    // leaves id set to R.id.logoImageView, and the exception names that entry. progressBar is then
    // never looked up.
    missingId: {
      id = R.id.appNameTextView;
      TextView appNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      CardView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new ActivityNewSplashBinding((ConstraintLayout) rootView, appNameTextView,
          contentLayout, logoImageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
