/*
 * Binds the select_language_ok_toolbar layout, whose root is itself a Toolbar holding back and OK
 * images and a title. bind requires the three child views and throws NullPointerException naming
 * the first absent one. The toolbar field is just the root view cast, so toolbar and getRoot()
 * return the same object.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class SelectLanguageOkToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final ImageView backButton;

  public final ImageView okButton;

  /**
   * The same object as rootView, held under a second name; it is not a separate child view.
   */
  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private SelectLanguageOkToolbarBinding(Toolbar rootView, ImageView backButton, ImageView okButton,
      Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.okButton = okButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  public static SelectLanguageOkToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectLanguageOkToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_language_ok_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectLanguageOkToolbarBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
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

      // No lookup and no null check: the root view is used directly, and a root that is not a
      // Toolbar throws ClassCastException here. id still holds R.id.ok_button at this point, but
      // no break occurs before it is reassigned.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast a second time and passed as both rootView and toolbar.
      return new SelectLanguageOkToolbarBinding((Toolbar) rootView, backButton, okButton, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
