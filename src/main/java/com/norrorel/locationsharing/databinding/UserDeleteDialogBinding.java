/*
 * Binds the user_delete_dialog layout. inflate inflates it and passes the root to bind, which
 * looks up an okay card and two text views by id under a ConstraintLayout root. All three must be
 * present, checked in the order okay_card, user_delete, user_success, or bind throws a
 * NullPointerException naming the first one absent. The finished binding exposes them as final
 * fields alongside getRoot.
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

/**
 * Instances come only from bind, so every field belongs to the one hierarchy passed to it.
 */
public final class UserDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView okayCard;

  @NonNull
  public final TextView userDelete;

  @NonNull
  public final TextView userSuccess;

  private UserDeleteDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CardView okayCard,
      @NonNull TextView userDelete, @NonNull TextView userSuccess) {
    this.rootView = rootView;
    this.okayCard = okayCard;
    this.userDelete = userDelete;
    this.userSuccess = userSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when asked. A true flag needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.user_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDeleteDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.okay_card;
      CardView okayCard = ViewBindings.findChildViewById(rootView, id);
      if (okayCard == null) {
        break missingId;
      }

      id = R.id.user_delete;
      TextView userDelete = ViewBindings.findChildViewById(rootView, id);
      if (userDelete == null) {
        break missingId;
      }

      id = R.id.user_success;
      TextView userSuccess = ViewBindings.findChildViewById(rootView, id);
      if (userSuccess == null) {
        break missingId;
      }

      return new UserDeleteDialogBinding((ConstraintLayout) rootView, okayCard, userDelete,
          userSuccess);
    }
    // Here id holds the last id tried. For example, when okay_card and user_delete were found but
    // user_success was not, the message names user_success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
