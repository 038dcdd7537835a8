/*
 * Binds the custom_events_item_new layout: a ConstraintLayout with nine required children, namely
 * a LinearLayout, two ImageViews, five TextViews and a CardView. Inflation and direct binding both
 * end in bind. bind searches for each child under the root in a fixed order, stops at the first
 * one absent and throws a NullPointerException carrying its resource name. A returned binding has
 * every public field non-null, each tied to the view found at bind time.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class CustomEventsItemNewBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind's cast requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ImageView dots;

  /**
   * None of the TextViews gets text here, so each shows the layout's default until the caller
   * fills it.
   */
  @NonNull
  public final TextView durationTime;

  @NonNull
  public final TextView entryTime;

  @NonNull
  public final TextView eventDateText;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView exitTime;

  @NonNull
  public final CardView linearLayout6;

  @NonNull
  public final TextView placeName;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, after every child
   * has been checked.
   */
  private CustomEventsItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dateLayout, @NonNull ImageView dots, @NonNull TextView durationTime,
      @NonNull TextView entryTime, @NonNull TextView eventDateText,
      @NonNull ImageView eventImage, @NonNull TextView exitTime, @NonNull CardView linearLayout6,
      @NonNull TextView placeName) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.dots = dots;
    this.durationTime = durationTime;
    this.entryTime = entryTime;
    this.eventDateText = eventDateText;
    this.eventImage = eventImage;
    this.exitTime = exitTime;
    this.linearLayout6 = linearLayout6;
    this.placeName = placeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEventsItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form inside a list or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEventsItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.custom_events_item_new, parent, false);
    // Attaching manually requires a non-null parent; a null parent with attachToParent true fails
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEventsItemNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first one missing, breaks out with its id.
    int id;
    // Lookups start with R.id.date_layout and follow field order. If both dots and exit_time are
    // absent, for example, only dots is reported.
    missingId: {
      id = R.id.date_layout;
      // findChildViewById only searches beneath rootView, so a required view must be a descendant
      // of the root, not the root itself.
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dots;
      ImageView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.duration_time;
      TextView durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.entry_time;
      TextView entryTime = ViewBindings.findChildViewById(rootView, id);
      if (entryTime == null) {
        break missingId;
      }

      id = R.id.event_date_text;
      TextView eventDateText = ViewBindings.findChildViewById(rootView, id);
      if (eventDateText == null) {
        break missingId;
      }

      id = R.id.event_image;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.exit_time;
      TextView exitTime = ViewBindings.findChildViewById(rootView, id);
      if (exitTime == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      CardView linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // This id is R.id.placeName in camel case, unlike the snake_case ids above, and must match
      // the id in the layout exactly.
      id = R.id.placeName;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast comes last, so a root of the
      // wrong type throws ClassCastException only when every child is present.
      return new CustomEventsItemNewBinding((ConstraintLayout) rootView, dateLayout, dots,
          durationTime, entryTime, eventDateText, eventImage, exitTime, linearLayout6, placeName);
    }
    // id still holds the failed lookup's id. Its resource name, e.g.
    // com.norrorel.locationsharing:id/entry_time, names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
