/*
 * Binds the views of the activity_main_old layout, whose root is a DrawerLayout, into typed final
 * fields so callers avoid repeated findViewById calls. Callers get an instance through inflate,
 * which inflates the layout and hands the root to bind, or through bind directly on a root that is
 * already inflated. bind looks up each required child by resource id and wraps the included app
 * bar in its own NewAppBarMainBinding. Only after that does it call the private constructor, so an
 * instance never exists with a field left unset. If any required view is absent, bind throws
 * instead of returning a partial binding.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.norrorel.locationsharing.R;

public final class ActivityMainOldBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind stores the same DrawerLayout object here
   * and in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView addressLine;

  /**
   * Unlike the other fields this is a nested binding, not a View; its root is the view found under
   * R.id.app_bar_main, and its own children are reached through it.
   */
  @NonNull
  public final NewAppBarMainBinding appBarMain;

  /**
   * The LinearLayout fields come in pairs under separate ids such as battery_intent and
   * battery_layout; bind looks up each one on its own, so both views of every pair must exist in
   * the layout.
   */
  @NonNull
  public final LinearLayout batteryIntent;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final LinearLayout box1;

  @NonNull
  public final LinearLayout box2;

  @NonNull
  public final LinearLayout box3;

  @NonNull
  public final LinearLayout chatIntent;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout circleIntent;

  @NonNull
  public final LinearLayout circleLayout;

  /**
   * Same instance as the root view, taken by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout eventsIntent;

  @NonNull
  public final LinearLayout eventsLayout;

  @NonNull
  public final LinearLayout kidlistIntent;

  @NonNull
  public final LinearLayout kidlistLayout;

  @NonNull
  public final LinearLayout locationIntent;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatButton logoutbtn;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout notificationIntent;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final LinearLayout placesIntent;

  @NonNull
  public final LinearLayout placesLayout;

  @NonNull
  public final LinearLayout policyIntent;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final AppCompatButton premiumbtn;

  @NonNull
  public final ImageView profileImageView;

  /**
   * Despite its name this field is a LottieAnimationView, so ProgressBar methods are not available
   * on it.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final LinearLayout rateIntent;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final LinearLayout requestIntent;

  @NonNull
  public final LinearLayout requestLayout;

  @NonNull
  public final LinearLayout settingsIntent;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout shareIntent;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout speedalertIntent;

  @NonNull
  public final LinearLayout speedalertLayout;

  @NonNull
  public final CardView subscription;

  @NonNull
  public final LinearLayout totallayout;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only way to build an instance; the constructor performs no checks and
   * relies on bind having confirmed every argument non-null. Parameters are positional and most
   * are LinearLayout, so swapping two of the same type would still compile but wire the wrong
   * views to the fields.
   */
  private ActivityMainOldBinding(@NonNull DrawerLayout rootView, @NonNull TextView addressLine,
      @NonNull NewAppBarMainBinding appBarMain, @NonNull LinearLayout batteryIntent,
      @NonNull LinearLayout batteryLayout, @NonNull LinearLayout box1, @NonNull LinearLayout box2,
      @NonNull LinearLayout box3, @NonNull LinearLayout chatIntent, @NonNull LinearLayout chatLayout,
      @NonNull LinearLayout circleIntent, @NonNull LinearLayout circleLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout eventsIntent,
      @NonNull LinearLayout eventsLayout, @NonNull LinearLayout kidlistIntent,
      @NonNull LinearLayout kidlistLayout, @NonNull LinearLayout locationIntent,
      @NonNull LinearLayout locationLayout, @NonNull ImageView logo, @NonNull AppCompatButton logoutbtn,
      @NonNull NavigationView navView, @NonNull LinearLayout notificationIntent,
      @NonNull LinearLayout notificationLayout, @NonNull LinearLayout placesIntent,
      @NonNull LinearLayout placesLayout, @NonNull LinearLayout policyIntent,
      @NonNull LinearLayout policyLayout, @NonNull AppCompatButton premiumbtn,
      @NonNull ImageView profileImageView, @NonNull LottieAnimationView progressBar,
      @NonNull LinearLayout rateIntent, @NonNull LinearLayout rateLayout,
      @NonNull LinearLayout requestIntent, @NonNull LinearLayout requestLayout,
      @NonNull LinearLayout settingsIntent, @NonNull LinearLayout settingsLayout,
      @NonNull LinearLayout shareIntent, @NonNull LinearLayout shareLayout,
      @NonNull LinearLayout speedalertIntent, @NonNull LinearLayout speedalertLayout,
      @NonNull CardView subscription, @NonNull LinearLayout totallayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.addressLine = addressLine;
    this.appBarMain = appBarMain;
    this.batteryIntent = batteryIntent;
    this.batteryLayout = batteryLayout;
    this.box1 = box1;
    this.box2 = box2;
    this.box3 = box3;
    this.chatIntent = chatIntent;
    this.chatLayout = chatLayout;
    this.circleIntent = circleIntent;
    this.circleLayout = circleLayout;
    this.drawerLayout = drawerLayout;
    this.eventsIntent = eventsIntent;
    this.eventsLayout = eventsLayout;
    this.kidlistIntent = kidlistIntent;
    this.kidlistLayout = kidlistLayout;
    this.locationIntent = locationIntent;
    this.locationLayout = locationLayout;
    this.logo = logo;
    this.logoutbtn = logoutbtn;
    this.navView = navView;
    this.notificationIntent = notificationIntent;
    this.notificationLayout = notificationLayout;
    this.placesIntent = placesIntent;
    this.placesLayout = placesLayout;
    this.policyIntent = policyIntent;
    this.policyLayout = policyLayout;
    this.premiumbtn = premiumbtn;
    this.profileImageView = profileImageView;
    this.progressBar = progressBar;
    this.rateIntent = rateIntent;
    this.rateLayout = rateLayout;
    this.requestIntent = requestIntent;
    this.requestLayout = requestLayout;
    this.settingsIntent = settingsIntent;
    this.settingsLayout = settingsLayout;
    this.shareIntent = shareIntent;
    this.shareLayout = shareLayout;
    this.speedalertIntent = speedalertIntent;
    this.speedalertLayout = speedalertLayout;
    this.subscription = subscription;
    this.totallayout = totallayout;
    this.userName = userName;
  }

  /**
   * Returns the DrawerLayout passed to bind, the same object as drawerLayout, so the whole layout
   * can be attached through this one view.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into LayoutParams until the view is added to some container.
   */
  @NonNull
  public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is passed only so it can supply
    // LayoutParams for the root. With attach set to true the inflater would return the parent, so
    // attaching is done separately below to keep the inflated root as the value handed to bind.
    View root = inflater.inflate(R.layout.activity_main_old, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainOldBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn; the first one missing aborts binding.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below
    // with id still holding the id that failed, while success returns from inside the block.
    missingId: {
      id = R.id.address_line;
      // ViewBindings.findChildViewById searches the root's descendants and not the root itself.
      // The result is assigned straight to the declared type, so a view with this id but another
      // class fails with ClassCastException rather than the missing-view error.
      TextView addressLine = ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
        break missingId;
      }

      id = R.id.app_bar_main;
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding straight away, so the constructor receives
      // a NewAppBarMainBinding rather than the raw View found under R.id.app_bar_main.
      NewAppBarMainBinding binding_appBarMain = NewAppBarMainBinding.bind(appBarMain);

      id = R.id.battery_intent;
      LinearLayout batteryIntent = ViewBindings.findChildViewById(rootView, id);
      if (batteryIntent == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.box1;
      LinearLayout box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box2;
      LinearLayout box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box3;
      LinearLayout box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.chat_intent;
      LinearLayout chatIntent = ViewBindings.findChildViewById(rootView, id);
      if (chatIntent == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.circle_intent;
      LinearLayout circleIntent = ViewBindings.findChildViewById(rootView, id);
      if (circleIntent == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      // The drawer is the root itself, which a child lookup would never find, so it comes from a
      // cast instead. A root that is not a DrawerLayout throws ClassCastException here, but only
      // after the ten lookups above have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.events_intent;
      LinearLayout eventsIntent = ViewBindings.findChildViewById(rootView, id);
      if (eventsIntent == null) {
        break missingId;
      }

      id = R.id.events_layout;
      LinearLayout eventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventsLayout == null) {
        break missingId;
      }

      id = R.id.kidlist_intent;
      LinearLayout kidlistIntent = ViewBindings.findChildViewById(rootView, id);
      if (kidlistIntent == null) {
        break missingId;
      }

      id = R.id.kidlist_layout;
      LinearLayout kidlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidlistLayout == null) {
        break missingId;
      }

      id = R.id.location_intent;
      LinearLayout locationIntent = ViewBindings.findChildViewById(rootView, id);
      if (locationIntent == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoutbtn;
      AppCompatButton logoutbtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutbtn == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.notification_intent;
      LinearLayout notificationIntent = ViewBindings.findChildViewById(rootView, id);
      if (notificationIntent == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.places_intent;
      LinearLayout placesIntent = ViewBindings.findChildViewById(rootView, id);
      if (placesIntent == null) {
        break missingId;
      }

      id = R.id.places_layout;
      LinearLayout placesLayout = ViewBindings.findChildViewById(rootView, id);
      if (placesLayout == null) {
        break missingId;
      }

      id = R.id.policy_intent;
      LinearLayout policyIntent = ViewBindings.findChildViewById(rootView, id);
      if (policyIntent == null) {
        break missingId;
      }

      id = R.id.policy_layout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.premiumbtn;
      AppCompatButton premiumbtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumbtn == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rate_intent;
      LinearLayout rateIntent = ViewBindings.findChildViewById(rootView, id);
      if (rateIntent == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.request_intent;
      LinearLayout requestIntent = ViewBindings.findChildViewById(rootView, id);
      if (requestIntent == null) {
        break missingId;
      }

      id = R.id.request_layout;
      LinearLayout requestLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestLayout == null) {
        break missingId;
      }

      id = R.id.settings_intent;
      LinearLayout settingsIntent = ViewBindings.findChildViewById(rootView, id);
      if (settingsIntent == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.share_intent;
      LinearLayout shareIntent = ViewBindings.findChildViewById(rootView, id);
      if (shareIntent == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.speedalert_intent;
      LinearLayout speedalertIntent = ViewBindings.findChildViewById(rootView, id);
      if (speedalertIntent == null) {
        break missingId;
      }

      id = R.id.speedalert_layout;
      LinearLayout speedalertLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedalertLayout == null) {
        break missingId;
      }

      id = R.id.subscription;
      CardView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.totallayout;
      LinearLayout totallayout = ViewBindings.findChildViewById(rootView, id);
      if (totallayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast repeats the one above, so rootView and drawerLayout end up as the same reference;
      // argument order must match the constructor's parameter order exactly.
      return new ActivityMainOldBinding((DrawerLayout) rootView, addressLine, binding_appBarMain,
          batteryIntent, batteryLayout, box1, box2, box3, chatIntent, chatLayout, circleIntent,
          circleLayout, drawerLayout, eventsIntent, eventsLayout, kidlistIntent, kidlistLayout,
          locationIntent, locationLayout, logo, logoutbtn, navView, notificationIntent,
          notificationLayout, placesIntent, placesLayout, policyIntent, policyLayout, premiumbtn,
          profileImageView, progressBar, rateIntent, rateLayout, requestIntent, requestLayout,
          settingsIntent, settingsLayout, shareIntent, shareLayout, speedalertIntent,
          speedalertLayout, subscription, totallayout, userName);
    }
    // Reached only through a break, and getResourceName turns the saved int into a readable name.
    // For example, if no view carries R.id.logo, id still equals R.id.logo, and the message ends
    // with a name of the form package:id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of inflate and bind never receive a partial
    // binding. Only the first missing id in lookup order is reported, even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
