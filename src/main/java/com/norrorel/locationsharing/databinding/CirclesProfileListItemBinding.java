/*
 * Binds the circles_profile_list_item layout, whose LinearLayout root holds one required TextView
 * under R.id.circle_name. Both inflate overloads end in bind, which either builds the binding or
 * throws a NullPointerException naming that id. A root that is not a LinearLayout fails the cast
 * with ClassCastException.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class CirclesProfileListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView circleName;

  private CirclesProfileListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView circleName) {
    this.rootView = rootView;
    this.circleName = circleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclesProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirclesProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.circles_profile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirclesProfileListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after circle_name is found, so a missing title is
      // reported before a wrong root type.
      return new CirclesProfileListItemBinding((LinearLayout) rootView, circleName);
    }
    // With a single lookup, id here is always R.id.circle_name, giving a message like "Missing
    // required view with ID: com.norrorel.locationsharing:id/circle_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
