/*
 * Binds the activity_kid_name_edit layout's views into final fields, including a nested binding
 * for an included toolbar layout. bind walks the required ids in order, and most of them become
 * plain view fields. The custom_toolbar view is wrapped by CustomKidnameEditToolbarBinding.bind,
 * and main is the root itself rather than a looked-up child. Any missing id stops the walk and
 * throws a NullPointerException naming it; otherwise the binding is returned with every field set.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ActivityKidNameEditBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot; the main field refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Holds a binding object for the included layout, not the View itself; the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final CustomKidnameEditToolbarBinding customToolbar;

  @NonNull
  public final ImageView editName;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView parentListRecyclerview;

  @NonNull
  public final TextView parentslistTxt;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final Button removeKid;

  @NonNull
  public final CardView removeKidCard;

  @NonNull
  public final FrameLayout userIconLayout;

  @NonNull
  public final TextView userNameProfile;

  @NonNull
  public final LinearLayout userNameProfileLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityKidNameEditBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull CustomKidnameEditToolbarBinding customToolbar, @NonNull ImageView editName,
      @NonNull ConstraintLayout main, @NonNull RecyclerView parentListRecyclerview,
      @NonNull TextView parentslistTxt, @NonNull ImageView profileImageView,
      @NonNull LottieAnimationView progressBar, @NonNull Button removeKid,
      @NonNull CardView removeKidCard, @NonNull FrameLayout userIconLayout,
      @NonNull TextView userNameProfile, @NonNull LinearLayout userNameProfileLayout) {
    this.rootView = rootView;
    this.card = card;
    this.customToolbar = customToolbar;
    this.editName = editName;
    this.main = main;
    this.parentListRecyclerview = parentListRecyclerview;
    this.parentslistTxt = parentslistTxt;
    this.profileImageView = profileImageView;
    this.progressBar = progressBar;
    this.removeKid = removeKid;
    this.removeKidCard = removeKidCard;
    this.userIconLayout = userIconLayout;
    this.userNameProfile = userNameProfile;
    this.userNameProfileLayout = userNameProfileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not resolved into layout params
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind gets the layout root. When attachToParent is true,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kid_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidNameEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id naming the view that was not found.
    // The block falls through only on failure.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      // Typed as a plain View because it is passed on to the nested binding instead of being
      // stored directly.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Nothing here
      // catches exceptions, so anything it throws propagates out of this bind unchanged.
      CustomKidnameEditToolbarBinding binding_customToolbar = CustomKidnameEditToolbarBinding.bind(customToolbar);

      id = R.id.edit_name;
      ImageView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than searched for, so it cannot trigger the
      // missing-view error. A root of another type throws a ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.parent_list_recyclerview;
      RecyclerView parentListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (parentListRecyclerview == null) {
        break missingId;
      }

      id = R.id.parentslist_txt;
      TextView parentslistTxt = ViewBindings.findChildViewById(rootView, id);
      if (parentslistTxt == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remove_kid;
      Button removeKid = ViewBindings.findChildViewById(rootView, id);
      if (removeKid == null) {
        break missingId;
      }

      id = R.id.remove_kid_card;
      CardView removeKidCard = ViewBindings.findChildViewById(rootView, id);
      if (removeKidCard == null) {
        break missingId;
      }

      id = R.id.user_icon_layout;
      FrameLayout userIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (userIconLayout == null) {
        break missingId;
      }

      id = R.id.user_name_profile;
      TextView userNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (userNameProfile == null) {
        break missingId;
      }

      id = R.id.user_name_profile_layout;
      LinearLayout userNameProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameProfileLayout == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw toolbar view, into the constructor.
      return new ActivityKidNameEditBinding((ConstraintLayout) rootView, card,
          binding_customToolbar, editName, main, parentListRecyclerview, parentslistTxt,
          profileImageView, progressBar, removeKid, removeKidCard, userIconLayout, userNameProfile,
          userNameProfileLayout);
    }
    // Reached only after a break. id still holds the failed lookup's id, which is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
