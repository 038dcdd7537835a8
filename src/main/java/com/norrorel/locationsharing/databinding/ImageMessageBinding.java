/*
 * Binds the views of one image message row: the message image, a round sender image and a sender
 * text. bind checks the three IDs in order and throws an exception naming the first that is
 * absent; inflate builds image_message and passes its root to bind.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
* View binding for an image message item
*/
public final class ImageMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
  * The image message view
  */
  @NonNull
  public final ImageView messageImageView;

  /**
   * Uses the de.hdodenhof CircleImageView library class, a different type from the roster item's
   * CircleImageView, so the layout must declare this library's class under messengerImageView.
   */
  @NonNull
  public final CircleImageView messengerImageView;

  @NonNull
  public final TextView messengerTextView;

  private ImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView messageImageView, @NonNull CircleImageView messengerImageView,
      @NonNull TextView messengerTextView) {
    this.rootView = rootView;
    this.messageImageView = messageImageView;
    this.messengerImageView = messengerImageView;
    this.messengerTextView = messengerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if messageImageView exists but messengerImageView does not, id is
   * R.id.messengerImageView when the block is left, and the message names that view.
   */
  @NonNull
  public static ImageMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageImageView;
      ImageView messageImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageView == null) {
        break missingId;
      }

      id = R.id.messengerImageView;
      CircleImageView messengerImageView = ViewBindings.findChildViewById(rootView, id);
      if (messengerImageView == null) {
        break missingId;
      }

      id = R.id.messengerTextView;
      TextView messengerTextView = ViewBindings.findChildViewById(rootView, id);
      if (messengerTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, after every child lookup succeeded, so a wrong
      // root type surfaces only when all three children are present.
      return new ImageMessageBinding((ConstraintLayout) rootView, messageImageView,
          messengerImageView, messengerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
