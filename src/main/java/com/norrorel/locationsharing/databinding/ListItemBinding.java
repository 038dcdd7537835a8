/*
 * Binds a list row layout whose LinearLayout root holds a name text and a tick image, and exposes
 * both as fields. Both inflate methods funnel into bind, which looks up the two children by ID and
 * throws on the first one missing, naming it. A constructed binding therefore always has both
 * views set.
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

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final ImageView circleTick;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView circleName,
      @NonNull ImageView circleTick) {
    this.rootView = rootView;
    this.circleName = circleName;
    this.circleTick = circleTick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the row root itself; the conditional
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // If circle_name is missing, id stays R.id.circle_name, circle_tick is never checked, and the
    // message names circle_name.
    missingId: {
      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.circle_tick;
      ImageView circleTick = ViewBindings.findChildViewById(rootView, id);
      if (circleTick == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new ListItemBinding((LinearLayout) rootView, circleName, circleTick);
    }
    // The full resource name, such as com.norrorel.locationsharing:id/circle_tick, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
