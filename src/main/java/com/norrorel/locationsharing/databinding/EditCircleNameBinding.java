/*
 * Wraps an inflated dialog layout in an object with one final field per required view. inflate
 * builds the tree and passes its root to bind. bind fetches new_name and save by id and throws for
 * the first one absent; otherwise it calls the private constructor with the root cast to
 * ConstraintLayout.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

/**
 * Holds the views of R.layout.edit_circle_name, the circle-name edit dialog: the text box and its save button.
 */
public final class EditCircleNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText newName;

  @NonNull
  public final Button save;

  private EditCircleNameBinding(@NonNull ConstraintLayout rootView, @NonNull EditText newName,
      @NonNull Button save) {
    this.rootView = rootView;
    this.newName = newName;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCircleNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCircleNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params type to the root, but attachToRoot is false; the addView
    // below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_circle_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCircleNameBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.new_name;
      EditText newName = ViewBindings.findChildViewById(rootView, id);
      if (newName == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; a root that is not a ConstraintLayout throws
      // ClassCastException here instead.
      return new EditCircleNameBinding((ConstraintLayout) rootView, newName, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
