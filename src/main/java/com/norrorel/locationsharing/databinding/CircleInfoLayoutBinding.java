/*
 * Binds the circle_info_layout tree, which has a LinearLayout root, and exposes six required child
 * views and one optional container. bind checks the required views in order and throws on the
 * first that is absent. remove_layout is looked up without any check and may be null.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class CircleInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adminText;

  @NonNull
  public final TextView catgeoryName;

  @NonNull
  public final ImageView remove;

  /**
   * Callers must check for null before using this field, since bind stores whatever the lookup
   * returns.
   */
  @Nullable
  public final LinearLayout removeLayout;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View v1;

  private CircleInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView adminText,
      @NonNull TextView catgeoryName, @NonNull ImageView remove,
      @Nullable LinearLayout removeLayout, @NonNull ImageView userImage,
      @NonNull TextView userName, @NonNull View v1) {
    this.rootView = rootView;
    this.adminText = adminText;
    this.catgeoryName = catgeoryName;
    this.remove = remove;
    this.removeLayout = removeLayout;
    this.userImage = userImage;
    this.userName = userName;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params without
    // adding it; attaching is a separate step.
    View root = inflater.inflate(R.layout.circle_info_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleInfoLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the ID that was missing.
    int id;
    missingId: {
      id = R.id.admin_text;
      TextView adminText = ViewBindings.findChildViewById(rootView, id);
      if (adminText == null) {
        break missingId;
      }

      id = R.id.catgeory_name;
      TextView catgeoryName = ViewBindings.findChildViewById(rootView, id);
      if (catgeoryName == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      LinearLayout removeLayout = ViewBindings.findChildViewById(rootView, R.id.remove_layout);

      // id is never set for remove_layout, so its absence never reaches the exception path; id
      // moves straight from R.id.remove to R.id.user_image.
      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CircleInfoLayoutBinding((LinearLayout) rootView, adminText, catgeoryName, remove,
          removeLayout, userImage, userName, v1);
    }
    // Example: if remove_layout and user_name are both absent, bind goes on past remove_layout,
    // and the message names only user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
