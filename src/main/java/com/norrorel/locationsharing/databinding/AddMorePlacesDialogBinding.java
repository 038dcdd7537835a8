/*
 * Turns an inflated dialog layout into typed view references. Both inflate methods build the tree
 * and pass its root to bind, which looks up each required child by id and gives them to the
 * private constructor, so bind is the only way an instance is made. A layout lacking either card
 * fails there rather than on first use.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

/**
 * Holds the views of R.layout.add_more_places_dialog: the two cards that answer "add more?".
 */
public final class AddMorePlacesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView noExit;

  @NonNull
  public final CardView yesMore;

  private AddMorePlacesDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CardView noExit,
      @NonNull CardView yesMore) {
    this.rootView = rootView;
    this.noExit = noExit;
    this.yesMore = yesMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMorePlacesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMorePlacesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type, while attaching
    // stays false here and is done by addView below only when asked.
    View root = inflater.inflate(R.layout.add_more_places_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMorePlacesDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.no_exit;
      CardView noExit = ViewBindings.findChildViewById(rootView, id);
      if (noExit == null) {
        break missingId;
      }

      id = R.id.yes_more;
      CardView yesMore = ViewBindings.findChildViewById(rootView, id);
      if (yesMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AddMorePlacesDialogBinding((ConstraintLayout) rootView, noExit, yesMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
