/*
 * Binds the success_dialog layout. Its inflate overloads inflate the layout and defer to bind,
 * which needs a message text and an okay card under a ConstraintLayout root. If either is missing,
 * bind throws and names the first missing id. The result gives those two views as final fields and
 * the root through getRoot.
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

public final class SuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final CardView okayCard;

  private SuccessDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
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
  public static SuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching by hand gives the root the parent's layout params even
    // when it stays unattached. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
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

      // The message lookup runs first, so if both views are missing the error names message, not
      // okay_card.
      return new SuccessDialogBinding((ConstraintLayout) rootView, message, okayCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
