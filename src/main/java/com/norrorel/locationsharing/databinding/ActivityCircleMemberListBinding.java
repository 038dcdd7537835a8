/*
 * Binds a small layout whose list, progress animation and root are exposed as typed fields. Both
 * inflate methods delegate to bind, which looks up the two children by ID in order and fails on
 * the first one absent. The root needs no lookup and is cast directly into its field.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ActivityCircleMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView circlesProfileList;

  /**
   * The same object as the private root; bind casts the root into it instead of searching by ID.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LottieAnimationView progressBar;

  private ActivityCircleMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView circlesProfileList, @NonNull ConstraintLayout main,
      @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.circlesProfileList = circlesProfileList;
    this.main = main;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCircleMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCircleMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attaching happens below when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_circle_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCircleMemberListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circles_profile_list;
      RecyclerView circlesProfileList = ViewBindings.findChildViewById(rootView, id);
      if (circlesProfileList == null) {
        break missingId;
      }

      // Runs after the list lookup succeeds and before progressBar is checked, so a root of the
      // wrong type throws ClassCastException before a missing progressBar could be reported.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityCircleMemberListBinding((ConstraintLayout) rootView, circlesProfileList,
          main, progressBar);
    }
    // For example "com.norrorel.locationsharing:id/progressBar" when the animation view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
