/*
 * Binds a toolbar layout with only a back image and a title, the Toolbar being the root. inflate
 * always routes through bind, which checks back_button and then toolbar_title and stops at the
 * first one missing. Otherwise bind builds the instance through the private constructor, with the
 * root cast once for each Toolbar field.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

/**
 * Holds the views of custom_troubleshoot_toolbar. Here the root view is the Toolbar itself.
 */
public final class CustomTroubleshootToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The root view itself, under its own name.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private CustomTroubleshootToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTroubleshootToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTroubleshootToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent, with attachToRoot false, yields layout params of the
    // parent's type without adding the view; addView below does that only on request.
    View root = inflater.inflate(R.layout.custom_troubleshoot_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTroubleshootToolbarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Unlike the children, the toolbar is the root itself and is not looked up, so its absence
      // cannot be reported by the missing-id path; a root of another type throws
      // ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new CustomTroubleshootToolbarBinding((Toolbar) rootView, backButton, toolbar,
          toolbarTitle);
    }
    // The message carries the resource name of the id reached, such as package:id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
