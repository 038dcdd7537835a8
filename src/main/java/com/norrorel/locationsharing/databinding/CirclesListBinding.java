/*
 * Binds the circles_list layout, whose root is a RelativeLayout, to references for its three
 * required children: a RecyclerView, a FrameLayout and a Lottie animation view. inflate produces
 * the tree, and bind resolves the children by id, throwing if any is absent, before the private
 * constructor stores them in final fields.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class CirclesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView circlesProfile;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView progressBar;

  private CirclesListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView circlesProfile, @NonNull FrameLayout frameLayout,
      @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.circlesProfile = circlesProfile;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirclesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because attachToRoot is false. Attaching is left to
    // the check below, which uses parent directly and so needs it to be non-null.
    View root = inflater.inflate(R.layout.circles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirclesListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With three lookups in order, a missing circles_profile is reported even if frameLayout and
    // progressBar are missing too.
    missingId: {
      id = R.id.circles_profile;
      RecyclerView circlesProfile = ViewBindings.findChildViewById(rootView, id);
      if (circlesProfile == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a root of another type fails this cast with a
      // ClassCastException.
      return new CirclesListBinding((RelativeLayout) rootView, circlesProfile, frameLayout,
          progressBar);
    }
    // The thrown message carries the full resource name of the first missing id, built by
    // getResourceName from the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
