/*
 * Wraps one inflated layout so callers reach its views as typed final fields instead of repeated
 * ID lookups. A caller either inflates the layout through one of the two inflate methods or passes
 * an already inflated view to bind. Every path ends in bind, which resolves each required child by
 * resource ID and passes them all, with the root, to the private constructor. The resulting object
 * only holds references and never changes after construction. A missing child stops binding with
 * an exception naming the first absent ID.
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
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.norrorel.locationsharing.R;

/**
 * Only bind creates an instance, so each field is set once and holds a non-null view from the same
 * hierarchy.
 */
public final class ActivityAddMemberBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as constrainHome.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final CardView cardDrive;

  @NonNull
  public final CardView cardHistory;

  @NonNull
  public final CardView cardMessage;

  @NonNull
  public final CardView cardTracking;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so this field and
   * getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout constrainHome;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView currentLocationMode;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView lastSeenText;

  @NonNull
  public final ImageView mapMode;

  @NonNull
  public final ImageView notifications;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ImageView reload;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CardView timeCard;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView userLocationProfile;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTime;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout weatherDistanceLayout;

  @NonNull
  public final LinearLayout weatherLayout;

  @NonNull
  public final TextView weatherText;

  /**
   * Takes views that bind has already checked for null and only stores them; it does no lookups or
   * validation of its own.
   */
  private ActivityAddMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull CardView cardDrive,
      @NonNull CardView cardHistory, @NonNull CardView cardMessage, @NonNull CardView cardTracking,
      @NonNull ConstraintLayout constrainHome, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ImageView currentLocationMode, @NonNull LinearLayout distanceLayout,
      @NonNull TextView distanceText, @NonNull ImageView imgBack, @NonNull TextView lastSeenText,
      @NonNull ImageView mapMode, @NonNull ImageView notifications,
      @NonNull LottieAnimationView progressBar, @NonNull ImageView reload,
      @NonNull TabLayout tabLayout, @NonNull CardView timeCard, @NonNull LinearLayout userLayout,
      @NonNull TextView userLocationProfile, @NonNull TextView userName, @NonNull TextView userTime,
      @NonNull ViewPager viewPager, @NonNull LinearLayout weatherDistanceLayout,
      @NonNull LinearLayout weatherLayout, @NonNull TextView weatherText) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.cardDrive = cardDrive;
    this.cardHistory = cardHistory;
    this.cardMessage = cardMessage;
    this.cardTracking = cardTracking;
    this.constrainHome = constrainHome;
    this.constraintLayout3 = constraintLayout3;
    this.currentLocationMode = currentLocationMode;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.imgBack = imgBack;
    this.lastSeenText = lastSeenText;
    this.mapMode = mapMode;
    this.notifications = notifications;
    this.progressBar = progressBar;
    this.reload = reload;
    this.tabLayout = tabLayout;
    this.timeCard = timeCard;
    this.userLayout = userLayout;
    this.userLocationProfile = userLocationProfile;
    this.userName = userName;
    this.userTime = userTime;
    this.viewPager = viewPager;
    this.weatherDistanceLayout = weatherDistanceLayout;
    this.weatherLayout = weatherLayout;
    this.weatherText = weatherText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attachment is always false here and done by hand below, so bind receives the root whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only if all are found; the
   * root must be a ConstraintLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    // Always holds the ID of the most recent lookup, so after a break it names the view that was
    // missing.
    int id;
    // Leaving this labeled block early is the only way to reach the error path below, because a
    // full pass returns from inside it. For example, if card_history is absent, the block exits at
    // its check with id still set to R.id.card_history, and no later view is looked up.
    missingId: {
      id = R.id.address_layout;
      // A null return means no descendant carries this ID; a view of another class would instead
      // fail the implicit cast on assignment.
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

      // The root itself fills this field, so no ID lookup or null check applies; a root that is
      // not a ConstraintLayout throws ClassCastException here, before constraintLayout3 or any
      // later view is checked.
      ConstraintLayout constrainHome = (ConstraintLayout) rootView;

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.current_location_mode;
      ImageView currentLocationMode = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationMode == null) {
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

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.last_seen_text;
      TextView lastSeenText = ViewBindings.findChildViewById(rootView, id);
      if (lastSeenText == null) {
        break missingId;
      }

      id = R.id.map_mode;
      ImageView mapMode = ViewBindings.findChildViewById(rootView, id);
      if (mapMode == null) {
        break missingId;
      }

      id = R.id.notifications;
      ImageView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.time_card;
      CardView timeCard = ViewBindings.findChildViewById(rootView, id);
      if (timeCard == null) {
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

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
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

      // Reached only when every lookup succeeded; the root reaches the constructor twice, once as
      // the private root and once as constrainHome.
      return new ActivityAddMemberBinding((ConstraintLayout) rootView, addressLayout, cardDrive,
          cardHistory, cardMessage, cardTracking, constrainHome, constraintLayout3,
          currentLocationMode, distanceLayout, distanceText, imgBack, lastSeenText, mapMode,
          notifications, progressBar, reload, tabLayout, timeCard, userLayout, userLocationProfile,
          userName, userTime, viewPager, weatherDistanceLayout, weatherLayout, weatherText);
    }
    // Gives a name such as "com.norrorel.locationsharing:id/address_layout"
    // (package:type/entry). An ID that does not belong to these resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name found above,
    // and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
