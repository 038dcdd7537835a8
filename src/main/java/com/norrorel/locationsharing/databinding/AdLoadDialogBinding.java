/*
 * Wraps the ad_load_dialog layout and exposes its Lottie progress view and one TextView as fields.
 * inflate builds the tree, and bind checks both ids before constructing, throwing a
 * NullPointerException that names the first missing one.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class AdLoadDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView textView10;

  /**
   * Private, so bind is the only path to an instance, and both fields are non-null on any
   * instance.
   */
  private AdLoadDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView progressBar, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdLoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false so that inflate returns the root rather than the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ad_load_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdLoadDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws a ClassCastException here even
      // when both views exist.
      return new AdLoadDialogBinding((RelativeLayout) rootView, progressBar, textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both views are absent, id still holds R.id.progressBar from the first break, so the
    // message names progressBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
