/*
 * Wraps the login screen layout so that callers reach its eight child views through typed fields
 * instead of repeated lookups. A caller either inflates the layout with one of the inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves every child by resource ID under the root. Only when all of them are found does it call
 * the private constructor, so a returned instance never holds a null view. One missing child
 * instead aborts binding with an exception that names that ID.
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

public final class LifecircleLoginBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appNameTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView descriptionTextView2;

  @NonNull
  public final LinearLayout descriptiontxt;

  @NonNull
  public final CardView loginGoogle;

  @NonNull
  public final CardView logoImageView;

  /**
   * Despite its name this is a LottieAnimationView, so code that drives it must use the Lottie API
   * rather than a platform ProgressBar's.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView taglineTextView;

  private LifecircleLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appNameTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView descriptionTextView2, @NonNull LinearLayout descriptiontxt,
      @NonNull CardView loginGoogle, @NonNull CardView logoImageView,
      @NonNull LottieAnimationView progressBar, @NonNull TextView taglineTextView) {
    this.rootView = rootView;
    this.appNameTextView = appNameTextView;
    this.descriptionTextView = descriptionTextView;
    this.descriptionTextView2 = descriptionTextView2;
    this.descriptiontxt = descriptiontxt;
    this.loginGoogle = loginGoogle;
    this.logoImageView = logoImageView;
    this.progressBar = progressBar;
    this.taglineTextView = taglineTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifecircleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against, so the
    // root gets no LayoutParams from them, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifecircleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become LayoutParams; with
    // attachToRoot false, inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.lifecircle_login, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifecircleLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed lookup breaks out with id still holding the ID just tried. For example, if
    // descriptiontxt is absent, id stays R.id.descriptiontxt, and login_google and the views after
    // it are never looked up.
    missingId: {
      id = R.id.appNameTextView;
      TextView appNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView2;
      TextView descriptionTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView2 == null) {
        break missingId;
      }

      id = R.id.descriptiontxt;
      LinearLayout descriptiontxt = ViewBindings.findChildViewById(rootView, id);
      if (descriptiontxt == null) {
        break missingId;
      }

      id = R.id.login_google;
      CardView loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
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

      id = R.id.taglineTextView;
      TextView taglineTextView = ViewBindings.findChildViewById(rootView, id);
      if (taglineTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new LifecircleLoginBinding((ConstraintLayout) rootView, appNameTextView,
          descriptionTextView, descriptionTextView2, descriptiontxt, loginGoogle, logoImageView,
          progressBar, taglineTextView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full name for
    // the message, for example com.norrorel.locationsharing:id/login_google.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
