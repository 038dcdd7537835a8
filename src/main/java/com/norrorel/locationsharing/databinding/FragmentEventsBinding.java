/*
 * Holds typed references to the eight child views of the fragment_events layout: the events list,
 * a MaterialSpinner, two LinearLayouts, two TextViews, an ImageView and a Lottie progress
 * animation. An instance comes from inflate, which builds the tree and passes its root to bind, or
 * from bind called on a root the caller already has. bind looks the children up one after another
 * and either builds the binding with all of them or throws, naming the first id it could not find.
 * The fields are final, so a binding always points at the views of the one tree it was bound to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;
import com.norrorel.locationsharing.ui.events.MaterialSpinner;

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final MaterialSpinner materialSpinner;

  @NonNull
  public final LinearLayout newEvents;

  @NonNull
  public final TextView noMoreEvents;

  @NonNull
  public final TextView noRecords;

  @NonNull
  public final ImageView noRecordsImg;

  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Each argument is stored unchanged. Several arguments share a type: two LinearLayouts and two
   * TextViews. Their order must match the call in bind, because swapping two of them would still
   * compile but would attach fields to the wrong views.
   */
  private FragmentEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView eventsList, @NonNull LinearLayout linearLayout2,
      @NonNull MaterialSpinner materialSpinner, @NonNull LinearLayout newEvents,
      @NonNull TextView noMoreEvents, @NonNull TextView noRecords, @NonNull ImageView noRecordsImg,
      @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.eventsList = eventsList;
    this.linearLayout2 = linearLayout2;
    this.materialSpinner = materialSpinner;
    this.newEvents = newEvents;
    this.noMoreEvents = noMoreEvents;
    this.noRecords = noRecords;
    this.noRecordsImg = noRecordsImg;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is typed as ConstraintLayout rather than View, so callers can use it as that layout
    // without casting.
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. The caller must
    // add it to a container or return it, as a fragment's onCreateView does.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind requires.
    // Attaching is done separately afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups stop at the first null. For example, if both events_list and no_records are
      // missing, only events_list is named and the later ids are never checked.
      id = R.id.events_list;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.material_spinner;
      MaterialSpinner materialSpinner = ViewBindings.findChildViewById(rootView, id);
      if (materialSpinner == null) {
        break missingId;
      }

      id = R.id.new_events;
      LinearLayout newEvents = ViewBindings.findChildViewById(rootView, id);
      if (newEvents == null) {
        break missingId;
      }

      id = R.id.no_more_events;
      TextView noMoreEvents = ViewBindings.findChildViewById(rootView, id);
      if (noMoreEvents == null) {
        break missingId;
      }

      id = R.id.no_records;
      TextView noRecords = ViewBindings.findChildViewById(rootView, id);
      if (noRecords == null) {
        break missingId;
      }

      id = R.id.no_records_img;
      ImageView noRecordsImg = ViewBindings.findChildViewById(rootView, id);
      if (noRecordsImg == null) {
        break missingId;
      }

      // This is the same R.id.progressBar constant that the history and price bindings look up.
      // The search is limited to this rootView, so it returns the progressBar of this layout only.
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentEventsBinding((ConstraintLayout) rootView, eventsList, linearLayout2,
          materialSpinner, newEvents, noMoreEvents, noRecords, noRecordsImg, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
