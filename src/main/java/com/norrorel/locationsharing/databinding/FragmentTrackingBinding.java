/*
 * Holds typed references to the views of the tracking screen layout, so callers need no
 * findViewById lookups. A caller either inflates fragment_tracking through one of the inflate
 * methods, which pass the new root to bind, or hands an already inflated root straight to bind.
 * bind looks up the eighteen child views by ID in a fixed order. It stops at the first one it
 * cannot find and throws an exception that names it, and only when all are found does it call the
 * private constructor. Every field is final and assigned once in that constructor.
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

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

/**
 * View binding for the tracking fragment layout
 */
public final class FragmentTrackingBinding implements ViewBinding {
  /**
   * The top-level view, returned by getRoot; bind casts the root it is given to ConstraintLayout,
   * so a layout whose outer element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final CardView cardDrive;

  /**
   * Card history
   */
  @NonNull
  public final CardView cardHistory;

  /**
   * Card message
   */
  @NonNull
  public final CardView cardMessage;

  /**
   * Card tracking
   */
  @NonNull
  public final CardView cardTracking;

  @NonNull
  public final LinearLayout distanceLayout;

  /**
   * Distance text
   */
  @NonNull
  public final TextView distanceText;

  /**
   * When location was last seen
   */
  @NonNull
  public final TextView lastSeenText;

  @NonNull
  public final ImageView notifications;

  /**
   * Loader
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ImageView reload;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView userLocationProfile;

  /**
   * Name of user to track
   */
  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTime;

  @NonNull
  public final LinearLayout weatherDistanceLayout;

  @NonNull
  public final LinearLayout weatherLayout;

  /**
   * Weather of the location
   */
  @NonNull
  public final TextView weatherText;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor itself checks nothing and just stores the references.
   */
  private FragmentTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull CardView cardDrive,
      @NonNull CardView cardHistory, @NonNull CardView cardMessage, @NonNull CardView cardTracking,
      @NonNull LinearLayout distanceLayout, @NonNull TextView distanceText,
      @NonNull TextView lastSeenText, @NonNull ImageView notifications,
      @NonNull LottieAnimationView progressBar, @NonNull ImageView reload,
      @NonNull LinearLayout userLayout, @NonNull TextView userLocationProfile,
      @NonNull TextView userName, @NonNull TextView userTime,
      @NonNull LinearLayout weatherDistanceLayout, @NonNull LinearLayout weatherLayout,
      @NonNull TextView weatherText) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.cardDrive = cardDrive;
    this.cardHistory = cardHistory;
    this.cardMessage = cardMessage;
    this.cardTracking = cardTracking;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.lastSeenText = lastSeenText;
    this.notifications = notifications;
    this.progressBar = progressBar;
    this.reload = reload;
    this.userLayout = userLayout;
    this.userLocationProfile = userLocationProfile;
    this.userName = userName;
    this.userTime = userTime;
    this.weatherDistanceLayout = weatherDistanceLayout;
    this.weatherLayout = weatherLayout;
    this.weatherText = weatherText;
  }

  /**
   * Satisfies ViewBinding by returning the very view object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the root's
   * layout_ attributes get no parent to build layout parameters from.
   */
  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand instead of letting the inflater do it, because inflating with attachToRoot
   * true returns the parent rather than the layout's own top view, and bind needs that top view.
   */
  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout parameters that suit parent
    // but leaves the view detached.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order and the first null leaves the labeled block, so the error names
   * only that one view even if several are absent; for example, with both distance_text and
   * weather_text missing, the message names distance_text.
   */
  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can still read the ID whose lookup failed.
    int id;
    missingId: {
      id = R.id.address_layout;
      // findChildViewById searches below rootView and returns its result as the declared type, so
      // a view with the right ID but a different class fails here with a ClassCastException, not
      // with the missing-view error.
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.card_drive;
      CardView cardDrive = ViewBindings.findChildViewById(rootView, id);
      if (cardDrive == null) {
        break missingId;
      }

      id = R.id.card_history;
      CardView cardHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardHistory == null) {
        break missingId;
      }

      id = R.id.card_message;
      CardView cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.card_tracking;
      CardView cardTracking = ViewBindings.findChildViewById(rootView, id);
      if (cardTracking == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.last_seen_text;
      TextView lastSeenText = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenText == null) {
        break missingId;
      }

      id = R.id.notifications;
      ImageView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The layout must declare a Lottie animation view under this ID; a plain Android ProgressBar
      // there would fail the cast.
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_location_profile;
      TextView userLocationProfile = ViewBindings.findChildViewById(rootView, id);
      if (userLocationProfile == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_time;
      TextView userTime = ViewBindings.findChildViewById(rootView, id);
      if (userTime == null) {
        break missingId;
      }

      id = R.id.weather_distance_layout;
      LinearLayout weatherDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherDistanceLayout == null) {
        break missingId;
      }

      id = R.id.weather_layout;
      LinearLayout weatherLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherLayout == null) {
        break missingId;
      }

      id = R.id.weather_text;
      TextView weatherText = ViewBindings.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the root cast comes last, so a missing
      // child is reported before a wrong root type.
      return new FragmentTrackingBinding((ConstraintLayout) rootView, addressLayout, cardDrive,
          cardHistory, cardMessage, cardTracking, distanceLayout, distanceText, lastSeenText,
          notifications, progressBar, reload, userLayout, userLocationProfile, userName, userTime,
          weatherDistanceLayout, weatherLayout, weatherText);
    }
    // This turns the numeric ID into its resource name, for example
    // com.norrorel.locationsharing:id/address_layout, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
