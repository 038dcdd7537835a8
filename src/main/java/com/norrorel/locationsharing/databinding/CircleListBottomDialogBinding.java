/*
 * Binds the circle_list_bottom_dialog layout to typed view references so callers can reach its six
 * child views without their own lookups. Either inflate overload builds the view tree and passes
 * its root to bind, which finds each child by id and then calls the private constructor. bind can
 * also be called alone on a tree that already exists. All fields are final and set once, so a
 * binding stays tied to the single tree it was built from, and getRoot returns that tree's top
 * view.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class CircleListBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout changeNewCircleLayout;

  @NonNull
  public final View changecircleViewlayout;

  @NonNull
  public final RecyclerView circlesProfile;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LottieAnimationView progressBar;

  private CircleListBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout changeNewCircleLayout, @NonNull View changecircleViewlayout,
      @NonNull RecyclerView circlesProfile, @NonNull LinearLayout close,
      @NonNull FrameLayout frameLayout, @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.changeNewCircleLayout = changeNewCircleLayout;
    this.changecircleViewlayout = changecircleViewlayout;
    this.circlesProfile = circlesProfile;
    this.close = close;
    this.frameLayout = frameLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleListBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleListBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs, while the parent still shapes the root's layout params. Attaching then
    // happens by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_list_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleListBottomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, so if both close and progressBar are absent, the message
    // names close.
    missingId: {
      id = R.id.change_new_circle_layout;
      LinearLayout changeNewCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeNewCircleLayout == null) {
        break missingId;
      }

      id = R.id.changecircle_viewlayout;
      View changecircleViewlayout = ViewBindings.findChildViewById(rootView, id);
      if (changecircleViewlayout == null) {
        break missingId;
      }

      id = R.id.circles_profile;
      RecyclerView circlesProfile = ViewBindings.findChildViewById(rootView, id);
      if (circlesProfile == null) {
        break missingId;
      }

      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      // The root must be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException rather than the missing-view message.
      return new CircleListBottomDialogBinding((ConstraintLayout) rootView, changeNewCircleLayout,
          changecircleViewlayout, circlesProfile, close, frameLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
