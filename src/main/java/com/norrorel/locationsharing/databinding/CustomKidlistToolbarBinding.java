/*
 * Binds the custom_kidlist_toolbar layout: a Toolbar root holding back and OK ImageViews plus a
 * title TextView. Both inflate overloads pass the root to bind. bind looks up back_button,
 * ok_button and toolbar_title in that order and throws a NullPointerException naming the first one
 * absent. The toolbar field is not looked up by id; it is the root cast to Toolbar, shared with
 * getRoot().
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

public final class CustomKidlistToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView okButton;

  /**
   * Same object as rootView, taken from the cast root rather than found under an id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private CustomKidlistToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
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
  public static CustomKidlistToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomKidlistToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the Toolbar root itself comes back and is bound; parent only
    // affects layout params.
    View root = inflater.inflate(R.layout.custom_kidlist_toolbar, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomKidlistToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first one missing, breaks out with its id.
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

      // Casting before the toolbar_title lookup means a root that is not a Toolbar throws
      // ClassCastException even if the title view is missing as well.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The first and fourth arguments are the same Toolbar, cast twice from rootView.
      return new CustomKidlistToolbarBinding((Toolbar) rootView, backButton, okButton, toolbar,
          toolbarTitle);
    }
    // id holds the id whose lookup failed, e.g. R.id.ok_button when back_button was found, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
