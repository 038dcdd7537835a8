/*
 * Binds the custom_location_preference layout, whose LinearLayout root holds one required TextView
 * under R.id.minutes. Both inflate overloads pass the root to bind. bind either returns a binding
 * with that view set or throws a NullPointerException naming the id. A root that is not a
 * LinearLayout fails the cast with ClassCastException.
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

public final class CustomLocationPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView minutes;

  private CustomLocationPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView minutes) {
    this.rootView = rootView;
    this.minutes = minutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLocationPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLocationPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_location_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLocationPreferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.minutes;
      TextView minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      // The root cast runs only after minutes is found, so a missing minutes view is reported
      // before a wrong root type.
      return new CustomLocationPreferenceBinding((LinearLayout) rootView, minutes);
    }
    // Only one lookup exists, so id here is always R.id.minutes, giving "Missing required view
    // with ID: com.norrorel.locationsharing:id/minutes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
