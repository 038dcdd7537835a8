/*
 * Collects typed references to the views of the error_dialog layout, so callers can reach the
 * message text and the okay card without looking them up again. Both inflate overloads build the
 * view tree and hand its root to bind. bind finds each required child by id, in a fixed order, and
 * throws on the first one absent; otherwise it returns an object whose fields never change.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class ErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final CardView okayCard;

  private ErrorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull CardView okayCard) {
    this.rootView = rootView;
    this.message = message;
    this.okayCard = okayCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root rather than the parent, and bind
    // needs that root. The parent is still passed so the root gets layout params from it. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.okay_card;
      CardView okayCard = ViewBindings.findChildViewById(rootView, id);
      if (okayCard == null) {
        break missingId;
      }

      // This cast needs the layout root to be a ConstraintLayout, or it throws ClassCastException
      // after both lookups have succeeded.
      return new ErrorDialogBinding((ConstraintLayout) rootView, message, okayCard);
    }
    // Example: message is found but okay_card is not, so id still holds R.id.okay_card and the
    // exception text ends with a name of the form package:id/okay_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
