/*
 * Binds the custom_chat_toolbar layout, whose root is an AppCompat Toolbar holding three ImageView
 * buttons and a title TextView. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up back_button, msg_button, notification_button and toolbar_title in that order
 * and throws a NullPointerException naming the first one absent. The toolbar field is not found by
 * id: it is the root cast to Toolbar, so it and getRoot() return the same object.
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

public final class CustomChatToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView msgButton;

  @NonNull
  public final ImageView notificationButton;

  /**
   * The same object as rootView, set from the cast root rather than from an id lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private CustomChatToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull ImageView msgButton, @NonNull ImageView notificationButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.msgButton = msgButton;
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
  public static CustomChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the Toolbar that is the layout's root is what gets bound,
    // whatever attachToParent says.
    View root = inflater.inflate(R.layout.custom_chat_toolbar, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomChatToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.msg_button;
      ImageView msgButton = ViewBindings.findChildViewById(rootView, id);
      if (msgButton == null) {
        break missingId;
      }

      id = R.id.notification_button;
      ImageView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      // This cast runs before the toolbar_title lookup. A root that is not a Toolbar therefore
      // throws ClassCastException even when the title view is also missing.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the first and fifth arguments are the same Toolbar
      // instance.
      return new CustomChatToolbarBinding((Toolbar) rootView, backButton, msgButton,
          notificationButton, toolbar, toolbarTitle);
    }
    // id holds the last id assigned, which is the one whose lookup returned null, e.g.
    // R.id.msg_button if back_button was found but msg_button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
