/*
 * Binds the circle_places layout to typed references for its seven child views, reached through
 * the ConstraintLayout root that getRoot returns. inflate builds the tree and hands its root to
 * bind, which resolves the children by id in a fixed order and passes them to the private
 * constructor. bind throws at the first child that cannot be found. Since every field is final, a
 * binding always refers to one tree, and a new tree needs a new call to bind.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CirclePlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView circlePlacesList;

  @NonNull
  public final LinearLayout fabPlaces;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout noRecords;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private CirclePlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView circlePlacesList, @NonNull LinearLayout fabPlaces,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout noRecords,
      @NonNull LottieAnimationView progressBar, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.circlePlacesList = circlePlacesList;
    this.fabPlaces = fabPlaces;
    this.linearLayout = linearLayout;
    this.noRecords = noRecords;
    this.progressBar = progressBar;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclePlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false flag give a root with no container layout params and no
    // attachment, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirclePlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself. The
    // addView below does any attaching, which is why a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.circle_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirclePlacesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id still holding the resource it tried, so the code after
    // the block can report exactly that one. For example, a missing no_records view stops the
    // search before progressBar, textView2 and textView3 are checked.
    missingId: {
      id = R.id.circle_places_list;
      RecyclerView circlePlacesList = ViewBindings.findChildViewById(rootView, id);
      if (circlePlacesList == null) {
        break missingId;
      }

      id = R.id.fab_places;
      LinearLayout fabPlaces = ViewBindings.findChildViewById(rootView, id);
      if (fabPlaces == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.no_records;
      LinearLayout noRecords = ViewBindings.findChildViewById(rootView, id);
      if (noRecords == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Casting the root assumes it is a ConstraintLayout; bind on a root of another type passes
      // every lookup and then fails here with a ClassCastException.
      return new CirclePlacesBinding((ConstraintLayout) rootView, circlePlacesList, fabPlaces,
          linearLayout, noRecords, progressBar, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
