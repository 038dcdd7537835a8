/*
 * Wraps one inflated chat message row so callers reach its four child views as typed fields
 * instead of repeated id lookups. inflate builds the view tree and passes its root to bind. bind
 * finds each child by id and either returns a binding or throws, naming the first id it could not
 * find. getRoot returns the row's LinearLayout, which is what gets added to a list or parent.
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

/**
 * Holds the views of one chat message row. R.layout.message and R.layout.message_right carry the
 *  same ids, so bind works on either; inflate uses R.layout.message.
 */
public final class MessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView messengerDate;

  @NonNull
  public final ImageView messengerImageView;

  @NonNull
  public final TextView messengerTextView;

  private MessageBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTextView,
      @NonNull TextView messengerDate, @NonNull ImageView messengerImageView,
      @NonNull TextView messengerTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.messengerDate = messengerDate;
    this.messengerImageView = messengerImageView;
    this.messengerTextView = messengerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row has no parent's layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the row afterwards still applies the parent's
    // layout params to root. It also lets bind receive the row itself, whereas inflate(..., true)
    // would return the parent.
    View root = inflater.inflate(R.layout.message, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. The one-argument inflate passes false, so a null parent is fine there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.messengerDate;
      TextView messengerDate = ViewBindings.findChildViewById(rootView, id);
      if (messengerDate == null) {
        break missingId;
      }

      id = R.id.messengerImageView;
      ImageView messengerImageView = ViewBindings.findChildViewById(rootView, id);
      if (messengerImageView == null) {
        break missingId;
      }

      id = R.id.messengerTextView;
      TextView messengerTextView = ViewBindings.findChildViewById(rootView, id);
      if (messengerTextView == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new MessageBinding((LinearLayout) rootView, messageTextView, messengerDate,
          messengerImageView, messengerTextView);
    }
    // id still holds the lookup that failed, so the message names that view. For example, a row
    // lacking only the date yields a name ending in id/messengerDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
