/*
 * Wraps the sos_notifications layout, a LinearLayout root holding a title text view and a stop_sos
 * linear layout, in one object with typed references to all three. The inflate overloads inflate
 * the resource and pass the tree to bind. bind returns a binding only when both child ids resolve
 * and otherwise throws, naming the missing one.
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

public final class SosNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sosTitle;

  @NonNull
  public final LinearLayout stopSos;

  private SosNotificationsBinding(@NonNull LinearLayout rootView, @NonNull TextView sosTitle,
      @NonNull LinearLayout stopSos) {
    this.rootView = rootView;
    this.sosTitle = sosTitle;
    this.stopSos = stopSos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SosNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SosNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards only on request, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sos_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SosNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // If sos_title is missing, id still holds R.id.sos_title at the break, and stop_sos is never
    // looked up.
    missingId: {
      id = R.id.sos_title;
      TextView sosTitle = ViewBindings.findChildViewById(rootView, id);
      if (sosTitle == null) {
        break missingId;
      }

      id = R.id.stop_sos;
      LinearLayout stopSos = ViewBindings.findChildViewById(rootView, id);
      if (stopSos == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups succeed; a root of another
      // type fails with ClassCastException.
      return new SosNotificationsBinding((LinearLayout) rootView, sosTitle, stopSos);
    }
    // Only a failed lookup gets here. The stored id becomes a readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
