/*
 * Provides field access to the views of the ok_settings_toolbar layout, which has a Toolbar as its
 * root. inflate creates the layout from resources and delegates to bind. bind looks for
 * back_button, ok_button and toolbar_title below the root, in that order, and stops with
 * NullPointerException at the first absent one. Because the root is cast to Toolbar, bind accepts
 * only a Toolbar root.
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
 * Each call to bind or inflate makes a new instance, and the class holds no shared state.
 */
public final class OkSettingsToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView okButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private OkSettingsToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull ImageView okButton, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.okButton = okButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static OkSettingsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OkSettingsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ok_settings_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups skip the root itself, so an id on the Toolbar root does not satisfy back_button,
   * ok_button or toolbar_title.
   */
  @NonNull
  public static OkSettingsToolbarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      ImageView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new OkSettingsToolbarBinding((Toolbar) rootView, backButton, okButton, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing only toolbar_title passes the first two checks and ends here
    // with id holding R.id.toolbar_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
