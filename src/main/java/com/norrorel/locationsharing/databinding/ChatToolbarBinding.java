/*
 * Binds the chat_toolbar tree, whose root is itself a Toolbar, and exposes its back and ok image
 * views and a title text view. bind finds those three children by ID and reuses the root as the
 * toolbar field instead of searching for it.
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

public final class ChatToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final ImageView okButton;

  /**
   * This is the same object that getRoot returns; both are assigned from the one rootView.
   */
  @NonNull
  public final Toolbar toolbar;

  private ChatToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView backButton,
      @NonNull TextView circleName, @NonNull ImageView okButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.circleName = circleName;
    this.okButton = okButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params without
    // adding it; attaching is a separate step.
    View root = inflater.inflate(R.layout.chat_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolbarBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the ID that was missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.ok_button;
      ImageView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // No lookup is needed, because the root is cast directly; a chat_toolbar root that is not a
      // Toolbar throws ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;

      return new ChatToolbarBinding((Toolbar) rootView, backButton, circleName, okButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
