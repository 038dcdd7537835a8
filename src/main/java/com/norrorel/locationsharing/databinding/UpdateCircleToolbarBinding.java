/*
 * Binds the update_circle_toolbar layout, whose root is itself a Toolbar. inflate hands the
 * inflated root to bind, which finds three image buttons and the title text by id and takes the
 * toolbar from the root rather than looking it up. The binding is built only if all four lookups
 * succeed; otherwise bind throws with the first missing id. rootView and toolbar end up as the
 * same object, so getRoot and the toolbar field can be used interchangeably.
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

public final class UpdateCircleToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView joinCircleButton;

  @NonNull
  public final ImageView notificationButton;

  /**
   * Same instance as rootView, exposed a second time under the toolbar's own id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private UpdateCircleToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull ImageView joinCircleButton, @NonNull ImageView notificationButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.joinCircleButton = joinCircleButton;
    this.notificationButton = notificationButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateCircleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateCircleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand on request; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.update_circle_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateCircleToolbarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.join_circle_button;
      ImageView joinCircleButton = ViewBindings.findChildViewById(rootView, id);
      if (joinCircleButton == null) {
        break missingId;
      }

      id = R.id.notification_button;
      ImageView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      // The toolbar id belongs to the root, and findChildViewById only searches below it, so the
      // root is cast directly. A root that is not a Toolbar fails here with a ClassCastException,
      // before the title is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is passed twice: once as the binding's root and once as the toolbar field.
      return new UpdateCircleToolbarBinding((Toolbar) rootView, backButton, joinCircleButton,
          notificationButton, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
